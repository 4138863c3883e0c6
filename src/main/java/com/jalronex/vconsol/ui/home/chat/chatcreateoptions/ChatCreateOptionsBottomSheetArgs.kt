/*
 * Declares two file-private argument key strings, param1 and param2.
 */
package com.jalronex.vconsol.ui.home.chat.chatcreateoptions

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
