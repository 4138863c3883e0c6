/*
 * Binds the include_chat_container layout: a ConstraintLayout root holding an included attachment
 * container, a message list, a text field, two send images, a bottom layout and two guidelines.
 * bind finds each child by ID and hands the included attachment container to
 * IncludeAttachmentContainerBinding.bind, so its children become a nested binding object. The root
 * is exposed a second time as chatContainerLayout. inflate creates the layout and passes it to
 * bind, and the private constructor sets every final field once.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class IncludeChatContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View: reach the attachment children through its fields and its
   * root view through its getRoot.
   */
  @NonNull
  public final IncludeAttachmentContainerBinding attachmentContainer;

  @NonNull
  public final ImageView attachmentsSent;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * The same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout chatContainerLayout;

  @NonNull
  public final EditText chatMessageText;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView sent;

  private IncludeChatContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeAttachmentContainerBinding attachmentContainer,
      @NonNull ImageView attachmentsSent, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout chatContainerLayout, @NonNull EditText chatMessageText,
      @NonNull RecyclerView chatRecyclerView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull ImageView sent) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.attachmentsSent = attachmentsSent;
    this.bottomLayout = bottomLayout;
    this.chatContainerLayout = chatContainerLayout;
    this.chatMessageText = chatMessageText;
    this.chatRecyclerView = chatRecyclerView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.sent = sent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChatContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeChatContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout parameters; addView then attaches
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.include_chat_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeChatContainerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID currently being looked up, so the shared exception after the block reports
    // the first one that was not found.
    missingId: {
      id = R.id.attachment_container;
      View attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a missing child inside the
      // attachment container raises that binding's own exception, naming its ID, even when views
      // later in this list are also absent.
      IncludeAttachmentContainerBinding binding_attachmentContainer = IncludeAttachmentContainerBinding.bind(attachmentContainer);

      id = R.id.attachments_sent;
      ImageView attachmentsSent = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsSent == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root view itself is the chat container layout.
      ConstraintLayout chatContainerLayout = (ConstraintLayout) rootView;

      // By this point a root that is not a ConstraintLayout has already thrown ClassCastException
      // at the cast above, so missing later children are never reported for such a root.
      id = R.id.chat_message_text;
      EditText chatMessageText = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageText == null) {
        break missingId;
      }

      id = R.id.chat_recycler_view;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.sent;
      ImageView sent = ViewBindings.findChildViewById(rootView, id);
      if (sent == null) {
        break missingId;
      }

      // Both ConstraintLayout arguments are the same root instance, and since the earlier cast
      // already succeeded this cast cannot fail.
      return new IncludeChatContainerBinding((ConstraintLayout) rootView, binding_attachmentContainer,
          attachmentsSent, bottomLayout, chatContainerLayout, chatMessageText, chatRecyclerView,
          guideline1, guideline2, sent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
