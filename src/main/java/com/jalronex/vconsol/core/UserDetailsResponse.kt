/*
 * A response type that is simply a mutable ArrayList of UserEntity values.
 */
package com.jalronex.vconsol.core

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity

class UserDetailsResponse : ArrayList<UserEntity>()
