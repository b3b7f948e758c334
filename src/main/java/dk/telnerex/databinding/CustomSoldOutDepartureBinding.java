/*
 * Binds a layout that is inflated straight into a caller-supplied parent, then exposes its one
 * required text view; bind fails fast with a NullPointerException that names the missing id.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

import java.util.Objects;

public final class CustomSoldOutDepartureBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView soldOutTextView;

  private CustomSoldOutDepartureBinding(@NonNull View rootView,
      @NonNull TextView soldOutTextView) {
    this.rootView = rootView;
    this.soldOutTextView = soldOutTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSoldOutDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here because the layout's views are added directly into it, and the
    // parent itself becomes the binding root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.custom_sold_out_departure, parent);
    // Binding the parent rather than a returned child means getRoot returns the very parent passed
    // in.
    return CustomSoldOutDepartureBinding.bind(parent);
  }

  @NonNull
  public static CustomSoldOutDepartureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.soldOutTextView;
      TextView soldOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (soldOutTextView == null) {
        break missingId;
      }

      return new CustomSoldOutDepartureBinding(rootView, soldOutTextView);
    }
    // Reached only when the lookup came back null; id still holds that view's id, so the message
    // can name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
