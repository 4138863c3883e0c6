/*
 * Another empty callback object, usable wherever a no-argument Unit function is required.
 */
package com.jalronex.jetpackui.screens.chat

internal object ChatPageHeaderEmptyAction5 : Function0<Unit> {
    override fun invoke() {
    }
}
