/*
 * Wraps meetingInfoV2ViewModel.shareWebinarInfo() in a lambda typed () -> Unit that reads the view
 * model on each call.
 */
package com.jalronex.jetpackui.screens.meetingv2.meetinginfo

val ShareWebinarInfo : () -> Unit = {
    meetingInfoV2ViewModel.shareWebinarInfo()
}
