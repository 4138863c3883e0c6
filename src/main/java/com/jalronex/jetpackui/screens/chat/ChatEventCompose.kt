/*
 * Renders one chat event as a centred, elevated card built from a string map keyed by
 * ChatEventMapKey constants. The source, message and target values are merged into a single
 * annotated string with three styled spans, then shown in one Text. When a second-line string is
 * passed and passes the KotlinUtlis check, it is shown under the sentence. No state is kept;
 * output depends only on the two parameters and the theme.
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.data.ChatEventMapKey
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

// Draws a chat event card with its source, message and target text and an optional line below.
@Composable
fun ChatEventCompose(eventMessage: Map<String, String>, secondsLineString: String? = null) {
    // Fills the space it is given and centres the card in it; the 10dp bottom padding separates
    // consecutive event cards.
    Column(
        modifier = Modifier.fillMaxSize().padding(bottom = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The minimum size scales with the chat image dimension: a 40dp image size gives a card of
        // at least 120dp by 40dp. All four corners use the same bubble radius.
        Card(
            modifier = Modifier
                .defaultMinSize(
                    minWidth = dimensionResource(R.dimen.single_chat_image_size) * 3,
                    minHeight = dimensionResource(R.dimen.single_chat_image_size)
                ),
            shape = RoundedCornerShape(
                dimensionResource(R.dimen.chat_bubble_corner_radius),
                dimensionResource(R.dimen.chat_bubble_corner_radius),
                dimensionResource(R.dimen.chat_bubble_corner_radius),
                dimensionResource(R.dimen.chat_bubble_corner_radius)
            ),
            backgroundColor = AppTheme.colors.bgSecondary,
            elevation = 4.dp
        ) {
            Column(modifier = Modifier.padding(2.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {

                Row(
                    modifier = Modifier.padding(horizontal = 10.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
                ) {
                    // All three parts are placed in one Text so they wrap as a single sentence
                    // rather than as separate views.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(SpanStyle(color = AppTheme.colors.txtPrimary, fontWeight = FontWeight.Bold)) {
                                // A missing SOURCE key gives an empty bold span instead of failing
                                // or printing null.
                                append(eventMessage[ChatEventMapKey.SOURCE] ?: "")
                            }

                            withStyle(SpanStyle(color = AppTheme.colors.txtSecondary)) {
                                // The raw map value, which may be null when the key is absent,
                                // goes to getMessage.
                                append(getMessage(eventMessage[ChatEventMapKey.MESSAGE]))
                            }

                            withStyle(SpanStyle(color = AppTheme.colors.txtPrimary, fontWeight = FontWeight.Bold)) {
                                // Trimming means a blank target adds nothing. If getMessage
                                // returns "  lobby ", the span appended is a space followed by
                                // "lobby" in quotes.
                                val target = getMessage(eventMessage[ChatEventMapKey.TARGET]).trim()
                                if (target.isNotEmpty()) append(" \"$target\"")
                            }
                        },
                        modifier = Modifier.padding(vertical = 2.dp)
                    )
                }

                // The line is drawn only when this check passes; the elvis operator still hands
                // vconsolTextview a non-null String.
                if (KotlinUtlis.isNotNullOrEmpty(secondsLineString)) {
                    vconsolTextview(
                        secondsLineString ?: "",
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp),
                    )
                }

            }
        }

    }

}
