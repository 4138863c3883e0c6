/*
 * Singleton long-click handler whose invocation runs no code and returns Unit.
 */
package com.jalronex.jetpackui.screens.chat

private object DeletedMessageDefaultLongClick : Function0<Unit> { override fun invoke() {

} }
