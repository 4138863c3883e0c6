package com.jalronex.vconsol.utils

/** ChatBaseViewModel keeps one of these; it calls none of its members. */
class FunctionExecutor
