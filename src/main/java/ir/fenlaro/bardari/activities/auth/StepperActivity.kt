/*
 * Runs an onboarding wizard that first asks for the user's status and then shows a different
 * sequence of step screens for that status. The answers are collected in one immutable
 * UserProfile, which is replaced with a copy on every change and finally submitted to the server.
 * The six step layouts are inflated once and reused; showCurrentStep picks one from currentStep
 * and selectedUserStatus, wires its listeners, refills its fields and refreshes the indicator row.
 * Next validates the step shown and then either advances or submits on the status's last step,
 * while Previous and back move one step back. Profile, status and step survive recreation through
 * the saved-instance Bundle, and a server reply is only acted on while the same account session is
 * still signed in.
 */
package ir.fenlaro.bardari.activities.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.github.ihermandev.advancedradiogroup.AdvancedRadioGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.gson.Gson
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.databinding.ActivityStepperBinding
import ir.fenlaro.bardari.dialogs.CustomPersianDatePickerDialog
import ir.fenlaro.bardari.models.ChildGender
import ir.fenlaro.bardari.models.ChildbirthType
import ir.fenlaro.bardari.models.ParentInfo
import ir.fenlaro.bardari.models.PeriodInfo
import ir.fenlaro.bardari.models.PregnancyInfo
import ir.fenlaro.bardari.models.UserProfile
import ir.fenlaro.bardari.models.UserStatus
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiHelper
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.providers.ProfileStore
import ir.fenlaro.bardari.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * onCreate returns early when the superclass has already finished the activity. Every other method
 * assumes onCreate ran to the end, because binding, steps and stepIndicators are lateinit.
 */
class StepperActivity : AccountBoundActivity() {

    private lateinit var binding: ActivityStepperBinding
    /**
     * Position in the flow of the chosen status, from 0 to 3, and not an index into steps.
     * getCurrentStepView, setupCurrentStepFunctionality, validateCurrentStep and isLastStep each
     * turn it into a concrete screen together with selectedUserStatus.
     */
    private var currentStep = 0
    /**
     * Four indicator dots created by initializeStepIndicators. updateStepIndicators hides the ones
     * beyond the step count of the current status.
     */
    private lateinit var stepIndicators: Array<ImageView>
    /**
     * Six inflated layouts. Going by the setup code that uses them: 0 is status choice, 1
     * childbirth experience, 2 nickname, 3 pregnancy info, 4 child info and 5 period details. They
     * are kept for the activity's lifetime, so text typed into them stays when the user moves
     * between steps.
     */
    private lateinit var steps: Array<View>

    // User data
    private var userProfile = UserProfile()
    /**
     * Set only by the status cards on step 0, and null until one is tapped. userProfile.status
     * only receives this value when validateStatusSelectionStep passes, so the two can differ
     * while step 0 is shown.
     */
    private var selectedUserStatus: UserStatus? = null
    private var lastMenstrualPeriod: Date? = null
    private var childBirthDate: Date? = null

    private val dateFormatter = SimpleDateFormat("yyyy/MM/dd", Locale("fa", "IR"))
    private val persianDateFormatter = SimpleDateFormat("yyyy/MM/dd", Locale("fa", "IR"))
    /**
     * Set by submitForm and cleared only by the server callbacks. While it is true, Previous and
     * the back gesture do nothing and a second submit is ignored.
     */
    private var isSubmitting = false
    // The step views are reused, so each field gets its TextWatcher only the first time it is shown.
    private val watchedFields = mutableSetOf<AppCompatEditText>()

    /**
     * Formats a Date as a solar-calendar string through ToolDates.solar, using its epoch
     * milliseconds. The same string is shown in the date labels and sent to the server.
     */
    private fun convertToPersianDate(date: Date): String {
        return ToolDates.solar(date.time)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the superclass onCreate already called finish, nothing below runs, so no layout is
        // inflated and no listeners are installed.
        if (isFinishing) {
            return
        }

        // Only present after recreation. Malformed JSON is swallowed, which leaves the fresh
        // default UserProfile in place.
        savedInstanceState?.getString(KEY_PROFILE)?.let { savedProfile ->
            try {
                userProfile = Gson().fromJson(savedProfile, UserProfile::class.java)
            } catch (error: Throwable) {
            }
        }
        // An unknown enum name, or a null saved when no status was chosen, yields null. The user
        // then has to pick a status again.
        selectedUserStatus = savedInstanceState?.getString(KEY_STATUS)?.let { status ->
            try {
                UserStatus.valueOf(status)
            } catch (error: Throwable) {
                null
            }
        }
        // The restored step is stored before the views exist; showCurrentStep below displays it
        // once the layouts and indicators are built.
        currentStep = savedInstanceState?.getInt(KEY_STEP) ?: 0
        binding = ActivityStepperBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initialize steps
        val inflater = LayoutInflater.from(this)
        // Inflated with attachToRoot false so that showCurrentStep can add and remove them from
        // containerLayout one at a time.
        steps = arrayOf(
            inflater.inflate(R.layout.layout_step_01, binding.containerLayout, false),
            inflater.inflate(R.layout.layout_step_02, binding.containerLayout, false),
            inflater.inflate(R.layout.layout_step_03, binding.containerLayout, false),
            inflater.inflate(R.layout.layout_step_04, binding.containerLayout, false),
            inflater.inflate(R.layout.layout_step_05, binding.containerLayout, false),
            inflater.inflate(R.layout.layout_step_06, binding.containerLayout, false)
        )

        // Must run before showCurrentStep, which calls updateStepIndicators and touches the dots
        // created here.
        initializeStepIndicators()
        showCurrentStep()

        // Start animations
        startAnimations()

        // Set up button listeners
        binding.previousButton.setOnClickListener {
            // Ignored during submission. setLoadingState also disables the button, so this check
            // is a second guard.
            if (isSubmitting) {
                return@setOnClickListener
            }
            if (currentStep > 0) {
                currentStep--
                showCurrentStep()
            }
        }

        // Validation may write trimmed or parsed values into userProfile before the step changes.
        // For example, a PREGNANT user at step 2 makes isLastStep true, so a passing validation
        // goes to submitForm instead of advancing.
        binding.nextButton.setOnClickListener {
            if (validateCurrentStep()) {
                if (isLastStep()) {
                    submitForm()
                } else {
                    currentStep++
                    showCurrentStep()
                }
            }
        }
        // Pads the bottom by the system bar inset so the buttons are not drawn under the
        // navigation bar. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer) { view, insets ->
            view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
        // Mirrors the Previous button, but at step 0 it closes the activity. During submission the
        // back gesture is swallowed entirely.
        onBackPressedDispatcher.addCallback(this) {
            if (isSubmitting) {
                return@addCallback
            }
            if (currentStep > 0) {
                currentStep--
                showCurrentStep()
            } else {
                finish()
            }
        }
    }

    /**
     * The status is saved separately from the profile because selectedUserStatus may already hold
     * a choice that has not yet been copied into userProfile.status.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_PROFILE, Gson().toJson(userProfile))
        outState.putString(KEY_STATUS, selectedUserStatus?.name)
        outState.putInt(KEY_STEP, currentStep)
        super.onSaveInstanceState(outState)
    }

    /**
     * Looks up every known field id in whichever step view is passed. findViewById returns null
     * for ids that layout lacks, and the safe calls skip them, so one routine refills all six
     * layouts from userProfile.
     */
    private fun restoreValues(currentStepView: View) {
        val profile = userProfile
        // Zero or negative lengths are shown as an empty field rather than "0". For example, a
        // periodInfo with cycleLength 0 leaves edtCycleLength blank.
        val editTextFields = mapOf(
            R.id.edtNickName to profile.displayName,
            R.id.edtBabyName to (profile.pregnancyInfo?.babyName ?: ""),
            R.id.edtChildName to (profile.parentInfo?.childName ?: ""),
            R.id.edtCycleLength to (profile.periodInfo?.cycleLength?.takeIf { it > 0 }?.toString() ?: ""),
            R.id.edtPeriodLength to (profile.periodInfo?.periodLength?.takeIf { it > 0 }?.toString() ?: "")
        )
        // Because showCurrentStep installs the TextWatchers first, any text changed here also
        // flows back into userProfile through those watchers.
        editTextFields.forEach { (id, value) ->
            restoreEditText(currentStepView, id, value)
        }

        // Dates are only written when present, so a label that was never picked keeps its
        // placeholder text. validateParentInfoStep relies on that placeholder.
        profile.periodInfo?.lmp?.let { lmp ->
            currentStepView.findViewById<AppCompatTextView>(R.id.txtLmpSelected)?.text = convertToPersianDate(lmp)
        }

        profile.pregnancyInfo?.expectedDeliveryDate?.let { date ->
            currentStepView.findViewById<AppCompatTextView>(R.id.txtExpectedDeliveryDateSelected)?.text = convertToPersianDate(date)
        }

        profile.parentInfo?.childBirthDate?.let { date ->
            currentStepView.findViewById<AppCompatTextView>(R.id.txtChildBirthDateSelected)?.text = convertToPersianDate(date)
        }

        profile.pregnancyInfo?.babyGender?.let { gender ->
            currentStepView.findViewById<AdvancedRadioGroup>(R.id.radioGroupBabyGender)?.checkId(
                if (gender == ChildGender.FEMALE) R.id.radioButtonBabyFemale else R.id.radioButtonBabyMale
            )
        }

        // The childbirth layout uses the same radioGroup id as the status layout. Requiring step 1
        // and no edtChildName makes sure this is the childbirth view and not child info. Mapping:
        // false gives option 03, CESAREAN gives 02, and anything else, including NATURAL, gives
        // 01.
        if (currentStep == 1 && currentStepView.findViewById<View>(R.id.edtChildName) == null && profile.hasChildbirthExperience != null) {
            currentStepView.findViewById<AdvancedRadioGroup>(R.id.radioGroup)?.checkId(
                when {
                    profile.hasChildbirthExperience == false -> R.id.radioButton03
                    profile.childbirthType == ChildbirthType.CESAREAN -> R.id.radioButton02
                    else -> R.id.radioButton01
                }
            )
        }

        // Maps the chosen status back to its card. PRE_PREGNANCY falls into the else branch and
        // selects option 01, matching the click handlers in setupStatusSelectionStep.
        if (currentStep == 0) {
            selectedUserStatus?.let { status ->
                currentStepView.findViewById<AdvancedRadioGroup>(R.id.radioGroup)?.checkId(
                    when (status) {
                        UserStatus.PREGNANT -> R.id.radioButton02
                        UserStatus.PARENT -> R.id.radioButton03
                        else -> R.id.radioButton01
                    }
                )
            }
        }

        // Runs only on the child-info layout once any parentInfo exists. A parentInfo created by
        // typing a name alone has a null childGender, so the male option is checked in that case.
        if (currentStepView.findViewById<View>(R.id.edtChildName) != null && profile.parentInfo != null) {
            currentStepView.findViewById<AdvancedRadioGroup>(R.id.radioGroupGender)?.checkId(
                if (profile.parentInfo?.childGender == ChildGender.FEMALE) R.id.radioButtonFemale else R.id.radioButtonMale
            )
        }
    }

    /**
     * Writes only when the text differs, so an unchanged field keeps its cursor position and fires
     * no TextWatcher.
     */
    private fun restoreEditText(view: View, id: Int, value: String?) {
        view.findViewById<AppCompatEditText>(id)?.takeIf { it.text.toString() != value }?.setText(value)
    }

    private fun initializeStepIndicators() {
        // Four dots, the step count of the longest flow (PRE_PREGNANCY). Shorter flows hide the
        // extra dots in updateStepIndicators.
        stepIndicators = Array(4) { index -> ImageView(this) }

        for (i in stepIndicators.indices) {
            stepIndicators[i].apply {
                setImageResource(R.drawable.indicator_deselect)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(10, 0, 10, 0)
                }
            }
            binding.stepIndicatorsLayout.addView(stepIndicators[i])

            // Arrows go only between dots, giving the child order dot, arrow, dot, arrow, dot,
            // arrow, dot: four dots and three arrows.
            if (i < stepIndicators.size - 1) {
                addArrowIndicator(binding.stepIndicatorsLayout)
            }
        }
    }

    private fun addArrowIndicator(stepIndicatorsLayout: LinearLayoutCompat) {
        val arrowIcon = ImageView(this).apply {
            setImageResource(R.drawable.ic_arrow)
            // Tags the arrow with the index of the dot before it. After dot i is added there are
            // 2i+1 children, so (2i+1-1)/2 = i; for example, the arrow after dot 1 sees 3 children
            // and gets index 1. This only holds if stepIndicatorsLayout starts empty and the dots
            // and arrows alternate.
            tag = "$TAG${(stepIndicatorsLayout.childCount - 1) / 2}"
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        }
        stepIndicatorsLayout.addView(arrowIcon)
    }

    private fun showCurrentStep() {
        // Detaches the previous step view so it can be added again later, because a view can have
        // only one parent.
        binding.containerLayout.removeAllViews()
        val stepView = getCurrentStepView()
        binding.containerLayout.addView(stepView)
        // Listeners are installed before values are restored. The setText calls in restoreValues
        // therefore pass through the TextWatchers and write the same values back into
        // userProfile.
        setupCurrentStepFunctionality(stepView)
        restoreValues(stepView)
        // INVISIBLE rather than GONE keeps the button's space, so Next does not shift position on
        // step 0.
        binding.previousButton.visibility = if (currentStep > 0) View.VISIBLE else View.INVISIBLE

        val firstButtonText = getString(R.string.next_step)
        val lastButtonText = getString(R.string.complete_level)
        // isLastStep depends on selectedUserStatus, so with no status chosen step 0 counts as last
        // and shows the completion label.
        binding.nextButton.text = if (isLastStep()) lastButtonText else firstButtonText

        updateStepIndicators()
        animateStepTransition(stepView)
    }

    /**
     * Any step outside 0 to 3, and any status without a screen for steps 2 or 3, falls back to the
     * status layout.
     */
    private fun getCurrentStepView(): View {
        return when (currentStep) {
            0 -> steps[0] // Status selection
            1 -> getSecondStepView()
            2 -> getThirdStepView()
            3 -> getForthStepView()
            else -> steps[0]
        }
    }

    /**
     * Only PARENT goes straight to the child-info screen. PREGNANT, PRE_PREGNANCY and null all get
     * the childbirth-experience screen.
     */
    private fun getSecondStepView(): View {
        return when (selectedUserStatus) {
            UserStatus.PARENT -> steps[4] // Child info
            else -> steps[1] // Childbirth experience
        }
    }

    private fun getThirdStepView(): View {
        return when (selectedUserStatus) {
            UserStatus.PREGNANT -> steps[3] // Pregnancy info
            UserStatus.PRE_PREGNANCY -> steps[5] // Period selection
            else -> null
        } ?: steps[0]
    }

    private fun getForthStepView(): View {
        return when (selectedUserStatus) {
            UserStatus.PRE_PREGNANCY -> steps[2] // Name selection
            else -> null
        } ?: steps[0]
    }

    /**
     * Ends the flow at step 1 for PARENT, step 2 for PREGNANT and step 3 for PRE_PREGNANCY, which
     * is one less than getTotalStepsForCurrentStatus. With a null status step 0 is last, but
     * validation then fails, so no submit can start from there.
     */
    private fun isLastStep(): Boolean {
        return when (selectedUserStatus) {
            UserStatus.PARENT -> currentStep == 1
            UserStatus.PREGNANT -> currentStep == 2
            UserStatus.PRE_PREGNANCY -> currentStep == 3
            else -> currentStep == 0
        }
    }

    /**
     * Uses the same branching as getCurrentStepView, so the listeners always land on the view that
     * is shown.
     */
    private fun setupCurrentStepFunctionality(view: View) {
        when (currentStep) {
            0 -> setupStatusSelectionStep(view)
            1 -> setupSecondStep(view)
            2 -> setupThirdStep(view)
            3 -> setupForthStep(view)
        }
    }

    private fun setupSecondStep(view: View) {
        when (selectedUserStatus) {
            UserStatus.PARENT -> setupParentInfoStep(view)
            else -> setupChildbirthExperienceStep(view)
        }
    }

    private fun setupThirdStep(view: View) {
        when (selectedUserStatus) {
            UserStatus.PREGNANT -> setupPregnancyInfoStep(view)
            UserStatus.PRE_PREGNANCY -> setupPeriodSelectionStep(view)
            else -> {}
        }
    }

    private fun setupForthStep(view: View) {
        when (selectedUserStatus) {
            UserStatus.PRE_PREGNANCY -> setupNameSelectionStep(view)
            else -> {}
        }
    }

    // Step 4 - Name selection for pre-pregnancy
    private fun setupNameSelectionStep(view: View) {
        val edtNickName = view.findViewById<AppCompatEditText>(R.id.edtNickName)
        // Animate the form element
        animateNameSelectionElement(edtNickName)

        // The set's add returns true only on first insertion, so takeIf lets the watcher attach
        // once and yields null on every later visit. Click listeners, by contrast, are simply
        // replaced each time.
        edtNickName.takeIf(watchedFields::add)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val name = s.toString()
                // Runs on every edit. validateNameSelectionStep later overwrites displayName with
                // the trimmed text.
                userProfile = userProfile.copy(displayName = name)
            }
        })
    }

    private fun setupPeriodSelectionStep(view: View) {
        val txtLmpSelected = view.findViewById<AppCompatTextView>(R.id.txtLmpSelected)
        val edtCycleLength = view.findViewById<AppCompatEditText>(R.id.edtCycleLength)
        val edtPeriodLength = view.findViewById<AppCompatEditText>(R.id.edtPeriodLength)

        // toInt throws on empty or non-numeric text. The exception is caught, so clearing the
        // field keeps the previous cycleLength in userProfile; for example, "28" stores 28, then
        // erasing it leaves 28.
        edtCycleLength.takeIf(watchedFields::add)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                try {
                    val cycleLength = s.toString().toInt()
                    val currentPeriodInfo = userProfile.periodInfo ?: PeriodInfo()
                    val updatedPeriodInfo = currentPeriodInfo.copy(cycleLength = cycleLength)
                    userProfile = userProfile.copy(periodInfo = updatedPeriodInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // Same pattern as the cycle field, writing periodLength instead.
        edtPeriodLength.takeIf(watchedFields::add)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                try {
                    val periodLength = s.toString().toInt()
                    val currentPeriodInfo = userProfile.periodInfo ?: PeriodInfo()
                    val updatedPeriodInfo = currentPeriodInfo.copy(periodLength = periodLength)
                    userProfile = userProfile.copy(periodInfo = updatedPeriodInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // The picked date is kept only in periodInfo.lmp. Validation reads it from there, not from
        // the label text.
        txtLmpSelected.setOnClickListener {
            showPeriodLmpDatePicker { date ->
                txtLmpSelected.text = convertToPersianDate(date)
                val currentPeriodInfo = userProfile.periodInfo ?: PeriodInfo()
                val updatedPeriodInfo = currentPeriodInfo.copy(lmp = date)
                userProfile = userProfile.copy(periodInfo = updatedPeriodInfo)
            }
        }
    }

    // Step 1 - Status Selection (Advanced with animations)
    private fun setupStatusSelectionStep(stepView: View) {
        val advancedRadioGroup = stepView.findViewById<AdvancedRadioGroup>(R.id.radioGroup)
        val container01 = stepView.findViewById<MaterialCardView>(R.id.container01)
        val container02 = stepView.findViewById<MaterialCardView>(R.id.container02)
        val container03 = stepView.findViewById<MaterialCardView>(R.id.container03)
        val radio01 = stepView.findViewById<MaterialRadioButton>(R.id.radioButton01)
        val radio02 = stepView.findViewById<MaterialRadioButton>(R.id.radioButton02)
        val radio03 = stepView.findViewById<MaterialRadioButton>(R.id.radioButton03)

        // Animate containers with staggered entrance
        animateStatusContainers(container01, container02, container03)

        // The cards only record the choice. The profile's status changes when Next validates step
        // 0, and picking a different status does not clear answers stored for the old one;
        // submitToApi filters those out.
        container01.setOnClickListener {
            advancedRadioGroup.checkId(R.id.radioButton01)
            selectedUserStatus = UserStatus.PRE_PREGNANCY
        }
        container02.setOnClickListener {
            advancedRadioGroup.checkId(R.id.radioButton02)
            selectedUserStatus = UserStatus.PREGNANT
        }
        container03.setOnClickListener {
            advancedRadioGroup.checkId(R.id.radioButton03)
            selectedUserStatus = UserStatus.PARENT
        }

        // Taps on the radio buttons are forwarded to their cards, so selection logic lives only in
        // the card listeners.
        radio01.setOnClickListener { container01.performClick() }
        radio02.setOnClickListener { container02.performClick() }
        radio03.setOnClickListener { container03.performClick() }
    }

    // Step 2 - Childbirth experience (for non-parents)
    private fun setupChildbirthExperienceStep(stepView: View) {
        val advancedRadioGroup = stepView.findViewById<AdvancedRadioGroup>(R.id.radioGroup)
        val container01 = stepView.findViewById<MaterialCardView>(R.id.container01)
        val container02 = stepView.findViewById<MaterialCardView>(R.id.container02)
        val container03 = stepView.findViewById<MaterialCardView>(R.id.container03)
        val radio01 = stepView.findViewById<MaterialRadioButton>(R.id.radioButton01)
        val radio02 = stepView.findViewById<MaterialRadioButton>(R.id.radioButton02)
        val radio03 = stepView.findViewById<MaterialRadioButton>(R.id.radioButton03)

        // Animate containers
        animateExperienceContainers(container01, container02, container03)

        // Option 01 records a natural birth, option 02 a cesarean, and option 03 no experience
        // with a null type. restoreValues maps these back the same way.
        container01.setOnClickListener {
            advancedRadioGroup.checkId(R.id.radioButton01)
            userProfile = userProfile.copy(
                hasChildbirthExperience = true,
                childbirthType = ChildbirthType.NATURAL
            )
        }
        container02.setOnClickListener {
            advancedRadioGroup.checkId(R.id.radioButton02)
            userProfile = userProfile.copy(
                hasChildbirthExperience = true,
                childbirthType = ChildbirthType.CESAREAN
            )
        }
        container03.setOnClickListener {
            advancedRadioGroup.checkId(R.id.radioButton03)
            userProfile = userProfile.copy(
                hasChildbirthExperience = false,
                childbirthType = null
            )
        }

        radio01.setOnClickListener { container01.performClick() }
        radio02.setOnClickListener { container02.performClick() }
        radio03.setOnClickListener { container03.performClick() }
    }

    // Step 3 - Pregnancy Info
    private fun setupPregnancyInfoStep(view: View) {
        val edtBabyName = view.findViewById<AppCompatEditText>(R.id.edtBabyName)
        val radioGroupBabyGender = view.findViewById<AdvancedRadioGroup>(R.id.radioGroupBabyGender)
        val containerBabyMale = view.findViewById<MaterialCardView>(R.id.containerBabyMale)
        val containerBabyFemale = view.findViewById<MaterialCardView>(R.id.containerBabyFemale)
        val txtExpectedDeliveryDateSelected =
            view.findViewById<AppCompatTextView>(R.id.txtExpectedDeliveryDateSelected)
        // Animate the form elements
        animatePregnancyInfoElements(
            edtBabyName,
            containerBabyMale,
            containerBabyFemale,
            txtExpectedDeliveryDateSelected
        )

        // The baby name doubles as the profile's displayName, which the PREGNANT flow never asks
        // for separately.
        edtBabyName.takeIf(watchedFields::add)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val babyName = s.toString()
                val currentPregnancyInfo = userProfile.pregnancyInfo ?: PregnancyInfo()
                val updatedPregnancyInfo = currentPregnancyInfo.copy(babyName = babyName)
                userProfile = userProfile.copy(
                    pregnancyInfo = updatedPregnancyInfo,
                    displayName = babyName
                )
            }
        })

        // The radio group is checked by hand because the card, not the radio button, receives the
        // tap.
        containerBabyMale.setOnClickListener {
            radioGroupBabyGender.checkId(R.id.radioButtonBabyMale)
            val currentPregnancyInfo = userProfile.pregnancyInfo ?: PregnancyInfo()
            val updatedPregnancyInfo = currentPregnancyInfo.copy(babyGender = ChildGender.MALE)
            userProfile = userProfile.copy(pregnancyInfo = updatedPregnancyInfo)
        }

        containerBabyFemale.setOnClickListener {
            radioGroupBabyGender.checkId(R.id.radioButtonBabyFemale)
            val currentPregnancyInfo = userProfile.pregnancyInfo ?: PregnancyInfo()
            val updatedPregnancyInfo = currentPregnancyInfo.copy(babyGender = ChildGender.FEMALE)
            userProfile = userProfile.copy(pregnancyInfo = updatedPregnancyInfo)
        }

        // Uses the default future-date mode of showDatePicker.
        txtExpectedDeliveryDateSelected.setOnClickListener {
            showDatePicker { date ->
                txtExpectedDeliveryDateSelected.text = convertToPersianDate(date)
                val currentPregnancyInfo = userProfile.pregnancyInfo ?: PregnancyInfo()
                val updatedPregnancyInfo = currentPregnancyInfo.copy(expectedDeliveryDate = date)
                userProfile = userProfile.copy(pregnancyInfo = updatedPregnancyInfo)
            }
        }
    }

    // Step 2 - Parent Info
    private fun setupParentInfoStep(view: View) {
        val edtChildName = view.findViewById<AppCompatEditText>(R.id.edtChildName)
        val radioGroupGender = view.findViewById<AdvancedRadioGroup>(R.id.radioGroupGender)
        val containerMale = view.findViewById<MaterialCardView>(R.id.containerMale)
        val containerFemale = view.findViewById<MaterialCardView>(R.id.containerFemale)
        val txtChildBirthDateSelected =
            view.findViewById<AppCompatTextView>(R.id.txtChildBirthDateSelected)

        animateParentInfoElements(
            edtChildName,
            containerMale,
            containerFemale,
            txtChildBirthDateSelected
        )

        // The child name doubles as the profile's displayName in the PARENT flow.
        edtChildName.takeIf(watchedFields::add)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val childName = s.toString()
                val currentParentInfo = userProfile.parentInfo ?: ParentInfo()
                val updatedParentInfo = currentParentInfo.copy(childName = childName)
                userProfile = userProfile.copy(
                    parentInfo = updatedParentInfo,
                    displayName = childName
                )
            }
        })

        containerMale.setOnClickListener {
            radioGroupGender.checkId(R.id.radioButtonMale)
            val currentParentInfo = userProfile.parentInfo ?: ParentInfo()
            val updatedParentInfo = currentParentInfo.copy(childGender = ChildGender.MALE)
            userProfile = userProfile.copy(parentInfo = updatedParentInfo)
        }

        containerFemale.setOnClickListener {
            radioGroupGender.checkId(R.id.radioButtonFemale)
            val currentParentInfo = userProfile.parentInfo ?: ParentInfo()
            val updatedParentInfo = currentParentInfo.copy(childGender = ChildGender.FEMALE)
            userProfile = userProfile.copy(parentInfo = updatedParentInfo)
        }

        // Past-date mode. The date goes both into childBirthDate and into parentInfo, and the
        // label text set here is what validateParentInfoStep checks.
        txtChildBirthDateSelected.setOnClickListener {
            showDatePicker(isFutureDate = false) { date ->
                childBirthDate = date
                txtChildBirthDateSelected.text = convertToPersianDate(date)
                val currentParentInfo = userProfile.parentInfo ?: ParentInfo()
                val updatedParentInfo = currentParentInfo.copy(childBirthDate = date)
                userProfile = userProfile.copy(parentInfo = updatedParentInfo)
            }
        }
    }

    /**
     * Opens the picker in period mode and converts the chosen solar year, month and day to epoch
     * milliseconds with ToolDates.fromSolar before handing back a Date.
     */
    private fun showPeriodLmpDatePicker(callback: (Date) -> Unit) {
        CustomPersianDatePickerDialog(
            context = this,
            pregnancyTarget = false,
            periodTarget = true,
        ) { year, month, dayOfMonth ->
            // Convert Persian date to Date
            val millis = ToolDates.fromSolar(year, month, dayOfMonth)
            val selectedDate = Date(millis)
            callback(selectedDate)
        }.show()
    }


    /**
     * Defaults to future dates, which the expected delivery date uses. Passing isFutureDate =
     * false switches the dialog to past dates.
     */
    private fun showDatePicker(isFutureDate: Boolean = true, callback: (Date) -> Unit) {
        CustomPersianDatePickerDialog(
            context = this,
            pregnancyTarget = isFutureDate,
            pastTarget = !isFutureDate
        ) { year, month, dayOfMonth ->
            // Convert Persian date to Date
            val millis = ToolDates.fromSolar(year, month, dayOfMonth)
            val selectedDate = Date(millis)
            callback(selectedDate)
        }.show()
    }

    private fun calculatePregnancyWeek(lastMenstrualPeriod: Date): Int {
        val currentDate = Date()
        val diffInMillis = currentDate.time - lastMenstrualPeriod.time
        val diffInDays = diffInMillis / (1000 * 60 * 60 * 24)
        return (diffInDays / 7).toInt()
    }

    // Method to clear previous data
    private fun clearPreviousData() {
        userProfile = UserProfile(status = selectedUserStatus ?: UserStatus.PRE_PREGNANCY)
        lastMenstrualPeriod = null
        childBirthDate = null
        currentStep = 0
        showCurrentStep()
        updateStepIndicators()
    }

    /**
     * Each branch dispatches on selectedUserStatus the same way as the view and setup selectors.
     * The PARENT flow ends at step 1, so its step 2 branch is not reached through Next.
     */
    private fun validateCurrentStep(): Boolean {
        return when (currentStep) {
            0 -> validateStatusSelectionStep()
            1 -> validateSecondStep()
            2 -> if (selectedUserStatus == UserStatus.PARENT) true else validateThirdStep()
            3 -> validateForthStep()
            else -> true
        }
    }

    private fun validateSecondStep(): Boolean {
        return when (selectedUserStatus) {
            UserStatus.PARENT -> validateParentInfoStep()
            else -> validateChildbirthExperienceStep()
        }
    }

    private fun validateThirdStep(): Boolean {
        return when (selectedUserStatus) {
            UserStatus.PREGNANT -> validatePregnancyInfoStep()
            UserStatus.PRE_PREGNANCY -> validatePeriodSelectionStep()
            else -> true
        }
    }

    private fun validateForthStep(): Boolean {
        return when (selectedUserStatus) {
            UserStatus.PRE_PREGNANCY -> validateNameSelectionStep()
            else -> true
        }
    }

    /**
     * Reads both lengths from the view text, not from the watcher values. They must parse, be
     * whole numbers, cycle in 1 to 100 and period in 1 to cycle. For example, cycle "28" with
     * period "5" passes; period "30" fails against 28, "28.5" fails the modulo check, and a null
     * from ToolDates.number fails outright.
     */
    private fun validatePeriodSelectionStep(): Boolean {
        val stepView = getCurrentStepView()
        val selectedDate = userProfile.periodInfo?.lmp
        val cycleLength = ToolDates.number(
            stepView.findViewById<AppCompatEditText>(R.id.edtCycleLength).text.toString()
        )
        val periodLength = ToolDates.number(
            stepView.findViewById<AppCompatEditText>(R.id.edtPeriodLength).text.toString()
        )
        val valid = selectedDate != null &&
            cycleLength != null &&
            periodLength != null &&
            cycleLength % 1.0 == 0.0 &&
            periodLength % 1.0 == 0.0 &&
            cycleLength in 1.0..100.0 &&
            periodLength in 1.0..cycleLength
        // One Persian toast covers every failed condition.
        if (!valid) {
            Toast.makeText(
                this,
                "تاریخ و طول دوره را کامل وارد کن؛ طول خون\u200cریزی نباید بیشتر از طول چرخه باشد.",
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        // The parsed integers overwrite whatever the TextWatchers stored, so the submitted values
        // match the text that passed validation.
        val currentPeriodInfo = userProfile.periodInfo ?: PeriodInfo()
        userProfile = userProfile.copy(
            periodInfo = currentPeriodInfo.copy(
                cycleLength = cycleLength!!.toInt(),
                periodLength = periodLength!!.toInt()
            )
        )
        return true
    }

    /**
     * Only this flow asks for a nickname. The trimmed text replaces the untrimmed value the
     * watcher stored.
     */
    private fun validateNameSelectionStep(): Boolean {
        val stepView = getCurrentStepView()
        val nickName = stepView.findViewById<AppCompatEditText>(R.id.edtNickName).text.toString()
            .trim()

        if (nickName.isEmpty()) {
            Toast.makeText(this, getString(R.string.require_answer), Toast.LENGTH_SHORT).show()
            return false
        }

        userProfile = userProfile.copy(displayName = nickName)
        return true
    }

    /**
     * The only place userProfile.status is taken from the selection, so submitToApi reads the
     * status confirmed here.
     */
    private fun validateStatusSelectionStep(): Boolean {
        if (selectedUserStatus == null) {
            Toast.makeText(this, getString(R.string.require_answer), Toast.LENGTH_SHORT).show()
            return false
        }

        // The preceding null check makes the non-null assertion safe to evaluate.
        userProfile = userProfile.copy(status = selectedUserStatus!!)
        return true
    }

    /**
     * At step 1 steps[currentStep] is steps[1], the same view getSecondStepView returns for
     * non-parent users. A checkedRadioId of -1 is treated as no option chosen.
     */
    private fun validateChildbirthExperienceStep(): Boolean {
        val stepView = steps[currentStep]

        val radioGroup = stepView.findViewById<AdvancedRadioGroup>(R.id.radioGroup)
        if (radioGroup.checkedRadioId == -1) {
            Toast.makeText(this, getString(R.string.require_answer), Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    /**
     * The date is checked before the name, so a user missing both sees the date message first.
     */
    private fun validatePregnancyInfoStep(): Boolean {
        val stepView = getCurrentStepView()

        val babyName = stepView.findViewById<AppCompatEditText>(R.id.edtBabyName).text.toString()
            .trim()
        val hasDate = userProfile.pregnancyInfo?.expectedDeliveryDate != null

        if (!hasDate) {
            Toast.makeText(this, getString(R.string.date_required), Toast.LENGTH_SHORT).show()
            return false
        }

        if (babyName.isEmpty()) {
            Toast.makeText(this, getString(R.string.baby_name_required), Toast.LENGTH_SHORT)
                .show()
            return false
        }

        // Stores the trimmed name as both babyName and displayName, replacing the untrimmed
        // watcher value.
        val currentPregnancyInfo = userProfile.pregnancyInfo ?: PregnancyInfo()
        userProfile = userProfile.copy(
            pregnancyInfo = currentPregnancyInfo.copy(babyName = babyName),
            displayName = babyName
        )
        return true
    }

    /**
     * Checks name, then gender, then date, and shows a toast for the first one missing. Nothing is
     * written to the profile here; the watchers and click listeners have already stored the
     * values, with the name untrimmed.
     */
    private fun validateParentInfoStep(): Boolean {
        val stepView = getCurrentStepView()

        val childName = stepView.findViewById<AppCompatEditText>(R.id.edtChildName).text.toString()
            .trim()
        val genderSelected =
            stepView.findViewById<AdvancedRadioGroup>(R.id.radioGroupGender).checkedRadioId != -1
        // A date counts as chosen once the label no longer shows the select_birth_date
        // placeholder, which the picker callback and restoreValues replace with a formatted date.
        val dateSelected =
            stepView.findViewById<AppCompatTextView>(R.id.txtChildBirthDateSelected).text.toString() != getString(
                R.string.select_birth_date
            )

        if (childName.isEmpty()) {
            Toast.makeText(this, getString(R.string.child_name_required), Toast.LENGTH_SHORT).show()
            return false
        }
        if (!genderSelected) {
            Toast.makeText(this, getString(R.string.gender_required), Toast.LENGTH_SHORT).show()
            return false
        }
        if (!dateSelected) {
            Toast.makeText(this, getString(R.string.date_required), Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    /**
     * Arrows are found by their tag prefix, and dots, which have no tag, are skipped through
     * continue. For PARENT (2 steps), arrow 0 and dots 0 and 1 stay visible, arrows 1 and 2 and
     * dots 2 and 3 are hidden, and the dot at currentStep gets the selected drawable.
     */
    private fun updateStepIndicators() {
        val totalSteps = getTotalStepsForCurrentStatus()

        // Show/hide arrows based on current steps
        for (i in 0 until binding.stepIndicatorsLayout.childCount) {
            val view = binding.stepIndicatorsLayout.getChildAt(i)
            val stepIndex = (view.tag as? String)?.removePrefix(TAG)?.toIntOrNull() ?: continue
            view.visibility = if (stepIndex < totalSteps - 1) View.VISIBLE else View.GONE
        }

        // Show indicators up to total steps for current user type
        for (i in stepIndicators.indices) {
            if (i < totalSteps) {
                stepIndicators[i].visibility = View.VISIBLE
                // Highlight current step
                if (i == currentStep) {
                    stepIndicators[i].setImageResource(R.drawable.indicator_selected)
                } else {
                    stepIndicators[i].setImageResource(R.drawable.indicator_deselect)
                }
            } else {
                stepIndicators[i].visibility = View.GONE
            }
        }
    }

    /**
     * Must stay in step with isLastStep and the step selectors. With no status chosen the row
     * shows three dots.
     */
    private fun getTotalStepsForCurrentStatus(): Int {
        return when (selectedUserStatus) {
            UserStatus.PARENT -> 2 // Status + Child info
            UserStatus.PREGNANT -> 3 // Status + Experience + Pregnancy info
            UserStatus.PRE_PREGNANCY -> 4 // Status + Experience + Name selection + Period selection
            else -> 3 // Default
        }
    }

    // Animation methods
    private fun startAnimations() {
        val slideInFromTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top)
        val slideInFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left)
        val slideInFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right)
        val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        val bounceIn = AnimationUtils.loadAnimation(this, R.anim.bounce_in)

        // Initial entrance animations
        binding.containerLayout.visibility = View.VISIBLE
        binding.containerLayout.startAnimation(slideInFromTop)

        binding.stepIndicatorsLayout.visibility = View.VISIBLE
        binding.stepIndicatorsLayout.startAnimation(fadeIn)

        binding.previousButton.visibility = View.VISIBLE
        binding.previousButton.startAnimation(slideInFromLeft)

        binding.nextButton.visibility = View.VISIBLE
        binding.nextButton.startAnimation(slideInFromRight)
    }

    /**
     * Every step change plays the same slide from the right, whether the user moved forward or
     * back.
     */
    private fun animateStepTransition(stepView: View) {
        // Animate step content
        val slideInFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right)
        stepView.startAnimation(slideInFromRight)

        // Animate step indicators
        val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        binding.stepIndicatorsLayout.startAnimation(fadeIn)
    }

    /**
     * Staggers the three status cards at 0, 200 and 400 ms by posting the later animations on each
     * card's own view.
     */
    private fun animateStatusContainers(
        container01: MaterialCardView,
        container02: MaterialCardView,
        container03: MaterialCardView
    ) {
        val slideInFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left)
        val slideInFromTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top)
        val slideInFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right)

        container01.startAnimation(slideInFromLeft)
        container02.postDelayed({ container02.startAnimation(slideInFromTop) }, 200)
        container03.postDelayed({ container03.startAnimation(slideInFromRight) }, 400)
    }

    /**
     * Staggers the experience cards at 0, 150 and 300 ms.
     */
    private fun animateExperienceContainers(
        container01: MaterialCardView,
        container02: MaterialCardView,
        container03: MaterialCardView
    ) {
        val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        val bounceIn = AnimationUtils.loadAnimation(this, R.anim.bounce_in)

        container01.startAnimation(fadeIn)
        container02.postDelayed({ container02.startAnimation(bounceIn) }, 150)
        container03.postDelayed({ container03.startAnimation(fadeIn) }, 300)
    }

    /**
     * Staggers the four pregnancy fields at 0, 200, 400 and 600 ms.
     */
    private fun animatePregnancyInfoElements(
        edtBabyName: AppCompatEditText,
        containerBabyMale: MaterialCardView,
        containerBabyFemale: MaterialCardView,
        txtExpectedDeliveryDateSelected: AppCompatTextView
    ) {
        val slideInFromTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top)
        val slideInFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left)
        val slideInFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right)
        val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)

        edtBabyName.startAnimation(slideInFromTop)
        containerBabyMale.postDelayed({ containerBabyMale.startAnimation(slideInFromLeft) }, 200)
        containerBabyFemale.postDelayed({ containerBabyFemale.startAnimation(slideInFromRight) }, 400)
        txtExpectedDeliveryDateSelected.postDelayed({ txtExpectedDeliveryDateSelected.startAnimation(fadeIn) }, 600)
    }

    /**
     * Staggers the four child-info fields at 0, 200, 400 and 600 ms, ending with a bounce on the
     * date label.
     */
    private fun animateParentInfoElements(
        edtChildName: AppCompatEditText,
        containerMale: MaterialCardView,
        containerFemale: MaterialCardView,
        txtChildBirthDateSelected: AppCompatTextView
    ) {
        val slideInFromTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top)
        val slideInFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left)
        val slideInFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right)
        val bounceIn = AnimationUtils.loadAnimation(this, R.anim.bounce_in)

        edtChildName.startAnimation(slideInFromTop)
        containerMale.postDelayed({ containerMale.startAnimation(slideInFromLeft) }, 200)
        containerFemale.postDelayed({ containerFemale.startAnimation(slideInFromRight) }, 400)
        txtChildBirthDateSelected.postDelayed({ txtChildBirthDateSelected.startAnimation(bounceIn) }, 600)
    }

    /**
     * Delays the nickname bounce by 100 ms after the step view is added.
     */
    private fun animateNameSelectionElement(edtNickName: AppCompatEditText) {
        val bounceIn = AnimationUtils.loadAnimation(this, R.anim.bounce_in)
        edtNickName.postDelayed({ edtNickName.startAnimation(bounceIn) }, 100)
    }

    /**
     * The flag stops a second request from rapid taps. It is cleared only when a callback that
     * passes isActiveRequest arrives.
     */
    private fun submitForm() {
        if (isSubmitting) {
            return
        }
        isSubmitting = true
        setLoadingState(true)
        submitToApi()
    }

    /**
     * The account id and token are captured before the request so the callbacks can tell whether
     * the same session is still signed in.
     */
    private fun submitToApi() {
        val accountId = PrefManager(this).accountId
        val sessionToken = PrefManager(this).accountToken
        val displayName = userProfile.displayName
        val status = userProfile.status.toString()
        // A null childbirth answer is sent as false; the PARENT flow never sets it.
        val hasChildbirthExperience = userProfile.hasChildbirthExperience ?: false
        val childbirthType = userProfile.childbirthType?.toString()

        // All three info blocks are always sent; any block outside the chosen flow goes as
        // empty strings.
        val chosen = this.userProfile.status
        // This local copy shadows the field and keeps only the info block matching the confirmed
        // status. For example, a user who entered a baby name, went back and chose PARENT sends
        // empty pregnancy fields, while the field itself stays unchanged.
        val userProfile = this.userProfile.copy(
            pregnancyInfo = this.userProfile.pregnancyInfo.takeIf { chosen == UserStatus.PREGNANT },
            parentInfo = this.userProfile.parentInfo.takeIf { chosen == UserStatus.PARENT },
            periodInfo = this.userProfile.periodInfo.takeIf { chosen == UserStatus.PRE_PREGNANCY }
        )
        // Dates are sent as the same solar-calendar strings shown in the labels.
        val pregnancyInfo = ApiHelper.PregnancyInfo(
            babyName = userProfile.pregnancyInfo?.babyName ?: "",
            babyGender = userProfile.pregnancyInfo?.babyGender?.toString() ?: "",
            expectedDeliveryDate = userProfile.pregnancyInfo?.expectedDeliveryDate?.let { convertToPersianDate(it) }
                ?: ""
        )

        val parentInfo = ApiHelper.ParentInfo(
            childName = userProfile.parentInfo?.childName ?: "",
            childGender = userProfile.parentInfo?.childGender?.toString() ?: "",
            childBirthDate = userProfile.parentInfo?.childBirthDate?.let { convertToPersianDate(it) }
                ?: ""
        )

        val periodInfo = ApiHelper.PeriodInfo(
            lmp = userProfile.periodInfo?.lmp?.let { convertToPersianDate(it) } ?: "",
            cycleLength = userProfile.periodInfo?.cycleLength?.toString() ?: "",
            periodLength = userProfile.periodInfo?.periodLength?.toString() ?: ""
        )

        ApiHelper.submitStepper(
            this,
            displayName,
            status,
            hasChildbirthExperience,
            childbirthType,
            pregnancyInfo,
            parentInfo,
            periodInfo,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    // A reply that arrives after the activity was closed, or after the account or
                    // token changed, is dropped without touching the UI or the stored profile.
                    if (!isActiveRequest(this@StepperActivity, accountId, sessionToken)) {
                        return
                    }
                    isSubmitting = false
                    setLoadingState(false)
                    if (response?.status == true) {
                        // Takes the profile from either the user or the profile field of the
                        // response data.
                        val profile = response.data?.user ?: response.data?.profile
                        // The returned profile is stored only if its id matches the account that
                        // sent the request. applySession runs before advanceRevision on the same
                        // store.
                        if (profile != null && profile.id == accountId) {
                            ProfileStore(this@StepperActivity, accountId).also { store ->
                                store.applySession(this@StepperActivity, profile)
                                store.advanceRevision()
                            }
                        }
                        // Navigation happens on any successful status, even when no matching
                        // profile came back.
                        navigateToMain()
                    } else {
                        // A failed status shows a Persian toast. The buttons were re-enabled
                        // above, so the user can submit again.
                        Toast.makeText(
                            this@StepperActivity,
                            "خطا در ثبت اطلاعات",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // A transport failure is logged with its message, and the form unlocks for another
                // try.
                override fun onFailed(errorMessage: String?) {
                    if (!isActiveRequest(this@StepperActivity, accountId, sessionToken)) {
                        return
                    }
                    isSubmitting = false
                    setLoadingState(false)
                    Utils.debugLog("_DEV_", "Failed to submit stepper: $errorMessage")
                    Toast.makeText(
                        this@StepperActivity,
                        "خطا در اتصال به سرور",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )
    }

    /**
     * The first three keys name the saved-instance Bundle entries. TAG is the prefix of the arrow
     * view tags that updateStepIndicators parses, not a log tag.
     */
    private companion object {
        const val KEY_PROFILE = "onboarding_profile"
        const val KEY_STATUS = "onboarding_status"
        const val KEY_STEP = "onboarding_step"
        const val TAG = "onboarding_arrow_"
    }

    // A response only counts while the activity is alive and the same account session is signed in
    private fun isActiveRequest(
        activity: StepperActivity,
        accountId: Int,
        sessionToken: String?
    ): Boolean {
        // A finishing or destroyed activity must not touch its views, so such replies are rejected
        // before the account check.
        if (activity.isFinishing || activity.isDestroyed) {
            return false
        }
        val currentPrefs = PrefManager(activity)
        return currentPrefs.accountId == accountId &&
            currentPrefs.accountToken == sessionToken
    }

    /**
     * Marks the stepper as completed before opening MainActivity, and finish removes this screen
     * from the back stack.
     */
    private fun navigateToMain() {
        val prefManager = PrefManager(this)
        prefManager.isStepperCompleted = true

        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Disables both buttons while loading. When loading ends, the Next label becomes
     * R.string.complete rather than the label chosen in showCurrentStep.
     */
    private fun setLoadingState(loading: Boolean) {
        binding.nextButton.isEnabled = !loading
        binding.previousButton.isEnabled = !loading

        if (loading) {
            binding.nextButton.text = getString(R.string.loading)
        } else {
            binding.nextButton.text = getString(R.string.complete)
        }
    }
}
