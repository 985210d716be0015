/*
 * Shows one pregnancy week's text under three tabs: baby, mother and diet tips. The week number
 * and starting tab come from the intent extras WEEK and STATE, which default to 0 and baby. Each
 * tab tap sets state and calls fixUI. fixUI highlights the chosen tab and bolds its label, then
 * builds string resource names from the week and looks them up by name. The text found is handed
 * to showHtmlContent, which renders it as HTML and scrolls back to the top. When no matching
 * resource exists, the text from the previous tab stays on screen.
 */
package ir.fenlaro.bardari.activities.home

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.databinding.ActivityPregnancyWeeksDataBinding

class PregnancyWeeksDataActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPregnancyWeeksDataBinding


    private var currentWeek = 0
    /**
     * Any value other than baby or mother, including an unknown STATE extra, falls into the diet
     * branch of fixUI.
     */
    private var state: String = "baby"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPregnancyWeeksDataBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.extras
        if(bundle != null){
            // Missing extras keep the defaults. A week with no matching resources leaves the
            // details text unchanged.
            currentWeek = bundle.getInt("WEEK", 0)
            state = bundle.getString("STATE", "baby")
        }

        binding.btnBackward.setOnClickListener {
            finish()
        }

        // This is called once before the listeners are set, so the tab requested by the intent is
        // drawn at start.
        fixUI(this)

        binding.containerBabyAction.setOnClickListener {
            state = "baby"
            fixUI(this)
        }
        binding.containerMotherAction.setOnClickListener {
            state = "mother"
            fixUI(this)
        }
        binding.containerDietAction.setOnClickListener {
            state = "diet"
            fixUI(this)
        }

    }

    /**
     * Redraws all three tab backgrounds and label fonts for the current state, then loads that
     * tab's text. The context parameter serves fonts and resource lookup, while getString uses the
     * activity itself.
     */
    fun fixUI(
        context: Context
    ) {
        when(state){
            "baby" -> {
                binding.imgBaby.setBackgroundResource(R.drawable.bg_container_action_selected)
                binding.imgMother.setBackgroundResource(R.drawable.bg_container_action)
                binding.imgDiet.setBackgroundResource(R.drawable.bg_container_action)
                binding.txtBaby.typeface = ResourcesCompat.getFont(context,
                    R.font.yekanbakh_bold
                )
                binding.txtMother.typeface = ResourcesCompat.getFont(context,
                    R.font.yekanbakh_regular
                )
                binding.txtDiet.typeface = ResourcesCompat.getFont(context,
                    R.font.yekanbakh_regular
                )

                // For week 12 the key is baby_w_12. getIdentifier returns 0 when no string has
                // that name, so the text is replaced only when a resource is found.
                val textKey = "baby_w_" + currentWeek
                val textResId = context.resources.getIdentifier(textKey, "string", context.packageName)

                if (textResId != 0) {
                    val weekText = getString(textResId)
                    // An empty resource also leaves the previous tab's text in place.
                    if (weekText.isNotEmpty()) {
                        showHtmlContent(binding.txtPromoteWeekDetails, weekText)
                    }
                }

            }
            "mother" -> {
                binding.imgBaby.setBackgroundResource(R.drawable.bg_container_action)
                binding.imgMother.setBackgroundResource(R.drawable.bg_container_action_selected)
                binding.imgDiet.setBackgroundResource(R.drawable.bg_container_action)
                binding.txtBaby.typeface = ResourcesCompat.getFont(context,
                    R.font.yekanbakh_regular
                )
                binding.txtMother.typeface = ResourcesCompat.getFont(context,
                    R.font.yekanbakh_bold
                )
                binding.txtDiet.typeface = ResourcesCompat.getFont(context,
                    R.font.yekanbakh_regular
                )

                // This uses the mom_w_ prefix, so week 12 looks up mom_w_12, with the same
                // not-found behaviour as the baby tab.
                val textKey = "mom_w_" + currentWeek
                val textResId = context.resources.getIdentifier(textKey, "string", context.packageName)

                if (textResId != 0) {
                    val weekText = getString(textResId)
                    if (weekText.isNotEmpty()) {
                        showHtmlContent(binding.txtPromoteWeekDetails, weekText)
                    }
                }

            }
            else -> {
                binding.imgBaby.setBackgroundResource(R.drawable.bg_container_action)
                binding.imgMother.setBackgroundResource(R.drawable.bg_container_action)
                binding.imgDiet.setBackgroundResource(R.drawable.bg_container_action_selected)
                binding.txtBaby.typeface = ResourcesCompat.getFont(context,
                    R.font.yekanbakh_regular
                )
                binding.txtMother.typeface = ResourcesCompat.getFont(context,
                    R.font.yekanbakh_regular
                )
                binding.txtDiet.typeface = ResourcesCompat.getFont(context,
                    R.font.yekanbakh_bold
                )


                // The diet tab joins up to three resources. For week 5 these are
                // tips_w_5_life_style, tips_w_5_sex and tips_w_5_symp.
                val textKey1 = "tips_w_" + currentWeek + "_life_style"
                val textKey2 = "tips_w_" + currentWeek + "_sex"
                val textKey3 = "tips_w_" + currentWeek + "_symp"

                val textResId1 = context.resources.getIdentifier(textKey1, "string", context.packageName)
                val textResId2 = context.resources.getIdentifier(textKey2, "string", context.packageName)
                val textResId3 = context.resources.getIdentifier(textKey3, "string", context.packageName)

                var fullText = ""
                if (textResId1 != 0) fullText += getString(textResId1)
                // The br tag is added even when the first part is missing, so the combined text
                // can begin with a line break.
                if (textResId2 != 0) fullText += "<br>" + getString(textResId2)
                if (textResId3 != 0) fullText += "<br>" + getString(textResId3)

                // If none of the three resources exist, the view keeps whatever it showed before.
                if (fullText.isNotEmpty()) {
                    showHtmlContent(binding.txtPromoteWeekDetails, fullText)
                }
            }
        }
    }

    fun showHtmlContent(
        view: AppCompatTextView,
        content: String
    ){
        // The string is parsed as HTML, so tags inside the resources format the text. This
        // two-argument form of fromHtml needs API 24 or later.
        view.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        // The scroll is reset only when the text view's direct parent is a ScrollView. The reset
        // is posted so it runs after the new text has been laid out.
        val parent: ScrollView? = view.parent as? ScrollView
        parent?.post {
            val parent2 = view.parent
            (parent2 as ScrollView).scrollTo(0, 0)
        }
    }


}
