package vc.lib.core.stat

import org.webrtc.RTCStatsReport

/**
 * Log tag shared by the processor class and the top-level helpers in this package.
 */
internal const val TAG = "StatReportProcessor"

// Audio statistics are currently not evaluated.
internal fun processAudioStat(stats: RTCStatsReport) {
}
