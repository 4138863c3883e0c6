/*
 * Wraps one WebRTC PeerConnection for a single conference user and drives its offer/answer
 * exchange. initObservers must run before createPeer, createOffer or createAnswer, because the
 * lateinit observers are passed into the connection and into every SDP call. createPeer builds the
 * ICE configuration from the shared conference params, attaches local tracks according to the
 * user's content and screen-host flags, and for some peers starts periodic stats polling. The
 * offer and answer paths set transceiver directions through getRTPTranceiverDirection and pass
 * receive constraints from createMediaConstraints. closePeer stops polling and releases the
 * connection.
 */
package vc.lib.core.lib

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.Logging
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver.RtpTransceiverDirection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack

import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.builders.ConfernceParam
import vc.lib.builders.params.Configuration
import vc.lib.core.interfaces.IPeer
import vc.lib.core.stat.StatReportProcessor
import vc.lib.entity.User
import vc.lib.utils.VCLogger

private const val TAG = "Peer"

open class Peer(val user: User) : IPeer, KoinScopeComponent {
    /**
     * The getter looks up or creates the conference scope on every access; paramBox and threadBox
     * below are resolved from it once, when the Peer is constructed.
     */
    override val scope: Scope
        get() = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)

    private var statReportTimer: Timer? = null
    private val paramBox: ConferenceParamBox = scope.get()
    internal val threadBox: VConsolThreadBox = scope.get()

    lateinit var peerObserver: PeerConnection.Observer
    lateinit var sdpObserver: SdpObserver
    var factory: PeerConnectionFactory? = null
    var peerConnection: PeerConnection? = null

    internal var statProcessor: StatReportProcessor? = null

    var params = paramBox.params
    /**
     * The conference-level Configuration; createPeer declares a local variable with the same name,
     * which is why it reads preferRelay through this.configuration.
     */
    private var configuration: Configuration = params.configuration

    var initiator = false
    /**
     * Holds the SDP that arrived while another remote description was being applied; each deferred
     * call overwrites it, so only the most recent one is kept.
     */
    var newRemoteDescription: SessionDescription? = null
    var remDescriptionInProgress = AtomicBoolean(false)
    var rmDescriptionAvailable = false
    var sdpSetSuccess = AtomicBoolean(false)
    var queuedIceCandidate = ArrayList<IceCandidate>()

    /**
     * When true, createPeer returns null without building a connection; nothing in this class sets
     * it.
     */
    var iceError = false

    enum class MediaType {
        AUDIO, VIDEO
    }

    override fun initObservers(
        sdpObserver: SdpObserver?,
        peerObserver: PeerConnection.Observer?
    ) {
        VCLogger.print(TAG, "initObservers")
        // A null argument throws NullPointerException here. Skipping this call makes later access
        // to the lateinit fields throw UninitializedPropertyAccessException.
        this.peerObserver = peerObserver!!
        this.sdpObserver = sdpObserver!!
    }

    override fun createPeer(
        factory: PeerConnectionFactory,
        audioTrack: AudioTrack?,
        videoTrack: VideoTrack?
    ): PeerConnection? {
        if (iceError) {
            VCLogger.printe(TAG, "Peerconnection factory is not created")
            return null
        }
        this.factory = factory

        VCLogger.print(TAG, "Create peer connection. for  ${user.id}")
        val iceServer = params.iceServer

        // Requires RTCP muxing and uses Unified Plan, so media is managed as transceivers. ICE may
        // use all candidate types unless preferRelay limits it to relay candidates.
        var configuration = PeerConnection.RTCConfiguration(iceServer)
        configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
        configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        configuration.iceTransportsType = PeerConnection.IceTransportsType.ALL

        if (this.configuration.preferRelay)
            configuration.iceTransportsType = PeerConnection.IceTransportsType.RELAY

        peerConnection = factory.createPeerConnection(configuration, peerObserver)

        // Stats polling runs only for non-screen-host peers in an MCU service.
        if(!user.screenHost && params.serviceType == ConfernceParam.Companion.ServiceType.MCU){
            VCLogger.print(TAG, "Initiating peer stat monitoring for network bandwidth checking...")
            initStatMonitoringSystem()
        }

        Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO)
        // Every local track is added under this single stream id, so the remote side can group
        // them into one MediaStream.
        val mediatrackstreamd = listOf("ARDAMS")

        if (null!=peerConnection && user.screenHost) {
            peerConnection?.addTrack(user.screenVideoTrack, mediatrackstreamd)
            VCLogger.print(TAG, "createPeerConnection: I am a peerConnection with my content share ")
        }


        // Camera video and microphone audio are attached only for non-content users whose id is
        // not "-consumer". For example, a content user who is screen host sends only the screen
        // track, while a regular participant sends both camera and microphone.
        if (videoTrack != null && this.peerConnection!= null && !user.content && user.id != "-consumer") {
            VCLogger.print(TAG, "createPeerConnection: I am a peerConnection with my video track:" + videoTrack)
            this.peerConnection?.addTrack(videoTrack!!, mediatrackstreamd)

        } else {
            VCLogger.printe(TAG, "createPeerConnection: local video track not added : " + videoTrack + " peer " + peerConnection)
        }

        if (audioTrack != null && this.peerConnection!= null && !user.content && user.id != "-consumer") {
            this.peerConnection?.addTrack(audioTrack!!, mediatrackstreamd)
            VCLogger.print(TAG, "createPeerConnection: I am a peerConnection with my audio ")
        } else {
            VCLogger.printe(TAG, "createPeerConnection: local audio track not added : " + audioTrack + " peer " + peerConnection)
        }

        VCLogger.print(TAG, "createPeerConnection: created  peerConnection : " + peerConnection)
        return peerConnection
    }

    override fun createOffer() {
        VCLogger.print(TAG, "Creating offer : peerConnection : $peerConnection")

        initiator = true


        // audioreceive is false for content peers. enableVideo is false only when the user is both
        // content and screen host, so every other combination offers to receive video.
        val audioreceive = !user.content
        val enableVideo = !user.content || !user.screenHost

        VCLogger.print(
            TAG,
            "Creating offer Video Tranceiver : $enableVideo , Audioonly call :${params.enableAudioOnlyCall} , content : ${user.content}"
        )

        val transceiverCount = peerConnection!!.transceivers.size
        val videoDiraction: RtpTransceiverDirection = getRTPTranceiverDirection(user, MediaType.VIDEO)
        VCLogger.printi(TAG, "Peer id : ${user.id} " + " transceiverCount Count : $transceiverCount" + " videoDirection:${videoDiraction.name}")
        // Content peers carry a single transceiver whose direction follows the video direction
        if (user.content)
            peerConnection!!.transceivers[0]?.direction = videoDiraction

        VCLogger.print(TAG, "Creating answer : videoDiraction: " + videoDiraction)
        peerConnection?.createOffer(sdpObserver, createMediaConstraints(audioreceive, enableVideo ))
    }

    /**
     * Rules are checked in order, and the first match wins. For video, a content user who is not
     * host gets RECV_ONLY, a non-content user in an audio-only call gets INACTIVE, and content
     * with ismyroom gets SEND_ONLY. Everything else, such as content with screenHost true and
     * ismyroom false, gets SEND_RECV. Only the VIDEO branch is requested within this class.
     */
    private fun getRTPTranceiverDirection(user: User, type: MediaType): RtpTransceiverDirection {
        when (type) {
            MediaType.AUDIO -> {
                if (user.content ) return RtpTransceiverDirection.INACTIVE
                return RtpTransceiverDirection.SEND_RECV
            }
            MediaType.VIDEO -> {
                if ( user.content && !user.screenHost) {
                    return RtpTransceiverDirection.RECV_ONLY
                }
                if ( !user.content  && params.enableAudioOnlyCall) {
                    return RtpTransceiverDirection.INACTIVE
                }
                if( user.content && user.ismyroom) {
                    return RtpTransceiverDirection.SEND_ONLY
                }
                return RtpTransceiverDirection.SEND_RECV
            }
        }
    }

    override fun createAnswer() {
        VCLogger.print(TAG, "Creating answer ... : peerConnection : $peerConnection")

        initiator = false
        val audioreceive = !user.content
        // Unlike the offer path, video receive is turned off only for a non-content user in an
        // audio-only call.
        val enableVideo = !params.enableAudioOnlyCall || user.content
        VCLogger.print(
            TAG,
            "creatingAnswer Video Tranceiver : $enableVideo , Audioonly call :${params.enableAudioOnlyCall} , content : ${user.content}"
        )
        val videoDiraction: RtpTransceiverDirection = getRTPTranceiverDirection(user, MediaType.VIDEO)
        if (peerConnection != null) {
            val transceiverSize = peerConnection!!.transceivers.size
            // Index 1 is taken as the video transceiver; with fewer than two transceivers the
            // directions are left as they are, and only an error is logged.
            if (transceiverSize > 1) {
                peerConnection!!.transceivers[1].direction = videoDiraction
            } else {
                VCLogger.printe(
                    TAG,
                    "create answser Transceiver size: $transceiverSize, handled IndexOutOfBoundsException"
                )
            }
        } else {
            VCLogger.printe(TAG, "Creating answer ,peer connection is null")
        }

        VCLogger.print(TAG, "Creating answer : videoDiraction: $videoDiraction")
        peerConnection?.createAnswer(sdpObserver, createMediaConstraints(audioreceive, enableVideo))
    }

    override fun setRemoteDescription(sdp: SessionDescription?): Boolean {
        // Guards against overlapping remote-description calls, since applying one completes
        // asynchronously through sdpObserver. A call made while the flag is set stores its SDP in
        // newRemoteDescription and returns false. The flag is set below and is not cleared within
        // this class.
        if (remDescriptionInProgress.get()) {
            VCLogger.printe(TAG,"setRemoteDescription returning ,another already in progress.")
            newRemoteDescription = sdp
            return false
        }
        VCLogger.print(TAG,"SetRemoteDescription success")
        remDescriptionInProgress.set(true)
        VCLogger.print(TAG,"pc Id :" + peerConnection + " Local Description : " + peerConnection?.localDescription?.description)
        peerConnection?.setRemoteDescription(sdpObserver, sdp)
        return true
    }

    override fun retrySetRemoteDescription(sdp: SessionDescription?) {
        // Re-enters the same guard, so the SDP is deferred again if a description is still marked
        // in progress; the boolean result is discarded.
        setRemoteDescription(sdp)
    }

    override fun addIceCandidates(candidates: IceCandidate?) {
        VCLogger.print(TAG, "addIceCandidates . peerConnection : $peerConnection")
        // With no peer connection, the safe call drops the candidate without any error.
        peerConnection?.addIceCandidate(candidates)
    }

    override fun onTrackAvaialable(rtpReceiver: RtpReceiver?, mediaStreams: List<MediaStream>?){
        VCLogger.print(TAG, "onTrackAvaialable")
    }

    override fun closePeer() {

        // Polling is stopped for every non-screen-host peer, which covers all peers that can have
        // started it in createPeer.
        if(!user.screenHost ) {
            stopStatMonitoring()
            VCLogger.print(TAG, "Stoping monitoring peer statistics.")
        }

        peerConnection?.close()
        peerConnection?.dispose()
        // Clearing the reference turns the safe-call methods into no-ops after close; the methods
        // that use !! would throw instead.
        peerConnection = null
    }

    /**
     * Builds mandatory OfferToReceiveAudio and OfferToReceiveVideo entries whose values are the
     * strings "true" or "false".
     */
    internal fun createMediaConstraints(
        audioTrancever: Boolean,
        videoTranceiver:Boolean
    ): MediaConstraints {

        val mediaConstraints = MediaConstraints()
        val audioValues = MediaConstraints.KeyValuePair("OfferToReceiveAudio",audioTrancever.toString())
        val videoValues = MediaConstraints.KeyValuePair("OfferToReceiveVideo",videoTranceiver.toString())

        mediaConstraints.mandatory.add(audioValues)
        mediaConstraints.mandatory.add(videoValues)

        VCLogger.print(TAG,"Created MediaConstraints for audio receive : " + audioTrancever  + "  video receive : " + videoTranceiver)
        return mediaConstraints
    }

   private fun initStatMonitoringSystem(){
       VCLogger.print(TAG, "initiating stat monitor ...");
       // A new processor is created on every call, but a timer is created only when none exists,
       // so repeated calls keep a single polling schedule.
       statProcessor = StatReportProcessor()
       if(statReportTimer==null) {
           statReportTimer = Timer()
           val timerTask = object : TimerTask() {
               override fun run() {
                   VCLogger.print(TAG, "stat monitor working ...");
                   // The timer thread only hands the stats request to the shared executor, so
                   // getStats and processing run off the timer thread.
                   threadBox.executor.execute {
                       //see the stat output in logcat
                       peerConnection?.let {
                           it.getStats {
                               if (it != null) VCLogger.print(TAG, "stat report : " + it.statsMap!!.toList());

                               // CHECKING DATA FOR STAT
                               statProcessor?.process(it!!)
                           }
                       } ?:  VCLogger.print(TAG, "peer connection is 'null' getStat not calling")
                   }
               }
           }
           // The first poll runs after 1000 ms, and later polls follow every 2000 ms.
           statReportTimer?.schedule(timerTask, 1000, 2000)

       }
    }

    private fun stopStatMonitoring(){
        // The timer is cancelled and then cleared, so a later initStatMonitoringSystem call
        // creates a fresh Timer, because a cancelled Timer cannot schedule new tasks.
        statReportTimer?.let{
            it.cancel()
            statReportTimer = null
        }
    }
}
