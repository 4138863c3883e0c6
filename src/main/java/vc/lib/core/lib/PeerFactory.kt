/*
 * Builds a connection object for each remote user according to its peer type and starts its
 * signalling step before returning it. PeerManager constructs this class in initMediaTrack with
 * the shared connection factory and the local audio and video tracks, then calls createPeer once
 * per new user id. P2P, MCU and CONTENT users all get an MCUPeer, SFU users get an SfuPeer, and
 * any other type gives null. Each new peer either creates an offer or applies the given remote
 * description, depending on user.ismyroom.
 */
package vc.lib.core.lib

import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.webrtc.AudioTrack
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack

import vc.di.ConferenceScope
import vc.lib.core.mcu.MCUPeer
import vc.lib.core.sfu.core.SfuPeer
import vc.lib.entity.User
import vc.lib.utils.VCLogger

class PeerFactory(val factory: PeerConnectionFactory, val audioTrack: AudioTrack? = null, val videoTrack: VideoTrack? = null) :
    KoinScopeComponent {
    /**
     * Resolves the same conference scope id that PeerManager uses, so both share the objects bound
     * to that scope.
     */
    override val scope: Scope = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)

    init {
        VCLogger.printi("PeerFactory", "initlizing ... ")
    }

    fun createPeer(user: User, sdp: SessionDescription?): Peer? {
        VCLogger.printi("PeerFactory", "createPeer ... for type : ${user.peerType}")
        return when (user.peerType) {
            PeerType.P2P -> {
                createMcuPeer(user, sdp)
            }
            PeerType.MCU -> {
                createMcuPeer(user, sdp)
            }
            PeerType.SFU -> {
                createSfuPeer(user, sdp)
            }
            PeerType.CONTENT -> {
                createMcuPeer(user, sdp)
            }
            else -> null
        }
    }

    private fun createMcuPeer(user: User, sdp: SessionDescription?): MCUPeer {
        VCLogger.printi("PeerFactory", "Creating MCU peer for new connection for ${user.displayname}")
        val mcuPeer = MCUPeer(user)
        // A screen-sharing user sends only its screenVideoTrack and no audio; everyone else gets
        // the local audio and video tracks held by this factory.
        if (user.screenHost) {
            mcuPeer.createPeer(factory, null, user.screenVideoTrack)
            VCLogger.printi("PeerFactory", "Creating MCU peer for content share ${user.displayname}")
        } else {
            mcuPeer.createPeer(factory, audioTrack, videoTrack)
            VCLogger.printi("PeerFactory", "Creating MCU peer for normal video ${user.displayname}")
        }
        // Of the two builders here, only the SFU path also calls createAnswer after applying the
        // remote description.
        if (user.ismyroom) mcuPeer.createOffer() else mcuPeer.setRemoteDescription(sdp)
        return mcuPeer
    }

    private fun createSfuPeer(user: User, sdp: SessionDescription?): SfuPeer {
        VCLogger.printi("PeerFactory", "Creating SFU peer for new connection for ${user.displayname}")
        val sfuPeer = SfuPeer(user)
        // Only the local producer sends the local media tracks
        if (user.id == "-producer") {
            sfuPeer.createPeer(factory, audioTrack, videoTrack)
        } else {
            sfuPeer.createPeer(factory, null, null)
        }
        if (user.ismyroom) sfuPeer.createOffer() else {
            sfuPeer.setRemoteDescription(sdp)
            sfuPeer.createAnswer()
        }
        return sfuPeer
    }

}
