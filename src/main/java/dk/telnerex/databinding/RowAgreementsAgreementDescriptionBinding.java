/*
 * Binds the row_agreements_agreement_description layout, whose one required child is the guide
 * text view. inflate builds the tree and passes its root to bind, which finds that child, casts
 * the root to ConstraintLayout and returns the instance, or throws if the child is absent.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

/**
 * View binding for the row_agreements_agreement_description layout.
 */
public final class RowAgreementsAgreementDescriptionBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the view a caller adds to a list or container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView guideTextView;

    private RowAgreementsAgreementDescriptionBinding(@NonNull ConstraintLayout rootView,
                                                     @NonNull TextView guideTextView) {
        this.rootView = rootView;
        this.guideTextView = guideTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgreementsAgreementDescriptionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgreementsAgreementDescriptionBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the inflater return the row root rather than
        // the parent. A supplied parent still shapes the root's layout params, and addView does
        // the attaching.
        View root = inflater.inflate(R.layout.row_agreements_agreement_description, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgreementsAgreementDescriptionBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId:
        {
            id = R.id.guideTextView;
            TextView guideTextView = ViewBindings.findChildViewById(rootView, id);
            if (guideTextView == null) {
                break missingId;
            }

            // The root has to be a ConstraintLayout for this cast to succeed.
            return new RowAgreementsAgreementDescriptionBinding((ConstraintLayout) rootView,
                    guideTextView);
        }
        // guideTextView is the only lookup, so id here is always R.id.guideTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
