/*
 * Binds the doctor_comment_item_row layout, a CardView row with a doctor's avatar, name,
 * specialization, comment date and comment text. The row also holds a voice player made of a
 * play/pause button, a progress bar and a duration label inside a container. inflate creates the
 * row, adds it to a parent only if asked, and passes it to bind. bind looks up nine children by id
 * and builds the binding only when every one exists. The voice views are required like the others,
 * so a layout without them fails in bind whatever data the row would show.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

public final class DoctorCommentItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as ImageButton; this class sets no icon or listener on it.
   */
  @NonNull
  public final ImageButton btnPlayPauseVoice;

  @NonNull
  public final ShapeableImageView imgDoctorAvatar;

  /**
   * Stored as a plain ProgressBar; its range and progress are left to the code holding the
   * binding.
   */
  @NonNull
  public final ProgressBar progressVoice;

  @NonNull
  public final TextView txtDoctorCommentDate;

  @NonNull
  public final TextView txtDoctorCommentText;

  @NonNull
  public final TextView txtDoctorName;

  @NonNull
  public final TextView txtDoctorSpecialization;

  @NonNull
  public final TextView txtVoiceDuration;

  /**
   * Typed as LinearLayout and searched last, so it is looked for only after the other eight views
   * were found.
   */
  @NonNull
  public final LinearLayout voicePlayerContainer;

  private DoctorCommentItemRowBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnPlayPauseVoice, @NonNull ShapeableImageView imgDoctorAvatar,
      @NonNull ProgressBar progressVoice, @NonNull TextView txtDoctorCommentDate,
      @NonNull TextView txtDoctorCommentText, @NonNull TextView txtDoctorName,
      @NonNull TextView txtDoctorSpecialization, @NonNull TextView txtVoiceDuration,
      @NonNull LinearLayout voicePlayerContainer) {
    this.rootView = rootView;
    this.btnPlayPauseVoice = btnPlayPauseVoice;
    this.imgDoctorAvatar = imgDoctorAvatar;
    this.progressVoice = progressVoice;
    this.txtDoctorCommentDate = txtDoctorCommentDate;
    this.txtDoctorCommentText = txtDoctorCommentText;
    this.txtDoctorName = txtDoctorName;
    this.txtDoctorSpecialization = txtDoctorSpecialization;
    this.txtVoiceDuration = txtVoiceDuration;
    this.voicePlayerContainer = voicePlayerContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DoctorCommentItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoctorCommentItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here lets the row's layout params be built for that container while
    // inflate leaves it detached. addView below runs only when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.doctor_comment_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoctorCommentItemRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id and stop at the first miss. Example: if both
    // progressVoice and txtVoiceDuration are missing, id holds R.id.progressVoice at the break,
    // and only that id appears in the message.
    missingId: {
      id = R.id.btnPlayPauseVoice;
      ImageButton btnPlayPauseVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPauseVoice == null) {
        break missingId;
      }

      id = R.id.imgDoctorAvatar;
      ShapeableImageView imgDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.progressVoice;
      ProgressBar progressVoice = ViewBindings.findChildViewById(rootView, id);
      if (progressVoice == null) {
        break missingId;
      }

      id = R.id.txtDoctorCommentDate;
      TextView txtDoctorCommentDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorCommentDate == null) {
        break missingId;
      }

      id = R.id.txtDoctorCommentText;
      TextView txtDoctorCommentText = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorCommentText == null) {
        break missingId;
      }

      id = R.id.txtDoctorName;
      TextView txtDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorName == null) {
        break missingId;
      }

      id = R.id.txtDoctorSpecialization;
      TextView txtDoctorSpecialization = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorSpecialization == null) {
        break missingId;
      }

      id = R.id.txtVoiceDuration;
      TextView txtVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtVoiceDuration == null) {
        break missingId;
      }

      id = R.id.voicePlayerContainer;
      LinearLayout voicePlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerContainer == null) {
        break missingId;
      }

      // Built only when all nine views were found; the cast throws ClassCastException if the row's
      // root is not a CardView.
      return new DoctorCommentItemRowBinding((CardView) rootView, btnPlayPauseVoice, imgDoctorAvatar,
          progressVoice, txtDoctorCommentDate, txtDoctorCommentText, txtDoctorName,
          txtDoctorSpecialization, txtVoiceDuration, voicePlayerContainer);
    }
    // Converts the int id recorded before the failed lookup into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
