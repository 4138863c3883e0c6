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
}
