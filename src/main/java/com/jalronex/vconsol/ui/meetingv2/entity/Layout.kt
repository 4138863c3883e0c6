package com.jalronex.vconsol.ui.meetingv2.entity

import com.google.gson.annotations.SerializedName

/**
 * The layout message sent to the meeting ({"layout": key}, as the engine reads it back in
 * LayoutChange). The last name set on any instance is kept as Layout.layout_name.
 */
class Layout(layoutName: String?) {
    @SerializedName("layout")
    var layout_name: String? = layoutName.also { lastName = it }
        set(value) {
            field = value
            lastName = value
        }

    companion object {
        private var lastName: String? = null

        var layout_name: String?
            get() = lastName
            set(value) {
                lastName = value
            }
    }
}
