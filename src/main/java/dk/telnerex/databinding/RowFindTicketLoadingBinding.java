/*
 * Binds the loading row, holding its root plus a progress bar, a no-internet text view and a
 * reload button. The inflate overloads create the layout and defer to bind. Bind resolves the
 * three children in the order progress bar, text view, button, and returns a binding only when all
 * of them exist. Otherwise it throws a NullPointerException that names the first missing ID.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class RowFindTicketLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView notInternetTextView;

  @NonNull
  public final MaterialButton reloadButton;

  private RowFindTicketLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingProgressBar, @NonNull TextView notInternetTextView,
      @NonNull MaterialButton reloadButton) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.notInternetTextView = notInternetTextView;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFindTicketLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFindTicketLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent is applied manually below, so the
    // returned view is always the inflated row.
    View root = inflater.inflate(R.layout.row_find_ticket_loading, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFindTicketLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break reports only the first gap in the order. If
    // both the text view and the reload button are missing, id is notInternetTextView and the
    // button is never searched for.
    missingId: {
      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.notInternetTextView;
      TextView notInternetTextView = ViewBindings.findChildViewById(rootView, id);
      if (notInternetTextView == null) {
        break missingId;
      }

      id = R.id.reloadButton;
      MaterialButton reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      return new RowFindTicketLoadingBinding((ConstraintLayout) rootView, loadingProgressBar,
          notInternetTextView, reloadButton);
    }
    // Resolves the numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
