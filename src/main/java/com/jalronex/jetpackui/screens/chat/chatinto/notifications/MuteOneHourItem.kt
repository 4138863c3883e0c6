/*
 * Emits into the caller's RowScope a one-hour label from string resources. It compares
 * choosedOption.value with muteNotificationOneHour.element on every composition to decide whether
 * the trailing tick is drawn.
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

// Dropdown item content; shows a tick when this option is the chosen one
internal class MuteOneHourItem(
    private val muteNotificationOneHour: Ref.ObjectRef<String>,
    private val choosedOption: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = stringResource(R.string.txt_mute_notification_one_hour),
            color = AppTheme.colors.txtPrimary
        )
        // This is plain string equality. If both hold the same text, the spacer and tick follow;
        // otherwise only the label is emitted and no extra width is claimed.
        if (choosedOption.value == muteNotificationOneHour.element) {
            Spacer(
                modifier = with(scope) {
                    Modifier.weight(
                        (dimensionResource(R.dimen.dimen_4dp)).value
                    )
                }
            )
            // The icon is sized from the 24dp dimen resource and tinted with txtPrimary, matching
            // the label.
            vconsolIcon(
                painter = painterResource(id = R.drawable.ic_tick),
                modifier = Modifier.size(dimensionResource(id = R.dimen.dimen_24dp)),
                colorFiltering = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )
        }
    }
}
