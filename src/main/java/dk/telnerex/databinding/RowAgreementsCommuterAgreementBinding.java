/*
 * Binds the row_agreements_commuter_agreement layout, whose only required child is a
 * CommuterAgreementView. inflate builds the tree and hands it to bind, which finds that child by
 * id. If it is found, bind casts the root to ConstraintLayout and wraps both; otherwise it throws
 * a NullPointerException naming the id.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;
import dk.telnerex.ui.agreements.agreements.CommuterAgreementView;

/**
 * View binding for the row_agreements_commuter_agreement layout.
 */
public final class RowAgreementsCommuterAgreementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommuterAgreementView agreementView;

    /**
     * Private so bind, which checks the child first, is the only way to create an instance.
     */
    private RowAgreementsCommuterAgreementBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull CommuterAgreementView agreementView) {
        this.rootView = rootView;
        this.agreementView = agreementView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgreementsCommuterAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgreementsCommuterAgreementBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the row root. A given parent still
        // supplies its layout params, and attaching is done afterwards by addView.
        View root = inflater.inflate(R.layout.row_agreements_commuter_agreement, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgreementsCommuterAgreementBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId:
        {
            id = R.id.agreementView;
            // The view with this id must be a CommuterAgreementView, as the result is cast on
            // assignment.
            CommuterAgreementView agreementView = ViewBindings.findChildViewById(rootView, id);
            if (agreementView == null) {
                break missingId;
            }

            // A ClassCastException follows if the root is not a ConstraintLayout.
            return new RowAgreementsCommuterAgreementBinding((ConstraintLayout) rootView,
                    agreementView);
        }
        // Only one view is looked up, so id is always R.id.agreementView here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
