package com.jalronex.vconsol.api

/** The error body the backend sends with a non-2xx answer. */
data class ErrorResponse(
    val status: String? = null,
    val message: String? = null,
    val error: String? = null,
    val errorDescription: String? = null
)
