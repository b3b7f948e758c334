/*
 * Binds one opening hours line, R.layout.custom_contact_opening_hours_line, exposing a day label
 * and its hours text under a ConstraintLayout root. inflate creates the row, and bind checks that
 * both text views exist before building the binding.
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

public final class CustomContactOpeningHoursLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayOpeningHoursTextView;

  @NonNull
  public final TextView dayTextView;

  /**
   * Only bind calls this, passing the cast root and both non-null text views.
   */
  private CustomContactOpeningHoursLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayOpeningHoursTextView, @NonNull TextView dayTextView) {
    this.rootView = rootView;
    this.dayOpeningHoursTextView = dayOpeningHoursTextView;
    this.dayTextView = dayTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, leaving the caller to place getRoot() into a
   * container.
   */
  @NonNull
  public static CustomContactOpeningHoursLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomContactOpeningHoursLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here because the inflater would otherwise return the parent, not the
    // line's root, and bind needs the root.
    View root = inflater.inflate(R.layout.custom_contact_opening_hours_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomContactOpeningHoursLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With dayOpeningHoursTextView absent, id still holds its value at the break, and the error
    // names it without checking dayTextView.
    missingId: {
      id = R.id.dayOpeningHoursTextView;
      TextView dayOpeningHoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayOpeningHoursTextView == null) {
        break missingId;
      }

      id = R.id.dayTextView;
      TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      return new CustomContactOpeningHoursLineBinding((ConstraintLayout) rootView,
          dayOpeningHoursTextView, dayTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
