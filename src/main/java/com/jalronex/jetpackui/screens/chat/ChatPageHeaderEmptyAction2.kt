/*
 * Provides a singleton no-op callback; invoking it has no effect whatsoever.
 */
package com.jalronex.jetpackui.screens.chat

internal object ChatPageHeaderEmptyAction2 : Function0<Unit> {
    override fun invoke() {
    }
}
