// Part of the backend stand-in's meeting media server (see SignallingServer): the session
// descriptions it reads and writes, in the plain form the org.webrtc stand-in makes and parses
// (one m= section per track with its mid, direction and msid). No media flows (a device here).
package com.jalronex.backend.signalling

import com.jalronex.backend.routes.obj

/** One m= section: its kind ("audio"/"video"), mid, direction and, when it sends, its stream and track. */
internal data class Section(
    val kind: String,
    val mid: String,
    val direction: String,
    val stream: String? = null,
    val track: String? = null,
)

internal fun parseSdp(sdp: String?): List<Section> {
    val sections = mutableListOf<Section>()
    for (raw in (sdp ?: "").split("\n")) {
        val line = raw.trim()
        val last = sections.lastOrNull()
        when {
            line.startsWith("m=") -> sections += Section(line.substring(2).substringBefore(' '), sections.size.toString(), "sendrecv")
            last == null -> {}
            line.startsWith("a=mid:") -> sections[sections.size - 1] = last.copy(mid = line.substring(6))
            line.startsWith("a=msid:") -> {
                val ids = line.substring(7).split(" ")
                sections[sections.size - 1] = last.copy(stream = ids[0], track = ids.getOrElse(1) { ids[0] })
            }
            line.matches(Regex("a=(sendrecv|sendonly|recvonly|inactive)")) -> sections[sections.size - 1] = last.copy(direction = line.substring(2))
        }
    }
    return sections
}

internal fun writeSdp(sections: List<Section>): String = buildString {
    append("v=0\r\no=- ${System.nanoTime()} 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n")
    for (s in sections) {
        val audio = s.kind == "audio"
        append("m=${s.kind} 9 UDP/TLS/RTP/SAVPF ${if (audio) 111 else 96}\r\nc=IN IP4 0.0.0.0\r\n")
        append("a=mid:${s.mid}\r\na=${s.direction}\r\n")
        append(if (audio) "a=rtpmap:111 opus/48000/2\r\n" else "a=rtpmap:96 VP8/90000\r\n")
        if (s.track != null && s.direction.startsWith("send")) append("a=msid:${s.stream} ${s.track}\r\n")
    }
}

/** The answer to an offer of tracks sent to this server: each section is received here, none is sent back. */
internal fun receivingAnswer(offer: List<Section>): String =
    writeSdp(offer.map { Section(it.kind, it.mid, if (it.direction.startsWith("send")) "recvonly" else "inactive") })

/** The tracks an offer sends, as (kind, track id). */
internal fun sentTracks(offer: List<Section>): List<Pair<String, String>> =
    offer.filter { it.direction.startsWith("send") && it.track != null }.map { it.kind to it.track!! }

/** A description as the app reads it (vc.lib.core.lib.data.Sdp). */
internal fun sdpJson(sdp: String, type: String) = obj("sdp" to sdp, "type" to type)

/** This server's one ICE candidate (host, loopback), as CandidateData. */
internal fun serverCandidate() = obj(
    "candidate" to "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host", "sdpMid" to "0", "sdpMLineIndex" to 0,
)
