/*
 * Draws a chat type menu item's label through the menu text composable, using the item's own
 * selected flag as its highlight.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData

@Composable
fun RowScope.ChatTypeSelectionMenuItemContent(chatTypeData: ChatTypeData) {
    TextWithNotificationComposeForMenu(
        chatTypeData,
        chatTypeData.selected
    )
}
