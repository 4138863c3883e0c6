package com.jalronex.vconsol.ui.home.history.chat

import androidx.lifecycle.ViewModel

/** View model of the passive chat tab; the tab's messages come with its fragment. */
class PassiveHistoryChatViewModel : ViewModel()
