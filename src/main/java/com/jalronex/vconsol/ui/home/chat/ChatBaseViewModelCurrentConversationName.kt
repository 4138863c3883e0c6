/*
 * Returns a Pair of the given name and loading flag, in that order, unchanged.
 */
package com.jalronex.vconsol.ui.home.chat

fun currentConversationName(name: String,
                                     isLoading: Boolean): Pair<String, Boolean> {
    return Pair(name, isLoading)
}
