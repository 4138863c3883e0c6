/*
 * Hosts the group-info editing screen. It inflates a layout holding a Compose view, reads the
 * conversation id from the navigation arguments, and passes it to a fragment-scoped
 * GroupInfoEditViewModel along with the activity-scoped ChatBaseViewModel. Only after that view
 * model is initialized is the Compose content set inside AppTheme, receiving the fragment and both
 * view models.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs

import com.jalronex.jetpackui.screens.chat.chatinto.chatcontactinfo.groupeditinfo.GroupEditInfoCompose
import com.jalronex.vconsol.databinding.FragmentGroupInfoEditBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class GroupInfoEditFragment : Hilt_GroupInfoEditFragment() {
    private lateinit var binding: FragmentGroupInfoEditBinding
    private lateinit var chatBaseViewModel: ChatBaseViewModel
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    private lateinit var viewModel: GroupInfoEditViewModel
    val arguments: GroupInfoEditFragmentArgs by navArgs()
    var conversationId = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGroupInfoEditBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty string, so initialize always gets a non-null id.
        conversationId = arguments.conversationId ?: ""
        // This is scoped to the activity, so other fragments of the same activity get this same
        // ChatBaseViewModel instance.
        chatBaseViewModel = ViewModelProvider(requireActivity()).get(ChatBaseViewModel::class.java)
        viewModel = ViewModelProvider(this).get(GroupInfoEditViewModel::class.java)
        // This must run before setContent, because the Compose content uses viewModel, and its
        // details LiveData reads chatBaseViewModel as soon as it is observed.
        viewModel.initialize(
            conversationId = conversationId,
            chatBaseViewModel = chatBaseViewModel,
            groupInfoEditFragment = this
        )
        binding.composeView.setContent {
            // The palette comes from the injected configuration, dark or light according to the
            // system dark-mode setting at composition.
            AppTheme(
                colors = if (isSystemInDarkTheme()) {
                    themingConfiguration.darkTheme
                } else {
                    themingConfiguration.lightTheme
                }
            ) {
                GroupEditInfoCompose(this@GroupInfoEditFragment, chatBaseViewModel, viewModel)
            }
        }
    }

}
