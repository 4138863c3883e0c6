/*
 * Hosts a Compose notifications screen for one conversation inside a view-based fragment.
 * onCreateView inflates the binding whose composeView hosts the Compose content. onViewCreated
 * then wires up the activity-shared ChatBaseViewModel and this fragment's NotificationsViewModel,
 * hands the navigation conversation id to the latter, and only then sets the themed Compose
 * content that reads both.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.jalronex.jetpackui.screens.chat.chatinto.notifications.NotificationsCompose
import com.jalronex.vconsol.databinding.FragmentNotificationsBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.ChatContactInfoFragmentArgs
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import javax.inject.Inject

/**
 * Hilt fills themingConfiguration through the generated Hilt_NotificationsFragment base class
 * before the view callbacks run.
 */
@AndroidEntryPoint(Fragment::class)
class NotificationsFragment : Hilt_NotificationsFragment() {
    lateinit var viewModel : NotificationsViewModel
    lateinit var chatBaseViewModel : ChatBaseViewModel
    private lateinit var binding : FragmentNotificationsBinding
    val arguments: ChatContactInfoFragmentArgs by navArgs()
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNotificationsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the same ChatBaseViewModel instance is shared with other
        // screens there, while NotificationsViewModel below is scoped to this fragment.
        chatBaseViewModel = ViewModelProvider(requireActivity())[ChatBaseViewModel::class.java]
        viewModel = ViewModelProvider(this)[NotificationsViewModel::class.java]
        val conversationId = arguments.conversationId
        // Must come before setContent, because the composable observes conversationWithDetails,
        // whose flow reads chatBaseViewModel.
        viewModel.initialize(chatBaseViewModel, this, conversationId)
        binding.composeView.setContent {
            val colors = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            AppTheme(colors = colors) {
                NotificationsCompose(this,chatBaseViewModel,viewModel)
            }
        }

    }

}
