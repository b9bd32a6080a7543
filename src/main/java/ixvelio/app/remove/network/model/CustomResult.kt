package ixvelio.app.remove.network.model

/**
 * The outcome of a backend call made through safeApiCall.
 */
sealed class CustomResult<out T> {
    /** A 2xx response; [data] is its body (null for an empty body). */
    data class Success<out T>(val data: T?) : CustomResult<T>()

    /** A non-2xx response ([code] is its status) or a failed call ([code] is null). */
    data class Error(val code: Int?, val message: String?) : CustomResult<Nothing>()
}
