/*
 * Binds the views of the activity_cooking_detail layout to typed fields, so callers reach them
 * without their own lookups. A caller either inflates the layout through one of the inflate
 * methods, which both end in bind, or hands an already inflated root straight to bind. bind looks
 * up fifteen child views by id and builds the holder through the private constructor only when all
 * of them are found. Any absent id stops the process with an exception naming it, and the root
 * itself is kept privately and returned by getRoot.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import ir.fenlaro.bardari.R;

/**
 * Instances exist only through bind, since the constructor is private; every field is final and
 * set once, so a binding always refers to the views of one inflated layout.
 */
public final class ActivityCookingDetailBinding implements ViewBinding {

    /**
     * The inflated layout root, typed as ConstraintLayout because bind casts the given root to
     * that type; reachable from outside only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnBackward;

    @NonNull
    public final CardView cardMedia;

    @NonNull
    public final LinearLayoutCompat containerBenefits;

    @NonNull
    public final ConstraintLayout containerHeader;

    @NonNull
    public final AppCompatImageView imgRecipe;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView tagMealType;

    @NonNull
    public final AppCompatTextView tagTarget;

    @NonNull
    public final AppCompatTextView txtBenefitsTitle;

    @NonNull
    public final AppCompatTextView txtRecipe;

    @NonNull
    public final AppCompatTextView txtRecipeDescription;

    @NonNull
    public final AppCompatTextView txtRecipeName;

    @NonNull
    public final AppCompatTextView txtRecipeTitle;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Video widget from the cn.jzvd library; bind looks it up last, so it is the id reported when
     * every other view exists but this one does not.
     */
    @NonNull
    public final JzvdStd videoView;

    /**
     * Performs no checks of its own, so the non-null contract of each field rests on bind having
     * rejected every missing view before calling it.
     */
    private ActivityCookingDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnBackward, @NonNull CardView cardMedia,
            @NonNull LinearLayoutCompat containerBenefits,
            @NonNull ConstraintLayout containerHeader, @NonNull AppCompatImageView imgRecipe,
            @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView tagMealType,
            @NonNull AppCompatTextView tagTarget, @NonNull AppCompatTextView txtBenefitsTitle,
            @NonNull AppCompatTextView txtRecipe, @NonNull AppCompatTextView txtRecipeDescription,
            @NonNull AppCompatTextView txtRecipeName, @NonNull AppCompatTextView txtRecipeTitle,
            @NonNull AppCompatTextView txtTitle, @NonNull JzvdStd videoView) {
        this.rootView = rootView;
        this.btnBackward = btnBackward;
        this.cardMedia = cardMedia;
        this.containerBenefits = containerBenefits;
        this.containerHeader = containerHeader;
        this.imgRecipe = imgRecipe;
        this.scrollView = scrollView;
        this.tagMealType = tagMealType;
        this.tagTarget = tagTarget;
        this.txtBenefitsTitle = txtBenefitsTitle;
        this.txtRecipe = txtRecipe;
        this.txtRecipeDescription = txtRecipeDescription;
        this.txtRecipeName = txtRecipeName;
        this.txtRecipeTitle = txtRecipeTitle;
        this.txtTitle = txtTitle;
        this.videoView = videoView;
    }

    /**
     * Satisfies ViewBinding by returning the root that bind received, typed as ConstraintLayout
     * rather than plain View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the returned root has no parent and gets no
     * layout params from one.
     */
    @NonNull
    public static ActivityCookingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCookingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because LayoutInflater then returns the
        // layout's own root rather than the parent, and that root is what bind must receive; a
        // non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_cooking_detail, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView is called on
        // null and throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCookingDetailBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by name.
        int id;
        // The labeled block lets every failed lookup break out to the single error path below; id
        // always holds the id of the last lookup tried, which is the missing one.
        missingId: {
            id = R.id.btnBackward;
            // findChildViewById returns null when no view with this id is found under rootView,
            // and that null is what triggers the break.
            AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
            if (btnBackward == null) {
                break missingId;
            }

            id = R.id.cardMedia;
            CardView cardMedia = ViewBindings.findChildViewById(rootView, id);
            if (cardMedia == null) {
                break missingId;
            }

            id = R.id.containerBenefits;
            LinearLayoutCompat containerBenefits = ViewBindings.findChildViewById(rootView, id);
            if (containerBenefits == null) {
                break missingId;
            }

            id = R.id.containerHeader;
            ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
            if (containerHeader == null) {
                break missingId;
            }

            id = R.id.imgRecipe;
            AppCompatImageView imgRecipe = ViewBindings.findChildViewById(rootView, id);
            if (imgRecipe == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tagMealType;
            AppCompatTextView tagMealType = ViewBindings.findChildViewById(rootView, id);
            if (tagMealType == null) {
                break missingId;
            }

            id = R.id.tagTarget;
            AppCompatTextView tagTarget = ViewBindings.findChildViewById(rootView, id);
            if (tagTarget == null) {
                break missingId;
            }

            id = R.id.txtBenefitsTitle;
            AppCompatTextView txtBenefitsTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtBenefitsTitle == null) {
                break missingId;
            }

            id = R.id.txtRecipe;
            AppCompatTextView txtRecipe = ViewBindings.findChildViewById(rootView, id);
            if (txtRecipe == null) {
                break missingId;
            }

            id = R.id.txtRecipeDescription;
            AppCompatTextView txtRecipeDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtRecipeDescription == null) {
                break missingId;
            }

            id = R.id.txtRecipeName;
            AppCompatTextView txtRecipeName = ViewBindings.findChildViewById(rootView, id);
            if (txtRecipeName == null) {
                break missingId;
            }

            id = R.id.txtRecipeTitle;
            AppCompatTextView txtRecipeTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtRecipeTitle == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.videoView;
            JzvdStd videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException
            // if the root is not a ConstraintLayout, a check made only after the children are
            // found.
            return new ActivityCookingDetailBinding((ConstraintLayout) rootView, btnBackward,
                    cardMedia, containerBenefits, containerHeader, imgRecipe, scrollView, tagMealType,
                    tagTarget, txtBenefitsTitle, txtRecipe, txtRecipeDescription, txtRecipeName,
                    txtRecipeTitle, txtTitle, videoView);
        }
        // For example, if cardMedia is absent, id still equals R.id.cardMedia here, and
        // getResourceName turns it into its full package:id/cardMedia name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
