/*
 * Routes remote WebRTC tracks from an SFU peer connection into the conference, matching each
 * receiver to a participant by the call id carried in its first media stream's id. Audio tracks
 * are kept in a lock-guarded map so the remote-audio switch can reach them all, and each new one
 * triggers a "consumer-subscribe" request queued on a single-thread executor and sent from an IO
 * coroutine. Video tracks get a ProxyVideoSink unless the call is audio-only. Both kinds end in an
 * onVideo conference event, but only once the participant has a name. The Koin conference scope
 * supplies the thread box, the signalling and the parameters.
 */
package vc.lib.core.sfu.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch

import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.webrtc.AudioTrack
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.VideoTrack

import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.builders.ConfernceParam
import vc.lib.core.interfaces.IMediaTrackManager
import vc.lib.core.lib.MediaContainer
import vc.lib.core.lib.ParticipantManager
import vc.lib.core.sfu.data.Subscribe
import vc.lib.core.sfu.signalling.SfuSignalling
import vc.lib.core.video.ProxyVideoSink
import vc.lib.core.video.VideoType
import vc.lib.entity.Participant
import vc.lib.entity.VideoTrackContainer
import vc.lib.utils.CommonUtils
import vc.lib.utils.VCLogger

internal class SfuMediaTrackManager : IMediaTrackManager, KoinScopeComponent {
    /**
     * Later properties resolve their dependencies from this scope during construction, so it has
     * to be declared before them.
     */
    override val scope: Scope = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)
    private var particpants: ArrayList<Participant> = ArrayList()

    private val threadBox: VConsolThreadBox = scope.get()
    /**
     * A single worker thread runs queued audio subscriptions one at a time, in the order they were
     * submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val sfuSignalling: SfuSignalling = scope.get()
    private val paramBox: ConferenceParamBox = scope.get()
    private val params: ConfernceParam = paramBox.params
    private var audioTracks: HashMap<String, AudioTrack> = HashMap()

    private var enableAudio = AtomicBoolean(true)

    var videoTrackHashMap: HashMap<String, VideoTrackContainer> = HashMap()
    var MAXIMUM_VIDEO = 4
    var renderingRemoteVideos: ArrayList<ProxyVideoSink> = ArrayList()


    override fun onTrackAvailable(rtpReceiver: RtpReceiver?, mediaStreams: List<MediaStream>?, peerConnection: PeerConnection?) {
        // A stream id of "consumer-video-abc" gives "abc", and an id without the prefix is used
        // unchanged. If mediaStreams or its id is null, callID is null and the !! below throws.
        val callID = mediaStreams?.get(0)?.id?.removePrefix("consumer-video-")
        VCLogger.print("SfuMediaTrackManager", "onTrackAvailable   $callID  track: ${rtpReceiver?.track()?.kind()}")

        val participantsManager = scope.get<ParticipantManager>()
        val participant = participantsManager.getParticipant(callID!!)

        var proxyVideoRenderer: ProxyVideoSink? = null

        // A kind other than "audio" or "video" matches no branch, so the renderer stays null and
        // only the participant check below runs.
        when (rtpReceiver?.track()?.kind()) {
            "audio" -> {
                val audioTrack = rtpReceiver?.track() as AudioTrack
                // New tracks take the current flag, so an earlier enableRemoteAudio call also
                // covers tracks that arrive later.
                // Keyed by call id; a second audio track for the same id replaces the first in the
                // map.
                synchronized(audioTracks) {
                    audioTrack.setEnabled(enableAudio.get())
                    audioTracks.put(callID, audioTrack)
                }
                onAudioTrackAvailable(callID)
            }

            "video" -> {
                VCLogger.print("SfuMediaTrackManager", "onTrackAvailable   enableAudioOnlyCall: '" + params.enableAudioOnlyCall + "'")
                // When this branch is skipped, proxyVideoRenderer stays null and the container
                // sent below carries no remote view.
                if (params.enableAudioOnlyCall == false) {
                    proxyVideoRenderer = ProxyVideoSink(callID, participant?.name)
                    val track = rtpReceiver?.track() as VideoTrack
                    track.addSink(proxyVideoRenderer)
                } else {
                    VCLogger.print("SfuMediaTrackManager", "onTrackAvailable   in Audio only not adding videotrack")
                }
            }
        }

        VCLogger.print("SfuMediaTrackManager", "onTrackAvailable  participant name :'" + participant?.name + "'")

        // Audio tracks also reach here and emit an onVideo event with a null remote view. A
        // participant who is unknown or has no name produces no event at all.
        if (participant != null && participant.name != null) {
            onVideoNewImplementation(
                MediaContainer(
                    callID, VideoType.SFU_VIDEO,
                    participant.name!!,
                    remoteView = proxyVideoRenderer)
            )
        } else {
            VCLogger.print("SfuMediaTrackManager", "onTrackAvailable but not updating , participant name is 'null'")
        }
    }


    override fun enableRemoteAudio(enable: Boolean) {
        // The flag is stored before the lock is taken. A track arriving at the same moment either
        // reads the new value or is already in the map when this loop runs, so no track keeps a
        // stale setting.
        enableAudio.set(enable)
        VCLogger.print("SfuMediaTrackManager", "Enabling / disabling of all audio track enable $enable");
        synchronized(audioTracks) {
            for ((_, track) in audioTracks) {
                track.setEnabled(enable)
            }
        }
    }


    private fun onVideoNewImplementation(mediaContainer: MediaContainer) {
        params.conferenceEvents.onVideo(
            id = mediaContainer.id,
            type = VideoType.SFU_VIDEO,
            eglBase = params.eglBase,
            container = mediaContainer)
    }


    /**
     * Only the first track seen for a user is kept in the map, but any later track still gets a
     * new sink while there is room. Rendering is capped by MAXIMUM_VIDEO: with 4 sinks already
     * listed, the track is stored but not subscribed or rendered.
     */
    private fun onVideoTrack(track: VideoTrack, userId: String) {
        if (!videoTrackHashMap.containsKey(userId))
            videoTrackHashMap.put(userId, VideoTrackContainer(id = userId, videoTrack = track))

        if (renderingRemoteVideos.size < MAXIMUM_VIDEO) {
            subscribeTrack(userId, "video")

            val participant = particpants.firstOrNull { it.callID == userId }

            val proxyVideoRenderer = ProxyVideoSink(userId, participant?.name)
            videoTrackHashMap[userId]?.subscribed = true
            videoTrackHashMap[userId]?.videoSink = proxyVideoRenderer
            track.addSink(proxyVideoRenderer)
            renderingRemoteVideos.add(proxyVideoRenderer)
            // A copy is passed so that the coroutine logs a snapshot, even if the live list
            // changes before the main-thread job runs.
            val clone = ArrayList<ProxyVideoSink>()
            clone.addAll(renderingRemoteVideos)
            arrangeLayout(clone)
        }
    }


    private fun arrangeLayout(remoteVideos: ArrayList<ProxyVideoSink>) {
        // Only logs the live list size and both lists; nothing is laid out here.
        threadBox.main.launch {
            VCLogger.printi(
                "SfuMediaTrackManager",
                "onRemoteVideos size : ${renderingRemoteVideos.size}  remte clone :" +
                        "$remoteVideos render :  $renderingRemoteVideos")
        }
    }


    private fun onAudioTrackAvailable(id: String) {
        executor.execute {
            subscribeTrack(id, "audio")
        }
    }


    /**
     * The request is serialized to JSON with Gson on the caller's thread, and only the network
     * send is moved to the IO dispatcher.
     */
    private fun subscribeTrack(id: String, type: String) {
        val subscribe: Subscribe = Subscribe(id, type)
        var data: String = CommonUtils.GSON.toJson(subscribe)
        VCLogger.printi("SfuMediaTrackManager", data);
        threadBox.io.launch {
            sfuSignalling.sendEvents("consumer-subscribe", data)
        }
    }
}
