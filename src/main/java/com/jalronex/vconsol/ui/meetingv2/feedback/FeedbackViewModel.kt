/*
 * Owns the WebView that shows the web feedback form, together with a reference to the fragment
 * hosting it. initialize builds the form URL from the conference token and the current night mode,
 * replaces any earlier WebView, configures and loads the new one, and posts true to
 * webViewLoadingCompleted when a page finishes. The page calls back through the "Android" object
 * to close the screen, and executeJavascript lets the fragment run script in the page on the UI
 * thread. onCleared destroys the WebView and drops the fragment reference.
 */
package com.jalronex.vconsol.ui.meetingv2.feedback

import android.content.Context
import android.content.res.Configuration
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import javax.inject.Inject

class FeedbackViewModel @Inject constructor() : ViewModel() {
    /**
     * Set by initialize and cleared in onCleared; each path to the activity goes through it and
     * does nothing while it is null.
     */
    var feedbackFragment: FeedbackFragment? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    lateinit var webView: WebView
    /**
     * Starts false and is posted true from onPageFinished.
     */
    var webViewLoadingCompleted: MutableLiveData<Boolean> = MutableLiveData(false)
    fun onBackPressed() {
        feedbackFragment?.activity?.onBackPressed()
    }

    fun initialize(feedbackFragment: FeedbackFragment, conferenceData: ConferanceData?) {
        this.feedbackFragment = feedbackFragment
        // For example, the result is the base URL plus "?token=<token>&theme=dark&lang=en" in
        // night mode.
        val feedbackFormUrl = KotlinUtlis.getFeedbackFormWebviewUrl(feedbackFragment.requireContext())
            .plus("?token=")
            .plus(conferenceData?.token)
            .plus("&theme=${getCurrentUiMode(feedbackFragment.requireContext())}")
            .plus("&lang=en")
       // A repeated initialize detaches and destroys the previous WebView before replacing it.
       releaseWebView()
       webView = WebView(feedbackFragment.requireContext())
        // Overview mode with a wide viewport lays the page out at its viewport width and scales it
        // to fit.
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // Script must be enabled for the "Android" interface and for executeJavascript to work.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.setBackgroundColor(
            getBackgroundColorBasedOnUiMode(
                feedbackFragment.requireContext()
            )
        )
        // true also clears the disk cache, so the form is fetched again.
        webView.clearCache(true)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView.loadUrl(feedbackFormUrl)
        webView.addJavascriptInterface(JavaScriptInterface(), "Android")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                webViewLoadingCompleted.postValue(true)

            }
        }
    }

    private fun releaseWebView() {
        // The guard makes this a no-op before the first WebView exists.
        if (::webView.isInitialized) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            // Removed from its parent first so the destroyed view is not left in the layout.
            webView.destroy()
        }
    }

    override fun onCleared() {
        super.onCleared()
        releaseWebView()
        feedbackFragment = null
    }

    private fun getBackgroundColorBasedOnUiMode(context: android.content.Context): Int {
        // Any mode other than YES, including UNDEFINED, falls back to the light background.
        return when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> themingConfiguration.darkTheme.bgPrimary.toArgb()

            else -> themingConfiguration.lightTheme.bgPrimary.toArgb()
        }
    }

    private fun getCurrentUiMode(context: android.content.Context): String {
        return when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> "dark"
            else -> "light"
        }

    }


    // Exposed to the feedback page as "Android"; closes the screen once the form is submitted
    inner class JavaScriptInterface : WebChromeClient() {
        /**
         * Only annotated methods are exposed to the page; this call arrives off the main thread,
         * hence runOnUiThread.
         */
        @JavascriptInterface
        fun feedbackFormSubmit() {
            feedbackFragment?.activity?.runOnUiThread { feedbackFragment?.activity?.onBackPressed() }
        }
    }


     /**
      * Wraps the script in an immediately invoked function, so "f()" becomes "javascript:(function
      * () {f()})()"; it needs initialize to have run and does nothing without an attached
      * activity.
      */
     fun executeJavascript(funtion: String, callback: ValueCallback<String>) {
        feedbackFragment?.activity?.runOnUiThread {
            webView.evaluateJavascript("javascript:(function () {" + funtion + "})()", callback)

        }
    }
}
