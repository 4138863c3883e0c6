/*
 * Wraps an in-memory java.net store and mirrors each added cookie into a map of Saved records.
 * That map is written as one JSON list under a single preferences key. On construction, the list
 * is read back, expired records are dropped, and the rest are replayed with their remaining
 * lifetime. Lookups go only to the in-memory store. Add, remove and removeAll update both and
 * rewrite the whole list.
 */
package com.jalronex.vconsol.utils.cookie

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.CookieManager
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * The HTTP clients' cookie store. It matches cookies as java.net's own store does, and keeps every
 * cookie (session ones too, so a login survives a restart) in shared preferences until it expires
 * or is removed.
 */
class PersistentCookieStore(context: Context) : CookieStore {

    /**
     * expiresAt is an absolute time in epoch milliseconds, or -1 when the cookie's max age was
     * negative, which init treats as never expiring.
     */
    private class Saved(
        val uri: String?, val name: String, val value: String?, val domain: String?, val path: String?,
        val expiresAt: Long, val secure: Boolean, val httpOnly: Boolean, val version: Int
    )

    private val prefs = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val store: CookieStore = CookieManager().cookieStore
    private val saved = LinkedHashMap<String, Saved>()

    init {
        val json = prefs.getString(KEY, null)
        val list: List<Saved> = if (json == null) emptyList()
        else gson.fromJson(json, object : TypeToken<List<Saved>>() {}.type)
        val now = System.currentTimeMillis()
        list.filter { it.expiresAt < 0 || it.expiresAt > now }.forEach {
            val cookie = HttpCookie(it.name, it.value).apply {
                domain = it.domain
                path = it.path
                // Turns the stored instant back into seconds left. For example, a record expiring
                // 90,500 ms from now gets maxAge 90, because the division truncates.
                maxAge = if (it.expiresAt < 0) -1 else (it.expiresAt - now) / 1000
                secure = it.secure
                isHttpOnly = it.httpOnly
                version = it.version
            }
            store.add(it.uri?.let(::URI), cookie)
            saved[key(it.uri, cookie)] = it
        }
    }

    /**
     * The key joins the full URI string, name, domain and path, while sameCookie compares URIs by
     * host only.
     */
    private fun key(uri: String?, cookie: HttpCookie) = "$uri|${cookie.name}|${cookie.domain}|${cookie.path}"

    private fun sameCookie(s: Saved, uri: URI?, cookie: HttpCookie) =
        s.name.equals(cookie.name, true) && s.domain.equals(cookie.domain, true) && s.path == cookie.path &&
            s.uri?.let { URI(it).host }.equals(uri?.host, true)

    private fun persist() {
        prefs.edit().putString(KEY, gson.toJson(saved.values.toList())).apply()
    }

    @Synchronized
    override fun add(uri: URI?, cookie: HttpCookie) {
        store.add(uri, cookie)
        val key = key(uri?.toString(), cookie)
        // Drops records with the same name and domain (ignoring case), the same path and the same
        // host first. A cookie set again from another URI of that host therefore leaves one
        // record.
        saved.values.removeAll { sameCookie(it, uri, cookie) }
        // For example, maxAge 3600 at time T stores expiresAt T + 3,600,000. A max age of 0 skips
        // storing, so the cookie just leaves the saved list.
        if (cookie.maxAge != 0L) {
            val expiresAt = if (cookie.maxAge < 0) -1 else System.currentTimeMillis() + cookie.maxAge * 1000
            saved[key] = Saved(uri?.toString(), cookie.name, cookie.value, cookie.domain, cookie.path, expiresAt,
                cookie.secure, cookie.isHttpOnly, cookie.version)
        }
        persist()
    }

    @Synchronized
    override fun get(uri: URI): List<HttpCookie> = store.get(uri)

    @Synchronized
    override fun getCookies(): List<HttpCookie> = store.cookies

    @Synchronized
    override fun getURIs(): List<URI> = store.urIs

    @Synchronized
    override fun remove(uri: URI?, cookie: HttpCookie): Boolean {
        saved.remove(key(uri?.toString(), cookie))
        persist()
        return store.remove(uri, cookie)
    }

    @Synchronized
    override fun removeAll(): Boolean {
        saved.clear()
        persist()
        return store.removeAll()
    }

    private companion object {
        const val KEY = "cookies"
    }
}
