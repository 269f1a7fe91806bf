/*
 * Lets a staff user build and submit an activity entry, either a normal one with a title and
 * description or an incident that also carries a category, location and unit, plus staff,
 * unsafe-condition and corrective-action fields for one category. initUi wires the click handlers
 * and loads three pick lists into autocomplete fields: locations from the server, units from the
 * local database, and staff contacts filtered by the user's associated properties. Text watchers
 * turn a typed name back into an id through parallel name and id lists. An Rx stream keeps
 * isValidAllForms current. Submit then runs sendRequest on a worker thread, which fills the
 * injected AddActivityRequest and enqueues it, and the success alert closes the screen.
 */
package com.garlero.riseliving.ui.staff.addActivity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.workorder.GetRiseLocationsRequest
import com.garlero.riseliving.models.resident.workorder.GetRiseLocationsRespose
import com.garlero.riseliving.models.staff.AddActivityRequest
import com.garlero.riseliving.models.staff.AddActivityResponse
import com.garlero.riseliving.models.staff.UnitModel
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.helper.GettingImagesActivity
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.ViewUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function5
import io.reactivex.observers.DisposableObserver
import io.realm.RealmObject

import javax.inject.Inject

import kotlin.concurrent.thread

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton

import retrofit2.Call

import timber.log.Timber

class ActivityAddActivity: GettingImagesActivity() {

    @Inject
    lateinit var serverAPI: ServerAPI
    @Inject
    lateinit var request: AddActivityRequest

    /**
     * Written only by the validation observer in initValidationsForm; the submit button reads it
     * to choose between sending and showing the field alert.
     */
    var isValidAllForms = false
    /**
     * 0 for a normal activity and 1 for an incident, set by the type picker; the request sends it
     * plus one, so 1 or 2.
     */
    var typeActivity = 0
    /**
     * Filled by getLocations from the server response and used as the location dropdown's data;
     * locationsIds is appended in the same loop.
     */
    var locationsName: ArrayList<String> = arrayListOf()
    private var locationsIds: ArrayList<String> = arrayListOf()
    /**
     * Holds the id of the unit whose number exactly matches the field text, or "" when nothing
     * matches.
     */
    var unitId = ""
    /**
     * Set the same way from the staff field, and sent only when categoryIndex is 4.
     */
    var staffId = ""
    /**
     * Set by the location watcher to the listed name, in its listed casing, whose lowercase form
     * equals the typed text.
     */
    var location = ""

    var unitIdList: ArrayList<String> = arrayListOf()
    var unitList:ArrayList<String> = arrayListOf()
    /**
     * The category picker's index plus 2, so 0 means no category has been picked yet.
     */
    var categoryIndex:Int = 0
    val staffList:ArrayList<String> = arrayListOf()
    val staffIdList:ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_activity)
        // Both fields are assigned from the app component before initUi runs, because sendRequest
        // later uses them.
        serverAPI = App.appComponent.getServerAPI()
        request = App.appComponent.addActivityRequest()
        initUi()
    }
    // do work when back arrow clicked in action bar
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffAddActivity)
    }

    /**
     * Click handlers, the initial mode, the validation stream and the three list loads are all set
     * up here. The visibility calls at the end run last, so they override what switchToNormal
     * showed.
     */
    override fun initUi() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Set unit hint
        val unitNumber = findViewById<AutoCompleteTextView>(R.id.etUnitNumber)
        unitNumber.hint = BaseUtil.getUnitNumberString(this)

        findViewById<TextView>(R.id.btnSubmit)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // isValidAllForms reflects the latest combined validation result, so a tap
                        // before any field changes uses whatever the stream last emitted.
                        if (isValidAllForms) {
                            // The progress indicator is hidden again in both network callbacks of
                            // sendRequest.
                            showProgress()
                            hideKeyboard()
                            // The photos are serialized off the main thread
                            thread { sendRequest() }
                        } else {
                            showDialogAlert(getString(R.string.common_field_validator), getString(R.string.common_alert))
                        }
                    }
                }
            )
        // switchToNormal runs before initValidationsForm, so the cleared category and unit texts
        // are the values the validation streams see first.
        initPhotoAdapter()
        switchToNormal()
        initValidationsForm()
        getLocations()
        getUnitsList()
        getStaffList()

        val llActivityType = findViewById<LinearLayout>(R.id.llActivityType)
        llActivityType.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    showSelectActivityType()
                }
            }
        )

        val llCategoryAddActivity = findViewById<LinearLayout>(R.id.llCategoryAddActivity)
        llCategoryAddActivity.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    showSelectCategory()
                }
            }
        )
        val llAddPhotos = findViewById<LinearLayout>(R.id.llAddPictures)
        llAddPhotos.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    showDialogSourceImage()
                }
            }
        )
        findViewById<ImageView>(R.id.ivLocation)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The dropdown opens only when it is not already showing; the keyboard is
                        // then closed while the list is open.
                        if (!findViewById<AutoCompleteTextView>(R.id.edLocation).isPopupShowing) {
                            findViewById<AutoCompleteTextView>(R.id.edLocation).showDropDown()
                            hideKeyboard()
                        }
                    }
                }
            )

        findViewById<ImageView>(R.id.ivUnitNumber)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (!findViewById<AutoCompleteTextView>(R.id.etUnitNumber).isPopupShowing) {
                            findViewById<AutoCompleteTextView>(R.id.etUnitNumber).showDropDown()
                            hideKeyboard()
                        }
                    }
                }
            )

        findViewById<ImageView>(R.id.ivStaff)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (!findViewById<AutoCompleteTextView>(R.id.etStaff).isPopupShowing) {
                            findViewById<AutoCompleteTextView>(R.id.etStaff).showDropDown()
                            hideKeyboard()
                        }
                    }
                }
            )

        findViewById<AutoCompleteTextView>(R.id.edLocation).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Unlike the unit and staff watchers, location is not reset first, so text that
                // matches nothing keeps the last matched name.
                locationsName.forEach { value ->
                    val name = value.lowercase(LocaleHelper.getAppLocale())
                    val text = s.toString().lowercase(LocaleHelper.getAppLocale())
                    if(name==text){
                        val index = locationsName.indexOf(value)
                        location = locationsName[index]
                    }
                }
            }

        })

        findViewById<AutoCompleteTextView>(R.id.etUnitNumber).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Only an exact, case-insensitive match to a listed unit number sets unitId. Typed
            // text that matches nothing clears unitId.
            // With duplicate names, indexOf always resolves to the first one.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                unitId = ""
                unitList.forEach { value ->
                    val name = value.lowercase(LocaleHelper.getAppLocale())
                    val text = s.toString().lowercase(LocaleHelper.getAppLocale())
                    if(name==text){
                        val index = unitList.indexOf(value)
                        unitId = unitIdList[index]
                    }
                }
            }

        })

        findViewById<AutoCompleteTextView>(R.id.etStaff).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Same rule as the unit field: an exact case-insensitive name match sets staffId, and
            // a partial or cleared entry clears it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                staffId = ""
                staffList.forEach { value ->
                    val name = value.lowercase(LocaleHelper.getAppLocale())
                    val text = s.toString().lowercase(LocaleHelper.getAppLocale())
                    if(name==text){
                        val index = staffList.indexOf(value)
                        staffId = staffIdList[index]
                    }
                }
            }

        })

        // Title and description are hidden here even though switchToNormal just showed them;
        // either type picker choice makes them visible again.
        findViewById<LinearLayout>(R.id.llStaff).gone()
        findViewById<EditText>(R.id.etCorrectiveAction).gone()
        findViewById<EditText>(R.id.etUnsafe).gone()
        findViewById<EditText>(R.id.etEnterTitle).gone()
        findViewById<EditText>(R.id.etEnterDescription).gone()

        // Fills the header with the stored user name and avatar.
        loadInfoUser()
    }

    private fun loadInfoUser(){
        findViewById<TextView>(R.id.tvUserName).text = dataManager.userName
        val urlAvatar = dataManager.avatar
        val symbolName = dataManager.symbolName
        val ivAvatar = findViewById<CircularImageView>(R.id.ivAvatar)
        // The avatar comes from the stored URL, with the symbol name passed along and the progress
        // bar handed over for the loading state.
        ViewUtil.loadAvatarImage(urlAvatar, symbolName, ivAvatar, applicationContext, findViewById<ProgressBar>(R.id.progressBarAvatar))
    }

    /**
     * Hides the incident-only rows and clears the category, location and unit texts. Clearing them
     * also emits to the validation streams for the category and unit fields.
     */
    fun switchToNormal() {
        findViewById<LinearLayout>(R.id.llCategoryAddActivity).gone()
        findViewById<LinearLayout>(R.id.llLocation).gone()
        findViewById<LinearLayout>(R.id.llSelectUnitNumber).gone()
        findViewById<EditText>(R.id.etEnterTitle).visible()
        findViewById<EditText>(R.id.etEnterDescription).visible()
        findViewById<TextView>(R.id.tvCategoryAddActivity).text = ""
        findViewById<AutoCompleteTextView>(R.id.edLocation).setText("")
        findViewById<AutoCompleteTextView>(R.id.etUnitNumber).setText("")
    }

    /**
     * Unlike switchToNormal, this clears no text, so values entered earlier in incident mode
     * reappear.
     */
    fun switchToIncident() {
        findViewById<LinearLayout>(R.id.llCategoryAddActivity).visible()
        findViewById<LinearLayout>(R.id.llLocation).visible()
        findViewById<LinearLayout>(R.id.llSelectUnitNumber).visible()
        findViewById<EditText>(R.id.etEnterTitle).visible()
        findViewById<EditText>(R.id.etEnterDescription).visible()
    }

    private fun sendRequest() {
        // The property id, user id and creator id all come from the "loginData" preferences; a
        // missing key gives "". The same users_id value is used for both usersId and createdBy.
        val sharedPreference = getSharedPreferences("loginData", Context.MODE_PRIVATE)
        request.propertyId = sharedPreference.getString("property_id", "")
        request.usersId = sharedPreference.getString("users_id", "")
        request.createdBy = sharedPreference.getString("users_id", "")

        // Example: picking "Incident" sets typeActivity to 1, so type is sent as 2; any other
        // choice sends 1.
        request!!.type = typeActivity + 1
        request!!.title = findViewById<EditText>(R.id.etEnterTitle).text.toString()
        request!!.content = findViewById<EditText>(R.id.etEnterDescription).text.toString()
        // Every activity is sent with this same fixed services category id, whatever category was
        // picked.
        request!!.servicesCategoryId = "59968018535167e485f8b12c"
        // All selected photos are serialized into the request before it is sent, on the calling
        // (worker) thread.
        request!!.images = ViewUtil.prepareSerializedBitmaps(photoListUri, applicationContext, this)

        request!!.unitId = unitId
        request!!.category = categoryIndex
        // The location sent is the raw field text, not the matched location field, so free text
        // the user typed is sent as is.
        request!!.location = findViewById<AutoCompleteTextView>(R.id.edLocation).text.toString()
        request!!.unsafeCondition = findViewById<EditText>(R.id.etUnsafe).text.toString()
        request!!.correctiveAction = findViewById<EditText>(R.id.etCorrectiveAction).text.toString()

        // Example: picker index 2 gives categoryIndex 4, the only case in which the staff id is
        // put on the request.
        if(categoryIndex==4) request!!.staffId = staffId

        val call = serverAPI.addActivity(request)
        Timber.d(" Add activity request: $request")
        // The response callbacks run through ApiHelper's OnCallbackListener; every path hides the
        // progress indicator.
        ApiHelper.enqueueWithRetry(
            call,
            object : OnCallbackListener<AddActivityResponse> {
                override fun onResponse(response: AddActivityResponse?) {
                    Timber.d(" Add activity success: ${response?.code}")
                    // Only code 200 shows the success alert, and that alert's OK button closes the
                    // screen; any other code just hides the progress with no message.
                    if (response?.code == 200) {
                        val alertText =
                            resources.getString(R.string.activity_added_success_message)
                        val title =
                            resources.getString(R.string.common_alert)
                        showDialogAlert(alertText, title)
                    }
                    hideProgress()
                }

                override fun onFailure(call: Call<AddActivityResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    hideProgress()
                    // A toast appears only when the error model carries a message; otherwise the
                    // failure is only logged.
                    errorModel?.msg?.let { errorMessage ->
                        Toast.makeText(this@ActivityAddActivity, errorMessage, Toast.LENGTH_SHORT).show()
                    }
                    Timber.d(" Add activity onFailure: ${errorModel?.msg}")
                }
            }
        )
    }

    /**
     * Every alert from this screen goes through this method, including the field validator alert
     * shown from the submit button.
     */
    override fun showDialogAlert(alertText: String?, title: String) {
        alert(alertText.toString(), title) {
            okButton {
                // Close the screen once the activity was added
                if (alertText == getString(R.string.activity_added_success_message)) {
                    finish()
                }
            }
        }.show()
    }

    private fun showSelectActivityType() {
        // The picker gets the current type index, 0 or 1, and returns the chosen label as text.
        val fragment = PickerTypeActivityFragment(typeActivity)
        fragment.setListener(object : PickerTypeActivityFragment.FragmentListener {
            override fun onSetValue(value: String) {
                findViewById<TextView>(R.id.tvActivityType).text = value
                // Only the exact label "Incident" selects incident mode; any other label returns
                // to normal mode and clears the incident fields.
                if (value=="Incident"){
                    switchToIncident()
                    typeActivity = 1
                } else {
                    typeActivity = 0
                    switchToNormal()
                }
            }
        })
        fragment.show(supportFragmentManager, "PickerTypeActivityFragment")
    }

    private fun showSelectCategory() {
        // The picker receives categoryIndex, which holds the picked index plus 2 and not the raw
        // index.
        val fragment = PickerCategoryfragment(categoryIndex)
        fragment.setListener(object : PickerCategoryfragment.FragmentListener {
            override fun onSetValue(value: String,index: Int) {
                findViewById<TextView>(R.id.tvCategoryAddActivity).text = value
                // The unsafe and corrective fields are hidden on every pick and shown again only
                // for index 2, i.e. categoryIndex 4, which also shows the staff row.
                categoryIndex = index+2
                findViewById<EditText>(R.id.etCorrectiveAction).gone()
                findViewById<EditText>(R.id.etUnsafe).gone()

                if(index==2){
                    findViewById<LinearLayout>(R.id.llStaff).visible()
                    findViewById<EditText>(R.id.etCorrectiveAction).visible()
                    findViewById<EditText>(R.id.etUnsafe).visible()
                }
            }
        })
        // This uses the same fragment tag as the activity type picker.
        fragment.show(supportFragmentManager, "PickerTypeActivityFragment")
    }

    private fun getLocations() {
        // Locations are requested for the property id held by dataManager, not the one sendRequest
        // reads from preferences.
        val request = GetRiseLocationsRequest().apply { propertyId = dataManager.propertyId }
        val call = App.serverResidentAPI.getRiseLocations(request)
        ApiHelper.enqueueWithRetry(
            call,
            object : OnCallbackListener<GetRiseLocationsRespose> {
                override fun onResponse(response: GetRiseLocationsRespose?) {
                    // Names and ids are appended only when they are non-null, and a new adapter
                    // over locationsName is set for each item in the result.
                    if (response?.code == 200 && response?.result != null) {
                        response?.result?.forEach {
                            it.textName?.let { name ->
                                locationsName.add(name)
                            }
                            it.id?.let { id ->
                                locationsIds.add(id)
                            }

                            val adapter: ArrayAdapter<String> = ArrayAdapter<String>(this@ActivityAddActivity, R.layout.simple_list_item_1_black, locationsName)
                            findViewById<AutoCompleteTextView>(R.id.edLocation).setAdapter(adapter)

                        }
                    }
                }

                override fun onFailure(call: Call<GetRiseLocationsRespose>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    // A failure only logs; the location dropdown stays empty.
                    Timber.d("geIssuesWorkorders " + errorModel?.msg)
                }
            }
        )
    }

    fun getUnitsList() {
        // Units come from the local Realm store rather than the network.
        val unitModels = dbHelper.getObjectListByClass(UnitModel() as RealmObject)
        val finalArr = unitModels?.filter { it is UnitModel }

        // If any stored object is not a UnitModel, the sizes differ and models becomes null.
        // Example: 5 objects of which 4 are UnitModel gives null, so no adapter is set and the
        // unit list stays empty. A null result from dbHelper also leads to null.
        val models = if (finalArr?.size != unitModels?.size) null else finalArr as List<UnitModel>?
        if (models != null) {
            // unitList and unitIdList are matched by position, so a unit missing its number or id
            // is left out of both.
            models.forEach {
                val unit = it.unitNumber
                val id = it.id
                if (unit != null && id != null) {
                    unitList.add(unit)
                    unitIdList.add(id)
                }
            }
            // The adapter is set once after the loop, over the filtered unit numbers.
            val adapter: ArrayAdapter<String> = ArrayAdapter<String>(this@ActivityAddActivity, R.layout.simple_list_item_1_black, unitList)
            findViewById<AutoCompleteTextView>(R.id.etUnitNumber).setAdapter(adapter)
        }

    }

    private fun getStaffList() {
        // Loads the property manager contacts; on failure nothing happens, so the staff dropdown
        // stays empty.
        BaseServerDataHelper(this@ActivityAddActivity).getAllPmContacts(
            object : BaseServerDataHelper.UsersDataListener {
                override fun onUsersLoaded(result: ArrayList<UserContact>?) {
                result?.let { setStaffList(it) }
                }

                override fun onUserDataFailed() { }
            }
        )
    }

    private fun setStaffList(result: ArrayList<UserContact>) {
        val associatedPropertiesIds = arrayListOf<String>()
        // If no user data is stored, the id list stays empty and every contact is filtered out
        // below.
        dbHelper.getUserData()?.associatedProperties?.forEach {
            it.propertyId?.let { associatedPropertiesIds.add(it) }
        }

        // staffList and staffIdList are matched by position, so staff without an id are left out
        // of both.
        result.forEach { itemStaff ->
            val id = itemStaff.id
            // A contact is kept only when its property is one of the user's associated properties
            // and it has an id.
            if (associatedPropertiesIds.contains(itemStaff.propertyId) && id != null) {
                staffList.add(itemStaff.userDisplayName)
                staffIdList.add(id)
            }
        }

        // The adapter is built over staffList, so its positions line up with staffIdList for the
        // staff watcher.
        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(this@ActivityAddActivity, R.layout.simple_list_item_1_black, staffList)
        findViewById<AutoCompleteTextView>(R.id.etStaff).setAdapter(adapter)
    }

    private fun initValidationsForm() {
        // Each field is mapped to "has text", and distinctUntilChanged means a stream emits only
        // when that flag flips, not on every keystroke.
        val typeObservable = RxTextView.textChanges(findViewById(R.id.tvActivityType))
            .map { it.isNotEmpty() }.distinctUntilChanged()
        val titleObservable = RxTextView.textChanges(findViewById(R.id.etEnterTitle))
            .map { it.isNotEmpty() }.distinctUntilChanged()
        val descriptionObservable = RxTextView.textChanges(findViewById(R.id.etEnterDescription))
            .map { it.isNotEmpty() }.distinctUntilChanged()
        val categoryObservable = RxTextView.textChanges(findViewById(R.id.tvCategoryAddActivity))
            .map { it.isNotEmpty() }.distinctUntilChanged()
        val unitObservable = RxTextView.textChanges(findViewById(R.id.etUnitNumber))
            .map { it.isNotEmpty() }.distinctUntilChanged()

        // combineLatest emits once every source has emitted, and RxTextView text changes start
        // with the current text, so a first result is available right after setup.
        val allFormsObservable = Observable.combineLatest(
            typeObservable,
            titleObservable,
            descriptionObservable,
            categoryObservable,
            unitObservable,
            object : Function5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean> {
                override fun apply(isValidType: Boolean,
                                   isValidTitle: Boolean,
                                   isValidDescription: Boolean,
                                   isValidCategory: Boolean,
                                   isValidUnit: Boolean) : Boolean {
                    // typeActivity is read when the combiner runs, which happens only when one of
                    // the five flags changes. Normal mode needs type, title and description;
                    // incident mode also needs category and unit text.
                    return if (typeActivity + 1 == 1){
                        isValidType && isValidTitle && isValidDescription
                    } else {
                        isValidType && isValidTitle && isValidDescription && isValidCategory && isValidUnit
                    }
                }
            })

        // The subscription is handed to rxAddSubscription, and results are delivered on the main
        // thread where isValidAllForms is read.
        rxAddSubscription(
            allFormsObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : DisposableObserver<Boolean>() {
                        override fun onNext(isValidAllForms: Boolean) {
                            this@ActivityAddActivity.isValidAllForms = isValidAllForms
                        }

                        // Stream errors are ignored, so isValidAllForms keeps its last value.
                        override fun onError(e: Throwable) {

                        }

                        override fun onComplete() {

                        }
                    }))
    }

}
