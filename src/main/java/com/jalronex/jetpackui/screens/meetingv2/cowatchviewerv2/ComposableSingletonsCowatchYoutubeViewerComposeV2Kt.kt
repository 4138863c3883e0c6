/*
 * Holds three fixed composable lambdas for the YouTube viewer: a header, a footer and a body. The
 * header gets an empty callback. Header and footer each fill the width and use the same 8dp
 * dimension resource on three sides: the header has no top padding and the footer has no bottom
 * padding. The body lambda receives PaddingValues from whoever invokes it.
 */
package com.jalronex.jetpackui.screens.meetingv2.cowatchviewerv2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.jalronex.vconsol.R

internal object `ComposableSingletons$CowatchYoutubeViewerComposeV2Kt` {
    // Header row: padded on start, end and bottom
    internal val lambda_1: @Composable () -> Unit = {
        cowatchYoutubeViewerHeader(
            {},
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.dimen_8dp),
                    end = dimensionResource(R.dimen.dimen_8dp),
                    bottom = dimensionResource(R.dimen.dimen_8dp)
                )
        )
    }

    // Footer row: padded on start, top and end
    internal val lambda_2: @Composable () -> Unit = {
        cowatchYoutubeViewFooter(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.dimen_8dp),
                    top = dimensionResource(R.dimen.dimen_8dp),
                    end = dimensionResource(R.dimen.dimen_8dp)
                )
        )
    }

    /**
     * Only calculateBottomPadding() is taken from the incoming PaddingValues and handed to the
     * YouTube view; its top, start and end insets are not used here.
     */
    internal val lambda_3: @Composable (PaddingValues) -> Unit = {
        cowatchYoutubeview(it.calculateBottomPadding())
    }
}
