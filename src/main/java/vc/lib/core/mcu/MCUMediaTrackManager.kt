/*
 * Receives each remote track from the MCU and content peers. Audio tracks are kept so that
 * enableRemoteAudio can switch them all. Each video track gets a ProxyVideoSink and a
 * MediaContainer, which are reported to the app on the UI thread.
 */
package vc.lib.core.mcu

import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.webrtc.AudioTrack
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.VideoTrack
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.lib.core.interfaces.IMediaTrackManager
import vc.lib.core.lib.MediaContainer
import vc.lib.core.video.ProxyVideoSink
import vc.lib.core.video.VideoType
import vc.lib.utils.VCLogger

/**
 * Remote tracks of MCU and content peers: the mixed meeting video, shared content, and their audio.
 */
class MCUMediaTrackManager : IMediaTrackManager, KoinScopeComponent {
    override val scope: Scope = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)
    private val params = scope.get<ConferenceParamBox>().params
    private val audioTracks = ArrayList<AudioTrack>()
    private var enableAudio = true

    override fun onTrackAvailable(rtpReceiver: RtpReceiver?, mediaStreams: List<MediaStream>?, peerConnection: PeerConnection?) {
        val track = rtpReceiver?.track() ?: return
        // When there are no streams, the track's own id is used to tell content from meeting
        // video.
        val streamId = mediaStreams?.firstOrNull()?.id ?: track.id()
        VCLogger.print("MCUMediaTrackManager", "onTrackAvailable $streamId ${track.kind()}")
        when (track) {
            is AudioTrack -> {
                // enableRemoteAudio holds the same lock, so a track added during a toggle is both
                // stored and given the newest flag.
                synchronized(audioTracks) {
                    track.setEnabled(enableAudio)
                    audioTracks.add(track)
                }
            }
            is VideoTrack -> {
                // A stream id such as "x-content" gives id "content", type CONTENT and name
                // "Content". Any other id gives "-mcu_video", MCU_VIDEO and "Meeting".
                val content = streamId.contains("content")
                // Ids are fixed per kind, so a second content track is reported under the same
                // "content" id.
                val id = if (content) "content" else "-mcu_video"
                val sink = ProxyVideoSink(id, if (content) "Content" else "Meeting")
                track.addSink(sink)
                val type = if (content) VideoType.CONTENT else VideoType.MCU_VIDEO
                val container = MediaContainer(id, type, sink.name ?: id, sink)
                params.activity.runOnUiThread {
                    params.conferenceEvents.onVideo(id, type, params.eglBase, null, container)
                }
            }
        }
    }

    override fun enableRemoteAudio(enable: Boolean) {
        synchronized(audioTracks) {
            enableAudio = enable
            audioTracks.forEach { it.setEnabled(enable) }
        }
    }
}
