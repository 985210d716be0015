/*
 * Binds the layout_date_picker layout to fifteen typed final fields. The ConstraintLayout root
 * holds month navigation buttons, a days RecyclerView, tvPregnancyInfo and tvSelectedDate, month
 * and year labels, and seven weekday labels. Both inflate overloads pass the root to bind, which
 * can also be called on a root inflated elsewhere. bind checks the fifteen ids in a fixed order
 * and builds the binding only when all resolve; otherwise it throws, naming the first absent id.
 * The private constructor leaves bind as the only way to make an instance.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class LayoutDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnNextMonth;

  @NonNull
  public final AppCompatImageButton btnPreviousMonth;

  @NonNull
  public final LinearLayoutCompat containerDatePicker;

  @NonNull
  public final RecyclerView recyclerDays;

  @NonNull
  public final AppCompatTextView tvPregnancyInfo;

  @NonNull
  public final AppCompatTextView tvSelectedDate;

  @NonNull
  public final AppCompatTextView txtFriday;

  @NonNull
  public final AppCompatTextView txtMonday;

  /**
   * Typed as TextView rather than AppCompatTextView, so a plain TextView or any subclass fits this
   * id; txtYearNumber follows the same rule.
   */
  @NonNull
  public final TextView txtMonthName;

  @NonNull
  public final AppCompatTextView txtSaturday;

  @NonNull
  public final AppCompatTextView txtSunday;

  @NonNull
  public final AppCompatTextView txtThursday;

  @NonNull
  public final AppCompatTextView txtTuesday;

  @NonNull
  public final AppCompatTextView txtWednesday;

  @NonNull
  public final TextView txtYearNumber;

  /**
   * Parameter order follows the lookup order in bind, not the on-screen order of the weekday
   * labels.
   */
  private LayoutDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnNextMonth, @NonNull AppCompatImageButton btnPreviousMonth,
      @NonNull LinearLayoutCompat containerDatePicker, @NonNull RecyclerView recyclerDays,
      @NonNull AppCompatTextView tvPregnancyInfo, @NonNull AppCompatTextView tvSelectedDate,
      @NonNull AppCompatTextView txtFriday, @NonNull AppCompatTextView txtMonday,
      @NonNull TextView txtMonthName, @NonNull AppCompatTextView txtSaturday,
      @NonNull AppCompatTextView txtSunday, @NonNull AppCompatTextView txtThursday,
      @NonNull AppCompatTextView txtTuesday, @NonNull AppCompatTextView txtWednesday,
      @NonNull TextView txtYearNumber) {
    this.rootView = rootView;
    this.btnNextMonth = btnNextMonth;
    this.btnPreviousMonth = btnPreviousMonth;
    this.containerDatePicker = containerDatePicker;
    this.recyclerDays = recyclerDays;
    this.tvPregnancyInfo = tvPregnancyInfo;
    this.tvSelectedDate = tvSelectedDate;
    this.txtFriday = txtFriday;
    this.txtMonday = txtMonday;
    this.txtMonthName = txtMonthName;
    this.txtSaturday = txtSaturday;
    this.txtSunday = txtSunday;
    this.txtThursday = txtThursday;
    this.txtTuesday = txtTuesday;
    this.txtWednesday = txtWednesday;
    this.txtYearNumber = txtYearNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the ConstraintLayout root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDatePickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnNextMonth;
      // The first failing check decides the message, and later ids are never looked up. Fixing one
      // missing view can therefore reveal the next.
      AppCompatImageButton btnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btnPreviousMonth;
      AppCompatImageButton btnPreviousMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousMonth == null) {
        break missingId;
      }

      id = R.id.containerDatePicker;
      LinearLayoutCompat containerDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (containerDatePicker == null) {
        break missingId;
      }

      id = R.id.recyclerDays;
      // recyclerDays is only found and stored; nothing in bind sets an adapter or layout manager.
      RecyclerView recyclerDays = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDays == null) {
        break missingId;
      }

      id = R.id.tvPregnancyInfo;
      AppCompatTextView tvPregnancyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPregnancyInfo == null) {
        break missingId;
      }

      id = R.id.tvSelectedDate;
      AppCompatTextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      // Weekday labels are checked alphabetically, Friday before Monday and Sunday. If txtFriday
      // and txtSunday are both missing, the error names txtFriday.
      id = R.id.txtFriday;
      AppCompatTextView txtFriday = ViewBindings.findChildViewById(rootView, id);
      if (txtFriday == null) {
        break missingId;
      }

      id = R.id.txtMonday;
      AppCompatTextView txtMonday = ViewBindings.findChildViewById(rootView, id);
      if (txtMonday == null) {
        break missingId;
      }

      id = R.id.txtMonthName;
      // Assigned as a plain TextView, so this lookup accepts any TextView subclass, unlike the
      // AppCompatTextView lookups around it.
      TextView txtMonthName = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthName == null) {
        break missingId;
      }

      id = R.id.txtSaturday;
      AppCompatTextView txtSaturday = ViewBindings.findChildViewById(rootView, id);
      if (txtSaturday == null) {
        break missingId;
      }

      id = R.id.txtSunday;
      AppCompatTextView txtSunday = ViewBindings.findChildViewById(rootView, id);
      if (txtSunday == null) {
        break missingId;
      }

      id = R.id.txtThursday;
      AppCompatTextView txtThursday = ViewBindings.findChildViewById(rootView, id);
      if (txtThursday == null) {
        break missingId;
      }

      id = R.id.txtTuesday;
      AppCompatTextView txtTuesday = ViewBindings.findChildViewById(rootView, id);
      if (txtTuesday == null) {
        break missingId;
      }

      id = R.id.txtWednesday;
      AppCompatTextView txtWednesday = ViewBindings.findChildViewById(rootView, id);
      if (txtWednesday == null) {
        break missingId;
      }

      id = R.id.txtYearNumber;
      TextView txtYearNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtYearNumber == null) {
        break missingId;
      }

      // All fifteen lookups have passed. The cast needs a ConstraintLayout root and throws
      // ClassCastException for any other root class.
      return new LayoutDatePickerBinding((ConstraintLayout) rootView, btnNextMonth, btnPreviousMonth,
          containerDatePicker, recyclerDays, tvPregnancyInfo, tvSelectedDate, txtFriday, txtMonday,
          txtMonthName, txtSaturday, txtSunday, txtThursday, txtTuesday, txtWednesday,
          txtYearNumber);
    }
    // The exception is raised after the labeled block, so only a failed lookup can reach it; a
    // successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
