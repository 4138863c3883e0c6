package com.jalronex.jetpackui.screens.chat.chatinto.chatcontactinfo.groupeditinfo

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

// Content slot that ignores the supplied padding and shows the group edit form.
internal val groupEditContentLambda = @Composable { paddingValues: PaddingValues ->
    GroupEditContent()
}
