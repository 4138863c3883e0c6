package com.jalronex.jetpackui.screens.meetingv2.meetingnotifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R

/** One notice line over the meeting: an icon and a text on a coloured band. */
@Composable
fun SingleMeetingNotification(painter: Painter, text: String, bgColor: Color, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor)
            .clickable(onClick = onClick)
            .padding(dimensionResource(R.dimen.margin_5_dp)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5_dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painter, contentDescription = null)
        vconsolTextview(text)
    }
}

/** The notices only inform: tapping the authenticated-meeting notice changes nothing. */
object MeetingNotificationAuthenticateClick : () -> Unit {
    override fun invoke() {}
}

/** Tapping the secure-meeting notice changes nothing either. */
object MeetingNotificationSecureClick : () -> Unit {
    override fun invoke() {}
}
