package vc.lib.entity

/**
 * Content that was already being shared when this participant joined (in the success payload).
 */
data class AlreadyStartedContent(var contentStatusData: ContentStatusData? = null)
