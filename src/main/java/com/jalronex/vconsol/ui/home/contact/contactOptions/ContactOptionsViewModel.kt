package com.jalronex.vconsol.ui.home.contact.contactOptions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** State of the contact options sheet: whether phone contacts are being read, and the permission. */
class ContactOptionsViewModel @Inject constructor() : ViewModel() {
    val contactFetchingStarted = MutableLiveData(false)
    val permissionGranted = MutableLiveData<Boolean>()
}
