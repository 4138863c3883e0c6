/*
 * Receives the stored users from a room database lookup and asks the repo for details of the
 * emails that none of them has. Nulls are dropped on both sides before the list subtraction, which
 * removes every occurrence of a stored email. For example, a, b and c against stored b gives a and
 * c, and an empty result sends nothing.
 */
package com.jalronex.vconsol

import android.util.Log
import com.jalronex.vconsol.core.UserDetailsRequestBody
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.KotlinUtlis

internal class NewParticipantsEmailsCallback(
    private val participantsEmailList: List<String?>,
    private val model: ApplicationActivityViewModel
) : (List<UserEntity>) -> Unit {
    override fun invoke(usersList: List<UserEntity>) {
        val roomMemberEmails = usersList.map { it.email }
        val newEmailsList = participantsEmailList.filterNotNull() - roomMemberEmails.filterNotNull()
        if (KotlinUtlis.isNotNullOrEmpty(newEmailsList)) {
            Log.d("ContactDirectorySync", "newEmailList(): " + newEmailsList.size)
            Log.d("ContactDirectorySync", "newEmailList(): " + newEmailsList.size)
            val body = UserDetailsRequestBody(newEmailsList)
            model.applicationActivityRepo?.getUserDetailsByEmail(body)
        }
    }
}
