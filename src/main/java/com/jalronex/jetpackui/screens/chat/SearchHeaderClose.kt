/*
 * Wraps closeSearchView so it can be passed as a no-argument callback.
 */
package com.jalronex.jetpackui.screens.chat

internal object SearchHeaderClose : () -> Unit {
    override fun invoke() {
        closeSearchView()
    }
}
