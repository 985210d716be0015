/*
 * Binds a tag row layout whose ConstraintLayout root also serves as the tag container. It exposes
 * the title text and a view named for the selected effect. inflate creates the layout and calls
 * bind, which checks that both children exist before building the binding.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class TagsListItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout containerTag;

  @NonNull
  public final AppCompatTextView txtTagTitle;

  @NonNull
  public final View viewSelectedEffect;

  private TagsListItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerTag, @NonNull AppCompatTextView txtTagTitle,
      @NonNull View viewSelectedEffect) {
    this.rootView = rootView;
    this.containerTag = containerTag;
    this.txtTagTitle = txtTagTitle;
    this.viewSelectedEffect = viewSelectedEffect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagsListItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagsListItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only if attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.tags_list_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsListItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No id is set before this cast, so a wrong root type throws ClassCastException instead of
      // the missing-view message.
      ConstraintLayout containerTag = (ConstraintLayout) rootView;

      // From here each id is stored before its lookup, so a break reports txtTagTitle or
      // viewSelectedEffect, whichever is found missing first.
      id = R.id.txtTagTitle;
      AppCompatTextView txtTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTagTitle == null) {
        break missingId;
      }

      id = R.id.viewSelectedEffect;
      View viewSelectedEffect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedEffect == null) {
        break missingId;
      }

      return new TagsListItemRowBinding((ConstraintLayout) rootView, containerTag, txtTagTitle,
          viewSelectedEffect);
    }
    // Builds the message from the resource name of the missing id, such as one ending in
    // id/txtTagTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
