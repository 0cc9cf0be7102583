/*
 * Wraps one request outcome as a progress flag, result data or an exception, and the companion
 * factories return each typed as the base class.
 */
package com.welrelia.approval.substitutes.data

sealed class ApiResponse<out T> {
    data class Progress<out T>(var loading: Boolean) : ApiResponse<T>()
    data class Success<T>(var data: T) : ApiResponse<T>()
    data class Failure<out T>(val e: Exception) : ApiResponse<T>()

    companion object {
        fun <T> loading(isLoading: Boolean): ApiResponse<T> = Progress(isLoading)
        fun <T> success(data: T): ApiResponse<T> = Success(data)
        fun <T> failure(e: Exception): ApiResponse<T> = Failure(e)
    }
}
