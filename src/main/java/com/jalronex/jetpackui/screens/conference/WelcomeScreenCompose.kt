/*
 * Shows a centered welcome screen built from a ProfileConfiguration. The display name is resolved
 * once through KotlinUtlis.getProperUserName and feeds both the greeting heading and the initial
 * drawn in RoundedImageView, above two fixed resource strings. All sizes and gaps come from
 * dimension resources.
 */
package com.jalronex.jetpackui.screens.conference

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

@Composable
fun WelcomeScreenCompose(profileConfiguration: ProfileConfiguration){
     val displayName = KotlinUtlis.getProperUserName(profileConfiguration)
     // Capitalizes and then takes the first character, so "anna" gives 'A'. A null name stays
     // null, and an empty name makes first() throw.
     val capitalizedLetter = displayName?.capitalize()?.first()
    Column(modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.colors.bgPrimary)
        .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Spaces the heading, avatar and sub-text block by the default margin, while the outer
        // Column centers this group on screen.
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.component_default_margin)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            vconsolTextview(
                heading = stringResource(R.string.conference_welcome_heading)+" "+displayName,
                textSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                fontWeightData = FontWeight.Bold
            )
            RoundedImageView(
                imageViewSize = dimensionResource(id = R.dimen.welcome_page_image_size),
                text = capitalizedLetter.toString(),
                padding = 0.dp
            )
            // Smaller spacing keeps the two sub-lines closer together than the gaps above.
            Column(
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_5_dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                vconsolTextview(
                    heading = stringResource(R.string.conference_welcome_sub_txt_1),
                    textSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    fontWeightData = FontWeight.Bold
                )
                vconsolTextview(
                    heading = stringResource(R.string.conference_welcome_sub_txt_2),
                    textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    maxLines = 1
                )
            }
        }
    }
}
