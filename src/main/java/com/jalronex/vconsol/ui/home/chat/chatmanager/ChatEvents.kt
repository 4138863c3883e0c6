/*
 * Receives chat events such as sync state, typing, participant search results, conversation and
 * group creation, file actions, forwarding, group membership changes and offline message sending.
 * Every method has an empty default body, so an implementer overrides only the events it handles
 * and the rest do nothing.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipants
import com.jalronex.vconsol.ui.home.chat.data.TypingData
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

interface ChatEvents {
    /**
     * The flag carries the initial sync state.
     */
    fun initialSyncing(value:Boolean){}
    fun lastMessageWithDetails(messageWithFiles: MessageWithFiles, conversationWithDetailsEntity: ConversationWithDetailsEntity){}
    fun mutedConversationIncomingCall(conversationWithDetailsEntity: ConversationWithDetailsEntity, messageEntity: MessageEntity){}
    fun onTypingEvent(typingData: TypingData){}
    fun searchParticipantsResult(chatParticipants: ChatParticipants){}
    fun callCreated(chatConversation: ChatConversation, callType:String){}
    fun oneToOneConversationCreated(chatConversation: ChatConversation){}
    fun groupCreationSuccess(chatConversation: ChatConversation){}
    fun groupCreationFail(message: String){}
    fun downloadFile(message: MessageWithFiles){}
    fun openFile(messageWithFiles: MessageWithFiles){}
    /**
     * The conversation is nullable, so an implementation must handle a call with no target
     * conversation.
     */
    fun forwardToSingleConversation(chatConversation: ChatConversation?){}
    /**
     * Both ids are plain strings.
     */
    fun participantRemoveFromGroupComplete(conversationId:String, participantsId: String){}
    fun leaveGroupSuccess(conversationId:String){}
    fun fileUploadError(message: String){}
    fun onGettingAllFailedMessages(){}
    fun onAllOfflineMessageSendingDone(){}
}
