/*
 * Shows a modal dialog for deleting the selected chat messages, with a "delete for everyone"
 * option, a "delete for me" option and a cancel option. The first option is offered only when
 * every selected message was sent by the current user, none is a call event, none is already
 * deleted and the user has not left. The heading and subheading change with whether exactly one
 * message is selected. The dialog stays open while the shared clickedChatDelete flag is true, and
 * both dismissal and cancel close it by setting that flag to false.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants


@Composable
fun DeleteConfirmationDialog(
    clickedChatDelete: MutableState<Boolean>,
    selectedMessages: List<MessageWithFiles>?,
    left: Boolean
) {
    // observeAsState subscribes to the view model's LiveData, so the dialog recomposes when
    // conversation details change; the State holder itself, not its current value, is handed to
    // the delete handlers.
    val conversationWithDetailsItem = chatViewModel.conversationWithDetails.observeAsState()
    val userId = Constants.userId ?: ""
    // A null selection gives false, but `all` is true for an empty list, so an empty non-null list
    // passes this check and the one below.
    val allMessagesFromMe = selectedMessages?.all {
        it.messageEntity.senderID == userId &&
                it.messageEntity.eventType != ConversationEventTypes.CONVERSATION_CALL
    } ?: false
    // An already deleted message in the selection turns this false, which hides the "for everyone"
    // option and switches the subheading.
    val noMessagesAreDeleted = selectedMessages?.all { !it.messageEntity.deleted } ?: false
    // Only a selection of exactly one gets the singular heading; null, zero or several messages
    // all use the second string.
    val heading = if (selectedMessages?.size == 1) stringResource(R.string.txt_delete_dialog_heading) else
        stringResource(R.string.txt_delete_dialog_heading2)
    // Uses the same three conditions as the option block further down, so the subheading asks "for
    // you or everyone" exactly when that choice is shown.
    val subHeading = if (allMessagesFromMe && noMessagesAreDeleted && !left)
        "Delete ${if (selectedMessages?.size == 1) "this message" else "these messages"} for you or everyone else?"
    else
        "Other recipients can still see ${if (selectedMessages?.size == 1) "this message." else "these messages."}"

    // Keyed on the state object, the same lambda is kept across recompositions unless a different
    // MutableState is passed in.
    val onDismiss = remember(clickedChatDelete) {
        { clickedChatDelete.value = false }
    }

    // A back press or a tap outside the dialog clears the flag, with the same result as pressing
    // cancel.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .background(AppTheme.colors.bgSecondary)
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.dimen_16dp))
        ) {
            vconsolTextview(heading)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_8dp)))
            vconsolTextview(
                subHeading,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                color = AppTheme.colors.txtSecondary
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_16dp)))

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_24dp)),
                horizontalAlignment = Alignment.End
            ) {
                // With a single selected message sent by the user that is neither a call nor
                // deleted, and `left` false, this option appears above "delete for me".
                if (allMessagesFromMe && noMessagesAreDeleted && !left) {
                    val forEveryone = stringResource(R.string.txt_delete_for_everyone)
                    val source = MutableInteractionSource()
                    // orEmpty hands the handler an empty list when the selection is null.
                    vconsolTextview(
                        text = forEveryone,
                        modifier = Modifier.clickable(
                            interactionSource = source,
                            indication = null, // disables ripple
                            onClick = DeleteForEveryoneClick(
                                selectedMessages.orEmpty(),
                                clickedChatDelete,
                                conversationWithDetailsItem
                            )
                        ),
                        color = AppTheme.colors.txtBrandPrimary
                    )
                }

                // "Delete for me" is shown in every case, including when messages are from others
                // or the user has left.
                val forMe = stringResource(R.string.txt_delete_for_me)
                val forMeSource = MutableInteractionSource()
                vconsolTextview(
                    text = forMe,
                    modifier = Modifier.clickable(
                        interactionSource = forMeSource,
                        indication = null, // disables ripple
                        onClick = DeleteChatsForMeClick(
                            selectedMessages.orEmpty(),
                            clickedChatDelete,
                            conversationWithDetailsItem
                        )
                    ),
                    color = AppTheme.colors.txtBrandPrimary
                )

                val cancel = stringResource(R.string.cancel)
                val cancelSource = MutableInteractionSource()

                // Remembered with the same key as onDismiss, so the cancel handler instance is
                // reused between recompositions.
                val onCancel = remember(clickedChatDelete) {
                    ResetClickedChatDeleteClick(clickedChatDelete)
                }

                vconsolTextview(
                    text = cancel,
                    modifier = Modifier.clickable(
                        interactionSource = cancelSource,
                        indication = null, // disables ripple
                        onClick = onCancel
                    ),
                    color = AppTheme.colors.txtBrandPrimary
                )
            }
        }
    }
}
