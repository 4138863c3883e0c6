/*
 * Receives the stored users from a room database lookup and asks the repo for details, wrapped in
 * UsersID, of the participant IDs that no stored user has. Nulls are dropped on both sides first,
 * and when every ID is already stored no request is made.
 */
package com.jalronex.vconsol

import android.util.Log
import com.jalronex.vconsol.ui.home.chat.data.UsersID
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.KotlinUtlis

internal class NewParticipantsIdsCallback(
    private val participantsIdList: List<String?>,
    private val model: ApplicationActivityViewModel
) : (List<UserEntity>) -> Unit {
    override fun invoke(usersList: List<UserEntity>) {
        val roomMemberIds = usersList.map { it.id }
        val newIdsList = participantsIdList.filterNotNull() - roomMemberIds.filterNotNull()
        if (KotlinUtlis.isNotNullOrEmpty(newIdsList)) {
            Log.d("ContactDirectorySync", "newEmailList(): " + newIdsList.size)
            val id = UsersID(newIdsList)
            model.applicationActivityRepo?.getUserDetails(id)
        }
    }
}
