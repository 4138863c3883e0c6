/*
 * Wraps a Kotlin function as a java.util.function.Predicate. test forwards each element to
 * RemoveIfPredicateBodies.testMuteEntry, which applies the function to it.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import java.util.function.Predicate

class MuteEntryRemoveIfPredicate(val function: Function1<Any?, Boolean>) : Predicate<Any?> {
    override fun test(element: Any?): Boolean = RemoveIfPredicateBodies.testMuteEntry(
        function = function,
        element = element
    )
}
