package com.jalronex.vconsol.utils

/** Phone-call state as the meeting screens hear it. */
class CallStateListner {

    interface OnCallStateListner {
        fun onCallAccepted()
        fun onCallEnded()
    }
}
