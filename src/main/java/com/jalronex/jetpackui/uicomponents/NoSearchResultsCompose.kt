/*
 * Shows a centered empty state for a search with no matches: a tinted search icon above a bold
 * headline and a sub-message in a secondary color, all taken from resources and the app theme. An
 * outer full-size column centers the block vertically, while an inner padded column stacks the
 * three items and centers them horizontally.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun NoSearchResultsCompose() {
    // Fills all available space so that Arrangement.Center can place the block in the vertical
    // middle; the start alignment has little effect because the inner column fills the width.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        // The horizontal padding keeps the text away from the screen edges, and spacedBy puts the
        // same fixed gap between the icon and each text line.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.dimen_32dp)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_16dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tint recolors the icon with a theme color, so the icon follows the active theme.
            Image(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = "",
                modifier = Modifier
                    .size(dimensionResource(R.dimen.no_data_image_size)),
                colorFilter = ColorFilter.tint(AppTheme.colors.bgQuinary)
            )
            // dimensionResource returns a Dp, so taking .value and converting it to sp reuses the
            // number as a font size; a 16dp resource becomes 16sp.
            vconsolTextview(
                text = stringResource(R.string.no_search_msg),
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
            // Uses the same size as the headline but normal weight and the secondary text color.
            vconsolTextview(
                text = stringResource(R.string.no_search_sub_msg),
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Center,
                color = AppTheme.colors.txtSecondary
            )
        }
    }
}
