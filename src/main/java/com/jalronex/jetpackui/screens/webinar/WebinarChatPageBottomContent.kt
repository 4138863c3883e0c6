/*
 * Composable wrapper that renders WebinarChatPageBottom with no arguments.
 */
package com.jalronex.jetpackui.screens.webinar

import androidx.compose.runtime.Composable

@Composable
fun WebinarChatPageBottomContent() {
    WebinarChatPageBottom()
}
