/*
 * Holds typed references to the seven AppCompatTextViews of the custom_calendar_header layout and
 * to its LinearLayout root, which is exposed again as legendLayout. Instances come from inflate,
 * which builds the tree and passes it to bind, or from bind on a tree that already exists. bind
 * looks the text views up in numeric order and throws NullPointerException naming the first id it
 * cannot find, so it never returns a partial binding.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class CustomCalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind casts the root into it, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout legendLayout;

  /**
   * Each legendText field is a distinct child; bind requires all seven, so a tree holding fewer of
   * them cannot be bound.
   */
  @NonNull
  public final AppCompatTextView legendText1;

  @NonNull
  public final AppCompatTextView legendText2;

  @NonNull
  public final AppCompatTextView legendText3;

  @NonNull
  public final AppCompatTextView legendText4;

  @NonNull
  public final AppCompatTextView legendText5;

  @NonNull
  public final AppCompatTextView legendText6;

  @NonNull
  public final AppCompatTextView legendText7;

  /**
   * Private; bind is the only caller, and it has already ensured every argument is non-null.
   */
  private CustomCalendarHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout legendLayout, @NonNull AppCompatTextView legendText1,
      @NonNull AppCompatTextView legendText2, @NonNull AppCompatTextView legendText3,
      @NonNull AppCompatTextView legendText4, @NonNull AppCompatTextView legendText5,
      @NonNull AppCompatTextView legendText6, @NonNull AppCompatTextView legendText7) {
    this.rootView = rootView;
    this.legendLayout = legendLayout;
    this.legendText1 = legendText1;
    this.legendText2 = legendText2;
    this.legendText3 = legendText3;
    this.legendText4 = legendText4;
    this.legendText5 = legendText5;
    this.legendText6 = legendText6;
    this.legendText7 = legendText7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned and bound; parent only
    // contributes LayoutParams.
    View root = inflater.inflate(R.layout.custom_calendar_header, parent, false);
    // A null parent with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCalendarHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root itself fills legendLayout; a root that is not a LinearLayout throws
      // ClassCastException here, before id is ever set.
      LinearLayout legendLayout = (LinearLayout) rootView;

      // If legendText3 and legendText6 are both absent, the legendText3 lookup breaks first and
      // the message names legendText3; legendText6 is never searched.
      id = R.id.legendText1;
      AppCompatTextView legendText1 = ViewBindings.findChildViewById(rootView, id);
      if (legendText1 == null) {
        break missingId;
      }

      id = R.id.legendText2;
      AppCompatTextView legendText2 = ViewBindings.findChildViewById(rootView, id);
      if (legendText2 == null) {
        break missingId;
      }

      id = R.id.legendText3;
      AppCompatTextView legendText3 = ViewBindings.findChildViewById(rootView, id);
      if (legendText3 == null) {
        break missingId;
      }

      id = R.id.legendText4;
      AppCompatTextView legendText4 = ViewBindings.findChildViewById(rootView, id);
      if (legendText4 == null) {
        break missingId;
      }

      id = R.id.legendText5;
      AppCompatTextView legendText5 = ViewBindings.findChildViewById(rootView, id);
      if (legendText5 == null) {
        break missingId;
      }

      id = R.id.legendText6;
      AppCompatTextView legendText6 = ViewBindings.findChildViewById(rootView, id);
      if (legendText6 == null) {
        break missingId;
      }

      id = R.id.legendText7;
      AppCompatTextView legendText7 = ViewBindings.findChildViewById(rootView, id);
      if (legendText7 == null) {
        break missingId;
      }

      // legendLayout and the rootView argument are the same object, passed twice.
      return new CustomCalendarHeaderBinding((LinearLayout) rootView, legendLayout, legendText1,
          legendText2, legendText3, legendText4, legendText5, legendText6, legendText7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
