/*
 * Retrofit call that posts one webinar chat message, relative to the base url, authorised by the
 * token header.
 */
package vc.lib.core.webinar.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import vc.lib.core.webinar.data.WebinarMessage

interface WebinarApis {
    @POST("publish")
    suspend fun sendChat(@Header("Authorization") token: String, @Body message: WebinarMessage): Response<ResponseBody>
}
