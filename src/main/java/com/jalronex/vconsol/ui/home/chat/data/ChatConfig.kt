package com.jalronex.vconsol.ui.home.chat.data

/** The signed-in user's chat settings: pinned, favourite, blocked and muted conversations. */
data class ChatConfig(
    val config: Config
)
