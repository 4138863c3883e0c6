package com.jalronex.vconsol.ui.auth.join.entity

import android.os.Parcel
import android.os.Parcelable
import vc.lib.builders.params.IceServers
import vc.lib.entity.Configuration
import java.io.Serializable

/**
 * Everything the meeting page needs to enter a meeting (the "params" navigation argument). It is
 * Parcelable by writing itself as one Serializable, so its parts must be Serializable too.
 */
data class ConferanceData(
    val token: String? = null,
    val title: String? = null,
    val id: String? = null,
    val server: String? = null,
    val iceServers: List<IceServers>? = null,
    val role: String? = null,
    val type: String? = null,
    val audioMuted: Boolean = false,
    val meetingId: String? = null,
    val breakout: Boolean = false,
    val breakoutParentMeetingID: String? = null,
    val participantCount: Int = 0,
    val description: String? = null,
    var configuration: Configuration? = null,
    val authenticated: Boolean? = null,
    val secure: Boolean? = null,
    val mediaServer: String? = null,
    val ownerName: String? = null,
    @set:JvmName("assignAudioOnlyCall") var audioOnlyCall: Boolean? = null,
    /** True when the meeting is a call between chat participants rather than a conference. */
    val isPhoneCall: Boolean = false,
    val feature: MeetingDataFeature? = null
) : Serializable, Parcelable {

    /** Set while the meeting is left to rejoin it in the other call mode (audio only or video). */
    @set:JvmName("assignCallSwitching")
    var callSwitching: Boolean = false

    val phoneCall: Boolean get() = isPhoneCall

    fun setAudioOnlyCall(audioOnlyCall: Boolean?) {
        this.audioOnlyCall = audioOnlyCall
    }

    fun setCallSwitching(callSwitching: Boolean) {
        this.callSwitching = callSwitching
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    companion object CREATOR : Parcelable.Creator<ConferanceData> {
        override fun createFromParcel(source: Parcel): ConferanceData =
            source.readSerializable() as ConferanceData

        override fun newArray(size: Int): Array<ConferanceData?> = arrayOfNulls(size)
    }
}
