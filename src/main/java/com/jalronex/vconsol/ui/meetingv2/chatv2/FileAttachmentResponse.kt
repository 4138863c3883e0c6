/*
 * Holds an attachment response's file reference, display name and size.
 */
package com.jalronex.vconsol.ui.meetingv2.chatv2

data class FileAttachmentResponse(
    var file: String,
    var fileName: String,
    var fileSize: Int,
)
