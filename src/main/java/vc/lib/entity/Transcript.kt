/*
 * Holds one transcript entry as nullable fields; only `final` can be changed after construction.
 */
package vc.lib.entity

data class Transcript(
    val callID: String?,
    var `final`: Boolean?,
    val langCode: String?,
    val transcript:String?,
    val transcriptionID: String?,
    val type: String?,
    val name: String?,
    val participantID: String?,
    val timestamp: String?
)
