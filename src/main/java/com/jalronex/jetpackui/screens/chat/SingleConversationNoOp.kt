/*
 * Singleton callback that does nothing when invoked, returning only Unit.
 */
package com.jalronex.jetpackui.screens.chat

private object SingleConversationNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
