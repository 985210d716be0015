/*
 * Shows the message thread for one visit and sends new messages to it. The visit id comes from the
 * "VISIT_ID" intent extra. loadVisit fetches the visit and fills in the doctor name and the
 * message list. sendMessage posts the typed text and puts the message the server returns at the
 * front of the list. The list is drawn in reverse, so index 0 sits at the bottom and new messages
 * go in at index 0. The loadingVisit flag makes sends do nothing while the initial load is still
 * pending.
 */
package ir.fenlaro.bardari.activities.tools.doctors

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.databinding.ActivityChatBinding
import ir.fenlaro.bardari.databinding.ItemChatMessageBinding
import ir.fenlaro.bardari.models.Message
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse

class ChatActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChatBinding
    private lateinit var adapter: ChatAdapter
    /**
     * The adapter holds this same list, so it is changed in place and each change is followed by a
     * notify call.
     */
    private val chatMessages: ArrayList<Message> = arrayListOf()
    /**
     * This stays 0 when the extra is missing or not positive, and requests are then sent with
     * visit_id "0".
     */
    private var currentVisitId: Int = 0

    /**
     * Only loadVisit sets this flag; sendMessage only reads it.
     */
    private var loadingVisit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor03)

        intent.extras?.let { bundle ->
            val id = bundle.getInt("VISIT_ID", 0)
            if (id > 0) currentVisitId = id
        }


        binding.btnBack.setOnClickListener {
            finish()
        }

        adapter = ChatAdapter(chatMessages)
        // reverseLayout=true draws position 0 at the bottom, so the first element of the server
        // list and each newly sent message appear lowest.
        binding.recyclerChatMessages.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        binding.recyclerChatMessages.adapter = adapter

        binding.btnSend.setOnClickListener {
            val messageText = binding.editMessage.text.toString().trim()
            // Blank or whitespace-only input is ignored silently.
            if (messageText.isNotEmpty()) {
                sendMessage(this, messageText)
            }
        }

        loadVisit(this)
    }

    fun sendMessage(context: Context, content: String) {
        // A send made while the load is pending is dropped, and the text stays in the field.
        if (loadingVisit) {
            return
        }

        val parameters = HashMap<String, String>()
        parameters["visit_id"] = currentVisitId.toString()
        parameters["message_content"] = content

        ApiController.request(
            context,
            ApiController.SINGLE_VISIT_SEND_MESSAGE,
            parameters,
            object : ApiController.ServerCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    if (apiResponse != null && apiResponse.status && apiResponse.data != null) {

                        // The field is cleared only on success. onFailed does nothing, so after a
                        // failure the typed text stays for a retry.
                        binding.editMessage.setText("")

                        // If a successful response has no visit_message, the field is still
                        // cleared but nothing is inserted.
                        apiResponse.data?.visit_message?.let { newMessage ->
                            chatMessages.add(0, newMessage)
                            adapter.notifyItemInserted(0)
                            binding.recyclerChatMessages.scrollToPosition(0)
                        }
                    }
                }

                override fun onFailed(errorMessage: String?) {}
            }
        )
    }

    fun loadVisit(context: Context) {
        if (loadingVisit) {
            return
        }

        val parameters = HashMap<String, String>()
        parameters["visit_id"] = currentVisitId.toString()

        // The flag is set before the request and cleared in both callbacks. If either callback
        // skipped the reset, sends would stay blocked.
        loadingVisit = true
        ApiController.request(
            context,
            ApiController.SINGLE_VISIT,
            parameters,
            object : ApiController.ServerCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    loadingVisit = false

                    if (apiResponse != null && apiResponse.status && apiResponse.data != null) {

                        // Messages are read only when the response also contains a visit.
                        apiResponse.data?.visit?.let { visitData ->

                            visitData.doctor?.let { doctor ->
                                val doctorName = doctor.full_name ?: getString(R.string.doctor_name)
                                binding.txtDoctorName.text = doctorName
                            }


                            apiResponse.data?.messages?.let { messages ->
                                if (messages.isNotEmpty()) {

                                    chatMessages.clear()

                                    chatMessages.addAll(messages)

                                    // The whole list is replaced, so the adapter is told that all
                                    // data changed rather than given item-level notifications.
                                    adapter.notifyDataSetChanged()
                                    binding.recyclerChatMessages.scrollToPosition(0)
                                }
                            }
                        }
                    }
                }

                override fun onFailed(errorMessage: String?) {
                    loadingVisit = false
                }
            }
        )
    }

    private fun setupListeners() {

        binding.btnSend.setOnClickListener {
            val messageText = binding.editMessage.text.toString().trim()

            if (messageText.isEmpty()) {
                Toast.makeText(applicationContext, getString(R.string.please_enter_text), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            adapter.notifyItemInserted(0)
            binding.recyclerChatMessages.scrollToPosition(0)


            binding.editMessage.text?.clear()

            binding.recyclerChatMessages.postDelayed({
                adapter.notifyItemInserted(0)
                binding.recyclerChatMessages.scrollToPosition(0)
            }, 1000)
        }


        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    /**
     * The adapter reads the list it is given directly, so getItemCount reflects changes the
     * activity makes to chatMessages.
     */
    class ChatAdapter(private val messages: List<Message>) :
        RecyclerView.Adapter<ChatAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = ItemChatMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(messages[position])
        }

        override fun getItemCount(): Int = messages.size

        class Holder(private val binding: ItemChatMessageBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(message: Message) {
                // Holders are recycled, so both bubbles are hidden here to avoid showing a
                // previous message's text.
                if (message.sender_type.isNullOrEmpty()) {
                    binding.txtMessageLeft.visibility = View.GONE
                    binding.txtMessageRight.visibility = View.GONE
                    return
                }
                // The match is case-insensitive, so "User" and "DOCTOR" also match. Each branch
                // sets both visibilities because a recycled holder may have either bubble visible.
                when (message.sender_type?.lowercase()) {
                    "user" -> {
                        binding.txtMessageRight.visibility = View.VISIBLE
                        binding.txtMessageLeft.visibility = View.GONE
                        binding.txtMessageRight.text = message.content
                    }
                    "doctor" -> {
                        binding.txtMessageLeft.visibility = View.VISIBLE
                        binding.txtMessageRight.visibility = View.GONE
                        binding.txtMessageLeft.text = message.content
                    }
                    else -> {
                        // Other sender types are shown on the left side
                        binding.txtMessageLeft.visibility = View.VISIBLE
                        binding.txtMessageRight.visibility = View.GONE
                        binding.txtMessageLeft.text = message.content
                    }
                }
            }
        }
    }



}
