/*
 * Turns a conversation id into live conversation details for the notifications screen. initialize
 * stores the shared ChatBaseViewModel and pushes the id into a StateFlow, and
 * conversationWithDetails switches to that id's details flow from chatManager.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class NotificationsViewModel @Inject constructor() : ViewModel() {
    private lateinit var notificationsFragment: NotificationsFragment
    lateinit var chatBaseViewModel : ChatBaseViewModel
    private val conversationId = MutableStateFlow("")

    /**
     * flatMapLatest cancels the previous conversation's flow whenever the id changes. asLiveData
     * only collects while the LiveData is observed, so initialize must set chatBaseViewModel
     * before anything observes it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val conversationWithDetails : LiveData<ConversationWithDetailsEntity?> = conversationId.flatMapLatest { id ->
        chatBaseViewModel.chatManager!!.getActiveConversationWithDetailsFlow(id)
    }.asLiveData()

    fun initialize(chatBaseViewModel: ChatBaseViewModel, notificationsFragment: NotificationsFragment, conversationId:String?){
        this.chatBaseViewModel = chatBaseViewModel
        this.notificationsFragment = notificationsFragment
        this.conversationId.value = conversationId ?: ""
    }

}
