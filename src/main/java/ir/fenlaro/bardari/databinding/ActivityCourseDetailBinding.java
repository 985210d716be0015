/*
 * Binds the views of the activity_course_detail layout to typed final fields, so callers reach
 * them without their own id lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds all thirty-three required children by id, in one fixed order, and only
 * then calls the private constructor, which just stores what bind found. If any child is absent,
 * bind throws a NullPointerException naming the first missing id instead of returning a partial
 * binding, so every field of a returned instance refers to a view in that one tree. getRoot
 * returns the ConstraintLayout at the top of it.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

public final class ActivityCourseDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed ConstraintLayout because bind casts
   * the view it was given to that type before calling the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  /**
   * This is a LinearLayoutCompat, not a button class; the field type has to match the element in
   * the layout, because bind assigns the found view to this type and a mismatch fails there with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat btnExpandContent;

  @NonNull
  public final MaterialButton btnPurchaseCourse;

  @NonNull
  public final MaterialCardView cardContent;

  @NonNull
  public final MaterialCardView cardCourseMeta;

  @NonNull
  public final MaterialCardView cardDoctor;

  @NonNull
  public final MaterialCardView cardFiles;

  @NonNull
  public final MaterialCardView cardMedia;

  @NonNull
  public final MaterialCardView cardRelatedCourses;

  @NonNull
  public final LinearLayout containerHeader;

  @NonNull
  public final AppCompatImageView icExpandArrow;

  @NonNull
  public final ShapeableImageView imgCourseBanner;

  @NonNull
  public final ShapeableImageView imgDoctorAvatar;

  @NonNull
  public final LinearLayoutCompat layoutMediaBadges;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerFiles;

  @NonNull
  public final RecyclerView recyclerRelatedCourses;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvCourseBrief;

  @NonNull
  public final AppCompatTextView tvCourseContent;

  @NonNull
  public final AppCompatTextView tvCourseDate;

  @NonNull
  public final AppCompatTextView tvCoursePrice;

  @NonNull
  public final AppCompatTextView tvCourseTitle;

  @NonNull
  public final AppCompatTextView tvDoctorName;

  @NonNull
  public final AppCompatTextView tvDoctorSpecialization;

  @NonNull
  public final AppCompatTextView tvExpandText;

  @NonNull
  public final AppCompatTextView tvMetaDuration;

  @NonNull
  public final AppCompatTextView tvMetaLanguage;

  @NonNull
  public final AppCompatTextView tvMetaLessons;

  @NonNull
  public final AppCompatTextView tvMetaLevel;

  @NonNull
  public final AppCompatTextView tvMetaSubscribers;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Like the other fields, this only references the JzvdStd view from the cn.jzvd library; the
   * binding does no player setup or release, so that is left to the code holding the binding.
   */
  @NonNull
  public final JzvdStd videoView;

  /**
   * Private, so only bind can create an instance, and only after every argument has been found.
   * Many parameters share a type (nine AppCompatTextView, six MaterialCardView), so a swap between
   * this list and the argument list in bind would still compile but store the wrong view.
   */
  private ActivityCourseDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull LinearLayoutCompat btnExpandContent,
      @NonNull MaterialButton btnPurchaseCourse, @NonNull MaterialCardView cardContent,
      @NonNull MaterialCardView cardCourseMeta, @NonNull MaterialCardView cardDoctor,
      @NonNull MaterialCardView cardFiles, @NonNull MaterialCardView cardMedia,
      @NonNull MaterialCardView cardRelatedCourses, @NonNull LinearLayout containerHeader,
      @NonNull AppCompatImageView icExpandArrow, @NonNull ShapeableImageView imgCourseBanner,
      @NonNull ShapeableImageView imgDoctorAvatar, @NonNull LinearLayoutCompat layoutMediaBadges,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerFiles,
      @NonNull RecyclerView recyclerRelatedCourses, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView tvCourseBrief, @NonNull AppCompatTextView tvCourseContent,
      @NonNull AppCompatTextView tvCourseDate, @NonNull AppCompatTextView tvCoursePrice,
      @NonNull AppCompatTextView tvCourseTitle, @NonNull AppCompatTextView tvDoctorName,
      @NonNull AppCompatTextView tvDoctorSpecialization, @NonNull AppCompatTextView tvExpandText,
      @NonNull AppCompatTextView tvMetaDuration, @NonNull AppCompatTextView tvMetaLanguage,
      @NonNull AppCompatTextView tvMetaLessons, @NonNull AppCompatTextView tvMetaLevel,
      @NonNull AppCompatTextView tvMetaSubscribers, @NonNull AppCompatTextView txtTitle,
      @NonNull JzvdStd videoView) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnExpandContent = btnExpandContent;
    this.btnPurchaseCourse = btnPurchaseCourse;
    this.cardContent = cardContent;
    this.cardCourseMeta = cardCourseMeta;
    this.cardDoctor = cardDoctor;
    this.cardFiles = cardFiles;
    this.cardMedia = cardMedia;
    this.cardRelatedCourses = cardRelatedCourses;
    this.containerHeader = containerHeader;
    this.icExpandArrow = icExpandArrow;
    this.imgCourseBanner = imgCourseBanner;
    this.imgDoctorAvatar = imgDoctorAvatar;
    this.layoutMediaBadges = layoutMediaBadges;
    this.progressBar = progressBar;
    this.recyclerFiles = recyclerFiles;
    this.recyclerRelatedCourses = recyclerRelatedCourses;
    this.scrollView = scrollView;
    this.tvCourseBrief = tvCourseBrief;
    this.tvCourseContent = tvCourseContent;
    this.tvCourseDate = tvCourseDate;
    this.tvCoursePrice = tvCoursePrice;
    this.tvCourseTitle = tvCourseTitle;
    this.tvDoctorName = tvDoctorName;
    this.tvDoctorSpecialization = tvDoctorSpecialization;
    this.tvExpandText = tvExpandText;
    this.tvMetaDuration = tvMetaDuration;
    this.tvMetaLanguage = tvMetaLanguage;
    this.tvMetaLessons = tvMetaLessons;
    this.tvMetaLevel = tvMetaLevel;
    this.tvMetaSubscribers = tvMetaSubscribers;
    this.txtTitle = txtTitle;
    this.videoView = videoView;
  }

  /**
   * Returns the same view object that was given to bind, on every call, not a new or copied view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no parent to build LayoutParams from the root element's
   * layout_ attributes, and nothing is attached.
   */
  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams of the parent's type; attachToRoot
    // stays false because with true LayoutInflater returns the parent, while bind needs the layout
    // root itself.
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    // Precondition: attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any root view, not only one from inflate; ViewBindings.findChildViewById searches the
   * descendants of rootView for each id. The cast of rootView to ConstraintLayout comes only after
   * all lookups succeed, so a root of another type fails with ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block with its id.
    int id;
    // Every break jumps past the return straight to the lines after the block; the block can end
    // no other way, because its last statement is a return.
    missingId: {
      // The lookup order decides which id the error reports: if both btnBackward and videoView
      // were absent, only btnBackward would be named.
      id = R.id.btnBackward;
      // findChildViewById is generic, so the cast to AppCompatButton happens at this assignment; a
      // view of some other class under this id throws ClassCastException here rather than counting
      // as missing.
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnExpandContent;
      LinearLayoutCompat btnExpandContent = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandContent == null) {
        break missingId;
      }

      id = R.id.btnPurchaseCourse;
      MaterialButton btnPurchaseCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseCourse == null) {
        break missingId;
      }

      id = R.id.cardContent;
      MaterialCardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.cardCourseMeta;
      MaterialCardView cardCourseMeta = ViewBindings.findChildViewById(rootView, id);
      if (cardCourseMeta == null) {
        break missingId;
      }

      id = R.id.cardDoctor;
      MaterialCardView cardDoctor = ViewBindings.findChildViewById(rootView, id);
      if (cardDoctor == null) {
        break missingId;
      }

      id = R.id.cardFiles;
      MaterialCardView cardFiles = ViewBindings.findChildViewById(rootView, id);
      if (cardFiles == null) {
        break missingId;
      }

      id = R.id.cardMedia;
      MaterialCardView cardMedia = ViewBindings.findChildViewById(rootView, id);
      if (cardMedia == null) {
        break missingId;
      }

      id = R.id.cardRelatedCourses;
      MaterialCardView cardRelatedCourses = ViewBindings.findChildViewById(rootView, id);
      if (cardRelatedCourses == null) {
        break missingId;
      }

      // The id here is container_header while the field is containerHeader; the lookup follows the
      // layout id, so renaming either side means changing this line.
      id = R.id.container_header;
      LinearLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.icExpandArrow;
      AppCompatImageView icExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (icExpandArrow == null) {
        break missingId;
      }

      id = R.id.imgCourseBanner;
      ShapeableImageView imgCourseBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgCourseBanner == null) {
        break missingId;
      }

      id = R.id.imgDoctorAvatar;
      ShapeableImageView imgDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.layoutMediaBadges;
      LinearLayoutCompat layoutMediaBadges = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaBadges == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerFiles;
      RecyclerView recyclerFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFiles == null) {
        break missingId;
      }

      id = R.id.recyclerRelatedCourses;
      RecyclerView recyclerRelatedCourses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRelatedCourses == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvCourseBrief;
      AppCompatTextView tvCourseBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseBrief == null) {
        break missingId;
      }

      id = R.id.tvCourseContent;
      AppCompatTextView tvCourseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseContent == null) {
        break missingId;
      }

      id = R.id.tvCourseDate;
      AppCompatTextView tvCourseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseDate == null) {
        break missingId;
      }

      id = R.id.tvCoursePrice;
      AppCompatTextView tvCoursePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursePrice == null) {
        break missingId;
      }

      id = R.id.tvCourseTitle;
      AppCompatTextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tvDoctorName;
      AppCompatTextView tvDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorName == null) {
        break missingId;
      }

      id = R.id.tvDoctorSpecialization;
      AppCompatTextView tvDoctorSpecialization = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorSpecialization == null) {
        break missingId;
      }

      id = R.id.tvExpandText;
      AppCompatTextView tvExpandText = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandText == null) {
        break missingId;
      }

      id = R.id.tvMetaDuration;
      AppCompatTextView tvMetaDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaDuration == null) {
        break missingId;
      }

      id = R.id.tvMetaLanguage;
      AppCompatTextView tvMetaLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaLanguage == null) {
        break missingId;
      }

      id = R.id.tvMetaLessons;
      AppCompatTextView tvMetaLessons = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaLessons == null) {
        break missingId;
      }

      id = R.id.tvMetaLevel;
      AppCompatTextView tvMetaLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaLevel == null) {
        break missingId;
      }

      id = R.id.tvMetaSubscribers;
      AppCompatTextView tvMetaSubscribers = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaSubscribers == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Last lookup; once it passes, every local is non-null and the constructor can be called.
      id = R.id.videoView;
      JzvdStd videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Arguments go positionally, in the same order as the constructor parameters.
      return new ActivityCourseDetailBinding((ConstraintLayout) rootView, btnBackward,
          btnExpandContent, btnPurchaseCourse, cardContent, cardCourseMeta, cardDoctor, cardFiles,
          cardMedia, cardRelatedCourses, containerHeader, icExpandArrow, imgCourseBanner,
          imgDoctorAvatar, layoutMediaBadges, progressBar, recyclerFiles, recyclerRelatedCourses,
          scrollView, tvCourseBrief, tvCourseContent, tvCourseDate, tvCoursePrice, tvCourseTitle,
          tvDoctorName, tvDoctorSpecialization, tvExpandText, tvMetaDuration, tvMetaLanguage,
          tvMetaLessons, tvMetaLevel, tvMetaSubscribers, txtTitle, videoView);
    }
    // getResourceName gives the full "package:type/entry" form. For example, if progressBar is the
    // first view missing, the name is "ir.fenlaro.bardari:id/progressBar".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return type true, so callers of bind
    // or inflate never need a null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
