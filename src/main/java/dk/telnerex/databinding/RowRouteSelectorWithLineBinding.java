/*
 * Holds the views of the row_route_selector_with_line layout: backgroundLayout plus from, line and
 * to TextViews under a ConstraintLayout root. It has the fields of RowRouteSelectorBinding with
 * lineTextView added, and the same flow. Inflate creates the tree, and bind resolves every child
 * by id, then either returns a complete binding or throws naming the first child it could not
 * find.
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

public final class RowRouteSelectorWithLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final TextView fromLocationTextView;

  @NonNull
  public final TextView lineTextView;

  @NonNull
  public final TextView toLocationTextView;

  private RowRouteSelectorWithLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull TextView fromLocationTextView,
      @NonNull TextView lineTextView, @NonNull TextView toLocationTextView) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.fromLocationTextView = fromLocationTextView;
    this.lineTextView = lineTextView;
    this.toLocationTextView = toLocationTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRouteSelectorWithLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRouteSelectorWithLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false returns the new root rather than the parent, which is
    // what bind needs. addView then attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.row_route_selector_with_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRouteSelectorWithLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is reassigned before every lookup, so after a break it identifies exactly
    // the view that was not found. lineTextView is searched third, between the two location views.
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

      id = R.id.lineTextView;
      TextView lineTextView = ViewBindings.findChildViewById(rootView, id);
      if (lineTextView == null) {
        break missingId;
      }

      id = R.id.toLocationTextView;
      TextView toLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (toLocationTextView == null) {
        break missingId;
      }

      return new RowRouteSelectorWithLineBinding((ConstraintLayout) rootView, backgroundLayout,
          fromLocationTextView, lineTextView, toLocationTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
