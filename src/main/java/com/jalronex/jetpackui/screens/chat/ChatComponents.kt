/*
 * Shows a centred placeholder for the chat screen: a tinted icon above a bold heading and a
 * lighter subheading. Each of the three inputs defaults to an app resource, so a caller can
 * replace any one without supplying the others.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * The defaults call resource functions, so they are resolved during composition whenever the
 * caller omits that argument.
 */
@Composable
fun BackgroundMessage(
    text: String = stringResource(R.string.chat_initial_ui_text),
    subText: String = stringResource(R.string.chat_initial_ui_sub_text),
    painterResource: Painter = painterResource(R.drawable.ic_chat),
){
    // The outer column fills all available space and centres the inner group both ways, so the
    // block sits in the middle of the screen.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This inner column puts 8dp between the icon, the heading and the subheading.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Image sized by the no-data image dimension, tinted with the theme colour
            Image(
                painter = painterResource,
                contentDescription = "",
                modifier = Modifier.size(dimensionResource(R.dimen.no_data_image_size)),
                colorFilter = ColorFilter.tint(AppTheme.colors.bgQuinary)
            )

            // The dp value of the dimension is reused as an sp number, so a 20dp resource gives
            // 20sp text.
            vconsolTextview(
                text = text,
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
            // The secondary theme colour and normal size keep this line below the heading in
            // emphasis.
            vconsolTextview(
                text = subText,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Center,
                color = AppTheme.colors.txtSecondary,
            )
        }
    }

}
