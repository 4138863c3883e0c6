/*
 * Names the JVM facade class that holds this file's top-level log tag.
 */
@file:JvmName("RoomDbRepositoryKt")

package com.jalronex.vconsol.ui.home.chat.roomdb.repository

private const val TAG = "RoomDbRepository"
