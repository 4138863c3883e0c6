package com.jalronex.vconsol.ui.home.chat.roomdb.entity

data class StatusEntity(

    var userID: String,
    var messageKey:String,
    var deliveredAt: String? = null,
    var seenAt: String? = null,

)
