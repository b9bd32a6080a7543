package app.network

import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Runs one backend call and waits for it: a 2xx response gives [CustomResult.Success] with its
 * body, any other status or a failure (no connection, unreadable body) gives [CustomResult.Error].
 */
suspend fun <T> safeApiCall(call: suspend () -> Deferred<Response<T>>): CustomResult<T> {
    return try {
        val response = call().await()
        if (response.isSuccessful) {
            CustomResult.Success(response.body())
        } else {
            CustomResult.Error(response.code(), response.message())
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        CustomResult.Error(null, e.message)
    }
}
