/*
 * Wraps the row_spacer layout, whose only exposed view is its own ConstraintLayout root, so bind
 * needs no id lookups.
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

public final class RowSpacerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  private RowSpacerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other row bindings, parent only supplies layout params unless attachToParent asks
    // for addView, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.row_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpacerBinding bind(@NonNull View rootView) {
    // This explicit null check and the cast below are the only failure paths, since there is no
    // child to search for.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView are the same object; a root that is not a ConstraintLayout raises
    // ClassCastException here.
    ConstraintLayout container = (ConstraintLayout) rootView;

    return new RowSpacerBinding((ConstraintLayout) rootView, container);
  }
}
