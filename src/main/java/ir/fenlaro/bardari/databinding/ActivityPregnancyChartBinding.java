/*
 * Binds the activity_pregnancy_chart layout to typed fields, including the app's own
 * PersianCalendarView. inflate builds the tree and always finishes in bind. bind finds eight views
 * by id under the root and passes them to the private constructor together with the root, cast to
 * ConstraintLayout. If any one of the eight is absent, bind throws a NullPointerException that
 * names it, and no binding is returned.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;
import ir.fenlaro.bardari.views.PersianCalendarView;

/**
 * Instances exist only with all eight child references filled, because the constructor is private
 * and bind checks each reference for null first.
 */
public final class ActivityPregnancyChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  /**
   * containerAll is a second ConstraintLayout found by id below the root; it is a separate view
   * from rootView, which is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout containerAll;

  @NonNull
  public final CardView containerDatePicker;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final CardView containerTip;

  /**
   * The field is typed as PersianCalendarView, so the view under this id must be that class or a
   * subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final PersianCalendarView persianDatePicker;

  @NonNull
  public final AppCompatTextView txtInfo;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Only stores its arguments; it sets no listeners and no view state.
   */
  private ActivityPregnancyChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull ConstraintLayout containerAll,
      @NonNull CardView containerDatePicker, @NonNull ConstraintLayout containerHeader,
      @NonNull CardView containerTip, @NonNull PersianCalendarView persianDatePicker,
      @NonNull AppCompatTextView txtInfo, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.containerAll = containerAll;
    this.containerDatePicker = containerDatePicker;
    this.containerHeader = containerHeader;
    this.containerTip = containerTip;
    this.persianDatePicker = persianDatePicker;
    this.txtInfo = txtInfo;
    this.txtTitle = txtTitle;
  }

  /**
   * Meets the ViewBinding contract with the narrower ConstraintLayout return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivityPregnancyChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPregnancyChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that the call returns the inflated root; the optional addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_pregnancy_chart, parent, false);
    // A true flag with a null parent fails with a NullPointerException on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPregnancyChartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup jump straight to the error code while id still holds
    // that lookup's id. For example, a layout that lacks only txtInfo reaches the throw with id
    // equal to R.id.txtInfo.
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.containerAll;
      ConstraintLayout containerAll = ViewBindings.findChildViewById(rootView, id);
      if (containerAll == null) {
        break missingId;
      }

      id = R.id.containerDatePicker;
      CardView containerDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (containerDatePicker == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.containerTip;
      CardView containerTip = ViewBindings.findChildViewById(rootView, id);
      if (containerTip == null) {
        break missingId;
      }

      id = R.id.persianDatePicker;
      PersianCalendarView persianDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (persianDatePicker == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      AppCompatTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only reached after all eight lookups have returned views.
      return new ActivityPregnancyChartBinding((ConstraintLayout) rootView, btnBackward,
          containerAll, containerDatePicker, containerHeader, containerTip, persianDatePicker,
          txtInfo, txtTitle);
    }
    // getResourceName gives the package-qualified name of the missing id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
