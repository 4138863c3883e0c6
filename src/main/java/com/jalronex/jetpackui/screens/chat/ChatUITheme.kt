package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.jalronex.vconsol.ui.theming.AppTheme

/** The chat input's colours, taken from the app theme. */
internal class ChatUIColors(val textLowEmphasis: Color)

internal object ChatUITheme {
    val colors: ChatUIColors
        @Composable get() = ChatUIColors(textLowEmphasis = AppTheme.colors.txtSecondary)
}

/** Draws its content in the chat theme (the app theme already in place). */
@Composable
internal fun ChatUIThemeVconsol(content: @Composable () -> Unit) {
    content()
}
