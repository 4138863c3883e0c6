/*
 * Holds one shared composable lambda as a static field; it renders ChatBaseHeader.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$PrivateChatComposeKt` {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        ChatBaseHeader()
    }
}
