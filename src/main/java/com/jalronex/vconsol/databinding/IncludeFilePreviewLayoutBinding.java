/*
 * Binds the include_file_preview_layout layout. inflate creates the view tree and passes its root
 * to bind. bind checks six required children in order (two TextViews, an ImageView, a Guideline
 * and two Buttons) and builds a binding that holds them in final fields. getRoot returns the
 * ConstraintLayout root, and a missing child stops binding with an exception naming its id.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class IncludeFilePreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView fileTypeImageView;

  /**
   * The Guideline is bound like any other child, so removing it from the layout makes bind fail
   * even though it is a ConstraintLayout positioning helper.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Button no;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final Button yes;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private IncludeFilePreviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fileName, @NonNull ImageView fileTypeImageView,
      @NonNull Guideline guideline4, @NonNull Button no, @NonNull TextView textView14,
      @NonNull Button yes) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileTypeImageView = fileTypeImageView;
    this.guideline4 = guideline4;
    this.no = no;
    this.textView14 = textView14;
    this.yes = yes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFilePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFilePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, since that would return the parent instead of the root
    // that bind must receive.
    View root = inflater.inflate(R.layout.include_file_preview_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFilePreviewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // With fileName present and fileTypeImageView absent, the break after the second lookup
      // leaves id at fileTypeImageView, and the later four ids are never searched.
      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileTypeImageView;
      ImageView fileTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeImageView == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new IncludeFilePreviewLayoutBinding((ConstraintLayout) rootView, fileName,
          fileTypeImageView, guideline4, no, textView14, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
