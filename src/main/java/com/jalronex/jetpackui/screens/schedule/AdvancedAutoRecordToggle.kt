/*
 * Lambda that posts the switch's new value directly as the auto-record flag.
 */
package com.jalronex.jetpackui.screens.schedule

private val AdvancedAutoRecordToggle = { value: Boolean ->
    scheduleViewModel.autoRecordMutableLiveData.postValue(
        value
    )
}
