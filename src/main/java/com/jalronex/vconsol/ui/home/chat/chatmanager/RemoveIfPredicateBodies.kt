package com.jalronex.vconsol.ui.home.chat.chatmanager

/**
 * The bodies of the *RemoveIfPredicate classes, one for each removeIf of UpdateChatConfiguration
 * in source order: each applies the wrapped function to the element.
 */
object RemoveIfPredicateBodies {
    fun testPinned(function: Function1<Any?, Boolean>, element: Any?): Boolean = function(element)

    fun testFavourites(function: Function1<Any?, Boolean>, element: Any?): Boolean = function(element)

    fun testBlocked(function: Function1<Any?, Boolean>, element: Any?): Boolean = function(element)

    fun testMuteEntry(function: Function1<Any?, Boolean>, element: Any?): Boolean = function(element)

    fun testUnmuteEntry(function: Function1<Any?, Boolean>, element: Any?): Boolean = function(element)
}
