/*
 * Renders the always-mute row's content inside a caller-supplied RowScope: a themed label, plus a
 * tick when this option is the selected one. Selection is a plain string comparison between
 * choosedOption and the shared Ref, the same pair syncMuteState writes.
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

class MuteAlwaysMenuItem(
    private val muteNotificationAlways: Ref.ObjectRef<String>,
    private val choosedOption: MutableState<String>
) {

    @Composable
    fun invoke(scope: RowScope) {
        Text(
            text = stringResource(R.string.txt_mute_notification_always),
            color = AppTheme.colors.txtPrimary
        )
        // Only choosedOption is Compose state, so the row recomposes when it changes; updating the
        // Ref's element alone does not redraw it.
        if (choosedOption.value == muteNotificationAlways.element) {
            // The raw value of the 4dp dimension is used as the weight
            Spacer(modifier = with(scope) { Modifier.weight(dimensionResource(R.dimen.dimen_4dp).value) })
            // Unselected rows get no spacer or icon, only the label.
            vconsolIcon(
                imageVector = painterResource(R.drawable.ic_tick),
                modifier = Modifier.size(dimensionResource(R.dimen.dimen_24dp)),
                tintColor = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )
        }
    }
}
