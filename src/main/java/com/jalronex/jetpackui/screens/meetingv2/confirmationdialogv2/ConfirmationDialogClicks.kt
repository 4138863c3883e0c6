package com.jalronex.jetpackui.screens.meetingv2.confirmationdialogv2

/*
 * The buttons of the confirmation dialogs: each cancel closes the dialog, each confirm runs the
 * dialog fragment's action (which closes it afterwards).
 */

fun onStopRevokeCancelClick() = confirmationDialogFragment.dismiss()

fun onStopRevokeStopSharingClick() = confirmationDialogFragment.handleRevokeContentPermission()

fun onUnlockCancelClick() = confirmationDialogFragment.dismiss()

fun onUnlockConferenceClick() = confirmationDialogFragment.handleMeetingUnlock()

fun onStopRecordingCancelClick() = confirmationDialogFragment.dismiss()

fun onStopRecordingStopClick() = confirmationDialogFragment.handleRecordStop()

fun onStopBroadcastingCancelClick() = confirmationDialogFragment.dismiss()

fun onStopBroadcastingStopClick() = confirmationDialogFragment.handleStopLiveStreaming()

fun onStopWebinarCancelClick() = confirmationDialogFragment.dismiss()

fun onStopWebinarStopClick() = confirmationDialogFragment.handleStopWebinar()
