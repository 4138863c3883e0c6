package com.jalronex.vconsol.ui.home.chat.chatmanager

import java.util.function.Predicate

/**
 * Exposes function as a java.util.function.Predicate; test passes each element through unchanged.
 */
class ChatManagerUpdateChatConfiguration1ExternalSyntheticLambda3(val function: Function1<Any?, Boolean>) : Predicate<Any?> {
    override fun test(obj: Any?): Boolean = ChatManagerUpdateChatConfiguration1.r8LambdaRZPcLK7nYbUecDYsHJujgdAcmp0(
        function = function,
        p0 = obj
    )
}
