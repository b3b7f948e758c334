/*
 * Holds typed references to the five required views of the fragment_earlycheckin_details layout,
 * plus its ConstraintLayout root. The inflate overloads inflate that layout and pass the new root
 * to bind, which can also be called directly on an existing tree. bind resolves the views by id in
 * field order and throws a NullPointerException naming the first id it cannot find. A returned
 * binding therefore always has every field set.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class FragmentEarlycheckinDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView changeBooking;

  @NonNull
  public final MaterialButton earlyCheckInButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView validationErrorTextView;

  private FragmentEarlycheckinDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView changeBooking,
      @NonNull MaterialButton earlyCheckInButton, @NonNull RecyclerView list,
      @NonNull TextView validationErrorTextView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.changeBooking = changeBooking;
    this.earlyCheckInButton = earlyCheckInButton;
    this.list = list;
    this.validationErrorTextView = validationErrorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarlycheckinDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarlycheckinDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. If attachToParent is true and parent is null, the
    // addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_earlycheckin_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarlycheckinDetailsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order: if both changeBooking and list are absent, id still holds
      // R.id.changeBooking at the break, so only changeBooking is reported.
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.changeBooking;
      TextView changeBooking = ViewBindings.findChildViewById(rootView, id);
      if (changeBooking == null) {
        break missingId;
      }

      id = R.id.earlyCheckInButton;
      MaterialButton earlyCheckInButton = ViewBindings.findChildViewById(rootView, id);
      if (earlyCheckInButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.validationErrorTextView;
      TextView validationErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (validationErrorTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast still throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new FragmentEarlycheckinDetailsBinding((ConstraintLayout) rootView, bottomLayout,
          changeBooking, earlyCheckInButton, list, validationErrorTextView);
    }
    // Turns the int id left by the break into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
