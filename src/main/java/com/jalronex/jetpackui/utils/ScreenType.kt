/*
 * Three layout modes; getScreenType picks one from two flags.
 */
package com.jalronex.jetpackui.utils

enum class ScreenType {
    List,
    Detail,
    ListWithDetail;
}
