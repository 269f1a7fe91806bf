/*
 * Keeps one LruCache for the whole process, created on the first request under a lock. Callers
 * read and write its lru field directly.
 */
package com.garlero.riseliving.utils

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache

/**
 * In-memory cache shared by the app, mostly for bitmaps, keyed by url or user name. It uses an
 * eighth of the memory the process may take; bitmaps count by their size, other values as 1 KB.
 */
class CacheUtils private constructor() {

    /**
     * maxMemory in bytes becomes kilobytes, then an eighth of that: a 256 MB limit gives 32768.
     */
    val lru: LruCache<String, Any> = object : LruCache<String, Any>(
        (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
    ) {
        override fun sizeOf(key: String, value: Any): Int {
            return if (value is Bitmap) value.byteCount / 1024 else 1
        }
    }

    companion object {
        @Volatile
        private var instance: CacheUtils? = null

        /**
         * The context is not kept; every caller gets the same cache.
         */
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context?): CacheUtils {
            // Double-checked: the volatile read skips the lock once the cache exists, and the
            // second check inside the lock stops two threads from creating two caches.
            return instance ?: synchronized(this) {
                instance ?: CacheUtils().also { instance = it }
            }
        }
    }
}
