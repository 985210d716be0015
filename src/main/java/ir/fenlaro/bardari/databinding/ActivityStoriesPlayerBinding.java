/*
 * Gives typed access to the activity_stories_player layout. The views are a back button, five
 * image buttons for playback control, a background image, a seek bar, a SpinKitView from the
 * spinkit library, the app's own StarryView, and three text views. inflate creates the tree from
 * the layout and hands the root to bind. bind resolves all thirteen children by id and returns
 * them, with the root, as final fields. A player screen can wire its controls and time labels
 * through these fields without looking anything up again. A missing child makes bind throw, so no
 * field of a returned binding is null.
 */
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

/**
 * Holds one reference per view, set once in the constructor; getRoot returns the root typed as
 * ConstraintLayout.
 */
public final class ActivityStoriesPlayerBinding implements ViewBinding {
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
     * Private, so instances come only from bind after every lookup has passed. The thirteen child
     * arguments follow the same order as the lookups.
     */
    private ActivityStoriesPlayerBinding(@NonNull ConstraintLayout rootView,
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
    public static ActivityStoriesPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the returned root is detached and has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStoriesPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root itself. The parent, if any, only supplies layout
        // params, and attaching is the separate step below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_stories_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStoriesPlayerBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id kept for the error message.
        int id;
        // Each step records the id before searching, so after any break the id names exactly the
        // view that could not be found.
        missingId: {
            id = R.id.btnBackward;
            AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
            if (btnBackward == null) {
                break missingId;
            }

            id = R.id.btnForwardMusic10Second;
            // findChildViewById is generic, so assigning its result to a typed variable casts it.
            // If the id belonged to a view of another class, this line would throw
            // ClassCastException instead of breaking to the error below.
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

            id = R.id.seekBar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.spinKit;
            // Resolved like the platform views; only the declared type differs.
            SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
            if (spinKit == null) {
                break missingId;
            }

            id = R.id.starryView;
            // StarryView is the app's own view class, and here it is only required to exist under
            // this id with that type.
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

            // The root must be a ConstraintLayout for this cast to succeed; any other type throws
            // ClassCastException after all thirteen lookups.
            return new ActivityStoriesPlayerBinding((ConstraintLayout) rootView, btnBackward,
                    btnForwardMusic10Second, btnPlayPauseControl, btnReplyMusic10Second,
                    btnSkipNextMusic, btnSkipPreviousMusic, imageBackgroundBanner, seekBar, spinKit,
                    starryView, txtItemTitle, txtMediaCurrentTime, txtMediaDuration);
        }
        // Reached only by a break. For example, if every view up to seekBar is found but spinKit
        // is not, the message names spinKit, and starryView and the three text views are never
        // searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
