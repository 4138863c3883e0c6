/*
 * Provides screen sharing as a video source behind the camera interface. Construction reads the
 * conference params from the shared Koin conference scope and creates a texture helper on the
 * conference EGL context. createVideoTrack builds the WebRTC source and track at once and attaches
 * a proxy sink. It hands creating and starting the capturer to the UI thread, so when called from
 * another thread the track can be returned before frames arrive. The camera-only operations just
 * log. createVideoTrack must run before changeCaptureFormat, cleanupVideo or stopCapture, because
 * they read the lateinit fields it sets.
 */
package vc.lib.core.video

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.media.projection.MediaProjection
import androidx.lifecycle.LifecycleOwner
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.lib.builders.ConfernceParam
import vc.lib.utils.CommonUtils
import vc.lib.utils.VCLogger

class Screen(

) : ICamera, KoinScopeComponent {
    // Shares the conference scope, creating it on first use
    override val scope: Scope
        get() {
            return getKoin().getScopeOrNull(ConferenceScope.CONF_SCOPE)
                ?: getKoin().createScope(ConferenceScope.CONF_SCOPE, TypeQualifier(ConferenceScope::class))
        }
    private var params: ConfernceParam
    /**
     * Property initializers and init blocks run in textual order, so this scope lookup finishes
     * before the init block reads paramBox.
     */
    private val paramBox : ConferenceParamBox = scope.get()
    private var activity: Activity
    private lateinit var videoSource: VideoSource
    private lateinit var videoCapturer: CustomScreenCapturer
    private var textureHelper : SurfaceTextureHelper
    private lateinit var videoTrack: VideoTrack
    private lateinit var screenVideoSink: ProxyVideoSink

    init {
        params = paramBox.params
        activity = paramBox.params.activity
        // Made once per Screen and released only by stopCapture. It owns the capture thread named
        // "screen-capture", on which frames are delivered.
        textureHelper = SurfaceTextureHelper.create("screen-capture",params.eglBase.eglBaseContext)
    }




    override fun startCapture() {

    }

    override fun createVideoTrack(factory: PeerConnectionFactory, mProjectionData:Intent?,mProjectionResultCode:Int): VideoTrack {
        VCLogger.print(TAG, "creating screen video track" )
        // Passing true marks the source as a screencast.
        videoSource = factory.createVideoSource(true)
        // The id is fixed, so every Screen yields a track with the same id.
        videoTrack = factory.createVideoTrack("ARDAMSv0", videoSource)
        videoTrack.isEnabled = true
        screenVideoSink = ProxyVideoSink(params.myId,"Screen" )
        videoTrack.addSink(screenVideoSink)
        VCLogger.print(TAG, "Created VideoTrack" )

        // The capturer is created and started on the UI thread
        params.activity.runOnUiThread {
            VCLogger.print(TAG, "Creating video capture" )
            videoCapturer = createScreenCapture(mProjectionData)
            VCLogger.print(TAG, "Created video capture $videoCapturer" )
            // Initialize must come before startCapture. The capturer observer routes each captured
            // frame into videoSource, and so into videoTrack.
            videoCapturer.initialize(textureHelper,params.activity,videoSource.capturerObserver)
            val screenSize = CommonUtils.getScreenSize(params.activity, null)
            // Capture runs at the current screen size and 15 fps. changeCaptureFormat uses the
            // same rate, so rotation changes only the size.
            videoCapturer.startCapture(screenSize.width, screenSize.height, 15)

        }


        return videoTrack
    }

    override fun toggleCamera() {
        VCLogger.print(TAG, "No need to toggle , this is screen")
    }

    /**
     * Called on a configuration change such as rotation, so the capture size follows the new
     * screen dimensions.
     */
    override fun changeCaptureFormat(newConfig: Configuration) {
        VCLogger.print(TAG, "Changing capturing format ... " )
        val screenSize = CommonUtils.getScreenSize(params.activity, newConfig)
        val width = screenSize.width
        val height = screenSize.height
        VCLogger.print(TAG, "Screen size wxh: ${screenSize.width}x${screenSize.height}")
        videoCapturer.changeCaptureFormat(width, height, 15)
    }


    override fun bindCamera(lifeCycleOwner: LifecycleOwner) {
        VCLogger.print(TAG, "No need to bind , this is screen")

    }

    override fun unBindCamera() {
        VCLogger.print(TAG, "No need to unbind , this is screen")

    }

    /**
     * Releases only the capturer and leaves the track, source and texture helper alive.
     * stopCapture is the full teardown.
     */
    override fun cleanupVideo() {
        videoCapturer.stopCapture()
        videoCapturer.dispose()
    }

    /**
     * Disposes the track before the source it consumes, and the helper last after the capturer has
     * stopped using it.
     */
    override fun stopCapture() {
        videoTrack.dispose()
        videoCapturer.stopCapture()
        videoCapturer.dispose()
        videoSource.dispose()
        textureHelper.dispose()
        VCLogger.print(TAG, "Stoping screen capture" )
    }

    private fun createScreenCapture(mProjectctionData:Intent?): CustomScreenCapturer {
        VCLogger.print(TAG, "createScreenCapture mProjectctionData $mProjectctionData" )
        // The projection result intent from the permission request goes to the capturer, together
        // with a callback that overrides nothing.
        return CustomScreenCapturer(mProjectctionData, object : MediaProjection.Callback() {
        })
    }

    companion object {
        internal const val TAG = "Screen"
    }
}
