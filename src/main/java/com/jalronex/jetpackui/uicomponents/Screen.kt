/*
 * Names the two screens App switches between; App starts at Home.
 */
package com.jalronex.jetpackui.uicomponents

enum class Screen {
    Home,
    Other
}
