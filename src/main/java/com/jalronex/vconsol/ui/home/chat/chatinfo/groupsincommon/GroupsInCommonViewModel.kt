/*
 * Turns a conversation id into a live list of participant-with-conversation rows. initialize
 * stores the shared ChatBaseViewModel and pushes the id into a state flow. flatMapLatest switches
 * to the chat manager's query for each new id. initialize must run before the LiveData is
 * observed.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.groupsincommon

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithConversation

import javax.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class GroupsInCommonViewModel @Inject constructor() : ViewModel() {
    private val conversationId = MutableStateFlow("")
    private var groupsInCommonFragment: GroupsInCommonFragment? = null
    internal lateinit var chatBaseViewModel: ChatBaseViewModel

    @OptIn(ExperimentalCoroutinesApi::class)
    val participantsWithConversation: LiveData<List<ParticipantsWithConversation>> =
        conversationId
            .flatMapLatest {
                chatBaseViewModel.chatManager!!.getParticipantsWithConversation(it)
            }.asLiveData()

    fun initialize(
        chatBaseViewModel: ChatBaseViewModel,
        groupsInCommonFragment: GroupsInCommonFragment,
        conversationId: String?
    ) {
        this.chatBaseViewModel = chatBaseViewModel
        // A null id becomes an empty string. Setting an equal value again does not emit, so the
        // query is not restarted.
        this.conversationId.value = conversationId.orEmpty()
        this.groupsInCommonFragment = groupsInCommonFragment
    }
}
