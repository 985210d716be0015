/*
 * Binds the period-cycle feed layout to typed view references. inflate expands
 * R.layout.layout_period_cycle_feed, optionally adds it to a parent, and hands the root to bind.
 * bind looks up fourteen descendants by ID in a fixed order and takes the root itself as the card.
 * It builds an instance only when every lookup succeeds; otherwise it throws, naming the first ID
 * it could not find. The resulting object only holds final references, so callers read its public
 * fields while the view tree is alive and use getRoot to place the card on screen.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.fenlaro.bardari.R;
import ir.fenlaro.bardari.views.PeriodCycleView;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance exists.
 */
public final class LayoutPeriodCycleFeedBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to CardView in bind; a layout whose root is another type fails
   * there with ClassCastException before any instance is built.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final MaterialButton btnPeriodStart;

  @NonNull
  public final AppCompatImageView imgPeriodCycleInfo;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of looking up a
   * child; changing this card changes the view getRoot returns.
   */
  @NonNull
  public final CardView periodCycleCard;

  @NonNull
  public final LinearLayoutCompat periodCycleContent;

  @NonNull
  public final PeriodCycleView periodCycleView;

  @NonNull
  public final LinearLayoutCompat periodDatesContainer;

  @NonNull
  public final LinearLayoutCompat periodLegendContainer;

  @NonNull
  public final AppCompatTextView tvDateFertileStart;

  @NonNull
  public final AppCompatTextView tvDateLmp;

  @NonNull
  public final AppCompatTextView tvDateNextPeriod;

  @NonNull
  public final AppCompatTextView tvDateOvulation;

  @NonNull
  public final AppCompatTextView tvPeriodCenterStatus;

  @NonNull
  public final AppCompatTextView tvPeriodCycleEmpty;

  @NonNull
  public final AppCompatTextView tvPeriodCycleTitle;

  private LayoutPeriodCycleFeedBinding(@NonNull CardView rootView,
      @NonNull LinearLayout actionsContainer, @NonNull MaterialButton btnPeriodStart,
      @NonNull AppCompatImageView imgPeriodCycleInfo, @NonNull CardView periodCycleCard,
      @NonNull LinearLayoutCompat periodCycleContent, @NonNull PeriodCycleView periodCycleView,
      @NonNull LinearLayoutCompat periodDatesContainer,
      @NonNull LinearLayoutCompat periodLegendContainer, @NonNull AppCompatTextView tvDateFertileStart,
      @NonNull AppCompatTextView tvDateLmp, @NonNull AppCompatTextView tvDateNextPeriod,
      @NonNull AppCompatTextView tvDateOvulation, @NonNull AppCompatTextView tvPeriodCenterStatus,
      @NonNull AppCompatTextView tvPeriodCycleEmpty, @NonNull AppCompatTextView tvPeriodCycleTitle) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.btnPeriodStart = btnPeriodStart;
    this.imgPeriodCycleInfo = imgPeriodCycleInfo;
    this.periodCycleCard = periodCycleCard;
    this.periodCycleContent = periodCycleContent;
    this.periodCycleView = periodCycleView;
    this.periodDatesContainer = periodDatesContainer;
    this.periodLegendContainer = periodLegendContainer;
    this.tvDateFertileStart = tvDateFertileStart;
    this.tvDateLmp = tvDateLmp;
    this.tvDateNextPeriod = tvDateNextPeriod;
    this.tvDateOvulation = tvDateOvulation;
    this.tvPeriodCenterStatus = tvPeriodCenterStatus;
    this.tvPeriodCycleEmpty = tvPeriodCycleEmpty;
    this.tvPeriodCycleTitle = tvPeriodCycleTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPeriodCycleFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPeriodCycleFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only supplies layout parameters. Attaching is
    // done below by hand because inflate returns the parent, not the inflated root, when it
    // attaches, and bind needs the root.
    View root = inflater.inflate(R.layout.layout_period_cycle_feed, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPeriodCycleFeedBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it still names the view that was not
    // found.
    int id;
    // Each lookup searches rootView's descendants; the first null result leaves this block,
    // skipping the constructor and reaching the throw below.
    missingId: {
      id = R.id.actionsContainer;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.btnPeriodStart;
      MaterialButton btnPeriodStart = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodStart == null) {
        break missingId;
      }

      id = R.id.imgPeriodCycleInfo;
      AppCompatImageView imgPeriodCycleInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgPeriodCycleInfo == null) {
        break missingId;
      }

      // The card is the root itself, so there is no lookup or null check here; the cast throws
      // ClassCastException if the root is not a CardView.
      CardView periodCycleCard = (CardView) rootView;

      id = R.id.periodCycleContent;
      LinearLayoutCompat periodCycleContent = ViewBindings.findChildViewById(rootView, id);
      if (periodCycleContent == null) {
        break missingId;
      }

      id = R.id.periodCycleView;
      PeriodCycleView periodCycleView = ViewBindings.findChildViewById(rootView, id);
      if (periodCycleView == null) {
        break missingId;
      }

      id = R.id.periodDatesContainer;
      LinearLayoutCompat periodDatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (periodDatesContainer == null) {
        break missingId;
      }

      id = R.id.periodLegendContainer;
      LinearLayoutCompat periodLegendContainer = ViewBindings.findChildViewById(rootView, id);
      if (periodLegendContainer == null) {
        break missingId;
      }

      id = R.id.tvDateFertileStart;
      AppCompatTextView tvDateFertileStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDateFertileStart == null) {
        break missingId;
      }

      id = R.id.tvDateLmp;
      AppCompatTextView tvDateLmp = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLmp == null) {
        break missingId;
      }

      id = R.id.tvDateNextPeriod;
      AppCompatTextView tvDateNextPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvDateNextPeriod == null) {
        break missingId;
      }

      id = R.id.tvDateOvulation;
      AppCompatTextView tvDateOvulation = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOvulation == null) {
        break missingId;
      }

      id = R.id.tvPeriodCenterStatus;
      AppCompatTextView tvPeriodCenterStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodCenterStatus == null) {
        break missingId;
      }

      id = R.id.tvPeriodCycleEmpty;
      AppCompatTextView tvPeriodCycleEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodCycleEmpty == null) {
        break missingId;
      }

      id = R.id.tvPeriodCycleTitle;
      AppCompatTextView tvPeriodCycleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodCycleTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views, which is what makes every field
      // non-null.
      return new LayoutPeriodCycleFeedBinding((CardView) rootView, actionsContainer, btnPeriodStart,
          imgPeriodCycleInfo, periodCycleCard, periodCycleContent, periodCycleView,
          periodDatesContainer, periodLegendContainer, tvDateFertileStart, tvDateLmp,
          tvDateNextPeriod, tvDateOvulation, tvPeriodCenterStatus, tvPeriodCycleEmpty,
          tvPeriodCycleTitle);
    }
    // Worked case: if tvDateLmp is absent but the eight views looked up before it exist, id still
    // equals R.id.tvDateLmp here. The message then ends with its full resource name in
    // package:id/tvDateLmp form. The views after it are never checked, so only the first missing
    // one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
