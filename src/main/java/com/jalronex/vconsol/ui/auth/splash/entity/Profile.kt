/*
 * Holds a user's names, contact data, tags and Feature set, all nullable and null by default.
 */
package com.jalronex.vconsol.ui.auth.splash.entity

import java.io.Serializable

/**
 * Only the two picture fields are var, so they alone can be replaced after construction.
 */
data class Profile(
    val firstName: String? = null,
    val lastName: String? = null,
    val privileges: List<Any>? = null,
    val deleted: Boolean? = null,
    val feature: Feature? = null,
    val phone: String? = null,
    val multiFactorAuth: Boolean? = null,
    val id: String? = null,
    val email: String? = null,
    val tags: List<Tag>? = null,
    val poster: String? = null,
    val watermark: String? = null,
    var profilePic: String? = null,
    var profilePicSmall: String? = null
) : Serializable
