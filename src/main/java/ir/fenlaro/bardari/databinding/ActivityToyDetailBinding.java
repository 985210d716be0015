/*
 * Gives typed access to the views of the activity_toy_detail layout: a back button, a card holding
 * an image, a header, a nested scroll view and six text views. inflate creates the tree from the
 * layout and passes the root to bind. bind resolves the eleven children by id in a fixed order and
 * keeps them, with the root, in one binding whose fields never change. A detail screen then fills
 * the image and texts through these fields. A missing child makes bind throw, so a returned
 * binding is always complete.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/**
 * Each public field is final and non-null; bind only creates an instance once all eleven lookups
 * have succeeded.
 */
public final class ActivityToyDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnBackward;

    @NonNull
    public final CardView cardImage;

    @NonNull
    public final ConstraintLayout containerHeader;

    @NonNull
    public final AppCompatImageView imgToy;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView txtAgeGroup;

    @NonNull
    public final AppCompatTextView txtTitle;

    @NonNull
    public final AppCompatTextView txtToyDescription;

    @NonNull
    public final AppCompatTextView txtToyName;

    @NonNull
    public final AppCompatTextView txtUsageDescription;

    @NonNull
    public final AppCompatTextView txtUsageTitle;

    /**
     * Private, so bind is the only way in; the argument order must match both the field list and
     * the call at the end of bind.
     */
    private ActivityToyDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnBackward, @NonNull CardView cardImage,
            @NonNull ConstraintLayout containerHeader, @NonNull AppCompatImageView imgToy,
            @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView txtAgeGroup,
            @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtToyDescription,
            @NonNull AppCompatTextView txtToyName, @NonNull AppCompatTextView txtUsageDescription,
            @NonNull AppCompatTextView txtUsageTitle) {
        this.rootView = rootView;
        this.btnBackward = btnBackward;
        this.cardImage = cardImage;
        this.containerHeader = containerHeader;
        this.imgToy = imgToy;
        this.scrollView = scrollView;
        this.txtAgeGroup = txtAgeGroup;
        this.txtTitle = txtTitle;
        this.txtToyDescription = txtToyDescription;
        this.txtToyName = txtToyName;
        this.txtUsageDescription = txtUsageDescription;
        this.txtUsageTitle = txtUsageTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityToyDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent: the root is detached and has no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityToyDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent never reaches the inflater. The parent only supplies layout params, and
        // attaching happens by hand below, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_toy_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityToyDetailBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id kept for the error message.
        int id;
        // Lookups run in field order, and the first failure skips the rest, so the exception names
        // one view even if several are absent.
        missingId: {
            id = R.id.btnBackward;
            AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
            if (btnBackward == null) {
                break missingId;
            }

            id = R.id.cardImage;
            CardView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = R.id.containerHeader;
            ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
            if (containerHeader == null) {
                break missingId;
            }

            id = R.id.imgToy;
            AppCompatImageView imgToy = ViewBindings.findChildViewById(rootView, id);
            if (imgToy == null) {
                break missingId;
            }

            id = R.id.scrollView;
            // Searching by id covers the whole tree below the root, so views nested inside the
            // scroll view or the card, such as imgToy, are still found from rootView.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.txtAgeGroup;
            AppCompatTextView txtAgeGroup = ViewBindings.findChildViewById(rootView, id);
            if (txtAgeGroup == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtToyDescription;
            AppCompatTextView txtToyDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtToyDescription == null) {
                break missingId;
            }

            id = R.id.txtToyName;
            AppCompatTextView txtToyName = ViewBindings.findChildViewById(rootView, id);
            if (txtToyName == null) {
                break missingId;
            }

            id = R.id.txtUsageDescription;
            AppCompatTextView txtUsageDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtUsageDescription == null) {
                break missingId;
            }

            id = R.id.txtUsageTitle;
            AppCompatTextView txtUsageTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtUsageTitle == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ConstraintLayout; any other type
            // throws ClassCastException after all eleven children were found.
            return new ActivityToyDetailBinding((ConstraintLayout) rootView, btnBackward, cardImage,
                    containerHeader, imgToy, scrollView, txtAgeGroup, txtTitle, txtToyDescription,
                    txtToyName, txtUsageDescription, txtUsageTitle);
        }
        // Reached only through a break. If everything through txtToyName is found but
        // txtUsageDescription is not, the message names txtUsageDescription and txtUsageTitle is
        // never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
