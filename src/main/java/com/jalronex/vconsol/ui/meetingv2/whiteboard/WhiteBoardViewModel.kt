package com.jalronex.vconsol.ui.meetingv2.whiteboard

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject

/**
 * Holds the whiteboard page's WebView and its "Android" bridge, and hands the drawing changes of
 * the others in the meeting to the page.
 */
class WhiteBoardViewModel @Inject constructor() : ViewModel() {
    lateinit var webView: WebView
    lateinit var javaScriptInterface: WhiteBoardJavaScriptInterface

    /** False until the page reports itself loaded through the bridge. */
    val webviewLoadedMutableLiveData = MutableLiveData(false)

    @SuppressLint("SetJavaScriptEnabled")
    fun initializeWebView(context: Context, meetingViewModel: SfuMeetingViewModel?, fragment: WhiteBoardDialogFragment) {
        releaseWebView()
        webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        javaScriptInterface = WhiteBoardJavaScriptInterface(webView, meetingViewModel, fragment, this)
        webView.addJavascriptInterface(javaScriptInterface, "Android")
        webView.webChromeClient = javaScriptInterface
        webView.webViewClient = WebViewClient()
        webView.loadUrl(KotlinUtlis.getWhiteBoardWebViewUrl(context))
        // The current drawing comes back as a whiteboard-init event and is handed to the page once
        // it has loaded.
        meetingViewModel?.conferenceManager?.whiteBoardRequestInit()
    }

    private fun releaseWebView() {
        if (::webView.isInitialized) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.removeJavascriptInterface("Android")
            webView.destroy()
        }
    }

    override fun onCleared() {
        releaseWebView()
        super.onCleared()
    }

    fun whiteBoardChange(data: String) {
        javaScriptInterface.executeJavascript(
            Utilities.generateJavascriptFunction(Constants.UPDATE_WB_DATA, data)
        ) {}
    }

    fun whiteBoardVolatileChange(data: String) {
        javaScriptInterface.executeJavascript(
            Utilities.generateJavascriptFunction(Constants.UPDATE_WB_VOLATILE_DATA, data)
        ) {}
    }
}
