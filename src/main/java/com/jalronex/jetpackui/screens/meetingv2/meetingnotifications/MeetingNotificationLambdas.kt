/*
 * Holds two composable notification bodies. Each one renders SingleMeetingNotification with the
 * ic_secure icon, a localized message, a themed background and its own click handler. Their
 * AnimatedVisibilityScope receiver matches the content type of AnimatedVisibility, so either body
 * can be passed to it directly.
 */
package com.jalronex.jetpackui.screens.meetingv2.meetingnotifications

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

object MeetingNotificationLambdas {
    /**
     * Uses the warning background and passes clicks to MeetingNotificationAuthenticateClick.
     */
    internal val authenticateNotification: @Composable AnimatedVisibilityScope.() -> Unit = {
        SingleMeetingNotification(
            painter = painterResource(R.drawable.ic_secure),
            text = stringResource(R.string.authenticate_notify),
            bgColor = AppTheme.colors.bgWarning,
            onClick = MeetingNotificationAuthenticateClick
        )
    }
    /**
     * Same icon as authenticateNotification; only text, success background and click handler differ.
     */
    internal val secureNotification: @Composable AnimatedVisibilityScope.() -> Unit = {
        SingleMeetingNotification(
            painter = painterResource(R.drawable.ic_secure),
            text = stringResource(R.string.secure_notify),
            bgColor = AppTheme.colors.bgSuccess,
            onClick = MeetingNotificationSecureClick
        )
    }
}
