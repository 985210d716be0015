/*
 * Binds one community_category_item_row card. inflate builds the tree, and bind casts the root and
 * finds the icon and two text views. containerRow is the root CardView itself rather than a
 * looked-up child, so containerRow and getRoot() are the same object. A missing child makes bind
 * throw with that child's ID instead of returning a partial binding.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class CommunityCategoryItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, so a listener or state set on containerRow acts on the whole row.
   */
  @NonNull
  public final CardView containerRow;

  @NonNull
  public final AppCompatImageView imgCategoryIcon;

  @NonNull
  public final AppCompatTextView txtCategoryDescription;

  @NonNull
  public final AppCompatTextView txtCategoryTitle;

  private CommunityCategoryItemRowBinding(@NonNull CardView rootView,
      @NonNull CardView containerRow, @NonNull AppCompatImageView imgCategoryIcon,
      @NonNull AppCompatTextView txtCategoryDescription,
      @NonNull AppCompatTextView txtCategoryTitle) {
    this.rootView = rootView;
    this.containerRow = containerRow;
    this.imgCategoryIcon = imgCategoryIcon;
    this.txtCategoryDescription = txtCategoryDescription;
    this.txtCategoryTitle = txtCategoryTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityCategoryItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityCategoryItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_category_item_row, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityCategoryItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView throws
      // ClassCastException before any missing-child check. In layouts that cast only at the
      // return, a missing child is reported first.
      CardView containerRow2 = (CardView) rootView;

      id = R.id.imgCategoryIcon;
      AppCompatImageView imgCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCategoryIcon == null) {
        break missingId;
      }

      id = R.id.txtCategoryDescription;
      AppCompatTextView txtCategoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryDescription == null) {
        break missingId;
      }

      // Last lookup: if imgCategoryIcon and txtCategoryDescription were found but this one is
      // null, id is left on R.id.txtCategoryTitle for the message below.
      id = R.id.txtCategoryTitle;
      AppCompatTextView txtCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryTitle == null) {
        break missingId;
      }

      return new CommunityCategoryItemRowBinding((CardView) rootView, containerRow2, imgCategoryIcon,
          txtCategoryDescription, txtCategoryTitle);
    }
    // Reached only through a break, with id naming the first child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
