/*
 * Shows one chat text message through vconsolLinkifyText with 8dp padding on every side, sending
 * taps and long presses to the caller's lambdas. Selection state comes from observing the chat
 * view model's selected-messages LiveData, so the message recomposes when that selection changes.
 * Any search text is passed on as the highlight, drawn over the theme's warning background colour.
 */
package com.jalronex.jetpackui.screens.chat

import android.annotation.SuppressLint
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.jalronex.jetpackui.uicomponents.vconsolLinkifyText
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis


// Renders a text message with click and long-click handling and optional search highlighting;
// the message is marked as selected while any messages are selected.
@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun DisplayTextMessage(
    message: String,
    textMessageOnClick: () -> Unit,
    textMessageOnLongClick: () -> Unit,
    searchText: String? = null
) {
    // observeAsState without an initial value yields null until the LiveData emits, and that null
    // is what KotlinUtlis.isNotNullOrEmpty receives on first composition.
    val selectedMessages by chatViewModel.selectedMessagesMutableLiveData.observeAsState()
    // The same click lambdas are attached to the padded modifier and also passed into
    // vconsolLinkifyText; indication = null suppresses the press ripple.
    vconsolLinkifyText(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.dimen_8dp),
                end = dimensionResource(id = R.dimen.dimen_8dp),
                bottom = dimensionResource(id = R.dimen.dimen_8dp),
                top = dimensionResource(id = R.dimen.dimen_8dp)
            )
            .combinedClickable(
                interactionSource = MutableInteractionSource(),
                onLongClick = { textMessageOnLongClick() },
                onClick = { textMessageOnClick() },
                indication = null
            ),
        text = message,
        isMessageSelected = KotlinUtlis.isNotNullOrEmpty(selectedMessages),
        textMessageOnClick = { textMessageOnClick() },
        textMessageOnLongClick = { textMessageOnLongClick() },
        textHighlight = searchText,
        backGroundColor = AppTheme.colors.bgWarning
    )
}
