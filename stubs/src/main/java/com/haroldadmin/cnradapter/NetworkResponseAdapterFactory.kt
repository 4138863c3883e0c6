// Stand-in for the NetworkResponseAdapter library (package com.haroldadmin.cnradapter), which no
// registry here serves. Written from the app's callers: a Retrofit call adapter for
// `suspend fun x(): NetworkResponse<S, E>` that never throws and hands back a NetworkResponse.
package com.haroldadmin.cnradapter

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A suspend function's result reaches the factory as Call<NetworkResponse<S, E>>.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java) return null
        check(responseType is ParameterizedType) { "NetworkResponse must be parameterized as NetworkResponse<S, E>" }
        val successType = getParameterUpperBound(0, responseType)
        val errorType = getParameterUpperBound(1, responseType)
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, errorType, annotations)
        return NetworkResponseAdapter(successType, errorConverter)
    }
}

private class NetworkResponseAdapter(
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, Any>,
) : CallAdapter<Any, Call<NetworkResponse<Any, Any>>> {
    override fun responseType(): Type = successType
    override fun adapt(call: Call<Any>): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(call, successType, errorConverter)
}

private class NetworkResponseCall(
    private val delegate: Call<Any>,
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, Any>,
) : Call<NetworkResponse<Any, Any>> {

    override fun enqueue(callback: Callback<NetworkResponse<Any, Any>>) {
        delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(t)))
            }
        })
    }

    override fun execute(): Response<NetworkResponse<Any, Any>> {
        val result = try {
            toNetworkResponse(delegate.execute())
        } catch (t: Throwable) {
            toNetworkResponse(t)
        }
        return Response.success(result)
    }

    private fun toNetworkResponse(response: Response<Any>): NetworkResponse<Any, Any> {
        if (response.isSuccessful) {
            // An empty answer carries Unit for a Unit call, and null (unchecked) for any other type.
            val body = response.body() ?: if (successType == Unit::class.java) Unit else null
            return NetworkResponse.Success(uncheckedBody(body), response)
        }
        val errorBody = try {
            response.errorBody()?.takeIf { it.contentLength() != 0L }?.let { errorConverter.convert(it) }
        } catch (e: Exception) {
            null
        }
        return NetworkResponse.ServerError(errorBody, response)
    }

    private fun toNetworkResponse(t: Throwable): NetworkResponse<Any, Any> =
        if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.UnknownError(t)

    override fun clone(): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(delegate.clone(), successType, errorConverter)
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}

// Passes a possibly null body on as the call's success type without a runtime check.
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedBody(body: Any?): T = body as T
