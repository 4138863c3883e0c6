package com.jalronex.vconsol.ui.auth.welcome

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Reads the sign-in methods the server offers, so that the welcome page can open either the login
 * page or the SSO page. A failed request posts nothing, and the login page stays the choice.
 */
class WelcomScreenViewModel @Inject constructor() : ViewModel() {

    @Inject
    lateinit var apiServices: AuthApiServices

    val ssoSuccessMutableLiveData = MutableLiveData<List<SsoResponseData>>()

    fun initialize() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = apiServices.getSsotypes()
            if (response is NetworkResponse.Success) {
                ssoSuccessMutableLiveData.postValue(response.body)
            }
        }
    }
}
