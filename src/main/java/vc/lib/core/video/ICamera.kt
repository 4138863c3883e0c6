package vc.lib.core.video

import android.content.Intent
import android.content.res.Configuration
import androidx.lifecycle.LifecycleOwner
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoTrack

/**
 * A local video source (camera or screen) that makes a track and controls its capture.
 */
interface ICamera {
    fun startCapture()

    fun createVideoTrack(factory: PeerConnectionFactory, mProjectionData: Intent?, mProjectionResultCode: Int): VideoTrack

    fun toggleCamera()

    fun changeCaptureFormat(newConfig: Configuration)

    fun bindCamera(lifeCycleOwner: LifecycleOwner)

    fun unBindCamera()

    fun cleanupVideo()

    fun stopCapture()
}
