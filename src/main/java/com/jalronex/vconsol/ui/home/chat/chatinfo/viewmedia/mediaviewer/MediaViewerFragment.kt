/*
 * Shows one conversation's media in a Compose screen, hosted by a fragment that is a full-screen
 * dialog on tablets and an inline fragment elsewhere. Once the view exists, it reads the
 * conversation and message ids from the navigation arguments and takes the activity-wide
 * ChatBaseViewModel. It passes both to its own MediaViewerViewModel, then sets Compose content
 * themed to the system light or dark setting.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.jalronex.jetpackui.screens.chat.chatinto.viewmedia.mediaviewer.MediaViewerCompose
import com.jalronex.vconsol.databinding.FragmentMediaViewerBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(DialogFragment::class)
class MediaViewerFragment : Hilt_MediaViewerFragment() {
    lateinit var viewModel: MediaViewerViewModel
    val args: MediaViewerFragmentArgs by navArgs()
    private lateinit var binding: FragmentMediaViewerBinding

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    private lateinit var chatBaseViewModel: ChatBaseViewModel
    var conversationID: String = ""
    var messageId: String = ""

    @Inject
    @JvmField
    @Named("isTablet")
    var isTablet = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shown as a dialog on tablets, as a regular fragment otherwise
        showsDialog = isTablet
        // This only has effect when showsDialog is true, and it must run here because
        // DialogFragment ignores style changes made after its dialog is created.
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            com.jalronex.vconsol.R.style.FullScreenDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMediaViewerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become empty strings, so the view model always receives non-null ids.
        conversationID = args.conversationId ?: ""
        messageId = args.messageId ?: ""
        // This view model is scoped to the activity, so it is the same instance other screens of
        // that activity use, while MediaViewerViewModel below is scoped to this fragment.
        chatBaseViewModel = requireActivity().run {
            ViewModelProvider(this)[ChatBaseViewModel::class.java]
        }
        viewModel = ViewModelProvider(this)[MediaViewerViewModel::class.java]
        // This must run before the Compose content below reads viewModel.files.
        viewModel.initialize(this, chatBaseViewModel, conversationID, messageId)
        binding.composeView.setContent {
            // The theme is read inside composition, so a change of system theme recomposes the
            // screen with the other palette.
            val isDark = isSystemInDarkTheme()
            val colors = if (isDark) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }

            AppTheme(colors = colors) {
                MediaViewerCompose(mediaViewerFragment = this, viewModel = viewModel)
            }
        }

    }

}
