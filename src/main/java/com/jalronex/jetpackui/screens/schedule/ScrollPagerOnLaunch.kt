/*
 * Turns a pager scroll into a plain callback.
 */
package com.jalronex.jetpackui.screens.schedule

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
internal class ScrollPagerOnLaunch(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Each call launches its own coroutine, so the callback returns at once and the scroll
        // ends if scope is cancelled.
        scope.launch {
            AnimatePagerToPage(pagerState, index).animate()
        }
    }
}
