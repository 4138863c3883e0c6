/*
 * A stateless Function0 singleton whose invoke runs no code and returns Unit.
 */
package com.jalronex.jetpackui.screens.chat

internal object ChatPageHeaderEmptyAction4 : Function0<Unit> {
    override fun invoke() {
    }
}
