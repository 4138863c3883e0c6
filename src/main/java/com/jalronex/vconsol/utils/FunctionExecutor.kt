package com.jalronex.vconsol.utils

/**
 * Held by ChatBaseViewModel; the code calls none of its members.
 */
class FunctionExecutor
