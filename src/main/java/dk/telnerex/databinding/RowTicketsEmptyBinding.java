/*
 * Holds the views of the empty tickets row: inflate turns the layout into a view tree, and bind
 * finds four child views by ID and stores them in final fields next to the root. Every instance
 * comes from bind, which throws instead of returning if any of the four is absent.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class RowTicketsEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final MaterialButton findTicketsButton;

  @NonNull
  public final TextView noTicketsTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only reached from bind, once all four views are known to be non-null.
   */
  private RowTicketsEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull MaterialButton findTicketsButton,
      @NonNull TextView noTicketsTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.findTicketsButton = findTicketsButton;
    this.noTicketsTextView = noTicketsTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTicketsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTicketsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only provides layout params, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.row_tickets_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTicketsEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID gets reported: if both findTicketsButton and titleTextView
    // are absent, the break at findTicketsButton fires first and only that ID is named.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.findTicketsButton;
      MaterialButton findTicketsButton = ViewBindings.findChildViewById(rootView, id);
      if (findTicketsButton == null) {
        break missingId;
      }

      id = R.id.noTicketsTextView;
      TextView noTicketsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noTicketsTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new RowTicketsEmptyBinding((ConstraintLayout) rootView, descriptionTextView,
          findTicketsButton, noTicketsTextView, titleTextView);
    }
    // getResourceName gives the ID's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
