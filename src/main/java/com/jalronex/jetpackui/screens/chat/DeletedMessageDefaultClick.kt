/*
 * Singleton click handler whose invocation runs no code and returns Unit.
 */
package com.jalronex.jetpackui.screens.chat

private object DeletedMessageDefaultClick : Function0<Unit> { override fun invoke() {

} }
