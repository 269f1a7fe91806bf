/*
 * Collects the booking details for one amenity before a reservation is confirmed: answers to
 * custom booking questions, a desired layout, add-on amenities and an expected guest count.
 * onCreate looks up the amenity in the local database by the "amenityId" extra and takes the
 * shared AddReservationsRequest from ReservationsAPIHelper. initUi builds the question, layout and
 * add-on lists from that amenity. The guest field, question binders, signature pad and layout
 * selection all re-run checkContinueButtonClickAbility to enable or disable Continue. On Continue
 * the choices are copied into the request and a cost request goes through
 * ReservationConfirmViewModel. A response without an error message stores the priced request back
 * in ReservationsAPIHelper and opens ReservationConfirmationActivity, whose RESULT_OK is passed on
 * to this activity's caller.
 */
package com.garlero.riseliving.ui.resident.reservations.makeAmenity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.forms.Question
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.models.resident.reservations.AddReservationsRequest
import com.garlero.riseliving.models.resident.reservations.LayoutResponse
import com.garlero.riseliving.models.resident.reservations.ReservationCostRequest
import com.garlero.riseliving.models.resident.reservations.ReservationCostResponse
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.forms.questionsBinders.CheckBoxBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.EmptyBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.MultiChoiceBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.ParagraphAnswerBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.QuestionBinderUtil
import com.garlero.riseliving.ui.resident.forms.questionsBinders.ShortAnswerBinder
import com.garlero.riseliving.ui.resident.forms.questionsBinders.SignatureAnswerBinder
import com.garlero.riseliving.ui.resident.reservations.confirm.view.ReservationConfirmationActivity
import com.garlero.riseliving.ui.resident.reservations.confirm.viewModel.ReservationConfirmViewModel
import com.garlero.riseliving.ui.resident.reservations.desieredLayout.CustomLayoutAdapter
import com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.adapters.SelectAddonAmenitiesAdapter
import com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.models.AddonAmenitiesSelectable
import com.garlero.riseliving.ui.resident.reservations.questions.model.CustomQuestion
import com.garlero.riseliving.ui.resident.reservations.questions.model.Option as CustomQuestionOption
import com.garlero.riseliving.ui.staff.packageDetails.PackageSignatureFragment
import com.garlero.riseliving.ui.staff.reservations.reservationsDetails.ReservationsAPIHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import io.realm.RealmList

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_make_reservation.*

import me.drakeet.multitype.MultiTypeAdapter

class MakeAmenityActivity : BaseActivity() {

    /**
     * Stays null when no stored object matches the id or the object is not an
     * AvailableReservationsItem, so every read below goes through safe calls.
     */
    var availableReservationsItem: AvailableReservationsItem? = null
    private var reservationCostViewModel: ReservationConfirmViewModel? = null

    /**
     * The injected instance is replaced in onCreate by the request held in ReservationsAPIHelper,
     * so changes made here reach the shared request object.
     */
    @Inject
    lateinit var addReservationsRequest: AddReservationsRequest
    /**
     * Assigned only when the amenity has custom booking questions. Every read outside the
     * signature flow first checks that rvCustomQuestion is visible, and that view is made visible
     * only in the same branch.
     */
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Null until a layout is tapped. While the layout list is visible, a null value keeps Continue
     * disabled.
     */
    private var desiredLayoutId: String? = null
    /**
     * Assigned only when the amenity has a non-empty layouts list.
     */
    private lateinit var desierdLayoutAdapter: CustomLayoutAdapter
    /**
     * Holds only the layouts not flagged deleted. The layout adapter is built on this list, so a
     * position from the adapter indexes it directly.
     */
    var amenityLayouts = RealmList<LayoutResponse>()
    /**
     * Working copies of the non-deleted add-ons. Taps toggle isChecked, and callOnButtonContinue
     * reads isChecked and quantitySelected.
     */
    private val addonAmenities = ArrayList<AddonAmenitiesSelectable>()
    private lateinit var adapterAmenities: SelectAddonAmenitiesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_reservation)
        // The ViewModel is scoped to this activity, so it survives configuration changes.
        reservationCostViewModel = ViewModelProvider(this).get(
                ReservationConfirmViewModel::class.java)
        // The "amenityId" extra selects the stored amenity. The safe cast turns a lookup of the
        // wrong type into null instead of a crash.
        availableReservationsItem = dbHelper.getObjectById(intent.getStringExtra("amenityId"),
                AvailableReservationsItem()) as? AvailableReservationsItem
        // Continues the reservation request already started in the shared helper.
        addReservationsRequest = ReservationsAPIHelper.getReservationRequest()

        initUi()
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, not only on first creation.
        sendFirebaseAnalyticsScreenView(analyticsNames.residentNumberOfGuest)
    }

    override fun initUi() {
        setSupportActionBar(this.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.title = getString(R.string.make_reservation)

        // Only onTextChanged is used, so the Continue state is re-evaluated on every edit of the
        // guest count.
        etExpectedNumberOfGuests.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkContinueButtonClickAbility()
            }
        })

        if (availableReservationsItem != null && availableReservationsItem?.customBookingQuestions?.isNotEmpty() == true) {
            adapter = MultiTypeAdapter()
            // All binders serve the single Question class; the class linker picks one per item
            // from question.type, and any type id not listed falls to EmptyBinder.
            adapter.register(Question::class.java)
                    .to(MultiChoiceBinder(this, R.layout.item_reservations_question_multy_type, listener()),
                            CheckBoxBinder(this, R.layout.item_reservations_question_checkbox, listener()),
                            ShortAnswerBinder(this, R.layout.item_reservations_question_short_answer, listener()),
                            ParagraphAnswerBinder(this, R.layout.item_reservations_question_paragraph_answer, listener()),
                            SignatureAnswerBinder(this, signatureListener = addSignatureListener()),
                            EmptyBinder())
                    .withClassLinker { _, question ->
                        // Picks the binder for each question type
                        when (question.type) {
                            "5bd007fdb4a34fbfed9d3777" -> MultiChoiceBinder::class.java
                            "5bd007fdb4a34fbfed9d3778" -> CheckBoxBinder::class.java
                            "5bd007fdb4a34fbfed9d377a" -> ShortAnswerBinder::class.java
                            "5bd007fdb4a34fbfed9d377b" -> ParagraphAnswerBinder::class.java
                            "5f96afe5ae495c694ba440e7" -> SignatureAnswerBinder::class.java
                            else -> EmptyBinder::class.java
                        }
                    }
            rvCustomQuestion.layoutManager = WrapContentLinearLayoutManager(
                    this, RecyclerView.VERTICAL, false)
            rvCustomQuestion.adapter = adapter
            rvCustomQuestion.visible()
            tvQuestion.visible()
            // The enclosing check has already proved the list non-empty, so the non-null assertion
            // cannot fail here.
            adapter.items = availableReservationsItem?.customBookingQuestions!!
            adapter.notifyDataSetChanged()
        }

        // A null isDeleted counts as not deleted. For example, layouts A(isDeleted=null), B(true)
        // and C(false) leave amenityLayouts as [A, C].
        if (availableReservationsItem?.layouts?.isNotEmpty() == true && availableReservationsItem != null && availableReservationsItem?.layouts != null) {

            for (layoutResponse in availableReservationsItem?.layouts!!) {
                if (layoutResponse.isDeleted != true) {
                    amenityLayouts.add(layoutResponse)
                }
            }
            // If every layout is deleted, the list stays hidden, so the layout gate in
            // checkContinueButtonClickAbility does not block Continue.
            if (amenityLayouts.isNotEmpty()) {
                rvDesiredLayout.visible()
                llDesieredLayout.visible()
            }

            rvDesiredLayout.layoutManager = WrapContentLinearLayoutManager(this)
            desierdLayoutAdapter = CustomLayoutAdapter(amenityLayouts, this)
            rvDesiredLayout.adapter = desierdLayoutAdapter
        }

        // Addon Amenities
        if (availableReservationsItem?.addonAmenityAvailable != null) {
            // Copies each non-deleted add-on field by field into a selectable item. When
            // addonAmenityAvailable is null, rlAddonAmenities keeps its layout default visibility.
            for (addonAmenityAvailableResponse in availableReservationsItem?.addonAmenityAvailable!!) {
                if (addonAmenityAvailableResponse.isDeleted != true) {
                    val addonAmenity = AddonAmenitiesSelectable()
                    addonAmenity.id = addonAmenityAvailableResponse.id
                    addonAmenity.addonAmenityCountable =
                            addonAmenityAvailableResponse.addonAmenityCountable
                    addonAmenity.amenityQuantity = addonAmenityAvailableResponse.amenityQuantity
                    addonAmenity.flatPrice = addonAmenityAvailableResponse.flatPrice
                    addonAmenity.isDeleted = addonAmenityAvailableResponse.isDeleted
                    addonAmenity.addonAmenityId = addonAmenityAvailableResponse.addonAmenityId
                    addonAmenities.add(addonAmenity)
                }
            }
            if (addonAmenities.isNotEmpty()) {
                rlAddonAmenities.visible()
            } else rlAddonAmenities.gone()
        }
        // The adapter is attached even when addonAmenities is empty.
        adapterAmenities = SelectAddonAmenitiesAdapter(addonAmenities, this)
        rvAddOnAmenity.adapter = adapterAmenities
        rvAddOnAmenity.layoutManager = WrapContentLinearLayoutManager(
                this, RecyclerView.VERTICAL, false)
        RvItemClickSupport.addTo(rvAddOnAmenity).setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                // Toggling a row never calls checkContinueButtonClickAbility, so add-on choices do
                // not affect whether Continue is enabled.
                addonAmenities[position].isChecked = !addonAmenities[position].isChecked
                adapterAmenities.notifyItemChanged(position)
            }
        })

        btnContinue.setOnClickListener {
            callOnButtonContinue()
        }

        if (!rvDesiredLayout.isVisible() && rvCustomQuestion.isVisible()) {
            if (checkRequiredFields(adapter.items as? List<Question>)) {
                ViewUtil.setClickableButton(btnContinue, true)
            } else {
                if (availableReservationsItem?.customBookingQuestions?.any { it.isRequired == true } == true) ViewUtil.setClickableButton(
                        btnContinue, false) else ViewUtil.setClickableButton(btnContinue, true)
            }
        }
        // checkContinueButtonClickAbility sets the button on every path it takes, so this call
        // decides the state the screen opens with.
        checkContinueButtonClickAbility()
    }

    /**
     * Fills the shared request from the screen's choices, then hands off to the cost check. Fields
     * such as times and slot come from earlier screens through the same request.
     */
    private fun callOnButtonContinue() {
        val b = Bundle()

        // With no layout picked, any idLayout already on the shared request is left unchanged.
        if (desiredLayoutId != null) {
            addReservationsRequest.idLayout = desiredLayoutId
        }

        val requestAddonAdd = ArrayList<AddReservationsRequest.AddonAmenities>()
        for (item in addonAmenities) {
            if (item.isChecked) {
                val addonAdd = AddReservationsRequest.AddonAmenities()
                // Quantity is asked only for add-ons with stock above one. For example,
                // amenityQuantity 5 with quantitySelected 3 sends 3, while amenityQuantity 1 or
                // null always sends 1.
                if (item.amenityQuantity != null && item.amenityQuantity!! > 1) {
                    addonAdd.quantity = item.quantitySelected
                } else addonAdd.quantity = 1
                addonAdd.addonAmenityId = item.addonAmenityId?.id
                requestAddonAdd.add(addonAdd)
            }
        }
        // Replaces any add-on list already on the request, so going back and continuing again does
        // not duplicate entries.
        addReservationsRequest.addonAmenities = requestAddonAdd
        addReservationsRequest.refferedBy = ""

        // Custom Booking Questions Response
        addReservationsRequest.customBookingQuestions = ArrayList()
        // Unanswered questions are skipped. The three text-style ids, which the linker maps to
        // short answer, signature and paragraph binders, need a non-empty first option value. The
        // two choice ids need at least one option with booleanValue true. Types outside both
        // groups are always sent.
        if (availableReservationsItem?.customBookingQuestions != null) {
            for (item in availableReservationsItem?.customBookingQuestions!!) {
                when (item.type) {
                    "5bd007fdb4a34fbfed9d377a",
                    "5f96afe5ae495c694ba440e7",
                    "5bd007fdb4a34fbfed9d377b" -> {
                        if (item.options?.firstOrNull()?.value.isNullOrEmpty()) {
                            continue
                        }
                    }
                    "5bd007fdb4a34fbfed9d3777",
                    "5bd007fdb4a34fbfed9d3778" -> {
                        if (item.options?.any { it.booleanValue == true } != true) {
                            continue
                        }
                    }
                }
                // Builds new CustomQuestion and Option objects, so the request does not share
                // option instances with the stored amenity.
                val customQuestion = CustomQuestion()
                customQuestion.id = item.id
                customQuestion.isRequired = item.isRequired
                customQuestion.questionName = item.questionName
                customQuestion.type = item.type
                customQuestion.showOnOtherWebPortals = item.showOnOtherWebPortals
                customQuestion.showOnRiseReservePortal = item.showOnRiseReservePortal
                customQuestion.options = ArrayList()
                item.options?.let { itList ->
                    for (option in itList) {
                        val copyOption = CustomQuestionOption()
                        copyOption.id = option.id
                        copyOption.booleanValue = option.booleanValue
                        copyOption.key = option.key
                        copyOption.value = option.value
                        customQuestion.options?.add(copyOption)
                    }
                }
                addReservationsRequest.customBookingQuestions?.add(customQuestion)
            }
        }

        redirectToConfirmationScreen(b)
    }

    /**
     * The progress indicator stays up until the cost response arrives. The bundle passed in
     * carries the extras for the confirmation screen.
     */
    private fun redirectToConfirmationScreen(b: Bundle) {
        showProgress()

        // Call Api to get total amount for booking based on amenity id
        val costRequest = ReservationCostRequest()
        costRequest.amenityId = availableReservationsItem?.id
        costRequest.timezone = dataManager.propertyTimezone
        costRequest.timeFrom = addReservationsRequest.timefrom
        costRequest.timeTo = addReservationsRequest.timeto
        costRequest.addonAmenities = addReservationsRequest.addonAmenities
        costRequest.slotId = addReservationsRequest.slotId

        // Both next-day flags default to false when the launching intent did not supply them.
        costRequest.startingOnNextDay = intent?.getBooleanExtra(
                "RESERVATION_BOOKING_STARTING_ON_NEXT_DAY", false) ?: false
        costRequest.endingOnNextDay = intent?.getBooleanExtra(
                "RESERVATION_BOOKING_ENDING_ON_NEXT_DAY", false) ?: false

        // Each call registers a new observer tied to this activity's lifecycle, so it stops
        // receiving updates once the activity is destroyed.
        reservationCostViewModel?.observeOnBookingCostPriceResponse(costRequest)
                ?.observe(this, object : Observer<ReservationCostResponse> {
                    override fun onChanged(costResponse: ReservationCostResponse?) {
                        hideProgress()
                        // A null or empty errorMessage is taken as success. The computed total is
                        // written into the request before it is stored back in the shared helper.
                        if (costResponse?.errorMessage.isNullOrEmpty()) {

                            addReservationsRequest.totalPrice = costResponse!!.totalCost
                            ReservationsAPIHelper.setReservationRequest(addReservationsRequest)

                            // The slot id and time are forwarded only when the launching intent
                            // carried a slot id.
                            if (intent.hasExtra("RESERVATION_SLOT_ID")) {
                                b.putString("RESERVATION_SLOT_ID",
                                        intent.getStringExtra("RESERVATION_SLOT_ID"))
                                b.putString("RESERVATION_SLOT_TIME",
                                        intent.getStringExtra("RESERVATION_SLOT_TIME"))
                            }
                            // This total comes from the incoming intent extra, defaulting to 0.0,
                            // not from the cost response.
                            b.putDouble("totalPrice", intent.getDoubleExtra("totalPrice", 0.0))
                            val i = Intent(this@MakeAmenityActivity,
                                    ReservationConfirmationActivity::class.java)
                            i.putExtras(b)
                            // Request code 1024 is the one onActivityResult matches to close this
                            // screen after a confirmed booking.
                            startActivityForResult(i, 1024)
                        } else {
                            displayErrorSnackBar(costResponse?.errorMessage)
                        }
                    }
                })
    }

    /**
     * Handed to the question binders so any edited answer re-evaluates the Continue button.
     */
    private fun listener(): DataChangeListener {
        return object : DataChangeListener {
            override fun onDataChanged() {
                checkContinueButtonClickAbility()
            }
        }
    }

    private fun addSignatureListener(): SignatureAnswerBinder.SignatureListener {
        return object : SignatureAnswerBinder.SignatureListener {
            /**
             * Delegates to the interface's default implementation.
             */
            override fun viewSignature(url: String) {
                super.viewSignature(url)
            }

            override fun openSignaturePad(questionItem: Question) {
                openPackageSignaturePad(questionItem)
            }
        }
    }

    private fun openPackageSignaturePad(questionItem: Question) {
        // An already captured first-option value is passed to the pad; otherwise the pad opens
        // with only the empty-string argument.
        var signFragment = if (questionItem.options.isNullOrEmpty() || questionItem.options?.get(0)?.value.isNullOrEmpty()) {
            PackageSignatureFragment("")
        } else {
            PackageSignatureFragment("", questionItem.options?.get(0)?.value)
        }
        signFragment.show(supportFragmentManager, "PackageSignatureFragment")
        signFragment.setSignature(object : PackageSignatureFragment.SignatureListener {
            override fun onSubmitSignature(filePath: String?) {
                // The lookup uses the same list that was given to adapter.items, so the index
                // found by id is also the adapter position to refresh.
                val aQuestionPosition = availableReservationsItem?.customBookingQuestions?.indexOfFirst { it.id == questionItem.id }
                if (aQuestionPosition != null) {
                    // The signature file path becomes the answer through
                    // QuestionBinderUtil.answerOption, which checkRequiredFields later reads as
                    // the first option value.
                    availableReservationsItem?.customBookingQuestions?.get(aQuestionPosition)?.let { QuestionBinderUtil.answerOption(it).value = filePath }
                    adapter.notifyItemChanged(aQuestionPosition)
                }
                checkContinueButtonClickAbility()
            }
        })
    }

    /**
     * Appends true for each required question, then the type checks overwrite that last entry. The
     * result is true when all entries are true, and also when the list is null or empty. For
     * example, a required short answer with an empty value and a required multi-choice with one
     * option checked give [false, true], which returns false.
     */
    private fun checkRequiredFields(models: List<Question>?): Boolean {
        val isRequiredChecking = ArrayList<Boolean>()
        if (models != null) {
            for (i in models) {
                if (i.isRequired == true) {
                    isRequiredChecking.add(true)
                }
                when (i.type) {
                    "5bd007fdb4a34fbfed9d377a",
                    "5f96afe5ae495c694ba440e7",
                    "5bd007fdb4a34fbfed9d377b" -> {
                        // An empty options list makes get(0) throw, and the catch leaves the entry
                        // as true.
                        try {
                            val firstOptionValue = i.options?.get(0)?.value
                            if (firstOptionValue.isNullOrEmpty() && i.isRequired == true)
                                isRequiredChecking[isRequiredChecking.size - 1] = false
                        } catch (exception: Exception) {

                        }
                    }
                    "5bd007fdb4a34fbfed9d3777" -> {
                        // For the multi-choice type, a null options list counts as answered.
                        if (i.isRequired == true)
                            isRequiredChecking[isRequiredChecking.size - 1] =
                                    i.options?.any { it.booleanValue == true } ?: true
                    }
                    "5bd007fdb4a34fbfed9d3778" -> {
                        // For the checkbox type, a null options list counts as unanswered.
                        if (i.isRequired == true)
                            isRequiredChecking[isRequiredChecking.size - 1] =
                                    i.options?.any { it.booleanValue == true } ?: false
                    }
                }
            }
        }
        return isRequiredChecking.all { it }
    }

    /**
     * Up navigation behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Three gates run in order, and the first that fails disables Continue. A visible layout list
     * with nothing picked fails first. Unanswered required questions fail next, but only if at
     * least one question is flagged required. Finally, a visible guest section needs a non-empty
     * count. For example, a picked layout, answered questions and guest text "3" enable the
     * button.
     */
    private fun checkContinueButtonClickAbility() {
        //if desiredLayout available
        if (rvDesiredLayout.isVisible() && desiredLayoutId == null) {
            ViewUtil.setClickableButton(btnContinue, false)
            return
        }
        //if custom questions available
        if (rvCustomQuestion.isVisible() && !checkRequiredFields(adapter.items as? List<Question>)
                && availableReservationsItem?.customBookingQuestions?.any { it.isRequired == true } == true) {
            ViewUtil.setClickableButton(btnContinue, false)
            return
        }
        //if min guest available
        if (layoutGuestOfGuest.isVisible()) {
            // Only the text length is checked, so any non-empty input passes this gate.
            if (etExpectedNumberOfGuests.length() > 0) {
                ViewUtil.setClickableButton(btnContinue, true)
            } else {
                ViewUtil.setClickableButton(btnContinue, false)
            }
        } else {
            ViewUtil.setClickableButton(btnContinue, true)
        }
    }

    /**
     * Shows the single image in the full-screen photo viewer, starting at index 0.
     */
    fun showDesiredLayoutImage(imageUrl: String) {
        val imageList = ArrayList<String>()
        imageList.add(imageUrl)
        ViewUtil.showBigPhotoListFragment(imageList, 0, supportFragmentManager)
    }

    /**
     * Clears the flag on every layout before setting it on the tapped one, so exactly one layout
     * is selected. Selecting position 1 in [A, B] leaves B selected and stores B's id as
     * desiredLayoutId.
     */
    fun selectAndReloadDesiredLayout(position: Int) {
        for ((i, _) in amenityLayouts.withIndex()) {
            amenityLayouts[i]?.isSelected = false
        }
        amenityLayouts[position]?.isSelected = true
        desiredLayoutId = amenityLayouts[position]?.id
        checkContinueButtonClickAbility()
    }

    /**
     * Callback the question binders use to report that an answer changed.
     */
    interface DataChangeListener {
        fun onDataChanged()
    }

    /**
     * Only RESULT_OK from the confirmation screen closes this screen. It passes the screen-closed
     * flag, false if absent, back to the caller, while a cancel leaves this screen open for edits.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1024 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val i = Intent().apply {
                        putExtra("RESERVATION_BOOKING_SCREEN_CLOSED",
                                data?.getBooleanExtra("RESERVATION_BOOKING_SCREEN_CLOSED", false))
                    }
                    setResult(Activity.RESULT_OK, i)
                    finish()
                }
            }
        }
    }
}
