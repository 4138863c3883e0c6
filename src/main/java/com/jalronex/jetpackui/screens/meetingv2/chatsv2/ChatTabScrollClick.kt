/*
 * Click handler for a chat tab. Invoking it launches a coroutine in the given scope that animates
 * the pager to this tab's stored index.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
class ChatTabScrollClick(private val scope: CoroutineScope, private val pagerState: PagerState, private val index: Int) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    fun onClick() {
        scope.launch {
            scrollChatTabToPage(pagerState, index)
        }
    }
}
