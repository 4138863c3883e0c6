package vc.lib.entity

/**
 * One running live stream: its call id (to end it), target url and notes.
 */
data class MultiBroadcastListItem(
    var callID: String? = null,
    var url: String? = null,
    private var notes: String? = null
) {
    fun getNotes(): String = notes ?: ""
}
