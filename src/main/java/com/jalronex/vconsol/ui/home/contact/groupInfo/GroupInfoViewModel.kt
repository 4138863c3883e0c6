/*
 * Lists the members of one group for the group-info screen. Each initialize call fetches all
 * contacts and filters them by group name with KotlinUtlis.getGroupContacts. The filtered list is
 * published, wrapped in Contacts, through groupMembers, and failures go out as messages through
 * apiError. The fragment passed in is kept so onBackPressed can delegate to its activity.
 */
package com.jalronex.vconsol.ui.home.contact.groupInfo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Loads the contacts and keeps the members of one group. */
class GroupInfoViewModel @Inject constructor() : ViewModel() {
    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    var context: Context? = null
    var groupname: String? = null
    var fragment: GroupInfoFragment? = null
    /**
     * Private and mutable, but handed out through listenGroupMembers for observation.
     */
    private val groupMembers = MutableLiveData<Contacts>()
    private val apiError = MutableLiveData<String>()

    fun listenGroupMembers() = groupMembers

    fun listenApiError() = apiError

    fun initialize(context: Context?, groupname: String?, fragment: GroupInfoFragment) {
        this.context = context
        this.groupname = groupname
        this.fragment = fragment
        // Runs inside viewModelScope on the IO dispatcher, so the request is cancelled when the
        // view model is cleared and results must be posted. Calling initialize again starts a
        // further fetch without stopping the first one.
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = homeApis!!.getContacts()) {
                is NetworkResponse.Success ->
                    groupMembers.postValue(Contacts(KotlinUtlis.getGroupContacts(response.body, groupname)))
                is NetworkResponse.ServerError -> apiError.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> apiError.postValue(response.error.message)
                is NetworkResponse.UnknownError -> apiError.postValue(response.error.message)
            }
        }
    }

    fun onBackPressed() {
        // Does nothing while fragment is null. requireActivity throws if the fragment is no longer
        // attached.
        fragment?.requireActivity()?.onBackPressed()
    }
}
