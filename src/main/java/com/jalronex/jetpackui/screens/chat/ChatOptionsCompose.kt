/*
 * Builds a chat options sheet that pins or unpins a conversation, adds it to or removes it from
 * favourites, clears it, and either deletes it or leaves the group, depending on the user's group
 * membership. ChatOptionsCompose reads pin and favourite status from the base view model's flows
 * and reads conversation details from the options view model's LiveData. Each option row is drawn
 * by SingleChatOption. Pin and favourite write through chatBaseViewModel and then dismiss the
 * fragment. Clear, delete and leave only raise a remembered flag that is handed to
 * ChatConfirmDialogCompose, whose confirm callback runs the action and pops the back stack.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.chatoptions.ChatOptionsFragment
import com.jalronex.vconsol.ui.home.chat.chatoptions.ChatOptionsViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Top-level lateinit holders are reassigned on every composition, so they always point at the
 * objects from the most recent call; reading them before the first composition throws.
 */
private lateinit var chatOptionsFragment: ChatOptionsFragment
private lateinit var chatOptionsViewModel: ChatOptionsViewModel
/**
 * Composes the options column and the three confirmation dialogs; it must be called with the
 * fragment that hosts it, because dismiss and back-stack pops go through that fragment.
 */
@Composable
fun ChatOptionsCompose(
    viewModel1: ChatBaseViewModel,
    fragment: ChatOptionsFragment,
    viewModel2: ChatOptionsViewModel
) {
    chatBaseViewModel = viewModel1
    chatOptionsViewModel = viewModel2
    chatOptionsFragment = fragment
    // A null id from the options view model falls back to an empty string before any lookup or
    // action uses it.
    val conversationId = (chatOptionsViewModel.conversationId.value) ?: ""
    // collectAsState starts at null, so until the flow emits, the null is passed to
    // KotlinUtlis.isNotNullOrEmpty and the labels reflect that first result.
    val pinnedStatus = chatBaseViewModel.getPinnedStatus(conversationId).collectAsState(null).value
    val favoriteStatus = chatBaseViewModel.getFavouriteStatus(conversationId).collectAsState(null).value
    val isChatPinned = KotlinUtlis.isNotNullOrEmpty(pinnedStatus)
    val isChatFavorite = KotlinUtlis.isNotNullOrEmpty(favoriteStatus)
    // Dialog flags are remembered so they survive recomposition; they are reset only when this
    // composable leaves the composition.
    val clearChatConfirmationDialog = remember {
        mutableStateOf(false)
    }
    val deleteChatConfirmationDialog = remember {
        mutableStateOf(false)
    }
    val leaveGroupConfirmationDialog = remember {
        mutableStateOf(false)
    }
    val conversationWithDetails = viewModel2.conversationWithDetails.observeAsState().value
    val isGroup = conversationWithDetails?.conversationEntity?.group ?: false
    // Takes the first participant whose userID equals Constants.userId and reads its left flag;
    // missing details, no matching participant or a null flag all give false.
    val isUserLeftGroup =
        conversationWithDetails?.participants?.firstOrNull { it.participantEntity.userID == Constants.userId }?.participantEntity?.left
            ?: false
    val chatName = ChatUtilities.getChatName(
        conversationWithDetails,
        chatBaseViewModel.brandingConfiguration
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.colors.bgPrimary)
            .padding(all = dimensionResource(id = R.dimen.dimen_16dp))
    ) {
        // The click sends the inverse of the current state, so a pinned chat is sent pinAction =
        // false; the sheet is dismissed right after the request.
        SingleChatOption(
            icon = painterResource(id = R.drawable.ic_chat_option_pin_user),
            option = stringResource(id = if (!isChatPinned) R.string.txt_chat_option_pin_chat else R.string.txt_chat_option_un_pin_chat),
            onClick = {
                chatBaseViewModel.updateChatConfiguration(
                    pinAction = !isChatPinned,
                    conversationId = conversationId
                )
                chatOptionsFragment.dismiss()
            }
        )
        Divider(color = AppTheme.colors.bgTertiary)
        SingleChatOption(
            icon = painterResource(id = if (!isChatFavorite) R.drawable.ic_chat_option_add_to_favourites else R.drawable.ic_remove_favourites),
            option = stringResource(id = if (!isChatFavorite) R.string.txt_chat_option_add_to_fav else R.string.txt_chat_option_5_remove_favourite),
            onClick = {
                chatBaseViewModel.updateChatConfiguration(
                    favouriteAction = !isChatFavorite,
                    conversationId = conversationId
                )
                chatOptionsFragment.dismiss()
            }
        )
        Divider(color = AppTheme.colors.bgTertiary)
        // Clear only raises the dialog flag; the sheet stays open until the dialog's confirm
        // callback pops the back stack.
        SingleChatOption(
            icon = painterResource(id = R.drawable.ic_chat_option_clear),
            option = stringResource(id = R.string.txt_chat_option_clear_chat),
            onClick = {
                clearChatConfirmationDialog.value = true
            }
        )
        Divider(color = AppTheme.colors.bgTertiary)
        // && binds tighter than ||, so this is true for any one-to-one chat or for a group the
        // user has already left; for example, isGroup = true and left = false gives false, which
        // shows the leave option.
        val showDeleteChatDialog = if(isGroup && isUserLeftGroup || !isGroup) true else false
        SingleChatOption(
            icon = painterResource(id = if(showDeleteChatDialog) R.drawable.ic_chat_option_delete  else R.drawable.ic_logout),
            option = stringResource(id = if(showDeleteChatDialog) R.string.txt_chat_option_delete else R.string.txt_chat_option_leave),
            onClick = {
                if(showDeleteChatDialog){
                    deleteChatConfirmationDialog.value = true
                }else{
                    leaveGroupConfirmationDialog.value = true
                }
            },
            iconColor = AppTheme.colors.txtPrimary
        )
    }
    //////////////////////////////////////// Start Dialog Composition /////////////////////////////////////////////
    ChatConfirmDialogCompose(
        clearChatConfirmationDialog,
        stringResource(id = R.string.txt_clear_chat),
        stringResource(id = R.string.txt_clear_chat_subheading),
        stringResource(id = R.string.txt_clear)
    ) {
        // chatManager is nullable, so when it is absent nothing is cleared, but the back stack is
        // still popped.
        chatBaseViewModel.chatManager?.clearChat(
            conversationId = conversationId
        )
        // activity is null once the fragment is detached, and in that case no navigation happens;
        // otherwise the pop is posted to the UI thread.
        fragment.activity?.runOnUiThread { fragment.findNavController().popBackStack() }
    }
    ChatConfirmDialogCompose(
        deleteChatConfirmationDialog,
        stringResource(id = R.string.txt_delete_chat),
        stringResource(id = R.string.txt_delete_chat_subheading),
        stringResource(id = R.string.txt_delete)
    ) {
        // Unlike clear, the pop happens only inside deleteChat's completion callback, so nothing
        // navigates if chatManager is null or the callback never fires.
        chatBaseViewModel.chatManager?.deleteChat(conversationId = conversationId) {
            fragment.activity?.runOnUiThread { fragment.findNavController().popBackStack() }
        }
    }
    // Joins the subheading and a space with the chat name, with "name?" in bold; a chat named Team
    // ends the text with a bold "Team?".
    val leaveGroupSubHeading = buildAnnotatedString {
        append(stringResource(R.string.txt_leave_group_subheading) + " ")
        withStyle(
            style = SpanStyle(
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
            )
        ) {
            append("$chatName?")
        }
    }
    val leaveGroupHeading = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
            )
        ) {
            append(stringResource(id = R.string.txt_group_leave_confirmation_dialog_heading))
        }
    }
    ChatConfirmDialogCompose(
        leaveGroupConfirmationDialog,
        leaveGroupHeading,
        leaveGroupSubHeading,
        stringResource(id = R.string.txt_confirm)
    ) {
        // The group is left through the base view model rather than chatManager, and the
        // back-stack pop follows immediately without waiting for any result.
        chatBaseViewModel.leaveGroup(conversationId = conversationId)
        fragment.activity?.runOnUiThread { fragment.findNavController().popBackStack() }
    }
}
//////////////////////////////////////// End Dialog Composition /////////////////////////////////////////////


@Composable
fun SingleChatOption(
    icon: Painter,
    option: String,
    optionColor: Color = AppTheme.colors.txtPrimary,
    onClick: () -> Unit,
    iconColor: Color = AppTheme.colors.txtPrimary
) {
    // A new interaction source is created on each recomposition, and with indication set to null
    // the row shows no ripple when tapped; the whole 56dp-high row is the click target.
    val interactionSource = MutableInteractionSource()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null, onClick = { onClick() }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is tinted with iconColor, which defaults to the primary text colour, and it has
        // an empty content description.
        Image(
            painter = icon,
            contentDescription = "",
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.component_default_margin))
                .size(24.dp), colorFilter = ColorFilter.tint(color = iconColor)
        )
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The text size takes the numeric value of a dimension resource in dp and reuses it as
            // sp, so a 16dp resource gives 16.sp and scales with the font setting.
            Text(
                text = option,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.component_default_margin)),
                color = optionColor,
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp
            )
        }
    }
}
