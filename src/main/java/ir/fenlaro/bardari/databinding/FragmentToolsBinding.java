/*
 * Builds a typed view holder for the fragment_tools layout, whose root is a ScrollView, and
 * exposes 94 child views as public final fields plus the root through getRoot. Both inflate
 * overloads end in bind: the one-argument form passes a null parent and no attach, and the
 * three-argument form inflates without attaching, adds the root to the parent itself if asked,
 * then calls bind. bind looks up each child by resource ID in one fixed sequence and stops at the
 * first ID that finds nothing, throwing an exception that names that ID. A FragmentToolsBinding is
 * therefore only constructed once every reference is present, and afterwards it holds no state
 * beyond those final references.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/**
 * Every instance comes from bind through the private constructor, so the NonNull annotations on
 * the fields hold because bind checks each lookup for null before constructing anything.
 */
public final class FragmentToolsBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView because bind casts the passed root to ScrollView; getRoot
   * is the only way out, and it returns this exact view rather than any child.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * First of 21 AppCompatTextView fields prefixed VipBadge; they share a type with the 21 title
   * fields, so the compiler cannot catch a badge and a title being swapped in the constructor's
   * parameter list or in the call that fills it.
   */
  @NonNull
  public final AppCompatTextView VipBadgeAllowedFoods;

  @NonNull
  public final AppCompatTextView VipBadgeBabyBottles;

  @NonNull
  public final AppCompatTextView VipBadgeChooseName;

  @NonNull
  public final AppCompatTextView VipBadgeCooking;

  @NonNull
  public final AppCompatTextView VipBadgeDietManager;

  @NonNull
  public final AppCompatTextView VipBadgeDoctorVisit;

  @NonNull
  public final AppCompatTextView VipBadgeEmbryoWeight;

  @NonNull
  public final AppCompatTextView VipBadgeEyeColor;

  @NonNull
  public final AppCompatTextView VipBadgeFetalKickCounter;

  @NonNull
  public final AppCompatTextView VipBadgeMeditations;

  @NonNull
  public final AppCompatTextView VipBadgeNotepad;

  @NonNull
  public final AppCompatTextView VipBadgeOfferGames;

  @NonNull
  public final AppCompatTextView VipBadgePregnancyCare;

  @NonNull
  public final AppCompatTextView VipBadgePregnancyChart;

  @NonNull
  public final AppCompatTextView VipBadgePregnancyCheckup;

  @NonNull
  public final AppCompatTextView VipBadgeSleepStories;

  @NonNull
  public final AppCompatTextView VipBadgeSoundtracks;

  @NonNull
  public final AppCompatTextView VipBadgeStore;

  @NonNull
  public final AppCompatTextView VipBadgeToolsList;

  @NonNull
  public final AppCompatTextView VipBadgeToysList;

  @NonNull
  public final AppCompatTextView VipBadgeVaccineList;

  /**
   * First of 21 CardView fields, filled from the card lookups in bind that run after all the badge
   * lookups.
   */
  @NonNull
  public final CardView cardAllowedFoods;

  @NonNull
  public final CardView cardBabyBottles;

  @NonNull
  public final CardView cardChooseName;

  @NonNull
  public final CardView cardCooking;

  @NonNull
  public final CardView cardDietManager;

  @NonNull
  public final CardView cardDoctorVisit;

  @NonNull
  public final CardView cardEmbryoWeight;

  @NonNull
  public final CardView cardEyeColor;

  @NonNull
  public final CardView cardFetalKickCounter;

  @NonNull
  public final CardView cardMeditations;

  @NonNull
  public final CardView cardNotepad;

  @NonNull
  public final CardView cardOfferGames;

  @NonNull
  public final CardView cardPregnancyCare;

  @NonNull
  public final CardView cardPregnancyChart;

  @NonNull
  public final CardView cardPregnancyCheckup;

  @NonNull
  public final CardView cardSleepStories;

  @NonNull
  public final CardView cardSoundtracks;

  @NonNull
  public final CardView cardStore;

  @NonNull
  public final CardView cardToolsList;

  @NonNull
  public final CardView cardToysList;

  /**
   * Last CardView field; badge and card names pair up by suffix, such as VipBadgeStore and
   * cardStore, but nothing in this class links one to the other.
   */
  @NonNull
  public final CardView cardVaccineList;

  /**
   * container01 through container08 are LinearLayoutCompat fields, while their lookups in bind
   * read R.id.container_01 to R.id.container_08, so searching the code for the field name will not
   * find the ID it is bound from.
   */
  @NonNull
  public final LinearLayoutCompat container01;

  @NonNull
  public final LinearLayoutCompat container02;

  @NonNull
  public final LinearLayoutCompat container03;

  @NonNull
  public final LinearLayoutCompat container04;

  @NonNull
  public final LinearLayoutCompat container05;

  @NonNull
  public final LinearLayoutCompat container06;

  @NonNull
  public final LinearLayoutCompat container07;

  @NonNull
  public final LinearLayoutCompat container08;

  /**
   * Looked up with R.id.container_header, the same underscore-versus-camelCase split as the
   * numbered containers.
   */
  @NonNull
  public final LinearLayoutCompat containerHeader;

  /**
   * First of 21 AppCompatImageView fields; their numeric suffixes run from 1 to 23 with 18 and 22
   * absent, and they are declared in string order: icon1, icon10 to icon17, icon19, icon2, icon20,
   * icon21, icon23, then icon3 to icon9.
   */
  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon10;

  @NonNull
  public final AppCompatImageView icon11;

  @NonNull
  public final AppCompatImageView icon12;

  @NonNull
  public final AppCompatImageView icon13;

  @NonNull
  public final AppCompatImageView icon14;

  @NonNull
  public final AppCompatImageView icon15;

  @NonNull
  public final AppCompatImageView icon16;

  @NonNull
  public final AppCompatImageView icon17;

  /**
   * icon19 follows icon17 directly, because no field for 18 exists; code that walks icons by
   * number has to skip 18 and 22.
   */
  @NonNull
  public final AppCompatImageView icon19;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon20;

  @NonNull
  public final AppCompatImageView icon21;

  @NonNull
  public final AppCompatImageView icon23;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final AppCompatImageView icon4;

  @NonNull
  public final AppCompatImageView icon5;

  @NonNull
  public final AppCompatImageView icon6;

  @NonNull
  public final AppCompatImageView icon7;

  @NonNull
  public final AppCompatImageView icon8;

  @NonNull
  public final AppCompatImageView icon9;

  /**
   * The only ProgressBar in the binding, typed as the platform widget rather than an AppCompat
   * one, so its lookup in bind casts to android.widget.ProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * First of 21 AppCompatTextView title fields with the same numbering and string ordering as the
   * icon fields, so titleN and iconN exist for exactly the same values of N.
   */
  @NonNull
  public final AppCompatTextView title1;

  @NonNull
  public final AppCompatTextView title10;

  @NonNull
  public final AppCompatTextView title11;

  @NonNull
  public final AppCompatTextView title12;

  @NonNull
  public final AppCompatTextView title13;

  @NonNull
  public final AppCompatTextView title14;

  @NonNull
  public final AppCompatTextView title15;

  @NonNull
  public final AppCompatTextView title16;

  @NonNull
  public final AppCompatTextView title17;

  @NonNull
  public final AppCompatTextView title19;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final AppCompatTextView title20;

  @NonNull
  public final AppCompatTextView title21;

  @NonNull
  public final AppCompatTextView title23;

  @NonNull
  public final AppCompatTextView title3;

  @NonNull
  public final AppCompatTextView title4;

  @NonNull
  public final AppCompatTextView title5;

  @NonNull
  public final AppCompatTextView title6;

  @NonNull
  public final AppCompatTextView title7;

  @NonNull
  public final AppCompatTextView title8;

  /**
   * Last declared field, ending on 9 because of the string ordering; the constructor's final
   * parameter and the last argument in bind's return both correspond to it.
   */
  @NonNull
  public final AppCompatTextView title9;

  /**
   * Private so that only bind creates instances; it takes the root plus 94 views in
   * field-declaration order, and the call at the end of bind must pass its arguments in that same
   * order. Many adjacent parameters share a type, so swapping two of them still compiles but wires
   * the wrong view to a field.
   */
  private FragmentToolsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView VipBadgeAllowedFoods,
      @NonNull AppCompatTextView VipBadgeBabyBottles,
      @NonNull AppCompatTextView VipBadgeChooseName, @NonNull AppCompatTextView VipBadgeCooking,
      @NonNull AppCompatTextView VipBadgeDietManager,
      @NonNull AppCompatTextView VipBadgeDoctorVisit,
      @NonNull AppCompatTextView VipBadgeEmbryoWeight, @NonNull AppCompatTextView VipBadgeEyeColor,
      @NonNull AppCompatTextView VipBadgeFetalKickCounter,
      @NonNull AppCompatTextView VipBadgeMeditations, @NonNull AppCompatTextView VipBadgeNotepad,
      @NonNull AppCompatTextView VipBadgeOfferGames,
      @NonNull AppCompatTextView VipBadgePregnancyCare,
      @NonNull AppCompatTextView VipBadgePregnancyChart,
      @NonNull AppCompatTextView VipBadgePregnancyCheckup,
      @NonNull AppCompatTextView VipBadgeSleepStories,
      @NonNull AppCompatTextView VipBadgeSoundtracks, @NonNull AppCompatTextView VipBadgeStore,
      @NonNull AppCompatTextView VipBadgeToolsList, @NonNull AppCompatTextView VipBadgeToysList,
      @NonNull AppCompatTextView VipBadgeVaccineList, @NonNull CardView cardAllowedFoods,
      @NonNull CardView cardBabyBottles, @NonNull CardView cardChooseName,
      @NonNull CardView cardCooking, @NonNull CardView cardDietManager,
      @NonNull CardView cardDoctorVisit, @NonNull CardView cardEmbryoWeight,
      @NonNull CardView cardEyeColor, @NonNull CardView cardFetalKickCounter,
      @NonNull CardView cardMeditations, @NonNull CardView cardNotepad,
      @NonNull CardView cardOfferGames, @NonNull CardView cardPregnancyCare,
      @NonNull CardView cardPregnancyChart, @NonNull CardView cardPregnancyCheckup,
      @NonNull CardView cardSleepStories, @NonNull CardView cardSoundtracks,
      @NonNull CardView cardStore, @NonNull CardView cardToolsList,
      @NonNull CardView cardToysList, @NonNull CardView cardVaccineList,
      @NonNull LinearLayoutCompat container01, @NonNull LinearLayoutCompat container02,
      @NonNull LinearLayoutCompat container03, @NonNull LinearLayoutCompat container04,
      @NonNull LinearLayoutCompat container05, @NonNull LinearLayoutCompat container06,
      @NonNull LinearLayoutCompat container07, @NonNull LinearLayoutCompat container08,
      @NonNull LinearLayoutCompat containerHeader, @NonNull AppCompatImageView icon1,
      @NonNull AppCompatImageView icon10, @NonNull AppCompatImageView icon11,
      @NonNull AppCompatImageView icon12, @NonNull AppCompatImageView icon13,
      @NonNull AppCompatImageView icon14, @NonNull AppCompatImageView icon15,
      @NonNull AppCompatImageView icon16, @NonNull AppCompatImageView icon17,
      @NonNull AppCompatImageView icon19, @NonNull AppCompatImageView icon2,
      @NonNull AppCompatImageView icon20, @NonNull AppCompatImageView icon21,
      @NonNull AppCompatImageView icon23, @NonNull AppCompatImageView icon3,
      @NonNull AppCompatImageView icon4, @NonNull AppCompatImageView icon5,
      @NonNull AppCompatImageView icon6, @NonNull AppCompatImageView icon7,
      @NonNull AppCompatImageView icon8, @NonNull AppCompatImageView icon9,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView title1,
      @NonNull AppCompatTextView title10, @NonNull AppCompatTextView title11,
      @NonNull AppCompatTextView title12, @NonNull AppCompatTextView title13,
      @NonNull AppCompatTextView title14, @NonNull AppCompatTextView title15,
      @NonNull AppCompatTextView title16, @NonNull AppCompatTextView title17,
      @NonNull AppCompatTextView title19, @NonNull AppCompatTextView title2,
      @NonNull AppCompatTextView title20, @NonNull AppCompatTextView title21,
      @NonNull AppCompatTextView title23, @NonNull AppCompatTextView title3,
      @NonNull AppCompatTextView title4, @NonNull AppCompatTextView title5,
      @NonNull AppCompatTextView title6, @NonNull AppCompatTextView title7,
      @NonNull AppCompatTextView title8, @NonNull AppCompatTextView title9) {
    // Plain assignments with no checks; null safety rests entirely on bind having already rejected
    // null lookups, and because every field is final each is set here once and never again.
    this.rootView = rootView;
    this.VipBadgeAllowedFoods = VipBadgeAllowedFoods;
    this.VipBadgeBabyBottles = VipBadgeBabyBottles;
    this.VipBadgeChooseName = VipBadgeChooseName;
    this.VipBadgeCooking = VipBadgeCooking;
    this.VipBadgeDietManager = VipBadgeDietManager;
    this.VipBadgeDoctorVisit = VipBadgeDoctorVisit;
    this.VipBadgeEmbryoWeight = VipBadgeEmbryoWeight;
    this.VipBadgeEyeColor = VipBadgeEyeColor;
    this.VipBadgeFetalKickCounter = VipBadgeFetalKickCounter;
    this.VipBadgeMeditations = VipBadgeMeditations;
    this.VipBadgeNotepad = VipBadgeNotepad;
    this.VipBadgeOfferGames = VipBadgeOfferGames;
    this.VipBadgePregnancyCare = VipBadgePregnancyCare;
    this.VipBadgePregnancyChart = VipBadgePregnancyChart;
    this.VipBadgePregnancyCheckup = VipBadgePregnancyCheckup;
    this.VipBadgeSleepStories = VipBadgeSleepStories;
    this.VipBadgeSoundtracks = VipBadgeSoundtracks;
    this.VipBadgeStore = VipBadgeStore;
    this.VipBadgeToolsList = VipBadgeToolsList;
    this.VipBadgeToysList = VipBadgeToysList;
    this.VipBadgeVaccineList = VipBadgeVaccineList;
    this.cardAllowedFoods = cardAllowedFoods;
    this.cardBabyBottles = cardBabyBottles;
    this.cardChooseName = cardChooseName;
    this.cardCooking = cardCooking;
    this.cardDietManager = cardDietManager;
    this.cardDoctorVisit = cardDoctorVisit;
    this.cardEmbryoWeight = cardEmbryoWeight;
    this.cardEyeColor = cardEyeColor;
    this.cardFetalKickCounter = cardFetalKickCounter;
    this.cardMeditations = cardMeditations;
    this.cardNotepad = cardNotepad;
    this.cardOfferGames = cardOfferGames;
    this.cardPregnancyCare = cardPregnancyCare;
    this.cardPregnancyChart = cardPregnancyChart;
    this.cardPregnancyCheckup = cardPregnancyCheckup;
    this.cardSleepStories = cardSleepStories;
    this.cardSoundtracks = cardSoundtracks;
    this.cardStore = cardStore;
    this.cardToolsList = cardToolsList;
    this.cardToysList = cardToysList;
    this.cardVaccineList = cardVaccineList;
    this.container01 = container01;
    this.container02 = container02;
    this.container03 = container03;
    this.container04 = container04;
    this.container05 = container05;
    this.container06 = container06;
    this.container07 = container07;
    this.container08 = container08;
    this.containerHeader = containerHeader;
    this.icon1 = icon1;
    this.icon10 = icon10;
    this.icon11 = icon11;
    this.icon12 = icon12;
    this.icon13 = icon13;
    this.icon14 = icon14;
    this.icon15 = icon15;
    this.icon16 = icon16;
    this.icon17 = icon17;
    this.icon19 = icon19;
    this.icon2 = icon2;
    this.icon20 = icon20;
    this.icon21 = icon21;
    this.icon23 = icon23;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.icon8 = icon8;
    this.icon9 = icon9;
    this.progressBar = progressBar;
    this.title1 = title1;
    this.title10 = title10;
    this.title11 = title11;
    this.title12 = title12;
    this.title13 = title13;
    this.title14 = title14;
    this.title15 = title15;
    this.title16 = title16;
    this.title17 = title17;
    this.title19 = title19;
    this.title2 = title2;
    this.title20 = title20;
    this.title21 = title21;
    this.title23 = title23;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
    this.title6 = title6;
    this.title7 = title7;
    this.title8 = title8;
    // The order of these assignments mirrors the parameter list but does not affect behavior,
    // since the constructor only stores references.
    this.title9 = title9;
  }

  /**
   * Satisfies ViewBinding by returning the stored root; narrowing the return type to ScrollView
   * lets callers use scroll methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // No lookup or check happens here; the root was fixed when bind constructed the object.
    return rootView;
  }

  /**
   * Overload for callers with no parent: it forwards null and false, so the inflated root is not
   * attached anywhere and its XML layout params are not resolved against a parent; the caller must
   * add getRoot to a container itself.
   */
  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves exactly like inflate(inflater, null, false); any exception from bind propagates
    // unchanged.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_tools and then binds. parent is only required when attachToParent is true,
   * but passing it with false still lets the inflater build layout params for the root from it.
   */
  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater.inflate returns the
    // parent rather than the inflated root, and bind would then search and cast the wrong view;
    // attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required child is absent the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * Requires rootView to be the root of a fragment_tools hierarchy and to be a ScrollView. All 94
   * lookups run first and the ScrollView cast happens only in the final return, so a wrong root
   * type shows up as ClassCastException only if every ID was found; otherwise the absent-view
   * exception is thrown first.
   */
  @NonNull
  public static FragmentToolsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and overwritten before each lookup, so after a break it
    // still holds the ID of the lookup that failed, which the code after the block turns into the
    // exception message.
    int id;
    // Labeled block used as a single failure exit: each null check breaks out of it, and success
    // leaves through the return inside, so control reaches the lines after the block only when a
    // lookup has failed.
    missingId: {
      // Each step sets id, searches rootView's children and their descendants for it, and breaks
      // on null. The result is cast to the declared local type at the assignment, so an ID that
      // belongs to a different widget class throws ClassCastException here instead of yielding
      // null.
      id = R.id.VipBadgeAllowedFoods;
      AppCompatTextView VipBadgeAllowedFoods = ViewBindings.findChildViewById(rootView, id);
      // Nothing has been stored in a binding yet, so breaking here discards any views found so far
      // and no partially filled object escapes.
      if (VipBadgeAllowedFoods == null) {
        break missingId;
      }

      // Lookups run in the constructor's parameter order, so when several IDs are absent the
      // exception always names the earliest one in this sequence, which need not be the first one
      // in the layout file.
      id = R.id.VipBadgeBabyBottles;
      AppCompatTextView VipBadgeBabyBottles = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeBabyBottles == null) {
        break missingId;
      }

      id = R.id.VipBadgeChooseName;
      AppCompatTextView VipBadgeChooseName = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeChooseName == null) {
        break missingId;
      }

      id = R.id.VipBadgeCooking;
      AppCompatTextView VipBadgeCooking = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeCooking == null) {
        break missingId;
      }

      id = R.id.VipBadgeDietManager;
      AppCompatTextView VipBadgeDietManager = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeDietManager == null) {
        break missingId;
      }

      id = R.id.VipBadgeDoctorVisit;
      AppCompatTextView VipBadgeDoctorVisit = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeDoctorVisit == null) {
        break missingId;
      }

      id = R.id.VipBadgeEmbryoWeight;
      AppCompatTextView VipBadgeEmbryoWeight = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeEmbryoWeight == null) {
        break missingId;
      }

      id = R.id.VipBadgeEyeColor;
      AppCompatTextView VipBadgeEyeColor = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeEyeColor == null) {
        break missingId;
      }

      id = R.id.VipBadgeFetalKickCounter;
      AppCompatTextView VipBadgeFetalKickCounter = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeFetalKickCounter == null) {
        break missingId;
      }

      id = R.id.VipBadgeMeditations;
      AppCompatTextView VipBadgeMeditations = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeMeditations == null) {
        break missingId;
      }

      id = R.id.VipBadgeNotepad;
      AppCompatTextView VipBadgeNotepad = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeNotepad == null) {
        break missingId;
      }

      id = R.id.VipBadgeOfferGames;
      AppCompatTextView VipBadgeOfferGames = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeOfferGames == null) {
        break missingId;
      }

      id = R.id.VipBadgePregnancyCare;
      AppCompatTextView VipBadgePregnancyCare = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgePregnancyCare == null) {
        break missingId;
      }

      id = R.id.VipBadgePregnancyChart;
      AppCompatTextView VipBadgePregnancyChart = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgePregnancyChart == null) {
        break missingId;
      }

      id = R.id.VipBadgePregnancyCheckup;
      AppCompatTextView VipBadgePregnancyCheckup = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgePregnancyCheckup == null) {
        break missingId;
      }

      id = R.id.VipBadgeSleepStories;
      AppCompatTextView VipBadgeSleepStories = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeSleepStories == null) {
        break missingId;
      }

      id = R.id.VipBadgeSoundtracks;
      AppCompatTextView VipBadgeSoundtracks = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeSoundtracks == null) {
        break missingId;
      }

      id = R.id.VipBadgeStore;
      AppCompatTextView VipBadgeStore = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeStore == null) {
        break missingId;
      }

      id = R.id.VipBadgeToolsList;
      AppCompatTextView VipBadgeToolsList = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeToolsList == null) {
        break missingId;
      }

      id = R.id.VipBadgeToysList;
      AppCompatTextView VipBadgeToysList = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeToysList == null) {
        break missingId;
      }

      id = R.id.VipBadgeVaccineList;
      AppCompatTextView VipBadgeVaccineList = ViewBindings.findChildViewById(rootView, id);
      if (VipBadgeVaccineList == null) {
        break missingId;
      }

      // Card lookups start here, after all 21 badges; an absent card is reported only if every
      // badge was found.
      id = R.id.cardAllowedFoods;
      CardView cardAllowedFoods = ViewBindings.findChildViewById(rootView, id);
      if (cardAllowedFoods == null) {
        break missingId;
      }

      id = R.id.cardBabyBottles;
      CardView cardBabyBottles = ViewBindings.findChildViewById(rootView, id);
      if (cardBabyBottles == null) {
        break missingId;
      }

      id = R.id.cardChooseName;
      CardView cardChooseName = ViewBindings.findChildViewById(rootView, id);
      if (cardChooseName == null) {
        break missingId;
      }

      id = R.id.cardCooking;
      CardView cardCooking = ViewBindings.findChildViewById(rootView, id);
      if (cardCooking == null) {
        break missingId;
      }

      id = R.id.cardDietManager;
      CardView cardDietManager = ViewBindings.findChildViewById(rootView, id);
      if (cardDietManager == null) {
        break missingId;
      }

      id = R.id.cardDoctorVisit;
      CardView cardDoctorVisit = ViewBindings.findChildViewById(rootView, id);
      if (cardDoctorVisit == null) {
        break missingId;
      }

      id = R.id.cardEmbryoWeight;
      CardView cardEmbryoWeight = ViewBindings.findChildViewById(rootView, id);
      if (cardEmbryoWeight == null) {
        break missingId;
      }

      id = R.id.cardEyeColor;
      CardView cardEyeColor = ViewBindings.findChildViewById(rootView, id);
      if (cardEyeColor == null) {
        break missingId;
      }

      id = R.id.cardFetalKickCounter;
      CardView cardFetalKickCounter = ViewBindings.findChildViewById(rootView, id);
      if (cardFetalKickCounter == null) {
        break missingId;
      }

      id = R.id.cardMeditations;
      CardView cardMeditations = ViewBindings.findChildViewById(rootView, id);
      if (cardMeditations == null) {
        break missingId;
      }

      id = R.id.cardNotepad;
      CardView cardNotepad = ViewBindings.findChildViewById(rootView, id);
      if (cardNotepad == null) {
        break missingId;
      }

      id = R.id.cardOfferGames;
      CardView cardOfferGames = ViewBindings.findChildViewById(rootView, id);
      if (cardOfferGames == null) {
        break missingId;
      }

      id = R.id.cardPregnancyCare;
      CardView cardPregnancyCare = ViewBindings.findChildViewById(rootView, id);
      if (cardPregnancyCare == null) {
        break missingId;
      }

      id = R.id.cardPregnancyChart;
      CardView cardPregnancyChart = ViewBindings.findChildViewById(rootView, id);
      if (cardPregnancyChart == null) {
        break missingId;
      }

      id = R.id.cardPregnancyCheckup;
      CardView cardPregnancyCheckup = ViewBindings.findChildViewById(rootView, id);
      if (cardPregnancyCheckup == null) {
        break missingId;
      }

      id = R.id.cardSleepStories;
      CardView cardSleepStories = ViewBindings.findChildViewById(rootView, id);
      if (cardSleepStories == null) {
        break missingId;
      }

      id = R.id.cardSoundtracks;
      CardView cardSoundtracks = ViewBindings.findChildViewById(rootView, id);
      if (cardSoundtracks == null) {
        break missingId;
      }

      // Worked case: if every earlier ID is present but no view has cardStore, 21 badge and 17
      // card lookups succeed, this 39th lookup returns null, id stays R.id.cardStore, and bind
      // throws with a message ending in id/cardStore; none of the remaining 55 lookups run.
      id = R.id.cardStore;
      CardView cardStore = ViewBindings.findChildViewById(rootView, id);
      if (cardStore == null) {
        break missingId;
      }

      id = R.id.cardToolsList;
      CardView cardToolsList = ViewBindings.findChildViewById(rootView, id);
      if (cardToolsList == null) {
        break missingId;
      }

      id = R.id.cardToysList;
      CardView cardToysList = ViewBindings.findChildViewById(rootView, id);
      if (cardToysList == null) {
        break missingId;
      }

      id = R.id.cardVaccineList;
      CardView cardVaccineList = ViewBindings.findChildViewById(rootView, id);
      if (cardVaccineList == null) {
        break missingId;
      }

      // The lookup reads R.id.container_01 while the local and field are named container01; the
      // underscore form is the one the layout has to define.
      id = R.id.container_01;
      LinearLayoutCompat container01 = ViewBindings.findChildViewById(rootView, id);
      if (container01 == null) {
        break missingId;
      }

      id = R.id.container_02;
      LinearLayoutCompat container02 = ViewBindings.findChildViewById(rootView, id);
      if (container02 == null) {
        break missingId;
      }

      id = R.id.container_03;
      LinearLayoutCompat container03 = ViewBindings.findChildViewById(rootView, id);
      if (container03 == null) {
        break missingId;
      }

      id = R.id.container_04;
      LinearLayoutCompat container04 = ViewBindings.findChildViewById(rootView, id);
      if (container04 == null) {
        break missingId;
      }

      id = R.id.container_05;
      LinearLayoutCompat container05 = ViewBindings.findChildViewById(rootView, id);
      if (container05 == null) {
        break missingId;
      }

      id = R.id.container_06;
      LinearLayoutCompat container06 = ViewBindings.findChildViewById(rootView, id);
      if (container06 == null) {
        break missingId;
      }

      id = R.id.container_07;
      LinearLayoutCompat container07 = ViewBindings.findChildViewById(rootView, id);
      if (container07 == null) {
        break missingId;
      }

      id = R.id.container_08;
      LinearLayoutCompat container08 = ViewBindings.findChildViewById(rootView, id);
      if (container08 == null) {
        break missingId;
      }

      // Last LinearLayoutCompat lookup; the header is checked only after all eight numbered
      // containers.
      id = R.id.container_header;
      LinearLayoutCompat containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      // Icon lookups follow the same string order as the fields, so icon10 is checked before
      // icon2.
      id = R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon10;
      AppCompatImageView icon10 = ViewBindings.findChildViewById(rootView, id);
      if (icon10 == null) {
        break missingId;
      }

      id = R.id.icon11;
      AppCompatImageView icon11 = ViewBindings.findChildViewById(rootView, id);
      if (icon11 == null) {
        break missingId;
      }

      id = R.id.icon12;
      AppCompatImageView icon12 = ViewBindings.findChildViewById(rootView, id);
      if (icon12 == null) {
        break missingId;
      }

      id = R.id.icon13;
      AppCompatImageView icon13 = ViewBindings.findChildViewById(rootView, id);
      if (icon13 == null) {
        break missingId;
      }

      id = R.id.icon14;
      AppCompatImageView icon14 = ViewBindings.findChildViewById(rootView, id);
      if (icon14 == null) {
        break missingId;
      }

      id = R.id.icon15;
      AppCompatImageView icon15 = ViewBindings.findChildViewById(rootView, id);
      if (icon15 == null) {
        break missingId;
      }

      id = R.id.icon16;
      AppCompatImageView icon16 = ViewBindings.findChildViewById(rootView, id);
      if (icon16 == null) {
        break missingId;
      }

      id = R.id.icon17;
      AppCompatImageView icon17 = ViewBindings.findChildViewById(rootView, id);
      if (icon17 == null) {
        break missingId;
      }

      // icon19 directly follows icon17 and no lookup exists for 18, so bind neither requires nor
      // rejects a view with that number.
      id = R.id.icon19;
      AppCompatImageView icon19 = ViewBindings.findChildViewById(rootView, id);
      if (icon19 == null) {
        break missingId;
      }

      id = R.id.icon2;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon20;
      AppCompatImageView icon20 = ViewBindings.findChildViewById(rootView, id);
      if (icon20 == null) {
        break missingId;
      }

      id = R.id.icon21;
      AppCompatImageView icon21 = ViewBindings.findChildViewById(rootView, id);
      if (icon21 == null) {
        break missingId;
      }

      // icon21 is followed by icon23; as with 18, no lookup exists for 22.
      id = R.id.icon23;
      AppCompatImageView icon23 = ViewBindings.findChildViewById(rootView, id);
      if (icon23 == null) {
        break missingId;
      }

      id = R.id.icon3;
      AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      AppCompatImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      AppCompatImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon6;
      AppCompatImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.icon7;
      AppCompatImageView icon7 = ViewBindings.findChildViewById(rootView, id);
      if (icon7 == null) {
        break missingId;
      }

      id = R.id.icon8;
      AppCompatImageView icon8 = ViewBindings.findChildViewById(rootView, id);
      if (icon8 == null) {
        break missingId;
      }

      id = R.id.icon9;
      AppCompatImageView icon9 = ViewBindings.findChildViewById(rootView, id);
      if (icon9 == null) {
        break missingId;
      }

      // Unlike its neighbors this lookup is typed as android.widget.ProgressBar, so any
      // ProgressBar subclass with this ID passes the cast.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Title lookups mirror the icon sequence exactly, including the gaps at 18 and 22.
      id = R.id.title1;
      AppCompatTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title10;
      AppCompatTextView title10 = ViewBindings.findChildViewById(rootView, id);
      if (title10 == null) {
        break missingId;
      }

      id = R.id.title11;
      AppCompatTextView title11 = ViewBindings.findChildViewById(rootView, id);
      if (title11 == null) {
        break missingId;
      }

      id = R.id.title12;
      AppCompatTextView title12 = ViewBindings.findChildViewById(rootView, id);
      if (title12 == null) {
        break missingId;
      }

      id = R.id.title13;
      AppCompatTextView title13 = ViewBindings.findChildViewById(rootView, id);
      if (title13 == null) {
        break missingId;
      }

      id = R.id.title14;
      AppCompatTextView title14 = ViewBindings.findChildViewById(rootView, id);
      if (title14 == null) {
        break missingId;
      }

      id = R.id.title15;
      AppCompatTextView title15 = ViewBindings.findChildViewById(rootView, id);
      if (title15 == null) {
        break missingId;
      }

      id = R.id.title16;
      AppCompatTextView title16 = ViewBindings.findChildViewById(rootView, id);
      if (title16 == null) {
        break missingId;
      }

      id = R.id.title17;
      AppCompatTextView title17 = ViewBindings.findChildViewById(rootView, id);
      if (title17 == null) {
        break missingId;
      }

      id = R.id.title19;
      AppCompatTextView title19 = ViewBindings.findChildViewById(rootView, id);
      if (title19 == null) {
        break missingId;
      }

      id = R.id.title2;
      AppCompatTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title20;
      AppCompatTextView title20 = ViewBindings.findChildViewById(rootView, id);
      if (title20 == null) {
        break missingId;
      }

      id = R.id.title21;
      AppCompatTextView title21 = ViewBindings.findChildViewById(rootView, id);
      if (title21 == null) {
        break missingId;
      }

      id = R.id.title23;
      AppCompatTextView title23 = ViewBindings.findChildViewById(rootView, id);
      if (title23 == null) {
        break missingId;
      }

      id = R.id.title3;
      AppCompatTextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      AppCompatTextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title5;
      AppCompatTextView title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      id = R.id.title6;
      AppCompatTextView title6 = ViewBindings.findChildViewById(rootView, id);
      if (title6 == null) {
        break missingId;
      }

      id = R.id.title7;
      AppCompatTextView title7 = ViewBindings.findChildViewById(rootView, id);
      if (title7 == null) {
        break missingId;
      }

      id = R.id.title8;
      AppCompatTextView title8 = ViewBindings.findChildViewById(rootView, id);
      if (title8 == null) {
        break missingId;
      }

      // Final one of the 94 lookups; getting past this check means every required view exists.
      id = R.id.title9;
      AppCompatTextView title9 = ViewBindings.findChildViewById(rootView, id);
      if (title9 == null) {
        break missingId;
      }

      // Casts rootView to ScrollView and passes the 94 locals in the constructor's parameter
      // order; a root that is not a ScrollView raises ClassCastException here, after all the
      // lookups.
      return new FragmentToolsBinding((ScrollView) rootView, VipBadgeAllowedFoods,
          VipBadgeBabyBottles, VipBadgeChooseName, VipBadgeCooking, VipBadgeDietManager,
          VipBadgeDoctorVisit, VipBadgeEmbryoWeight, VipBadgeEyeColor, VipBadgeFetalKickCounter,
          VipBadgeMeditations, VipBadgeNotepad, VipBadgeOfferGames, VipBadgePregnancyCare,
          VipBadgePregnancyChart, VipBadgePregnancyCheckup, VipBadgeSleepStories,
          VipBadgeSoundtracks, VipBadgeStore, VipBadgeToolsList, VipBadgeToysList,
          VipBadgeVaccineList, cardAllowedFoods, cardBabyBottles, cardChooseName, cardCooking,
          cardDietManager, cardDoctorVisit, cardEmbryoWeight, cardEyeColor, cardFetalKickCounter,
          cardMeditations, cardNotepad, cardOfferGames, cardPregnancyCare, cardPregnancyChart,
          cardPregnancyCheckup, cardSleepStories, cardSoundtracks, cardStore, cardToolsList,
          cardToysList, cardVaccineList, container01, container02, container03, container04,
          container05, container06, container07, container08, containerHeader, icon1, icon10,
          icon11, icon12, icon13, icon14, icon15, icon16, icon17, icon19, icon2, icon20, icon21,
          icon23, icon3, icon4, icon5, icon6, icon7, icon8, icon9, progressBar, title1, title10,
          title11, title12, title13, title14, title15, title16, title17, title19, title2, title20,
          title21, title23, title3, title4, title5, title6, title7, title8, title9);
    }
    // Reachable only through a break, with id holding the failed lookup's ID; getResourceName
    // turns it into the package:type/entry form, so the message reads like
    // ir.fenlaro.bardari:id/title9 rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null, so callers only need to handle this NullPointerException, which
    // carries the resolved ID name, when the layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
