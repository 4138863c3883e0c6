package com.jalronex.vconsol.utils

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import java.net.URI
import vc.lib.OnConferenceEvents
import vc.lib.builders.ConfernceParam
import vc.lib.builders.params.SignallingParams

/**
 * Builds the conference library's parameters for one meeting of this app.
 */
class CommonUtils(
    private val activity: Activity?,
    private val lifecycleOwner: LifecycleOwner,
    private val conferenceEvents: OnConferenceEvents
) {
    /**
     * The signalling server and token come from the meeting data; a "V1" media server is an MCU,
     * any other an SFU. The server's path (default /socket.io) is the socket.io path.
     */
    fun generateMeetingParameters(conferanceData: ConferanceData?): ConfernceParam {
        val activity = activity!!
        val server = URI(conferanceData?.server ?: "")
        val socketUrl = if (server.port > 0) "${server.scheme}://${server.host}:${server.port}" else "${server.scheme}://${server.host}"
        val socketPath = server.path.takeUnless { it.isNullOrEmpty() || it == "/" } ?: "/socket.io"
        val param = ConfernceParam(
            enableAudioOnlyCall = conferanceData?.audioOnlyCall == true,
            baseUrl = activity.getString(R.string.app_api_base_url),
            activity = activity,
            lifecycleOwner = lifecycleOwner,
            conferenceEvents = conferenceEvents,
            serviceType = if (conferanceData?.mediaServer == "V1") ConfernceParam.Companion.ServiceType.MCU
            else ConfernceParam.Companion.ServiceType.SFU,
            signallingParams = SignallingParams(socketUrl, socketPath, conferanceData?.token ?: ""),
            iceServerParams = conferanceData?.iceServers
        )
        param.meetingID = conferanceData?.meetingId ?: ""
        return param
    }
}
