/*
 * Wraps the inflated dialog_catering_order_details layout in an object that holds typed, final
 * references to its child views, so callers can reach them without repeated id lookups. Both
 * inflate overloads inflate the layout and pass its root to bind, and bind can also be called
 * directly on a root that is already inflated. bind fetches each required child by id in a fixed
 * sequence and builds the object only when every one is found. Otherwise it throws with the
 * resource name of the first missing id. The root must be a ConstraintLayout, and
 * scrollViewContainer is that same root object rather than a child found by id.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.catering.views.CateringDepartureInfoView;

/**
 * The private constructor means instances come only from bind. Every reference is fixed at
 * construction, so a binding stays tied to exactly one inflated view tree.
 */
public final class DialogCateringOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView contactTitleTextView;

  /**
   * The lookup in bind assigns to this custom view type. A view under this id with another class
   * therefore fails with ClassCastException, not with the missing-id error.
   */
  @NonNull
  public final CateringDepartureInfoView departureInfoView;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView orderHeadlineTextView;

  @NonNull
  public final TextView orderIdTextView;

  @NonNull
  public final ConstraintLayout phoneContainer;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final ConstraintLayout priceSummaryView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final LinearLayout productsList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Not looked up by id: bind stores the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  /**
   * Performs no checks of its own, so the non-null promise on each field rests entirely on bind
   * having found every view first.
   */
  private DialogCateringOrderDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull ImageButton closeButton,
      @NonNull TextView contactTitleTextView, @NonNull CateringDepartureInfoView departureInfoView,
      @NonNull ConstraintLayout emailContainer, @NonNull TextView emailTextView,
      @NonNull ConstraintLayout layout, @NonNull ConstraintLayout nameContainer,
      @NonNull TextView nameTextView, @NonNull TextView orderHeadlineTextView,
      @NonNull TextView orderIdTextView, @NonNull ConstraintLayout phoneContainer,
      @NonNull TextView phoneTextView, @NonNull ConstraintLayout priceSummaryView,
      @NonNull TextView priceTextView, @NonNull LinearLayout productsList,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout scrollViewContainer) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.contactTitleTextView = contactTitleTextView;
    this.departureInfoView = departureInfoView;
    this.emailContainer = emailContainer;
    this.emailTextView = emailTextView;
    this.layout = layout;
    this.nameContainer = nameContainer;
    this.nameTextView = nameTextView;
    this.orderHeadlineTextView = orderHeadlineTextView;
    this.orderIdTextView = orderIdTextView;
    this.phoneContainer = phoneContainer;
    this.phoneTextView = phoneTextView;
    this.priceSummaryView = priceSummaryView;
    this.priceTextView = priceTextView;
    this.productsList = productsList;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
  }

  /**
   * Returns the root already narrowed to ConstraintLayout, the type bind cast it to, so callers
   * need no cast of their own.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCateringOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is used only to resolve the root's layout parameters. Attaching is always done
   * here, not by the inflater, so parent must be non-null whenever attachToParent is true, or
   * parent.addView throws.
   */
  @NonNull
  public static DialogCateringOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent, and bind
    // needs that root to search beneath.
    View root = inflater.inflate(R.layout.dialog_catering_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCateringOrderDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends the block and is reported.
    int id;
    // Every lookup first stores its id in id, so after any break that variable names the view that
    // was absent.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contactTitleTextView;
      TextView contactTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTitleTextView == null) {
        break missingId;
      }

      id = R.id.departureInfoView;
      CateringDepartureInfoView departureInfoView = ViewBindings.findChildViewById(rootView, id);
      if (departureInfoView == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      ConstraintLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacked emailTextView, the five earlier lookups would succeed, id
      // would be left as R.id.emailTextView, and this break would lead to an exception naming that
      // id.
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      ConstraintLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.orderHeadlineTextView;
      TextView orderHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.orderIdTextView;
      TextView orderIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderIdTextView == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      ConstraintLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.priceSummaryView;
      ConstraintLayout priceSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (priceSummaryView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.productsList;
      LinearLayout productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This step cannot cause a missing-id failure. If the root is not a ConstraintLayout, it
      // fails here with ClassCastException instead.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      return new DialogCateringOrderDetailsBinding((ConstraintLayout) rootView, cancelButton,
          closeButton, contactTitleTextView, departureInfoView, emailContainer, emailTextView,
          layout, nameContainer, nameTextView, orderHeadlineTextView, orderIdTextView,
          phoneContainer, phoneTextView, priceSummaryView, priceTextView, productsList, scrollView,
          scrollViewContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
