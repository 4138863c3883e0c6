/*
 * Holds the editable first and last name for the account info screen, checks them and sends valid
 * changes through EditProfileRepo. The fragment must call initialize first, because it stores the
 * context, fragment and shared ApplicationActivityViewModel and builds the repo. The other methods
 * dereference those values with !!. Validation errors are published as string LiveData, where an
 * empty string means no error. editProfileSuccess reports a save result on the UI thread by
 * updating the shared profile name and showing a toast.
 */
package com.jalronex.vconsol.ui.home.profile.accountInfo

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.home.profile.resetpassword.EditProfileRepo
import javax.inject.Inject
import javax.inject.Named

class AccountInfoViewModel @Inject constructor(

) : ViewModel() {

    var context: Context? = null
    var accountInfoFragment: AccountInfoFragment? = null
    var fullname: MutableLiveData<String> = MutableLiveData("")
    val firstname = MutableLiveData<String>()
    val lastname = MutableLiveData<String>()
    var firstnameValidation: MutableLiveData<String> = MutableLiveData("")
    var lastnameValidation: MutableLiveData<String> = MutableLiveData("")
    lateinit var editProfileRepo: EditProfileRepo
    lateinit var applicationActivityViewModel: ApplicationActivityViewModel
    @JvmField
    @Inject
    var homeApis : HomeApis? = null
    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet: Boolean = false
    @JvmField
    @Inject
    var profileConfiguration: ProfileConfiguration? = null

    fun initialize(
        context: Context?,
        accountInfoFragment: AccountInfoFragment?,
        applicationActivityViewModel: ApplicationActivityViewModel
    ) {
        this.context = context
        this.accountInfoFragment = accountInfoFragment
        this.applicationActivityViewModel = applicationActivityViewModel
        // The repo is given this view model instance together with the API and the profile
        // configuration. The !! on homeApis and context throws if either is null.
        editProfileRepo = EditProfileRepo(this, homeApis!!, context!!, profileConfiguration)
        setProfileDetails()
    }

    fun backButtonAction() {
        accountInfoFragment!!.requireActivity().onBackPressed()
    }

    private fun setProfileDetails() {
        // postValue delivers later on the main thread, so firstname.value stays null right after
        // this call; the !! throws if the profile or a name is missing.
        firstname.postValue(profileConfiguration?.profile?.firstName!!)
        lastname.postValue(profileConfiguration?.profile?.lastName!!)
    }

    fun updateProfile(doneOnClick:()->Unit) {
        // The && short-circuits, so an invalid first name means the last name is not checked and
        // its message is not updated this time.
        if (firstNameIsValid(firstname.value!!) && lastNameIsValid(lastname.value!!)) {
            val profile = Profile(firstname.value, lastname.value)
            editProfileRepo.putMe(profile)
            // The callback runs as soon as putMe returns, before editProfileSuccess reports
            // whether the save worked.
            doneOnClick.invoke()
        }
    }

    private fun firstNameIsValid(firstname: String): Boolean {
        return if (firstname.isEmpty()) {
            this.firstnameValidation.postValue(
                context!!.getString(
                    R.string.validation_required_firstname
                )
            )
            false
        } else if (firstname.length > 25) {
            this.firstnameValidation.postValue(context!!.getString(R.string.validation_character_limit))
            false
        } else
            true
    }

    private fun lastNameIsValid(lastname: String): Boolean {
        return if (lastname.isEmpty()) {
            this.lastnameValidation.postValue(
                context!!.getString(
                    R.string.validation_required_lastname
                )
            )
            false
        } else if (lastname.length > 25) {
            this.lastnameValidation.postValue(context!!.getString(R.string.validation_character_limit))
            false
        } else
            true
    }


    /**
     * This returns the mutable instance itself, so callers both observe it and can post to it.
     */
    fun listenFirstnameValidation(): MutableLiveData<String> {
        return firstnameValidation
    }

    fun listenLastnameValidation(): MutableLiveData<String> {
        return lastnameValidation
    }

    /**
     * If the fragment has no activity, runOnUiThread is never reached and no result is shown. On
     * success the shared name becomes "first last", for example "Ana Ruiz".
     */
    fun editProfileSuccess(isSuccess: Boolean, profile: Profile?) {
        accountInfoFragment?.activity?.runOnUiThread {
            if (isSuccess) {
                applicationActivityViewModel.profileName.postValue(
                    "${profile?.firstName} ${profile?.lastName}"
                )
                Toast.makeText(
                    context!!, context!!.getString(R.string.profile_updated),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    context!!, context!!.getString(R.string.reset_password_fail_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * This reloads the stored names, which drops unsaved edits, and sets both messages back to
     * empty, meaning no error.
     */
    fun clearValidation() {
        setProfileDetails()
        firstnameValidation.postValue("")
        lastnameValidation.postValue("")
    }

}
