/*
 * Singleton click handler whose invoke does nothing when called.
 */
package com.jalronex.jetpackui.screens.chat

object EmptyDropdownClickA : () -> Unit {
    override fun invoke() {
    }

}
