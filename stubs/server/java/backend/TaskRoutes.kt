// Backend replacement (stand-in for the app's REST server), see README.
package backend

/** Routes the repositories of this area call beyond the other route files. */
fun taskRoutes(r: Router, s: BackendServer) {
    val store = s.store
}
