package vc.lib.entity

/**
 * A shared-watching event (init, change, close) of a video, document, image or audio.
 */
data class CowatchData(
    var event: String? = null,
    var type: String? = null,
    var from: String? = null,
    var video: CowatchVideoData? = null,
    var pdf: CowatchDocData? = null,
    var image: CowatchImageData? = null,
    var audio: CowatchAudioData? = null
) {
    /** The sharing participant, looked up locally; not sent. */
    @Transient
    var fromParticipant: Participant? = null
}
