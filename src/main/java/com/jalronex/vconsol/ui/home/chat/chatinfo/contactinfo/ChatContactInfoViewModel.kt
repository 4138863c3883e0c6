/*
 * Publishes a conversation's details and its user's details as LiveData, keyed by a conversation
 * id held in a StateFlow. initialize stores the collaborators and sets the id. Each new id then
 * switches both streams to fresh chatManager queries. The stored fragment is used only to look up
 * its NavController for navigation.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class ChatContactInfoViewModel @Inject constructor() : ViewModel() {

    /**
     * Holds "" until initialize runs. StateFlow skips a value equal to the current one, so setting
     * the same id again does not restart the queries.
     */
    private val conversationId = MutableStateFlow("")

    internal lateinit var chatBaseViewModel: ChatBaseViewModel
    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration
    /**
     * Held only so that moveToGroupInfoEditFragment can find this fragment's NavController.
     */
    private lateinit var chatContactInfoFragment: ChatContactInfoFragment

    /**
     * flatMapLatest cancels the previous query when the id changes, so moving from id "a" to "b"
     * stops updates for "a".
     */
    val conversationWithDetails: LiveData<ConversationWithDetailsEntity> =
        conversationId.flatMapLatest {
            chatBaseViewModel.chatManager!!.getActiveConversationWithDetailsFlow(it)
        }.asLiveData()

    val userDetails: LiveData<UserEntity?> =
        conversationId.flatMapLatest {
            chatBaseViewModel.chatManager!!.getUserDetails(it)
        }.asLiveData()

    /**
     * Call this before either LiveData is observed, because their lambdas read chatBaseViewModel
     * and chatManager, and !! throws when chatManager is null.
     */
    fun initialize(chatBaseViewModel: ChatBaseViewModel, chatContactInfoFragment: ChatContactInfoFragment,
                   conversationId: String?) {
        this.chatBaseViewModel = chatBaseViewModel
        this.chatContactInfoFragment = chatContactInfoFragment

        this.conversationId.value = conversationId ?: ""
    }

    fun moveToGroupInfoEditFragment() {
        // Any exception from navigating, such as a missing NavController or an action unknown at
        // the current destination, is printed and not rethrown.
        try {
            val directions = ChatContactInfoFragmentDirections.actionChatContactInfoFragmentToGroupInfoEditFragment(conversationId.value ?: "")
            NavHostFragment.findNavController(chatContactInfoFragment).navigate(directions)
        } catch (e: Exception) { e.printStackTrace() }
    }

}
