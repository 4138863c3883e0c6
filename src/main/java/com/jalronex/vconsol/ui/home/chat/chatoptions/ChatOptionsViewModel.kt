/*
 * Keeps a conversation id and turns it into LiveData of that conversation's details. initialize
 * stores the fragment, the shared ChatBaseViewModel and the id. Each new id makes flatMapLatest
 * drop the previous flow and follow the manager's flow for that id. Observing before initialize
 * fails on the lateinit read.
 */
package com.jalronex.vconsol.ui.home.chat.chatoptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class ChatOptionsViewModel @Inject constructor() : ViewModel() {

    private lateinit var chatOptionsFragment: ChatOptionsFragment
    internal lateinit var chatBaseViewModel: ChatBaseViewModel
    val conversationId = MutableStateFlow("")
    val conversationWithDetails: LiveData<ConversationWithDetailsEntity> =
        conversationId.flatMapLatest {
            // chatManager is asserted non-null, so it must be set on the base view model before
            // collection starts.
            chatBaseViewModel.chatManager!!.getActiveConversationWithDetailsFlow(it)
        }.asLiveData()

    fun initialize(
        chatOptionsFragment: ChatOptionsFragment,
        chatBaseViewModel: ChatBaseViewModel,
        conversationId: String
    ) {
        this.chatOptionsFragment = chatOptionsFragment
        this.chatBaseViewModel = chatBaseViewModel
        this.conversationId.value = conversationId
    }

}
