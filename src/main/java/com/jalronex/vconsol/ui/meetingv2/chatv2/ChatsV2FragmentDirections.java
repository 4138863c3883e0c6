/*
 * Holds the one argument-free navigation action from the chat screen to the file upload screen,
 * offered as a static factory on a class that cannot be instantiated.
 */
package com.jalronex.vconsol.ui.meetingv2.chatv2;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

public class ChatsV2FragmentDirections {
  private ChatsV2FragmentDirections() {
  }

  @NonNull
  public static NavDirections actionChatsV2FragmentToFileUploadFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_chatsV2Fragment_to_fileUploadFragmentV2);
  }
}
