package com.jalronex.jetpackui.screens.contacts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Composable singleton compositions for ContactDetailsScreen.
 */
internal object ComposableSingletonsContactDetailsScreen {

    /**
     * Options menu icon.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_options),
            contentDescription = "",
            tint = AppTheme.colors.txtPrimary
        )
    }

    /**
     * Text of the first dropdown menu item.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.contact_info_option1),
            color = AppTheme.colors.txtPrimary
        )
    }

    /**
     * Text of the second dropdown menu item.
     */
    val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.contact_info_option2),
            color = AppTheme.colors.txtPrimary
        )
    }

    /**
     * Alert heading.
     */
    val lambda4: @Composable () -> Unit = {
        vconsolTextview(
            stringResource(R.string.contact_alert_heading),
            dimensionResource(R.dimen.text_heading_size).value.sp
        )
    }

    /**
     * Alert sub heading.
     */
    val lambda5: @Composable () -> Unit = {
        vconsolTextview(
            stringResource(R.string.contact_alert_sub_heading),
            dimensionResource(R.dimen.normal_text_size).value.sp
        )
    }
}
