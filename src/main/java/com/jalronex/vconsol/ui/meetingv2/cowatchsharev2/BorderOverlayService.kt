package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2

import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.os.Binder
import android.os.IBinder
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

/**
 * While the screen is shared, draws a red border around the whole screen over other apps, so the
 * user sees that the screen is being shown to the meeting. Bound by the meeting view model.
 */
class BorderOverlayService : Service() {
    private val binder = LocalBinder()
    private var border: View? = null

    inner class LocalBinder : Binder() {
        fun getService(): BorderOverlayService = this@BorderOverlayService
    }

    override fun onBind(intent: Intent?): IBinder = binder

    /** Shows the border for the meeting of viewModel, when the user allows drawing over other apps. */
    fun initService(viewModel: SfuMeetingViewModel) {
        if (border != null || !Settings.canDrawOverlays(this)) return
        val view = View(this).apply {
            background = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                setStroke(BORDER_WIDTH, Color.RED)
            }
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
        )
        (getSystemService(WINDOW_SERVICE) as WindowManager).addView(view, params)
        border = view
    }

    override fun onDestroy() {
        border?.let { (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it) }
        border = null
        super.onDestroy()
    }

    companion object {
        private const val BORDER_WIDTH = 8
    }
}
