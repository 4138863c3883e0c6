package vc.lib.core.lib.data

/**
 * A session description on the wire: its text and its type ("offer" or "answer").
 */
data class Sdp(val sdp: String?, val type: String?)
