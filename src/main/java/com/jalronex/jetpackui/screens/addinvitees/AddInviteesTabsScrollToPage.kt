/*
 * Suspend callable that animates the pager to a fixed page index; it must run inside a coroutine,
 * as AddInviteesTabsOnClick does.
 */
package com.jalronex.jetpackui.screens.addinvitees

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@ExperimentalPagerApi
internal class AddInviteesTabsScrollToPage(
    private val pagerState: PagerState,
    private val index: Int,
) {
  @ExperimentalPagerApi
  suspend operator fun invoke() {
    pagerState.animateScrollToPage(index)
  }
}
