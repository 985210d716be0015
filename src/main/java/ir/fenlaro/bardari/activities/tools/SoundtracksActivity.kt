/*
 * Shows a vertical list of soundtrack titles and opens a player screen for the tapped one. During
 * onCreate the activity builds Soundtrack objects from a fixed list of titles and hands them to a
 * nested RecyclerView adapter, which copies them into its own list. The adapter binds each row's
 * title, lead text and a duration computed from the row position. Tapping a row starts
 * SoundtrackPlayerActivity with the row's token and title as extras.
 */
package ir.fenlaro.bardari.activities.tools

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.soundtracks.SoundtrackPlayerActivity
import ir.fenlaro.bardari.databinding.ActivitySoundtracksBinding
import ir.fenlaro.bardari.databinding.SoundtrackItemRowBinding
import ir.fenlaro.bardari.models.Soundtrack
import ir.fenlaro.bardari.utils.Utils

class SoundtracksActivity : ToolsChromeActivity() {
    private lateinit var binding: ActivitySoundtracksBinding
    private lateinit var adapter: SoundtracksListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops setup when the activity is already finishing after super.onCreate, so no layout is
        // inflated or bound for a screen that is closing.
        if (isFinishing) return
        binding = ActivitySoundtracksBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBackward.setOnClickListener {
            finish()
        }

        val titles = listOf(
            "لالایی بخواب ای نازنینم",
            "لالالالا گل پونه",
            "گل پونه بخواب",
            "بخواب لالا گل من",
            "لالا لالا نازنینم",
            "لالا لالا کوچولوی من",
            "لالا ای کودک زیبا",
            "لالا لالا خواب خوش",
            "لالایی آرامش‌بخش شب",
            "لالایی روی ابرها",
            "صدای قلب مامان",
            "لالایی مهتابی",
            "لالایی ستاره‌ها",
            "لالایی بارون",
            "لالایی فرشته کوچولو",
            "لای‌لی لای‌لی بالام",
            "لالایی آنا",
            "گئجه تا دان یئردی",
            "ننه جان لای‌لی",
            "لالای لالای عزیزم",
            "لالایی کردی (هه‌نا مالا)",
            "لاوار لاوار",
            "شه‌و به‌خیر بچکِ من",
            "لالا لالا گل پسرم",
            "لالایی لری (ای لاله)",
            "بخو بخو نازارم",
            "لالایی چوپونی",
            "لالا لالا گل بریم",
            "لالایی بندری قدیمی",
            "لالا لالا دریایی",
            "لالایی ننه‌سلطان",
            "لالا لالا گل بهاری",
            "لالایی گیلکی (ای لالا)",
            "لالا بخو بچه گیلکی",
            "لالا لالا بارون اومد",
            "لالا لالا گل محمد",
            "لالا بخواب بچه خراسانی",
            "گل‌پونه خراسانی",
            "لالایی سنتی شمال‌خراسان",
            "لالایی رویایی کودک",
            "لالایی صدای دریا",
            "لالایی صدای جنگل",
            "لالایی باران نم‌نم",
            "لالایی ملودی گیتار",
            "لالایی آرامش‌بخش پیانو",
            "لالایی خواب عمیق",
            "لالایی سفید (White Noise Lullaby)",
            "لالایی صدای رحم (Womb Sound)",
            "لالایی ملایم ساز سنتور",
            "لالایی هارپ و باد",
            "لالایی مهتاب و ستاره",
            "لالا کوچولو",
            "فرشته کوچولو بخواب",
            "مامان اینجاست",
            "خواب‌های قشنگ ببین",
            "لالایی خرس کوچولو",
            "لالایی خرگوش سفید",
            "لالایی عروسک خواب‌آلود",
            "لالا تا صبح بشه",
            "لالا ای ماه بنی‌آدم",
            "لالایی امام‌حسینی",
            "لالایی علی‌اصغر",
            "لالایی مادرانه سنتی",
            "لالایی عاشقانه قدیمی"
        )

        // The adapter starts empty and is attached before the data exists, and setData at the end
        // of onCreate fills it and triggers a full redraw.
        adapter = SoundtracksListAdapter(this, arrayListOf())
        binding.recyclerSoundtracks.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerSoundtracks.adapter = adapter

        val soundtracks = ArrayList<Soundtrack>()
        // Ids and tokens come from the one-based index, so the first title gets id 1 and token
        // "sample_1", and the third gets id 3 and token "sample_3".
        titles.forEachIndexed { index, title ->
            soundtracks.add(
                Soundtrack(
                    id = index + 1,
                    soundtrack_token = "sample_${index + 1}",
                    title = title,
                    slug = "slug",
                    lead = title,
                    content = "",
                    vip = false,
                    price = "",
                    duration = "",
                    active = true,
                    solar_created = "1404/5/22",
                )
            )
        }
        adapter.setData(soundtracks)
    }

    class SoundtracksListAdapter(
        val context: Context,
        val dataList: ArrayList<Soundtrack>
    ) : RecyclerView.Adapter<SoundtracksListAdapter.Holder>() {
        /**
         * Clears and refills the adapter's own list instead of keeping the caller's reference, so
         * later changes to the passed list do not reach the adapter.
         */
        fun setData(data: ArrayList<Soundtrack>) {
            dataList.clear()
            dataList.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // attachToParent is false because RecyclerView adds the row view itself. Only the root
            // view is kept, and Holder looks up its text views by id.
            val binding: SoundtrackItemRowBinding = SoundtrackItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return Holder(binding.root)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val itemData: Soundtrack = dataList[position]
            holder.txtItemTitle.text = itemData.title.toString()
            // The duration depends on the row position, not on the item: position 0 passes 60, and
            // position 2 passes 180 to Utils.calculateTime.
            val duration = Utils.calculateTime(((position + 1) * 60).toString().toLong()) // sample values
            // The string resource is a format pattern, and the value from calculateTime is
            // substituted into it.
            holder.txtItemDuration.text = context.getString(R.string.time_minutes_placeholder).format(duration)
            holder.txtItemDescription.text = itemData.lead
            // The listener is set again on every bind, so a recycled row always opens the item it
            // currently shows instead of the one it was first created for.
            holder.itemView.setOnClickListener {
                val intent = Intent(context, SoundtrackPlayerActivity::class.java)
                // The player activity has to read the same key strings, "SOUNDTRACK_TOKEN" and
                // "SOUNDTRACK_TITLE".
                intent.putExtra("SOUNDTRACK_TOKEN", itemData.soundtrack_token)
                intent.putExtra("SOUNDTRACK_TITLE", itemData.title)
                // The context is the activity passed in at construction, so the player screen
                // starts in the same task with no extra intent flags.
                context.startActivity(intent)
            }
        }


        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Each holder looks up its three text views once when it is created, and onBindViewHolder
         * then reuses those references for every item bound to it.
         */
        class Holder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
            val txtItemTitle: AppCompatTextView = viewItem.findViewById(R.id.txtItemTitle)
            val txtItemDescription: AppCompatTextView = viewItem.findViewById(R.id.txtItemDescription)
            val txtItemDuration: AppCompatTextView = viewItem.findViewById(R.id.txtItemDuration)
        }
    }
}
