/*
 * Handles the video-call action for a chat as a plain no-argument function object, so an instance
 * can be passed wherever a () -> Unit click handler is expected.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.utils.Constants

import kotlin.jvm.internal.Ref

/**
 * The call-entity and dialog holders are Ref.ObjectRef wrappers, and their element is read when
 * the action runs, not when it is constructed.
 */
internal class ChatScreenVideoCallAction(
    private val focusManager: FocusManager?,
    private val keyboardController: SoftwareKeyboardController?,
    private val notBlocked: Boolean,
    private val callInProgressMessageEntity: Ref.ObjectRef<MutableState<MessageEntity?>>,
    private val showCallInProgresDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private val chatId: String,
    private val showUnBlockDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private val conversationWithDetailsItem: State<ConversationWithDetailsEntity?>,
) : Function0<Unit> {
    override fun invoke() {
        // Focus and keyboard are dismissed first in both branches, before any dialog is shown or
        // call started.
        focusManager?.clearFocus()
        keyboardController?.hide()
        if (notBlocked) {
            // A missing conversation or entity falls back to an empty id for the in-progress call
            // lookup.
            callInProgressMessageEntity.element.value = chatBaseViewModel.getInProgressCallMessageEntity(
                conversationWithDetailsItem.value?.conversationEntity?.id ?: ""
            )
            showCallInProgresDialog.element.value = callInProgressMessageEntity.element.value != null
            // A new video call is placed only when no in-progress call message was found;
            // otherwise the dialog flag set just above shows the call-in-progress dialog instead.
            if (callInProgressMessageEntity.element.value == null) {
                chatBaseViewModel.makeCall(
                    Constants.CALL_TYPE_VIDEO,
                    chatId
                )
            }
        } else {
            // Blocked conversations skip the call lookup and only raise the unblock dialog.
            showUnBlockDialog.element.value = true
        }
    }
}
