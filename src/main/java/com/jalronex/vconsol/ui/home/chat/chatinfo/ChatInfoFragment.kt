/*
 * Hosts a Compose screen of conversation details inside a fragment and turns that screen's actions
 * into navigation. onCreateView inflates the view binding. onViewCreated then gets two view
 * models: an activity-scoped ChatBaseViewModel shared with other chat fragments, and a
 * fragment-scoped ChatInfoViewModel. It initializes the second with the conversation id from the
 * navigation arguments and sets Compose content themed for light or dark mode. Each move method
 * builds a generated direction carrying a conversation id and navigates, printing any exception
 * instead of rethrowing it.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs

import com.jalronex.jetpackui.screens.chat.chatinto.ChatInfoCompose
import com.jalronex.vconsol.databinding.FragmentChatInfoBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration

import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ChatInfoFragment : Hilt_ChatInfoFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws, because it is lateinit.
     */
    lateinit var binding: FragmentChatInfoBinding

    /**
     * Resolved lazily from the fragment's arguments bundle on first access, which happens in
     * onViewCreated.
     */
    val arguments: ChatInfoFragmentArgs by navArgs()
    private lateinit var chatInfoViewModel: ChatInfoViewModel
    private lateinit var chatBaseViewModel: ChatBaseViewModel

    /**
     * Set from the same argument as the id given to initialize, falling back to an empty string
     * when the argument is null.
     */
    var conversationID ="";

    /**
     * Filled by Hilt when the fragment attaches, so it is ready by the time onViewCreated builds
     * the theme.
     */
    @Inject
    lateinit var themingConfiguration : ThemingConfiguration



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentChatInfoBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //shared viewModel

        chatBaseViewModel = ViewModelProvider(requireActivity()).get(ChatBaseViewModel::class.java)
        // Owned by this fragment, so its state is dropped when the fragment is finally destroyed,
        // while the activity-scoped model above survives navigation between chat screens.
        chatInfoViewModel = ViewModelProvider(this).get(ChatInfoViewModel::class.java)

        // A null argument becomes "", so initialize always receives a non-null String.
        val conversationId = arguments.conversationId ?: ""
        chatInfoViewModel.initialize(conversationId,chatBaseViewModel,this)
        conversationID = arguments.conversationId ?: ""
        binding.composeView.setContent {
            // Read inside composition, so the scheme is chosen again whenever this content
            // recomposes.
            val isDark = isSystemInDarkTheme()
                val scheme = if (isDark) {
                    themingConfiguration.getDarkTheme()
                } else {
                    themingConfiguration.getLightTheme()
                }


            AppTheme(scheme) {
                ChatInfoCompose(viewModel1 = chatBaseViewModel, viewModel2 = chatInfoViewModel, this)
            }
        }
    }

     
    /**
     * A null id is sent as "". If navigate fails, for example because the current destination has
     * no such action, the exception is printed and the user stays on this screen.
     */
    fun moveToChatContactInfoFragment(conversationId: String?) {
        try {
            val directions =
                ChatInfoFragmentDirections.actionChatInfoFragmentToChatContactInfoFragment(
                    conversationId ?: ""
                )
            NavHostFragment.findNavController(this).navigate(directions)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

     
    /**
     * Follows the same pattern as moveToChatContactInfoFragment, but targets the media
     * destination.
     */
    fun moveToViewMediaFragment(conversationId: String?) {
        try {
            val directions =
                ChatInfoFragmentDirections.actionChatInfoFragmentToViewMediaFragment(
                    conversationId ?: ""
                )
            NavHostFragment.findNavController(this).navigate(directions)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

     
    fun moveToNotificationsFragment(conversationId: String?) {
        try {
            val directions =
                ChatInfoFragmentDirections.actionChatInfoFragmentToNotificationsFragment(
                    conversationId ?: ""
                )
            NavHostFragment.findNavController(this).navigate(directions)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

     
    fun moveToMembersFragment(conversationId: String?) {
        try {
            val directions =
                ChatInfoFragmentDirections.actionChatInfoFragmentToMembersFragment(
                    conversationId ?: ""
                )
            NavHostFragment.findNavController(this).navigate(directions)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    fun moveToGroupsInCommonFragment(conversationId: String?){
        try {
            val directions =
                ChatInfoFragmentDirections.actionChatInfoFragmentToGroupsInCommonFragment(
                    conversationId ?: ""
                )
            NavHostFragment.findNavController(this).navigate(directions)
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


     
    /**
     * Writes the selected conversation into the shared view model before navigating, so the chat
     * destination can read it from the activity-scoped model.
     */
    public fun moveToSingleChat(conversationItem: ChatConversation?) {
        chatBaseViewModel.currentConversation = conversationItem
        // postValue delivers on the main thread later, so observers see false after this method
        // returns, not immediately.
        chatBaseViewModel.groupCreationSuccessLiveData.postValue(false)
        if (conversationItem?.conversation?.group != null) conversationItem?.conversation?.group == false
        // The active id changes only when the item and its id are non-null; otherwise the previous
        // id stays in place.
        conversationItem?.conversation?.id?.let { chatBaseViewModel.setActiveConversationId(it) };

        conversationItem?.conversation?.group?.let { chatBaseViewModel.setGroupValue(it) };
        try {
            // With a null item or id, navigation still happens, using "", while
            // currentConversation has just been set to that null item.
            val conversationValue = conversationItem?.conversation?.id ?: ""

            val directions =
                ChatInfoFragmentDirections.actionChatInfoFragmentToChatFragment(conversationValue)
            NavHostFragment.findNavController(this).navigate(directions);

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


}
