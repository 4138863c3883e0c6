/*
 * Singleton click handler for a deleted parent message that does nothing.
 */
package com.jalronex.jetpackui.screens.chat

private object DeletedParentMessageDefaultClick : Function0<Unit> { override fun invoke() {

} }
