/*
 * Wraps a Kotlin lambda as a LiveData Observer whose equality and hash code come from the wrapped
 * function, so two wrappers of the same lambda count as equal.
 */
package com.jalronex.vconsol

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) = function.invoke(t)

    override fun equals(other: Any?): Boolean {
        // Matches any Observer that is also a FunctionAdapter and has an equal delegate.
        return (other is Observer<*> && other is FunctionAdapter)
                &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
    override fun getFunctionDelegate(): Function<*> = function
}
