/*
 * Renders a chat's options icon, the menu it toggles, and three confirmation dialogs the menu can
 * open. Remembered flags link them: a menu item closes the menu and sets one flag to true, and the
 * matching ChatConfirmDialogCompose call receives that same state holder. Which items show depends
 * on left and on whether the active conversation, observed from chatBaseViewModel, is a group. The
 * dialogs sit outside the Box, so they stay composed after the menu closes.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.theming.AppTheme


// Options icon that opens the chat menu, plus the confirmation dialogs for
// clearing, deleting and leaving a chat.
@Composable
fun chatOptionsDropdown(left: Boolean, headingOnClick: () -> Unit) {
    var isMenuOpen by remember { mutableStateOf(false) }
    // Each dialog flag is passed as a MutableState rather than a plain value, so
    // ChatConfirmDialogCompose can read it and also write it.
    val clearChatConfirmationDialog = remember { mutableStateOf(false) }
    val deleteChatConfirmationDialog = remember { mutableStateOf(false) }
    val leaveGroupConfirmationDialog = remember { mutableStateOf(false) }
    // Until the LiveData emits, the value is null; isGroup then comes out false, so the menu
    // offers the one-to-one items.
    val chatWithDetails by chatBaseViewModel.activeConversationWithDetails.observeAsState()
    val chatName = ChatUtilities.getChatName(
        chatWithDetails,
        chatBaseViewModel.brandingConfiguration
    )
    // Comparing with true turns a null conversation or null group field into false.
    val isGroup = chatWithDetails?.conversationEntity?.group == true

    // The Box is the anchor for the DropdownMenu, so the menu opens from its top-start corner.
    Box(
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.icon_dimension))
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart

    ) {
        // Setting indication to null gives no ripple on tap; the long-click and double-click
        // handlers are empty.
        vconsolIcon(
            painter = painterResource(id = R.drawable.ic_options),
            modifier = Modifier
                .fillMaxHeight()
                .width(24.dp)
                .combinedClickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = { isMenuOpen = !isMenuOpen },
                    onLongClick = {},
                    onDoubleClick = {})
            ,
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
        )
        // Tapping outside or pressing back calls onDismissRequest, which closes the menu without
        // opening any dialog.
        DropdownMenu(
            expanded = isMenuOpen,
            onDismissRequest = { isMenuOpen = false },
            modifier = Modifier.background(AppTheme.colors.bgSecondary),
            content = {
                if ((!left && isGroup) || !isGroup) {

                    // The condition hides this item only for a group that has been left. For
                    // example, isGroup=true with left=true hides it, while isGroup=false shows it
                    // with the contact info label whatever left is.
                    DropdownMenuItem(
                        onClick = {
                            headingOnClick()
                            isMenuOpen = !isMenuOpen
                        },
                        content = {
                            Text(
                                text = stringResource(
                                    if (isGroup && !left) R.string.txt_group_info else R.string.txt_contact_info
                                )
                            )
                        }

                    )
                }


                DropdownMenuItem(
                    onClick = { isMenuOpen = false },
                    content = {
                        Text(text = stringResource(R.string.txt_close))
                    }
                )

                DropdownMenuItem(
                    onClick = {
                        isMenuOpen = false
                        clearChatConfirmationDialog.value = true
                    },
                    content = {
                        Text(text = stringResource(R.string.txt_clear_chat))
                    }
                )

                if (!isGroup || (isGroup && left)) {
                    // This item appears for one-to-one chats and for groups already left.
                    DropdownMenuItem(
                        onClick = {
                            isMenuOpen = false
                            deleteChatConfirmationDialog.value = true
                        },
                        content = {
                            Text(text = stringResource(R.string.txt_delete_chat))
                        }
                    )
                }
                if (!left && isGroup) {
                    // This item appears exactly when the delete item does not, so each menu shows
                    // either delete or leave, never both.
                    DropdownMenuItem(
                        onClick = {
                            isMenuOpen = false
                            leaveGroupConfirmationDialog.value = true
                        },
                        content = {
                            Text(text = stringResource(R.string.txt_group_leave_confirmation_dialog_heading))
                        }
                    )
                }

            })
    }

    // The title, subheading and confirm label are resolved here as strings, while the leave dialog
    // below passes annotated strings for bold styling.
    ChatConfirmDialogCompose(
        clearChatConfirmationDialog,
        stringResource(R.string.txt_clear_chat),
        stringResource(R.string.txt_clear_chat_subheading),
        stringResource(R.string.txt_clear),
        ChatOptionsClearChat
    )

    ChatConfirmDialogCompose(
        deleteChatConfirmationDialog,
        stringResource(R.string.txt_delete_chat),
        stringResource(R.string.txt_delete_chat_subheading),
        stringResource(R.string.txt_delete),
        ChatOptionsDeleteChat
    )

    ChatConfirmDialogCompose(
        leaveGroupConfirmationDialog,
        buildAnnotatedString {
            // Only the heading text is bold.
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(stringResource(R.string.txt_group_leave_confirmation_dialog_heading))
            }
        },
        buildAnnotatedString {
            // The trailing space keeps the plain subheading from running into the bold chat name
            // that follows.
            append("${stringResource(id = R.string.txt_leave_group_subheading)} ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                // chatName is derived from possibly-null details, and the result is shown as it
                // is, with a question mark appended.
                append("${chatName}?")
            }
        },
        stringResource(id = R.string.txt_confirm),
        ChatOptionsLeaveGroup
    )
}
