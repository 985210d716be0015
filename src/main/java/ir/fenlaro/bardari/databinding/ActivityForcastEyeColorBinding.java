/*
 * Ties the eye color forecast layout's views, including a pie chart and paired father and mother
 * sections, to typed fields. inflate produces the layout from its resource and routes the root
 * through bind, which also accepts a tree built elsewhere. bind performs sixteen lookups in a
 * fixed order and reaches the private constructor only if all of them find a view, so no field of
 * a returned binding is null. The first absent view ends the process with an exception naming it.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;

import ir.fenlaro.bardari.R;

public final class ActivityForcastEyeColorBinding implements ViewBinding {
  /**
   * The layout's top-level ConstraintLayout, reachable only via getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  /**
   * Typed as MaterialButton, unlike btnBackward; the view with this ID must be of that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton btnPredict;

  @NonNull
  public final CardView cardFather;

  @NonNull
  public final CardView cardMother;

  @NonNull
  public final CardView cardResult;

  @NonNull
  public final LinearLayoutCompat containerFatherColors;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final LinearLayoutCompat containerMotherColors;

  /**
   * Chart view from the MPAndroidChart library; this class locates it but sets no data or styling.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final HorizontalScrollView scrollFather;

  @NonNull
  public final HorizontalScrollView scrollMother;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtFather;

  @NonNull
  public final AppCompatTextView txtMother;

  @NonNull
  public final AppCompatTextView txtResultTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Invoked only from bind after each of the sixteen children is found; it only assigns fields.
   */
  private ActivityForcastEyeColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull MaterialButton btnPredict,
      @NonNull CardView cardFather, @NonNull CardView cardMother, @NonNull CardView cardResult,
      @NonNull LinearLayoutCompat containerFatherColors, @NonNull ConstraintLayout containerHeader,
      @NonNull LinearLayoutCompat containerMotherColors, @NonNull PieChart pieChart,
      @NonNull HorizontalScrollView scrollFather, @NonNull HorizontalScrollView scrollMother,
      @NonNull AppCompatTextView txtDescription, @NonNull AppCompatTextView txtFather,
      @NonNull AppCompatTextView txtMother, @NonNull AppCompatTextView txtResultTitle,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnPredict = btnPredict;
    this.cardFather = cardFather;
    this.cardMother = cardMother;
    this.cardResult = cardResult;
    this.containerFatherColors = containerFatherColors;
    this.containerHeader = containerHeader;
    this.containerMotherColors = containerMotherColors;
    this.pieChart = pieChart;
    this.scrollFather = scrollFather;
    this.scrollMother = scrollMother;
    this.txtDescription = txtDescription;
    this.txtFather = txtFather;
    this.txtMother = txtMother;
    this.txtResultTitle = txtResultTitle;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the root given to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForcastEyeColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without container layout params and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForcastEyeColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the layout's root, which bind needs,
    // rather than the parent; parent may still shape its layout params.
    View root = inflater.inflate(R.layout.activity_forcast_eye_color, parent, false);
    // Attaching is done manually after inflating; attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same checks as one handed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityForcastEyeColorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // Any break jumps past the return to the code after this block, with id left at the failing
    // lookup's ID. Example: btnBackward and btnPredict are found and cardFather is absent, so id
    // is R.id.cardFather and the thirteen remaining lookups are skipped.
    missingId: {
      id = R.id.btnBackward;
      // findChildViewById searches rootView's descendants, not rootView itself. The generic result
      // is cast at assignment, so a matching ID on a different view class throws
      // ClassCastException.
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnPredict;
      MaterialButton btnPredict = ViewBindings.findChildViewById(rootView, id);
      if (btnPredict == null) {
        break missingId;
      }

      id = R.id.cardFather;
      CardView cardFather = ViewBindings.findChildViewById(rootView, id);
      if (cardFather == null) {
        break missingId;
      }

      id = R.id.cardMother;
      CardView cardMother = ViewBindings.findChildViewById(rootView, id);
      if (cardMother == null) {
        break missingId;
      }

      id = R.id.cardResult;
      CardView cardResult = ViewBindings.findChildViewById(rootView, id);
      if (cardResult == null) {
        break missingId;
      }

      id = R.id.containerFatherColors;
      LinearLayoutCompat containerFatherColors = ViewBindings.findChildViewById(rootView, id);
      if (containerFatherColors == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.containerMotherColors;
      LinearLayoutCompat containerMotherColors = ViewBindings.findChildViewById(rootView, id);
      if (containerMotherColors == null) {
        break missingId;
      }

      id = R.id.pieChart;
      // Same rule for the chart: a view with this ID that is not a PieChart fails here.
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.scrollFather;
      HorizontalScrollView scrollFather = ViewBindings.findChildViewById(rootView, id);
      if (scrollFather == null) {
        break missingId;
      }

      id = R.id.scrollMother;
      HorizontalScrollView scrollMother = ViewBindings.findChildViewById(rootView, id);
      if (scrollMother == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtFather;
      AppCompatTextView txtFather = ViewBindings.findChildViewById(rootView, id);
      if (txtFather == null) {
        break missingId;
      }

      id = R.id.txtMother;
      AppCompatTextView txtMother = ViewBindings.findChildViewById(rootView, id);
      if (txtMother == null) {
        break missingId;
      }

      id = R.id.txtResultTitle;
      AppCompatTextView txtResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtResultTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires rootView to be a ConstraintLayout; another root type throws ClassCastException
      // even after every child was found.
      return new ActivityForcastEyeColorBinding((ConstraintLayout) rootView, btnBackward, btnPredict,
          cardFather, cardMother, cardResult, containerFatherColors, containerHeader,
          containerMotherColors, pieChart, scrollFather, scrollMother, txtDescription, txtFather,
          txtMother, txtResultTitle, txtTitle);
    }
    // Yields a name such as "ir.fenlaro.bardari:id/pieChart" for the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means callers never receive a binding with some views absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
