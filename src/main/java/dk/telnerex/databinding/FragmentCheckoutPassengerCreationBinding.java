/*
 * Binds the checkout passenger creation layout and exposes a RecyclerView form, a nested
 * ConstraintLayout, a notice text and a ScrollView. The scroll view container is the root itself
 * rather than a looked-up child. inflate creates the view tree and passes it to bind. bind looks
 * up four children by id, derives the container from the root, and throws a NullPointerException
 * naming the first missing child.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class FragmentCheckoutPassengerCreationBinding implements ViewBinding {
  /**
   * Returned by getRoot; scrollViewContainer holds this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView editPassengerForm;

  /**
   * A nested ConstraintLayout found by the id layout, separate from the root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView passengersNoticeTextView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Set from the root by cast in bind, not found by id.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  private FragmentCheckoutPassengerCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView editPassengerForm, @NonNull ConstraintLayout layout,
      @NonNull TextView passengersNoticeTextView, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout scrollViewContainer) {
    this.rootView = rootView;
    this.editPassengerForm = editPassengerForm;
    this.layout = layout;
    this.passengersNoticeTextView = passengersNoticeTextView;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutPassengerCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutPassengerCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params, and the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_checkout_passenger_creation, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutPassengerCreationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the current lookup. For example, if editPassengerForm and layout are found but
    // passengersNoticeTextView is not, the message names passengersNoticeTextView.
    missingId: {
      id = R.id.editPassengerForm;
      RecyclerView editPassengerForm = ViewBindings.findChildViewById(rootView, id);
      if (editPassengerForm == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.passengersNoticeTextView;
      TextView passengersNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengersNoticeTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The container is the root, so this takes a cast instead of a lookup, and a root of another
      // type throws ClassCastException here.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      // rootView and scrollViewContainer receive the same object, so getRoot and the field are
      // interchangeable.
      return new FragmentCheckoutPassengerCreationBinding((ConstraintLayout) rootView,
          editPassengerForm, layout, passengersNoticeTextView, scrollView, scrollViewContainer);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
