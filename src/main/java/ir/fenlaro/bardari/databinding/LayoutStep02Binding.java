/*
 * Binds the second step's question layout to typed view references. inflate expands
 * R.layout.layout_step_02, optionally adds it to a parent, and passes the root to bind. bind looks
 * up nine required descendants by ID in a fixed order and creates the instance only when every one
 * exists. Otherwise it throws naming the first missing ID. The cards, radio buttons, radio group,
 * header image and title are then read through public final fields, and getRoot is attached when
 * no parent was used.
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

import com.github.ihermandev.advancedradiogroup.AdvancedRadioGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import ir.fenlaro.bardari.R;

/**
 * Instances are made only by bind through the private constructor, so all nine view fields are
 * non-null.
 */
public final class LayoutStep02Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView container01;

  @NonNull
  public final MaterialCardView container02;

  @NonNull
  public final MaterialCardView container03;

  @NonNull
  public final AppCompatImageView icHeader;

  @NonNull
  public final MaterialRadioButton radioButton01;

  @NonNull
  public final MaterialRadioButton radioButton02;

  @NonNull
  public final MaterialRadioButton radioButton03;

  /**
   * Found by its own ID; bind does not check that the three radio buttons are children of this
   * group, only that each exists under the root.
   */
  @NonNull
  public final AdvancedRadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView txtQuestionTitle;

  private LayoutStep02Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView container01, @NonNull MaterialCardView container02,
      @NonNull MaterialCardView container03, @NonNull AppCompatImageView icHeader,
      @NonNull MaterialRadioButton radioButton01, @NonNull MaterialRadioButton radioButton02,
      @NonNull MaterialRadioButton radioButton03, @NonNull AdvancedRadioGroup radioGroup,
      @NonNull AppCompatTextView txtQuestionTitle) {
    this.rootView = rootView;
    this.container01 = container01;
    this.container02 = container02;
    this.container03 = container03;
    this.icHeader = icHeader;
    this.radioButton01 = radioButton01;
    this.radioButton02 = radioButton02;
    this.radioButton03 = radioButton03;
    this.radioGroup = radioGroup;
    this.txtQuestionTitle = txtQuestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStep02Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStep02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the inflated root rather than the parent,
    // and the parent still supplies layout parameters; attaching happens below.
    View root = inflater.inflate(R.layout.layout_step_02, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStep02Binding bind(@NonNull View rootView) {
    // Keeps the current lookup's ID so that, after a break, it identifies the missing view.
    int id;
    // Any null lookup leaves this block early, skipping the constructor and falling through to the
    // throw.
    missingId: {
      id = R.id.container01;
      MaterialCardView container01 = ViewBindings.findChildViewById(rootView, id);
      if (container01 == null) {
        break missingId;
      }

      id = R.id.container02;
      MaterialCardView container02 = ViewBindings.findChildViewById(rootView, id);
      if (container02 == null) {
        break missingId;
      }

      id = R.id.container03;
      MaterialCardView container03 = ViewBindings.findChildViewById(rootView, id);
      if (container03 == null) {
        break missingId;
      }

      id = R.id.icHeader;
      AppCompatImageView icHeader = ViewBindings.findChildViewById(rootView, id);
      if (icHeader == null) {
        break missingId;
      }

      id = R.id.radioButton01;
      MaterialRadioButton radioButton01 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton01 == null) {
        break missingId;
      }

      id = R.id.radioButton02;
      MaterialRadioButton radioButton02 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton02 == null) {
        break missingId;
      }

      id = R.id.radioButton03;
      MaterialRadioButton radioButton03 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton03 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      AdvancedRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.txtQuestionTitle;
      AppCompatTextView txtQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestionTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new LayoutStep02Binding((ConstraintLayout) rootView, container01, container02,
          container03, icHeader, radioButton01, radioButton02, radioButton03, radioGroup,
          txtQuestionTitle);
    }
    // Worked case: if container03 is missing while container01 and container02 were found, id
    // equals R.id.container03. The exception reports that name, and the six views after it are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
