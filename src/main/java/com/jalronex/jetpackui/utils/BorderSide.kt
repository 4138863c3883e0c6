/*
 * Two horizontal sides, left and right, as enum values.
 */
package com.jalronex.jetpackui.utils

enum class BorderSide {
    LEFT,
    RIGHT
}
