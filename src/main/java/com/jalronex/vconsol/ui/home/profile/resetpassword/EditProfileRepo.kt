/*
 * Sends the edited profile to the server on an IO thread and reports the outcome to the account
 * info view model, storing the returned profile as the current one when the server accepts it.
 */
package com.jalronex.vconsol.ui.home.profile.resetpassword

import android.content.Context
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.home.profile.accountInfo.AccountInfoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Saves the user's edited name; the saved profile becomes the app's current profile. */
class EditProfileRepo(
    var viewModel: AccountInfoViewModel,
    var homeApis: HomeApis,
    var context: Context,
    var profileConfiguration: ProfileConfiguration?
) {
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun putMe(profile: Profile) {
        viewmodelScope.launch {
            when (val response = homeApis.putMe(profile)) {
                is NetworkResponse.Success -> {
                    // Stored before the view model hears of it, so anything it reads from the
                    // configuration then already has the new profile; with no configuration only
                    // the report happens.
                    profileConfiguration?.profile = response.body
                    viewModel.editProfileSuccess(true, response.body)
                }
                else -> viewModel.editProfileSuccess(false, null)
            }
        }
    }
}
