/*
 * Wraps the inflated bottom_sheet_filters layout in an object holding direct references to its
 * eleven required child views, so callers read fields instead of searching the tree. Both inflate
 * overloads feed into bind. bind looks up each child once, in field order, and either builds the
 * binding or throws, naming the first ID it could not find. The root must be a CoordinatorLayout,
 * because bind casts it. The fields are final and set once by the private constructor, so a
 * binding always points into the tree it was built from.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import ir.fenlaro.bardari.R;

public final class BottomSheetFiltersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnApplyFilters;

  @NonNull
  public final AppCompatImageView btnCloseFilters;

  @NonNull
  public final AppCompatButton btnResetFilters;

  @NonNull
  public final Chip chipAllFilter;

  @NonNull
  public final Chip chipBoysFilter;

  @NonNull
  public final Chip chipGirlsFilter;

  @NonNull
  public final ChipGroup chipsGenderFilter;

  @NonNull
  public final RecyclerView recyclerCategoriesFilter;

  @NonNull
  public final RecyclerView recyclerLettersFilter;

  @NonNull
  public final AppCompatTextView txtCategoryTitle;

  @NonNull
  public final AppCompatTextView txtFilterTitle;

  private BottomSheetFiltersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnApplyFilters, @NonNull AppCompatImageView btnCloseFilters,
      @NonNull AppCompatButton btnResetFilters, @NonNull Chip chipAllFilter,
      @NonNull Chip chipBoysFilter, @NonNull Chip chipGirlsFilter,
      @NonNull ChipGroup chipsGenderFilter, @NonNull RecyclerView recyclerCategoriesFilter,
      @NonNull RecyclerView recyclerLettersFilter, @NonNull AppCompatTextView txtCategoryTitle,
      @NonNull AppCompatTextView txtFilterTitle) {
    this.rootView = rootView;
    this.btnApplyFilters = btnApplyFilters;
    this.btnCloseFilters = btnCloseFilters;
    this.btnResetFilters = btnResetFilters;
    this.chipAllFilter = chipAllFilter;
    this.chipBoysFilter = chipBoysFilter;
    this.chipGirlsFilter = chipGirlsFilter;
    this.chipsGenderFilter = chipsGenderFilter;
    this.recyclerCategoriesFilter = recyclerCategoriesFilter;
    this.recyclerLettersFilter = recyclerLettersFilter;
    this.txtCategoryTitle = txtCategoryTitle;
    this.txtFilterTitle = txtFilterTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's own top view rather than
    // parent; a non-null parent still supplies the root's layout params, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.bottom_sheet_filters, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null because addView is
      // called on it directly; the root is added before bind runs, so if bind throws the view
      // stays attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFiltersBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed; each step assigns it just before searching.
    int id;
    // Each null lookup breaks out of this block, skipping every later lookup and the return.
    // Example: if btnApplyFilters and btnCloseFilters are found but btnResetFilters is not, the
    // break leaves id equal to R.id.btnResetFilters and the remaining eight views are never
    // searched.
    missingId: {
      id = R.id.btnApplyFilters;
      // The result type is inferred from this variable, so a view that has this ID but a different
      // class fails with ClassCastException here rather than with the missing-ID message.
      AppCompatButton btnApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilters == null) {
        break missingId;
      }

      id = R.id.btnCloseFilters;
      AppCompatImageView btnCloseFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFilters == null) {
        break missingId;
      }

      id = R.id.btnResetFilters;
      AppCompatButton btnResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilters == null) {
        break missingId;
      }

      id = R.id.chipAllFilter;
      Chip chipAllFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipAllFilter == null) {
        break missingId;
      }

      id = R.id.chipBoysFilter;
      Chip chipBoysFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipBoysFilter == null) {
        break missingId;
      }

      id = R.id.chipGirlsFilter;
      Chip chipGirlsFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipGirlsFilter == null) {
        break missingId;
      }

      id = R.id.chipsGenderFilter;
      ChipGroup chipsGenderFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipsGenderFilter == null) {
        break missingId;
      }

      id = R.id.recyclerCategoriesFilter;
      RecyclerView recyclerCategoriesFilter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategoriesFilter == null) {
        break missingId;
      }

      id = R.id.recyclerLettersFilter;
      RecyclerView recyclerLettersFilter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLettersFilter == null) {
        break missingId;
      }

      id = R.id.txtCategoryTitle;
      AppCompatTextView txtCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryTitle == null) {
        break missingId;
      }

      id = R.id.txtFilterTitle;
      AppCompatTextView txtFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterTitle == null) {
        break missingId;
      }

      // The cast runs only after all eleven children are found, and it needs the layout's top view
      // to be a CoordinatorLayout; any other type throws ClassCastException.
      return new BottomSheetFiltersBinding((CoordinatorLayout) rootView, btnApplyFilters,
          btnCloseFilters, btnResetFilters, chipAllFilter, chipBoysFilter, chipGirlsFilter,
          chipsGenderFilter, recyclerCategoriesFilter, recyclerLettersFilter, txtCategoryTitle,
          txtFilterTitle);
    }
    // Reached only by break. getResourceName turns the numeric ID into a readable name such as
    // ir.fenlaro.bardari:id/btnApplyFilters for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
