/*
 * Shows the chat options for one conversation in a bottom sheet whose content is drawn with
 * Compose. onViewCreated reads the conversation id from the navigation arguments and takes the
 * ChatBaseViewModel held by the activity. It passes both to this fragment's own
 * ChatOptionsViewModel through initialize, which must run before the Compose content reads that
 * view model. onStart then expands the sheet and removes its width limit.
 */
package com.jalronex.vconsol.ui.home.chat.chatoptions

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.chat.ChatOptionsCompose
import com.jalronex.vconsol.databinding.FragmentChatOptionsBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ChatOptionsFragment : Hilt_ChatOptionsFragment() {

    private lateinit var binding: FragmentChatOptionsBinding
    val args: ChatOptionsFragmentArgs by navArgs()
    private lateinit var viewModel: ChatOptionsViewModel
    var conversationId = ""
    var chatBaseViewModel: ChatBaseViewModel? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatOptionsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null argument becomes an empty string, so the view model always gets a non-null id.
        conversationId = args.conversationId ?: ""
        requireActivity().run {
            // The provider is scoped to the activity, so this returns the instance the activity
            // holds rather than one owned by this sheet.
            chatBaseViewModel = ViewModelProvider(this)[ChatBaseViewModel::class.java]
        }
        viewModel = ViewModelProvider(this)[ChatOptionsViewModel::class.java]
        // This has to come before setContent, because the view model's details flow reads its
        // lateinit chatBaseViewModel once it is collected.
        viewModel.initialize(this, chatBaseViewModel!!, conversationId)

        binding.composeView.setContent {
            // The palette is taken from the injected configuration according to the system dark
            // mode setting.
            AppTheme(colors = if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {
                ChatOptionsCompose(chatBaseViewModel!!, this@ChatOptionsFragment, viewModel)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The parent of the binding root is the container the dialog puts the view in, and it only
        // exists once the dialog has attached the view.
        val bottomSheet = binding.root.parent as View
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        // -1 removes the width limit of the bottom sheet
        BottomSheetBehavior.from(bottomSheet).maxWidth = -1
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
