/*
 * Wraps the catering overview history row, exposing its single history button. inflate creates the
 * row and passes its root to bind, which requires the button to be present and of MaterialButton
 * class.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

/**
 * Typed references to the views of row_catering_overview_history. bind constructs it only when every view is present.
 */
public final class RowCateringOverviewHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton historyButton;

  /**
   * Reachable only from bind, so historyButton is never null in a constructed binding.
   */
  private RowCateringOverviewHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton historyButton) {
    this.rootView = rootView;
    this.historyButton = historyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCateringOverviewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCateringOverviewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the return value is its root; it is added to parent
    // afterwards only if asked.
    View root = inflater.inflate(R.layout.row_catering_overview_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCateringOverviewHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.historyButton;
      // findChildViewById searches beneath rootView, so the button must be a descendant of the row
      // root.
      MaterialButton historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      return new RowCateringOverviewHistoryBinding((ConstraintLayout) rootView, historyButton);
    }
    // Reached only through the break, when id still holds R.id.historyButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
