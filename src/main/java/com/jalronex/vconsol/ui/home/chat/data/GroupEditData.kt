/*
 * All five fields are optional and null by default, including the deleteList of strings.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class GroupEditData(
    val description: String?=null,
    val name:String?=null,
    val logo:String?=null,
    val action:String?=null,
    val deleteList:List<String>?=null
)
