/*
 * Wraps a lambda as a lifecycle Observer that hands every changed value, null included, straight
 * to that lambda.
 */
package com.jalronex.vconsol.ui.home.chat

import androidx.lifecycle.Observer

private class ChatBaseViewModelObserver(
    private val function: (value: Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
