/*
 * Drives the SDP handshake of one SFU peer. Each created local description has its
 * video-orientation extension lines removed before it is applied. Each successful set then decides
 * whether the local SDP is sent through SfuPeerEventManager and whether queued ICE candidates can
 * be added. Follow-up work for both callbacks runs on the VConsolThreadBox executor. A remote
 * description that arrives while a local one is pending is held in peer.newRemoteDescription and
 * applied after the local one is set. Create and set failures are forwarded to onIceError.
 */
package vc.lib.core.sfu.peer

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.core.lib.Peer
import vc.lib.utils.CommonUtils
import vc.lib.utils.VCLogger

class SfuSdpObserver(val peer: Peer) : SdpObserver, KoinScopeComponent {
    private val koin = getKoin()

    override val scope: Scope = koin.getScopeOrNull(ConferenceScope.CONF_SCOPE)
        ?:koin.createScope(
            ConferenceScope.CONF_SCOPE,
            TypeQualifier(ConferenceScope::class),
        )

    private val conferenceParamBox:ConferenceParamBox = scope.get()
    private val vConsolThreadBox: VConsolThreadBox = scope.get()
    /**
     * Resolved from the conference scope; every SDP result and failure of this peer is reported to
     * it.
     */
    private val iPeerEvents: SfuPeerEventManager = scope.get()
    var params = conferenceParamBox.params
    /**
     * Any line of the local SDP containing this extension URI is removed before the description is
     * applied.
     */
    val REMOVE_STRING_TO_SOLVE_ORIENTATION_ISSUES = "urn:3gpp:video-orientation"

    override fun onCreateSuccess(sessionDescription: SessionDescription?) {
        VCLogger.printi("SfuSdpObserver","onCreateSuccess type: ${sessionDescription?.type} sdp : ${sessionDescription?.description} ")
        vConsolThreadBox.executor.execute {
            if (peer.peerConnection != null) {
                VCLogger.printi("SfuSdpObserver","Setting local sdp of type(Modified) 1 ${sessionDescription?.type} SDP : ${sessionDescription?.description} new sdp :${peer?.newRemoteDescription}")
                //Todo : Remove hard coded string
                val strippedSdp = CommonUtils.searchAndRemoveLineOfStringContaines(REMOVE_STRING_TO_SOLVE_ORIENTATION_ISSUES,sessionDescription?.description)
                // The original type is kept and only the text is replaced by the stripped version.
                val description = SessionDescription(
                    sessionDescription?.type,
                    strippedSdp)
                VCLogger.printi("SfuSdpObserver","onCreateSuccess after modification for solving orientation issue type: ${description?.type} sdp : ${description?.description} ")

                // Passing this observer means onSetSuccess or onSetFailure follows for the local
                // description.
                peer.peerConnection!!.setLocalDescription(this, description)
                //set remote sdp that is queued here
                //once we got answer, we set the remoteSDP
                if (peer.newRemoteDescription != null) {
                    val answerSDP = peer.newRemoteDescription
                    VCLogger.printi("SfuSdpObserver","Setting local sdp of type(Modified) 3 ${answerSDP?.type} SDP : ${answerSDP?.description}")

                    peer.remDescriptionInProgress.set(false)
                    peer.newRemoteDescription = null
                    peer.retrySetRemoteDescription(answerSDP)
                    peer.createAnswer()
                }else{
                    peer.remDescriptionInProgress.set(false)
                }
            } else {
                // Without a peer connection the description cannot be applied, so the failure
                // reaches the event manager as an ICE error.
                iPeerEvents.onIceError(peer, "Sdp setting failed")
                VCLogger.printe("SfuSdpObserver","Setting local sdp of type failed ${sessionDescription?.type}")
            }
            VCLogger.print("SfuSdpObserver","Setting local sdp of type :${sessionDescription?.type}  peer ${peer.peerConnection} error ${peer.iceError}")
        }

    }

    override fun onSetSuccess() {
        VCLogger.printi("SfuSdpObserver","onSetSuccess")
        vConsolThreadBox.executor.execute {
            // Once an ICE error is flagged on a live connection, later set results are ignored,
            // and remDescriptionInProgress keeps its value.
            if (peer.peerConnection != null && peer.iceError) {
                VCLogger.printe("SfuSdpObserver","onSetSuccess returning ...peerConnection:  ${peer.peerConnection}  error : ${peer.iceError}"
                )
                return@execute
            }
            // For the initiator, a missing remote description means the local offer was just set,
            // so it is sent. Otherwise the remote answer was set, so queued candidates can now be
            // added.
            if (peer.initiator) {
                // For offering Peer connection we first create offer and set
                if (peer?.peerConnection?.remoteDescription == null) {
                    iPeerEvents.onSdpCreateSuccess(
                        peer,
                        peer.peerConnection?.localDescription
                    )
                } else {
                    peer.rmDescriptionAvailable = true
                    drainCandidates()
                }
            } else {
                // For Answering Peer connection we aleready set remote sdp before create answer
                if (peer.peerConnection?.localDescription != null && !peer.iceError) {
                    iPeerEvents.onSdpCreateSuccess(
                        peer,
                        peer.peerConnection?.localDescription
                    )
                    drainCandidates()
                }else{
                    peer.rmDescriptionAvailable = true
                }

            }

            // Cleared on every path that gets past the early return.
            peer.remDescriptionInProgress.set(false)
            VCLogger.printi("SfuSdpObserver","Successfully set sdp initiator : ${peer.initiator}")

        }
    }

    /**
     * Creation failures reach the event manager as ICE errors, where they are only logged.
     */
    override fun onCreateFailure(message: String?) {
        VCLogger.printe("SfuSdpObserver","onCreateFailure message : $message")
        iPeerEvents.onIceError(peer, "onCreateFailure message : $message")
    }

    override fun onSetFailure(message: String?) {
        VCLogger.printe("SfuSdpObserver","onSetFailure message $message")
        iPeerEvents.onIceError(peer, "onSetFailure message : $message")
    }
    /**
     * Adds every candidate queued before the remote description was available, then empties the
     * queue. With no connection each add is skipped, but the queue is still cleared.
     */
    private fun drainCandidates() {

        val candidates = peer.queuedIceCandidate

        VCLogger.print("SfuSdpObserver","drain candidates called .. size : ${peer.queuedIceCandidate.size}")
        for (candidate in peer.queuedIceCandidate) {
           peer.peerConnection?.addIceCandidate(candidate)
        }
        peer.queuedIceCandidate.clear()
    }


}
