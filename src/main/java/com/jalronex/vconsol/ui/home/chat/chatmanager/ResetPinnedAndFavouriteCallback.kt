/*
 * Receives a reset result and takes no action on either outcome.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

class ResetPinnedAndFavouriteCallback : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
    }
}
