/*
 * Suspends while the pager animates to the page at index, so callers launch it in a coroutine
 * scope.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
suspend fun scrollChatTabToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
