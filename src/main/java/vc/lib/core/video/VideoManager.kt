/*
 * Holds at most one camera source and one screen source. Creating either one first stops and drops
 * the previous one, so only the newest is controlled. Pause, resume and configuration changes go
 * to whichever sources exist and do nothing when there are none.
 */
package vc.lib.core.video

import android.content.Intent
import android.content.res.Configuration
import androidx.lifecycle.LifecycleOwner
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoTrack

/**
 * The local video of a conference: the camera, and the screen while it is shared.
 */
class VideoManager {
    private var camera: ICamera? = null
    private var screen: ICamera? = null

    fun createVideoTrack(cameraAPI: VideoAPI, factory: PeerConnectionFactory): VideoTrack {
        cleanaupVideoSource()
        // The when needs a branch for every VideoAPI value.
        val source = when (cameraAPI) {
            VideoAPI.CAMERA2 -> Camera()
        }
        camera = source
        // The camera track gets no projection data (null, 0).
        return source.createVideoTrack(factory, null, 0)
    }

    fun createScreenTrack(factory: PeerConnectionFactory, mProjectionData: Intent, mProjectionResultCode: Int): VideoTrack {
        // Stops any running screen share before its source is replaced.
        stopScreenCapture()
        val source = Screen()
        screen = source
        return source.createVideoTrack(factory, mProjectionData, mProjectionResultCode)
    }

    fun stopScreenCapture() {
        screen?.stopCapture()
        screen = null
    }

    fun toggleCamera() {
        camera?.toggleCamera()
    }

    fun pause() {
        camera?.unBindCamera()
    }

    fun resume(lifecycleOwner: LifecycleOwner) {
        camera?.bindCamera(lifecycleOwner)
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        // Both sources are told, each only if present.
        camera?.changeCaptureFormat(newConfig)
        screen?.changeCaptureFormat(newConfig)
    }

    fun cleanaupVideoSource() {
        camera?.stopCapture()
        camera = null
    }
}
