package com.jalronex.vconsol.ui.auth.splash.entity

import java.io.Serializable

/**
 * One profile tag: its name and its value. Serializable because Profile holds a list of them.
 */
data class Tag(
    val tag: String,
    val value: String
) : Serializable
