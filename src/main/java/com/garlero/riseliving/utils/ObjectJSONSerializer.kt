/*
 * Converts any object, including null, to Gson JSON text, using a new Gson on each call.
 */
package com.garlero.riseliving.utils

import com.google.gson.Gson

/**
 * Turns objects into JSON text to be kept in string lists and bundles.
 */
object ObjectJSONSerializer {

    fun serialize(any: Any?): String {
        return Gson().toJson(any)
    }
}
