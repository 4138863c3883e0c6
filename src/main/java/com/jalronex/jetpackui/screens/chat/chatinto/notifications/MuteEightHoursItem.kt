/*
 * Composable row content for the eight-hour mute option. It always shows the option label. When
 * the shared choosedOption state equals the string held in muteNotificationEightHours, it also
 * adds a spacer and a tinted tick after the label.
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

internal class MuteEightHoursItem(
    private val muteNotificationEightHours: Ref.ObjectRef<String>,
    private val choosedOption: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = stringResource(R.string.txt_mute_notification_eight_hours),
            color = AppTheme.colors.txtPrimary
        )
        // Reading choosedOption.value here subscribes this composition to that state, so a new
        // choice recomposes the tick. A change to the Ref's element alone is not observed.
        if (choosedOption.value == muteNotificationEightHours.element) {
            Spacer(
                modifier = with(scope) {
                    Modifier.weight(
                        (dimensionResource(R.dimen.dimen_4dp)).value
                    )
                }
            )
            vconsolIcon(
                painter = painterResource(id = R.drawable.ic_tick),
                modifier = Modifier.size(dimensionResource(id = R.dimen.dimen_24dp)),
                colorFiltering = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )
        }
    }
}
