/*
 * Holds the editing screen's state. initialize stores the conversation id, the shared
 * ChatBaseViewModel and a weak fragment reference, and the id then drives the conversation details
 * LiveData.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity

import java.lang.ref.WeakReference
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class GroupInfoEditViewModel @Inject constructor() : ViewModel() {
    /**
     * Only initialize sets this. The details flow reads it on first collection, so initialize must
     * run before conversationWithDetails gets an active observer, or the access throws.
     */
    private lateinit var chatBaseViewModel: ChatBaseViewModel
    private var groupInfoEditFragment: WeakReference<GroupInfoEditFragment>? = null
    /**
     * A StateFlow skips a value equal to its current one, so initializing again with the same id
     * does not restart the details flow.
     */
    private val conversationId = MutableStateFlow("")

    // Switches to the details flow of the latest conversation id
    val conversationWithDetails: LiveData<ConversationWithDetailsEntity> = conversationId
        .flatMapLatest { id ->
            chatBaseViewModel.chatManager!!.getActiveConversationWithDetailsFlow(id)
        }
        .asLiveData()
    val isUpdateButtonEnabled = MutableLiveData(false)

    fun initialize(
        conversationId: String,
        chatBaseViewModel: ChatBaseViewModel,
        groupInfoEditFragment: GroupInfoEditFragment
    ) {
        this.conversationId.value = conversationId
        this.chatBaseViewModel = chatBaseViewModel
        this.groupInfoEditFragment = WeakReference(groupInfoEditFragment)
    }

}
