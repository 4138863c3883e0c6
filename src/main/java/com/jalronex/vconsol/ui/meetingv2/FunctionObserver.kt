/*
 * Wraps a Kotlin lambda as a LiveData Observer whose equality and hash code come from the wrapped
 * function, so two wrappers around the same lambda match as one observer.
 */
package com.jalronex.vconsol.ui.meetingv2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
