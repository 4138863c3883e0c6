/*
 * Wraps meetingInfoV2ViewModel.shareActiveConferenceInfo() in a no-argument lambda that reads the
 * view model on each call.
 */
package com.jalronex.jetpackui.screens.meetingv2.meetinginfo

val ShareActiveInfo = {
    meetingInfoV2ViewModel.shareActiveConferenceInfo()
}
