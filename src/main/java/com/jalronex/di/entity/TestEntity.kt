package com.jalronex.di.entity

/** The answer of the test endpoint: one page of users. */
data class TestEntity(
    val page: Int? = null,
    val data: List<Map<String, Any?>>? = null
)
