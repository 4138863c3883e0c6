/*
 * Connects the whiteboard web page and the app in both directions. The page calls appLoaded once
 * it is ready. That call flags the dialog, posts to the view model, sends device info, emits
 * "opened" and pushes initial data when present. Drawing updates from the page go to the
 * conference manager, and executeJavascript runs scripts back in the page. As the WebView's chrome
 * client, it also passes file chooser requests to the dialog and saves exported images to
 * Downloads.
 */
package com.jalronex.vconsol.ui.meetingv2.whiteboard

import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.utils.Utilities
import java.io.File
import java.io.FileOutputStream

class WhiteBoardJavaScriptInterface(
    private val webView: WebView,
    private val meetingViewModel: SfuMeetingViewModel?,
    private val whiteBoardDialogFragment: WhiteBoardDialogFragment,
    private val whiteBoardViewModel: WhiteBoardViewModel
) : WebChromeClient() {

    @JavascriptInterface
    fun appLoaded() {
        // The flag is set before any data is sent, so the dialog treats the page as ready.
        // postValue is used because JavaScript interface calls arrive off the main thread.
        whiteBoardDialogFragment.webviewLoaded = true
        whiteBoardViewModel.webviewLoadedMutableLiveData.postValue(true)
        whiteBoardDialogFragment.sendDeviceInfoToWebview()
        whiteBoardDialogFragment.emitSmartAppEvent("opened")
        // Device info is sent first. Initial data follows only if the dialog already holds some.
        if (whiteBoardDialogFragment.whiteBoardInitData != null) {
            whiteBoardDialogFragment.sendInitialData()
        }
    }

    @JavascriptInterface
    fun sendWBData(data: String) {
        // The update moves to the UI thread. If the fragment has no activity, the update is
        // dropped.
        whiteBoardDialogFragment.activity?.runOnUiThread {
            meetingViewModel?.conferenceManager?.whiteBoardOnChange(data)
        }

    }

    @JavascriptInterface
    fun sendWBVolatileData(data: String) {
        whiteBoardDialogFragment.activity?.runOnUiThread {
            meetingViewModel?.conferenceManager?.whiteBoardOnVolatileChange(data)
        }
    }

    fun executeJavascript(funtion: String,callback: ValueCallback<String>) {
        whiteBoardDialogFragment.activity?.runOnUiThread {
            // The body is wrapped in an immediately invoked function so it can use return and
            // local variables. evaluateJavascript must run on the UI thread.
            val script = "javascript:(function () {$funtion})()"
            webView.evaluateJavascript(script, callback)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri?>?>,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        whiteBoardDialogFragment.activity?.runOnUiThread {
            // From Android 10 the chooser opens directly. Older versions go through
            // requestHardwarePermission first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                whiteBoardDialogFragment.onFileChooserClicked(
                    filePathCallback,
                    fileChooserParams
                )
            } else {
                whiteBoardDialogFragment.requestHardwarePermission(
                    filePathCallback,
                    fileChooserParams
                )
            }
        }
        // Returning true tells the WebView that the dialog will complete filePathCallback.
        return true
    }

    @JavascriptInterface
    fun processBase64Data(base64Data: String) {
        whiteBoardDialogFragment.activity?.runOnUiThread {
            var fileName = ""
            var base64String = ""
            // Only PNG and SVG data URLs are saved. For example, "data:image/png;base64,AAAA"
            // gives whiteboard_<millis>.png with payload "AAAA". Any other prefix leaves both
            // strings empty, so nothing is written.
            if (base64Data.startsWith("data:image/png;base64,")) {
                fileName = "whiteboard_" + System.currentTimeMillis() + ".png"
                base64String = base64Data.replaceFirst("data:image/png;base64,", "")
            }
            if (base64Data.startsWith("data:image/svg+xml;base64,")) {
                fileName = "whiteboard_" + System.currentTimeMillis() + ".svg"
                base64String = base64Data.replaceFirst("data:image/svg+xml;base64,", "")
            }

            if (fileName.isNotEmpty() && base64String.isNotEmpty()) {

                val extStorageDirectory =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val file = File(extStorageDirectory, fileName)
                val decodedString = Base64.decode(base64String, Base64.DEFAULT)
                // The file is overwritten if it exists. use closes the stream even if writing
                // throws, and the toast appears only after a successful write.
                FileOutputStream(file, false).use { stream ->
                    stream.write(decodedString)
                    stream.flush()
                }
                Utilities.showToast(whiteBoardDialogFragment.requireContext(), "Download success")
            }
        }
    }
}
