/*
 * Opens the create-chat options screen inside a Material bottom sheet dialog. onViewCreated
 * fetches the activity-scoped ChatBaseViewModel and passes it, with this sheet, to
 * CreateChatOptionsCompose, and onStart then expands the sheet fully and lifts its width limit.
 */
package com.jalronex.vconsol.ui.home.chat.chatcreateoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.chat.CreateChatOptionsCompose
import com.jalronex.vconsol.databinding.FragmentChatCreateOptionsBottomSheetBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

/**
 * Bottom sheet hosting the create-chat options screen, themed per the system dark mode.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ChatCreateOptionsBottomSheet : Hilt_ChatCreateOptionsBottomSheet() {

    private lateinit var binding: FragmentChatCreateOptionsBottomSheetBinding
    /**
     * Null until onViewCreated; the composable reads it with !!, which holds because setContent
     * runs after the assignment.
     */
    var chatBaseViewModel: ChatBaseViewModel? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatCreateOptionsBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chatBaseViewModel = ViewModelProvider(requireActivity())[ChatBaseViewModel::class.java]

        binding.composeView.setContent {
            AppTheme(
                if (isSystemInDarkTheme()) {
                    themingConfiguration.darkTheme
                } else {
                    themingConfiguration.lightTheme
                }
            ) {
                CreateChatOptionsCompose(chatBaseViewModel!!, this)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // binding.root.parent is the container the bottom sheet behavior is attached to; expanding
        // in onStart skips the collapsed peek state, and a maxWidth of -1 removes the width cap so
        // the sheet can span wide screens.
        BottomSheetBehavior.from(binding.root.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(binding.root.parent as View).maxWidth = -1
    }
}
