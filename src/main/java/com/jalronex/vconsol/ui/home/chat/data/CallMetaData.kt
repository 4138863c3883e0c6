/*
 * Mutable call details where every field may be null except group, which defaults to false.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class CallMetaData(
    var initialCallType: String? = null,
    var ringLifetime: Double? = null,
    var callID: String? = null,
    var imCallID: String? = null,
    var group: Boolean = false
)
