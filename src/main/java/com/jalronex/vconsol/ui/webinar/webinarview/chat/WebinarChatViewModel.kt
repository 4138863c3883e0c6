package com.jalronex.vconsol.ui.webinar.webinarview.chat

import android.content.Context
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.databinding.WebinarChatFragmentBinding
import com.jalronex.vconsol.ui.webinar.webinarview.WebinarBaseViewModel
import javax.inject.Inject

/**
 * The webinar chat dialog. The messages and sending live in the webinar's WebinarBaseViewModel,
 * handed in once the webinar page has published it.
 */
class WebinarChatViewModel @Inject constructor() : ViewModel() {
    var context: Context? = null
    var binding: WebinarChatFragmentBinding? = null
    var fragment: WebinarChatFragment? = null
    var webinarBaseViewModel: WebinarBaseViewModel? = null
        private set

    fun initialize(context: Context?, binding: WebinarChatFragmentBinding?, fragment: WebinarChatFragment) {
        this.context = context
        this.binding = binding
        this.fragment = fragment
    }

    fun setWebinarBaseViewModel(webinarBaseViewModel: WebinarBaseViewModel?) {
        this.webinarBaseViewModel = webinarBaseViewModel
    }

    fun onBackPressed() {
        fragment?.dismiss()
    }
}
