/*
 * Binds the catering overview unavailable row layout, exposing only its ConstraintLayout root and
 * no child views. Both inflate overloads end in bind, which checks the root for null and casts it.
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
 * Typed references to the views of row_catering_overview_unavailable. bind constructs it only when every view is present.
 */
public final class RowCateringOverviewUnavailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RowCateringOverviewUnavailableBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCateringOverviewUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCateringOverviewUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_catering_overview_unavailable, parent, false);
    // Adding by hand after inflating with false means bind receives this row's root rather than
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCateringOverviewUnavailableBinding bind(@NonNull View rootView) {
    // Without this check a null root would surface only at later use of getRoot, since casting
    // null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RowCateringOverviewUnavailableBinding((ConstraintLayout) rootView);
  }
}
