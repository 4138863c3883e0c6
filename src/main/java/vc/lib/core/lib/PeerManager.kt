/*
 * Keeps one peer connection per user id and routes signalling events to it: creation, remote
 * descriptions, ICE candidates, media muting and teardown. initMediaTrack must run first, since it
 * stores the connection factory and local tracks and builds the PeerFactory that createPeer relies
 * on. Every public call posts its work to threadBox.executor, so the peer map is read and written
 * only inside those tasks rather than on the caller's thread. closePeer() with no id ends the
 * session: it closes every peer, disposes the factory, then releases the EGL context on the UI
 * thread.
 */
package vc.lib.core.lib

import com.jalronex.vcp2plibrary.data.json.CandidateData
import kotlinx.coroutines.launch
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack

import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.core.interfaces.IConferenceHiddenFunctions
import vc.lib.core.interfaces.IPeerManager
import vc.lib.entity.Candidates
import vc.lib.entity.MuteDataToServer
import vc.lib.entity.User
import vc.lib.utils.VCLogger

open class PeerManager : IPeerManager, KoinScopeComponent {
    override val scope: Scope = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)

    private val paramBox: ConferenceParamBox = scope.get()
    private val threadBox: VConsolThreadBox = scope.get()
    private val signalling: Signalling = scope.get()
    private var factory: PeerConnectionFactory? = null
    private var peerFactory: PeerFactory? = null
    /**
     * Keyed by user.id. An entry is added only by createPeer, removed by closePeer(id), and all
     * entries are cleared by closePeer().
     */
    private val peerConnections: MutableMap<String, Peer> = HashMap()

    private var iceCandidates: List<IceCandidate?> = emptyList()

    private var audioTrack: AudioTrack? = null
    private var videoTrack: VideoTrack? = null


    override fun initMediaTrack(
        factory: PeerConnectionFactory,
        audioTrack: AudioTrack?,
        videoTrack: VideoTrack?
    ) {
        VCLogger.printi("PeerManager", "initMediaTrack  ")
        this.factory = factory
        this.audioTrack = audioTrack
        this.videoTrack = videoTrack
        // Calling this again replaces the PeerFactory used by later createPeer calls.
        peerFactory = PeerFactory(factory, audioTrack, videoTrack)
    }


    override fun createPeer(user: User, sdp: SessionDescription?) {
        VCLogger.print("PeerManager", "creating peer connection for user ${user.id}")
        threadBox.executor.execute {
            // The first description for a user id builds a new peer. A later one for a known id is
            // applied to the existing peer, and an answer is created only when
            // setRemoteDescription reports true.
            if (!peerConnections.containsKey(user.id)) {
                VCLogger.print(
                    "PeerManager",
                    "No user peer with id '" + user.id.toString() + "' creating ..."
                )
                // Requires initMediaTrack to have run and the user's peerType to be one that
                // PeerFactory handles, because the result is forced non-null.
                peerConnections[user.id] = peerFactory?.createPeer(user, sdp)!!
            } else {
                VCLogger.printi("PeerManager", "set remote description calling  ${user.displayname}")
                val peer = peerConnections[user.id]
                val sdpSetStatus = peer?.setRemoteDescription(sdp)
                VCLogger.printi(
                    "PeerManager",
                    "set remote description called and status:  $sdpSetStatus"
                )
                if (sdpSetStatus == true && peer != null) {
                    peer.createAnswer()
                }
            }
        }
    }


    override fun closePeer(id: String) {
        threadBox.executor.execute {
            if (peerConnections.containsKey(id)) {
                val peer = peerConnections[id]
                // The peer is closed before it is removed from the map; an unknown id does
                // nothing.
                peer?.closePeer()
                peerConnections.remove(id)
            }
        }
    }

    override fun enableMedia(mediaType: VCMedia, enable: Boolean) {
        threadBox.executor.execute {
            VCLogger.printi("PeerManager", "enable media ${mediaType} " + " enable:" + enable)
            var type = ""
            // The flag sent is the inverse of enable. For example, enable = true on VIDEO turns
            // the local video track on and sends MuteDataToServer(false) with type video-muted.
            // The local track changes only if one was passed to initMediaTrack, but the message is
            // sent either way.
            val enableObj = when (mediaType) {
                VCMedia.AUDIO -> {
                    if (audioTrack != null) {
                        audioTrack!!.setEnabled(enable)
                    }
                    type = "audio-muted"
                    MuteDataToServer(!enable)
                }
                VCMedia.VIDEO -> {
                    if (videoTrack != null) {
                        videoTrack!!.setEnabled(enable)
                    }
                    type = "video-muted"
                    MuteDataToServer(!enable)
                }
                else -> {
                    null
                }
            }
            // The server message is sent in the io coroutine context, while the track change above
            // has already happened on the executor.
            threadBox.io.launch { signalling.enableMediaJob(enableObj, type) }
        }
    }



    override fun onIce(id: String, iceCandidate: Candidates?) {
        threadBox.executor.execute {
            val peer = peerConnections[id]
            var ice: IceCandidate? = null
            // A candidate without data or without sdpMLineIndex becomes null, and addIceCandidate
            // then neither adds nor queues it.
            if (iceCandidate != null && iceCandidate.data != null) {
                val inceCandidate: CandidateData = iceCandidate.data!!
                if (inceCandidate.sdpMLineIndex != null) {
                    ice = IceCandidate(
                        inceCandidate.sdpMid,
                        inceCandidate.sdpMLineIndex!!,
                        inceCandidate.candidate
                    )
                }
            }
            addIceCandidate(peer, ice)
        }
    }

    /**
     * Works like the overload above, for candidate data that arrives without the Candidates
     * wrapper.
     */
    override fun onIce(id: String, iceCandidate: CandidateData?) {
        threadBox.executor.execute {
            val peer = peerConnections[id]
            var ice: IceCandidate? = null
            if (iceCandidate != null && iceCandidate.sdpMLineIndex != null) {
                ice = IceCandidate(
                    iceCandidate.sdpMid,
                    iceCandidate.sdpMLineIndex!!, iceCandidate.candidate
                )
            }
            addIceCandidate(peer, ice)
        }
    }

    private fun addIceCandidate(client: Peer?, candidate: IceCandidate?) {
        // Once the remote description exists, stored candidates go in first and then the new one.
        // Before that, the candidate is queued on the peer. It is dropped if no peer has this id,
        // and a null candidate is dropped.
        if (client?.rmDescriptionAvailable == true) {
            if (!iceCandidates.isEmpty()) {
                iceCandidates.forEach { iceCandidate ->
                    client.addIceCandidates(iceCandidate)
                    VCLogger.printi("PeerManager", "adding ice to peer connection. ice : $iceCandidate")
                }
            }
            if (candidate != null) {
                client.addIceCandidates(candidate)
            }
        } else {
            // No remote description yet: queue the candidate on the peer
            val candidates = iceCandidates.toList().plus(candidate)
            if (candidate != null) {
                client?.queuedIceCandidate?.add(candidate)
            }
            VCLogger.printi("PeerManager", "storing ice for future. ice : $candidate")
        }
    }

    override fun setRemoteDescription(id: String, sdp: SessionDescription?) {
        threadBox.executor.execute {
            VCLogger.print(
                "PeerManager",
                "Trying to set remote description for id " + id + " sdp type : " + sdp?.type
            )
            val peer = peerConnections[id]
            // A description for an id with no peer is ignored, and unlike createPeer, no answer is
            // created here.
            peer?.setRemoteDescription(sdp)
        }
    }

    override fun closePeer() {
        threadBox.executor.execute {
            VCLogger.printi("PeerManager", "Closing peer connections ...")
            // Peers are closed before the factory that built them is disposed. The factory is then
            // set to null, so a repeated call skips dispose.
            for ((key, peer) in peerConnections) {
                peer.closePeer()
            }
            VCLogger.printi("PeerManager", "Peer connections closed.")
            peerConnections.clear()
            VCLogger.printi("PeerManager", "Peer map cleared.")
            factory?.dispose()
            factory = null
            VCLogger.printi("PeerManager", "Peer factory disposed.")
            // The EGL context is released on the activity's UI thread, and onPeerCleaningSuccess
            // is called only after that. Its listener therefore runs once the connections, the
            // factory and the EGL context are all gone.
            paramBox.params.activity.runOnUiThread {
                paramBox.params.eglBase.release()
                VCLogger.printi("PeerManager", "Eglbase released.")
                VCLogger.printi("PeerManager", "Peer connections closed succesfully")
                scope.get<IConferenceHiddenFunctions>().onPeerCleaningSuccess()
            }
        }
    }

}
