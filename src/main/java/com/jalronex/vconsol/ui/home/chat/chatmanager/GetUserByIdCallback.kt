/*
 * Wraps a lambda and passes the looked-up UserEntity, null included, straight through to it.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity

internal class GetUserByIdCallback(private val user: (UserEntity?) -> Unit) :
    (UserEntity?) -> Unit {
    override fun invoke(entity: UserEntity?) {
        user(entity)
    }
}
