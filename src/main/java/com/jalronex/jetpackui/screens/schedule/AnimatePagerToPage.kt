/*
 * Wraps one suspending pager scroll, so a caller can animate the given PagerState to a fixed page.
 */
package com.jalronex.jetpackui.screens.schedule

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal class AnimatePagerToPage(
    private val pagerState: PagerState,
    private val index: Int
) {
    /**
     * Suspends until the scroll animation ends, so it must run inside a coroutine.
     */
    suspend fun animate() {
        pagerState.animateScrollToPage(index)
    }
}
