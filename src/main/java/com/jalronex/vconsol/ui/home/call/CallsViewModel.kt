/*
 * Signals once, on initialize, whether the tablet start page should load: on tablets it posts true
 * to loadInitialPageForTabletView, and on phones it posts nothing, so observers never fire.
 */
package com.jalronex.vconsol.ui.home.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import javax.inject.Named

class CallsViewModel @Inject constructor() : ViewModel() {
    @JvmField @Inject @Named("isTablet") var isTablet : Boolean = false
    var loadInitialPageForTabletView : MutableLiveData<Boolean> = MutableLiveData()

    fun initialize(fragment: CallsFragment) {
        loadInitialPageForTabletView()
    }

    private fun loadInitialPageForTabletView() {
        if(isTablet) {
            loadInitialPageForTabletView.postValue(true)
        }
    }
}
