package com.jalronex.vconsol

/**
 * Kept to 23 characters, the tag length limit on older Android releases.
 */
private const val TAG = "ApplicationActivityView"
