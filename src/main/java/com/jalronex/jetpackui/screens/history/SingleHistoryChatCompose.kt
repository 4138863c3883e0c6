/*
 * Renders one chat-history entry: a header with the sender's parsed display name and time, a
 * bubble card whose contents depend on the entry's type, and a circular avatar showing the name's
 * first letter. SingleHistoryChatCompose builds the frame and passes the entry, the bubble shape
 * and its background colour to setChatData, which picks the content from the chat string. The
 * "pdf" and "document" types both go through showFileNameAndIcon and differ only in icon. Entries
 * whose chat value is "clear" draw nothing.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolLinkifyText
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.history.chat.entity.ContentItem
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import java.util.Locale

@Composable
fun SingleHistoryChatCompose(chat: ContentItem) {
    // A "clear" entry emits no UI at all, so that list slot takes no space.
    if (chat.chat != "clear") {
        // Box draws its children in order, so the avatar Column below is painted over the header
        // and bubble Column, anchored at the top-start corner.
        Box(contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(id = R.dimen.component_default_margin),
                    bottom = dimensionResource(id = R.dimen.component_default_margin)
                )) {

            val backgroundColor = AppTheme.colors.bgTertiary
            // Only the top-start corner is square, so the bubble's corner points toward the avatar
            // at the top left.
            val shape = RoundedCornerShape(
                0.dp,
                dimensionResource(id = R.dimen.chat_bubble_corner_radius),
                dimensionResource(id = R.dimen.chat_bubble_corner_radius),
                dimensionResource(id = R.dimen.chat_bubble_corner_radius)
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // The header row is half the avatar size tall; for example, a 40dp avatar gives a
                // 20dp row, level with the avatar's upper half.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.height(height = dimensionResource(id = R.dimen.single_chat_image_size) / 2)
                ) {
                    // The start padding is twice the avatar size. The avatar is indented half an
                    // avatar and is one avatar wide, so with 40dp the avatar covers 20–60dp and
                    // the text starts at 80dp.
                    vconsolTextview(
                        text = Utilities.parseDisplayname(chat.name) + " " + Utilities.parseTimeForConferenceDetails(
                            chat.timestamp, null
                        ),
                        textSize = dimensionResource(id = R.dimen.font_conference_title).value.sp,
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.single_chat_image_size) * 2)
                    )
                }
                // defaultMinSize only sets a floor of three avatar widths by two avatar heights;
                // larger content grows the card past it.
                Card(
                    shape = shape,
                    backgroundColor = backgroundColor,
                    modifier = Modifier.defaultMinSize(
                        minWidth = dimensionResource(id = R.dimen.single_chat_image_size) * 3,
                        minHeight = dimensionResource(id = R.dimen.single_chat_image_size) * 2
                    ),
                    elevation = 4.dp
                ) {
                    Column(verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(dimensionResource(id = R.dimen.component_default_margin))) {

                        // The same shape and colour go down so an image card matches the bubble's
                        // corners and text colour is judged against the bubble background.
                        setChatData(chat, shape, backgroundColor)
                    }
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Locale.ROOT keeps the uppercasing independent of the device language. first()
                // needs a non-empty parsed name and throws NoSuchElementException on an empty one.
                val shortName =
                    Utilities.parseDisplayname(chat.name).first().toString().toUpperCase(Locale.ROOT)
                // Modifier order matters: padding comes before size so the indent sits outside the
                // circle, and clip comes before background so the fill is circular. The border is
                // drawn separately with the same CircleShape.
                RoundedImageView(
                    imageViewSize = dimensionResource(id = R.dimen.single_chat_image_size),
                    textFontSize = dimensionResource(id = R.dimen.single_chat_image_text_size),
                    text = shortName,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.single_chat_image_size) / 2
                        )
                        .size(size = dimensionResource(id = R.dimen.single_chat_image_size))
                        .clip(shape = CircleShape)
                        .background(color = AppTheme.colors.bgTertiary)
                        .border(
                            1.dp,
                            colorResource(id = R.color.icon_border_color),
                            shape = CircleShape
                        )
                )
            }
        }
    }
}

/**
 * Dispatches on the chat string. A value other than the four handled here leaves the card's column
 * empty, so only its minimum size shows.
 */
@Composable
private fun setChatData(
    item: ContentItem,
    shape: RoundedCornerShape,
    backgroundColor: Color
) {
    when (item.chat) {

        "chat" -> {
            // The text colour is derived from the bubble's background colour rather than taken
            // from the theme.
            val textColor =
                KotlinUtlis.getTextColorBasedOnColortype(
                    backgroundColor
                )
            // item.text!! means a "chat" entry must carry text; a null throws NullPointerException
            // during composition.
            vconsolLinkifyText(modifier = Modifier.padding(10.dp),
                text = item.text!!, color = textColor)
        }

        "image" -> {
            // The image is capped at 300dp tall and 390dp wide. Padding is applied after the caps,
            // so it eats into that space rather than adding to it.
            val modifier =
                Modifier
                    .heightIn(min = 0.dp, max = 300.dp)
                    .widthIn(min = 0.dp, max = 390.dp)
                    .padding(10.dp)
            // item.text is treated as a URL: a tap opens it, and a long press copies it to the
            // clipboard.
            Card(
                shape = shape,
                modifier = modifier
                    .combinedClickable(onClick = { Utilities.openFileFromUrl(item.text) },
                        onLongClick = {
                            Utilities.copyUrlToClipboard(item.text, null)
                        })
            ) {
                // Coil loads item.text asynchronously. ContentScale.Fit keeps the whole image
                // visible inside the capped card.
                Image(
                    painter = rememberAsyncImagePainter(model = item.text),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }
        }

        "pdf" -> {
            // The clickable modifier is built here and handed to the Row, so the whole
            // filename-and-icon row is the tap and long-press target.
            val painter = painterResource(id = R.drawable.ic_pdf)
            val modifier = Modifier
                .combinedClickable(onClick = { Utilities.openFileFromUrl(item.text) },
                    onLongClick = {
                        Utilities.copyUrlToClipboard(item.text, null)
                    })
            showFileNameAndIcon(
                item, painter, modifier
            )
        }

        "document" -> {
            // The handling matches the "pdf" branch; only the drawable differs.
            val painter = painterResource(id = R.drawable.ic_docs)
            val modifier = Modifier
                .combinedClickable(onClick = {
                    Utilities.openFileFromUrl(item.text)
                },
                    onLongClick = {
                        Utilities.copyUrlToClipboard(item.text, null)
                    })
            showFileNameAndIcon(
                item, painter, modifier
            )
        }
    }

}

/**
 * Shows a file entry as underlined text beside a type icon. The caller's modifier supplies the
 * click behaviour.
 */
@Composable
private fun showFileNameAndIcon(
    item: ContentItem,
    painter: Painter,
    modifier: Modifier
) {
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // The displayed label is item.text itself, the same value opened as a URL, and !! requires
        // it to be non-null. weight(1f) gives the text all the width the icon leaves, so the icon
        // stays at the end.
        vconsolTextview(text = item.text!!,
            textSize = dimensionResource(id = R.dimen.font_conference_title).value.sp,
            modifier = Modifier
                .padding(10.dp)
                .weight(1f)
                .fillMaxWidth(),
            textDecoration = TextDecoration.Underline)
        // The 10dp padding sits inside the 50dp size, leaving a 30dp glyph. It is tinted with the
        // theme's primary text colour.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(50.dp)
                .padding(10.dp),
            colorFilter = ColorFilter.tint(color = AppTheme.colors.txtPrimary)
        )
    }
}
