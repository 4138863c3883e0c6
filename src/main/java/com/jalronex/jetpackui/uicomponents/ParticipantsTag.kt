/*
 * Draws a small label with the given text in bold 8sp white type on a rounded rectangle in the
 * caller's color. The box sizes itself to the text, so the text's padding sets the margin inside
 * the colored shape.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.vconsol.R

@Composable
fun ParticipantTag(tagName: String, bgColor: Color) {
    // The clip comes before the background so that the fill is drawn inside the 5dp rounded
    // corners; in the reverse order the corners would stay square.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .background(bgColor)
        , contentAlignment = Alignment.TopStart
    ) {
        // The padding is on the text rather than the box, so the colored background reaches 5dp
        // past the text on the left and right and 2dp above and below.
        vconsolTextview(
            text = tagName,
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            color = colorResource(id = R.color.always_white),
            modifier = Modifier.padding(horizontal = 5.dp, vertical=2.dp)
        )
    }
}
