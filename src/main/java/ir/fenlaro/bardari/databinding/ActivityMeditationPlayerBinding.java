package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import ir.fenlaro.bardari.R;
import ir.fenlaro.bardari.views.StarryView;

public final class ActivityMeditationPlayerBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final AppCompatImageButton btnForwardMusic10Second;

  @NonNull
  public final AppCompatImageButton btnPlayPauseControl;

  @NonNull
  public final AppCompatImageButton btnReplyMusic10Second;

  @NonNull
  public final AppCompatImageButton btnSkipNextMusic;

  @NonNull
  public final AppCompatImageButton btnSkipPreviousMusic;

  @NonNull
  public final AppCompatImageView imageBackgroundBanner;

  @NonNull
  public final AppCompatSeekBar seekBar;

  /**
   * SpinKitView comes from the spinkit library and StarryView from the app's views package; bind
   * finds them by id only, so the layout must declare them with these classes or the typed
   * assignment throws ClassCastException.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final StarryView starryView;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  @NonNull
  public final AppCompatTextView txtMediaCurrentTime;

  @NonNull
  public final AppCompatTextView txtMediaDuration;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after its
   * lookup returned non-null.
   */
  private ActivityMeditationPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward,
      @NonNull AppCompatImageButton btnForwardMusic10Second,
      @NonNull AppCompatImageButton btnPlayPauseControl,
      @NonNull AppCompatImageButton btnReplyMusic10Second,
      @NonNull AppCompatImageButton btnSkipNextMusic,
      @NonNull AppCompatImageButton btnSkipPreviousMusic,
      @NonNull AppCompatImageView imageBackgroundBanner, @NonNull AppCompatSeekBar seekBar,
      @NonNull SpinKitView spinKit, @NonNull StarryView starryView,
      @NonNull AppCompatTextView txtItemTitle, @NonNull AppCompatTextView txtMediaCurrentTime,
      @NonNull AppCompatTextView txtMediaDuration) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnForwardMusic10Second = btnForwardMusic10Second;
    this.btnPlayPauseControl = btnPlayPauseControl;
    this.btnReplyMusic10Second = btnReplyMusic10Second;
    this.btnSkipNextMusic = btnSkipNextMusic;
    this.btnSkipPreviousMusic = btnSkipPreviousMusic;
    this.imageBackgroundBanner = imageBackgroundBanner;
    this.seekBar = seekBar;
    this.spinKit = spinKit;
    this.starryView = starryView;
    this.txtItemTitle = txtItemTitle;
    this.txtMediaCurrentTime = txtMediaCurrentTime;
    this.txtMediaDuration = txtMediaDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeditationPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: the result is detached, and its root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag says; the parent, if any, only shapes the
    // layout parameters, and the explicit addView below does the attaching, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_meditation_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeditationPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every lookup first records its id, then breaks on null, so the code after the
    // block runs only on failure and sees the id that failed.
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnForwardMusic10Second;
      AppCompatImageButton btnForwardMusic10Second = ViewBindings.findChildViewById(rootView, id);
      if (btnForwardMusic10Second == null) {
        break missingId;
      }

      id = R.id.btnPlayPauseControl;
      AppCompatImageButton btnPlayPauseControl = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPauseControl == null) {
        break missingId;
      }

      id = R.id.btnReplyMusic10Second;
      AppCompatImageButton btnReplyMusic10Second = ViewBindings.findChildViewById(rootView, id);
      if (btnReplyMusic10Second == null) {
        break missingId;
      }

      id = R.id.btnSkipNextMusic;
      AppCompatImageButton btnSkipNextMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipNextMusic == null) {
        break missingId;
      }

      id = R.id.btnSkipPreviousMusic;
      AppCompatImageButton btnSkipPreviousMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipPreviousMusic == null) {
        break missingId;
      }

      id = R.id.imageBackgroundBanner;
      AppCompatImageView imageBackgroundBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundBanner == null) {
        break missingId;
      }

      // Example: if the six buttons and the banner image resolve but seekBar does not, id is
      // R.id.seekBar when the break fires, and the later lookups are never attempted.
      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.starryView;
      StarryView starryView = ViewBindings.findChildViewById(rootView, id);
      if (starryView == null) {
        break missingId;
      }

      id = R.id.txtItemTitle;
      AppCompatTextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      id = R.id.txtMediaCurrentTime;
      AppCompatTextView txtMediaCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (txtMediaCurrentTime == null) {
        break missingId;
      }

      id = R.id.txtMediaDuration;
      AppCompatTextView txtMediaDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtMediaDuration == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the arguments must follow the
      // constructor's parameter order, since five of them share the type AppCompatImageButton and
      // a swap would still compile.
      return new ActivityMeditationPlayerBinding((ConstraintLayout) rootView, btnBackward,
          btnForwardMusic10Second, btnPlayPauseControl, btnReplyMusic10Second, btnSkipNextMusic,
          btnSkipPreviousMusic, imageBackgroundBanner, seekBar, spinKit, starryView, txtItemTitle,
          txtMediaCurrentTime, txtMediaDuration);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
