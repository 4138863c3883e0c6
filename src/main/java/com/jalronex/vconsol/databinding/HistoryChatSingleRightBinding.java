/*
 * Binds the history_chat_single_right layout, exposing its ConstraintLayout root and seven
 * required children through final public fields. inflate builds the view tree and passes it to
 * bind, which looks up each child in turn and stops at the first missing id with a
 * NullPointerException. The children match the left-hand binding except that a guide_left
 * guideline replaces guide_right.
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

/**
 * Only bind constructs this class, because the constructor is private, so every instance holds a
 * full set of non-null references.
 */
public final class HistoryChatSingleRightBinding implements ViewBinding {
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

  /**
   * guideLeft is the field that sets this binding apart from the left variant, and its lookup must
   * also succeed for bind to return.
   */
  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final TextView userFirstLetterPicTv;

  @NonNull
  public final ShapeableImageView userPicShapeAbleImageView;

  private HistoryChatSingleRightBinding(@NonNull ConstraintLayout rootView,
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
  public static HistoryChatSingleRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryChatSingleRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params and never attaches; the addView
    // below does the attaching, and it throws when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.history_chat_single_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryChatSingleRightBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips every later lookup and leaves id set to the view
    // that was not found; for example, a missing guide_left leaves id equal to R.id.guide_left, so
    // the message names that id.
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

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new HistoryChatSingleRightBinding((ConstraintLayout) rootView, chatHolderCl, chatIv,
          chatMessageTv, chatUserTimeTv, guideLeft, userFirstLetterPicTv, userPicShapeAbleImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
