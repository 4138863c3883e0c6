/*
 * Builds the networking graph for Hilt: one OkHttpClient with persistent cookies, one Retrofit on
 * top of it, and a singleton proxy for each API interface. Cookies flow from a
 * PersistentCookieStore into a CookieManager, then a JavaNetCookieJar on the client, which
 * Retrofit and every API proxy share. provideHttpClient also fills the persistentCookieStore
 * field, so the client must be provided before that field is read. Responses are wrapped by
 * NetworkResponseAdapterFactory, and bodies are parsed with Gson.
 */
package com.jalronex.hilt.modules

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.ApiService
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.ChatApis
import com.jalronex.vconsol.api.ConfigurationApis
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.api.MeetingApis
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.CookieManager
import java.net.CookiePolicy
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.CookieJar
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object RetrofitModules {

    /**
     * Exposes the base URL under the name baseUrl for injection elsewhere; providesRetrofit reads
     * the same string resource directly, so both resolve to one value.
     */
    @Provides
    @Singleton
    @Named("baseUrl")
    fun provideBaseUrl(@ApplicationContext context: Context) = context.getString(R.string.app_api_base_url)

    @Provides
    @Singleton
    fun provideHttpClient(@ApplicationContext context: Context): OkHttpClient {

        // Assigned here so providePersistentCookieStore can return this same store.
        persistentCookieStore = PersistentCookieStore(context)

        // With ACCEPT_ALL every cookie a response sets is kept in the persistent store, and
        // JavaNetCookieJar converts between OkHttp cookies and this java.net manager.
        val cookieManager = CookieManager(persistentCookieStore, CookiePolicy.ACCEPT_ALL)

        val cookieJar: CookieJar = JavaNetCookieJar(cookieManager)
        OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .followRedirects(true)
                .build()

        // Debuggable builds log full request and response bodies at BODY level, other builds log
        // nothing; the redactions below mask only the cookie headers.
        val builder = HttpLoggingInterceptor()
                .setLevel(if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                    HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        // Keep session cookies out of the log output
        builder.redactHeader("Cookie")
        builder.redactHeader("Set-Cookie")
        // This client, with the cookie jar, logger and redirect following, is the one Retrofit and
        // every API below send requests through.
        return OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(builder)
                .followRedirects(true)
                .build()
    }

    @Provides
    @Singleton
    fun providesRetrofit(httpClient: OkHttpClient, @ApplicationContext context: Context): Retrofit {
        // Endpoint paths in the API interfaces resolve against this base URL; Retrofit requires it
        // to end in a slash, or build throws IllegalArgumentException.
        return Retrofit.Builder()
                .baseUrl(context.getString(R.string.app_api_base_url))
                .client(httpClient)
                .addCallAdapterFactory(NetworkResponseAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    /**
     * Stays uninitialised until provideHttpClient runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var persistentCookieStore: PersistentCookieStore

    /**
     * Returns the store created in provideHttpClient; taking the client makes Dagger build it first.
     */
    @Provides
    @Singleton
    fun providePersistentCookieStore(application: Application, httpClient: OkHttpClient) = persistentCookieStore


    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideConfigurationApis(retrofit: Retrofit): ConfigurationApis {
        return retrofit.create(ConfigurationApis::class.java)
    }

    @Provides
    @Singleton
    fun provideAuthApiService(retrofit: Retrofit): AuthApiServices {
        return retrofit.create(AuthApiServices::class.java)
    }

    @Provides
    @Singleton
    fun provideHomeApiService(retrofit: Retrofit): HomeApis {
        return retrofit.create(HomeApis::class.java)
    }


    @Provides
    @Singleton
    fun provideMeetingApiService(retrofit: Retrofit): MeetingApis {
        return retrofit.create(MeetingApis::class.java)
    }


    @Provides
    @Singleton
    fun provideChatApiService(retrofit: Retrofit): ChatApis {
        return retrofit.create(ChatApis::class.java)
    }
}
