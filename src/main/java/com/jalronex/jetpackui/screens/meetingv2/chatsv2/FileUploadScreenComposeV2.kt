/*
 * Shows a padded row of three upload choices (image, PDF, other) on the secondary background
 * colour. Tapping a choice calls requestHardwarePermission on the passed-in fragment with the
 * matching picker constant. What follows that call is up to the fragment; this code only picks the
 * constant. Every choice is drawn by one shared helper that stacks a tinted icon above a text
 * label.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.chatv2.FileUploadFragmentV2
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants

@Composable
fun FileUploadScreenComposeV2(fileUploadFragment: FileUploadFragmentV2) {
    // SpaceEvenly gives equal gaps around the three tiles, and Top keeps their icons level even
    // when a label wraps to more lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgSecondary)
            .padding(20.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // The clickable modifier is passed into the helper's outer Column, so the icon and the
        // label both respond to the tap.
        ImageWithBottomTitleCompose(
            painter = painterResource(R.drawable.ic_photo),
            title = stringResource(R.string.image),
            modifier = Modifier.clickable(onClick = {
                fileUploadFragment.requestHardwarePermission(Constants.IMAGEPICKER)
            })
        )
        ImageWithBottomTitleCompose(
            painter = painterResource(R.drawable.ic_pdf),
            title = stringResource(R.string.pdf),
            modifier = Modifier.clickable(onClick = {
                fileUploadFragment.requestHardwarePermission(Constants.PDFPICKER)
            })
        )
        ImageWithBottomTitleCompose(
            painter = painterResource(R.drawable.ic_chat_others),
            title = stringResource(R.string.others),
            modifier = Modifier.clickable(onClick = {
                fileUploadFragment.requestHardwarePermission(Constants.OTHERPICKER)
            })
        )
    }
}

/**
 * The caller's modifier is applied to the outer Column only; the image and the text build their
 * own modifiers.
 */
@Composable
fun ImageWithBottomTitleCompose(painter: Painter, title: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding comes after size, so the 50dp box keeps a 10dp inset on each side and the icon
        // draws within 30dp, tinted in the same colour as the label.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(50.dp)
                .padding(10.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
        )
        // The dimension's numeric value is reused as sp, so a 16dp resource gives 16sp text that
        // follows the user's font scaling.
        vconsolTextview(
            text = title,
            fontSize = dimensionResource(id = R.dimen.font_conference_title).value.sp,
            modifier = Modifier,
            textColor = AppTheme.colors.txtPrimary
        )
    }
}
