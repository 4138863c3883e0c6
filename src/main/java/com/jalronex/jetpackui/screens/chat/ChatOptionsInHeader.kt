/*
 * Draws the chat header that replaces the normal title while messages are selected. It shows a
 * back button, the number of selected messages, and trash, forward and edit icons. The composable
 * observes the selection from chatViewModel as state, so every change to the selection recomposes
 * the header and re-evaluates which icons appear. Tapping trash or forward sets a local flag, and
 * a set flag makes the matching dialog render below the row.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.screens.chat.forward.ForwardParticipantSelectionDialog
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.theming.AppTheme


@Composable
fun ChatOptionsInHeader(backOnClick: () -> Unit, left: Boolean) {
    var clickedChatForward by remember { mutableStateOf(false) }
    // Kept as a MutableState object rather than a delegated var, so the holder itself can be
    // handed to DeleteConfirmationDialog below.
    var clickedChatDelete = remember { mutableStateOf(false) }

    val selectedMessages by chatViewModel.selectedMessagesMutableLiveData.observeAsState()
    // This is true only when the selection is non-null and no message is marked deleted. A null
    // selection gives false, which hides the forward icon. An empty list gives true.
    val noneDeleted = selectedMessages?.none { it.messageEntity.deleted } == true
    // The "!= false" form treats a null selection as true, and an empty list also gives true
    // because all() holds on nothing.
    val allSent = selectedMessages?.all { it.messageEntity.status == MessageSentStatus.SEND } != false

    // Like allSent, this is true for a null or empty selection. It turns false as soon as one
    // selected message is a call event.
    val noCall = selectedMessages?.all { it.messageEntity.eventType != ConversationEventTypes.CONVERSATION_CALL } != false

    Row(modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.dimen_72dp))
        .padding(
            start = dimensionResource(id = R.dimen.component_default_margin),
            end = dimensionResource(id = R.dimen.component_default_margin),
            top = dimensionResource(id = R.dimen.component_default_margin),
            bottom = 0.dp,
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_16dp))) {
            BackButton(backOnClick)
            // Shows the selection count, for example "3" for three selected messages.
            vconsolTextview(selectedMessages?.size.toString())
        }

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_24dp))) {
            // The remembered interaction source with indication = null removes the press ripple
            // from the icon.
            vconsolIcon(painterResource(id = R.drawable.ic_trash), Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {
                clickedChatDelete.value = true
                // Deleting the message that is being edited also cancels the edit
                val selectedEditedMessage = selectedMessages?.firstOrNull {
                    // Uses an empty string when no edit is in progress, so the comparison never
                    // has to handle null.
                    val editedMessageId = chatViewModel.editedMessageMutableLiveData?.value?.messageEntity?.id ?: ""
                    it?.messageEntity?.id ?: "" == editedMessageId
                }
                if (selectedEditedMessage != null) {
                    // Runs only when one of the selected messages has the same id as the edited
                    // one.
                    chatViewModel.clearEditMessage()
                }
            }), colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary))

            // Forward appears only when all four checks pass and left is false. For example, one
            // deleted message among the selection hides the icon.
            if (noneDeleted && !left && noCall && allSent) {
                vconsolIcon(painterResource(id = R.drawable.ic_forward), Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {
                    clickedChatForward = true
                }), colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary))
            }

            if (ChatUtilities.showEditMessage(selectedMessages)) {
                // The edit takes the first selected message. Both updates go through postValue, so
                // they reach observers on a later main-thread pass, not right away.
                vconsolIcon(painterResource(id = R.drawable.ic_edit_new), Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {
                    chatViewModel.editedMessageMutableLiveData.postValue(selectedMessages?.first())
                    chatViewModel.selectedMessagesMutableLiveData.postValue(emptyList())
                }), colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary))
            }
        }
    }

    // The dialog stays on screen until its dismiss callback resets the flag.
    if (clickedChatForward) {
        ForwardParticipantSelectionDialog({
            clickedChatForward = false
        }, chatBaseViewModel = chatBaseViewModel, chatViewModel)
    }

    if (clickedChatDelete.value) {
        // The current selection and left are passed through for the confirmation.
        DeleteConfirmationDialog(clickedChatDelete, selectedMessages, left)
    }

}
