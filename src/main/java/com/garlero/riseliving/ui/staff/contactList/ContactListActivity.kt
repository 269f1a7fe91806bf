/*
 * Shows a staff screen with a tabbed contact list, a search field with voice input, and a filter
 * bottom sheet for property and sort order. The pager adapter supplies one fragment per tab, and
 * every search or filter change is sent to the fragment on the current page. Setup runs in
 * onCreate in a fixed order: the views, then the filter sheet, then the filter button. Contact
 * loading is started through App.baseServerDataHelper and tracked by flags on dataManager. Until
 * both lists report loaded, the screen subscribes to EventBus and refreshes the visible list once
 * for each event it receives.
 */
package com.garlero.riseliving.ui.staff.contactList

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.user.AssociatedProperty
import com.garlero.riseliving.ui.base.BaseActivityWithBackground
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.staff.contactList.adapters.ContactsPagerAdapter
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Timer
import java.util.TimerTask

class ContactListActivity : BaseActivityWithBackground() {

    //region constants
    companion object {
        /**
         * Request code for the speech recognizer launched from the voice search icon;
         * onActivityResult acts only on results that carry this code.
         */
        const val REQUEST_CODE = 122
    }
    //endregion

    //region private properties
    private val adapter: ContactsPagerAdapter = ContactsPagerAdapter(supportFragmentManager, this)
    /**
     * Lets the first text change after setup pass without running a search; the text watcher
     * clears this flag on that first call.
     */
    private var isClassLoadFirstTime = true
    private var disposable: Disposable? = null

    private var searchView: SearchView? = null
    /**
     * When true, Up collapses searchView instead of leaving the screen.
     */
    private var searchViewIsExpanded = false
    //endregion

    //region for Filters Bottom Sheet Behavior
    private var reviewBottomSheet: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val properties = ArrayList<AssociatedProperty>()
    /**
     * -1 means no property is chosen. Any other value is both an index into properties and the id
     * of the matching radio button, because addPropertiesInFilter sets each button's id to its
     * index.
     */
    private var selectedPropertyIndex: Int = -1
    //endregion

    var contactFilter: String = "CONTACT_FILTER_A_TO_Z"

    //region getters and setters
    fun getAdapter(): ContactsPagerAdapter {
        return this.adapter
    }

    fun isClassLoadFirstTime(): Boolean {
        return this.isClassLoadFirstTime
    }

    fun setClassLoadFirstTime(clasLoadFirstTime: Boolean) {
        this.isClassLoadFirstTime = clasLoadFirstTime

    }

    fun getProperties(): ArrayList<AssociatedProperty> {
        return this.properties
    }

    //endregion

    //Activity Life Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_list)
        this.initUi()
        this.initFilterBottomSheet()
        this.onClickListener()
    }

    private fun initFilterBottomSheet(){
        selectedPropertyIndex = -1
        reviewBottomSheet = findViewById(R.id.contactFilter)
        reviewBottomSheet?.setVisibility(View.VISIBLE)
        if(reviewBottomSheet != null){
            bottomSheetBehavior = BottomSheetBehavior.from(reviewBottomSheet!!)
        }
        // The sheet starts hidden and opens only from the filter button.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        // Only super staff get the property section; everyone else sees just the sort options.
        if(dataManager.isSuperStaff == true){
            //All Properties
            dbHelper.getUserData()?.associatedProperties?.forEach {
                // copyFromRealm makes detached copies, so changing isSelected on them later does
                // not modify the stored records.
                properties.add(mRealm.copyFromRealm(it))
            }
            addPropertiesInFilter(findViewById(R.id.rgProperty))
            findViewById<RadioGroup>(R.id.rgProperty).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    // checkedId is the button's index in properties, so it can be used directly as
                    // selectedPropertyIndex.
                    selectedPropertyIndex = checkedId
                }

            })
        } else {
            findViewById<RadioGroup>(R.id.rgProperty).visibility = View.GONE
            findViewById<TextView>(R.id.tvPropertyHeader).visibility = View.GONE
            findViewById<View>(R.id.divider).visibility = View.GONE
        }
        val closeBottomSheet : View? = reviewBottomSheet?.findViewById(R.id.tvClose)
        val btnReset : View? = reviewBottomSheet?.findViewById(R.id.btnReset)
        val btnApply : View? = reviewBottomSheet?.findViewById(R.id.btnApply)
        // A-to-Z is the default sort each time the sheet is built.
        findViewById<RadioButton>(R.id.sortName).isChecked = true
        closeBottomSheet?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }

        })

        btnReset?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                // Reset reselects every property, clears the chosen property and the sort, and
                // reloads the current page using getContactsFromDB's defaults rather than
                // contactFilter.
                properties.map {
                    it.isSelected = true
                }
                findViewById<RadioGroup>(R.id.rgProperty).clearCheck()
                selectedPropertyIndex = -1
                findViewById<RadioButton>(R.id.sortName).isChecked = true
                contactFilter = "CONTACT_FILTER_A_TO_Z"
                adapter.getFragment(findViewById<ViewPager>(R.id.vpPager).currentItem)
                    .getContactsFromDB()
            }
        })

        btnApply?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                // The sort buttons are read in a fixed order: name, reverse name, and unit for
                // anything else.
                contactFilter = if (findViewById<RadioButton>(R.id.sortName).isChecked) {
                    "CONTACT_FILTER_A_TO_Z"
                } else if (findViewById<RadioButton>(R.id.sortNameReverse).isChecked) {
                    "CONTACT_FILTER_Z_TO_A"
                } else {
                    "CONTACT_FILTER_UNIT"
                }
                applySearchFilter()
            }
        })
    }

    private fun addPropertiesInFilter(rgProperty : RadioGroup){
        val params = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, resources.getDimensionPixelSize(R.dimen.dimen_10dp), 0, 0)
        // Builds one radio button per property, labelled with its name and tagged with its
        // propertyId.
        for (i in 0 until properties.size){
            val radioButton = RadioButton(this)
            radioButton.setText(properties[i].property?.name)
            radioButton.setTag(properties[i].propertyId)
            radioButton.setTextColor(ContextCompat.getColor(this,R.color.textColorPrimary))
            radioButton.setTypeface(radioButton.getTypeface(), Typeface.BOLD);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dimen_16sp))
            radioButton.id = i
            // The first button gets no top margin; each later one is spaced by dimen_10dp.
            if(i > 0){
                radioButton.layoutParams = params
            }
            rgProperty.addView(radioButton)
        }
    }


    //applySearchFilter
    private fun applySearchFilter() {
        // Clears every selection first, so only the chosen property stays selected. With
        // selectedPropertyIndex 2, all items become false, then item 2 flips from false to true.
        // With -1, every property is selected again.
        properties.map {
            it.isSelected = false
        }
        if (selectedPropertyIndex != -1) {
            properties[selectedPropertyIndex].isSelected =
                !properties[selectedPropertyIndex].isSelected!!
        } else {
            properties.map {
                it.isSelected = true
            }
        }


        // Page 1 has no unit sort. The unit option is hidden there, and if it was checked, the
        // sort falls back to A-to-Z before loading.
        if(findViewById<ViewPager>(R.id.vpPager).currentItem == 1){
            findViewById<RadioButton>(R.id.sortUnit).visibility = View.GONE
            if(findViewById<RadioButton>(R.id.sortUnit).isChecked){
                findViewById<RadioButton>(R.id.sortName).isChecked = true
                contactFilter = "CONTACT_FILTER_A_TO_Z"
            }
        }else{
            findViewById<RadioButton>(R.id.sortUnit).visibility = View.VISIBLE
        }

        // Reloads only the fragment shown now, using the current filter.
        adapter.getFragment(findViewById<ViewPager>(R.id.vpPager).currentItem)
            .getContactsFromDB(false, contactFilter)
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffContacts)
    }

    //check User List is Load or Not
    private fun checkUserListLoad() {
        // Starts a paged load for each list that is neither loading nor loaded, resuming from the
        // page stored on dataManager.
        if (!dataManager.isResidentUsersLoading && !dataManager.isResidentUsersLoaded) {
            App.baseServerDataHelper.getAllResidentsContacts(
                null,
                dataManager.residentLoadingCurrentPage
            )
        }
        if (!dataManager.isStaffUsersLoading && !dataManager.isStaffUsersLoaded) {
            App.baseServerDataHelper.getAllStaffsContacts(dataManager.staffLoadingCurrentPage)
        }
        // If both lists are loaded, the page refreshes immediately and no subscription is made.
        // Otherwise progress is shown and later bus events trigger the refreshes; a list already
        // loaded also gets an immediate refresh.
        if (dataManager.isResidentUsersLoaded && dataManager.isStaffUsersLoaded) {
            initUiView(0L, "staff_resident_contact_loaded")
        } else if (dataManager.isResidentUsersLoaded && !dataManager.isStaffUsersLoaded) {
            showProgress()
            initUiView(0L, "resident_contact_loaded")
            addObservableEventBus()
        } else if (!dataManager.isResidentUsersLoaded && dataManager.isStaffUsersLoaded) {
            showProgress()
            initUiView(0L, "staff_contact_loaded")
            addObservableEventBus()
        } else {
            showProgress()
            addObservableEventBus()
        }
    }

    private fun onClickListener() {
        findViewById<ImageView>(R.id.btnFilters).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the sheet only when it is not already expanded.
                if (bottomSheetBehavior == null || bottomSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })
    }

    override fun initUi() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        findViewById<RadioButton>(R.id.sortUnit).text = BaseUtil.getUnitString(this)

        findViewById<EditText>(R.id.etSearchQuery).hint =
            getString(R.string.search_by_name_email_phone) + ", " + BaseUtil.getUnitString(this)
                .lowercase(
                    LocaleHelper.getAppLocale()
                )
        // Attaches the pager adapter and links the tabs to it.
        findViewById<ViewPager>(R.id.vpPager).adapter = adapter
        findViewById<TabLayout>(R.id.tlTabs).setupWithViewPager(findViewById(R.id.vpPager))
        setBackGround()
        findViewById<ViewPager>(R.id.vpPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Clearing the query fires the text watcher, which searches the new page with an
                // empty string. applySearchFilter then reloads that page with the current filter.
                findViewById<EditText>(R.id.etSearchQuery).setText("")
                // Only page 0 includes the unit in the hint, matching the unit sort that is shown
                // only there.
                findViewById<EditText>(R.id.etSearchQuery).hint = if (position == 0) {
                    getString(R.string.search_by_name_email_phone) + ", " + BaseUtil.getUnitString(this@ContactListActivity)
                        .lowercase(
                            LocaleHelper.getAppLocale()
                        )
                } else {
                    getString(R.string.search_by_name_email_phone)
                }
                applySearchFilter()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        findViewById<ImageView>(R.id.ivVoiceSearch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice searching...")
                // Any match comes back through onActivityResult with REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE)
            }

        })
        findViewById<EditText>(R.id.etSearchQuery).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // The fragment is looked up on each keystroke, so the search follows whichever
                    // tab is showing. A NullPointerException from the lookup or the search is
                    // caught and ignored.
                    val fragment = adapter.getFragment(findViewById<ViewPager>(R.id.vpPager).currentItem)
                    if (!isClassLoadFirstTime()) {
                        fragment.search(s.toString())
                    } else {
                        setClassLoadFirstTime(false)
                    }
                } catch (e: NullPointerException) {
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        val tlTabs: TabLayout? = findViewById(R.id.tlTabs)
        tlTabs?.setTabTextColors(
            ContextCompat.getColor(
                this,
                R.color.inactiveTabTextColor
            ), ContextCompat.getColor(this, R.color.activeTabTextColor)
        )
        // Runs last, once the pager, tabs and listeners exist, because its refresh calls go
        // through the adapter and the pager.
        checkUserListLoad()
    }

    override fun onSupportNavigateUp(): Boolean {
        if (searchViewIsExpanded) {
            // Up first collapses an expanded search view and only leaves the screen when none is
            // expanded; it always reports the event as handled.
            searchView?.onActionViewCollapsed()
        } else {
            onBackPressed()
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val matches: ArrayList<String>? =
                data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (!matches.isNullOrEmpty()) {
                // The first recognition result is taken as the query. setText also fires the text
                // watcher, so the explicit search below can run the same query a second time.
                val query = matches[0]
                findViewById<EditText>(R.id.etSearchQuery).setText(query)
                try {
                    adapter.getFragment(findViewById<ViewPager>(R.id.vpPager).currentItem)
                        .search(query)
                } catch (e: NullPointerException) {
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    //RxBus Observable
    private fun addObservableEventBus() {
        // Each event with a non-null name schedules a refresh 1000 ms later, giving the loaded
        // data time to reach the database. The subscription is kept so onDestroy can dispose it.
        disposable =
            EventBus.getEvents().subscribe(object : Consumer<Event> {
                override fun accept(event: Event) {
                    event.event?.let { initUiView(1000L, it) }
                }

            })
    }

    // Refreshes the visible contact list after the given delay, once contacts for the event are loaded
    private fun initUiView(time: Long, event: String) {
        // The TimerTask runs on a timer thread, so the refresh is posted back to the UI thread
        // before it touches any views.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    applySearchFilter()
                }
            }
        }, time)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A touch that starts outside the expanded sheet's on-screen bounds collapses the sheet.
        if (ev.action == MotionEvent.ACTION_DOWN && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            val outRect = Rect()
            reviewBottomSheet?.getGlobalVisibleRect(outRect)
            if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                // Returning false without calling super keeps that tap from reaching the views
                // beneath the sheet.
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
