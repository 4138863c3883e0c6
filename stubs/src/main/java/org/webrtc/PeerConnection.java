// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM). It does
// the negotiation for real: offers and answers are SDP texts made from the transceivers (one m=
// section each, with mid, direction and msid), a remote description adds the remote tracks it
// names and reports them through the observer, and once both sides are set the connection reports
// itself connected. Media packets are not carried (network media is a device here). Observer
// callbacks run on the factory's signalling thread, as in WebRTC.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class PeerConnection {
    public enum TlsCertPolicy { TLS_CERT_POLICY_SECURE, TLS_CERT_POLICY_INSECURE_NO_CHECK }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;
        public final TlsCertPolicy tlsCertPolicy;

        private IceServer(List<String> urls, String username, String password, TlsCertPolicy policy) {
            this.urls = urls;
            this.username = username;
            this.password = password;
            this.tlsCertPolicy = policy;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";
            private TlsCertPolicy policy = TlsCertPolicy.TLS_CERT_POLICY_SECURE;

            Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public Builder setTlsCertPolicy(TlsCertPolicy policy) {
                this.policy = policy;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password, policy);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    private static final String HOST_CANDIDATE = "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host";

    private final RTCConfiguration configuration;
    private final Observer observer;
    private final ExecutorService signalingThread;
    private final List<RtpTransceiver> transceivers = Collections.synchronizedList(new ArrayList<>());
    private final List<IceCandidate> remoteCandidates = Collections.synchronizedList(new ArrayList<>());
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private PeerConnectionState connectionState = PeerConnectionState.NEW;
    private boolean gathered;
    private int nextMid;
    private long packetsReceived;

    PeerConnection(RTCConfiguration configuration, Observer observer, ExecutorService signalingThread) {
        this.configuration = configuration;
        this.observer = observer;
        this.signalingThread = signalingThread;
    }

    /**
     * Returns without calling onRenegotiationNeeded, which WebRTC fires after a track is added.
     */
    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpSender sender = new RtpSender(track, streamIds);
        transceivers.add(new RtpTransceiver(track.kind(), RtpTransceiver.RtpTransceiverDirection.SEND_RECV, sender,
                new RtpReceiver(track.kind() + "-receiver-" + transceivers.size(), null)));
        return sender;
    }

    public List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public PeerConnectionState connectionState() {
        return connectionState;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        run(() -> {
            for (String kind : new String[]{"audio", "video"}) {
                String key = kind.equals("audio") ? "OfferToReceiveAudio" : "OfferToReceiveVideo";
                if ("true".equals(constraints == null ? null : constraints.get(key)) && !hasTransceiver(kind)) {
                    transceivers.add(new RtpTransceiver(kind, RtpTransceiver.RtpTransceiverDirection.RECV_ONLY,
                            new RtpSender(null, null), new RtpReceiver(kind + "-receiver-" + transceivers.size(), null)));
                }
            }
            for (RtpTransceiver t : transceivers) if (t.getMid() == null) t.setMid(String.valueOf(nextMid++));
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, writeSdp(transceivers)));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        run(() -> {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
                return;
            }
            List<RtpTransceiver> answered = new ArrayList<>();
            for (Section section : parse(remoteDescription.description)) {
                RtpTransceiver t = byMid(section.mid);
                if (t != null) answered.add(t);
            }
            // Each section repeats the local transceiver's own direction, whereas WebRTC derives
            // the answered direction from the offered one, answering sendonly with recvonly.
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, writeSdp(answered)));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        run(() -> {
            if (isClosed()) {
                sdpObserver.onSetFailure("The peer connection is closed.");
                return;
            }
            // Accepts any description in any signalling state without parsing it, where WebRTC
            // rejects one that cannot be parsed or does not fit the current state.
            localDescription = sdp;
            changeSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            // Instead of gathering candidates from the network and the configured ICE servers,
            // reports one fixed loopback host candidate with mid 0, synchronously and only after
            // the first local description.
            if (!gathered) {
                gathered = true;
                observer.onIceGatheringChange(IceGatheringState.GATHERING);
                observer.onIceCandidate(new IceCandidate("0", 0, HOST_CANDIDATE));
                observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            }
            connectWhenNegotiated();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        run(() -> {
            if (isClosed() || sdp == null || sdp.description == null) {
                sdpObserver.onSetFailure(isClosed() ? "The peer connection is closed." : "SessionDescription is NULL.");
                return;
            }
            remoteDescription = sdp;
            changeSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            List<RtpTransceiver> added = new ArrayList<>();
            Map<RtpTransceiver, String> streams = new HashMap<>();
            // Lines other than m=, a=mid, a=msid and a direction attribute are skipped, so
            // malformed SDP never fails here as it does in WebRTC.
            for (Section section : parse(sdp.description)) {
                RtpTransceiver t = byMid(section.mid);
                if (t == null) t = unassociated(section.kind);
                if (t == null) {
                    t = new RtpTransceiver(section.kind, section.direction.reversed(), new RtpSender(null, null),
                            new RtpReceiver(section.kind + "-receiver-" + transceivers.size(), null));
                    transceivers.add(t);
                }
                if (t.getMid() == null) t.setMid(section.mid);
                MediaStreamTrack current = t.getReceiver().track();
                if (section.direction.sends() && section.trackId != null
                        && (current == null || !current.id().equals(section.trackId))) {
                    t.getReceiver().setTrack(section.kind.equals("audio") ? new AudioTrack(section.trackId)
                            : new VideoTrack(section.trackId, null));
                    added.add(t);
                    streams.put(t, section.streamId);
                }
            }
            sdpObserver.onSetSuccess();
            for (RtpTransceiver t : added) {
                MediaStream stream = new MediaStream(streams.get(t));
                MediaStreamTrack track = t.getReceiver().track();
                if (track instanceof AudioTrack) stream.audioTracks.add((AudioTrack) track);
                else stream.videoTracks.add((VideoTrack) track);
                observer.onAddTrack(t.getReceiver(), new MediaStream[]{stream});
                observer.onTrack(t);
            }
            connectWhenNegotiated();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (candidate == null || isClosed()) return false;
        // Stored and never used, and accepted even before a remote description exists, where
        // WebRTC reports failure.
        remoteCandidates.add(candidate);
        return true;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        run(() -> {
            long now = System.nanoTime() / 1000;
            Map<String, RTCStats> map = new HashMap<>();
            // Invented numbers: each call adds 100 to one counter shared by all receiving tracks
            // and packetsLost stays 0, where WebRTC reports measured values.
            packetsReceived += 100;
            for (RtpTransceiver t : getTransceivers()) {
                if (t.getReceiver().track() == null) continue;
                Map<String, Object> members = new HashMap<>();
                members.put("kind", t.getKind());
                members.put("mid", t.getMid());
                members.put("packetsLost", 0L);
                members.put("packetsReceived", packetsReceived);
                String id = "RTCInboundRTP" + t.getKind() + "Stream_" + t.getMid();
                map.put(id, new RTCStats(now, "inbound-rtp", id, members));
            }
            callback.onStatsDelivered(new RTCStatsReport(now, map));
        });
    }

    public void close() {
        if (isClosed()) return;
        signalingState = SignalingState.CLOSED;
        iceConnectionState = IceConnectionState.CLOSED;
        connectionState = PeerConnectionState.CLOSED;
        for (RtpTransceiver t : getTransceivers()) t.stop();
    }

    public void dispose() {
        close();
        transceivers.clear();
    }

    private boolean isClosed() {
        return connectionState == PeerConnectionState.CLOSED;
    }

    private void run(Runnable task) {
        if (signalingThread.isShutdown()) return;
        signalingThread.execute(task);
    }

    private void changeSignalingState(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    /** Once an offer and its answer are both set, ICE connects (the candidates are local). */
    private void connectWhenNegotiated() {
        // Reports CONNECTED as soon as both descriptions exist, with no candidate exchange or
        // connectivity checks, and never moves on to DISCONNECTED or FAILED, whereas WebRTC
        // connects only once ICE checks succeed.
        if (localDescription == null || remoteDescription == null || connectionState != PeerConnectionState.NEW) return;
        connectionState = PeerConnectionState.CONNECTING;
        observer.onConnectionChange(PeerConnectionState.CONNECTING);
        iceConnectionState = IceConnectionState.CHECKING;
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        iceConnectionState = IceConnectionState.CONNECTED;
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onStandardizedIceConnectionChange(IceConnectionState.CONNECTED);
        connectionState = PeerConnectionState.CONNECTED;
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
    }

    private boolean hasTransceiver(String kind) {
        for (RtpTransceiver t : getTransceivers()) if (t.getKind().equals(kind)) return true;
        return false;
    }

    private RtpTransceiver byMid(String mid) {
        for (RtpTransceiver t : getTransceivers()) if (mid != null && mid.equals(t.getMid())) return t;
        return null;
    }

    private RtpTransceiver unassociated(String kind) {
        for (RtpTransceiver t : getTransceivers()) if (t.getMid() == null && t.getKind().equals(kind)) return t;
        return null;
    }

    private static String writeSdp(List<RtpTransceiver> sections) {
        // Writes only m=, c=, mid, direction, one codec and msid lines, without the ice-ufrag,
        // ice-pwd, fingerprint and setup lines WebRTC writes, so a real WebRTC peer would reject
        // it.
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (RtpTransceiver t : sections) {
            boolean audio = t.getKind().equals("audio");
            sdp.append("m=").append(t.getKind()).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? "111" : "96").append("\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=mid:").append(t.getMid()).append("\r\n")
                    .append("a=").append(t.getDirection().sdp).append("\r\n")
                    .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
            MediaStreamTrack track = t.getSender().track();
            if (track != null && t.getDirection().sends()) {
                List<String> streams = t.getSender().getStreams();
                sdp.append("a=msid:").append(streams.isEmpty() ? "-" : streams.get(0)).append(' ').append(track.id()).append("\r\n");
            }
        }
        return sdp.toString();
    }

    private static final class Section {
        String kind;
        String mid;
        RtpTransceiver.RtpTransceiverDirection direction = RtpTransceiver.RtpTransceiverDirection.SEND_RECV;
        String streamId;
        String trackId;
    }

    private static List<Section> parse(String sdp) {
        List<Section> sections = new ArrayList<>();
        Section current = null;
        for (String raw : sdp.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("m=")) {
                current = new Section();
                current.kind = line.substring(2).split(" ")[0];
                current.mid = String.valueOf(sections.size());
                sections.add(current);
            } else if (current != null && line.startsWith("a=mid:")) {
                current.mid = line.substring(6);
            } else if (current != null && line.startsWith("a=msid:")) {
                String[] ids = line.substring(7).split(" ");
                current.streamId = ids[0];
                current.trackId = ids.length > 1 ? ids[1] : ids[0];
            } else if (current != null && line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                current.direction = RtpTransceiver.RtpTransceiverDirection.fromSdp(line.substring(2));
            }
        }
        return sections;
    }
}
