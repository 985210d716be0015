/*
 * Binds the third step's layout, which holds a nickname text field, a header image and a title.
 * inflate expands R.layout.layout_step_03, optionally adds it to a parent, and calls bind. bind
 * requires all three views and otherwise throws, naming the first one missing.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/**
 * Built only by bind through the private constructor, so all three view fields are non-null.
 */
public final class LayoutStep03Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edtNickName;

  @NonNull
  public final AppCompatImageView icHeader;

  @NonNull
  public final AppCompatTextView txtQuestionTitle;

  private LayoutStep03Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edtNickName, @NonNull AppCompatImageView icHeader,
      @NonNull AppCompatTextView txtQuestionTitle) {
    this.rootView = rootView;
    this.edtNickName = edtNickName;
    this.icHeader = icHeader;
    this.txtQuestionTitle = txtQuestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStep03Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStep03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the inflated root instead of the parent. An
    // attachToParent of true then needs a non-null parent for addView below.
    View root = inflater.inflate(R.layout.layout_step_03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStep03Binding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block, so the constructor runs only when all three views
    // exist.
    missingId: {
      id = R.id.edtNickName;
      AppCompatEditText edtNickName = ViewBindings.findChildViewById(rootView, id);
      if (edtNickName == null) {
        break missingId;
      }

      id = R.id.icHeader;
      AppCompatImageView icHeader = ViewBindings.findChildViewById(rootView, id);
      if (icHeader == null) {
        break missingId;
      }

      id = R.id.txtQuestionTitle;
      AppCompatTextView txtQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestionTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, throwing ClassCastException if the layout's root is
      // another type.
      return new LayoutStep03Binding((ConstraintLayout) rootView, edtNickName, icHeader,
          txtQuestionTitle);
    }
    // Worked case: if icHeader is missing but edtNickName was found, id equals R.id.icHeader and
    // the exception names it. txtQuestionTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
