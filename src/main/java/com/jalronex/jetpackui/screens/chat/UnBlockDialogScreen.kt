/*
 * Shows a confirmation dialog for unblocking a chat, visible only while the caller-owned
 * openConfirmationDialog state is true. The message joins the unblock label, the chat name
 * resolved from the user entity and the branding configuration, and a description text. A dismiss
 * request, Cancel and Unblock each set the state back to false. Only Unblock also asks the view
 * model to update the conversation's chat configuration with blockAction false.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * The caller owns openConfirmationDialog and sets it to true to show the dialog. The default
 * optionDescription is read from resources during composition, so it follows the current locale.
 */
@Composable
fun UnBlockDialogScreen(
    openConfirmationDialog: MutableState<Boolean>,
    conversationId: String,
    entity: UserEntity?,
    chatBaseViewModel: ChatBaseViewModel,
    optionDescription: String = stringResource(R.string.unblock_dialog_description),
    ) {
    // The name is resolved before the visibility check, so it is recomputed on every recomposition
    // even while the dialog is hidden; entity may be null.
    val chatName = ChatUtilities.getChatNameByUserEntity(entity,chatBaseViewModel.brandingConfiguration)

    // The text is built as label, space, name, space, description; for example "Unblock", "Sam"
    // and "this user?" give "Unblock Sam this user?".
    var description: String = ""
    description += stringResource(id = R.string.unblock)
    description += " ${chatName}"
    description += " ${optionDescription}"

    // When the flag is false nothing is emitted; after any close path sets it to false, the next
    // recomposition removes the dialog.
    if (openConfirmationDialog.value) {
        AlertDialog(onDismissRequest = {
            openConfirmationDialog.value = false
        }, buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = dimensionResource(id = R.dimen.dimen_16dp)
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // Both buttons take weight 1f, so they share the row width equally; the two colors
                // are passed by position after the modifier.
                vconsolButton(
                    text = stringResource(id = R.string.cancel),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(weight = 1f)
                        .padding(
                            vertical = 0.dp,
                            horizontal = dimensionResource(id = R.dimen.dimen_16dp)
                        ),
                    AppTheme.colors.bgSecondary,
                    AppTheme.colors.txtPrimary,
                    onButtonClick = {
                        openConfirmationDialog.value = false
                    },
                )
                // The view model call runs before the flag is cleared, so the update is requested
                // even though the dialog closes in the same click.
                vconsolButton(
                    text = stringResource(id = R.string.unblock),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(weight = 1f)
                        .padding(
                            vertical = 0.dp,
                            horizontal = dimensionResource(id = R.dimen.dimen_16dp)
                        ),
                    AppTheme.colors.bgBrandPrimary,
                    Color.White,
                    onButtonClick = {
                        chatBaseViewModel.updateChatConfiguration(
                            blockAction = false,
                            conversationId = conversationId
                        )
                        openConfirmationDialog.value = false
                    },
                )
            }
        }, modifier = Modifier.fillMaxWidth(), title = {
        }, text = {
            vconsolTextview(
                text = description,
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textColor = AppTheme.colors.txtSecondary
            )
        }, backgroundColor = AppTheme.colors.bgPrimary
        )
    }

}
