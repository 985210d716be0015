/*
 * Binds a calendar day cell whose layout is a single text view, so the root and the tvDay field
 * are the same object. bind checks for null and casts; with no child lookups it cannot fail on a
 * missing ID.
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
 * Calendar day cell.
 */
public final class DatePickerDayItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvDay;

  private DatePickerDayItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvDay) {
    this.rootView = rootView;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_picker_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the message rootView for null input, and ClassCastException
   * if the view is not an AppCompatTextView.
   */
  @NonNull
  public static DatePickerDayItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvDay is the root itself, not a child found by ID.
    AppCompatTextView tvDay = (AppCompatTextView) rootView;

    return new DatePickerDayItemBinding((AppCompatTextView) rootView, tvDay);
  }
}
