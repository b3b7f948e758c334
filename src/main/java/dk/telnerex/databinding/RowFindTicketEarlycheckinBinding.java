/*
 * Binds the row_find_ticket_earlycheckin layout, holding a date text, a description text and a
 * MaterialButton under a ConstraintLayout root. inflate creates the row and passes it to bind.
 * bind resolves the three children in field order and either returns the binding or throws
 * NullPointerException naming the first missing id.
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

public final class RowFindTicketEarlycheckinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Declared as MaterialButton, so the view with this id must be a MaterialButton or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialButton earlyCheckInButton;

  private RowFindTicketEarlycheckinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateTextView, @NonNull TextView descriptionTextView,
      @NonNull MaterialButton earlyCheckInButton) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.descriptionTextView = descriptionTextView;
    this.earlyCheckInButton = earlyCheckInButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFindTicketEarlycheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFindTicketEarlycheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes layout params, and bind gets the row root;
    // attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_find_ticket_earlycheckin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFindTicketEarlycheckinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.earlyCheckInButton;
      MaterialButton earlyCheckInButton = ViewBindings.findChildViewById(rootView, id);
      if (earlyCheckInButton == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here after all
      // three lookups succeed.
      return new RowFindTicketEarlycheckinBinding((ConstraintLayout) rootView, dateTextView,
          descriptionTextView, earlyCheckInButton);
    }
    // If dateTextView and descriptionTextView are present but earlyCheckInButton is not, id is
    // R.id.earlyCheckInButton and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
