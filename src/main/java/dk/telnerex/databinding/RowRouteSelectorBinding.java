/*
 * Binds the row_route_selector layout to typed fields: a backgroundLayout ConstraintLayout and two
 * TextViews for the from and to locations, all under a ConstraintLayout root. The inflate
 * overloads create the tree and hand it to bind, which resolves each child once by id. Every field
 * is final, so a binding always points at the one view tree it was built from.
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

import dk.telnerex.R;

public final class RowRouteSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final TextView fromLocationTextView;

  @NonNull
  public final TextView toLocationTextView;

  private RowRouteSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull TextView fromLocationTextView,
      @NonNull TextView toLocationTextView) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.fromLocationTextView = fromLocationTextView;
    this.toLocationTextView = toLocationTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRouteSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRouteSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from adding the root, while parent still supplies
    // layout params. The explicit addView below does the attaching when it is requested.
    View root = inflater.inflate(R.layout.row_route_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRouteSelectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run backgroundLayout, fromLocationTextView, toLocationTextView. The first that
    // returns null ends the block with id still set to it, and the later lookups are skipped.
    missingId: {
      id = R.id.backgroundLayout;
      ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.fromLocationTextView;
      TextView fromLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromLocationTextView == null) {
        break missingId;
      }

      id = R.id.toLocationTextView;
      TextView toLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (toLocationTextView == null) {
        break missingId;
      }

      return new RowRouteSelectorBinding((ConstraintLayout) rootView, backgroundLayout,
          fromLocationTextView, toLocationTextView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
