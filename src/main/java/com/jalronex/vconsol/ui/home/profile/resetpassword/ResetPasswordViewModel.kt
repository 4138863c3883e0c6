/*
 * Validates the current, new and confirm password fields and submits a ResetPassword request
 * through ResetPasswordRepo. initialize must be called first: it stores the context and the
 * fragment and builds the repo, and the validation messages, the submit path and the response
 * toasts all force-unwrap those. validate stops at the first failing field. It posts that field's
 * message to its error LiveData and posts true to the matching valid* mediator. Only when every
 * field passes does it call the repo. The fragment observes the reset outcome and hands it to
 * handleReSetPasswordResponse, which shows a toast.
 */
package com.jalronex.vconsol.ui.home.profile.resetpassword

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject
import javax.inject.Named

class ResetPasswordViewModel @Inject constructor() : ViewModel() {

    /**
     * Stored by initialize so that onBack can pop the navigation stack from this fragment.
     */
    var resetPasswordFragment: ResetPasswordFragment? = null

    @Inject
    @JvmField
    var sharedPreferences: SharedPreferences? = null

    @Inject
    @JvmField
    var homeApis: HomeApis? = null
    var resetPasswordRepo: ResetPasswordRepo? = null

    var context: Context? = null

    /**
     * The fragment observes this and passes each emitted Boolean to handleReSetPasswordResponse.
     */
    var resetPasswordSuccessMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var currentPaswordErrorMutableLiveData: MutableLiveData<String> = MutableLiveData()
    var newPaswordErrorMutableLiveData: MutableLiveData<String> = MutableLiveData()
    var confirmPasswordErrorMutableLiveData: MutableLiveData<String> = MutableLiveData()
    var currentPassword : MutableLiveData<String> = MutableLiveData()
    var newPassword : MutableLiveData<String> = MutableLiveData()
    var confirmPassword :MutableLiveData<String> = MutableLiveData()
    /**
     * No sources are added to these mediators here; validate only ever posts true to the one for
     * the field that failed.
     */
    var validCurrentPassword : MediatorLiveData<Boolean> = MediatorLiveData()
    var validNewPassword : MediatorLiveData<Boolean> = MediatorLiveData()
    var validConfirmNewPassword : MediatorLiveData<Boolean> = MediatorLiveData()

    @Named("isTablet")
    @Inject
    @JvmField
    var isTablet: Boolean = false

    fun initialize(
        context: Context?,
        resetPasswordFragment: ResetPasswordFragment?
    ) {
        this.context = context
        this.resetPasswordFragment = resetPasswordFragment
        // homeApis and context are both force-unwrapped, so calling this before injection or with
        // a null context throws NullPointerException.
        resetPasswordRepo = ResetPasswordRepo(this, homeApis!!, context!!)
    }

    fun listenResetPassword(): MutableLiveData<Boolean> = resetPasswordSuccessMutableLiveData
    fun listenCurrentPasswordError(): MutableLiveData<String> = currentPaswordErrorMutableLiveData
    fun listenNewPasswordError(): MutableLiveData<String> = newPaswordErrorMutableLiveData
    fun listenConfirmPasswordError(): MutableLiveData<String> = confirmPasswordErrorMutableLiveData

    // Each check returns true when its field is invalid (and posts the error message).
     fun validate(currentPassword : String,newPassword : String, confirmPassword : String) {
        // This is a first-match when. For example, if both the current and new passwords are
        // empty, only the current-password error is posted. The new-password error appears only on
        // a later call, after the first field is filled.
        when {
            isValidCurrentPassword(currentPassword) -> {
                validCurrentPassword.postValue(true)
            }
            isValidNewPassword(newPassword,currentPassword) -> {
                validNewPassword.postValue(true)
            }
            isValidConfirmPassword(confirmPassword,newPassword) -> {
                validConfirmNewPassword.postValue(true)
            }
            else -> {
                val resetPassword = ResetPassword(
                    currentPassword,
                    newPassword,
                    confirmPassword
                )
                // resetPasswordRepo is non-null only after initialize has run.
                resetPasswordRepo!!.resetPassword(resetPassword)
            }
        }
    }
    private fun isValidCurrentPassword(currentPassword : String): Boolean{
        return when {
            (currentPassword.isEmpty()) -> {
                // postValue may be called from any thread, and observers receive the value on the
                // main thread.
                currentPaswordErrorMutableLiveData.postValue(context!!.getString(R.string.empty_error))
                true
            }
            else -> {
                false
            }
        }
    }
    private fun isValidNewPassword(newPassword : String,currentPassword: String): Boolean{
        return when {
            (newPassword.isEmpty()) -> {
                newPaswordErrorMutableLiveData.postValue(context!!.getString(R.string.empty_error))
                true
            }
            (currentPassword == newPassword) -> {
                newPaswordErrorMutableLiveData.postValue(context!!.getString(R.string.current_vs_newPassword_validation))
                true
            }
            (!newPassword.matches(("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,}\$").toRegex())) -> {
                newPaswordErrorMutableLiveData.postValue(context!!.getString(R.string.password_weak))
                true
            }
            else -> {
                false
            }
        }
    }
    private fun isValidConfirmPassword(confirmPassword : String, newPassword : String): Boolean{
        return when {
            (confirmPassword.isEmpty()) -> {
                // An empty confirmation and a mismatched one post the same message resource.
                confirmPasswordErrorMutableLiveData.postValue(context!!.getString(R.string.confirm_password_match))
                true
            }
            (newPassword != confirmPassword) -> {
                confirmPasswordErrorMutableLiveData.postValue(context!!.getString(R.string.confirm_password_match))
                true
            }
            else -> {
                false
            }
        }
    }


    /**
     * Success goes through Utilities.showToast, while failure builds a short Toast directly; both
     * read their text from the stored context.
     */
    fun handleReSetPasswordResponse(isSuccess : Boolean){
        if(isSuccess){
            Utilities.showToast(context!! ,context!!.getString(R.string.password_reset_messge))
        }else{
            Toast.makeText(context!!, context!!.getString(R.string.reset_password_fail_message), Toast.LENGTH_SHORT).show()
        }
    }

    fun onBack() {
        // Nothing happens if no fragment was stored by initialize.
        resetPasswordFragment?.apply {
            findNavController().popBackStack()
        }
    }

    companion object {
        private const val TAG = "ResetPasswordViewModel"
    }
}
