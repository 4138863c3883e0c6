// Stand-in for the NetworkResponseAdapter library (package com.haroldadmin.cnradapter), which no
// registry here serves. Written from the app's callers: the outcome of one Retrofit call.
package com.haroldadmin.cnradapter

import okhttp3.Headers
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/**
 * Outcome of one call: the success body of type [T], or an error (with the error body of type [U]
 * when the server answered).
 */
sealed class NetworkResponse<out T : Any, out U : Any> {

    /** A 2xx answer. [body] is Unit for a Unit call; a non-Unit call that got an empty answer (204) carries null. */
    data class Success<T : Any>(val body: T, val response: Response<*>) : NetworkResponse<T, Nothing>() {
        val code: Int get() = response.code()
        val headers: Headers get() = response.headers()
    }

    /** Every failure: the server refused, the network failed, or something else went wrong. */
    sealed class Error<out U : Any> : NetworkResponse<Nothing, U>() {
        abstract val error: Throwable
    }

    /** A non-2xx answer; [body] is the error body converted to [U], or null when it could not be read. */
    data class ServerError<U : Any>(val body: U?, val response: Response<*>) : Error<U>() {
        val code: Int get() = response.code()
        val headers: Headers get() = response.headers()
        override val error: Throwable get() = HttpException(response)
    }

    /** The request did not reach the server or the answer did not come back. */
    data class NetworkError(override val error: IOException) : Error<Nothing>()

    /** Any other failure (for instance a body that could not be parsed); [code] is the HTTP status when there was an answer. */
    data class UnknownError(override val error: Throwable, val response: Response<*>? = null) : Error<Nothing>() {
        val code: Int? get() = response?.code()
    }
}
