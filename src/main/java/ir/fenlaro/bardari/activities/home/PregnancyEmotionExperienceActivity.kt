/*
 * Shows the server's list of pregnancy emotions and lets the user post a new one. onCreate
 * inflates the view and attaches the adapter to the shared emotionsList before it starts the list
 * request. The response handler then refills that same list object in place and notifies the
 * adapter, so no new adapter is ever made. Submitting non-empty text posts it, and on success the
 * field is cleared and the list request runs again, so the new entry appears after the reload.
 * Every failed or empty load switches the screen to the empty-state container.
 */
package ir.fenlaro.bardari.activities.home

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.adapters.PregnancyEmotionAdapter
import ir.fenlaro.bardari.databinding.ActivityPregnancyEmotionExperienceBinding
import ir.fenlaro.bardari.models.PregnancyEmotion
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.utils.Utils

class PregnancyEmotionExperienceActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPregnancyEmotionExperienceBinding
    /**
     * This is the same instance the adapter reads, so loads must change its contents in place and
     * then notify the adapter.
     */
    private val emotionsList = ArrayList<PregnancyEmotion>()
    private lateinit var emotionsAdapter: PregnancyEmotionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPregnancyEmotionExperienceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This has to run before loadEmotionsList, because the response handler uses the lateinit
        // emotionsAdapter and would throw if it were not yet set.
        setupRecyclerView()
        loadEmotionsList()

        binding.btnBackward.setOnClickListener {
            finish()
        }

        binding.btnSubmit.setOnClickListener {
            val emotionContent = binding.edtEmotionContent.text.toString()
            // Only a truly empty field is rejected, so text made only of spaces passes and is sent
            // unchanged.
            if (emotionContent.isEmpty()) {
                Utils.showToast(applicationContext,
                    getString(R.string.please_enter_text)
                )
                return@setOnClickListener
            }

            submitEmotion(emotionContent)
        }
    }

    private fun setupRecyclerView() {
        emotionsAdapter = PregnancyEmotionAdapter(emotionsList)

        binding.recyclerEmotions.apply {
            layoutManager = LinearLayoutManager(this@PregnancyEmotionExperienceActivity)
            adapter = emotionsAdapter
            visibility = View.VISIBLE
        }

        // The list starts out visible, and a load result may later switch to the empty state.
        binding.emptyStateContainer.visibility = View.GONE
    }

    private fun loadEmotionsList() {
        // The list request sends no parameters, so the map stays empty.
        val parameters = HashMap<String, String>()

        ApiController.request(
            this,
            ApiController.PREGNANCY_EMOTION_LIST,
            parameters,
            object : ApiController.ServerCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    if (apiResponse != null && apiResponse.status) {
                        val emotions = apiResponse.data?.emotions
                        Utils.debugLog("_DEV_", "Emotions received: ${emotions?.size ?: 0}")

                        // A successful response with a missing or empty emotions array is handled
                        // like a failure. The old items stay in emotionsList, but the recycler is
                        // hidden.
                        if (emotions.isNullOrEmpty()) {
                            Utils.debugLog("_DEV_", "Emotions list is empty")
                            showEmptyState()
                        } else {
                            // The list is replaced rather than appended to, so the reload after a
                            // submit does not duplicate entries.
                            emotionsList.clear()
                            emotionsList.addAll(emotions)
                            Utils.debugLog("_DEV_", "Emotions list size: ${emotionsList.size}")
                            emotionsAdapter.notifyDataSetChanged()
                            Utils.debugLog("_DEV_", "Adapter item count: ${emotionsAdapter.itemCount}")
                            showEmotionsList()
                        }
                    } else {
                        Utils.debugLog("_DEV_", "API response is null or status is false")
                        showEmptyState()
                    }
                }

                // Transport failures also show the empty state, and the user sees no message.
                override fun onFailed(errorMessage: String?) {
                    Utils.debugLog("_DEV_", "Error loading emotions: $errorMessage")
                    showEmptyState()
                }
            })
    }

    private fun showEmotionsList() {
        binding.recyclerEmotions.visibility = View.VISIBLE
        binding.emptyStateContainer.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding.recyclerEmotions.visibility = View.GONE
        binding.emptyStateContainer.visibility = View.VISIBLE
    }

    private fun submitEmotion(emotion: String) {
        val parameters = HashMap<String, String>()
        // The typed text is sent under the key emotion without trimming.
        parameters["emotion"] = emotion

        ApiController.request(
            context = this,
            ApiController.PREGNANCY_EMOTION_ADD,
            parameters,object : ApiController.ServerCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    if (apiResponse != null && apiResponse.status) {
                        Utils.showToast(
                            applicationContext,
                            getString(R.string.submitted_successfully)
                        )
                        // Clear the text field
                        binding.edtEmotionContent.setText("")
                        // Reload the list
                        loadEmotionsList()
                    } else {
                        // Server-supplied error text is shown first. The generic api_error string
                        // is used only when the response is null or has no error.
                        val errorMessage = apiResponse?.error ?: getString(R.string.api_error)
                        Utils.showToast(applicationContext, errorMessage)
                    }
                }

                override fun onFailed(errorMessage: String?) {
                    Utils.showToast(applicationContext,
                        errorMessage ?: getString(R.string.api_error)
                    )
                }
            }
        )
    }
}
