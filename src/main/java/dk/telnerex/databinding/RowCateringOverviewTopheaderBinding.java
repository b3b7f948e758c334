/*
 * Wraps the catering overview top header row, which has no bound child views, so the binding holds
 * only its root. inflate creates the row and bind wraps whatever root it is given.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import dk.telnerex.R;

/**
 * Typed references to the views of row_catering_overview_topheader. bind constructs it only when every view is present.
 */
public final class RowCateringOverviewTopheaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Takes only the root, as no child views are exposed.
   */
  private RowCateringOverviewTopheaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCateringOverviewTopheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCateringOverviewTopheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_catering_overview_topheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCateringOverviewTopheaderBinding bind(@NonNull View rootView) {
    // No ids are looked up, so this explicit null check is the only failure besides the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new RowCateringOverviewTopheaderBinding((ConstraintLayout) rootView);
  }
}
