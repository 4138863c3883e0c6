/*
 * Builds its whole content in Compose inside a ComposeView, themed from the injected
 * ThemingConfiguration by the system dark setting. The fragment keeps no selection of its own; the
 * only shared state is the activity-scoped view model, so a choice outlives the sheet.
 */
package com.jalronex.vconsol.ui.home.chat.chatfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.ChatFilterType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Bottom sheet listing the chat list filters. The chosen filter goes to the activity's
 * ChatBaseViewModel.chatFilterItemIndex, which the chat list reads, and the sheet closes.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ChatFilterBottomSheet : Hilt_ChatFilterBottomSheet() {

    /**
     * Hilt injects fields before onCreateView runs, so this is set when the content is composed.
     */
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, not the fragment, so the chat list reads the same instance after
        // the sheet is gone.
        val chatBaseViewModel = ViewModelProvider(requireActivity())[ChatBaseViewModel::class.java]
        // Rows appear in this order; each pair is the value posted on tap and the label's string
        // resource.
        val filters = listOf(
            ChatFilterType.ONLINE_USERS to R.string.txt_chat_filter_online_users,
            ChatFilterType.UNREADED_MESSAGES to R.string.txt_chat_filter_unreaded_messages,
            ChatFilterType.GROUP to R.string.txt_chat_filter_group,
            ChatFilterType.FAVOURITES to R.string.txt_chat_filter_favourites
        )
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {
                    Column {
                        // clickable sits before padding in the modifier chain, so the whole
                        // full-width padded row takes taps, not just the text.
                        filters.forEach { (type, label) ->
                            Text(
                                text = stringResource(label),
                                modifier = Modifier.fillMaxWidth().clickable {
                                    // postValue delivers on the main thread later, so observers
                                    // may see the filter only after dismiss() has run.
                                    chatBaseViewModel.chatFilterItemIndex.postValue(type)
                                    dismiss()
                                }.padding(dimensionResource(R.dimen.dimen_16dp))
                            )
                        }
                    }
                }
            }
        }
    }
}
