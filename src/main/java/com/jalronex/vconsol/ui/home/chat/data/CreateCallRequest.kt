/*
 * Carries a required title plus three mutable flags, each defaulting to false.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class CreateCallRequest(
    var needsContentPermission:Boolean=false,
    var passiveEnabled:Boolean=false,
    var title:String,
    var audioMuted:Boolean=false
)
