/*
 * Runs the backend calls behind the main activity (profile, branding, theming, push-token, call
 * signalling, contacts, chat lookup and presence) and reports each outcome to
 * ApplicationActivityViewModel LiveData or to BrandingThemingCallbacks. Most methods launch a
 * coroutine on viewmodelScope, await a NetworkResponse from one of the injected API interfaces and
 * branch on Success, ServerError, NetworkError and UnknownError. The methods return at once, so
 * callers learn the outcome only through LiveData, callbacks or toasts, never through a return
 * value. Outcomes are sent with postValue because the coroutines run on the IO dispatcher, not the
 * main thread. The theme stored in the DataStore is read separately, through the collector and
 * error handler at the end of the file.
 */
package com.jalronex.vconsol

import android.content.SharedPreferences
import android.util.Log
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.ChatApis
import com.jalronex.vconsol.api.ConfigurationApis
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.UserDetailsRequestBody
import com.jalronex.vconsol.datastore.DataStoreManager
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.auth.splash.interfaces.BrandingThemingCallbacks
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipants
import com.jalronex.vconsol.ui.home.chat.data.UsersID
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.home.fcm.PostFCMBody
import com.jalronex.vconsol.ui.theming.Theming
import com.jalronex.vconsol.utils.KotlinUtlis.Companion.isNotNullOrEmpty
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import vc.lib.utils.VCLogger

/**
 * All collaborators arrive through the constructor and can be reassigned because they are vars.
 * chatApis is the only nullable one; when it is null, the chat methods get a null result, and each
 * of them handles that case in its own way, as noted on those methods.
 */
class ApplicationActivityRepo(var viewModel: ApplicationActivityViewModel, var configurationApis: ConfigurationApis, var brandingThemingCallbacks: BrandingThemingCallbacks, var dataStoreManager: DataStoreManager, var homeApis: HomeApis, var sharedPreferences: SharedPreferences, var persistentCookieStore: PersistentCookieStore, var baseUrl: String, var authApiServices: AuthApiServices, var chatApis: ChatApis?) {

    val TAG = "ApplicationActivityRepo";
    /**
     * A scope on the IO dispatcher that no code here ever cancels, so launched work runs to
     * completion. Because these coroutines are off the main thread, every LiveData update must use
     * postValue.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)
    
    // Reloads the profile every 15 seconds while a session cookie exists
    fun periodicallyCallGetMeApi() = viewmodelScope.launch { while (true) {
        // Looks up the cookies stored for the base URL. An empty list means there is no session,
        // so the poll is skipped. A null return would throw here and end the loop coroutine.
        var loginCookie = persistentCookieStore.get(URI(baseUrl))!!;
        if (loginCookie.size > 0 ) {
            // loadProfile starts its own coroutine and returns at once. So the 15 s delay runs
            // between launches, not after each reply, and slow requests can overlap. Passing
            // periodicSync = true also means a failed poll does not post profileFailedMutableLiveData.
            loadProfile(periodicSync = true);
        }
        // delay is cancellable, so cancelling the Job that periodicallyCallGetMeApi returns stops
        // the loop at this point.
        delay(15000);
    } }
     
    /**
     * Fetches the current user's profile and posts it to getProfileSuccessMutableLiveData.
     * ServerError and UnknownError post the error code, plus profileFailedMutableLiveData = true
     * unless periodicSync is set. NetworkError posts nothing and only calls onCallback(null).
     * onCallback gets the profile or null and runs on the IO thread.
     */
    fun loadProfile(periodicSync : Boolean = false, onCallback: ((Profile?) -> Unit)? = null) {
        viewmodelScope.launch {
            val loadMeResult = homeApis.getMe()
            if (loadMeResult is NetworkResponse.Success) {
                this@ApplicationActivityRepo.viewModel.getProfileSuccessMutableLiveData.postValue(loadMeResult!!.body)
                onCallback?.invoke(loadMeResult.body);
            } else if (loadMeResult is NetworkResponse.ServerError) {
                this@ApplicationActivityRepo.viewModel.getProfileFailMutableLiveData.postValue(loadMeResult.code);
                if (periodicSync == false)
                this@ApplicationActivityRepo.viewModel.profileFailedMutableLiveData.postValue(true);
                 onCallback?.invoke(null);
            } else if (loadMeResult is NetworkResponse.NetworkError) {

                onCallback?.invoke(null);
            } else if (loadMeResult is NetworkResponse.UnknownError) {
                onCallback?.invoke(null);
                this@ApplicationActivityRepo.viewModel.getProfileFailMutableLiveData.postValue(loadMeResult.code);
                if (periodicSync == false)
                this@ApplicationActivityRepo.viewModel.profileFailedMutableLiveData.postValue(true);
            }
        }
    }

    /**
     * On success, the whole branding body goes to the callback first. Then the minimum Android
     * version and the home-screen notification are posted; each of these is null when its section
     * is missing, and observers receive that null. Every failure passes the callback a message, or
     * an empty string when there is none.
     */
    fun loadBranding() {
        viewmodelScope.launch {
            val loadBrandingResult = configurationApis.loadBranding();
            if (loadBrandingResult is NetworkResponse.Success) {
                brandingThemingCallbacks.brandingApiSuccess(loadBrandingResult.body);

                viewModel.androidAppMinimumVersionLiveData.postValue(loadBrandingResult.body.mdefault?.ANDROIDAPPMINVERSION);
                viewModel.customNotificationLiveData.postValue(loadBrandingResult.body.config?.HOME_SCREEN_CUSTOM_NOTIFICATION);
                Log.d(TAG, "onCreate: " + loadBrandingResult.body);
            } else if (loadBrandingResult is NetworkResponse.ServerError) {
                brandingThemingCallbacks.brandingApiFailed(loadBrandingResult.body?.message.orEmpty());
                Log.e(TAG, "onCreate: ServerError : " + loadBrandingResult.code);
            } else if (loadBrandingResult is NetworkResponse.NetworkError) {
                brandingThemingCallbacks.brandingApiFailed(loadBrandingResult.error?.message.orEmpty());
                Log.e(TAG, "onCreate NetworkError: " + loadBrandingResult.error);
            } else if (loadBrandingResult is NetworkResponse.UnknownError) {
                brandingThemingCallbacks.brandingApiFailed(loadBrandingResult.error?.message.orEmpty());
                Log.e(TAG, "onCreate: UnknownError: " + loadBrandingResult.error);
            }
        }
    }

    /**
     * Works like loadBranding, but it only notifies the callback and posts nothing to the view
     * model.
     */
    fun loadTheming() {
        viewmodelScope.launch {
            val loadThemingResult = configurationApis.loadTheming();

            if (loadThemingResult is NetworkResponse.Success) {
                brandingThemingCallbacks.ThemingApiSuccess(loadThemingResult.body);
                Log.d(TAG, "onCreate: " + loadThemingResult.body);
            } else if (loadThemingResult is NetworkResponse.ServerError) {
                brandingThemingCallbacks.ThemingApiFailed(loadThemingResult.body?.message.orEmpty());
                Log.e(TAG, "onCreate: ServerError : " + loadThemingResult.code);
            } else if (loadThemingResult is NetworkResponse.NetworkError) {
                brandingThemingCallbacks.ThemingApiFailed(loadThemingResult.error?.message.orEmpty());
                Log.e(TAG, "onCreate NetworkError: " + loadThemingResult.error);
            } else if (loadThemingResult is NetworkResponse.UnknownError) {
                brandingThemingCallbacks.ThemingApiFailed(loadThemingResult.error?.message.orEmpty());
                Log.e(TAG, "onCreate: UnknownError: " + loadThemingResult.error);
            }
        }
    }
    /**
     * Collects on GlobalScope instead of viewmodelScope and keeps collecting while the DataStore
     * emits new values. The catch operator handles only upstream errors. An exception thrown
     * inside the collector, in handleFetchedTheming, is not passed to the error handler.
     */
    internal fun getFromDataStore() {

        GlobalScope.launch(Dispatchers.IO) {
            dataStoreManager.getFromDataStore().catch(getFromDataStoreErrorHandler()).collect(getFromDataStoreCollector(this@ApplicationActivityRepo))
        }

    }

    /**
     * Success posts the remote push-token record. Server and unknown errors post their code to
     * getFCMFailMutableLiveData. A NetworkError posts nothing, so observers see no change.
     */
    fun getRemoteFCM() {
        viewmodelScope.launch {
            val getFCMResult = homeApis.getRemoteFCM();

            if (getFCMResult is NetworkResponse.Success) {
            if (viewModel != null) {
                viewModel.getFCMSuccessMutableLiveData.postValue(getFCMResult.body);
            }
            } else if (getFCMResult is NetworkResponse.ServerError) {
            if (viewModel != null) {
                viewModel.getFCMFailMutableLiveData.postValue(getFCMResult.code);
            }
            } else if (getFCMResult is NetworkResponse.NetworkError) {

            } else if (getFCMResult is NetworkResponse.UnknownError) {
            if (viewModel != null) {
                viewModel.getFCMFailMutableLiveData.postValue(getFCMResult.code);
            }
            }
        }
    }

    /**
     * Success goes to its own LiveData. Failures go to getFCMFailMutableLiveData, which
     * getRemoteFCM also uses, so a posted code alone does not show which of the two calls failed.
     */
    fun PostFCMToRemote(postFCMBody: PostFCMBody) {
        viewmodelScope.launch {
            val getFCMResult = homeApis.postFCMToRemote(postFCMBody);

            if (getFCMResult is NetworkResponse.Success) {
            if (viewModel != null) {
                viewModel.getPostFCMSuccessMutableLiveData.postValue(getFCMResult.body);
            }
            } else if (getFCMResult is NetworkResponse.ServerError) {
            if (viewModel != null) {
                viewModel.getFCMFailMutableLiveData.postValue(getFCMResult.code);
            }
            } else if (getFCMResult is NetworkResponse.NetworkError) {

            } else if (getFCMResult is NetworkResponse.UnknownError) {
            if (viewModel != null) {
                viewModel.getFCMFailMutableLiveData.postValue(getFCMResult.code);
            }
            }
        }
    }

    /**
     * Starts a coroutine on viewmodelScope that calls the overload taking isUserLoggedIn as its
     * first argument. The arguments are reordered to match that overload.
     */
    fun preAuthAuthJoin(joinParamsToServer: JoinParamsToServer, initialCallType : String, isPhoneCall : Boolean, isUserLoggedIn : Boolean) {
        viewmodelScope.launch {
            preAuthAuthJoin(isUserLoggedIn, joinParamsToServer, initialCallType, isPhoneCall)
        }
    }
     /**
      * Uses the short-lived pre-auth token to fetch the parameters for meetingID. On success it
      * hands them to viewModel.joinToMeeting together with the call type and the phone-call flag.
      * Every failure ends in a toast instead.
      */
     fun getMeetingParams( preAuthResponse: PreAuthResponse, initialCallType : String, isPhoneCall : Boolean) {
        // Builds the Authorization header value; for example, the token "abc" gives "Bearer abc".
        var bearerAccessToken = "Bearer "+preAuthResponse.token;
        viewmodelScope.launch {
            val loadMeetingParamsResult = authApiServices!!.getMeetingParams(bearerAccessToken, preAuthResponse.meetingID)

            if (loadMeetingParamsResult is NetworkResponse.Success) {
                viewModel?.joinToMeeting(loadMeetingParamsResult.body, initialCallType, isPhoneCall);

            } else if (loadMeetingParamsResult is NetworkResponse.ServerError) {
                showMeetingJoinErrorMessage(loadMeetingParamsResult.body?.message)
            } else if (loadMeetingParamsResult is NetworkResponse.NetworkError) {
                // A network failure carries no server message, so a localized resource string from
                // the application context is shown instead.
                showMeetingJoinErrorMessage(Utilities.applicationActivity.applicationContext.getString(R.string.please_check_your_internet_conection))

            } else if (loadMeetingParamsResult is NetworkResponse.UnknownError) {
                showMeetingJoinErrorMessage(loadMeetingParamsResult.error.message)
            }
        }
    }

    /**
     * Shows the server or exception text when there is some. A null or empty message falls back to
     * fixed text; for example, a ServerError with no body shows "Something went wrong".
     */
    fun showMeetingJoinErrorMessage(message : String?)
    {
        if (message.isNotNullOrEmpty())
            Utilities.showNormalToast(message)
        else
            Utilities.showNormalToast("Something went wrong")
    }

    /**
     * Tells the server that the call is ringing. Only success is logged; every failure is dropped
     * with no retry and no notice to the UI.
     */
    fun callRing(conversationId: String, callID: String) {
        viewmodelScope.launch {

            val callRingResult = authApiServices!!.callRing(conversationId, callID)

            if (callRingResult is NetworkResponse.Success) {
                VCLogger.print(TAG, "call ring")
            } else if (callRingResult is NetworkResponse.ServerError) {

            } else if (callRingResult is NetworkResponse.NetworkError) {

            } else if (callRingResult is NetworkResponse.UnknownError) {

            }
        }
    }

    /**
     * Reports call acceptance in the same way: only success is logged, and failures are ignored.
     */
    fun callAccepeted(conversationId: String, callID: String) {
        viewmodelScope.launch {

            val callAcceptedResult = authApiServices!!.callAccepted(conversationId, callID)

            if (callAcceptedResult is NetworkResponse.Success) {
                VCLogger.print(TAG, "call accepted")
            } else if (callAcceptedResult is NetworkResponse.ServerError) {

            } else if (callAcceptedResult is NetworkResponse.NetworkError) {

            } else if (callAcceptedResult is NetworkResponse.UnknownError) {

            }
        }
    }

    /**
     * Reports call rejection in the same way: only success is logged, and failures are ignored.
     */
    fun callRejected(conversationId: String, callID: String) {
        viewmodelScope.launch {

            val callRejectedResult = authApiServices!!.callRejected(conversationId, callID)

            if (callRejectedResult is NetworkResponse.Success) {
                VCLogger.print(TAG, "call rejected")
            } else if (callRejectedResult is NetworkResponse.ServerError) {

            } else if (callRejectedResult is NetworkResponse.NetworkError) {

            } else if (callRejectedResult is NetworkResponse.UnknownError) {

            }
        }
    }

    /**
     * Starts a coroutine that calls fetchStorage with the given delay, which defaults to 0.
     */
    fun getStorage(delay : Long = 0) {
        viewmodelScope.launch {
           fetchStorage(delay);
        }
    }

    /**
     * Each branch posts false to profileUploadProgressLiveData first, so a progress indicator
     * stops whatever the outcome. Success posts the new picture data and stores the body as the
     * view model's current profile. ServerError posts its error body, and every other outcome
     * posts null to the error LiveData.
     */
    fun uploadProfilePicture(body: MultipartBody.Part) {
        viewmodelScope.launch {
            val uploadProfilePictureResult = homeApis?.uploadProfilePicture(body)

            if (uploadProfilePictureResult is NetworkResponse.Success) {
                viewModel?.profileUploadProgressLiveData?.postValue(false)
                viewModel?.profilePictureLiveData?.postValue(uploadProfilePictureResult.body)
                // The cast throws if the upload response body is not a Profile.
                viewModel?.profileConfiguration?.profile = uploadProfilePictureResult.body as Profile

            } else if (uploadProfilePictureResult is NetworkResponse.ServerError) {
                viewModel?.profileUploadProgressLiveData?.postValue(false)
                viewModel?.profilePictureUploadErrorLiveData?.postValue(uploadProfilePictureResult.body)
            } else if (uploadProfilePictureResult is NetworkResponse.NetworkError) {
                viewModel?.profileUploadProgressLiveData?.postValue(false)
                viewModel?.profilePictureUploadErrorLiveData?.postValue(null)
            } else if (uploadProfilePictureResult is NetworkResponse.UnknownError) {
                viewModel?.profileUploadProgressLiveData?.postValue(false)
                viewModel?.profilePictureUploadErrorLiveData?.postValue(null)
            } else {
                viewModel?.profileUploadProgressLiveData?.postValue(false)
                viewModel?.profilePictureUploadErrorLiveData?.postValue(null)
            }
        }
    }

    /**
     * On success the returned profile replaces the stored one. The picture LiveData gets null so
     * the UI can clear the image, and then the success flag gets true. Every other outcome posts
     * false.
     */
    fun deleteProfilePicture() {
        viewmodelScope.launch {
            val deleteProfilePictureResult = homeApis?.deleteProfilePicture()

            if (deleteProfilePictureResult is NetworkResponse.Success) {
                viewModel?.profileConfiguration?.profile = deleteProfilePictureResult.body as Profile
                viewModel?.profilePictureLiveData?.postValue(null)
                viewModel?.profileDeleteSuccess?.postValue(true)

            } else if (deleteProfilePictureResult is NetworkResponse.ServerError) {
                viewModel?.profileDeleteSuccess?.postValue(false)
            } else if (deleteProfilePictureResult is NetworkResponse.NetworkError) {
                viewModel?.profileDeleteSuccess?.postValue(false)
            } else if (deleteProfilePictureResult is NetworkResponse.UnknownError) {
                viewModel?.profileDeleteSuccess?.postValue(false)
            } else {
                viewModel?.profileDeleteSuccess?.postValue(false)
            }
        }
    }

    /**
     * Every failure posts null, as does a null chatApis through the final else, so observers must
     * treat null as "no results".
     */
    fun searchParticipants(query: String) {
        viewmodelScope.launch {
            val searchParticipantsResult = chatApis?.searchParticipants(query)

            if (searchParticipantsResult is NetworkResponse.Success) {
                viewModel?.searchParticipantsLiveData?.postValue(searchParticipantsResult.body)

            } else if (searchParticipantsResult is NetworkResponse.ServerError) {
                viewModel?.searchParticipantsLiveData?.postValue(null)
            } else if (searchParticipantsResult is NetworkResponse.NetworkError) {
                viewModel?.searchParticipantsLiveData?.postValue(null)
            } else if (searchParticipantsResult is NetworkResponse.UnknownError) {
                viewModel?.searchParticipantsLiveData?.postValue(null)
            } else {
                viewModel?.searchParticipantsLiveData?.postValue(null)
            }
        }
    }

    /**
     * loadContactSuccess is a plain field written from the IO thread. On success it is set before
     * the contacts are posted and before handleContactsApiResponse processes the same body, so the
     * flag is already true when that handling runs. Each failure is logged and sets the flag to
     * false.
     */
    fun loadContacts( ) {
        viewmodelScope.launch {
            val contactsResult = homeApis.getContacts();
            if (contactsResult is NetworkResponse.Success) {
                Log.d("ContactDirectorySync", "loadContacts(): Success");

                viewModel.loadContactSuccess=true;
                viewModel.contactsSuccessMutableLiveData.postValue(contactsResult.body);
                viewModel.handleContactsApiResponse(contactsResult.body)
            } else if (contactsResult is NetworkResponse.ServerError) { Log.d("ContactDirectorySync", "loadContacts(): ServerError");
                viewModel.loadContactSuccess=false;
            } else if (contactsResult is NetworkResponse.NetworkError) { Log.d("ContactDirectorySync", "loadContacts(): NetworkError");
                viewModel.loadContactSuccess=false;
            } else if (contactsResult is NetworkResponse.UnknownError) { Log.d("ContactDirectorySync", "loadContacts(): UnknownError");
                viewModel.loadContactSuccess=false;
            }
        }
    }
    /**
     * Failures post an empty ChatParticipants rather than null. Observers of
     * userDetailsListSuccesLiveData, which getUserDetails also feeds, therefore see an empty value
     * when a call fails.
     */
    fun getUserDetailsByEmail(userDetailsRequestBody: UserDetailsRequestBody) {
        viewmodelScope.launch {
            val userDetails = homeApis.getUserDetailsByMail(userDetailsRequestBody);
            if (userDetails is NetworkResponse.Success) {

                viewModel?.userDetailsListSuccesLiveData?.postValue(userDetails.body);
            } else if (userDetails is NetworkResponse.ServerError) {

                viewModel?.userDetailsListSuccesLiveData?.postValue(ChatParticipants())
            } else if (userDetails is NetworkResponse.NetworkError) {

                viewModel?.userDetailsListSuccesLiveData?.postValue(ChatParticipants())
            } else if (userDetails is NetworkResponse.UnknownError) {

                viewModel?.userDetailsListSuccesLiveData?.postValue(ChatParticipants())
            }
        }
    }


    /**
     * A successful reply with a non-empty token opens the presence socket. A successful reply with
     * an empty token does nothing and leaves presenceTokenApiCalled unchanged. Every other outcome
     * sets presenceTokenApiCalled to false, including a null result when chatApis is absent.
     */
    fun getPresenceToken(presenceServiceUrl:String) {
        viewmodelScope.launch {
            val presenceToken = chatApis?.getPresenceToken();
            if (presenceToken is NetworkResponse.Success) {
                if(presenceToken.body.token.isNotNullOrEmpty()) {
                    VCLogger.print(
                        TAG,
                       "Presence Token received"
                    )

                    // The socket connects in a new scope that is not tied to viewmodelScope.
                    // connectPresenceSocket receives the whole Success response, not just the
                    // token.
                    CoroutineScope(Dispatchers.IO).launch() {
                        connectPresenceSocket(presenceServiceUrl, presenceToken)
                    }
                }

            } else if (presenceToken is NetworkResponse.ServerError) {
                viewModel.presenceTokenApiCalled=false
            } else if (presenceToken is NetworkResponse.NetworkError) {
                viewModel.presenceTokenApiCalled=false
            } else if (presenceToken is NetworkResponse.UnknownError) {
                viewModel.presenceTokenApiCalled=false
            }
            else {
                viewModel.presenceTokenApiCalled=false
            }
        }
    }

    /**
     * Only success posts the created contact. Failures leave addNewContactSuccess untouched, so
     * observers get no signal.
     */
    fun createContact(contacts: Contacts) {
        viewmodelScope.launch {
            val createContactResult = homeApis.createContact(contacts)

            if (createContactResult is NetworkResponse.Success) {
                viewModel?.addNewContactSuccess?.postValue(createContactResult.body)
            } else if (createContactResult is NetworkResponse.ServerError) {

            } else if (createContactResult is NetworkResponse.NetworkError) {

            } else if (createContactResult is NetworkResponse.UnknownError) {

            }
        }
    }

    /**
     * A successful reply with an empty body posts nothing. Server, network and unknown errors post
     * an empty ChatParticipants, and so does a missing chatApis through the null branch.
     */
    fun getUserDetails(usersID: UsersID) {

        viewmodelScope.launch {
            var userDetails = chatApis?.getUsers(usersID)
            
            if (userDetails is NetworkResponse.Success) {
                if(userDetails!!.body.isNotNullOrEmpty()) {
                    VCLogger.print(
                        "ContactDirectorySync",
                        "initializeListeners getUserDetails details" + userDetails.body
                    )
                    viewModel?.userDetailsListSuccesLiveData?.postValue(userDetails.body);
                }
            } else if (userDetails is NetworkResponse.ServerError) {

                viewModel?.userDetailsListSuccesLiveData?.postValue(ChatParticipants())
            } else if (userDetails is NetworkResponse.NetworkError) {

                viewModel?.userDetailsListSuccesLiveData?.postValue(ChatParticipants())
            } else if (userDetails is NetworkResponse.UnknownError) {

                viewModel?.userDetailsListSuccesLiveData?.postValue(ChatParticipants())
            } else if (userDetails == null) {

                viewModel?.userDetailsListSuccesLiveData?.postValue(ChatParticipants())
            }
        }
    }


}

// Each theme read from the DataStore goes to the view model, which applies it once it is complete.
internal fun getFromDataStoreCollector(repo: ApplicationActivityRepo): FlowCollector<Theming> =
    FlowCollector { theming -> repo.viewModel.handleFetchedTheming(theming) }

// A failed read is logged and ends the collection; the theme then comes from the theming API alone.
internal fun getFromDataStoreErrorHandler(): suspend FlowCollector<Theming>.(Throwable) -> Unit =
    { e -> Log.e("ApplicationActivityRepo", "getFromDataStore failed", e) }
