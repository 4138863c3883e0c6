/*
 * The fragment must call initialize first, because validate reads context for its error texts and
 * toasts. validate then runs the request on an IO coroutine and reports back only through LiveData
 * posts and toasts.
 */
package com.jalronex.vconsol.ui.auth.forgotpassword

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Sends the password-reset request for the entered e-mail address. Success shows the "mail sent"
 * dialog through forgotPasswordMutableLiveData; an invalid address sets validEmail to the error
 * text; a failed request shows its message in a toast.
 */
class ForgotPasswordViewModel @Inject constructor() : ViewModel() {

    /**
     * validate dereferences this with !!, so a request before injection throws.
     */
    @JvmField
    @Inject
    var apiServices: AuthApiServices? = null

    var context: Context? = null
    var fragment: ForgotPasswordFragment? = null
    /**
     * Holds the trimmed address of the last request that passed validation.
     */
    var email: String = ""

    val emailAddress = MutableLiveData<String>()
    /**
     * Starts empty so observers see no error until a rejected address posts the error text.
     */
    val validEmail = MutableLiveData("")
    val forgotPasswordMutableLiveData = MutableLiveData<Boolean>()

    fun initialize(context: Context?, fragment: ForgotPasswordFragment) {
        this.context = context
        this.fragment = fragment
    }

    fun validate(email: String) {
        val address = email.trim()
        if (address.isEmpty() || !Utilities.isValidEmailId(address)) {
            // With no context, the error posted is null.
            validEmail.postValue(context?.getString(R.string.invalid_email_address))
            return
        }
        this.email = address
        // postValue is used below because this coroutine runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = apiServices!!.forgotPassord(ForgotPassword(address))) {
                is NetworkResponse.Success -> forgotPasswordMutableLiveData.postValue(true)
                is NetworkResponse.ServerError -> showError(response.body?.message)
                is NetworkResponse.NetworkError ->
                    showError(context?.getString(R.string.please_check_your_internet_conection))
                is NetworkResponse.UnknownError -> showError(response.error.message)
            }
        }
    }

    /**
     * Toasts need the main thread, so this switches there; a null or empty message shows nothing.
     */
    private suspend fun showError(message: String?) = withContext(Dispatchers.Main) {
        if (!message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Posting false lets the observer dismiss the success dialog.
     */
    fun hideSuccess() {
        forgotPasswordMutableLiveData.postValue(false)
    }

    fun onBackPressed() {
        // If initialize was never called, fragment is null and back does nothing.
        fragment?.let { NavHostFragment.findNavController(it).popBackStack() }
    }
}
