/*
 * Turns WebRTC stats reports into connection-quality events. process hands each report to two IO
 * coroutines. One derives the video packet-loss percentage since the previous report; the other
 * passes the report to the audio handler. Each loss value joins a rolling window of up to
 * SAMPLE_SIZE samples, and the window's average picks a NetworkStatMessage. onQualityUpdate is
 * posted on the UI thread only when that status differs from the last one sent. The previous
 * counters, NaN count and window are instance fields kept across calls.
 */
package vc.lib.core.stat

import android.os.Handler
import android.os.Looper
import java.math.BigInteger
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.webrtc.RTCStatsReport
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.builders.ConfernceParam
import vc.lib.utils.VCLogger

class StatReportProcessor : KoinScopeComponent {
    /**
     * The mid value of a probe stream; reports with this mid are left out of the loss calculation.
     */
    private val PROBATOR_SSRC = "probator"
    private var bytesSentPrevious = BigInteger("0")
    private var IO_SCOPE = CoroutineScope(Dispatchers.IO)
    /**
     * Holds recent loss percentages averaged by processVideoStat, oldest removed first.
     */
    var jitterList: Queue<Double> = LinkedList()
    override val scope: Scope
        get() = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)

    var handler = Handler(Looper.getMainLooper())
    val paramBox: ConferenceParamBox = scope.get()
    val threadBox: VConsolThreadBox = scope.get()
    /**
     * Counts consecutive NaN loss results; any numeric result resets it to 0.
     */
    var nan_count = 0
    val MINIMUM_NAN_TO_FIREEVENT = 20
    var params: ConfernceParam = paramBox.params
    private var SAMPLE_SIZE = 20

    private val VERY_POOR_NETWORK_TRY_ANOTHERETWORK = "Very poor connection, Please try another network."
    private val VERY_POOR_NETWORK_SWITCH_TO_AUDIO = "Poor internet ,try to switch audio only call"
    private val MODERATE = "Moderate connection."
    private val EXCELLENT = "Excellant"

    /**
     * Last status delivered; starting at BEST means an initial BEST average fires no event.
     */
    var prev_status = NetworkStatMessage.BEST

    fun process(stats: RTCStatsReport) {
        if (params.debugPeerConnection) {
            params.activity.runOnUiThread {
                params.conferenceEvents.onPeerStatReport(stats)
            }
        }

        VCLogger.print(TAG, "process called.")
        IO_SCOPE.launch {

            // A null result means the report had no matching inbound video entry, so the video
            // path does nothing for it.
            processVideoStatReport(stats)?.let { result ->
                VCLogger.print(
                    TAG, "Loss percentage is:$result ,NaN count : $nan_count if it is NaN sending default 1% packet loss"
                )
                var lossPercentage = result
                // NaN comes from 0/0 when neither lost nor received packets changed since the last
                // report; such a sample counts as 1% loss.
                if (result.isNaN()) {
                    lossPercentage = 1.0
                    nan_count += 1
                } else {
                    VCLogger.print(TAG, "Resetting  NaN($nan_count) counter  to '0'")
                    nan_count = 0
                }

                // After 20 consecutive NaN reports, each further one counts as 100% loss, pushing
                // the average toward the worst band.
                if (nan_count >= MINIMUM_NAN_TO_FIREEVENT) {
                    VCLogger.print(TAG, "Sending disconnect message due to high NaN count $nan_count")
                    lossPercentage = 100.0
                }

                processVideoStat(lossPercentage)

            }

        }

        IO_SCOPE.launch {
            processAudioStat(stats)
            VCLogger.print(TAG, "process called. audio stat")

        }
    }


    /**
     * Process RTCStatsReport object and returns loss percentage.
     * 1. Filter video inbound report
     * 2. Pick first report available
     */
    var arrayListIter = 0
    private fun processVideoStatReport(stats: RTCStatsReport): Double? {

        // Keeps inbound-rtp entries whose member values include "video"; getValue throws if such
        // an entry lacks a "mid" member.
        val inbound = stats.statsMap.entries.filter {
            it.value.type == "inbound-rtp"
                    && it.value.members.containsValue("video")
                    && !it.value.members.getValue("mid").equals(PROBATOR_SSRC)
        }

        val items = inbound.firstOrNull()?.value?.members ?: return null
        val packetsLost = items.entries.firstOrNull { it.key == "packetsLost" }?.value.toString().toDouble()
        val packetsReceived = items.entries.firstOrNull { it.key == "packetsReceived" }?.value.toString().toDouble()

        // The counters are cumulative, so loss is measured per interval; on the first call the
        // previous values are 0 and the totals are used as-is.
        val currentLoss = packetsLost - prevPackLoss
        val currentPktReceived = packetsReceived - prevReceivedPkt


        prevPackLoss = packetsLost
        prevReceivedPkt = packetsReceived


        // Example: 5 new lost and 95 new received give 5 / (5 + 95) * 100 = 5.0.
        val lossPercentage = (currentLoss / (currentLoss + currentPktReceived)) * 100

        if (params.debugPeerConnection) {
            VCLogger.print(
                TAG,
                "Packet \n" +
                        "Total loss/received: $packetsLost/$packetsReceived\n \n" +
                        "Current loss/received : $currentLoss/$currentPktReceived\n \n" +
                        "Loss percentage : $lossPercentage\n"
            )
        }

        return lossPercentage
    }

    /**
     * Logs how many bytes the transport entry "RTCTransport_0_1" sent since the previous call,
     * storing the new total for the next difference.
     */
    private fun deepProcess(stats: RTCStatsReport) {
        val transportStats = stats.statsMap["RTCTransport_0_1"]
        val bytesSent = transportStats?.members?.get("bytesSent") as BigInteger
        val diff = bytesSent.subtract(bytesSentPrevious)
        bytesSentPrevious = bytesSent

        VCLogger.print(TAG, "Stat Report byte sent differnce $diff.")
    }

    private fun processVideoStat(lossPercentage: Double) {

        // Drops the oldest sample so the window never exceeds SAMPLE_SIZE entries.
        if (jitterList.size >= SAMPLE_SIZE) {
            jitterList.remove()
        }

        jitterList.add(lossPercentage)
        var status: NetworkStatMessage = NetworkStatMessage.BEST
        var msg = ""
        var averageLoss = jitterList.average()




        // Bands are checked top-down, so exactly 50.1 is the worst band and exactly 40.1 is the
        // switch-to-audio band. An average of 45 gives POOR_SWITCH_TO_AUDIO; one from 20 up to but
        // not including 20.1 keeps status BEST with "Not in list".
        if (averageLoss >= 50.1) {
            msg = VERY_POOR_NETWORK_TRY_ANOTHERETWORK
            status = NetworkStatMessage.VERY_POOR_TRY_ANOTHER_NETWORK
        } else if (40.1 <= averageLoss && averageLoss <= 50.1) {
            status = NetworkStatMessage.POOR_SWITCH_TO_AUDIO
            msg = VERY_POOR_NETWORK_SWITCH_TO_AUDIO
        } else if (20.1 <= averageLoss && averageLoss <= 40.1) {
            status = NetworkStatMessage.MODERATE
            msg = MODERATE
        } else if (averageLoss < 20) {
            status = NetworkStatMessage.BEST
            msg = EXCELLENT
        } else {
            msg = "Not in list"
        }

        VCLogger.print(TAG, "Average: $averageLoss : message: $msg")
        val finalStatus = status
        val finalMsg = msg
        // Events fire only on a status change, so a steady average produces one callback.
        if (prev_status != finalStatus) {
            VCLogger.print(
                TAG, "Event fired"
            )
            prev_status = finalStatus
            paramBox.params.activity.runOnUiThread {
                paramBox.params.conferenceEvents.onQualityUpdate(
                    finalMsg, finalStatus
                )
            }
        } else {
            VCLogger.print(
                TAG, "Event not fired to "
            )
        }
    }

    /**
     * Cumulative lost and received counts from the previous report, used for the per-interval
     * deltas.
     */
    var prevPackLoss = 0.0
    var prevReceivedPkt = 0.0
}
