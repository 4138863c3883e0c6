/*
 * Backs the broadcast dialog by holding the title, RTMP URL and RTMP key as LiveData and
 * validating them before a broadcast starts. A failed check posts a localized message to that
 * field's validation LiveData, which the listen methods expose. Validation stops at the first
 * failing field, so each call reports at most one error. initialize and assignConferenceManager
 * must run before either start method, because the fragment and conference manager are
 * dereferenced with !!.
 */
package com.jalronex.vconsol.ui.meetingv2.broadcastv2

import android.content.Context

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.BrandingConfiguration

import javax.inject.Inject

import vc.lib.core.interfaces.IConferenceFunctions

class BroadcastDialogViewModelV2 @Inject constructor():ViewModel() {
    var context: Context? = null
    /**
     * The fragment supplies the error message strings and, for a single broadcast, the dialog that
     * is dismissed.
     */
    var fragment: BroadcastDialogFragmentV2? = null

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    var conferenceManager: IConferenceFunctions? = null

    companion object{
        private const val TAG = "BroadcastViewModel"
    }

    val broadCastList: SnapshotStateList<Void?> = mutableStateListOf<Void?>(null)

    val title: MutableLiveData<String> = MutableLiveData("")
    val rtmpUrl: MutableLiveData<String> = MutableLiveData("")
    val rtmpKey: MutableLiveData<String> = MutableLiveData("")

    /**
     * Set to true only by startMultiBroadcast, once the request has been handed to the conference
     * manager.
     */
    var broadcastSuccess: MutableLiveData<Boolean>  = MutableLiveData<Boolean>(false)

    var titleValidation: MutableLiveData<String> = MutableLiveData("")
    var rtmpUrlValidation: MutableLiveData<String> = MutableLiveData("")
    var rtmpKeyValidation: MutableLiveData<String> = MutableLiveData("")

    fun initialize(context: Context,fragment: BroadcastDialogFragmentV2){
        this.context = context
        this.fragment = fragment
    }


    fun assignConferenceManager(conferenceManager: IConferenceFunctions) {
        this.conferenceManager = conferenceManager
    }

    /**
     * Each listen method returns the same instance that the validators post to, so observers see
     * every error.
     */
    fun listenTitleValidation() : MutableLiveData<String>{
        return titleValidation
    }
    fun listenRtmpUrlValidation() : MutableLiveData<String>{
        return rtmpUrlValidation
    }
    fun listenRtmpKeyValidation() : MutableLiveData<String>{
        return rtmpKeyValidation
    }


    /**Validate methods */
    private fun validateTitle(title: String) : Boolean{
        // Blankness is checked on the trimmed text, but the 100-character limit counts the
        // untrimmed length. For example, 98 letters plus three spaces fails the limit.
        return when {
            title.trim().isEmpty() -> {
                titleValidation.postValue(fragment!!.getString(R.string.please_enter_valid_title))
                false
            }
            title.length > 100 -> {
                titleValidation.postValue(fragment!!.getString(R.string.title_size_limit_txt))
                false
            }
            else -> true
        }
    }

    private fun validateRtmpUrl(rtmpUrl: String) : Boolean{
        // The predicate removes every character up to and including the space character, so a
        // value of only tabs or newlines counts as empty.
        return if (rtmpUrl.trim { it <= ' ' }.isEmpty()) {
            rtmpUrlValidation.postValue(fragment!!.getString(R.string.please_enter_valid_rtmp_url))
            false
        } else true
    }

    private fun validateRtmpKey(rtmpKey: String) : Boolean{
        return if (rtmpKey.trim { it <= ' ' }.isEmpty()) {
            rtmpKeyValidation.postValue(fragment!!.getString(R.string.please_enter_valid_rtmp_key))
            false
        } else true
    }



    /**
     * Method to start broadcast
     */
    fun startBroadCast() {
        if (!validateRtmpUrl(rtmpUrl.value!!)) {
            return
        }
        if (!validateRtmpKey(rtmpKey.value!!)) {
            return
        }
        // The dialog closes only after validation passes and the request has been sent.
        conferenceManager!!.broadCastMeeting(true, rtmpUrl.value!!, rtmpKey.value!!)
        fragment!!.dialog!!.dismiss()
    }

    /**
     * Method to start multibroadcast
     */
    fun startMultiBroadcast() {
        // The title is checked first, so an empty title hides any URL or key error until it is
        // fixed.
        if (!validateTitle(title.value!!)) {
            return
        }
        if (!validateRtmpUrl(rtmpUrl.value!!)) {
            return
        }
        if (!validateRtmpKey(rtmpKey.value!!)) {
            return
        }
        conferenceManager!!.multiBroadCastMeeting(true, rtmpUrl.value!!, rtmpKey.value!!,
            title.value!!)
        // postValue sends the values to the main thread later, so observers get the success flag
        // and the cleared fields after this method returns.
        broadcastSuccess.postValue(true)
        clearTextFields()
    }


    /**private method to clear text fields */
    private fun clearTextFields() {
        title.postValue("")
        rtmpUrl.postValue("")
        rtmpKey.postValue("")
    }


}
