/*
 * Exposes as LiveData the details of one conversation, which it looks up through a
 * ChatBaseViewModel's chatManager using an id held in a state flow; initialize supplies both.
 */
package com.jalronex.vconsol.ui.home.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.BrandingConfiguration

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

class CallDetailsViewModel @Inject constructor() : ViewModel() {
    var chatBaseViewModel: ChatBaseViewModel? = null
    private val conversationId = MutableStateFlow("")
    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration
    /**
     * flatMapLatest drops the previous lookup whenever the id changes. With no chatBaseViewModel
     * or chatManager, it yields an empty flow.
     */
    val conversationWithDetails = conversationId.flatMapLatest { id ->
        chatBaseViewModel?.chatManager?.getActiveConversationWithDetailsFlow(id) ?: emptyFlow()
    }.asLiveData()

    /**
     * Sets the view model before the id, so the flatMapLatest lambda sees it when the new id
     * arrives.
     */
    fun initialize(chatBaseViewModel: ChatBaseViewModel, conversationId: String) {
        this.chatBaseViewModel = chatBaseViewModel
        this.conversationId.value = conversationId
    }

}
