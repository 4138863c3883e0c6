/*
 * Names the string values that tag each kind of chat content; every value starts with "message.",
 * and receipts, recordings and deletions add a further dotted segment.
 */
package com.jalronex.vconsol.ui.home.chat.data

object ConversationContentTypes {
    val CONTENT_MESSAGE = "message.text"
    val CONTENT_IMAGE = "message.image"
    val CONTENT_DOCUMENT = "message.document"
    val CONTENT_FILE = "message.file"
    val CONTENT_AUDIO = "message.audio"
    val CONTENT_VIDEO = "message.video"
    val CONTENT_LINK = "message.link"
    val CONTENT_LOCATION = "message.location"
    val CONTENT_CONTACT = "message.contact"
    val CONTENT_POLL = "message.poll"
    val CONTENT_CODE_SNIPPET = "message.codeSnippet"
    val CONTENT_MESSAGE_TYPING = "message.typing"
    val CONTENT_MESSAGE_DELIVERED = "message.receipt.delivered"
    val CONTENT_MESSAGE_SEEN = "message.receipt.seen"
    val CONTENT_MESSAGE_REPLY = "message.reply"
    val CONTENT_MESSAGE_REACTION = "message.reaction"
    val CONTENT_AUDIO_RECORD = "message.recording.audio"
    val CONTENT_VIDEO_RECORD = "message.recording.video"
    /**
     * The two deletion values differ only in their last segment, so a prefix match on
     * "message.deleted" covers both.
     */
    val CONTENT_MESSAGE_DELETE_ME = "message.deleted.me"
    val CONTENT_MESSAGE_DELETE_ALL = "message.deleted.all"
    val CONTENT_MESSAGE_EDIT = "message.edit"
}
