package vc.lib.entity

/**
 * A shared audio file.
 */
data class CowatchAudioData(var title: String? = null, var url: String? = null)
