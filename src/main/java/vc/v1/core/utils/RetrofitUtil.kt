package vc.v1.core.utils

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import vc.lib.utils.CommonUtils

/**
 * Retrofit for the library's own server calls, with JSON in and out.
 */
object RetrofitUtil {
    fun createRetrofit(baseUrl: String, client: OkHttpClient = OkHttpClient()): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(CommonUtils.GSON))
        .build()
}
