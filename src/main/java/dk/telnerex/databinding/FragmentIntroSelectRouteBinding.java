/*
 * Binds the fragment_intro_select_route layout, whose only required child is the RecyclerView
 * routesList; inflate produces the tree, and bind checks for that list and wraps it together with
 * the root.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class FragmentIntroSelectRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView routesList;

  /**
   * Reached only through bind, after routesList has been found.
   */
  private FragmentIntroSelectRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView routesList) {
    this.rootView = rootView;
    this.routesList = routesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroSelectRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the root receives layout parameters from it,
   * then adds the root by hand if attachToParent is true; that case requires a non-null parent.
   */
  @NonNull
  public static FragmentIntroSelectRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_intro_select_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroSelectRouteBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.routesList;
      RecyclerView routesList = ViewBindings.findChildViewById(rootView, id);
      if (routesList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // routesList was found.
      return new FragmentIntroSelectRouteBinding((ConstraintLayout) rootView, routesList);
    }
    // Gives a message like "Missing required view with ID: dk.telnerex:id/routesList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
