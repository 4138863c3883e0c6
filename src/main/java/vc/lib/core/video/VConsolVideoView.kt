package vc.lib.core.video

import android.content.Context
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer

/**
 * The view a video is rendered in; initlize binds it to the meeting's EGL context once.
 */
class VConsolVideoView(context: Context) : SurfaceViewRenderer(context) {
    var initlized = false

    fun initlize(eglBase: EglBase, scalingType: RendererCommon.ScalingType) {
        init(eglBase.eglBaseContext, null)
        setScalingType(scalingType)
        setEnableHardwareScaler(true)
        initlized = true
    }

    /** Binds the view once the EGL context is there (a view created before it waits for a later call); a failure is printed. */
    fun initlizeIfNeeded(eglBase: EglBase?, scalingType: RendererCommon.ScalingType) {
        if (initlized || eglBase == null) return
        try {
            initlize(eglBase, scalingType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
