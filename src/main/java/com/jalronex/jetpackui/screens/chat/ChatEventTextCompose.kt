/*
 * Shows a chat event message as secondary-coloured text in a rounded, elevated card centred in the
 * available space, and formats optional text with a leading space; the two functions do not call
 * each other.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

// Lays out a single chat event message centred inside a card.
@Composable
fun ChatEventCompose(eventMessage: String) {
    // The column fills whatever space its parent offers and centres the card both ways, with 10dp
    // bottom padding to separate it from the content that follows.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The minimum size is three image sizes wide by one tall, so even a one-word message gets
        // a card of that size; all four corners share one radius.
        Card(
            modifier = Modifier
                .defaultMinSize(
                    minWidth = dimensionResource(id = R.dimen.single_chat_image_size) * 3,
                    minHeight = dimensionResource(id = R.dimen.single_chat_image_size)),
            shape = RoundedCornerShape(
                dimensionResource(id = R.dimen.chat_bubble_corner_radius),
                dimensionResource(id = R.dimen.chat_bubble_corner_radius),
                dimensionResource(id = R.dimen.chat_bubble_corner_radius),
                dimensionResource(id = R.dimen.chat_bubble_corner_radius)),
            backgroundColor = AppTheme.colors.bgSecondary,
            elevation = 4.dp) {
            // Centring the row keeps short text in the middle when the minimum width makes the
            // card wider than the text.
            Row(
                modifier = Modifier.padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = eventMessage, modifier = Modifier.padding(vertical = 5.dp),
                    color = AppTheme.colors.txtSecondary
                )
            }
        }
    }
}

// Prefixes a non-empty text with a space; returns an empty string otherwise.
fun getMessage(text: String?): String {
    // For "abc" the result is " abc"; the check comes first because a string template would print
    // a null text as the word null.
    return if (KotlinUtlis.isNotNullOrEmpty(text)) " $text" else ""

}
