/*
 * Indexes users by lowercased email in userEmailHashMap, skipping null users and emails that fail
 * the emptiness check. A later user with the same email replaces an earlier one.
 */
package com.jalronex.vconsol

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.KotlinUtlis

internal fun ApplicationActivityViewModel.updateUserEmailHashMapJob(list: List<UserEntity?>?) {
    list?.forEach {
        val email = it?.email
        if (it != null && email != null && KotlinUtlis.isNotNullOrEmpty(email)) {
            userEmailHashMap[it.email?.lowercase() ?: ""] = it
        }
    }
}
