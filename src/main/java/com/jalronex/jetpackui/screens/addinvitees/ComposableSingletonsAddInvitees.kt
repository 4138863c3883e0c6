/*
 * Holds two fixed composable lambdas: one draws AddInviteesContent and ignores the padding it is
 * given, the other picks a pager page's content by page index.
 */
package com.jalronex.jetpackui.screens.addinvitees

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope

@OptIn(ExperimentalPagerApi::class)
object ComposableSingletonsAddInvitees {
    @kotlin.jvm.JvmField
    val lambda1: @Composable (PaddingValues) -> Unit = { _: PaddingValues ->
        AddInviteesContent()
    }

    @kotlin.jvm.JvmField
    val lambda2: @Composable PagerScope.(Int) -> Unit = { page: Int ->
        when (page) {
            0 -> SelectActiveInvitees()
            1 -> SelectPassiveInvitees()
            else -> {}
        }
    }
}
