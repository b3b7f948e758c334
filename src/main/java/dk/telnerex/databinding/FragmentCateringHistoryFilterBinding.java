/*
 * Wraps the inflated catering history filter layout and holds direct references to its six child
 * views: a close button, two date buttons, a results button and two text views. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each child by id and builds the
 * binding through the private constructor, and it can also be called on a view inflated elsewhere.
 * A binding is returned only when every lookup succeeded, so all fields are non-null once an
 * instance exists.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class FragmentCateringHistoryFilterBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialButton fromDateButton;

  @NonNull
  public final MaterialButton showResultsButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final MaterialButton toDateButton;

  @NonNull
  public final TextView toTextView;

  private FragmentCateringHistoryFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull MaterialButton fromDateButton,
      @NonNull MaterialButton showResultsButton, @NonNull TextView titleTextView,
      @NonNull MaterialButton toDateButton, @NonNull TextView toTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fromDateButton = fromDateButton;
    this.showResultsButton = showResultsButton;
    this.titleTextView = titleTextView;
    this.toDateButton = toDateButton;
    this.toTextView = toTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCateringHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to generate layout params from, so the root's
    // layout_* attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCateringHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it still supplies layout params for the
    // root, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_catering_history_filter, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so a parent
    // is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCateringHistoryFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id lives outside the block so it still holds the failing id after a break. For example, if
    // closeButton is found but fromDateButton is not, id equals R.id.fromDateButton when the block
    // exits.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fromDateButton;
      MaterialButton fromDateButton = ViewBindings.findChildViewById(rootView, id);
      if (fromDateButton == null) {
        break missingId;
      }

      id = R.id.showResultsButton;
      MaterialButton showResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (showResultsButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toDateButton;
      MaterialButton toDateButton = ViewBindings.findChildViewById(rootView, id);
      if (toDateButton == null) {
        break missingId;
      }

      id = R.id.toTextView;
      TextView toTextView = ViewBindings.findChildViewById(rootView, id);
      if (toTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, because the root
      // type is fixed by this class.
      return new FragmentCateringHistoryFilterBinding((ConstraintLayout) rootView, closeButton,
          fromDateButton, showResultsButton, titleTextView, toDateButton, toTextView);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
