/*
 * Shows the add-members screen as Compose content inside a fragment whose layout comes from a view
 * binding. onCreateView only inflates the binding, and onViewCreated does the wiring. It reads the
 * conversation id from the navigation arguments, takes the shared ChatBaseViewModel from the
 * activity and its own AddMembersViewModel from the fragment, and hands both to the view model
 * before setting the Compose content. The colour scheme is chosen from the system dark-mode
 * setting.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.jalronex.jetpackui.screens.chat.chatinto.members.addmembers.AddMembersCompose
import com.jalronex.vconsol.databinding.FragmentAddMembersBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AddMembersFragment : Hilt_AddMembersFragment() {
    /**
     * The conversation id here is nullable and is read only once, in onViewCreated.
     */
    val args: AddMembersFragmentArgs by navArgs()
    lateinit var viewModel: AddMembersViewModel

    lateinit var chatBaseViewModel: ChatBaseViewModel

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration


    /**
     * Stays empty until onViewCreated fills it from the arguments.
     */
    var conversationID: String = ""


    private lateinit var binding: FragmentAddMembersBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddMembersBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A missing id becomes an empty string, which is then passed on as the id to look up.
        conversationID = args.conversationId ?: ""
        // Shared with the hosting activity so the chat manager is the same across chat screens
        chatBaseViewModel = ViewModelProvider(requireActivity())[ChatBaseViewModel::class.java]
        // Scoped to this fragment, so it can outlive a recreated view, and initialize runs again
        // on each onViewCreated.
        viewModel = ViewModelProvider(this)[AddMembersViewModel::class.java]
        // Must come before setContent, because the view model's details flow reads
        // chatBaseViewModel, a lateinit, once its LiveData is observed.
        viewModel.initialize(this, conversationID, chatBaseViewModel)


        binding.composeView.setContent {

            // Read during composition, so a change in system dark mode picks the matching scheme
            // when this recomposes.
            val colorScheme = if (isSystemInDarkTheme()) themingConfiguration.darkTheme
            else themingConfiguration.lightTheme
            AppTheme(colors = colorScheme) {
                AddMembersCompose(this, chatBaseViewModel, viewModel)
            }
        }
    }
}
