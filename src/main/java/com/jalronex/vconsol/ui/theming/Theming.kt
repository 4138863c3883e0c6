/*
 * Pairs a dark and a light palette with a flag starting false.
 */
package com.jalronex.vconsol.ui.theming

data class Theming(
    val dark: Dark,
    var light: Light,
    val initialized: Boolean = false
)
