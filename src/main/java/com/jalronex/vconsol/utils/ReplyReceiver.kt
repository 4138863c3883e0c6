/*
 * Handles the inline reply typed into a chat notification. onReceive reads the reply text and a
 * target id from the broadcast, builds a Retrofit ApiService, posts the text as a SingleChat, and
 * dismisses the notification. initializeRetrofit must run before callApi, because callApi reads
 * the lateinit apiService. The request runs on an IO coroutine, and the held broadcast result is
 * finished however the request ends.
 */
package com.jalronex.vconsol.utils

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.jalronex.hilt.modules.RetrofitModules
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.ApiService
import com.jalronex.vconsol.ui.home.chat.data.SingleChat
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import java.io.IOException
import java.net.CookieManager
import java.net.CookiePolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ReplyReceiver: BroadcastReceiver() {
    var viewmodelScope = CoroutineScope(Dispatchers.IO)
    private lateinit var apiService : ApiService

    override fun onReceive(context: Context, intent: Intent) {

        // With no notification id extra this falls back to 0, so cancel below targets id 0.
        val notificationId = intent.getIntExtra("android.intent.extra.NOTIFICATION_ID", 0)


        val remoteInput = RemoteInput.getResultsFromIntent(intent)
        // RemoteInput results are keyed by the result key the notification's RemoteInput was built
        // with, so this key has to match that one.
        val reply = remoteInput?.getCharSequence("key_text_reply").toString()
        val userId = intent.getStringExtra("id")

        Log.d("TAG", "onReceive: $reply" )
        initializeRetrofit(context)
        // goAsync keeps the broadcast, and so the process, alive until the send ends.
        callApi(reply, userId, goAsync())

        // Cancel the notification manually
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(notificationId)
    }
    /**
     * The id is the first path or argument value passed to sendChat. Only a successful response is
     * logged; a failed one that throws no exception is dropped silently.
     */
    private fun callApi(replyText: String, id: String?, pendingResult: BroadcastReceiver.PendingResult?) {
        val singleChat = SingleChat(body = replyText)
        viewmodelScope.launch {
            try {
                apiService.sendChat(
                    id!!,
                    singleChat
                )?.let { response ->
                    if (response.isSuccessful) {
                        Log.d("TAG", "*** callApi: success")
                    }
                }
            } catch (ex: IOException) {
                Log.e("*** NetworkError", "Error making network request: ${ex.message}")
            }
            catch (ex: HttpException){
                // Reads the JSON "message" field from the error body. Any parse failure, such as a
                // missing body or non-JSON text, is swallowed so the finally block still runs.
                try{

                    val errorMessage = ex.response()?.errorBody()?.string()
                    val errorcode = ex.code()
                    Log.d("TAG", "*** callApi: error ${JSONObject(errorMessage!!).getString("message")}")


                }catch (e:Exception){
                }

            }
            catch (ex: java.lang.Exception) {
                ex.printStackTrace() // Log other exceptions

            }
            finally {
                // Ends the goAsync hold in every outcome, so the system can treat the broadcast as
                // handled.
                pendingResult?.finish()
            }
        }

    }
    private fun initializeRetrofit(applicationContext: Context) {
        // Replaces the cookie store held on RetrofitModules with one built from this context. The
        // client below sends and stores cookies through that store.
        RetrofitModules.persistentCookieStore = PersistentCookieStore(applicationContext)
        val cookieManager = CookieManager(
            RetrofitModules.persistentCookieStore,
            CookiePolicy.ACCEPT_ALL
        )
        val logging: HttpLoggingInterceptor = HttpLoggingInterceptor() // establish HTTP logging interceptor; bodies only in debuggable builds
            .setLevel(if ((applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        // keep session cookies out of the log
        logging.redactHeader("Cookie")
        logging.redactHeader("Set-Cookie")

        // Redirects are followed, and cookies pass through JavaNetCookieJar to the CookieManager
        // above.
        val client: OkHttpClient = OkHttpClient.Builder()
            .cookieJar(JavaNetCookieJar(cookieManager))
            .addInterceptor(logging)
            .followRedirects(true)
            .build()
        // The base URL comes from a string resource. GsonConverterFactory serializes SingleChat
        // into the request body.
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(applicationContext.getString(R.string.app_api_base_url))
            .client(client) //retrofit client
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create()) //retrofit converter
            .build()

        apiService = retrofit.create(ApiService::class.java)
    }


}
