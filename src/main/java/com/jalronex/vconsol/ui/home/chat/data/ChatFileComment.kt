/*
 * Holds one mutable, non-null comment string in a data class.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class ChatFileComment(
    var comment:String
)
