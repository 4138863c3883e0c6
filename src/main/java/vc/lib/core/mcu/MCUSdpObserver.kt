/*
 * Receives WebRTC callbacks for one peer's SDP offer and answer and turns them into conference
 * events. onCreateSuccess stores a copy of the created description. It then applies that copy as
 * the local description on the shared executor, passing itself as observer, so the resulting
 * onSetSuccess comes back here. onSetSuccess tells a local application from a remote one by
 * whether localSdp is set and, for the initiator, by the peer's sdpSetSuccess flag. After a remote
 * description is applied, queued remote ICE candidates are flushed into the connection. Every
 * create or set failure, and a second create before makePreviousLocalSDPNull, is reported through
 * onIceError.
 */
package vc.lib.core.mcu

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.core.lib.Peer
import vc.lib.utils.VCLogger.Companion.print
import vc.lib.utils.VCLogger.Companion.printe
import vc.lib.utils.VCLogger.Companion.printi

class MCUSdpObserver(val peer: Peer) : SdpObserver, KoinScopeComponent {

    override val scope: Scope = getKoin().getOrCreateScope(
        ConferenceScope.CONF_SCOPE, TypeQualifier(
            ConferenceScope::class
        )
    )

    private val threadBox: VConsolThreadBox = scope.get()

    private val iPeerEvents: MCUPeerEventManager = scope.get()

    /**
     * Set on the first successful create and kept until makePreviousLocalSDPNull; being non-null
     * is what marks a later onSetSuccess as the local one.
     */
    private var localSdp: SessionDescription? = null


    override fun onCreateSuccess(sessionDescription: SessionDescription) {

        printe(TAG, "onCreateSuccess type 1: " + sessionDescription.type)
        // A second create without a reset is reported as an error and the new description is
        // dropped, so a renegotiation must call makePreviousLocalSDPNull first.
        if (localSdp != null) {
            iPeerEvents.onIceError(peer, "Multiple SDP create.")
            printe(TAG, "Multiple SDP create.")
            return
        }
        printe(TAG, "onCreateSuccess : type: 2" + sessionDescription.type)
        val sdp = SessionDescription(sessionDescription.type, sessionDescription.description)
        localSdp = sdp

        // Applying runs on the shared executor and is skipped if the connection has gone or an ICE
        // error was flagged in the meantime.
        threadBox.executor.execute(Runnable {
            if (peer.peerConnection == null || peer.iceError) {
                return@Runnable
            }
            print(TAG, "Set local SDP from " + sdp.type)
            peer?.peerConnection?.setLocalDescription(this, sdp)

        })
    }

    fun makePreviousLocalSDPNull() {
        printi(TAG, "making 'localSdp' null");
        localSdp = null;

    }

    override fun onSetSuccess() {
        print(TAG, "onSetSuccess type: $")
        threadBox.executor.execute(Runnable {
            if (peer.peerConnection == null || peer.iceError) {
                printe(TAG, "Peer SDP set error")
                return@Runnable
            }

            if (peer.initiator) {
                // The initiator first sees its own local SDP applied, then the remote answer.
                if (localSdp != null && !peer.sdpSetSuccess.get()) {
                    // Example: the local offer is applied while the flag is false, so the flag
                    // becomes true and the offer is passed on; the later answer finds the flag
                    // true and falls to the else branch, which clears it for the next round.
                    peer.sdpSetSuccess.set(true)
                    print(TAG, "Local SDP set succesfully 1")
                    iPeerEvents!!.onSdpCreateSuccess(peer, localSdp)
                } else {
                    peer.sdpSetSuccess.set(false);
                    print(TAG, "Remote SDP set succesfully 1")
                    drainCandidates()
                }
            } else {
                // A non-initiator applies the remote offer before creating its answer, so localSdp
                // is still null the first time this runs.
                if (localSdp != null) {
                    print(TAG, "Local SDP set succesfully 2")
                    iPeerEvents!!.onSdpCreateSuccess(peer, localSdp)
                } else {
                    iPeerEvents!!.onRemoteSdpSetSuccess(peer)
                    print(TAG, "onSetSuccess RemoteSDP set succesfully 2")
                    drainCandidates()
                }
            }
        })
    }

    /**
     * Remote candidates that arrived before the remote description was applied are added now, and
     * the queue is emptied so none is added twice.
     */
    private fun drainCandidates() {
        if (peer.queuedIceCandidate != null) {
            print(TAG, "Add " + peer.queuedIceCandidate.size + " remote candidates")
            for (candidate in peer.queuedIceCandidate) {
                peer?.peerConnection?.addIceCandidate(candidate)
            }
            peer.queuedIceCandidate.clear()
        } else {
            printe(TAG, "drainCandidates: getQueuedRemoteCandidates() is null")
        }
    }


    override fun onCreateFailure(s: String) {
        printe(TAG, "onCreateFailure $s")
        iPeerEvents.onIceError(peer, "SDP create failure: $s")
    }

    override fun onSetFailure(s: String) {
        printe(TAG, "onSetFailure $s")
        iPeerEvents.onIceError(peer, "SDP set failure: $s")
    }

    companion object {
        private const val TAG = "MCUSdpObserver"
    }

}
