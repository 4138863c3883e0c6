/*
 * Enumerates per-chat toggles: pin, favourite, block and notification muting.
 */
package com.jalronex.vconsol.ui.home.chat.enums

enum class ChatOptions {
    PIN,
    FAVOURITE,
    BLOCK,
    NOTIFICATION_MUTED,
}
