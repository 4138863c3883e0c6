package com.jalronex.vconsol.ui.home.chat.chatmanager
