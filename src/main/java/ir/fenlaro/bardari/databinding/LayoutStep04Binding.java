/*
 * Binds the step-four layout to typed fields. Either inflate overload builds the tree from
 * R.layout.layout_step_04 and passes it to bind. bind looks up each required child by id and only
 * then calls the private constructor, so every instance holds twelve non-null views: the gender
 * cards, radio group and buttons, the name field and the text views. If the layout lacks any of
 * those ids, bind throws instead of returning a partly filled object.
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

import com.github.ihermandev.advancedradiogroup.AdvancedRadioGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import ir.fenlaro.bardari.R;

public final class LayoutStep04Binding implements ViewBinding {
  /**
   * The top view of the inflated tree, which is also what bind received. getRoot returns it so the
   * caller can put it on screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView containerBabyFemale;

  @NonNull
  public final MaterialCardView containerBabyMale;

  @NonNull
  public final AppCompatEditText edtBabyName;

  @NonNull
  public final AppCompatImageView icHeader;

  @NonNull
  public final MaterialRadioButton radioButtonBabyFemale;

  @NonNull
  public final MaterialRadioButton radioButtonBabyMale;

  /**
   * Stored next to the two radio buttons, each found by its own id, so code can reach the group or
   * a single button without another lookup.
   */
  @NonNull
  public final AdvancedRadioGroup radioGroupBabyGender;

  @NonNull
  public final AppCompatTextView txtBabyGenderLabel;

  @NonNull
  public final AppCompatTextView txtBabyNameLabel;

  @NonNull
  public final AppCompatTextView txtExpectedDeliveryDateLabel;

  @NonNull
  public final AppCompatTextView txtExpectedDeliveryDateSelected;

  @NonNull
  public final AppCompatTextView txtQuestionTitle;

  /**
   * Private, so instances come only from bind, which has already rejected any null lookup. The
   * constructor just stores the references.
   */
  private LayoutStep04Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView containerBabyFemale, @NonNull MaterialCardView containerBabyMale,
      @NonNull AppCompatEditText edtBabyName, @NonNull AppCompatImageView icHeader,
      @NonNull MaterialRadioButton radioButtonBabyFemale,
      @NonNull MaterialRadioButton radioButtonBabyMale,
      @NonNull AdvancedRadioGroup radioGroupBabyGender,
      @NonNull AppCompatTextView txtBabyGenderLabel, @NonNull AppCompatTextView txtBabyNameLabel,
      @NonNull AppCompatTextView txtExpectedDeliveryDateLabel,
      @NonNull AppCompatTextView txtExpectedDeliveryDateSelected,
      @NonNull AppCompatTextView txtQuestionTitle) {
    this.rootView = rootView;
    this.containerBabyFemale = containerBabyFemale;
    this.containerBabyMale = containerBabyMale;
    this.edtBabyName = edtBabyName;
    this.icHeader = icHeader;
    this.radioButtonBabyFemale = radioButtonBabyFemale;
    this.radioButtonBabyMale = radioButtonBabyMale;
    this.radioGroupBabyGender = radioGroupBabyGender;
    this.txtBabyGenderLabel = txtBabyGenderLabel;
    this.txtBabyNameLabel = txtBabyNameLabel;
    this.txtExpectedDeliveryDateLabel = txtExpectedDeliveryDateLabel;
    this.txtExpectedDeliveryDateSelected = txtExpectedDeliveryDateSelected;
    this.txtQuestionTitle = txtQuestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * layout_ attributes in the XML are dropped until the view is added somewhere.
   */
  @NonNull
  public static LayoutStep04Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStep04Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed on purpose. Giving parent still lets the inflater build matching layout
    // params for the root, and with false it returns the new view itself rather than parent, which
    // bind needs as its root.
    View root = inflater.inflate(R.layout.layout_step_04, parent, false);
    // Attaching by hand keeps the result the same whether or not the view is added. With false the
    // caller is responsible for adding the view later.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStep04Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so a break leaves id holding the first id that was
    // not found, and the ids after it are never checked. Example: if both cards exist but
    // edtBabyName is absent, the third step breaks with id equal to R.id.edtBabyName.
    missingId: {
      id = R.id.containerBabyFemale;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing has this id. A view that has the id but a different class fails here
      // with ClassCastException.
      MaterialCardView containerBabyFemale = ViewBindings.findChildViewById(rootView, id);
      if (containerBabyFemale == null) {
        break missingId;
      }

      id = R.id.containerBabyMale;
      MaterialCardView containerBabyMale = ViewBindings.findChildViewById(rootView, id);
      if (containerBabyMale == null) {
        break missingId;
      }

      id = R.id.edtBabyName;
      AppCompatEditText edtBabyName = ViewBindings.findChildViewById(rootView, id);
      if (edtBabyName == null) {
        break missingId;
      }

      id = R.id.icHeader;
      AppCompatImageView icHeader = ViewBindings.findChildViewById(rootView, id);
      if (icHeader == null) {
        break missingId;
      }

      id = R.id.radioButtonBabyFemale;
      MaterialRadioButton radioButtonBabyFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonBabyFemale == null) {
        break missingId;
      }

      id = R.id.radioButtonBabyMale;
      MaterialRadioButton radioButtonBabyMale = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonBabyMale == null) {
        break missingId;
      }

      id = R.id.radioGroupBabyGender;
      AdvancedRadioGroup radioGroupBabyGender = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupBabyGender == null) {
        break missingId;
      }

      id = R.id.txtBabyGenderLabel;
      AppCompatTextView txtBabyGenderLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtBabyGenderLabel == null) {
        break missingId;
      }

      id = R.id.txtBabyNameLabel;
      AppCompatTextView txtBabyNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtBabyNameLabel == null) {
        break missingId;
      }

      id = R.id.txtExpectedDeliveryDateLabel;
      AppCompatTextView txtExpectedDeliveryDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtExpectedDeliveryDateLabel == null) {
        break missingId;
      }

      id = R.id.txtExpectedDeliveryDateSelected;
      AppCompatTextView txtExpectedDeliveryDateSelected = ViewBindings.findChildViewById(rootView, id);
      if (txtExpectedDeliveryDateSelected == null) {
        break missingId;
      }

      id = R.id.txtQuestionTitle;
      AppCompatTextView txtQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestionTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast needs the layout's top element to
      // be a ConstraintLayout, or it throws ClassCastException.
      return new LayoutStep04Binding((ConstraintLayout) rootView, containerBabyFemale,
          containerBabyMale, edtBabyName, icHeader, radioButtonBabyFemale, radioButtonBabyMale,
          radioGroupBabyGender, txtBabyGenderLabel, txtBabyNameLabel, txtExpectedDeliveryDateLabel,
          txtExpectedDeliveryDateSelected, txtQuestionTitle);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
