/*
 * Binds the include_image_preview_layout layout, whose three required children are all ImageViews.
 * inflate builds the tree and passes its root to bind. bind finds chat_upload_btn,
 * chat_upload_img_close and chat_upload_prev_img in that order and builds the binding only when
 * all three exist; otherwise it throws, naming the first missing one.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class IncludeImagePreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatUploadBtn;

  @NonNull
  public final ImageView chatUploadImgClose;

  @NonNull
  public final ImageView chatUploadPrevImg;

  /**
   * Private, so every instance comes from bind with three ImageViews that were all found.
   */
  private IncludeImagePreviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatUploadBtn, @NonNull ImageView chatUploadImgClose,
      @NonNull ImageView chatUploadPrevImg) {
    this.rootView = rootView;
    this.chatUploadBtn = chatUploadBtn;
    this.chatUploadImgClose = chatUploadImgClose;
    this.chatUploadPrevImg = chatUploadPrevImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeImagePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeImagePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this layout's root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.include_image_preview_layout, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeImagePreviewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chat_upload_btn;
      // All three fields share the type ImageView, so a view of another class under any of these
      // ids fails the assignment with ClassCastException rather than reaching the missing-view
      // error.
      ImageView chatUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatUploadBtn == null) {
        break missingId;
      }

      id = R.id.chat_upload_img_close;
      ImageView chatUploadImgClose = ViewBindings.findChildViewById(rootView, id);
      if (chatUploadImgClose == null) {
        break missingId;
      }

      id = R.id.chat_upload_prev_img;
      ImageView chatUploadPrevImg = ViewBindings.findChildViewById(rootView, id);
      if (chatUploadPrevImg == null) {
        break missingId;
      }

      // Argument order must match the constructor's, since swapping two ImageViews would compile
      // and bind the wrong views; the root cast requires a ConstraintLayout.
      return new IncludeImagePreviewLayoutBinding((ConstraintLayout) rootView, chatUploadBtn,
          chatUploadImgClose, chatUploadPrevImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
