/*
 * Shows a custom home-screen notice taken from the branding configuration, with a title and
 * markdown body in a vertically scrolling column. A close button is laid over the bottom of the
 * same box when either text is present, and tapping it calls the caller's onClick.
 */
package com.jalronex.jetpackui.screens.homescreencustomnotification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis

import dev.jeziellago.compose.markdowntext.MarkdownText

/**
 * Reads title and content once per composition. Each part of the render is skipped when its text
 * is null or empty.
 */
@Composable
internal fun HomeScreenCustomNotificationCompose(configuration: BrandingConfiguration?, onClick: () -> Unit) {
    // Any null link in the safe-call chain makes title null, and content below likewise.
    val title = configuration?.brand?.config?.HOME_SCREEN_CUSTOM_NOTIFICATION?.title
    val content = configuration?.brand?.config?.HOME_SCREEN_CUSTOM_NOTIFICATION?.content
    // The BottomCenter alignment pins the later button box to the bottom edge, on top of the
    // column.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The scroll state is remembered, so the scroll position survives recomposition.
        val scrollState = rememberScrollState()
        Column (
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.verticalScroll(scrollState)
                .fillMaxWidth()
                .padding(32.dp),
        ) {

            // The elvis fallback only satisfies the non-null text parameter.
            if (KotlinUtlis.isNotNullOrEmpty(title)) {
                vconsolTextview(
                    text = title ?: "",
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                )
            }
            if (KotlinUtlis.isNotNullOrEmpty(content)) {
                // trimIndent strips shared leading indentation, so indented config text is not
                // read as a markdown code block.
                content?.trimIndent()?.let {
                    // The 84dp bottom padding leaves room for the text to scroll out from under
                    // the overlaid button box.
                    MarkdownText(it, modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, 84.dp),
                        style = TextStyle(
                            color = AppTheme.colors.txtPrimary,
                            fontSize = 16.sp,
                            lineHeight = 24.sp,
                            textAlign = TextAlign.Center
                        ))
                }
            }
        }
        // The button box is drawn after the column, so it stacks over it, and its opaque bgPrimary
        // background hides text scrolled beneath.
        if (KotlinUtlis.isNotNullOrEmpty(title) || KotlinUtlis.isNotNullOrEmpty(content)) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.bgPrimary)
                .padding(start = 32.dp, end = 32.dp, top = 16.dp)) {
                vconsolButton(
                    title = stringResource(R.string.button_close),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
                    onClick = { onClick() }
                )
            }
        }
    }
}
