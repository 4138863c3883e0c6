/*
 * Shows the contact info screen for one conversation. onCreateView inflates a binding whose
 * ComposeView hosts the UI. onViewCreated then gets the activity-scoped ChatBaseViewModel and its
 * own ChatContactInfoViewModel, passes them the conversation id from the navigation arguments, and
 * renders ChatContactInfoCompose inside AppTheme. The theme comes from the injected
 * ThemingConfiguration and depends on system dark mode.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.jalronex.jetpackui.screens.chat.chatinto.chatcontactinfo.ChatContactInfoCompose
import com.jalronex.vconsol.databinding.FragmentChatContactInfoBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import javax.inject.Inject

/**
 * Hilt generates the Hilt_ChatContactInfoFragment base class, which injects themingConfiguration
 * before it is read in setContent.
 */
@AndroidEntryPoint(Fragment::class)
class ChatContactInfoFragment : Hilt_ChatContactInfoFragment() {

    private lateinit var chatBaseViewModel: ChatBaseViewModel
    internal lateinit var viewModel: ChatContactInfoViewModel

    private lateinit var binding: FragmentChatContactInfoBinding
    val args: ChatContactInfoFragmentArgs by navArgs()

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentChatContactInfoBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keying the provider on the activity returns the ChatBaseViewModel instance that the
        // activity's other fragments share.
        chatBaseViewModel = ViewModelProvider(requireActivity())[ChatBaseViewModel::class.java]
        viewModel = ViewModelProvider(this)[ChatContactInfoViewModel::class.java]

        // This must run before setContent. The screen observes LiveData whose flows read
        // chatBaseViewModel, and a null conversationId becomes "".
        viewModel.initialize(chatBaseViewModel, this, args.conversationId)

        binding.composeView.setContent {
            // isSystemInDarkTheme is read during composition, so a system theme change recomposes
            // the screen with the other brand.
            val brand = if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme
            AppTheme(brand) { ChatContactInfoCompose(this, viewModel) }
        }
    }
}
