/*
 * Holds four reusable composable lambdas for the chat screens as static fields: the delete
 * dialog's heading and sub-heading text, an options icon, and an empty column body. Sizes, strings
 * and colours are read from resources and AppTheme each time a lambda composes.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * The heading's font size is a dimension resource whose raw number is reused as sp, so a resource
 * of 20dp gives a 20.sp font.
 */
@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$ChatsV2ComposeKt` {
    // spotless:off
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        val tempFontSize = dimensionResource(R.dimen.text_heading_size).value
        vconsolTextview(
            text = stringResource(R.string.chat_delete_dialog_heading),
            textSize = tempFontSize.sp,
        )
    }
    /**
     * This uses the same dp-to-sp conversion with the normal text size, and draws the text in the
     * secondary text colour.
     */
    @JvmField
    val lambda_2: @Composable () -> Unit = {
        val tempSubHeadingFontSize = dimensionResource(R.dimen.normal_text_size).value
        vconsolTextview(
            text = stringResource(R.string.chat_delete_dialog_sub_heading),
            textSize = tempSubHeadingFontSize.sp,
            textColor = AppTheme.colors.txtSecondary
        )
    }

    @JvmField
    val lambda_3: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_options),
            contentDescription = "",
            modifier = Modifier.size(dimensionResource(id = R.dimen.icon_dimension)),
            tint = AppTheme.colors.txtPrimary
        )
    }

    /**
     * This is an empty body with a ColumnScope receiver, for slots that take column content.
     */
    @JvmField
    val lambda_4: @Composable ColumnScope.() -> Unit = {}

}
