// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): one media
// section (mid, kind, direction) with its sender and receiver.
package org.webrtc;

public class RtpTransceiver {
    public enum RtpTransceiverDirection {
        SEND_RECV("sendrecv"), SEND_ONLY("sendonly"), RECV_ONLY("recvonly"), INACTIVE("inactive"), STOPPED("inactive");

        final String sdp;

        RtpTransceiverDirection(String sdp) {
            this.sdp = sdp;
        }

        boolean sends() {
            return this == SEND_RECV || this == SEND_ONLY;
        }

        static RtpTransceiverDirection fromSdp(String value) {
            for (RtpTransceiverDirection d : values()) if (d.sdp.equals(value)) return d;
            return SEND_RECV;
        }

        /** The direction seen from the other side. */
        RtpTransceiverDirection reversed() {
            switch (this) {
                case SEND_ONLY: return RECV_ONLY;
                case RECV_ONLY: return SEND_ONLY;
                default: return this;
            }
        }
    }

    private final String kind;
    private String mid;
    private RtpTransceiverDirection direction;
    private final RtpSender sender;
    private final RtpReceiver receiver;

    RtpTransceiver(String kind, RtpTransceiverDirection direction, RtpSender sender, RtpReceiver receiver) {
        this.kind = kind;
        this.direction = direction;
        this.sender = sender;
        this.receiver = receiver;
    }

    public String getMid() {
        return mid;
    }

    void setMid(String mid) {
        this.mid = mid;
    }

    public String getKind() {
        return kind;
    }

    public RtpTransceiverDirection getDirection() {
        return direction;
    }

    /**
     * Overwrites any direction, even STOPPED, and returns nothing; WebRTC's setDirection returns a
     * boolean and fails on a stopped transceiver.
     */
    public void setDirection(RtpTransceiverDirection direction) {
        this.direction = direction;
    }

    public RtpSender getSender() {
        return sender;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }

    public boolean isStopped() {
        return direction == RtpTransceiverDirection.STOPPED;
    }

    /**
     * This only marks the direction, whereas WebRTC also stops sending and receiving media.
     */
    public void stop() {
        direction = RtpTransceiverDirection.STOPPED;
    }
}
