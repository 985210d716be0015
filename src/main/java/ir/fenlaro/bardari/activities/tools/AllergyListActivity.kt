/*
 * Shows a fixed catalog of allergies filtered by a row of category tabs, plus a second list of
 * allergies the user has entered, which is kept in AllergyDatabase. onCreate builds the binding,
 * opens the database and wires the three RecyclerViews, so `loadUserAllergies` and
 * `updateAllergiesList` must run after it. Clicking a tab changes `selectedTabPosition` and
 * re-filters `allAllergies`. User entries are added through a dialog and removed with a long press
 * and a confirmation. Insert and delete only touch the database on the IO dispatcher, and the user
 * list is redrawn only from the collector in `loadUserAllergies`.
 */
package ir.fenlaro.bardari.activities.tools

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.allergy.data.AllergyDatabase
import ir.fenlaro.bardari.activities.tools.allergy.data.UserAllergy
import ir.fenlaro.bardari.databinding.ActivityAllergyListBinding
import ir.fenlaro.bardari.databinding.DialogAddAllergyBinding
import ir.fenlaro.bardari.models.Allergy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AllergyListActivity : ToolsChromeActivity() {

    /**
     * Adapter for the catalog list; `updateAllergiesList` fills it each time the tab changes.
     */
    private lateinit var adapter: AllergiesAdapter
    /**
     * Adapter for the user's own allergies; only the database collector in `loadUserAllergies`
     * refreshes it.
     */
    lateinit var userAllergiesAdapter: UserAllergiesAdapter
    /**
     * Assigned in onCreate after the finishing check, so it stays uninitialized if that check
     * returns early.
     */
    lateinit var binding: ActivityAllergyListBinding
    /**
     * Shared database handle; the add, delete and collect paths all go through `allergyDao()`.
     */
    lateinit var db: AllergyDatabase

    private lateinit var tabsAdapter: TabsAdapter
    /**
     * Index into `categories`. Value 0 means no filtering, and any other value selects the title
     * at that index.
     */
    private var selectedTabPosition = 0

    /**
     * Built-in catalog of 27 entries: 10, 6, 5, 3 and 3 per group. The fourth argument must equal
     * one of the `categories` titles character for character, because filtering compares strings
     * exactly.
     */
    private val allAllergies = listOf(
        // آلرژی های غذایی
        Allergy("آلرژی به شیر و لبنیات", "واکنش آلرژیک به شیر و محصولات لبنی", R.drawable.allergy, "آلرژی های غذایی"),
        Allergy("آلرژی به تخم مرغ", "واکنش آلرژیک به تخم مرغ و محصولات آن", R.drawable.allergy, "آلرژی های غذایی"),
        Allergy("آلرژی به بادام زمینی", "آلرژی به بادام زمینی و آجیل‌ها", R.drawable.allergy, "آلرژی های غذایی"),
        Allergy("آلرژی به سویا", "واکنش آلرژیک به سویا و محصولات آن", R.drawable.allergy, "آلرژی های غذایی"),
        Allergy("آلرژی به گندم", "آلرژی به گندم و گلوتن", R.drawable.allergy, "آلرژی های غذایی"),
        Allergy("آلرژی به ماهی و صدف", "واکنش آلرژیک به ماهی و صدف", R.drawable.allergy, "آلرژی های غذایی"),
        Allergy("آلرژی به گوشت گاو", "واکنش آلرژیک به گوشت گاو", R.drawable.allergy, "آلرژی های غذایی"),
        Allergy("آلرژی به مرکبات", "واکنش آلرژیک به مرکبات", R.drawable.allergy, "آلرژی های غذایی"),
        Allergy("آلرژی به توت فرنگی", "واکنش آلرژیک به توت فرنگی", R.drawable.allergy, "آلرژی های غذایی"),
        Allergy("آلرژی به شکلات", "واکنش آلرژیک به شکلات", R.drawable.allergy, "آلرژی های غذایی"),

        // آلرژی های تنفسی
        Allergy("آلرژی به گرد و غبار", "واکنش آلرژیک به گرد و غبار", R.drawable.allergy, "آلرژی های تنفسی"),
        Allergy("آلرژی به پر پرندگان", "واکنش آلرژیک به پر پرندگان", R.drawable.allergy, "آلرژی های تنفسی"),
        Allergy("آلرژی به حیوانات خانگی", "آلرژی به حیوانات خانگی (گربه و سگ)", R.drawable.allergy, "آلرژی های تنفسی"),
        Allergy("آلرژی به کپک", "آلرژی به کپک و قارچ", R.drawable.allergy, "آلرژی های تنفسی"),
        Allergy("آلرژی فصلی", "آلرژی فصلی (گرده گل‌ها)", R.drawable.allergy, "آلرژی های تنفسی"),
        Allergy("آسم آلرژیک", "آسم آلرژیک و مشکلات تنفسی", R.drawable.allergy, "آلرژی های تنفسی"),

        // آلرژی های پوستی
        Allergy("کهیر بارداری", "کهیر بارداری و مشکلات پوستی", R.drawable.allergy, "آلرژی های پوستی"),
        Allergy("خارش پوست و اگزما", "خارش پوست و اگزما در بارداری", R.drawable.allergy, "آلرژی های پوستی"),
        Allergy("آلرژی به لوازم آرایشی", "واکنش به لوازم آرایشی و محصولات زیبایی", R.drawable.allergy, "آلرژی های پوستی"),
        Allergy("آلرژی به صابون", "آلرژی به صابون و شوینده‌ها", R.drawable.allergy, "آلرژی های پوستی"),
        Allergy("واکنش به مواد شیمیایی", "واکنش به مواد شیمیایی خانگی", R.drawable.allergy, "آلرژی های پوستی"),

        // آلرژی های دارویی
        Allergy("واکنش به آنتی‌بیوتیک", "واکنش به آنتی‌بیوتیک‌ها", R.drawable.allergy, "آلرژی های دارویی"),
        Allergy("واکنش به مسکن", "واکنش به مسکن‌ها و ضد دردها", R.drawable.allergy, "آلرژی های دارویی"),
        Allergy("حساسیت به ویتامین", "حساسیت به ویتامین‌ها یا مکمل‌ها", R.drawable.allergy, "آلرژی های دارویی"),

        // سایر آلرژی ها
        Allergy("حساسیت به دوده", "حساسیت به دوده و آلودگی هوا", R.drawable.allergy, "سایر آلرژی ها"),
        Allergy("واکنش به عطر", "واکنش به عطر و رایحه‌ها", R.drawable.allergy, "سایر آلرژی ها"),
        Allergy("آلرژی به افزودنی‌ها", "آلرژی به مواد غذایی آماده و افزودنی‌ها", R.drawable.allergy, "سایر آلرژی ها")
    )

    /**
     * Tab titles in display order. Index 0 is the "show everything" entry with no matching catalog
     * rows. Indices 1 to 5 line up with the five groups of `allAllergies`, and the add dialog
     * offers only those five.
     */
    private val categories = listOf(
        "همه موارد",
        "آلرژی های غذایی",
        "آلرژی های تنفسی",
        "آلرژی های پوستی",
        "آلرژی های دارویی",
        "سایر آلرژی ها"
    )

    /**
     * Order matters here. The binding must exist before any view is touched, and
     * `userAllergiesAdapter` must be set before `loadUserAllergies`, whose collector calls it.
     * `adapter` must exist before the first `updateAllergiesList`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the activity is already finishing when super returns, all setup is skipped and every
        // lateinit field stays unset.
        if (isFinishing) return

        // اینجا Binding تنظیم می‌شود
        binding = ActivityAllergyListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // تنظیم رنگ نوار وضعیت
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.statusBarColor03)

        // ایجاد اشیاء از دیتابیس
        db = AllergyDatabase.getDatabase(this)

        // تنظیم دکمه بازگشت
        binding.btnBackward.setOnClickListener {
            finish()
        }

        // تنظیم RecyclerView برای آلرژی‌های کاربر
        binding.recyclerViewUserAllergies.layoutManager = LinearLayoutManager(this)
        // The delete callback only opens a confirmation dialog; the row itself is not removed
        // here.
        userAllergiesAdapter = UserAllergiesAdapter(mutableListOf()) { allergy ->
            deleteUserAllergy(allergy)
        }
        binding.recyclerViewUserAllergies.adapter = userAllergiesAdapter

        // بارگذاری آلرژی‌های کاربر
        loadUserAllergies()

        // تنظیم دکمه افزودن آلرژی
        binding.btnAddUserAllergy.setOnClickListener {
            showAddAllergyDialog()
        }

        // تنظیم RecyclerView برای تب‌ها
        binding.recyclerViewTabs.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
        // The tab strip above is laid out with reverseLayout set to true, so position 0 sits at
        // the far end, on the right. The click callback stores the new index, then re-filters the
        // catalog. Reassigning `selectedPosition` to the value the holder already set still
        // triggers the setter's redraw.
        tabsAdapter = TabsAdapter(categories, selectedTabPosition) { position ->
            selectedTabPosition = position
            tabsAdapter.selectedPosition = position
            updateAllergiesList()
        }
        binding.recyclerViewTabs.adapter = tabsAdapter

        // تنظیم RecyclerView برای لیست آلرژی‌ها
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // A tap on a catalog row opens its detail screen.
        adapter = AllergiesAdapter(mutableListOf()) { allergy ->
            openAllergyDetail(allergy)
        }
        binding.recyclerView.adapter = adapter

        // بارگذاری اولیه لیست
        updateAllergiesList()
    }

    /**
     * Collects in `lifecycleScope`, so the collection runs until the activity's scope is
     * cancelled. Every emitted list replaces the adapter contents whole.
     */
    private fun loadUserAllergies() {
        lifecycleScope.launch {
            db.allergyDao().getAllAllergies().collect { allergies ->
                val tvEmpty = findViewById<View>(R.id.emptyStateUserAllergies)
                // An empty result hides the list and shows the empty-state view. `findViewById`
                // may return null if that id is absent, which is why the safe calls are used.
                if (allergies.isNotEmpty()) {
                    userAllergiesAdapter.updateList(allergies.toMutableList())
                    binding.recyclerViewUserAllergies.visibility = View.VISIBLE
                    tvEmpty?.visibility = View.GONE
                } else {
                    userAllergiesAdapter.updateList(mutableListOf())
                    binding.recyclerViewUserAllergies.visibility = View.GONE
                    tvEmpty?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds a fresh dialog on each call. A save with an empty name keeps the dialog open, while a
     * valid save queues the insert and closes the dialog.
     */
    private fun showAddAllergyDialog() {
        val dialogBinding = DialogAddAllergyBinding.inflate(layoutInflater)

        val dialog = Dialog(this).apply {
            setContentView(dialogBinding.root)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Setup category spinner - filter out "همه موارد" from the list for user allergies
        val userCategories = categories.filter { it != "همه موارد" }
        // The spinner gets the five real categories, skipping the catch-all first tab title.
        val categoryAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, userCategories)
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        dialogBinding.spinnerCategory.adapter = categoryAdapter

        dialogBinding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.btnSave.setOnClickListener {
            val name = dialogBinding.edtAllergyName.text.toString().trim()
            val description = dialogBinding.edtAllergyDescription.text.toString().trim()
            // If the spinner has no selection, the entry falls back to the last category title.
            val category = dialogBinding.spinnerCategory.selectedItem?.toString() ?: "سایر آلرژی ها"

            // The name is trimmed first, so input of only spaces counts as empty and shows the
            // field error. The description may be empty.
            if (name.isEmpty()) {
                dialogBinding.edtAllergyName.error = "لطفا نام آلرژی را وارد کنید"
                return@setOnClickListener
            }

            // The timestamp is stored as text with minute precision, formatted in the device's
            // default locale.
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())

            val newUserAllergy = UserAllergy(
                name = name,
                description = description,
                category = category,
                createdAt = date
            )

            // The insert runs off the main thread, and the dialog closes without waiting for it.
            // The new row reaches the screen only through the collector in `loadUserAllergies`.
            lifecycleScope.launch(Dispatchers.IO) {
                db.allergyDao().insertAllergy(newUserAllergy)
            }

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Deletion is by `allergy.id` and happens only after the user confirms. Cancelling just closes
     * the dialog and leaves the database untouched.
     */
    private fun deleteUserAllergy(allergy: UserAllergy) {
        AlertDialog.Builder(this)
            .setTitle("حذف آلرژی")
            .setMessage("آیا از حذف این آلرژی اطمینان دارید؟")
            .setPositiveButton("حذف") { dialog, _ ->
                lifecycleScope.launch(Dispatchers.IO) {
                    // As with insert, the adapter is not edited here; the list changes when the
                    // collector receives the new data.
                    db.allergyDao().deleteAllergy(allergy.id)
                }
                dialog.dismiss()
            }
            .setNegativeButton("لغو") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Rebuilds the catalog view from `selectedTabPosition`. For example, position 2 selects the
     * third title, which matches the six breathing-related entries, so the list shows 6 rows.
     */
    private fun updateAllergiesList() {
        val filteredAllergies = if (selectedTabPosition == 0) {
            allAllergies
        } else {
            val selectedCategory = categories[selectedTabPosition]
            allAllergies.filter { it.category == selectedCategory }
        }
        // A fresh copy is passed because `updateList` clears its own list before adding the new
        // items.
        adapter.updateList(filteredAllergies.toMutableList())
    }

    /**
     * The catalog holds no separate body text, so the description is passed both as description
     * and as content, and no video is given.
     */
    private fun openAllergyDetail(allergy: Allergy) {
        AllergyDetailActivity.start(
            context = this,
            allergyName = allergy.name,
            allergyDescription = allergy.description,
            allergyIconResId = allergy.iconResId,
            allergyCategory = allergy.category,
            allergyContent = allergy.description,
            allergyVideoUrl = null
        )
    }

    /**
     * Holds its own mutable list. Each bind sets a new click listener, so a recycled row always
     * reports the allergy it currently shows.
     */
    class AllergiesAdapter(
        private val items: MutableList<Allergy>,
        private val onItemClick: (Allergy) -> Unit
    ) : RecyclerView.Adapter<AllergiesAdapter.AllergyViewHolder>() {

        /**
         * `clear` runs before `addAll`, so `newItems` must not be the same object as `items`, or
         * the list would end up empty. `notifyDataSetChanged` then rebinds every visible row.
         */
        fun updateList(newItems: List<Allergy>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllergyViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.allergy_item, parent, false)
            return AllergyViewHolder(view)
        }

        override fun onBindViewHolder(holder: AllergyViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        inner class AllergyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val allergyIcon = itemView.findViewById<AppCompatImageView>(R.id.allergyIcon)
            private val allergyName = itemView.findViewById<AppCompatTextView>(R.id.allergyName)
            private val allergyDescription = itemView.findViewById<AppCompatTextView>(R.id.allergyDescription)

            fun bind(allergy: Allergy) {
                allergyName.text = allergy.name
                allergyDescription.text = allergy.description
                allergyIcon.setImageResource(allergy.iconResId)

                itemView.setOnClickListener {
                    onItemClick(allergy)
                }
            }
        }
    }

    /**
     * Single-selection tab strip. `selectedPosition` is the only state, and rows compare their
     * position with it while binding.
     */
    class TabsAdapter(
        private val titles: List<String>,
        initialSelectedPosition: Int,
        private val onTabClick: (Int) -> Unit
    ) : RecyclerView.Adapter<TabsAdapter.TabViewHolder>() {

        /**
         * The setter redraws only the old and the new row. For example, moving from 0 to 3 rebinds
         * rows 0 and 3.
         */
        var selectedPosition = initialSelectedPosition
            set(value) {
                val old = field
                field = value
                notifyItemChanged(old)
                notifyItemChanged(value)
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.toys_tab_item, parent, false)
            return TabViewHolder(view)
        }

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            holder.bind(titles[position], position == selectedPosition)
        }

        override fun getItemCount(): Int = titles.size

        inner class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tabTitle = itemView.findViewById<AppCompatTextView>(R.id.tabTitle)
            /**
             * The root view of `toys_tab_item` must be a LinearLayoutCompat, or this cast throws
             * when the holder is created.
             */
            private val tabContainer: LinearLayoutCompat = itemView as LinearLayoutCompat

            fun bind(title: String, isSelected: Boolean) {
                tabTitle.text = title
                tabContainer.isSelected = isSelected

                // Both branches set the background and the text color, because a recycled row may
                // still carry the other state.
                if (isSelected) {
                    tabContainer.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.toys_tab_bg_selected)
                    tabTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.darkColor))
                } else {
                    tabContainer.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.toys_tab_bg)
                    tabTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_text))
                }

                // `adapterPosition` is read when the tap happens, not when the row was bound, so
                // it reflects the row's current place in the list.
                itemView.setOnClickListener {
                    val old = selectedPosition
                    selectedPosition = adapterPosition
                    notifyItemChanged(old)
                    notifyItemChanged(selectedPosition)
                    onTabClick(adapterPosition)
                }
            }
        }
    }

    /**
     * Like AllergiesAdapter, but it shows stored user entries and reports a long press instead of
     * a tap.
     */
    class UserAllergiesAdapter(
        private val items: MutableList<UserAllergy>,
        private val onDeleteClick: (UserAllergy) -> Unit
    ) : RecyclerView.Adapter<UserAllergiesAdapter.AllergyViewHolder>() {

        fun updateList(newItems: List<UserAllergy>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllergyViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.allergy_item, parent, false)
            return AllergyViewHolder(view)
        }

        override fun onBindViewHolder(holder: AllergyViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        inner class AllergyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val allergyIcon = itemView.findViewById<AppCompatImageView>(R.id.allergyIcon)
            private val allergyName = itemView.findViewById<AppCompatTextView>(R.id.allergyName)
            private val allergyDescription = itemView.findViewById<AppCompatTextView>(R.id.allergyDescription)

            fun bind(allergy: UserAllergy) {
                allergyName.text = allergy.name
                allergyDescription.text = allergy.description
                // UserAllergy's icon is not used here; every user row shows the same allergy
                // drawable.
                allergyIcon.setImageResource(R.drawable.allergy)

                // Long press to delete
                itemView.setOnLongClickListener {
                    // Returning true consumes the long press, so no click event follows it.
                    onDeleteClick(allergy)
                    true
                }
            }
        }
    }
}
