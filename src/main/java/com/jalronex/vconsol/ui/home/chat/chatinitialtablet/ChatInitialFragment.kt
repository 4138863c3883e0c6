/*
 * Shows the tablet chat start pane by hosting Compose content in an inflated view binding. The
 * layout is inflated in onCreateView and filled only in onViewCreated, once the ChatBaseViewModel
 * scoped to the host activity is fetched, so this pane shares that instance with the activity's
 * other fragments. Colors come from the injected ThemingConfiguration, chosen by the system
 * dark-mode setting.
 */
package com.jalronex.vconsol.ui.home.chat.chatinitialtablet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.chat.chatinitial.ChatInitialCompose
import com.jalronex.vconsol.databinding.FragmentChatInitialBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ChatInitialFragment : Hilt_ChatInitialFragment() {

    private lateinit var binding: FragmentChatInitialBinding
    lateinit var chatBaseViewModel: ChatBaseViewModel

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentChatInitialBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatBaseViewModel = ViewModelProvider(requireActivity())[ChatBaseViewModel::class.java]

        // postValue queues the empty id onto the main thread, so observers see it after this call
        // returns rather than at once.
        chatBaseViewModel.selectedConversationIdForTabletItemHover.postValue("")
        binding.composeView.setContent {
            AppTheme(
                colors = if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme
            ) {
                ChatInitialCompose(chatBaseViewModel)
            }
        }
    }
}
