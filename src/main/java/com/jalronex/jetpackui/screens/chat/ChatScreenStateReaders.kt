/*
 * Unwraps Compose State and MutableState holders for the chat screen's header, text field, message
 * content, options menu, search results and delete dialog, and writes new values into the mutable
 * ones. Every function is private to this file and only reads or assigns `value`, with no copying,
 * checking or defaulting. When a composable reads a value through one of these helpers, Compose
 * records that read as a dependency of the calling scope. A later assignment through a setter then
 * marks those scopes for recomposition.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.data.TypingData
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import kotlinx.coroutines.Job

// Small state readers and writers used by the chat screen's composables:
// they read or set the values kept in Compose state holders.

private fun chatPageHeaderFlag(state: MutableState<Boolean>) = state.value

private fun chatPageHeaderId(state: MutableState<Long>) = state.value

private fun chatPageHeaderTitle(state: MutableState<String>) = state.value

/**
 * This conversation holder is non-null, unlike the nullable conversation holders read by the
 * options dropdown, screen and delete dialog helpers further down.
 */
private fun chatPageHeaderConversation(state: State<ConversationWithDetailsEntity>) = state.value

private fun chatPageHeaderParticipants(state: State<List<ParticipantsWithDetailsEntity>>) = state.value

private fun chatPageHeaderTyping(state: State<Map<String, TypingData>>) = state.value

/**
 * Setters replace the whole value in one assignment, so readers see either the old value or the
 * new one and never a partial update.
 */
private fun setChatPageHeaderFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setChatPageHeaderTitle(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setChatPageHeaderId(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun chatTextFieldFlagOne(state: State<Boolean>) = state.value

private fun chatTextFieldFlagTwo(state: State<Boolean>) = state.value

private fun chatTextFieldMessages(state: State<List<MessageWithFiles>>) = state.value

private fun chatTextFieldMessage(state: State<MessageWithFiles>) = state.value

private fun chatTextFieldParticipants(state: State<List<ParticipantsWithDetailsEntity>>) = state.value

private fun chatTextFieldConversation(state: State<ConversationWithDetailsEntity>) = state.value

private fun setChatTextFieldText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun contentFlagOne(state: State<Boolean>) = state.value

private fun contentFlagTwo(state: State<Boolean>) = state.value

private fun contentFlagThree(state: State<Boolean>) = state.value

private fun contentParticipantsState(state: State<List<ParticipantsWithDetailsEntity>>) = state.value

private fun contentMessagesState(state: State<List<MessageWithFiles>>) = state.value

private fun contentMessageList(state: State<List<MessageWithFiles>>) = state.value

private fun contentCountValue(state: State<Int>) = state.value

private fun contentInputText(state: State<String>) = state.value

/**
 * A null Job is stored as given. The previous Job is neither cancelled nor joined, so a replaced
 * job keeps running unless the caller cancels it before calling this.
 */
private fun setContentJob(state: MutableState<Job?>, value: Job?) {
    state.value = value
}

private fun setContentInputText(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * The list reference is assigned as passed. Compose notices only this assignment, not later
 * changes made inside the same list object.
 */
private fun setContentMessageList(state: MutableState<List<MessageWithFiles>>, value: List<MessageWithFiles>) {
    state.value = value
}

/**
 * The holder accepts null, so every reader of the selected message must handle its absence.
 */
private fun setContentSelectedMessage(state: MutableState<MessageWithFiles?>, value: MessageWithFiles?) {
    state.value = value
}

private fun contentUsers(state: State<List<UserEntity>>) = state.value

private fun contentConversation(state: State<ConversationWithDetailsEntity>) = state.value

private fun contentParticipantsAlt(state: State<List<ParticipantsWithDetailsEntity>>) = state.value

private fun isMessageSelectedMessages(state: State<List<MessageWithFiles>>) = state.value

/**
 * This returns null whenever the holder holds null, so callers must check before using the
 * conversation.
 */
private fun chatOptionsDropdownConversation(state: State<ConversationWithDetailsEntity?>) = state.value

private fun chatOptionsInHeaderMessages(state: State<List<MessageWithFiles>>) = state.value

private fun chatScreenFlag(state: State<Boolean>) = state.value

private fun chatScreenConversation(state: State<ConversationWithDetailsEntity?>) = state.value

private fun chatScreenMessages(state: State<List<MessageWithFiles>>) = state.value

private fun chatScreenFilteredMessages(state: State<List<MessageWithFiles>>) = state.value

private fun chatScreenSearchVisible(state: State<Boolean>) = state.value

private fun chatScreenSelectionMode(state: State<Boolean>) = state.value

private fun chatScreenParticipants(state: State<List<ParticipantsWithDetailsEntity>>) = state.value

/**
 * The two counts come from separate holders, and nothing in this file keeps them related to each
 * other or to the query below.
 */
private fun searchResultCountFirst(state: State<Int>) = state.value

private fun searchResultCountSecond(state: State<Int>) = state.value

private fun searchResultQuery(state: State<String>) = state.value

private fun deleteDialogConversation(state: State<ConversationWithDetailsEntity?>) = state.value
