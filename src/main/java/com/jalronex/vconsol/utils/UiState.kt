/*
 * Models a load as Loading, Error, or Success carrying type T.
 */
package com.jalronex.vconsol.utils

sealed class UiState<out T> {
    data class Success<out T>(val data: T) : UiState<T>()
    object Error : UiState<Nothing>()
    object Loading : UiState<Nothing>()
}
