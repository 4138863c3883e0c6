/*
 * Tap handler for a message that can start a call. It passes the current list and index to
 * handleMessageOnClick, together with a block that checks blocking, membership and call state. A
 * blocked conversation raises the unblock dialog. Otherwise, when calls are allowed and enabled,
 * it raises either the in-progress dialog or the confirmation dialog. The Ref and State fields are
 * read only when the block runs, so changes made after construction are seen.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import com.jalronex.vconsol.utils.Constants
import kotlin.jvm.internal.Ref

internal class MessageClickAction(
    private val index: Int,
    private val messagesWithFiles: State<List<MessageWithFiles>>,
    private val notBlocked: Boolean,
    private val callEnabled: Ref.BooleanRef,
    private val callInProgressMessageEntity: MutableState<MessageEntity?>,
    private val showCallInProgresDialog: MutableState<Boolean>,
    private val showCallConfirmationDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private val showUnBlockDialog: MutableState<Boolean>,
    private val allParticipantsWithDetails: State<List<ParticipantsWithDetailsEntity>>,
    private val conversationWithDetailsItem: State<ConversationWithDetailsEntity?>
) : () -> Unit {
    override operator fun invoke() {
        handleMessageOnClick(
            messagesWithFiles = messagesWithFiles.value,
            index
        ) {
            when {
                notBlocked -> {
                    // hasLeft is null when the current user does not appear among the
                    // participants.
                    val hasLeft =
                        allParticipantsWithDetails.value.firstOrNull { it.participantEntity.userID == Constants.userId }?.participantEntity?.left

                    // Calls are allowed when the current user is still in the conversation, or when it is not a group
                    if (hasLeft != false && conversationWithDetailsItem.value?.conversationEntity?.group != false) {
                        // A missing user or a null conversation also returns here, because null
                        // does not equal false.
                        return@handleMessageOnClick
                    }
                    if (callEnabled.element) {
                        // An empty id is passed when the conversation or its entity is null.
                        callInProgressMessageEntity.value =
                            chatBaseViewModel.getInProgressCallMessageEntity(conversationWithDetailsItem.value?.conversationEntity?.id ?: "")

                        // At most one of the two dialogs is raised. A found call shows the
                        // in-progress dialog. A null result hides it and opens confirmation
                        // instead.
                        showCallInProgresDialog.value =
                            callInProgressMessageEntity.value != null

                        if (callInProgressMessageEntity.value == null) {
                            showCallConfirmationDialog.element.value = true
                        }
                    }
                }

                else -> showUnBlockDialog.value = true
            }
        }
    }
}
