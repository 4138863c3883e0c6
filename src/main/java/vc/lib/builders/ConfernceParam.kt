/*
 * Holds the settings for one conference session: caller-supplied options plus state derived at
 * construction, namely the ICE server list, default video and audio params, a per-instance EGL
 * context and the peer connection params. Property initializers run first, in declaration order,
 * so the ICE list is built before init runs. Init then reports the EGL context through
 * conferenceEvents on the UI thread and copies the default videoParams and audioParams into
 * peerConnectionParams. Later changes to videoParams or audioParams do not reach
 * peerConnectionParams unless it is reassigned.
 */
package vc.lib.builders

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.LifecycleOwner

import okhttp3.internal.immutableListOf

import org.webrtc.EglBase
import org.webrtc.PeerConnection

import vc.lib.OnConferenceEvents
import vc.lib.builders.params.AudioParams
import vc.lib.builders.params.Configuration
import vc.lib.builders.params.IceServers
import vc.lib.builders.params.SignallingParams
import vc.lib.builders.params.VideoParams
import vc.lib.core.params.PeerConnectionParams
import vc.lib.core.video.VideoAPI
import vc.lib.utils.VCLogger

data class ConfernceParam(
        val debugPeerConnection: Boolean = false,
        val enableAudioOnlyCall: Boolean = false,
        val baseUrl: String,
        val activity: Activity,
        val lifecycleOwner: LifecycleOwner,
        val conferenceEvents: OnConferenceEvents,
        val serviceType: ServiceType = ServiceType.SFU,
        val cameraAPI: VideoAPI = VideoAPI.CAMERA2,
        val signallingParams: SignallingParams? = null,
        val iceServerParams: List<IceServers>? = null,
        val configuration: Configuration = Configuration(false),
        var enableVideoContent: Boolean =true
) {

    companion object {
        enum class ServiceType {
            MCU, SFU, P2P
        }
    }

    var myId: String = ""

    val iceServer: List<PeerConnection.IceServer> = prepareIceServerList(iceServerParams)

    var videoParams: VideoParams = VideoParams()

    val audioParams: AudioParams = AudioParams()

    /**
     * Created once per instance and handed to conferenceEvents in init.
     */
    val eglBase: EglBase = EglBase.create()
    internal var peerConnectionParams: PeerConnectionParams
    //Projection
    var mProjection: Intent? = null
    internal var icon: Int = 0


    var meetingID: String = ""

    var parentMeetingId: String = ""

    init {
        // runOnUiThread runs the block at once when called on the UI thread, before
        // peerConnectionParams is assigned; from any other thread it is posted.
        activity.runOnUiThread {
            conferenceEvents.onLibraryInitlized(eglBase)
            VCLogger.printi("ConfernceParam", "Library initlized ... egl ${eglBase}")
        }
        // The last constructor argument is passed as null.
        peerConnectionParams = PeerConnectionParams(
                videoParams.videoenabled,
                audioParams.enableAudio,
                videoParams.enabledLoopback,
                videoParams.enabledTracing,
                videoParams.videoWidth,
                videoParams.videoHeight,
                videoParams.videoFPS,
                videoParams.videoBitrate,
                videoParams.videoCodec,
                videoParams.hardwareEncoding,
                videoParams.flexFEC,
                audioParams.audioBitrate,
                audioParams.audioCodec,
                audioParams.enabledAudioProcessing,
                audioParams.enabledAECDump,
                audioParams.enabledOpenSLES,
                audioParams.enabledBuiltInAEC,
                audioParams.enabledBuiltInAGC,
                audioParams.enabledBuiltInNS,
                audioParams.enabledLevelControl,
                audioParams.disableWebRtcAGCAndHPF,
                audioParams.enableRtcEventLog,
                audioParams.useLegacyAudioDevice,
                null
        )
    }


    /**
     * Merges every entry into a single IceServer: URLs are concatenated, and the last non-empty
     * username and credential win. Given [stun:a] with no credentials and then [turn:b] with user
     * u and password p, the result is one server with URLs [stun:a, turn:b], user u and password
     * p.
     */
    private fun prepareIceServerList(iceparams: List<IceServers>?): List<PeerConnection.IceServer> {
        iceparams?.let {
            val size = iceparams.size
            var uri = listOf<String>()
            var userName = ""
            var credentails = ""

            for (index in 0 until size) {

                val item = iceparams[index]
                // Throws if an entry's urls is null.
                uri += item.urls!!

                if (item.username != null && item.username!!.isNotEmpty())
                    userName = item.username!!

                if (item.credential != null && item.credential!!.isNotEmpty())
                    credentails = item.credential!!
            }

            // An empty input list still gets here and yields one server with no URLs.
            return immutableListOf(
                    PeerConnection.IceServer.builder(uri)
                            .setTlsCertPolicy(PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE)
                            .setUsername(userName)
                            .setPassword(credentails)
                            .createIceServer())

        }

        // Reached only when iceparams is null.
        return ArrayList<PeerConnection.IceServer>()
    }


}
