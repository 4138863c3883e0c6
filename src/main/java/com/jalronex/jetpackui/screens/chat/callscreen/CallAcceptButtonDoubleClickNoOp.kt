/*
 * An empty lambda, so invoking it has no effect at all.
 */
package com.jalronex.jetpackui.screens.chat.callscreen

private val CallAcceptButtonDoubleClickNoOp: () -> Unit = {}
