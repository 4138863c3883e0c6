/*
 * Draws one selectable conversation row for the forward-message list: a round avatar with an
 * online-status badge, the chat name, a blocked notice and a checkbox. The row keeps no selection
 * state of its own. It reads the checked state from selectedParticipants by conversation id and
 * reports each toggle through onUserSelected, so the checkbox only changes once the caller updates
 * the map. A conversation with blockedAt set cannot be selected. Tapping the row instead opens an
 * unblock dialog, whose visibility flag lives in state remembered by this row, and the checkbox is
 * disabled.
 */
package com.jalronex.jetpackui.screens.chat.forward

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.screens.chat.UnBlockDialogScreen
import com.jalronex.jetpackui.screens.chat.getOnlineStatus
import com.jalronex.jetpackui.uicomponents.userOnlineStatusCompose
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Setting imageAvailable to true requires a non-null imageUrl, because the avatar branch unwraps
 * it with !!. When isGroup is true and there is no image, a generic group icon is shown.
 */
@Composable
fun SingleForwardConversationCompose(
    viewModel: ChatBaseViewModel,
    enableTapToUnblock: Boolean = true,
    isGroup: Boolean = true,
    imageAvailable: Boolean = false,
    imageUrl: Painter? = null,
    conversationWithDetailsEntity: ConversationWithDetailsEntity,
    selectedParticipants: Map<String, Boolean>? = null,
    onUserSelected: ((String, Boolean) -> Unit)? = null,
) {
    // A null map and an id that is not in the map both count as unselected.
    val isSelected =
        selectedParticipants?.get(conversationWithDetailsEntity.conversationEntity.id) ?: false
    val chatName = ChatUtilities.getChatName(conversationWithDetailsEntity, viewModel.brandingConfiguration)
    // Later steps use this flag to choose the text color, the dimming overlay, what a row tap
    // does, and whether the checkbox is enabled.
    val isBlocked = KotlinUtlis.isNotNullOrEmpty(conversationWithDetailsEntity.conversationEntity.blockedAt)
    // Blocked rows show both the name and the notice in the secondary text color.
    val textSecondary =
        if (isBlocked) AppTheme.colors.txtSecondary else AppTheme.colors.txtPrimary
    // The flag is remembered, so it survives recomposition of this row. The same state object is
    // passed to UnBlockDialogScreen.
    val showUnBlockDialog = remember { mutableStateOf(value = false) }
    val onlineStatus = getOnlineStatus(viewModel, conversationWithDetailsEntity)
    // The dialog is composed only while the flag is true. Only a tap on a blocked row sets it.
    if (showUnBlockDialog.value)
        UnBlockDialogScreen(
            showUnBlockDialog,
            conversationWithDetailsEntity.conversationEntity?.id ?: "",
            conversationWithDetailsEntity.userEntity,
            viewModel, stringResource(id = R.string.unblocking_txt_description_forward_chat)
        )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // A row tap asks the caller to flip the current selection. For example, when
                // isSelected is false the call is invoke(id, true). Blocked rows open the dialog
                // instead.
                if (isBlocked) {
                    showUnBlockDialog.value = true
                } else {
                    onUserSelected?.invoke(
                        conversationWithDetailsEntity.conversationEntity.id,
                        !isSelected
                    )
                }
            }
            .padding(vertical = dimensionResource(id = R.dimen.dimen_16dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights of 2, 8 and 1 split the row width: about 2/11 for the avatar, 8/11 for the text
        // and 1/11 for the checkbox.
        Row(
            modifier = Modifier
                .weight(2f), verticalAlignment = Alignment.Top
        ) {
            // With BottomEnd alignment, the status indicator, composed after the avatar, sits over
            // the avatar's bottom-right corner.
            Box(modifier = Modifier, contentAlignment = Alignment.BottomEnd) {
                // This branch draws no blocked overlay. Only the else branch below dims blocked
                // avatars.
                if (isGroup && !imageAvailable) {
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .clip(RoundedCornerShape(100))
                            .background(AppTheme.colors.bgTertiary),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_group),
                            contentDescription = "",
                            modifier = Modifier
                                .size(30.dp)
                                .align(Alignment.Center)
                        )
                    }
                } else {
                    // RoundedCornerShape(100) is given in percent, so 100 percent corners turn the
                    // 56dp box into a circle.
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .clip(RoundedCornerShape(100))
                            .background(AppTheme.colors.bgTertiary),
                        contentAlignment = Alignment.TopStart
                    ) {
                        if (imageAvailable) {
                            Image(
                                painter = imageUrl!!,
                                contentDescription = "",
                                modifier = Modifier
                                    .size(56.dp)
                                    .align(Alignment.Center),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            // With no image, the avatar shows the uppercased first character of
                            // the chat name.
                            Text(
                                text = chatName.first().toString().uppercase(),
                                modifier = Modifier.align(Alignment.Center),
                                color = AppTheme.colors.txtPrimary,
                                fontWeight = FontWeight.Bold,
                                fontSize = 20.sp
                            )
                        }
                        // The overlay is composed after the image or initial, so it sits on top of
                        // them. At 0.8 alpha it dims the avatar of a blocked chat.
                        if (isBlocked) {
                            Box(
                                modifier = Modifier
                                    .size(56.dp)
                                    .background(AppTheme.colors.bgTertiary.copy(0.8f))
                            )
                        }
                    }
                }
                userOnlineStatusCompose(onlineStatus, null)
            }
        }
        Column(
            modifier = Modifier
                .weight(8f)
        ) {
            // The name uses textSecondary, which holds the primary color unless the conversation
            // is blocked.
            vconsolTextview(
                chatName,
                dimensionResource(id = R.dimen.normal_text_size).value.sp,
                TextAlign.Left,
                Modifier,
                1,
                textSecondary
            )
            // The hint text below the name matches the row click behavior, which opens the unblock
            // dialog for blocked chats.
            if (isBlocked) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_4dp)))
                vconsolTextview(
                    "Blocked. Tap to unblock",
                    dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    TextAlign.Left,
                    Modifier,
                    1,
                    textSecondary
                )
            }
        }
        //check box
        Column(
            modifier = Modifier
                .weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            // The disabled color matches the unchecked color, so a blocked row's disabled checkbox
            // looks like an empty box rather than greyed out.
            val checkBoxColors = CheckboxDefaults.colors(
                checkedColor = AppTheme.colors.bgBrandPrimary,
                uncheckedColor = AppTheme.colors.bgQuinary,
                disabledColor = AppTheme.colors.bgQuinary,
            )
            // The checkbox passes the new checked value straight to the caller, using the same id
            // as the row tap. It is disabled for blocked rows, so only the row tap reacts there,
            // by opening the dialog.
            Checkbox(
                checked = isSelected,
                onCheckedChange = { isChecked ->
                    onUserSelected?.invoke(
                        conversationWithDetailsEntity.conversationEntity.id,
                        isChecked
                    )
                },
                modifier = Modifier,
                enabled = !isBlocked,
                colors = checkBoxColors
            )
        }
    }
}
