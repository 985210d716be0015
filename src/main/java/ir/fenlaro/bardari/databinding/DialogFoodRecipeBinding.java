/*
 * Binds the food recipe dialog: a LinearLayoutCompat root with a close button, a NestedScrollView,
 * and two text views for the food name and the recipe. inflate builds it from dialog_food_recipe,
 * and bind requires all four children, throwing on the first absent ID.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/**
 * Dialog view used for food recipe information.
 */
public final class DialogFoodRecipeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtFoodName;

  @NonNull
  public final AppCompatTextView txtRecipe;

  /**
   * Private; only bind creates instances, after all four children were found.
   */
  private DialogFoodRecipeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnClose, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView txtFoodName, @NonNull AppCompatTextView txtRecipe) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.scrollView = scrollView;
    this.txtFoodName = txtFoodName;
    this.txtRecipe = txtRecipe;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFoodRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, as addView is called on it.
   */
  @NonNull
  public static DialogFoodRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_food_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is btnClose, scrollView, txtFoodName, txtRecipe; if scrollView and txtRecipe are
   * both absent, the message names scrollView only.
   */
  @NonNull
  public static DialogFoodRecipeBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id always names the view under search, so a break leaves it pointing at the missing one
      // for the message below.
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // Throws ClassCastException if the root is not a LinearLayoutCompat, even after every child
      // was found.
      return new DialogFoodRecipeBinding((LinearLayoutCompat) rootView, btnClose, scrollView,
          txtFoodName, txtRecipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
