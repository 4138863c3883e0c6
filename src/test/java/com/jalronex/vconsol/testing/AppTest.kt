/*
 * Gives every job test a shared harness: a local backend started before each test, a prepared
 * emulated device, and the app's activity driven until it is quiet. A cross-process file lock is
 * taken before the backend starts and is released in stopBackend after the activity and server are
 * torn down. start can sign in over HTTP first, so the launched activity finds a stored session,
 * then waits until navigation leaves the splash destination. idle, waitUntil and the text helpers
 * step the paused main looper and Compose's manual clock together, while findView searches the
 * activity window and any shown dialogs.
 */
package com.jalronex.vconsol.testing

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.jalronex.backend.BackendServer
import com.jalronex.backend.routes.SIGNALLING_URL
import com.jalronex.vconsol.ApplicationActivity
import com.jalronex.vconsol.R
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.CookieManager
import java.net.CookiePolicy
import java.nio.channels.FileChannel
import java.nio.file.Paths
import java.nio.file.StandardOpenOption
import java.time.Duration

/** The shared base of the job tests: the real start of the app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest(composeContext: CoroutineContext = EmptyCoroutineContext) {
    /**
     * Set only by startBackend; reading it earlier throws.
     */
    lateinit var backend: BackendServer
        private set

    /** Compose's frames run on [composeContext]'s test dispatcher if it holds one (else on an unconfined one). */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose: ComposeTestRule = createEmptyComposeRule(composeContext)

    lateinit var activity: ApplicationActivity
    /**
     * Lifecycle driver of the activity launched last, so a later start or stopBackend can pause,
     * stop and destroy it; null until start runs.
     */
    private var controller: ActivityController<ApplicationActivity>? = null

    /**
     * Looks up the NavHostFragment on every read, so it follows the activity launched last; it
     * throws if the container holds another fragment.
     */
    val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController

    val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Held from startBackend to stopBackend; closing it releases the lock for the next JVM.
     */
    private var portLock: FileChannel? = null

    /** The port is the app's own (R.string.app_api_base_url): test runs on this machine take it in turn. */
    @Before
    fun startBackend() {
        // lock() blocks until no other process holds the lock on this temp file, so only one JVM
        // at a time runs a backend on the shared port.
        portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "vconsol-backend.lock"),
            StandardOpenOption.CREATE, StandardOpenOption.WRITE).also { it.lock() }
        val end = System.currentTimeMillis() + 60_000
        // A failed start is retried with a new server every 250 ms; once 60 s have passed, the
        // last exception is rethrown.
        while (!::backend.isInitialized) {
            val server = BackendServer()
            try {
                backend = server.start(context.getString(R.string.app_api_base_url))
            } catch (e: Exception) {
                // Shuts the failed server down before the next attempt; an error from this
                // shutdown is ignored.
                runCatching { server.shutdown() }
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(250)
            }
        }
    }

    /** The host's part that Robolectric leaves out: the manifest's content providers (Firebase's init), a network with internet. */
    @Before
    fun setUpDevice() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        // Only an existing active network is given the internet capability; without one, nothing
        // is changed.
        cm.activeNetwork?.let { shadowOf(cm).setNetworkCapabilities(it, ShadowNetworkCapabilities.newInstance().also { c -> shadowOf(c).addCapability(NET_CAPABILITY_INTERNET) }) }
        compose.mainClock.autoAdvance = false // screens with endless animations never idle; idle() steps the frames
        // Drops Firebase instances left by an earlier test in this JVM, so the provider creation
        // below starts from no apps.
        FirebaseApp.clearInstancesForTest()
        // Creates each content provider in the app's package info, as a device does at process
        // start; a null list builds none.
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    @After
    fun stopBackend() {
        try {
            // Failures here are swallowed so the backend shutdown and the lock release in finally
            // still run.
            runCatching { controller?.pause()?.stop()?.destroy() }
            if (::backend.isInitialized) backend.shutdown()
        } finally { portLock?.close() }
    }

    /**
     * Signs in unless signedInAs is null, launches the given intent or the package's launch
     * intent, replaces any earlier activity, and returns once navigation has left the splash.
     */
    fun start(signedInAs: String? = "demo@example.com", password: String = "demo-password", intent: Intent? = null): ApplicationActivity {
        if (signedInAs != null) signIn(signedInAs, password)
        val launch = intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // A launch intent without a component is aimed at ApplicationActivity so buildActivity can
        // start it.
        if (launch.component == null) launch.setClass(context, ApplicationActivity::class.java)
        runCatching { controller?.pause()?.stop()?.destroy() }
        controller = Robolectric.buildActivity(ApplicationActivity::class.java, launch).setup()
        activity = controller!!.get()
        // A null destination gives false, so waiting goes on until some destination other than the
        // splash is current.
        waitUntil("the splash routes on", 30_000) { nav.currentDestination?.id.let { it != null && it != R.id.splashFragment } }
        return activity
    }

    /** What the app's log-in keeps: the session cookie in its cookie store, and the logged-in flag. */
    private fun signIn(email: String, password: String) {
        // Uses the app's PersistentCookieStore, so the session cookie from the login response
        // lands where the app reads cookies.
        val cookies = CookieManager(PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL)
        val client = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(cookies)).build()
        val body = """{"email":"$email","password":"$password"}""".toRequestBody("application/json".toMediaType())
        val url = context.getString(R.string.app_api_base_url) + "/api/v1/user/login"
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use {
            // Fails the test with the HTTP status if the login is refused.
            assertTrue("sign-in of $email: ${it.code}", it.isSuccessful)
        }
        // commit writes the flag synchronously, so it is stored before the activity is built.
        context.getSharedPreferences(context.getString(R.string.app_preference), Context.MODE_PRIVATE)
            .edit().putBoolean("isLoggedIn", true).commit()
    }

    /** Runs the main looper (and Compose) until it and the app's background threads are quiet. */
    fun idle() {
        // idle needs three quiet rounds in a row; any busy round resets the count. For example:
        // busy, quiet, quiet, busy, quiet, quiet, quiet returns after the seventh round.
        val end = System.currentTimeMillis() + 10_000
        var quiet = 0
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            // Drains what the frame posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle()
            val busy = busyThreads()
            // After 10 s with threads still busy, it prints each busy thread and its top three
            // frames, then returns instead of failing.
            if (busy.isNotEmpty() && System.currentTimeMillis() > end) {
                System.err.println("AppTest.idle: still busy after 10 s: " + busy.entries.joinToString { "${it.key.name} at ${it.value.take(3).joinToString(" < ")}" })
                return
            }
            if (busy.isNotEmpty() || !shadowOf(Looper.getMainLooper()).isIdle) quiet = 0 else quiet++
            Thread.sleep(10)
        }
    }

    /** Coroutine workers at work, and OkHttp calls under way (open web sockets, the signalling's long polls and event streams are not work). */
    private fun busyThreads() = Thread.getAllStackTraces().filter { (t, stack) ->
        (t.name.startsWith("DefaultDispatcher-worker") && t.state == Thread.State.RUNNABLE) ||
            (t.name.startsWith("OkHttp http") && !t.name.startsWith("OkHttp $SIGNALLING_URL/") && stack.none { it.className.startsWith("okhttp3.internal.ws.") || it.className.startsWith("okhttp3.internal.sse.") })
    }

    /** Opens [userId]'s presence socket as the app opens its own: a token from the presence route, under a session of theirs. */
    fun presenceSocket(userId: String): WebSocket {
        // The session is created directly in the backend store, so no login call is needed; the
        // token is cut from the JSON body with a regex and fails with a null error if absent.
        val http = OkHttpClient()
        val body = http.newCall(Request.Builder().url("http://localhost:${backend.port}/api/v1/user/presence/token")
            .header("Cookie", "SESSION=${backend.store.createSession(userId)}").build()).execute().use { it.body!!.string() }
        val token = Regex("\"token\":\"([^\"]+)\"").find(body)!!.groupValues[1]
        // The listener ignores all events; the open socket is left to the caller.
        return http.newWebSocket(Request.Builder().url("ws://localhost:${backend.port}/presence/v1/websocket?auth=$token").build(),
            object : WebSocketListener() {})
    }

    /**
     * Each round idles fully, tests cond, then moves the looper and the Compose clock on by 100 ms
     * so timers and animations advance. The timeout is wall time, so idle rounds count toward it.
     */
    fun waitUntil(what: String, timeoutMs: Long = 30_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (cond()) return
            // The message names the current destination, or null if navigation cannot be read.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting until $what (at ${runCatching { nav.currentDestination?.displayName }.getOrNull()})")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeBy(100)
        }
    }

    /** Types [text] into the Compose text field labelled [label]. */
    fun type(label: String, text: String, replace: Boolean = false) {
        // Takes the first editable node whose text contains label; replace chooses between
        // overwriting the content and appending to it.
        val field = compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst()
        if (replace) field.performTextReplacement(text) else field.performTextInput(text)
        idle()
    }

    /**
     * Met either by a shown View or by any Compose node containing the text.
     */
    fun waitForText(text: String) = waitUntil("\"$text\" is shown") { findView(text) != null || composeHas(text) }

    fun clickText(text: String) {
        waitForText(text)
        val view = findView(text)
        // A View match wins over Compose; the click goes to its nearest clickable ancestor, or to
        // the view itself if none is clickable.
        if (view != null) {
            var v: View? = view
            while (v != null && !v.isClickable) v = v.parent as? View
            (v ?: view).performClick()
        } else {
            compose.onAllNodes(hasText(text, substring = true)).onFirst().performClick()
        }
        idle()
    }

    /**
     * Throws if the nav host has no primary navigation fragment.
     */
    fun fragment(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Any exception from the lookup counts as not found.
     */
    private fun composeHas(text: String) = runCatching {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }.getOrDefault(false)

    /** The shown TextView holding [text] in the activity's window or a shown dialog. */
    fun findView(text: String): TextView? = windows().asReversed().firstNotNullOfOrNull { find(it, text) }

    /** The first view of [type] in the activity's window or a shown dialog. */
    fun <T : View> findView(type: Class<T>): T? = windows().firstNotNullOfOrNull { find(it, type) }

    /** The activity's window and the dialogs showing, bottom to top. */
    private fun windows() = listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    /**
     * Depth-first in child order; unlike the text search, it ignores visibility.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? = when {
        type.isInstance(v) -> type.cast(v)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), type) }
        else -> null
    }

    private fun find(v: View, text: String): TextView? = when {
        // Hidden views and their whole subtrees are skipped; text matches as a substring.
        !v.isShown -> null
        v is TextView && v.text?.contains(text) == true -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }
}
