/*
 * Holds FilterdSearchListWithoutMe as a no-argument callback whose body does nothing.
 */
package com.jalronex.jetpackui.screens.call

val FilterdSearchListWithoutMe: (() -> Unit) = {}
