/*
 * Binds a row layout that exposes findTicketsButton and refillButton under a ConstraintLayout
 * root. inflate loads R.layout.row_agreement_details_buttons and passes the root to bind. bind
 * resolves findTicketsButton before refillButton and throws a NullPointerException naming the
 * first one that is missing.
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

public final class RowAgreementDetailsButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton findTicketsButton;

  @NonNull
  public final MaterialButton refillButton;

  /**
   * Private; instances come only from bind, after both buttons were found.
   */
  private RowAgreementDetailsButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton findTicketsButton, @NonNull MaterialButton refillButton) {
    this.rootView = rootView;
    this.findTicketsButton = findTicketsButton;
    this.refillButton = refillButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgreementDetailsButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgreementDetailsButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the row itself; addView attaches it afterwards
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_agreement_details_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgreementDetailsButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If findTicketsButton is missing, the break leaves id at R.id.findTicketsButton, so the
    // message names that button even when refillButton is missing too.
    missingId: {
      id = R.id.findTicketsButton;
      MaterialButton findTicketsButton = ViewBindings.findChildViewById(rootView, id);
      if (findTicketsButton == null) {
        break missingId;
      }

      id = R.id.refillButton;
      MaterialButton refillButton = ViewBindings.findChildViewById(rootView, id);
      if (refillButton == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RowAgreementDetailsButtonsBinding((ConstraintLayout) rootView, findTicketsButton,
          refillButton);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
