/*
 * Binds the fragment_profile_passengers layout: an add-passenger MaterialButton, a RecyclerView of
 * passengers, a notice TextView, a ScrollView and an inner ConstraintLayout named layout. inflate
 * builds the tree, and bind finds these five children in order, throwing a NullPointerException
 * that names the first one missing.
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

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class FragmentProfilePassengersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addPassengerMaterialButton;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView passengersList;

  @NonNull
  public final TextView passengersNoticeTextView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Only bind constructs this, after it has found all five children.
   */
  private FragmentProfilePassengersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addPassengerMaterialButton, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView passengersList, @NonNull TextView passengersNoticeTextView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.addPassengerMaterialButton = addPassengerMaterialButton;
    this.layout = layout;
    this.passengersList = passengersList;
    this.passengersNoticeTextView = passengersNoticeTextView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilePassengersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to the inflater with attach set to false, so it shapes the root's layout
   * parameters, then attaches the root explicitly when attachToParent is true; that path needs
   * parent to be non-null.
   */
  @NonNull
  public static FragmentProfilePassengersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_passengers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched among rootView's descendants and checked before the next. A break at any
   * step skips the rest, so the message names only the earliest absent view in the order
   * addPassengerMaterialButton, layout, passengersList, passengersNoticeTextView, scrollView.
   */
  @NonNull
  public static FragmentProfilePassengersBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.addPassengerMaterialButton;
      MaterialButton addPassengerMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (addPassengerMaterialButton == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.passengersList;
      RecyclerView passengersList = ViewBindings.findChildViewById(rootView, id);
      if (passengersList == null) {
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

      // Requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentProfilePassengersBinding((ConstraintLayout) rootView,
          addPassengerMaterialButton, layout, passengersList, passengersNoticeTextView, scrollView);
    }
    // Gives a message like "Missing required view with ID: dk.telnerex:id/passengersList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
