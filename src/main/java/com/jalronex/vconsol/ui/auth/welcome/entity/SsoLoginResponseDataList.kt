package com.jalronex.vconsol.ui.auth.welcome.entity

import java.io.Serializable

/**
 * The sign-in methods the server offers, wrapped so that they can travel as one navigation
 * argument ("ssotypelist").
 */
data class SsoLoginResponseDataList(
    val ssoResponseDataList: List<SsoResponseData>
) : Serializable
