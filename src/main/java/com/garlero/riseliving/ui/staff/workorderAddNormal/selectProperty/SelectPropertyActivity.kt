/*
 * Lets staff pick one of their associated properties for a new work order and then passes control
 * to unit selection. onCreate builds the UI, then loads the locally stored user's properties into
 * unitList, the full set, and searchResult, the filtered view shown by the adapter. Typing or
 * voice input filters searchResult again, and tapping a row makes it the only selected one. Next
 * sends the selected property id and the incoming workorder_type and service_type extras to
 * SelectUnitActivity under request 1028, and that screen's result is handed back to this
 * activity's caller.
 */
package com.garlero.riseliving.ui.staff.workorderAddNormal.selectProperty

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher

import androidx.recyclerview.widget.LinearLayoutManager

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.user.AssociatedProperty
import com.garlero.riseliving.ui.base.BaseActivityToolbarWithBackground
import com.garlero.riseliving.ui.staff.common.selectUnit.views.SelectUnitActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.activity_select_property.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton

import timber.log.Timber

open class SelectPropertyActivity : BaseActivityToolbarWithBackground() {
    /**
     * This is the full unfiltered list, and search rebuilds searchResult from it.
     */
    private val unitList = ArrayList<AssociatedProperty>()
    /**
     * This is the same instance given to the adapter, so it must be changed in place (clear/add),
     * never reassigned, or the rows would go stale.
     */
    var searchResult = ArrayList<AssociatedProperty>()
    var adapter : PropertiesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_property)
        // initUi must run first so the adapter exists when getAllProperties notifies it.
        initUi()
        getAllProperties()

    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffSelectProperty)

    }

    override fun initUi() {
        toolbar.title = getString(R.string.properties)
        setToolbar()

        ivVoiceSearch.setOnClickListener {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice searching...")
            // onActivityResult matches request code 1 to read the recognized speech.
            startActivityForResult(intent, 1)
        }

        adapter = PropertiesAdapter(searchResult)
        rvData.adapter = adapter
        rvData.layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        RvItemClickSupport.addTo(rvData).setOnItemClickListener { _, position, _ ->
            try {
                // Every flag is cleared before the toggle, so the tapped row always ends up
                // selected and tapping it again keeps it selected. Example: with A selected,
                // tapping B leaves only B set.
                for(item in searchResult) item.isSelected = false
                searchResult[position].isSelected = !searchResult[position].isSelected
                adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }

        etSearchQuery.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke filters the list again.
                search(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        setOnNextButtonListener()
    }

    private fun getAllProperties() {
        // copyFromRealm returns unmanaged objects, so isSelected can be changed without a Realm
        // transaction. If the cast to ArrayList fails, nothing is loaded.
        dbHelper.getUserData()?.associatedProperties?.let { associatedProperties ->
            (mRealm.copyFromRealm(associatedProperties) as? ArrayList<AssociatedProperty>)?.let { data ->
                val fetchData = ArrayList<AssociatedProperty>()

                data.forEach {
                    it.isSelected = false
                    fetchData.add(it)
                }

                // Both lists hold the same objects, so a flag set through searchResult is also
                // seen in unitList and survives refiltering.
                unitList.addAll(fetchData)
                searchResult.addAll(fetchData)
            }
        }

        Timber.d("getUnitForProperty ${searchResult.size}")
        adapter?.notifyDataSetChanged()
    }

    open fun setOnNextButtonListener() {
        btnNext.setOnClickListener {
            // Only the current filtered list is checked, so a selected property hidden by the
            // search text counts as no selection and leads to the alert.
            val associateProperty = searchResult.firstOrNull { it.isSelected }

            if (associateProperty != null) {
                BaseUtil.startActivityForResult(this, SelectUnitActivity::class.java, Bundle().apply {
                    associateProperty.let {
                        putString("property_id", it.propertyId)
                        // Missing extras are forwarded as 0.
                        putInt("workorder_type", intent.getIntExtra("workorder_type", 0))
                        putInt("service_type", intent.getIntExtra("service_type", 0))
                    }
                }, 1028)
            } else {
                showAlertDialogSelectProperty()
            }
        }
    }

    /**
     * To show message when property is not selected
     */
    private fun showAlertDialogSelectProperty() {
        this.alert(R.string.please_select_property, R.string.common_alert) { okButton { } }.show()
    }

    /**
     * search function used for searching
     */
    fun search(query: String) {
        searchResult.clear()

        for (item in unitList) {
            // The match is a case-insensitive substring test in the app locale, so "oak" matches
            // "Oak Ridge". An empty query keeps every item that has a name, and items with a null
            // property or name never match.
            if (item.property?.name?.toLowerCase(LocaleHelper.getAppLocale())?.contains(query.toLowerCase(LocaleHelper.getAppLocale())) == true) {
                searchResult.add(item)
            }
        }

        adapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            val result = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if(!result.isNullOrEmpty()) {
                // Only the first recognition candidate is used.
                val query = result[0]
                etSearchQuery.setText(query)
                search(query)
            }
        }

        // Result of the unit selection screen
        if (requestCode == 1028) {
            // Whatever the unit screen returns, including a cancel, is passed back, and this
            // screen closes.
            setResult(resultCode, data)
            finish()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

}
