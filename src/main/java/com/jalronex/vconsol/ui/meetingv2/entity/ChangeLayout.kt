package com.jalronex.vconsol.ui.meetingv2.entity

/**
 * A layout offered when no list comes from the server: its label, its key and its picture.
 */
data class ChangeLayout(val label: String, val key: String, val image: Int)
