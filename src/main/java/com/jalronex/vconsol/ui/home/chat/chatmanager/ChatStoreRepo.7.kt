package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.app.Activity
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.FilesDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.MessageDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ParticipantDao
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Repository functions that run database queries and seen-status updates on
// a background scope and hand the results back to the UI thread.
class ChatStoreRepo {
    private var activity: Activity? = null

    fun updateSeenDeliveryStatusForLeftedUser(messageList: List<MessageWithFiles>) {
        CoroutineScope(Dispatchers.IO).launch {
            seenDeliveryStatusForLeftedUser(messageList, this@ChatStoreRepo)
        }
    }

    fun updateSeenDeliveryStatusForNonUpdatedNeededMessages(messageList: List<Message>, conversationID: String) {
        CoroutineScope(Dispatchers.IO).launch {
            seenDeliveryStatusForNonUpdatedNeeded(messageList, this@ChatStoreRepo, conversationID)
        }
    }

    fun updateCallSeenDeliveryStatus(messages: List<Message>) {
        messages.forEach {
            CoroutineScope(Dispatchers.IO).launch {
                messageDao?.setMessageSeen(it.id)
            }
        }
    }

    fun checkIfFileIsExist(message: MessageWithFiles, isFileExist: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val isExist = filesDao?.exists(message.messageEntity.messageKey)
            getActivity()?.runOnUiThread {
                // Only an explicit "false" from the DAO counts as missing
                isFileExist.invoke(isExist != false)
            }
        }
    }

    fun getLastCallInvitationOfConversationForCall(conversationId: String, lastCall: (MessageEntity?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val msg = messageDao?.getLastCallInvitationOfConversationForCall(conversationId)
            getActivity()?.runOnUiThread {
                lastCall.invoke(msg)
            }
        }
    }

    fun lastMessageOfCurrentConversation(conversationId: String, lastMessage: (MessageEntity?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val msg = messageDao?.getLastShowableMessagesOfConversation(conversationId)
            getActivity()?.runOnUiThread {
                lastMessage.invoke(msg)
            }
        }
    }

    fun getUnReadMessageCountOfCurrentConversation(conversationId: String, unReadMessageCount: (Int?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val msg = messageDao?.getUnreadMessageCount(conversationId)
            getActivity()?.runOnUiThread {
                unReadMessageCount.invoke(msg)
            }
        }
    }

    fun getUnreadCallMessageCount(conversationId: String, unReadCallMessageCount: (Int?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val msg = messageDao?.getUnreadCallMessageCount(conversationId)
            getActivity()?.runOnUiThread {
                unReadCallMessageCount.invoke(msg)
            }
        }
    }

    fun getParticipantsCountOfConversation(
        conversationId: String, participantCount: (Int) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val pCount = participantDao?.getParticipantCount(conversationId) ?: 0
            getActivity()?.runOnUiThread {
                participantCount.invoke(pCount)
            }
        }
    }

    var messageDao: MessageDao? = null
    private var participantDao: ParticipantDao? = null
    private var filesDao: FilesDao? = null
}
