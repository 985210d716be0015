/*
 * Binds the selected-day calendar cell, a layout made of one text view that is reachable only
 * through getRoot; the binding exposes no child fields. Either inflate overload inflates
 * date_picker_day_selected_item detached from any parent and passes it to bind, which null-checks
 * and casts it.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ir.fenlaro.bardari.R;

/**
 * Selected calendar day cell.
 */
public final class DatePickerDaySelectedItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private DatePickerDaySelectedItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerDaySelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static DatePickerDaySelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_picker_day_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerDaySelectedItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not an AppCompatTextView.
    return new DatePickerDaySelectedItemBinding((AppCompatTextView) rootView);
  }
}
