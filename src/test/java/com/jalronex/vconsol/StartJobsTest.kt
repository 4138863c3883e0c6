package com.jalronex.vconsol

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.jalronex.vconsol.testing.AppTest
import com.jalronex.vconsol.ui.inappupdate.InAppUpdate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

/** The program's start, from the launcher through the splash. One class a test (each runs in a JVM of its own). */
abstract class StartJobs : AppTest() {

    protected fun prefs() = context.getSharedPreferences(context.getString(R.string.app_preference), Context.MODE_PRIVATE)

    /** The device's connection drops or returns (Robolectric's connectivity manager tells the registered callbacks). */
    protected fun setNetwork(connected: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork ?: lastNetwork
        lastNetwork = network
        if (!connected) lastInfo = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(if (connected) lastInfo else null)
        shadowOf(cm).setDefaultNetworkActive(connected)
        shadowOf(cm).networkCallbacks.forEach { if (connected) it.onAvailable(network!!) else it.onLost(network!!) }
        idle()
    }

    private var lastNetwork: android.net.Network? = null
    private var lastInfo: android.net.NetworkInfo? = null
}

class StartSignedInJobTest : StartJobs() {
    /** The start with a session: GET me, then chat (the profile has instant messaging) with the bottom navigation. */
    @Test
    fun startSignedInGoesHome() {
        start()
        waitUntil("chat opens") { nav.currentDestination?.id == R.id.chatBaseFragment }
        assertEquals(View.VISIBLE, activity.binding.bottomNavigation.visibility)
    }
}

class BrandingJobTest : StartJobs() {
    /** The organisation's branding from the backend is applied to the welcome page. */
    @Test
    fun brandingFromBackendIsApplied() {
        backend.store.branding.getAsJsonObject("default").addProperty("COPYRIGHT_TEXT", "Acme Video Ltd")
        backend.store.branding.getAsJsonObject("config").addProperty("ENABLE_WEBINAR", false)
        start(signedInAs = null)
        waitForText("Acme Video Ltd")
        waitForText("Join a meeting")
        assertNull(findView("Join a webinar"))
        assertTrue(compose.onAllNodes(androidx.compose.ui.test.hasText("Join a webinar")).fetchSemanticsNodes().isEmpty())
    }
}

class ThemingJobTest : StartJobs() {
    /** The organisation's theme from the backend colours the bottom navigation. */
    @Test
    fun themingFromBackendColoursTheBottomNavigation() {
        backend.store.theming.getAsJsonObject("light").addProperty("bgPrimary", "#FFEEDD")
        backend.store.theming.getAsJsonObject("light").addProperty("bgBrandPrimary", "#123456")
        start()
        waitUntil("the themed bottom navigation") { (activity.binding.bottomNavigation.background as? ColorDrawable)?.color == 0xFFFFEEDD.toInt() }
        val checked = activity.binding.bottomNavigation.itemIconTintList!!.getColorForState(intArrayOf(android.R.attr.state_checked), 0)
        assertEquals(0xFF123456.toInt(), checked)
    }
}

class AppLockJobTest : StartJobs() {
    /** With the app lock on, the app stays locked until the fingerprint (Robolectric's prompt) is accepted. */
    @Test
    fun appLockUnlocksWithBiometrics() {
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        // What an earlier run kept (the organisation's theme), and the lock switched on in the settings
        prefs().edit().putString("themeData", backend.store.theming.toString()).putBoolean("appLockEnabled", true).commit()
        start()
        waitForText("App is locked")
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitUntil("the lock screen goes") { activity.binding.composeView.visibility == View.GONE }
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }
}

class WelcomePageJobTest : StartJobs() {
    /** The welcome page's choices open their screens (sign-in offers the SSO providers). */
    @Test
    fun welcomePageChoicesOpenTheirScreens() {
        start(signedInAs = null)
        clickText("Join a meeting")
        waitUntil("join page") { nav.currentDestination?.id == R.id.joinFragment }
        nav.popBackStack(); idle()
        clickText("Join a webinar")
        waitUntil("webinar join page") { nav.currentDestination?.id == R.id.webinarJoinFragment }
        nav.popBackStack(); idle()
        clickText("Sign in")
        waitUntil("SSO sign-in page") { nav.currentDestination?.id == R.id.ssoLoginFragment }
    }
}

class MinimumVersionJobTest : StartJobs() {
    /** A minimum version above the app's asks Play (its testing fake: a device) for the immediate update. */
    @Test
    fun minimumVersionGateStartsImmediateUpdate() {
        start(signedInAs = null)
        val play = FakeAppUpdateManager(activity).apply { setUpdateAvailable(29913813, AppUpdateType.IMMEDIATE) }
        activity.inAppUpdate = InAppUpdate(play, activity)
        backend.store.branding.getAsJsonObject("default").addProperty("ANDROID_APP_MIN_VERSION", "29913812")
        setNetwork(false); setNetwork(true) // the branding is loaded again when the network returns
        assertFalse(play.isImmediateFlowVisible)
        backend.store.branding.getAsJsonObject("default").addProperty("ANDROID_APP_MIN_VERSION", "29913813")
        setNetwork(false); setNetwork(true)
        waitUntil("the immediate update flow shows") { play.isImmediateFlowVisible }
    }
}

class NoInternetJobTest : StartJobs() {
    /** Losing the network shows the blocking dialog; its return hides it. */
    @Test
    fun noInternetDialogFollowsTheNetwork() {
        start(signedInAs = null)
        assertNull(findView("Please check your internet connection"))
        setNetwork(false)
        waitForText("Please check your internet connection")
        setNetwork(true)
        waitUntil("the dialog hides") { findView("Please check your internet connection") == null }
    }
}

class NotificationPermissionJobTest : StartJobs() {
    /** The notification permission is asked at start; a denial offers the app's settings page. */
    @Test
    fun notificationPermissionDeniedOffersSettings() {
        start(signedInAs = null)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitForText("Notification permission is required")
        clickText("Ok")
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${context.packageName}", settings.dataString)
    }
}

class UnknownSessionJobTest : StartJobs() {
    /** A session the server does not know: GET me answers 401, the app forgets the log-in and asks for it again. */
    @Test
    fun unknownSessionAtStartAsksToSignInAgain() {
        prefs().edit().putBoolean("isLoggedIn", true).commit()
        start(signedInAs = null)
        waitUntil("a sign-in page") { nav.currentDestination?.id in setOf(R.id.loginFragment, R.id.welcomeScreenFragment) }
        assertFalse(prefs().getBoolean("isLoggedIn", false))
        assertEquals("Session expired", ShadowToast.getTextOfLatestToast())
    }
}
