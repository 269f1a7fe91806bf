/*
 * Creates one instance lazily with double-checked locking. The volatile read is the fast path, and
 * creation happens at most once, inside the lock on the holder.
 */
package com.garlero.riseliving.utils

/**
 * Base for companion objects of classes with one instance per process that need an argument to
 * be built. The first getInstance call builds the instance; later calls return it and ignore
 * their argument.
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                // Dropping the creator after the first build releases whatever the lambda
                // captured; the instance check above keeps it from being called again.
                creator = null
            }
        }
    }
}
