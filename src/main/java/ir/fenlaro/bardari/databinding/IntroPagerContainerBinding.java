/*
 * Binds the intro_pager_container layout, a ConstraintLayout root with a header image, a title and
 * a description. inflate produces the root and passes it to bind. bind finds the image and the two
 * texts by ID, and also exposes the root a second time as pagerContainer.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class IntroPagerContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageIntroHeader;

  /**
   * Refers to the same object as rootView. It is set from the root itself, not found among the
   * root's children.
   */
  @NonNull
  public final ConstraintLayout pagerContainer;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtTitle;

  private IntroPagerContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageIntroHeader, @NonNull ConstraintLayout pagerContainer,
      @NonNull AppCompatTextView txtDescription, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imageIntroHeader = imageIntroHeader;
    this.pagerContainer = pagerContainer;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPagerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroPagerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_pager_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPagerContainerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id tracks the current lookup so the exception can name the ID that failed. Taking
      // pagerContainer between the first and second lookups does not change id.
      id = R.id.imageIntroHeader;
      AppCompatImageView imageIntroHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageIntroHeader == null) {
        break missingId;
      }

      // No lookup is made here because this view is the root itself. A root that is not a
      // ConstraintLayout fails here with ClassCastException, after the header image has already
      // been found.
      ConstraintLayout pagerContainer = (ConstraintLayout) rootView;

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new IntroPagerContainerBinding((ConstraintLayout) rootView, imageIntroHeader,
          pagerContainer, txtDescription, txtTitle);
    }
    // For example, if the image and txtDescription are present but txtTitle is not, id still holds
    // R.id.txtTitle here, because txtTitle's ID was the last one set before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
