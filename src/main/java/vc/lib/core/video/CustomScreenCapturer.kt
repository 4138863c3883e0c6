/*
 * Turns a MediaProjection grant into a timed stream of frames for WebRTC. initialize must run
 * first, because it keeps the context, capture handler and observer that the later calls use.
 * startCapture starts a self-reposting frame task, but only once a projection is obtained.
 * stopCapture or dispose ends it.
 */
package vc.lib.core.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import org.webrtc.CapturerObserver
import org.webrtc.JavaI420Buffer
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoFrame
import vc.lib.utils.VCLogger

/**
 * Captures the device screen through the MediaProjection the user allowed (permissionData), and
 * posts its frames at the requested size and rate on the capture thread.
 */
class CustomScreenCapturer(
    private val permissionData: Intent?,
    private val projectionCallback: MediaProjection.Callback
) : VideoCapturer {
    private var context: Context? = null
    private var handler: Handler? = null
    private var observer: CapturerObserver? = null
    private var projection: MediaProjection? = null
    private var width = 0
    private var height = 0
    /**
     * Frames per second; the frame task clamps it to at least 1 when scheduling.
     */
    private var fps = 15
    /**
     * True only between a successful startCapture and stopCapture; a frame task that still runs
     * after that returns at once.
     */
    private var running = false

    private val frame = object : Runnable {
        override fun run() {
            if (!running) return
            // Each tick allocates a new I420 buffer at the current size, stamped with
            // System.nanoTime().
            val videoFrame = VideoFrame(JavaI420Buffer.allocate(width, height), 0, System.nanoTime())
            observer?.onFrameCaptured(videoFrame)
            // Releases this side's reference once the observer has been handed the frame.
            videoFrame.release()
            // The delay is whole milliseconds: 15 fps gives 1000/15 = 66 ms, and 0 fps gives 1000
            // ms.
            handler?.postDelayed(this, 1000L / fps.coerceAtLeast(1))
        }
    }

    override fun initialize(helper: SurfaceTextureHelper, applicationContext: Context, capturerObserver: CapturerObserver) {
        context = applicationContext
        handler = helper.handler
        observer = capturerObserver
    }

    override fun startCapture(width: Int, height: Int, framerate: Int) {
        this.width = width
        this.height = height
        fps = framerate
        // Without an earlier initialize the context is null, so no projection is obtained and the
        // observer hears onCapturerStarted(false).
        val manager = context?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
        projection = try {
            permissionData?.let { manager?.getMediaProjection(Activity.RESULT_OK, it) }
        } catch (e: Exception) {
            VCLogger.printe("CustomScreenCapturer", "No media projection: $e")
            null
        }
        // The callback runs on the same handler as the frame task.
        projection?.registerCallback(projectionCallback, handler)
        running = projection != null
        observer?.onCapturerStarted(running)
        if (running) handler?.post(frame)
    }

    override fun stopCapture() {
        // A second call, or a call after a failed start, does nothing.
        if (!running) return
        running = false
        // Removes the pending frame before the projection is stopped.
        handler?.removeCallbacks(frame)
        projection?.unregisterCallback(projectionCallback)
        projection?.stop()
        projection = null
        observer?.onCapturerStopped()
    }

    /**
     * This does not restart capture: the frame task reads these fields on each run, so the change
     * shows from the next tick.
     */
    override fun changeCaptureFormat(width: Int, height: Int, framerate: Int) {
        this.width = width
        this.height = height
        fps = framerate
    }

    override fun dispose() {
        stopCapture()
    }

    override fun isScreencast(): Boolean = true
}
