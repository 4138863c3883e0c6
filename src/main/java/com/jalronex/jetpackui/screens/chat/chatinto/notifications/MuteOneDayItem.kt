/*
 * Builds the one-day mute option inside a caller-supplied RowScope. It shows the localized label,
 * and when the selection equals muteNotificationOneDay's element it appends a spacer and a check
 * icon. Nothing else is emitted.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

import kotlin.jvm.internal.Ref

internal class MuteOneDayItem(
    private val muteNotificationOneDay: Ref.ObjectRef<String>,
    private val choosedOption: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = stringResource(R.string.txt_mute_notification_one_day),
            color = AppTheme.colors.txtPrimary
        )
        if (choosedOption.value == muteNotificationOneDay.element) {
            // The spacer appears only for the selected option, so unselected rows show just the
            // text.
            Spacer(
                modifier = with(scope) {
                    // The dimen's dp number is used as a unitless weight. As the only weighted
                    // child emitted here, the spacer absorbs the spare width before the tick.
                    Modifier.weight(
                        (dimensionResource(R.dimen.dimen_4dp)).value
                    )
                }
            )
            // The tick is tinted with txtPrimary so it matches the label colour.
            vconsolIcon(
                painter = painterResource(id = R.drawable.ic_tick),
                modifier = Modifier.size(dimensionResource(id = R.dimen.dimen_24dp)),
                colorFiltering = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )
        }
    }
}
