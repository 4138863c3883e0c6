/*
 * Supplies a shared no-argument callback whose invoke does nothing at all.
 */
package com.jalronex.jetpackui.screens.chat

internal object ChatPageHeaderEmptyAction1 : Function0<Unit> {
    override fun invoke() {
    }
}
