/*
 * Binds the dialog_persian_date_picker layout, giving callers the year, month and day NumberPicker
 * columns plus the confirm and today controls as typed fields. inflate builds the tree from the
 * layout and passes it to bind. bind finds each child by id and builds the binding only when all
 * five are present; otherwise it throws, naming the missing id. The pickers are only located here,
 * and no range or value is set on them in this class.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class DialogPersianDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final NumberPicker monthPicker;

  /**
   * Typed as TextView, so bind accepts any TextView or subclass under this id; unlike
   * confirmButton, it does not have to be a Button.
   */
  @NonNull
  public final TextView todayButton;

  @NonNull
  public final NumberPicker yearPicker;

  private DialogPersianDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull NumberPicker dayPicker,
      @NonNull NumberPicker monthPicker, @NonNull TextView todayButton,
      @NonNull NumberPicker yearPicker) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.todayButton = todayButton;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersianDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersianDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false. A non-null parent still lets the root
    // take its layout params from that container without being attached.
    View root = inflater.inflate(R.layout.dialog_persian_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersianDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the layout has confirmButton and dayPicker but no monthPicker, id holds
    // R.id.monthPicker at the break and the exception names it. todayButton and yearPicker are
    // never searched.
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dayPicker;
      NumberPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.todayButton;
      TextView todayButton = ViewBindings.findChildViewById(rootView, id);
      if (todayButton == null) {
        break missingId;
      }

      id = R.id.yearPicker;
      NumberPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogPersianDatePickerBinding((LinearLayout) rootView, confirmButton, dayPicker,
          monthPicker, todayButton, yearPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
