/*
 * Shows a list of ten meditations in a vertical RecyclerView and opens MeditationPlayerActivity
 * when one is tapped. onCreate builds the layout and attaches an adapter that starts empty. It
 * then builds Meditation objects from two parallel string lists and hands them to the adapter
 * through setData. The adapter keeps one mutable list that setData replaces as a whole. For each
 * row it binds the title, a duration derived from the row position, and the description.
 */
package ir.fenlaro.bardari.activities.tools.meditations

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
import ir.fenlaro.bardari.activities.tools.ToolsChromeActivity
import ir.fenlaro.bardari.databinding.ActivityMeditationsListBinding
import ir.fenlaro.bardari.databinding.MeditationItemRowBinding
import ir.fenlaro.bardari.models.Meditation
import ir.fenlaro.bardari.utils.Utils

class MeditationsListActivity : ToolsChromeActivity() {

    private lateinit var binding: ActivityMeditationsListBinding

    private lateinit var adapter: MeditationsListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops setup when the activity is already finishing once super.onCreate returns, so no
        // layout or adapter is built for a closing screen.
        if (isFinishing) {
            return
        }
        binding = ActivityMeditationsListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBackward.setOnClickListener { finish() }

        // The adapter starts with an empty list, so the recycler shows no rows until setData runs
        // at the end of onCreate.
        adapter = MeditationsListAdapter(this, arrayListOf())

        binding.recyclerMeditations.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerMeditations.adapter = adapter

        // Titles and descriptions are matched by index, and the loop below reads indices 0 to 9
        // from both lists, so each list needs at least ten entries or an IndexOutOfBoundsException
        // is thrown.
        val meditationTitleList = arrayListOf(
            "آرامش لحظه‌ای: رهایی از استرس بارداری",
            "ارتباط با کودک: تقویت پیوند مادر و جنین",
            "تنفس آگاهانه برای خواب بهتر در بارداری",
            "مدیتیشن اسکن بدن برای کاهش درد و ناراحتی‌های جسمی",
            "آمادگی ذهنی برای زایمان: افزایش اعتماد به نفس و آرامش",
            "پذیرش تغییرات بدن و شکرگزاری",
            "رهایی از نگرانی‌ها و ترس‌های رایج دوران بارداری️",
            "انرژی مثبت و شفابخشی برای مادر و کودک",
            "مدیتیشن تمرکز بر آرامش شکم و رحم",
            "مدیتیشن کوتاهِ صبحگاهی برای شروع روز با تمرکز",
        )

        val meditationDescriptionList = arrayListOf(
            "تمرکز بر تنفس عمیق و رهاسازی تنش‌های فوری برای کاهش اضطراب‌های روزمره دوران بارداری.",
            "مدیتیشن هدایت شده برای برقراری ارتباط عاطفی و ذهنی با جنین در حال رشد و ارسال حس امنیت و عشق.",
            "تمرین‌های تنفسی آرامش‌بخش برای کمک به مادرانی که به دلیل ناراحتی‌های جسمی یا فکری، مشکل خواب دارند.",
            "تمرین ذهن‌آگاهی برای توجه آرام و ملایم به هر بخش از بدن، شناسایی و کاهش نواحی درد و فشار (مانند کمردرد یا ورم پاها).",
            "تصویرسازی مثبت برای آماده‌سازی ذهن و بدن برای یک تجربه زایمان مثبت و کاهش ترس از درد.",
            "تمرکز بر ذهن‌آگاهی و شکرگزاری برای قدرت بدن در خلق و پرورش یک موجود جدید و پذیرش تغییرات ظاهری بدن.",
            "تمرین‌هایی برای تشخیص، نام‌گذاری و رهاسازی ترس‌هایی مانند سلامتی کودک یا زایمان، و جایگزینی آن‌ها با آرامش.",
            "مدیتیشن متمرکز بر ارسال انرژی مثبت و نور به بدن و جنین، تقویت حس تندرستی و نشاط.",
            "تمرینی اختصاصی برای ایجاد حس آرامش و امنیت در ناحیه رحم و شکم و رهاسازی هرگونه انقباض یا سفتی.",
            "یک تمرین سریع و انرژی‌بخش برای تنظیم ذهن در ابتدای روز، تعیین نیت مثبت و حفظ آرامش در طول روز."
        )

        val meditationArray = ArrayList<Meditation>()
        // Each item takes its loop index as the first argument and a token built from it, so the
        // fourth row (i = 3) gets "sample_3" and every row passes a different token to the player.
        for (i in 0..9) {
            meditationArray.add(
                Meditation(
                    i,
                    "sample_$i",
                    meditationTitleList[i],
                    "slug",
                    meditationDescriptionList[i],
                    "",
                    false,
                    "",
                    "",
                    true,
                    "1404/5/22"
                )
            )
        }

        adapter.setData(meditationArray)
    }

    class MeditationsListAdapter(
        val context: Context,
        val dataList: ArrayList<Meditation>,
    ) : RecyclerView.Adapter<MeditationsListAdapter.Holder>() {

        /**
         * Clears and refills the list the adapter already owns instead of swapping the reference.
         * Passing dataList itself here would clear it before the copy and leave the list empty.
         */
        fun setData(data: ArrayList<Meditation>) {
            dataList.clear()
            dataList.addAll(data)
            // Redraws every row, because no finer change range is reported.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = MeditationItemRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // Holder receives only the root view and looks up its own text views, so the binding
            // object is not kept after inflation.
            return Holder(binding.root)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val meditation = dataList[position]
            holder.txtItemTitle.text = meditation.title.toString()
            // The duration comes from the row position, not from the Meditation. (position + 1) *
            // 60 gives 60 for the first row and 180 for the third, and that value is passed to
            // Utils.calculateTime and formatted into the placeholder string. The
            // toString().toLong() step returns the same number.
            holder.txtItemDuration.text =
                String.format(
                    context.getString(R.string.time_minutes_placeholder),
                    Utils.calculateTime(((position + 1) * 60).toString().toLong())
                )
            holder.txtItemDescription.text = meditation.lead

            // The listener is replaced on every bind, so a recycled row view opens the item it
            // currently shows.
            holder.itemView.setOnClickListener {
                val intent = Intent(context, MeditationPlayerActivity::class.java)
                // The extras use plain string keys, and the receiving screen must read them under
                // the same names.
                intent.putExtra("MEDITATION_TOKEN", meditation.meditation_token)
                intent.putExtra("MEDITATION_TITLE", meditation.title)
                context.startActivity(intent)
            }
        }

        override fun getItemCount(): Int {
            // Follows dataList, so the count is zero before setData is called.
            return dataList.size
        }

        /**
         * Looks up the three text views once, when the holder is created, rather than on every
         * bind.
         */
        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val txtItemTitle: AppCompatTextView =
                itemView.findViewById(R.id.txtItemTitle)
            val txtItemDescription: AppCompatTextView =
                itemView.findViewById(R.id.txtItemDescription)
            val txtItemDuration: AppCompatTextView =
                itemView.findViewById(R.id.txtItemDuration)
        }
    }
}
