/*
 * Backs the add-members screen, turning a conversation id into a LiveData of that conversation's
 * details and adding the chosen participants to the group. initialize stores the fragment, the id
 * and the shared ChatBaseViewModel, and must run before conversationWithDetails is observed.
 * addParticipantsToExistingGroup adds the participants and then closes the screen.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.utils.KotlinUtlis
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class AddMembersViewModel @Inject constructor() :
    ViewModel() {

    private lateinit var addMembersFragment: AddMembersFragment
    lateinit var chatBaseViewModel: ChatBaseViewModel

    /**
     * As a StateFlow it skips equal values, so setting the same id again does not restart the
     * details flow.
     */
    private val conversationId: MutableStateFlow<String> = MutableStateFlow("")

    // Switches to the details flow of the conversation whenever the id changes
    val conversationWithDetails =
        conversationId.flatMapLatest { chatBaseViewModel.chatManager!!.getActiveConversationWithDetailsFlow(it) }
            .asLiveData()

    fun initialize(
        addMembersFragment: AddMembersFragment, conversationID: String,
        chatBaseViewModel: ChatBaseViewModel
    ) {
        this.addMembersFragment = addMembersFragment
        this.conversationId.value = conversationID
        this.chatBaseViewModel = chatBaseViewModel
    }


    /**
     * Stays null until something assigns it, and the add step below checks it before any call.
     */
    var selectedGroupParticipants: List<ChatParticipant>? = null


    fun addParticipantsToExistingGroup(conversationWithDetailsItem: ConversationWithDetailsEntity?) {

        val conversation =
            conversationWithDetailsItem?.let { ChatConversation(it) }

        // If either check fails, nothing is added and the screen stays open.
        if (KotlinUtlis.isNotNullOrEmpty(selectedGroupParticipants) && conversation != null) {
            // With a null chatManager the call is skipped, yet the back stack is still popped.
            chatBaseViewModel.chatManager?.addMoreParticipantsToGroup(
                conversation, selectedGroupParticipants!!
            )
            addMembersFragment.findNavController().popBackStack() // remove from back stack

        }
    }

}
