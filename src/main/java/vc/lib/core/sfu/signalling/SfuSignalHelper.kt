package vc.lib.core.sfu.signalling

import com.jalronex.vcp2plibrary.data.json.CandidateData
import org.webrtc.SessionDescription
import vc.lib.core.interfaces.IPeerManager
import vc.lib.core.lib.PeerType
import vc.lib.core.lib.SignalHelper
import vc.lib.core.lib.data.Sdp
import vc.lib.entity.Candidates
import vc.lib.entity.Mode
import vc.lib.entity.User
import vc.lib.entity.WaitingRoom
import vc.lib.utils.CommonUtils
import vc.lib.utils.VCLogger

/**
 * SFU negotiation: an active participant offers its media on the "-producer" peer; the server
 * offers the others' media on the "-consumer" peer, which answers. The common events are handled
 * by SignalHelper first.
 */
class SfuSignalHelper : SignalHelper() {
    /** The mode the local media was last set up for. */
    private var mediaMode = ""

    override fun onSignal(event: String, data: String) {
        super.onSignal(event, data)
        when (event) {
            "success" -> afterMediaInit { initConnection(data) }
            "mode" -> afterMediaInit { changeMode(CommonUtils.GSON.fromJson(data, Mode::class.java).mode) }
            "waiting-room" -> if (CommonUtils.GSON.fromJson(data, WaitingRoom::class.java).waiting) {
                afterMediaInit { peers().closePeer(CONSUMER) }
            }
            SfuSignalling.PRODUCER_ANSWER -> peers().setRemoteDescription(PRODUCER, description(SessionDescription.Type.ANSWER, data))
            SfuSignalling.CONSUMER_OFFER -> peers().createPeer(
                User(PeerType.SFU, CONSUMER, CONSUMER, false), description(SessionDescription.Type.OFFER, data)
            )
            SfuSignalling.PRODUCER_ICE -> peers().onIce(PRODUCER, candidate(data))
            SfuSignalling.CONSUMER_ICE -> peers().onIce(CONSUMER, candidate(data))
        }
    }

    /** Runs after the work that the common handling queued for the same event (media set-up). */
    private fun afterMediaInit(task: () -> Unit) {
        paramBox.params.activity.runOnUiThread { threadBox.executor.execute(task) }
    }

    private fun initConnection(data: String) {
        mediaMode = CommonUtils.GSON.fromJson(data, vc.lib.entity.ConnectionData::class.java).type ?: ""
        if (mediaMode == CommonUtils.MODE_ACTIVE) createProducer()
    }

    private fun changeMode(mode: String) {
        if (mode == mediaMode) return
        mediaMode = mode
        initlizeSelfMediaStream(mode)
        if (mode == CommonUtils.MODE_ACTIVE) createProducer()
    }

    private fun createProducer() {
        VCLogger.printi(TAG, "Creating producer peer ...")
        peers().createPeer(User(PeerType.SFU, PRODUCER, paramBox.params.myId, true), null)
    }

    private fun peers(): IPeerManager = scope.get()

    private fun description(type: SessionDescription.Type, data: String) =
        SessionDescription(type, CommonUtils.GSON.fromJson(data, Sdp::class.java).sdp)

    /** The server sends a candidate alone or wrapped as Candidates {data, from, to}. */
    private fun candidate(data: String): CandidateData? {
        val wrapped = CommonUtils.GSON.fromJson(data, Candidates::class.java)
        return wrapped?.data ?: CommonUtils.GSON.fromJson(data, CandidateData::class.java)
    }

    companion object {
        private const val TAG = "SfuSignalHelper"
        const val PRODUCER = "-producer"
        const val CONSUMER = "-consumer"
    }
}
