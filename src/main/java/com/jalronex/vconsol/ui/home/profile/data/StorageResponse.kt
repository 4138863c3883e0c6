package com.jalronex.vconsol.ui.home.profile.data

/**
 * Represents storage information response
 */
data class StorageResponse(
    var usedStorage: Long
)
