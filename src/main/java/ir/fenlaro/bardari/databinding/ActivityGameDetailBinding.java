/*
 * Binds the game detail layout's eleven required child views, plus its root, to typed public
 * fields. inflate builds the layout from its resource and feeds the result to bind; bind can also
 * be called directly on an existing tree. Lookups run in a fixed order inside bind and the private
 * constructor runs only when all succeed, so callers can use every field without null checks. If
 * any view is absent, no binding is produced and an exception names the first absent ID.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import ir.fenlaro.bardari.R;

public final class ActivityGameDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so it is reached only through that ViewBinding method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final CardView cardMedia;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final AppCompatImageView imgGame;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtGameDescription;

  @NonNull
  public final AppCompatTextView txtGameName;

  @NonNull
  public final AppCompatTextView txtInstructions;

  @NonNull
  public final AppCompatTextView txtInstructionsTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Player widget from the cn.jzvd library; this class only locates it and leaves playback setup
   * to the caller.
   */
  @NonNull
  public final JzvdStd videoView;

  /**
   * Reached only from bind; it copies each already-checked reference into its final field.
   */
  private ActivityGameDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull CardView cardMedia,
      @NonNull ConstraintLayout containerHeader, @NonNull AppCompatImageView imgGame,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView txtGameDescription,
      @NonNull AppCompatTextView txtGameName, @NonNull AppCompatTextView txtInstructions,
      @NonNull AppCompatTextView txtInstructionsTitle, @NonNull AppCompatTextView txtTitle,
      @NonNull JzvdStd videoView) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.cardMedia = cardMedia;
    this.containerHeader = containerHeader;
    this.imgGame = imgGame;
    this.scrollView = scrollView;
    this.txtGameDescription = txtGameDescription;
    this.txtGameName = txtGameName;
    this.txtInstructions = txtInstructions;
    this.txtInstructionsTitle = txtInstructionsTitle;
    this.txtTitle = txtTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of parent, while a non-null
    // parent still lends its layout params.
    View root = inflater.inflate(R.layout.activity_game_detail, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, so that
    // combination must not be used.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // A break from any check lands after this block, where id is still the ID of the lookup that
    // failed. Example: if imgGame and txtTitle are both absent, the imgGame check breaks first
    // with id equal to R.id.imgGame, so txtTitle is never looked up or reported.
    missingId: {
      id = R.id.btnBackward;
      // A child whose ID matches but whose class differs fails at this assignment with
      // ClassCastException, since the generic lookup result is cast to the declared type.
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.cardMedia;
      CardView cardMedia = ViewBindings.findChildViewById(rootView, id);
      if (cardMedia == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.imgGame;
      AppCompatImageView imgGame = ViewBindings.findChildViewById(rootView, id);
      if (imgGame == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtGameDescription;
      AppCompatTextView txtGameDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtGameDescription == null) {
        break missingId;
      }

      id = R.id.txtGameName;
      AppCompatTextView txtGameName = ViewBindings.findChildViewById(rootView, id);
      if (txtGameName == null) {
        break missingId;
      }

      id = R.id.txtInstructions;
      AppCompatTextView txtInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructions == null) {
        break missingId;
      }

      id = R.id.txtInstructionsTitle;
      AppCompatTextView txtInstructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructionsTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      JzvdStd videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Casting rootView demands a ConstraintLayout root; another root type fails here even though
      // all lookups passed.
      return new ActivityGameDetailBinding((ConstraintLayout) rootView, btnBackward, cardMedia,
          containerHeader, imgGame, scrollView, txtGameDescription, txtGameName, txtInstructions,
          txtInstructionsTitle, txtTitle, videoView);
    }
    // Produces e.g. "ir.fenlaro.bardari:id/imgGame" and appends it to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
