/*
 * Binds the week_selector_item layout, exposing the ConstraintLayout root as containerWeekSelector
 * along with the current-week image and the week label and number texts. inflate creates the view
 * from that layout and passes the root to bind. bind resolves the three children by ID and either
 * returns the complete binding or throws, naming the first absent view. A caller can therefore
 * rely on every public field being non-null once bind succeeds.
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

public final class WeekSelectorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the same cast as rootView in bind, so the two fields always point at one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout containerWeekSelector;

  @NonNull
  public final AppCompatImageView imgCurrentWeekSign;

  @NonNull
  public final AppCompatTextView txtWeekLabel;

  @NonNull
  public final AppCompatTextView txtWeekNumber;

  private WeekSelectorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerWeekSelector, @NonNull AppCompatImageView imgCurrentWeekSign,
      @NonNull AppCompatTextView txtWeekLabel, @NonNull AppCompatTextView txtWeekNumber) {
    this.rootView = rootView;
    this.containerWeekSelector = containerWeekSelector;
    this.imgCurrentWeekSign = imgCurrentWeekSign;
    this.txtWeekLabel = txtWeekLabel;
    this.txtWeekNumber = txtWeekNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is attached afterwards by addView when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.week_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekSelectorItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported.
    int id;
    missingId: {
      // The container is the root itself, so it is cast rather than searched for; a root of
      // another type throws ClassCastException before any child lookup.
      ConstraintLayout containerWeekSelector = (ConstraintLayout) rootView;

      // The image, label and number are searched in that order, and id is updated first each time.
      // For example, when only txtWeekNumber is missing, the first two lookups succeed and the
      // error names txtWeekNumber.
      id = R.id.imgCurrentWeekSign;
      AppCompatImageView imgCurrentWeekSign = ViewBindings.findChildViewById(rootView, id);
      if (imgCurrentWeekSign == null) {
        break missingId;
      }

      id = R.id.txtWeekLabel;
      AppCompatTextView txtWeekLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekLabel == null) {
        break missingId;
      }

      id = R.id.txtWeekNumber;
      AppCompatTextView txtWeekNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekNumber == null) {
        break missingId;
      }

      return new WeekSelectorItemBinding((ConstraintLayout) rootView, containerWeekSelector,
          imgCurrentWeekSign, txtWeekLabel, txtWeekNumber);
    }
    // id still holds the ID of the lookup that returned null, which becomes its package:type/name
    // form in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
