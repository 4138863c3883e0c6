/*
 * Validates an edit-profile form, publishes a per-field error message (or null to clear it)
 * through LiveData for observers, and sends the edited Profile through EditProfileRepo. Callers
 * must run initialize and assign profile and editProfileRepo before validating, because those
 * fields are dereferenced with !!. handleEditProfile then receives the request's outcome, shows a
 * toast and, on success, stores the edited profile in ProfileConfiguration.
 */
package com.jalronex.vconsol.ui.home.profile

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.home.profile.resetpassword.EditProfileRepo
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject
import kotlin.text.Regex

class EditProfileViewModel @Inject constructor() : ViewModel() {
    @Inject
    lateinit var homeApis: HomeApis

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration
    /**
     * Replaced by the edited copy inside validateEditProfileDetails before the repository call, so
     * handleEditProfile publishes the edited values.
     */
    var profile: Profile? = null
    var context: Context? = null

    var editProfileFragment: EditProfileFragment? = null

    var firstNameMutableLiveData: MutableLiveData<String> = MutableLiveData()
    var secondNameMutableLiveData: MutableLiveData<String> = MutableLiveData()
    var emailMutableLiveData: MutableLiveData<String> = MutableLiveData()
    var editProfileLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var editProfileRepo: EditProfileRepo? = null

    /**
     * Must run before validation or result handling, since both read context with !!.
     */
    fun initialize(context: Context?, editProfileFragment: EditProfileFragment?) {
        this.context = context
        this.editProfileFragment = editProfileFragment
    }

    fun listenfirstName(): MutableLiveData<String> {
        return firstNameMutableLiveData
    }

    fun listenSecondName(): MutableLiveData<String> {
        return secondNameMutableLiveData
    }

    fun listenEmail(): MutableLiveData<String> {
        return emailMutableLiveData
    }

    fun listenEditProfile(): MutableLiveData<Boolean> {
        return editProfileLiveData
    }

    // Validates first name, last name and email in order; the first failure posts an error message,
    // and only when all pass is the profile sent to the repository.
    fun validateEditProfileDetails(email: String, firstName: String, secondName: String) {
        // matches needs the whole string to fit, so only ASCII letters and spaces pass: "Mary Ann"
        // is accepted, "O'Neil" or "José" is rejected.
        if (firstName.isEmpty() || !firstName.matches(Regex("[a-zA-Z ]+"))) {
            // Returning here leaves the last-name and email LiveData unchanged, so an error posted
            // for them earlier stays visible.
            firstNameMutableLiveData.postValue(context!!.getString(R.string.valid_firstname))
        } else {
            // postValue can be called from any thread; posting null clears an error shown earlier
            // for this field.
            firstNameMutableLiveData.postValue(null)
            if (secondName.isEmpty() || !secondName.matches(Regex("[a-zA-Z ]+"))) {
                secondNameMutableLiveData.postValue(context!!.getString(R.string.valid_lastname))
            } else {
                secondNameMutableLiveData.postValue(null)
                if (email.isEmpty() || !Utilities.isValidEmailId(email)) {
                    emailMutableLiveData.postValue(context!!.getString(R.string.valid_email_id))
                } else {
                    emailMutableLiveData.postValue(null)
                    Log.d(TAG, "validateEditProfileDetails: $email$firstName$secondName")
                    profile = profile!!.copy(firstName = firstName, lastName = secondName, email = email)
                    editProfileRepo!!.putMe(profile!!)

                }
            }
        }
    }

    /**
     * On failure the profile is not copied into profileConfiguration, but this ViewModel's profile
     * keeps the edited values.
     */
    fun handleEditProfile(isSuccess: Boolean) {
        if (isSuccess) {
            profileConfiguration.profile = profile
            val context = context!!
            Toast.makeText(context, context.getString(R.string.profile_updated), Toast.LENGTH_SHORT).show()
        } else {
            val context = context!!
            Toast.makeText(context, context.getString(R.string.reset_password_fail_message), Toast.LENGTH_SHORT).show()
        }
    }


    companion object {
        private const val TAG = "EditProfileViewModel"

    }
}
