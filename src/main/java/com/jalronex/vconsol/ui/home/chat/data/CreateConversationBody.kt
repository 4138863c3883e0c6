/*
 * Every field is optional, with participants and name null and group false by default.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class CreateConversationBody(
    val participants:List<String?>?=null,
    val name:String?=null,
    val group:Boolean=false,
    val description:String?=null
)
