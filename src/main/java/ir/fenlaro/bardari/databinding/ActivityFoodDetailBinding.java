/*
 * Gives typed access to the views of the food detail layout. A caller either calls inflate, which
 * builds the layout from its resource and passes the new root to bind, or calls bind on a view
 * tree it already holds. bind looks up every required child and only then runs the private
 * constructor, so each public field of a returned binding is non-null and fixed for its lifetime.
 * A missing child raises an exception instead of yielding a partial binding.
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

import cn.jzvd.JzvdStd;

import ir.fenlaro.bardari.R;

public final class ActivityFoodDetailBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final CardView cardMedia;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final AppCompatImageView imgFood;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtFoodDescription;

  @NonNull
  public final AppCompatTextView txtFoodName;

  @NonNull
  public final AppCompatTextView txtRecipe;

  @NonNull
  public final AppCompatTextView txtRecipeTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final JzvdStd videoView;

  /**
   * Only called from bind once all eleven lookups have succeeded; it stores the references and
   * does nothing else.
   */
  private ActivityFoodDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull CardView cardMedia,
      @NonNull ConstraintLayout containerHeader, @NonNull AppCompatImageView imgFood,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView txtFoodDescription,
      @NonNull AppCompatTextView txtFoodName, @NonNull AppCompatTextView txtRecipe,
      @NonNull AppCompatTextView txtRecipeTitle, @NonNull AppCompatTextView txtTitle,
      @NonNull JzvdStd videoView) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.cardMedia = cardMedia;
    this.containerHeader = containerHeader;
    this.imgFood = imgFood;
    this.scrollView = scrollView;
    this.txtFoodDescription = txtFoodDescription;
    this.txtFoodName = txtFoodName;
    this.txtRecipe = txtRecipe;
    this.txtRecipeTitle = txtRecipeTitle;
    this.txtTitle = txtTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than
    // parent; parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_food_detail, parent, false);
    // Attaching happens here instead; attachToParent true needs a non-null parent because addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return, while id still
    // holds the ID being sought. Example: btnBackward is found and cardMedia is absent, so the
    // break leaves id at R.id.cardMedia and cardMedia is the view named, even if later views are
    // missing too.
    missingId: {
      id = R.id.btnBackward;
      // The lookup covers views below rootView, not rootView itself. Its generic result is cast at
      // this assignment, so a view with this ID but another class throws ClassCastException.
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.cardMedia;
      CardView cardMedia = ViewBindings.findChildViewById(rootView, id);
      if (cardMedia == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.imgFood;
      AppCompatImageView imgFood = ViewBindings.findChildViewById(rootView, id);
      if (imgFood == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtFoodDescription;
      AppCompatTextView txtFoodDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtFoodDescription == null) {
        break missingId;
      }

      id = R.id.txtFoodName;
      AppCompatTextView txtFoodName = ViewBindings.findChildViewById(rootView, id);
      if (txtFoodName == null) {
        break missingId;
      }

      id = R.id.txtRecipe;
      AppCompatTextView txtRecipe = ViewBindings.findChildViewById(rootView, id);
      if (txtRecipe == null) {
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

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException after every lookup has passed.
      return new ActivityFoodDetailBinding((ConstraintLayout) rootView, btnBackward, cardMedia,
          containerHeader, imgFood, scrollView, txtFoodDescription, txtFoodName, txtRecipe,
          txtRecipeTitle, txtTitle, videoView);
    }
    // getResourceName gives the full name, e.g. "ir.fenlaro.bardari:id/videoView", so the message
    // ends with that text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
