/*
 * Declares a private log tag constant, compiled into the JVM class ChatBaseFragmentKt.
 */
@file:JvmName("ChatBaseFragmentKt")

package com.jalronex.vconsol.ui.home.chat

private const val TAG = "ChatBaseFragment"
