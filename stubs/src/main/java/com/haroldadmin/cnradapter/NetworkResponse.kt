// Stand-in for the NetworkResponseAdapter library (package com.haroldadmin.cnradapter), which no
// registry here serves. Written from the app's callers: the outcome of one Retrofit call.
package com.haroldadmin.cnradapter

import okhttp3.Headers
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/** Outcome of one call: the success body with type [S], or an error (with body type [E] when the server answered). */
sealed class NetworkResponse<S, E> {

    /** A 2xx answer. [body] is Unit for a Unit call, and null when a non-Unit call got an empty answer (204). */
    data class Success<S, E>(val body: S, val response: Response<*>) : NetworkResponse<S, E>() {
        val code: Int get() = response.code()
        val headers: Headers get() = response.headers()
    }

    /** Every failure: the server refused, the network failed, or something else went wrong. */
    sealed class Error<S, E> : NetworkResponse<S, E>() {
        abstract val error: Throwable
    }

    /** A non-2xx answer; [body] is the error body converted to [E], or null when it could not be read. */
    data class ServerError<S, E>(val body: E?, val response: Response<*>) : Error<S, E>() {
        val code: Int get() = response.code()
        val headers: Headers get() = response.headers()
        override val error: Throwable get() = HttpException(response)
    }

    /** The request did not reach the server or the answer did not come back. */
    data class NetworkError<S, E>(override val error: IOException) : Error<S, E>()

    /** Any other failure (for instance a body that could not be parsed); [code] is the HTTP status when there was an answer. */
    data class UnknownError<S, E>(override val error: Throwable, val response: Response<*>? = null) : Error<S, E>() {
        val code: Int? get() = response?.code()
    }
}
