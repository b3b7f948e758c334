/*
 * Holds typed references to the views of the dialog_ticket_details layout so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind finds each required child by id in a fixed order and calls the private constructor
 * only after all of them are found. A root built elsewhere can also be passed to bind directly.
 * bind needs the root to be a ConstraintLayout, because rootView and scrollViewContainer are both
 * casts of it. It stops with a NullPointerException naming the first id it cannot find.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import dk.telnerex.R;

public final class DialogTicketDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View dimmedOverlayView;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView tabLeftIcon;

  @NonNull
  public final TextView tabLeftTextView;

  @NonNull
  public final ImageView tabRightIcon;

  @NonNull
  public final TextView tabRightTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the stored
   * references is null.
   */
  private DialogTicketDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationView, @NonNull ImageButton closeButton,
      @NonNull View dimmedOverlayView, @NonNull ConstraintLayout scrollViewContainer,
      @NonNull LinearLayout tabContainer, @NonNull TabLayout tabLayout,
      @NonNull ImageView tabLeftIcon, @NonNull TextView tabLeftTextView,
      @NonNull ImageView tabRightIcon, @NonNull TextView tabRightTextView,
      @NonNull TextView titleTextView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.closeButton = closeButton;
    this.dimmedOverlayView = dimmedOverlayView;
    this.scrollViewContainer = scrollViewContainer;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.tabLeftIcon = tabLeftIcon;
    this.tabLeftTextView = tabLeftTextView;
    this.tabRightIcon = tabRightIcon;
    this.tabRightTextView = tabRightTextView;
    this.titleTextView = titleTextView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that inflate created or that was handed to bind; whether it has a parent
    // depends on which inflate overload was used and its arguments.
    return rootView;
  }

  @NonNull
  public static DialogTicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build layout params that fit the
    // parent's type without adding the view yet; the view is attached by hand below. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_ticket_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTicketDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding exactly the view that was
    // absent, and later lookups never run. For example, if tabLeftIcon is missing, the five views
    // before it are found, id holds R.id.tabLeftIcon, and control jumps past the return to the
    // throw.
    missingId: {
      id = R.id.animationView;
      FrameLayout animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dimmedOverlayView;
      View dimmedOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (dimmedOverlayView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only among
      // descendants. id is not updated here, so a root that is not a ConstraintLayout raises
      // ClassCastException instead of the missing-view error.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // The lookup id is tab_layout, while the field it fills is tabLayout.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLeftIcon;
      ImageView tabLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabLeftIcon == null) {
        break missingId;
      }

      id = R.id.tabLeftTextView;
      TextView tabLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabLeftTextView == null) {
        break missingId;
      }

      id = R.id.tabRightIcon;
      ImageView tabRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabRightIcon == null) {
        break missingId;
      }

      id = R.id.tabRightTextView;
      TextView tabRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabRightTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogTicketDetailsBinding((ConstraintLayout) rootView, animationView, closeButton,
          dimmedOverlayView, scrollViewContainer, tabContainer, tabLayout, tabLeftIcon,
          tabLeftTextView, tabRightIcon, tabRightTextView, titleTextView, viewPager);
    }
    // Converts the numeric id left by the break into its full resource name so the exception
    // message can name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
