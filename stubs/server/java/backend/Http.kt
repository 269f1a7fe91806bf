// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

class Route(val method: String, val parts: List<String>, val auth: Boolean, val handler: (ApiCall) -> Any?)

/** Verb + path pattern ("/api/tasks/{taskId}") to handler. */
class Router {
    private val routes = ArrayList<Route>()

    fun add(method: String, pattern: String, auth: Boolean = true, handler: (ApiCall) -> Any?) {
        routes.add(Route(method, split(pattern), auth, handler))
    }

    fun get(pattern: String, auth: Boolean = true, h: (ApiCall) -> Any?) = add("GET", pattern, auth, h)
    fun post(pattern: String, auth: Boolean = true, h: (ApiCall) -> Any?) = add("POST", pattern, auth, h)
    fun put(pattern: String, auth: Boolean = true, h: (ApiCall) -> Any?) = add("PUT", pattern, auth, h)
    fun delete(pattern: String, auth: Boolean = true, h: (ApiCall) -> Any?) = add("DELETE", pattern, auth, h)

    /** Literal segments win over {params} when two patterns fit the same path. */
    fun match(method: String, path: String): Pair<Route, Map<String, String>>? {
        val segs = split(path)
        return routes.filter { it.method == method && it.parts.size == segs.size }
            .mapNotNull { route ->
                val params = HashMap<String, String>()
                var literals = 0
                for (i in segs.indices) {
                    val p = route.parts[i]
                    if (p.startsWith("{")) params[p.trim('{', '}')] = segs[i]
                    else if (p == segs[i]) literals++
                    else return@mapNotNull null
                }
                Triple(route, params, literals)
            }
            .maxByOrNull { it.third }?.let { it.first to it.second }
    }

    private fun split(path: String) = path.trim().trim('/').split('/').filter { it.isNotEmpty() }
        .map { URLDecoder.decode(it, "UTF-8") }
}

/** One request: verb, path, query, headers and the body read as JSON (or multipart fields). */
class ApiCall(exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.rawPath
    val query: List<Pair<String, String>> = (exchange.requestURI.rawQuery ?: "").split('&')
        .filter { it.isNotEmpty() }
        .map {
            val i = it.indexOf('=')
            if (i < 0) decode(it) to "" else decode(it.substring(0, i)) to decode(it.substring(i + 1))
        }
    val headers: Map<String, String> = exchange.requestHeaders.entries
        .associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
    val raw: ByteArray = exchange.requestBody.readBytes()
    var params: Map<String, String> = emptyMap()
    var user: JsonObject? = null

    /** The JSON body; for multipart, the text parts (a "data" part holding JSON is merged in) and files. */
    val body: JsonObject by lazy {
        val type = headers["content-type"] ?: ""
        if (type.startsWith("multipart/")) parseMultipart(type)
        else {
            val text = String(raw, Charsets.UTF_8).trim()
            if (text.startsWith("{")) JsonParser.parseString(text).asJsonObject
            else if (type.contains("x-www-form-urlencoded")) JsonObject().also { o ->
                text.split('&').filter { it.contains('=') }.forEach {
                    o.addProperty(decode(it.substringBefore('=')), decode(it.substringAfter('=')))
                }
            } else JsonObject()
        }
    }

    fun bearer(): String? = headers["authorization"]?.trim()?.let {
        if (it.startsWith("Bearer ", true)) it.substring(7).trim() else it
    }?.takeIf { it.isNotEmpty() && it != "null" }

    fun p(name: String): String = params[name] ?: ""
    fun q(name: String): String? = query.lastOrNull { it.first == name }?.second
    /** Every value of a repeated query parameter (name[]=a&name[]=b). */
    fun qs(name: String): List<String> = query.filter { it.first == name }.map { it.second }
    fun str(key: String): String? = body.get(key)?.takeIf { it.isJsonPrimitive }?.asString
    fun userId(): String = user?.str("_id") ?: ""

    private fun parseMultipart(type: String): JsonObject {
        val out = JsonObject()
        val files = LinkedHashMap<String, JsonArray>()
        val boundary = type.substringAfter("boundary=").substringBefore(';').trim('"')
        val text = String(raw, Charsets.ISO_8859_1)
        for (chunk in text.split("--$boundary")) {
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val head = chunk.substring(0, headerEnd)
            val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            val key = name.removeSuffix("[]")
            if (fileName != null) {
                // The file is kept for GET /files; the item records its URL under the part's name.
                files.getOrPut(key) { JsonArray() }.add(Files.keep(fileName, content.toByteArray(Charsets.ISO_8859_1)))
                continue
            }
            val value = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            val json = value.trim().takeIf { it.startsWith("{") || it.startsWith("[") }
                ?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }
            if (key == "data" && json is JsonObject) {
                json.entrySet().forEach { out.add(it.key, it.value) }
            } else if (out.has(key) || name.endsWith("[]")) {
                val prev = out.get(key)
                val arr = if (prev is JsonArray) prev else JsonArray().also { a -> prev?.let { a.add(it) } }
                arr.add(json ?: JsonPrimitive(value))
                out.add(key, arr)
            } else out.add(key, json ?: JsonPrimitive(value))
        }
        // Uploaded files join the list of the same name that the data part may hold.
        for ((key, arr) in files) {
            val prev = out.get(key)
            if (prev is JsonArray) prev.addAll(arr) else out.add(key, arr)
        }
        return out
    }

    companion object {
        fun decode(s: String): String = URLDecoder.decode(s, "UTF-8")
    }
}

// Small JSON helpers used by the routes.

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

/** The property the call names (an empty value is none), else the user's. */
fun ApiCall.propertyId(): String? = str("property_id")?.takeIf { it.isNotEmpty() } ?: user?.str("property_id")

fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

/** The ids of an array of ids or of objects with "_id", or a single id (a one-value form field). */
fun ids(e: JsonElement?): List<String> = when {
    e == null -> emptyList()
    e.isJsonArray -> e.asJsonArray.map { if (it.isJsonObject) it.asJsonObject.str("_id") ?: "" else it.asString }
    e.isJsonPrimitive -> listOf(e.asString)
    else -> emptyList()
}

fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject {
    val o = JsonObject()
    for ((k, v) in pairs) o.add(k, toJson(v))
    return o
}

fun toJson(v: Any?): JsonElement = when (v) {
    null -> com.google.gson.JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Collection<*> -> JsonArray().also { a -> v.forEach { a.add(toJson(it)) } }
    is Map<*, *> -> JsonObject().also { o -> v.forEach { (k, x) -> o.add(k.toString(), toJson(x)) } }
    else -> JsonPrimitive(v.toString())
}

/** An answer that is a file, not JSON. */
class RawAnswer(val type: String, val bytes: ByteArray)

/**
 * Files the backend serves at files/{id}/{name}: uploads, pictures sent as base64 text, and a
 * sample PNG and PDF. Answers give the path from the server's address, which the app puts in
 * front of it (BaseUtil.getBaseUrl).
 */
object Files {
    private val kept = java.util.concurrent.ConcurrentHashMap<String, RawAnswer>()
    private var counter = 0

    init {
        val png = java.io.ByteArrayOutputStream().also { out ->
            val image = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, if ((x / 16 + y / 16) % 2 == 0) 0x1E88E5 else 0xFFFFFF)
            javax.imageio.ImageIO.write(image, "png", out)
        }.toByteArray()
        kept["sample/sample.png"] = RawAnswer("image/png", png)
        kept["sample/sample.pdf"] = RawAnswer("application/pdf", samplePdf())
    }

    /** Keeps the file and answers it as the app's image and document models read one. */
    @Synchronized
    fun keep(name: String, bytes: ByteArray): JsonObject {
        val id = String.format("6f%022x", ++counter)
        val type = when (name.substringAfterLast('.').lowercase()) {
            "pdf" -> "application/pdf"; "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; else -> "application/octet-stream"
        }
        kept["$id/$name"] = RawAnswer(type, bytes)
        return jsonOf("_id" to id, "url" to "files/$id/$name", "name" to name, "pdf_title" to name,
            "is_profile" to false, "is_deleted" to false)
    }

    /** A picture sent as base64 text (ViewUtil.prepareSerializedBitmaps); a URL or file path is kept as it is. */
    fun image(data: String): JsonObject = if (data.startsWith("http") || data.startsWith("files/")) jsonOf("_id" to null, "url" to data, "is_profile" to false, "is_deleted" to false)
        else keep("image.jpg", java.util.Base64.getMimeDecoder().decode(data.substringAfter("base64,")))

    /** The full address of a kept file, for the pictures the app loads as they are (avatars); answers carry the port. */
    fun address(path: String?): String? = if (path?.startsWith("files/") == true) "http://127.0.0.1/$path" else path

    fun get(id: String, name: String): RawAnswer = kept["$id/$name"] ?: throw notFound("File")

    private fun samplePdf(): ByteArray {
        val text = "BT /F1 18 Tf 72 720 Td (Building rules) Tj ET"
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
