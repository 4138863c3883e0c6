/*
 * Tab click callback that scrolls the pager to the page of the tapped tab, captured as index when
 * the callback is built.
 */
package com.jalronex.jetpackui.screens.addinvitees

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalPagerApi
internal class AddInviteesTabsOnClick(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
  @ExperimentalPagerApi
  override fun invoke() {
    // The scroll suspends, so it runs in a new coroutine in scope and invoke returns at once
    // without waiting for the animation.
    scope.launch { AddInviteesTabsScrollToPage(pagerState, index).invoke() }
  }
}
