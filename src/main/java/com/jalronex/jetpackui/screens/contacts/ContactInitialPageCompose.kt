/*
 * Draws a full-screen placeholder for the contacts area: a themed, padded background that centers
 * one block made of an icon, a bold heading and a smaller subheading. All sizes, text and the
 * image come from app resources, and the same default margin dimension serves as both the outer
 * padding and the gaps between items.
 */
package com.jalronex.jetpackui.screens.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun ContactInitialPageCompose() {
    Column(
        modifier = Modifier.fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(
                dimensionResource(id = R.dimen.component_default_margin)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The inner column wraps its content, so the outer Center arrangement centers the three
        // items as one group; spacedBy adds the margin only between items, not before the first or
        // after the last.
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.component_default_margin)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            vconsolImageView(
                painter = painterResource(id = R.drawable.ic_persons),
                Modifier.size(dimensionResource(id = R.dimen.contact_initial_page_imageview_margin))
            )
            // The dimension is read as a bare number and reused as sp, so a 20dp resource becomes
            // 20.sp and then scales with the user's font setting.
            vconsolTextview(
                stringResource(R.string.contact_initial_fragment_tablet_heading),
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )

            vconsolTextview(
                stringResource(R.string.contact_initial_fragment_tablet_sub_heading),
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Center,
            )
        }

    }

}
