/*
 * Shows a composed list for one conversation id and lets the user open a picked conversation in
 * the chat screen. The binding's compose view hosts GroupsInCommonCompose, themed with the
 * injected dark or light colors. onViewCreated gets the activity-scoped ChatBaseViewModel and a
 * fragment-scoped GroupsInCommonViewModel, and passes the navigation argument's id on before
 * setting content. moveToChatScreen writes the picked conversation into the shared model and then
 * navigates.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.groupsincommon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs

import com.jalronex.jetpackui.screens.chat.chatinto.groupsincommon.GroupsInCommonCompose
import com.jalronex.vconsol.databinding.FragmentGroupsInCommonBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration

import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class GroupsInCommonFragment : Hilt_GroupsInCommonFragment() {
    private lateinit var binding: FragmentGroupsInCommonBinding
    val args: GroupsInCommonFragmentArgs by navArgs()
    internal lateinit var viewModel: GroupsInCommonViewModel
    internal lateinit var chatBaseViewModel: ChatBaseViewModel

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGroupsInCommonBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so any fragment in the same activity gets this same instance and
        // sees the values written in moveToChatScreen.
        chatBaseViewModel = ViewModelProvider(requireActivity()).get(ChatBaseViewModel::class.java)
        viewModel = ViewModelProvider(this).get(GroupsInCommonViewModel::class.java)
        val receivedConversationId = args.conversationId
        // Must run before setContent, because the composable receives viewModel, whose participant
        // query reads chatBaseViewModel, and initialize is what sets it.
        viewModel.initialize(chatBaseViewModel, this, receivedConversationId)
        binding.composeView.setContent {
            val colors = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme // Use the dark theme if the system is in dark mode
            } else {
                themingConfiguration.lightTheme // Use the light theme otherwise
            }
            AppTheme(colors = colors) {

                GroupsInCommonCompose(this, viewModel, chatBaseViewModel)
            }
        }
    }


    fun moveToChatScreen(conversationItem: ChatConversation) {
        // The shared model is updated before navigating, so the new state is already in place when
        // the next screen starts.
        chatBaseViewModel.currentConversation = conversationItem
        chatBaseViewModel.groupCreationSuccessLiveData.postValue(false)
        conversationItem.conversation?.group?.let { conversationItem.conversation?.group == false }
        // The id and group are only applied when present; a null conversation leaves the earlier
        // active id and group value unchanged.
        conversationItem.conversation?.id?.let { id ->
            chatBaseViewModel.setActiveConversationId(id)
        }
        conversationItem.conversation?.group?.let { group ->
            chatBaseViewModel.setGroupValue(group)
        }

        // If the conversation is null, the !! throws, and a failed navigate also throws; both are
        // caught and printed, so the user stays on this screen.
        try {
            val action = GroupsInCommonFragmentDirections.actionGroupsInCommonFragmentToChatFragment(conversationItem.conversation!!.id)
            NavHostFragment.findNavController(this).navigate(action)
        }
        catch (e:Exception){e.printStackTrace()}
    }
}
