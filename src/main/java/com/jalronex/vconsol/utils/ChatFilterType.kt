/*
 * Fixed set of five filter choices for a chat list.
 */
package com.jalronex.vconsol.utils

enum class ChatFilterType {
    ONLINE_USERS,
    UNREADED_MESSAGES,
    GROUP,
    CLEAR_FILTER,
    FAVOURITES
}
