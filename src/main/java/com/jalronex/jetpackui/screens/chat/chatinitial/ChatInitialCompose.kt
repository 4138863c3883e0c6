/*
 * Draws a centered placeholder for when no conversation is open: a tinted chat icon, a heading, a
 * subtitle, and a line with two tappable links separated by "or". Nothing here holds state, and
 * the view model is not read. The only output is that tapping a link posts true to one of two view
 * model values, and whatever observes them reacts.
 */
package com.jalronex.jetpackui.screens.chat.chatinitial

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * The view model is taken only so the two links can signal it, so this layout looks the same on
 * every composition.
 */
@Composable
fun ChatInitialCompose(
    chatBaseViewModel: ChatBaseViewModel
) {
    // Fills the screen with the primary background and centers its content both ways, so the block
    // sits mid-screen on any screen size.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Groups the icon, texts and links so they stay horizontally centered as one unit.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tinted with the secondary text color so the icon matches the muted texts below it.
            vconsolIcon(
                painter = painterResource(R.drawable.ic_chat),
                modifier = Modifier.size(56.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(AppTheme.colors.txtSecondary)
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_16dp)))
            // The heading size is read as a dp dimension, and its number is reused as sp, so a
            // 20dp resource gives 20sp text that follows the font scale.
            vconsolTextview(
                text = stringResource(R.string.txt_no_conversation_selected),
                fontSize = dimensionResource(com.jalronex.vconsol.R.dimen.text_heading_size).value.sp,
                color = AppTheme.colors.txtSecondary
            )
            Spacer(modifier = Modifier.height(dimensionResource(com.jalronex.vconsol.R.dimen.dimen_8dp)))
            // Centered so wrapped lines stay aligned under the heading.
            vconsolTextview(
                text = stringResource(R.string.txt_chat_initial_sub),
                color = AppTheme.colors.txtSecondary,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_8dp)))

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The null indication means a tap shows no ripple. postValue hands true to the
                // main thread, so observers see it only after this handler returns.
                vconsolTextview(
                    text = stringResource(R.string.txt_chat_initial_start_new_chat),
                    color = AppTheme.colors.txtBrandPrimary,
                    modifier = Modifier.clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            chatBaseViewModel.newChatOptionClicked.postValue(true)
                        })
                )
                // Gaps of 8dp on each side keep "or" from touching the two links.
                Spacer(modifier = Modifier.width(dimensionResource(com.jalronex.vconsol.R.dimen.dimen_8dp)))

                // No color is passed, so this text takes vconsolTextview's default rather than the
                // brand color of the links.
                vconsolTextview(text = stringResource(R.string.txt_or))

                Spacer(modifier = Modifier.width(dimensionResource(com.jalronex.vconsol.R.dimen.dimen_8dp)))
                // This link follows the same pattern as the new-chat link but sets
                // createGroupOptionClicked. Observers tell the two choices apart only by which
                // value changes.
                vconsolTextview(
                    text = stringResource(R.string.txt_chat_initial_create_group),
                    color = AppTheme.colors.txtBrandPrimary,
                    modifier = Modifier.clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            chatBaseViewModel.createGroupOptionClicked.postValue(true)
                        }
                    )
                )
            }
        }
    }
}
