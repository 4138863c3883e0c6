/*
 * Holds one audio device entry: two names, default and library-selection flags, and an optional
 * AppRTCAudioManager device.
 */
package com.jalronex.vconsol.ui.meetingv2.entity

import vc.lib.core.audio.AppRTCAudioManager

class AudioDevice(
    var deviceName: String,
    var displayName: String,
    var isDefault: Boolean,
    var isSelectedFromLib: Boolean,
    var currentDevice: AppRTCAudioManager.AudioDevice?
)
