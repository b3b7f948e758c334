/*
 * Holds the back button, route list, step indicators and step title of the route selector dialog.
 * inflate builds the layout and always hands the root to bind, which checks six ids in turn and
 * throws on the first absent one. The fields are final and set once in the private constructor, so
 * a binding never points at a partially resolved layout.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

/**
 * Typed references to the views of dialog_route_selector. bind constructs it only when every view is present.
 */
public final class DialogRouteSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView routesList;

  /**
   * Typed as plain View, so callers get no widget-specific methods on the step indicators.
   */
  @NonNull
  public final View stepIndicatorOne;

  @NonNull
  public final View stepIndicatorTwo;

  /**
   * stepIndicatorsView is resolved separately from the two indicators; the binding does not record
   * whether they are its children.
   */
  @NonNull
  public final LinearLayout stepIndicatorsView;

  @NonNull
  public final TextView stepTitleTextView;

  private DialogRouteSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton,
      @NonNull RecyclerView routesList,
      @NonNull View stepIndicatorOne,
      @NonNull View stepIndicatorTwo,
      @NonNull LinearLayout stepIndicatorsView,
      @NonNull TextView stepTitleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.routesList = routesList;
    this.stepIndicatorOne = stepIndicatorOne;
    this.stepIndicatorTwo = stepIndicatorTwo;
    this.stepIndicatorsView = stepIndicatorsView;
    this.stepTitleTextView = stepTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouteSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouteSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done through addView below so this method
    // keeps returning the new root.
    View root = inflater.inflate(R.layout.dialog_route_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouteSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The single int id is reused for all six lookups and read after the block only when one of
    // them failed.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.routesList;
      RecyclerView routesList = ViewBindings.findChildViewById(rootView, id);
      if (routesList == null) {
        break missingId;
      }

      id = R.id.stepIndicatorOne;
      // A plain View target matches any view class, so this lookup can only fail by absence, not
      // by type.
      View stepIndicatorOne = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicatorOne == null) {
        break missingId;
      }

      id = R.id.stepIndicatorTwo;
      View stepIndicatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicatorTwo == null) {
        break missingId;
      }

      id = R.id.stepIndicatorsView;
      LinearLayout stepIndicatorsView = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicatorsView == null) {
        break missingId;
      }

      id = R.id.stepTitleTextView;
      TextView stepTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepTitleTextView == null) {
        break missingId;
      }

      return new DialogRouteSelectorBinding((ConstraintLayout) rootView, backButton, routesList, stepIndicatorOne, stepIndicatorTwo, stepIndicatorsView, stepTitleTextView);
    }
    // Example: a layout lacking only stepTitleTextView passes five lookups, then id is
    // R.id.stepTitleTextView and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
