/*
 * Width classes that getWindowSizeClass chooses from a dp window width.
 */
package com.jalronex.jetpackui.utils

enum class WindowSize {
    Compact,
    Medium,
    Exapnded
}
