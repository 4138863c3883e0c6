/*
 * createVideoTrack builds the capture chain (device, source, texture helper, capturer and track),
 * starts capture and reports a local preview. A capturing flag makes repeated start or stop calls
 * do nothing. bindCamera, unBindCamera and cleanupVideo only start or stop capture. stopCapture
 * also disposes the chain, so createVideoTrack is needed again after it.
 */
package vc.lib.core.video

import android.content.Intent
import android.content.res.Configuration
import androidx.lifecycle.LifecycleOwner
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.lib.core.lib.MediaContainer
import vc.lib.utils.VCLogger

/**
 * The local camera (front first) through Camera2: makes the video track and shows the local
 * preview to the app.
 */
class Camera : ICamera, KoinScopeComponent {
    override val scope: Scope = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)
    private val params = scope.get<ConferenceParamBox>().params
    private var capturer: CameraVideoCapturer? = null
    private var textureHelper: SurfaceTextureHelper? = null
    private var videoSource: VideoSource? = null
    private var videoTrack: VideoTrack? = null
    /**
     * True from a startCapture that had a capturer until the next unBindCamera. It stops a second
     * start or stop from reaching the capturer.
     */
    private var capturing = false

    override fun createVideoTrack(factory: PeerConnectionFactory, mProjectionData: Intent?, mProjectionResultCode: Int): VideoTrack {
        val enumerator = Camera2Enumerator(params.activity)
        // Falls back to the first camera when none faces front. With no cameras at all, first()
        // throws NoSuchElementException.
        val name = enumerator.deviceNames.firstOrNull { enumerator.isFrontFacing(it) } ?: enumerator.deviceNames.first()
        // false asks for a camera source, not a screencast.
        val source = factory.createVideoSource(false)
        val helper = SurfaceTextureHelper.create("camera-capture", params.eglBase.eglBaseContext)
        capturer = enumerator.createCapturer(name, null).also {
            // The capturer is initialized here with the helper and the source observer, before
            // startCapture can run.
            it.initialize(helper, params.activity.applicationContext, source.capturerObserver)
        }
        textureHelper = helper
        videoSource = source
        val track = factory.createVideoTrack("ARDAMSv0", source)
        // Capture starts even when video is off; only the track's enabled flag follows
        // videoenabled.
        track.setEnabled(params.videoParams.videoenabled)
        videoTrack = track
        startCapture()

        val preview = ProxyVideoSink(params.myId, "Me")
        track.addSink(preview)
        val container = MediaContainer(params.myId, VideoType.CAMERA_2_PREVIEW, "Me", preview)
        params.activity.runOnUiThread {
            params.conferenceEvents.onVideo(params.myId, VideoType.CAMERA_2_PREVIEW, params.eglBase, null, container)
        }
        VCLogger.print(TAG, "Created camera video track with $name")
        return track
    }

    override fun startCapture() {
        if (capturing) return
        capturer?.startCapture(params.videoParams.videoWidth, params.videoParams.videoHeight, params.videoParams.videoFPS)
        // With no capturer the flag stays false, so a later start is tried again.
        capturing = capturer != null
    }

    override fun toggleCamera() {
        capturer?.switchCamera(null)
    }

    override fun changeCaptureFormat(newConfig: Configuration) {
        // Reapplies the configured width, height and frame rate to the running capturer.
        capturer?.changeCaptureFormat(params.videoParams.videoWidth, params.videoParams.videoHeight, params.videoParams.videoFPS)
    }

    override fun bindCamera(lifeCycleOwner: LifecycleOwner) = startCapture()

    override fun unBindCamera() {
        if (!capturing) return
        capturer?.stopCapture()
        capturing = false
    }

    override fun cleanupVideo() = unBindCamera()

    /**
     * Stops capture first, then disposes and clears the capturer, track, source and helper, so
     * startCapture does nothing until createVideoTrack runs again.
     */
    override fun stopCapture() {
        unBindCamera()
        capturer?.dispose()
        capturer = null
        videoTrack?.dispose()
        videoSource?.dispose()
        textureHelper?.dispose()
        videoTrack = null
        videoSource = null
        textureHelper = null
    }

    companion object {
        private const val TAG = "Camera"
    }
}
