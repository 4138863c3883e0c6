/*
 * Shows a notice that the contact is blocked, inside a rounded, padded card with a tappable
 * unblock label, and navigates from the chat screen to the chat info screen. Tapping the label
 * sets a remembered boolean state that ChatConfirmDialogCompose receives. The dialog's confirm
 * callback calls updateChatConfiguration with blockAction false for the given conversation id.
 * Navigation builds a ChatFragmentDirections action and passes it to the nav controller found from
 * fragment, printing any exception instead of throwing it.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatFragment
import com.jalronex.vconsol.ui.home.chat.ChatFragmentDirections
import com.jalronex.vconsol.ui.theming.AppTheme

// Shows the "contact blocked" notice with an unblock action that asks for
// confirmation before unblocking the conversation.
@Composable
fun UnblockContactView(
    conversationId: String
) {

    // Remembered, so the flag survives recomposition. The state object itself, not its value, goes
    // to the dialog, so the dialog reads the same flag that the tap writes.
    val blockContactConfirmationDialog = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Padding comes before clip and background, so the 8dp vertical gap sits outside the card
        // and the background fills only the rounded shape.
        Column(
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.dimen_8dp))
                .clip(RoundedCornerShape(10.dp))
                .background(AppTheme.colors.bgSecondary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.dimen_8dp))
                ,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                vconsolTextview(
                    text = stringResource(R.string.txt_you_blocked_contact),
                    color = AppTheme.colors.txtSecondary
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.dimen_4dp)))

                vconsolTextview(
                    text = stringResource(R.string.txt_unblock_contact),
                    color = AppTheme.colors.bgBrandPrimary,
                    modifier = Modifier.clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) {
                        blockContactConfirmationDialog.value = true
                    }
                )

            }
        }

    }

    // Sits outside the Column at the top level of the composable, so its visibility depends only
    // on the shared flag.
    ChatConfirmDialogCompose(
        blockContactConfirmationDialog,
        stringResource(R.string.txt_un_block_confirmation_heading),
        stringResource(R.string.txt_unblock_confirmation_subheading),
        stringResource(R.string.txt_confirm)
    ) {
        // blockAction false marks this conversation as no longer blocked.
        chatBaseViewModel.updateChatConfiguration(
            blockAction = false,
            conversationId = conversationId
        )
    }


}


fun moveToChatInfoFragment(currentConversationId: String?) {
    // If building the action or navigating throws, the exception is printed and swallowed, and no
    // navigation takes place.
    try {
        val action =
            ChatFragmentDirections.actionChatFragmentToChatInfoFragment(currentConversationId ?: "")
        NavHostFragment.findNavController(fragment).navigate(action)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
