package vc.lib.core.video

import org.webrtc.VideoFrame
import org.webrtc.VideoSink

/**
 * Takes the frames of one video and passes them to the view that currently shows it (none: dropped).
 */
class ProxyVideoSink(val id: String, val name: String?) : VideoSink {
    @Volatile
    private var target: VideoSink? = null

    override fun onFrame(frame: VideoFrame) {
        target?.onFrame(frame)
    }

    fun setTarget(target: VideoSink?) {
        this.target = target
    }

    fun setTargetVideoSink(target: VideoSink?) {
        this.target = target
    }
}
