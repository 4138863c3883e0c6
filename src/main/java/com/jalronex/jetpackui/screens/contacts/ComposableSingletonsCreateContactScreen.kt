package com.jalronex.jetpackui.screens.contacts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R

/**
 * Composable singleton compositions for CreateContactScreen.
 */
internal object ComposableSingletonsCreateContactScreen {

    /**
     * Screen header.
     */
    val lambda1: @Composable () -> Unit = {
        CreateContactHeader()
    }

    /**
     * Country selection title.
     */
    val lambda2: @Composable () -> Unit = {
        vconsolTextview(
            stringResource(R.string.select_country_text),
            dimensionResource(R.dimen.text_heading_size).value.sp
        )
    }
}
