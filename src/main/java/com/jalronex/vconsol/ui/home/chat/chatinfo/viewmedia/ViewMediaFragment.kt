/*
 * Shows a conversation's media screen by putting Compose content inside a view-binding layout.
 * onCreateView inflates the binding; onViewCreated then gets a ViewMediaViewModel scoped to this
 * fragment and a ChatBaseViewModel scoped to the activity. It reads the conversation id from the
 * navigation arguments, initializes the view model with it, and only then sets the themed Compose
 * content that reads that view model.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.jalronex.jetpackui.screens.chat.chatinto.viewmedia.ViewMediaCompose
import com.jalronex.vconsol.databinding.FragmentViewMediaBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ViewMediaFragment : Hilt_ViewMediaFragment() {

    lateinit var viewModel: ViewMediaViewModel
    private lateinit var binding: FragmentViewMediaBinding
    val args: ViewMediaFragmentArgs by navArgs()
    private lateinit var chatBaseViewModel: ChatBaseViewModel
    var conversationID = ""

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentViewMediaBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to the activity gives the same ChatBaseViewModel instance that other fragments
        // of this activity get.
        chatBaseViewModel = ViewModelProvider(requireActivity()).get(ChatBaseViewModel::class.java)

        //Initilize ViewModel
        viewModel = ViewModelProvider(this).get(ViewMediaViewModel::class.java)

        //Setup conversation ID
        conversationID = args.conversationId ?: ""

        // When no conversation id argument is passed, this receives an empty string.
        viewModel.initialize(conversationID, chatBaseViewModel, this)

        binding.composeView.setContent {

            // The palette is read during composition, so a change to the system dark mode setting
            // switches between the two themes.
            val colors = if (isSystemInDarkTheme())
                themingConfiguration.getDarkTheme()
            else
                themingConfiguration.getLightTheme()

            AppTheme(
                colors = colors,
            ) {
                ViewMediaCompose(this, viewModel)
            }
        }
    }
}
