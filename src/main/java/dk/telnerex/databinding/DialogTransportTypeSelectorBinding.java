/*
 * Binds the views of the dialog_transport_type_selector layout to public final fields. These are a
 * close button, a show-more button, a title, a scroll view, an inner ConstraintLayout and the
 * transport type RecyclerView. The inflate overloads create the tree and pass its root to bind.
 * bind looks up six child ids in field order and calls the private constructor only when all of
 * them are present. The root itself is cast to ConstraintLayout for both rootView and
 * scrollViewContainer.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class DialogTransportTypeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  @NonNull
  public final MaterialButton showMoreButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RecyclerView transportTypeList;

  /**
   * Only bind calls this, once every lookup has produced a view.
   */
  private DialogTransportTypeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout layout,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout scrollViewContainer,
      @NonNull MaterialButton showMoreButton, @NonNull TextView titleTextView,
      @NonNull RecyclerView transportTypeList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.layout = layout;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.showMoreButton = showMoreButton;
    this.titleTextView = titleTextView;
    this.transportTypeList = transportTypeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransportTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransportTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params; attaching is done below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_transport_type_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransportTypeSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup writes its id before searching, so the break leaves id naming the first absent
    // view. For example, a layout without showMoreButton passes closeButton, layout and
    // scrollView, then breaks with id set to R.id.showMoreButton.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Taken by cast because the root is not a descendant of itself; the cast leaves id unchanged
      // and fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      id = R.id.showMoreButton;
      MaterialButton showMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (showMoreButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.transportTypeList;
      RecyclerView transportTypeList = ViewBindings.findChildViewById(rootView, id);
      if (transportTypeList == null) {
        break missingId;
      }

      return new DialogTransportTypeSelectorBinding((ConstraintLayout) rootView, closeButton, layout,
          scrollView, scrollViewContainer, showMoreButton, titleTextView, transportTypeList);
    }
    // Turns the id recorded before the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
