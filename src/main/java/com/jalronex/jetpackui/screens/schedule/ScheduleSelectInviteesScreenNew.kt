/*
 * Stores two composable lambdas as top-level values so they can be passed as content slots.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope

/**
 * Hands the received padding to Content.
 */
val lambda1 = @Composable { innerPadding: PaddingValues ->
    Content(
        innerPadding
    )
}

/**
 * Called with a page index under a PagerScope receiver, and renders listItem.
 */
val lambda2: @Composable PagerScope.(Int) -> Unit = { page ->
    listItem()
}
