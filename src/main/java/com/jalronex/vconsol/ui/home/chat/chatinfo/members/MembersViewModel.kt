/*
 * Turns a conversation id into LiveData of that conversation's details and forwards group
 * membership and admin actions to the shared chat manager. initialize supplies the id, the shared
 * view model and a weak reference to the fragment. It must be called before
 * conversationWithDetails is observed or any action is invoked.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.utils.KotlinUtlis
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class MembersViewModel @Inject constructor(
      ) : ViewModel() {

    /**
     * lateinit, so the flow lambda and the action methods throw if they run before initialize.
     */
    lateinit var chatBaseViewModel: ChatBaseViewModel
    /**
     * Held weakly so this view model, which outlives configuration changes, does not keep a
     * destroyed fragment reachable.
     */
    private var membersFragment: WeakReference<MembersFragment>? = null
    private val conversationId = MutableStateFlow("")
    /**
     * asLiveData collects only while observed. flatMapLatest cancels the previous id's flow when a
     * different id arrives, and StateFlow ignores setting an equal id.
     */
    val conversationWithDetails : LiveData<ConversationWithDetailsEntity?> = conversationId
        .flatMapLatest {
           // Throws if chatManager is null when collection starts.
           chatBaseViewModel?.chatManager!!.getActiveConversationWithDetailsFlow(it) }
        .asLiveData()

    fun initialize(conversationID: String, chatBaseViewModel: ChatBaseViewModel, membersFragment: MembersFragment) {

        this.conversationId.value=conversationID
        this.chatBaseViewModel=chatBaseViewModel
        this.membersFragment=WeakReference(membersFragment)

    }

    fun removeContactFromGroup(selectedContact: ChatParticipant?) {
        // Shadows the state flow with its current value. Removal is skipped for a null contact or
        // a missing id.
        val conversationId = conversationId.value
        if (selectedContact != null && KotlinUtlis.isNotNullOrEmpty(conversationId)){
            chatBaseViewModel?.chatManager?.removeContactFromGroup(selectedContact,conversationId)
        }

    }

    /**
     * Uses the caller's conversation id, not the stored one.
     */
    fun dismissAsAdmin(conversationID: String, participantID: String?) {
        chatBaseViewModel?.chatManager?.dismissAsAdmin(conversationID,participantID)
    }

    fun makeGroupAdmin(conversationID: String, participantID: String?) {
        chatBaseViewModel?.chatManager?.makeGroupAdmin(conversationID,participantID)
    }

}
