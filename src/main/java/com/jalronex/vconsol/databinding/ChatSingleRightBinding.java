/*
 * Wraps the chat_single_right layout with direct references to its root and seven child views.
 * Either inflate overload builds the view tree and passes it to bind, which looks up each child by
 * ID and only then calls the private constructor; bind also works on a tree inflated elsewhere. A
 * missing child makes bind throw before any object exists, so a returned binding holds no null
 * field.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalronex.vconsol.R;

public final class ChatSingleRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chatHolderCl;

  @NonNull
  public final ShapeableImageView chatIv;

  @NonNull
  public final TextView chatMessageTv;

  @NonNull
  public final TextView chatUserTimeTv;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final TextView userFirstLetterPicTv;

  @NonNull
  public final ShapeableImageView userPicShapeAbleImageView;

  /**
   * Private so that instances come only from bind, after every lookup has passed its null check.
   */
  private ChatSingleRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatHolderCl, @NonNull ShapeableImageView chatIv,
      @NonNull TextView chatMessageTv, @NonNull TextView chatUserTimeTv,
      @NonNull Guideline guideLeft, @NonNull TextView userFirstLetterPicTv,
      @NonNull ShapeableImageView userPicShapeAbleImageView) {
    this.rootView = rootView;
    this.chatHolderCl = chatHolderCl;
    this.chatIv = chatIv;
    this.chatMessageTv = chatMessageTv;
    this.chatUserTimeTv = chatUserTimeTv;
    this.guideLeft = guideLeft;
    this.userFirstLetterPicTv = userFirstLetterPicTv;
    this.userPicShapeAbleImageView = userPicShapeAbleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSingleRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSingleRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater fit the root's layout params to parent without
    // attaching it, so root is always the layout's own root, which bind needs; attaching happens
    // separately below. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.chat_single_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSingleRightBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first ID not found; if
    // chat_iv is absent, id stays R.id.chat_iv and the later lookups never run.
    missingId: {
      id = R.id.chat_holder_cl;
      ConstraintLayout chatHolderCl = ViewBindings.findChildViewById(rootView, id);
      if (chatHolderCl == null) {
        break missingId;
      }

      id = R.id.chat_iv;
      ShapeableImageView chatIv = ViewBindings.findChildViewById(rootView, id);
      if (chatIv == null) {
        break missingId;
      }

      id = R.id.chat_message_tv;
      TextView chatMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTv == null) {
        break missingId;
      }

      id = R.id.chat_user_time_tv;
      TextView chatUserTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (chatUserTimeTv == null) {
        break missingId;
      }

      id = R.id.guide_left;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.userFirstLetterPicTv;
      TextView userFirstLetterPicTv = ViewBindings.findChildViewById(rootView, id);
      if (userFirstLetterPicTv == null) {
        break missingId;
      }

      id = R.id.user_pic_shape_ableImageView;
      ShapeableImageView userPicShapeAbleImageView = ViewBindings.findChildViewById(rootView, id);
      if (userPicShapeAbleImageView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ChatSingleRightBinding((ConstraintLayout) rootView, chatHolderCl, chatIv,
          chatMessageTv, chatUserTimeTv, guideLeft, userFirstLetterPicTv,
          userPicShapeAbleImageView);
    }
    // getResourceName turns the numeric ID into its full name, such as package:id/chat_iv, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
