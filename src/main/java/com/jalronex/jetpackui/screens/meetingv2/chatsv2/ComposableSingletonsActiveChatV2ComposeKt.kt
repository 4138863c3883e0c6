/*
 * Holds two shared composable lambdas as static fields: one draws nothing, the other renders
 * ActiveChatPageBottom.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$ActiveChatV2ComposeKt` {
    @JvmField
    val lambda_1: @Composable () -> Unit = {}

    @JvmField
    val lambda_2: @Composable () -> Unit = {
        ActiveChatPageBottom()
    }
}
