/*
 * Names the dotted string values, each starting with "conversation.", for the kind of change a
 * conversation event carries.
 */
package com.jalronex.vconsol.ui.home.chat.data

object ConversationEventTypes {
    val CONVERSATION_MESSAGE = "conversation.message"
    val CONVERSATION_CREATED = "conversation.created"
    val CONVERSATION_MEMBER = "conversation.member"
    val CONVERSATION_NAME = "conversation.name"
    val CONVERSATION_DESCRIPTION = "conversation.description"
    val CONVERSATION_CALL = "conversation.call"
    val CONVERSATION_LOGO = "conversation.logo"
    /**
     * This value starts with CONVERSATION_LOGO's string, so a prefix match on the logo value also
     * matches deletion.
     */
    val CONVERSATION_LOGO_DELETED = "conversation.logo.deleted"
    val CONVERSATION_ENCRYPTED = "conversation.encrypted"
    val CONVERSATION_CLEAR = "conversation.clear"
    val CONVERSATION_DELETED = "conversation.deleted"
    val CONVERSATION_CONFIG = "conversation.config"
}
