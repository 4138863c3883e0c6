package com.jalronex.jetpackui.screens.profile

import androidx.compose.runtime.State
import com.jalronex.vconsol.utils.Utilities
import kotlin.jvm.internal.Ref

/**
 * message.element is read at click time, so later text changes are shown. A null loading value
 * still allows logout.
 */
class ProfileMoreOptionsLogout(private val message: Ref.ObjectRef<String>, private val loading: State<Boolean?>):
    () -> Unit {
    override fun invoke() {
        // While a request is still loading, only show the message instead of logging out
        if(loading.value != true){
            profileViewModel.logout()
        }else{
            Utilities.showNormalToast(message.element)
        }
    }
}
