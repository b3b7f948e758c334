/*
 * Binds the row_catering_order layout: departure and arrival times and places, a date, a status, a
 * product list and several images. bind looks up fourteen children by ID in a fixed order, with
 * one nested null check per view. It builds the holder only when all fourteen are present, and
 * otherwise throws for the first one missing. The root is cast to ConstraintLayout last and stored
 * in the private container field, which getRoot returns. inflate creates a new row, optionally
 * attaches it to a parent, and passes it through bind.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowCateringOrderBinding implements ViewBinding {
    public final TextView arrivalLocationTextView;
    public final TextView arrivalTimeTextView;
    public final ImageView bannerImageView;
    /**
     * Holds the root passed to bind, not the child with ID containerLayout. It is private and
     * reached through getRoot, while every child view is a public final field.
     */
    private final ConstraintLayout container;
    /**
     * A child ConstraintLayout found by R.id.containerLayout, a different object from the root
     * held in container.
     */
    public final ConstraintLayout containerLayout;
    public final TextView dateTextView;
    public final ConstraintLayout departureInfoConstraintLayout;
    public final TextView departureLocationTextView;
    public final TextView departureTimeTextView;
    public final ImageView ferryImageView;
    public final ImageView iconImageView;
    /**
     * Typed as LinearLayout, so the view with this ID must be one, or the cast in bind throws
     * ClassCastException.
     */
    public final LinearLayout productsList;
    public final ImageView shopImageView;
    public final ConstraintLayout statusLayout;
    public final TextView statusTextView;

    /**
     * The parameters follow the field declaration order, root first. bind must pass its lookups in
     * this same order: several arguments share a type, so a swap would still compile but would
     * assign views to the wrong fields.
     */
    private RowCateringOrderBinding(ConstraintLayout container, TextView arrivalLocationTextView, TextView arrivalTimeTextView, ImageView bannerImageView, ConstraintLayout containerLayout, TextView dateTextView, ConstraintLayout departureInfoConstraintLayout, TextView departureLocationTextView, TextView departureTimeTextView, ImageView ferryImageView, ImageView iconImageView, LinearLayout productsList, ImageView shopImageView, ConstraintLayout statusLayout, TextView statusTextView) {
        this.container = container;
        this.arrivalLocationTextView = arrivalLocationTextView;
        this.arrivalTimeTextView = arrivalTimeTextView;
        this.bannerImageView = bannerImageView;
        this.containerLayout = containerLayout;
        this.dateTextView = dateTextView;
        this.departureInfoConstraintLayout = departureInfoConstraintLayout;
        this.departureLocationTextView = departureLocationTextView;
        this.departureTimeTextView = departureTimeTextView;
        this.ferryImageView = ferryImageView;
        this.iconImageView = iconImageView;
        this.productsList = productsList;
        this.shopImageView = shopImageView;
        this.statusLayout = statusLayout;
        this.statusTextView = statusTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root given to bind, the top-level ConstraintLayout, not containerLayout.
        return this.container;
    }

    public static RowCateringOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowCateringOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. Attaching is done below with addView,
        // so the view is already in place when bind runs.
        View view = inflater.inflate(R.layout.row_catering_order, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RowCateringOrderBinding bind(View rootView) {
        // i holds the ID of the lookup in progress, and each successful check moves it on, so on
        // failure the throw at the end reports that view. Example: if the first nine lookups
        // succeed and iconImageView is missing, i is R.id.iconImageView and the message carries
        // its resource name.
        int i = R.id.arrivalLocationTextView;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.arrivalLocationTextView);
        if (textView != null) {
            i = R.id.arrivalTimeTextView;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.arrivalTimeTextView);
            if (textView2 != null) {
                i = R.id.bannerImageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bannerImageView);
                if (imageView != null) {
                    i = R.id.containerLayout;
                    // Cast to ConstraintLayout, so a view with this ID of another type throws
                    // ClassCastException here rather than the missing-view exception.
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.containerLayout);
                    if (constraintLayout != null) {
                        i = R.id.dateTextView;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.dateTextView);
                        if (textView3 != null) {
                            i = R.id.departureInfoConstraintLayout;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.departureInfoConstraintLayout);
                            if (constraintLayout2 != null) {
                                i = R.id.departureLocationTextView;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.departureLocationTextView);
                                if (textView4 != null) {
                                    i = R.id.departureTimeTextView;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.departureTimeTextView);
                                    if (textView5 != null) {
                                        i = R.id.ferryImageView;
                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ferryImageView);
                                        if (imageView2 != null) {
                                            i = R.id.iconImageView;
                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconImageView);
                                            if (imageView3 != null) {
                                                i = R.id.productsList;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.productsList);
                                                if (linearLayout != null) {
                                                    i = R.id.shopImageView;
                                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.shopImageView);
                                                    if (imageView4 != null) {
                                                        i = R.id.statusLayout;
                                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.statusLayout);
                                                        if (constraintLayout3 != null) {
                                                            i = R.id.statusTextView;
                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.statusTextView);
                                                            if (textView6 != null) {
                                                                // Reached only when all fourteen lookups return
                                                                // non-null. The positional arguments map textView to
                                                                // arrival location, textView2 to arrival time,
                                                                // textView3 to date, textView4 and textView5 to
                                                                // departure location and time, and textView6 to
                                                                // status.
                                                                return new RowCateringOrderBinding((ConstraintLayout) rootView, textView, textView2, imageView, constraintLayout, textView3, constraintLayout2, textView4, textView5, imageView2, imageView3, linearLayout, imageView4, constraintLayout3, textView6);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed check: getResourceName turns the stored ID into its full
        // resource name, which is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
