package com.jalronex.vconsol.ui.home.chat.chatmanager

/**
 * The bodies of the ChatManagerUpdateChatConfiguration1ExternalSyntheticLambda predicates: each
 * applies the wrapped function to the element.
 */
object ChatManagerUpdateChatConfiguration1 {
    fun r8LambdaUcppKKRvFqCid7mmZA5L7yauHbM(function: Function1<Any?, Boolean>, p0: Any?): Boolean = function(p0)

    fun r8Lambda9V7IsheFmtujwo_DgLmytM7O1Z0(function: Function1<Any?, Boolean>, p0: Any?): Boolean = function(p0)

    fun r8LambdaFc9EJImepbdPNv6nnzIimQxD35A(function: Function1<Any?, Boolean>, p0: Any?): Boolean = function(p0)

    fun r8LambdaRZPcLK7nYbUecDYsHJujgdAcmp0(function: Function1<Any?, Boolean>, p0: Any?): Boolean = function(p0)

    fun r8LambdaHvibHAmK9tAFC4AkP_UyazEMcRQ(function: Function1<Any?, Boolean>, p0: Any?): Boolean = function(p0)
}
