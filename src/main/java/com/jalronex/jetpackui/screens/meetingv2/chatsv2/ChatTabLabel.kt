/*
 * Renders one chat tab's label, passing the chat type data and whether the pager's current page
 * equals this tab's index as its highlight flag.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.runtime.Composable

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ChatTabLabel(
    chatTypeData: ChatTypeData,
    pagerState: PagerState,
    index: Int
) {
    TextWithNotificationCompose(
        chatTypeData,
        pagerState.currentPage == index
    )
}
