/*
 * Holds a notification's title and content as nullable, mutable values.
 */
package com.jalronex.vconsol.ui.auth.splash.entity

data class CustomNotification(var title: String?, var content: String?)
