package com.jalronex.vconsol.api

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.ui.auth.splash.entity.Brand
import com.jalronex.vconsol.ui.theming.Theming
import retrofit2.http.GET

/** The white-label configuration the app loads at start: branding (switches, texts, logos) and theming (colours). */
interface ConfigurationApis {

    @GET("/api/v1/config/branding")
    suspend fun loadBranding(): NetworkResponse<Brand, ErrorResponse>

    @GET("/api/v1/config/theming")
    suspend fun loadTheming(): NetworkResponse<Theming, ErrorResponse>
}
