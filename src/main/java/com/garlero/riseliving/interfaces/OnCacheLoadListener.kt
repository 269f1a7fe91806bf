/*
 * Generic callback that receives a loaded list of T in a single onResponse call.
 */
package com.garlero.riseliving.interfaces

interface OnCacheLoadListener<T> {
    fun onResponse(response: List<T>)
}
