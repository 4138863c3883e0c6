/*
 * Runs the SSO login screen, starting with initialize, which stores the fragment, the list of SSO
 * entries and the context and builds the SsoLoginRepo. getAuthenticationAvailability sorts the
 * entries by ssoType into three provider slots and posts a flag per provider. Each
 * authenticateWith method opens the stored entry's nativeURL with an ACTION_VIEW intent.
 * callSsoLoginApi parses an incoming intent's URL into a meeting id and parameters and passes them
 * to the repo, whose result arrives on loginSuccessMutableLiveData. The remaining members are
 * plain getters and setters over this state.
 */
package com.jalronex.vconsol.ui.auth.sso

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoLoginResponseDataList
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoResponseData
import javax.inject.Inject

class SsoLoginViewModel @Inject constructor() : ViewModel() {


    private val TAG = "SsoLoginViewModel"

    @JvmField
    @Inject
    var apiServices: AuthApiServices? = null
    /**
     * Null until initialize runs, so the authenticate methods skip the SSO type fetch and
     * callSsoLoginApi throws.
     */
    private var ssoLoginRepo: SsoLoginRepo? = null


    private var ssoLoginFragment: SsoLoginFragment? = null
    private var ssoLoginResponseDataList: SsoLoginResponseDataList? = null
    private var context: Context?= null

    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    /**
     * All three flags start false, so a provider counts as unavailable until an entry of its type
     * with a non-null nativeURL is seen.
     */
    private var azureAvailableLiveData = MutableLiveData(false)
    private var parichaAvailableLiveData = MutableLiveData(false)
    private var openConnectAvailableLiveData = MutableLiveData(false)

    /**
     * Each slot is filled only from an entry that has a nativeURL, and the matching authenticate
     * method reads it.
     */
    private var azureLoginData: SsoResponseData? = null
    private var parichayLoginData: SsoResponseData? = null
    private var openConnectLoginData: SsoResponseData? = null

    /**
     * Stays empty until an OPENID_CONNECT entry with a URL supplies its signInText.
     */
    private var openIdButtonText =""

    /**
     * Filled by the repo: loginSuccess by ssologin, ssoSuccess and ssoFail by getSsotypes.
     */
    private var loginSuccessMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var ssoSuccessMutableLiveData: MutableLiveData<List<SsoResponseData>> =
        MutableLiveData()
    private var ssoFailMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun initialize(
        ssoLoginFragment: SsoLoginFragment,
        ssoLoginResponseDataList: SsoLoginResponseDataList?,
        context: Context?
    ) {
        // The repo receives the injected values as they are at this moment; reassigning the fields
        // later does not reach it.
        this.ssoLoginRepo = SsoLoginRepo(this, apiServices, homeApis)
        this.ssoLoginFragment = ssoLoginFragment
        this.ssoLoginResponseDataList = ssoLoginResponseDataList
        this.context = context
        // Must come after the list is stored above, since it reads that list.
        getAuthenticationAvailability()
    }

    fun moveToWelcomePage()
    {
        // With no fragment stored, nothing happens.
        ssoLoginFragment?.let {
            NavHostFragment.findNavController(it).popBackStack()
        }
    }

    fun moveToLoginPage()
    {
        val action = SsoLoginFragmentDirections.actionSsoLoginFragmentToLoginFragment()
        ssoLoginFragment?.let {
            NavHostFragment.findNavController(it).navigate(action)
        }
    }

    /**
     * map is run only for its side effects and its result is thrown away; types other than the
     * three listed are ignored. With duplicate types the last entry decides the flag: if the first
     * AZURE_AD entry has a URL and the second has none, the flag ends false while azureLoginData
     * still holds the first entry. Several postValue calls made before the main thread runs
     * deliver only the last one.
     */
    fun getAuthenticationAvailability() {

        ssoLoginResponseDataList?.ssoResponseDataList?.map { ssoResponseData ->
            when (ssoResponseData.ssoType) {
                "PARICHAY_SSO" -> {
                    if (ssoResponseData.nativeURL != null) {
                        parichayLoginData = ssoResponseData
                        parichaAvailableLiveData.postValue(true)
                    } else {
                        parichaAvailableLiveData.postValue(false)
                    }
                }

                "AZURE_AD" -> {
                    if (ssoResponseData.nativeURL != null) {
                        azureLoginData = ssoResponseData
                        azureAvailableLiveData.postValue(true)
                    } else {
                        azureAvailableLiveData.postValue(false)
                    }
                }
                "OPENID_CONNECT"-> {
                    if (ssoResponseData.nativeURL != null) {
                        openConnectLoginData = ssoResponseData
                        openConnectAvailableLiveData.postValue(true)
                        openIdButtonText = ssoResponseData.signInText
                    } else {
                        openConnectAvailableLiveData.postValue(false)
                    }
                }
            }
        }

    }

    /**
     * Starts the asynchronous SSO type fetch and, without waiting for it, opens the stored URL; an
     * empty or missing URL opens nothing, and a null context makes the !! throw.
     */
    fun authenticateWithAzure() {
        ssoLoginRepo?.getSsotypes()
        azureLoginData?.let {
            // Convert URI string to Uri object
            it.nativeURL?.let { nativeUrlString ->
                if (!nativeUrlString.isNullOrEmpty()) {
                    val uri = Uri.parse(nativeUrlString)

                    // Create an intent to open the URI in a web browser
                    val intent = Intent(Intent.ACTION_VIEW, uri)

                    // Start the activity
                    context!!.startActivity(intent)
                }
            }
        }
    }

    /**
     * Same flow as authenticateWithAzure, using the entry stored for "PARICHAY_SSO".
     */
    fun authenticateWithParichay() {
        ssoLoginRepo?.getSsotypes()
        parichayLoginData?.let {
            // Convert URI string to Uri object
            it.nativeURL?.let { nativeUrlString ->
                if (!nativeUrlString.isNullOrEmpty()) {

                    val uri = Uri.parse(nativeUrlString)

                    // Create an intent to open the URI in a web browser
                    val intent = Intent(Intent.ACTION_VIEW, uri)

                    // Start the activity
                    context!!.startActivity(intent)

                }
            }
        }
    }

    /**
     * Same flow as authenticateWithAzure, using the entry stored for "OPENID_CONNECT".
     */
    fun authenticateWithOpenConnect() {
        ssoLoginRepo?.getSsotypes()
        openConnectLoginData?.let {
            // Convert URI string to Uri object
            it.nativeURL?.let { nativeUrlString ->
                if (!nativeUrlString.isNullOrEmpty()) {
                    val uri = Uri.parse(nativeUrlString)

                    // Create an intent to open the URI in a web browser
                    val intent = Intent(Intent.ACTION_VIEW, uri)

                    // Start the activity
                    context!!.startActivity(intent)
                }
            }
        }
    }


    /**
     * For example, a data string ending in /api/v1/sso/callback/123#code=abc&state=x becomes
     * …/callback/123?code=abc&state=x, which gives the map {code=abc, state=x} and the meeting id
     * "123". Every '#' is replaced, not only the first, and for a repeated key getQueryParameter
     * keeps only its first value. If the callback path is absent, substringAfter returns the whole
     * string, so the "id" becomes everything before '?'.
     */
    fun callSsoLoginApi(intent: Intent) {
        var map = HashMap<String, String>()
        // The callback carries its parameters in the fragment, so turn it into a query
        val url = intent.dataString?.replace("#", "?")

        val uri = Uri.parse(url)
        uri.queryParameterNames.forEach { key ->
            map.put(key, uri.getQueryParameter(key)!!)
        }

        // The meeting id sits between the callback path and the query
        var meetno: String? =
            url?.substringAfter("/api/v1/sso/callback/")?.substringBefore('?')

        // Needs initialize to have created the repo; the login result comes back later on
        // loginSuccessMutableLiveData rather than being returned.
        ssoLoginRepo!!.ssologin(meetno!!,map )
    }

    fun getAzureLoginData(): SsoResponseData? {
        return azureLoginData
    }

    fun setAzureLoginData(azureLoginData: SsoResponseData?) {
        this.azureLoginData = azureLoginData
    }

    fun getParichayLoginData(): SsoResponseData? {
        return parichayLoginData
    }

    fun setParichayLoginData(parichayLoginData: SsoResponseData?) {
        this.parichayLoginData = parichayLoginData
    }

    fun getOpenConnectLoginData(): SsoResponseData? {
        return openConnectLoginData
    }

    fun setOpenConnectLoginData(openConnectLoginData: SsoResponseData?) {
        this.openConnectLoginData = openConnectLoginData
    }

    fun getSsoLoginRepo(): SsoLoginRepo? {
        return ssoLoginRepo
    }

    fun setSsoLoginRepo(ssoLoginRepo: SsoLoginRepo?) {
        this.ssoLoginRepo = ssoLoginRepo
    }

    fun getSsoLoginFragment(): SsoLoginFragment? {
        return ssoLoginFragment
    }

    fun setSsoLoginFragment(ssoLoginFragment: SsoLoginFragment?) {
        this.ssoLoginFragment = ssoLoginFragment
    }

    fun getSsoLoginResponseDataList(): SsoLoginResponseDataList? {
        return ssoLoginResponseDataList
    }

    fun setSsoLoginResponseDataList(ssoLoginResponseDataList: SsoLoginResponseDataList?) {
        this.ssoLoginResponseDataList = ssoLoginResponseDataList
    }

    fun getContext(): Context? {
        return context
    }

    fun setContext(context: Context?) {
        this.context = context
    }
    /**
     * The LiveData setters replace the instance, so observers already attached to the old instance
     * receive no more updates and the repo posts to the new one.
     */
    fun getAzureAvailableLiveData(): MutableLiveData<Boolean> {
        return azureAvailableLiveData
    }

    fun setAzureAvailableLiveData(azureAvailableLiveData: MutableLiveData<Boolean>) {
        this.azureAvailableLiveData = azureAvailableLiveData
    }

    fun getParichaAvailableLiveData(): MutableLiveData<Boolean> {
        return parichaAvailableLiveData
    }

    fun setParichaAvailableLiveData(parichaAvailableLiveData: MutableLiveData<Boolean>) {
        this.parichaAvailableLiveData = parichaAvailableLiveData
    }

    fun getOpenConnectAvailableLiveData(): MutableLiveData<Boolean> {
        return openConnectAvailableLiveData
    }

    fun setOpenConnectAvailableLiveData(openConnectAvailableLiveData: MutableLiveData<Boolean>) {
        this.openConnectAvailableLiveData = openConnectAvailableLiveData
    }

    fun getLoginSuccessMutableLiveData(): MutableLiveData<Boolean> {
        return loginSuccessMutableLiveData
    }

    fun setLoginSuccessMutableLiveData(loginSuccessMutableLiveData: MutableLiveData<Boolean>) {
        this.loginSuccessMutableLiveData = loginSuccessMutableLiveData
    }

    fun getSsoSuccessMutableLiveData(): MutableLiveData<List<SsoResponseData>> {
        return ssoSuccessMutableLiveData
    }

    fun setSsoSuccessMutableLiveData(ssoSuccessMutableLiveData: MutableLiveData<List<SsoResponseData>>) {
        this.ssoSuccessMutableLiveData = ssoSuccessMutableLiveData
    }

    fun getSsoFailMutableLiveData(): MutableLiveData<Boolean> {
        return ssoFailMutableLiveData
    }

    fun setSsoFailMutableLiveData(ssoFailMutableLiveData: MutableLiveData<Boolean>) {
        this.ssoFailMutableLiveData = ssoFailMutableLiveData
    }

    /**
     * Read this only after availability has been computed, since it is empty before that.
     */
    fun getOpenIdButtonText(): String {
        return openIdButtonText
    }

    fun setOpenIdButtonText(openIdButtonText: String) {
        this.openIdButtonText = openIdButtonText
    }


}
