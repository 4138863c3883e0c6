/*
 * Sends a new group to the create-contact endpoint as a Contacts list and reports back through the
 * view model. On an IO scope, a success posts the response body to createGroupApiSuccess, and each
 * error kind posts a message to createGroupApiFaliure.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A group is stored as its members' contacts, each carrying the group name. */
class CreateGroupRepo(var homeApis: HomeApis, var viewModel: CreateGroupViewModel) {
    /**
     * Uses an IO dispatcher, so every result below must be posted rather than set directly.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun createGroup(contacts: Contacts) {
        viewmodelScope.launch {
            // A server error with no body posts null as the failure message, so observers should
            // not assume the text is non-null.
            when (val response = homeApis.createContact(contacts)) {
                is NetworkResponse.Success -> viewModel.createGroupApiSuccess.postValue(response.body)
                is NetworkResponse.ServerError -> viewModel.createGroupApiFaliure.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> viewModel.createGroupApiFaliure.postValue(response.error.message)
                is NetworkResponse.UnknownError -> viewModel.createGroupApiFaliure.postValue(response.error.message)
            }
        }
    }
}
