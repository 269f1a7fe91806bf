/*
 * Sealed, so a when over Result needs no else branch once all three cases are covered.
 */
package com.garlero.riseliving.models.common

/**
 * Outcome of a repository call as handed to the view models: the value, the failure, or the
 * loading state shown while the call runs.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure(val exception: Exception) : Result<Nothing>()
    /**
     * A single object because loading carries no data; typing it as Nothing lets it fit any
     * Result<T>.
     */
    object Loading : Result<Nothing>()
}
