/*
 * Picks what fills the bottom of the chat screen: the message input, an unblock prompt, or
 * nothing.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.utils.KotlinUtlis

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

internal class ChatScreenBottomContent(
    private val left: Boolean,
    private val bottomSheetState: BottomSheetState,
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester,
    private val conversationWithDetailsItem: ConversationWithDetailsEntity?,
) {
    @Composable
    fun invoke() {
        // The input is withheld when the user has left the chat or the conversation has a
        // non-empty blockedAt value.
        if (left || conversationWithDetailsItem?.conversationEntity?.blockedAt.isNullOrEmpty().not()) {
            // Only the blocked case shows a prompt; for example, left = true with blockedAt null
            // renders nothing in this area.
            if (KotlinUtlis.isNotNullOrEmpty(conversationWithDetailsItem?.conversationEntity?.blockedAt)) {
                UnblockContactView(
                    conversationId = conversationWithDetailsItem?.conversationEntity?.id ?: "")
            }
        } else {
            // Reached only when the user has not left and the conversation has no blockedAt value,
            // so the text field never appears alongside the unblock view.
            ChatTextField(bottomSheetState, scope, focusRequester)
        }
    }
}
