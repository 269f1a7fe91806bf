/*
 * Shows one event's details: it first paints the cached EventItem that the view model returns for
 * eventId, then replaces it with the server reply and repaints everything through setEventDetails.
 * That repaint fills the title, dates, location, repeat text, attachments, CTA button, RSVP button
 * and comment block, and for recurring events it starts a paged occurrence fetch. LiveData
 * observers held as fields share state with the click handlers: eventDetail,
 * currentSelectedOccurrence, eventOccurrenceList, numberOfPages and several in-progress flags. An
 * RSVP tap becomes either a whole-event update or a single-occurrence update, and each reply
 * adjusts attendance before checkEventAttendanceStatus redraws the button. Calendar export uses
 * startDateMs, endDateMs and repeatMode, which only setEventDetails computes.
 */
package com.garlero.riseliving.ui.common.events.detail.view

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentEventDetailsBinding
import com.garlero.riseliving.fetchColor
import com.garlero.riseliving.fetchDrawable
import com.garlero.riseliving.gone
import com.garlero.riseliving.isGone
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.models.common.newsfeed.Document
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.setVisibleOrInvisible
import com.garlero.riseliving.ui.base.BaseFragmentWithComment
import com.garlero.riseliving.ui.common.bottomSheet.BottomSheetActionListener
import com.garlero.riseliving.ui.common.bottomSheet.BottomSheetOptionsFragment
import com.garlero.riseliving.ui.common.carousel.model.CarouselImage
import com.garlero.riseliving.ui.common.carousel.view.ImageCarouselFragment
import com.garlero.riseliving.ui.common.carousel.viewModel.CarouselViewModel
import com.garlero.riseliving.ui.common.comments.view.CommentsFragment
import com.garlero.riseliving.ui.common.dialogs.ActionAlertDialog
import com.garlero.riseliving.ui.common.dialogs.ProgressAlertDialog
import com.garlero.riseliving.ui.common.events.detail.model.EventActionUpdateResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventAttendanceUpdateStatusRequest
import com.garlero.riseliving.ui.common.events.detail.model.EventDeleteResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventDetailResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventOccurrenceAttendanceUpdateStatusRequest
import com.garlero.riseliving.ui.common.events.detail.view.adapter.AttachmentAdapter
import com.garlero.riseliving.ui.common.events.detail.view.adapter.EventOccurrenceAdapter
import com.garlero.riseliving.ui.common.events.detail.view.adapter.EventRsvpOccurrenceAdapter
import com.garlero.riseliving.ui.common.events.detail.viewModel.EventDetailViewModel
import com.garlero.riseliving.ui.common.events.list.model.EventItem
import com.garlero.riseliving.ui.common.events.list.model.EventOccurrence
import com.garlero.riseliving.ui.common.events.list.model.EventOccurrenceResponse
import com.garlero.riseliving.ui.common.events.list.viewModel.EventCacheViewModel
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.ui.common.recyclerViewDecorator.SpacingItemDecoration
import com.garlero.riseliving.ui.common.webview.WebViewHelper
import com.garlero.riseliving.ui.resident.events.addEvent.NewEventActivity
import com.garlero.riseliving.ui.staff.reservations.pdfView.PdfViewActivity
import com.garlero.riseliving.ui.util.CommunicateUtil
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.TimeUtilsPropertyTimeZone
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.updateColor
import com.garlero.riseliving.visible
import java.util.Calendar
import java.util.TimeZone
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast

/**
 * The fragment is itself the listener for the owner's edit/delete options sheet. The separate
 * per-date or all-dates RSVP sheet reports to recurringBottomSheetActionListener instead.
 */
class EventDetailsFragment : BaseFragmentWithComment(), BottomSheetActionListener {

    /**
     * AttachmentAdapter receives this same list object, so setEventAttachmentInformation clears
     * and refills it in place. Assigning a new list here would leave the adapter showing stale
     * documents.
     */
    private val documentsList = ArrayList<Document>()
    /**
     * EventOccurrenceAdapter receives this same list object, so every change must mutate it in
     * place. Occurrence pages are appended to it, and while another page loads the single
     * loadingItem placeholder may sit at its end.
     */
    internal var eventOccurrenceList = ArrayList<EventOccurrence>()
    private var eventDetailViewModel: EventDetailViewModel? = null
    private var eventCacheUpdateViewModel: EventCacheViewModel? = null
    private var carouselViewModel: CarouselViewModel? = null
    /**
     * Assigned in onViewCreated. Before each show, the guest-list click writes the selected
     * occurrence id into this fragment's arguments.
     */
    private lateinit var eventGuestListFragment: EventAttendingUserFragment
    private var actionAlertDialog: ActionAlertDialog? = null
    private var progressAlertDialog: ProgressAlertDialog? = null
    private var bottomSheetOption: BottomSheetOptionsFragment? = null
    private var attachmentAdapter: AttachmentAdapter? = null
    internal var eventCommentsFragment: CommentsFragment? = null
    /**
     * Becomes true on the first successful server reply. From then on, loadCacheData's observer
     * ignores further cache emissions, so cached data can never overwrite server data.
     */
    private var isServerDataLoaded = false
    /**
     * Milliseconds computed in setEventDetails. Both this and endDateMs stay 0 until details are
     * painted, and both are used for the calendar lookup and the calendar insert.
     */
    private var startDateMs: Long = 0
    private var endDateMs: Long = 0
    /**
     * True only when the user tapped the add-to-calendar icon, which leads to an insert. It is
     * false for the automatic check after details load, which only refreshes the icon. Both
     * checkCalendarPermission and onRequestPermissionsResult branch on it.
     */
    private var isEventAdd = false
    /**
     * True while an "all dates" RSVP for a recurring event is pending. During that time
     * checkEventAttendanceStatus keeps the RSVP button hidden and the loader visible, and
     * eventAttendanceObserver clears the flag when the reply arrives.
     */
    private var isUpdateOnAllEventInProgress = false
    internal var binding: FragmentEventDetailsBinding? = null
    internal var eventOccurrenceAdapter: EventOccurrenceAdapter? = null
    /**
     * The one placeholder row shown at the end of the occurrence strip while the next page loads.
     * initEventOccurrence flags it with setShowLoading(true). addLoaderInList adds it at most
     * once, and removeLoadMoreLoader removes every row carrying that flag.
     */
    private val loadingItem = EventOccurrence()
    /**
     * Set true in setEventDetails just before page 1 is requested, and cleared in the first-page
     * branch of eventOccurrenceObserver.
     */
    internal var isEventOccurrenceFetchRequestInProgress = false
    /**
     * Becomes true once a page comes back with fewer than 10 items, empty or null. It is reset to
     * false when setEventDetails restarts paging.
     */
    internal var isEventOccurrenceLastPage = false
    /**
     * The occurrence whose date, RSVP state and attending text are displayed. It defaults to the
     * first item of page 1, changes when the user taps an occurrence, and is null for
     * non-recurring events.
     */
    private var currentSelectedOccurrence: EventOccurrence? = null

    var eventDetail: EventItem? = null
    var eventId: String = ""
    /**
     * Starts as the yearly string resource. setEventRepeatInformation replaces it with the event's
     * own mode, possibly with an UNTIL clause appended, and the result is passed to the calendar
     * insert.
     */
    private var repeatMode: String = ""
    /**
     * Taken from the SELECTED_DATE argument, or empty if absent. It is sent unchanged with every
     * occurrence page request.
     */
    private var pastOccurrenceDate: String = ""

    /**
     * The page number the next occurrence request will ask for. Page 1 resets the list, and the
     * number is incremented after every reply that has no error, even an empty one. Example: after
     * the replies for pages 1 and 2 it is 3.
     */
    private var numberOfPages: Int = 1

    /**
     * Handles the full server reply. A null reply is ignored, and an error message or a missing
     * eventData shows a snackbar with an action. On success, eventDetail is replaced and
     * repainted, and the comments child fragment is set up for the new owner and comment settings.
     */
    private val eventDetailObserver: Observer<EventDetailResponse> =
        object : Observer<EventDetailResponse> {
            override fun onChanged(eventDetailAllResponse: EventDetailResponse?) {
                if (eventDetailAllResponse != null) {
                    binding?.pbLoader?.gone()
                    val detailResponse = eventDetailAllResponse.eventData
                    val error = eventDetailAllResponse.errorMessage
                    if (error.isNullOrEmpty() && detailResponse != null) {
                        // Set before painting, so a cache emission arriving during or after the
                        // repaint is ignored.
                        isServerDataLoaded = true
                        // Any exception thrown while painting is printed, and whatever part of the
                        // UI was already updated stays visible.
                        try {
                            val isLocalDataDisplay = eventDetail != null
                            eventDetail = detailResponse
                            setEventDetails()
                            if (isLocalDataDisplay) {
                                setToolBarTitle()
                            }
                            initEventsCommentFragment()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        showErrorSnackBarWithAction(eventDetailAllResponse.errorMessage)
                    }
                }
            }
        }

    /**
     * Handles the reply to a whole-event RSVP. A non-recurring event's status is written to the
     * model, the DB and the cache. A recurring event instead gets its occurrence attending counts
     * updated, except for the occurrences named in the reply, which are then listed in a
     * partial-success dialog.
     */
    private val eventAttendanceObserver: Observer<EventActionUpdateResponse> =
        object : Observer<EventActionUpdateResponse> {
            override fun onChanged(response: EventActionUpdateResponse?) {
                binding?.pbActionLoader?.gone()
                // Cleared before the redraw at the end of this method. While it is still true,
                // checkEventAttendanceStatus keeps the loader showing instead of the button.
                isUpdateOnAllEventInProgress = false
                if (response != null) {
                    val error = response.errorMessage
                    if (error.isNullOrEmpty() && response.getEventAttendanceStatus() != null) {

                        // Update in DB for Non recurring event
                        if (eventDetail?.isRecurringEvent() == false) {
                            updateStatusInDB(response.getEventAttendanceStatus())
                        }
                        else {
                            // For a recurring event, the reply may carry a list of occurrences.
                            // Those occurrences are treated differently from the rest in the steps
                            // below.
                            val recentUpdatedOccurrences = response.getEventOccurrenceData()?.eventOccurrenceList

                            // Update attending count of the occurrences for recurring event
                            for (occurrence in eventOccurrenceList) {
                                // Example: with 5 loaded occurrences and 2 returned in the reply,
                                // the other 3 get updateAttendingCount and the 2 returned ones are
                                // listed in the dialog. The contains check relies on
                                // EventOccurrence's equals.
                                if (recentUpdatedOccurrences.isNullOrEmpty() || !recentUpdatedOccurrences.contains(occurrence)) {
                                    occurrence.updateAttendingCount(response.getEventAttendanceStatus())
                                }
                            }
                            eventOccurrenceAdapter?.notifyDataSetChanged()

                            if (!recentUpdatedOccurrences.isNullOrEmpty()) {
                                displayPartialEventRsvpSuccess(recentUpdatedOccurrences)
                            }
                        }
                    } else {
                        displayError(response.errorMessage)
                    }
                }

                // Set Attendance Status
                checkNonRecurringEventAttendanceStatus()
                // Both checks run after every reply, including null and error replies. Each one
                // acts only for its own kind of event, so only the matching one redraws the
                // button.
                checkRecurringEventAttendanceStatus()
            }
        }

    /**
     * Handles one page of occurrences. A page with fewer than 10 items, an empty page or a null
     * page marks the last page. Example: a 10-item page allows another fetch, while a 7-item page
     * stops paging. Page 1 replaces the whole strip and selects its first occurrence. Later pages
     * are appended.
     */
    private val eventOccurrenceObserver = object : Observer<EventOccurrenceResponse> {
        override fun onChanged(eventOccurrenceResponse: EventOccurrenceResponse) {

            // Drops the loading placeholder first, so it never stays stranded between the old rows
            // and the new ones.
            removeLoadMoreLoader()
            if (eventOccurrenceResponse.errorMessage.isNullOrEmpty()) {
                val newOccurrenceList = eventOccurrenceResponse.getEventOccurrenceData()?.eventOccurrenceList

                if (!newOccurrenceList.isNullOrEmpty()) {
                    if (newOccurrenceList.size < 10) {
                        isEventOccurrenceLastPage = true
                    }
                }
                else {
                    isEventOccurrenceLastPage = true
                }

                if (newOccurrenceList != null) {
                    if (numberOfPages == 1) {
                        // Resets the selection and empties the list before the new page-1 contents
                        // are loaded.
                        removeOccurrenceForNonRecurringEvent()

                        // The RSVP button, guest text and date are hidden here. They reappear only
                        // through the selection of the first occurrence below, so an empty page 1
                        // leaves them hidden.
                        binding?.tvEventRSVP?.gone()
                        binding?.tvGuestAttending?.gone()
                        binding?.tvEventDate?.gone()

                        isEventOccurrenceFetchRequestInProgress = false
                        eventOccurrenceList.clear()
                        if (newOccurrenceList.isNotEmpty()) {
                            currentSelectedOccurrence = newOccurrenceList[0]
                            checkRecurringEventAttendanceStatus()
                            setEventOccurrenceDate()
                        }
                        // Tells the adapter about the all-day setting, then reattaches it so the
                        // new first page renders with that setting.
                        eventOccurrenceAdapter?.updateAllDayEvent(eventDetail?.allDayEvent == true)
                        binding?.rvEventOccurrence?.adapter = eventOccurrenceAdapter
                    }

                    eventOccurrenceList.addAll(newOccurrenceList)
                    eventOccurrenceAdapter?.notifyDataSetChanged()
                }
                // Incremented whenever there was no error, including when the list was null. The
                // next scroll-triggered request therefore asks for the following page.
                numberOfPages++
                checkOccurrenceVisibility()
            } else {
                displayError(eventOccurrenceResponse.errorMessage)
            }
        }
    }

    /**
     * Handles the reply to a single-occurrence RSVP. On success, the occurrence with the returned
     * id has its count updated and only its row is refreshed. On error, the in-progress flag is
     * cleared on the list entry matching currentSelectedOccurrence's id, and the error is shown.
     */
    private val eventOccurrenceAttendanceObserver = object :
        Observer<EventActionUpdateResponse> {
        override fun onChanged(response: EventActionUpdateResponse) {
            if (response.errorMessage.isNullOrEmpty() && response.getEventAttendanceStatus() != null) {
                val occurrence = eventOccurrenceList.firstOrNull {
                    it.id == response.getEventOccurrenceId()
                }

                if (occurrence != null) {
                    val index = eventOccurrenceList.indexOf(occurrence)
                    eventOccurrenceList[index].updateAttendingCount(response.getEventAttendanceStatus())
                    eventOccurrenceAdapter?.notifyItemChanged(index)
                }
            }
            else {
                val occurrence = eventOccurrenceList.firstOrNull {
                    it.id == currentSelectedOccurrence?.id
                }
                occurrence?.setRequestInProgress(false)

                displayError(response.errorMessage)
            }

            // The loader and button are redrawn only when the reply concerns the occurrence that
            // is still selected. If the user has meanwhile tapped another date, that date's own
            // state is left untouched.
            if (response.getEventOccurrenceId() == currentSelectedOccurrence?.id) {
                binding?.pbActionLoader?.gone()
                checkRecurringEventAttendanceStatus()
            }
        }
    }

    /**
     * Receives the choice from the recurring RSVP sheet. "RSVP_DATE" toggles only the selected
     * occurrence. "RSVP_ALL_EVENT" sets the all-events flag first and then sends a whole-event
     * update. In both cases, attending is requested only when the selected occurrence is not
     * already RSVP'd. With no selection, isRsvp() == false is false, so a "not attending" update
     * is sent.
     */
    private val recurringBottomSheetActionListener: BottomSheetActionListener =
        object : BottomSheetActionListener {
            override fun onBottomSheetActionClick(type: String) {
                if (type == "RSVP_DATE") {
                    updateEventOccurrenceAttendanceStatus(currentSelectedOccurrence?.isRsvp() == false)
                } else if (type == "RSVP_ALL_EVENT") {
                    isUpdateOnAllEventInProgress = true
                    updateEventAttendanceStatus(currentSelectedOccurrence?.isRsvp() == false)
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The detail view model is scoped to this fragment, so each details screen gets its own
        // requests and LiveData.
        eventDetailViewModel = ViewModelProvider(this).get(EventDetailViewModel::class.java)

        activity?.let {
            // The carousel and cache view models are scoped to the activity, so other fragments of
            // the same activity see the same instances. resetPreviousInstance is called before
            // this screen posts its own images.
            carouselViewModel =
                ViewModelProvider(it).get(CarouselViewModel::class.java)
            carouselViewModel?.resetPreviousInstance()
            eventCacheUpdateViewModel =
                ViewModelProvider(it).get(EventCacheViewModel::class.java)
        }
        // The binding is kept nullable, and every UI access goes through binding?, which turns
        // into a no-op when no binding is set.
        binding = FragmentEventDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The event id comes from CONTENT_ID, then falls back to service_id, and is an empty
        // string if neither is present.
        val id = arguments?.getString("CONTENT_ID") ?: arguments?.getString("service_id") ?: ""
        eventId = id
        eventGuestListFragment = EventAttendingUserFragment.newInstance(eventId)
        bottomSheetOption = BottomSheetOptionsFragment()
        pastOccurrenceDate = arguments?.getString("SELECTED_DATE") ?: ""

        repeatMode = getString(R.string.common_yearly)

        // initUi must run first, because it builds the dialogs, adapters and carousel that
        // setEventDetails uses. The cached copy is then painted, and only after that is the server
        // request started.
        initUi()
        loadCacheData()
        onContentLoadStart()
    }

    override fun onResume() {
        super.onResume()
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentEventDetails)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffEventDetails)
        }
    }

    /**
     * Request code 5 is the one used to launch the edit screen, so a successful edit reloads the
     * details. Request code 1029 is the one used by addEventCalendar, and its result sets the
     * calendar icon to added or not added.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == Activity.RESULT_OK && requestCode == 5 -> {
                onContentLoadStart()
            }
            resultCode == Activity.RESULT_OK && requestCode == 1029 -> {
                binding?.ivAddEventToCalendar?.setImageResource(R.drawable.ic_added_to_calendar)
            }
            resultCode == Activity.RESULT_CANCELED && requestCode == 1029 -> {
                binding?.ivAddEventToCalendar?.setImageResource(R.drawable.ic_calendar_add)
            }
        }
    }

    /**
     * Brings the full-screen loader to the front and shows it before requesting details.
     * eventDetailObserver hides it again.
     */
    override fun onContentLoadStart() {
        super.onContentLoadStart()
        binding?.pbLoader?.bringToFront()
        binding?.pbLoader?.visible()
        getEventDetails()
    }

    /**
     * Both runnables are posted to the scroll view's queue, so they run after pending layout. The
     * second one scrolls all the way to the bottom, where the comment block sits.
     */
    override fun scrollToCommentBlock() {
        val commentScrollRunnable = ScrollToCommentBlockRunnable(this)
        binding?.nestedScroll?.post(commentScrollRunnable)

        binding?.nestedScroll?.post { binding?.nestedScroll?.fullScroll(View.FOCUS_DOWN) }
    }

    override fun scrollToView() {
        scrollToCommentBlock()
    }

    /**
     * Hides the comment entry block and restores the 30dp bottom padding. displayCommentPostView
     * replaces that padding with 75dp while the block is open.
     */
    override fun hideCommentView() {
        binding?.commentLayout?.clCommentBlock?.let { if (it.isVisible()) it.gone() }
        binding?.bottomView?.visible()
        context?.resources?.let {
            val paddingBottom = it.getDimension(R.dimen.dimen_30dp).toInt()
            binding?.constraintLayout?.setPadding(0, 0, 0, paddingBottom)

        }
    }

    /**
     * Handles the owner's options sheet. "EDIT" opens NewEventActivity in edit mode with request
     * code 5, so a successful edit triggers a reload. "DELETE" shows a non-cancelable progress
     * dialog and observes the delete result. Any other type string is ignored.
     */
    override fun onBottomSheetActionClick(type: String) {
        when (type) {
            "EDIT" -> {
                startActivityForResult(
                    requireActivity().intentFor<NewEventActivity>("isEdit" to true, "service_id" to eventId),
                    5
                )
            }

            "DELETE" -> {
                progressAlertDialog?.show()

                // The delete LiveData is observed with the fragment itself as owner, not
                // viewLifecycleOwner.
                eventDetailViewModel?.deleteEvent(eventId)
                    ?.observe(this, object : Observer<EventDeleteResponse> {
                        override fun onChanged(
                            eventDeleteResponse: EventDeleteResponse?
                        ) {
                            progressAlertDialog?.dismiss()
                            eventDeleteResponse?.let { deleteEventResponse ->
                                val error = deleteEventResponse.errorMessage
                                if (error.isNullOrEmpty()) {
                                    deleteEventResponse.message?.let { toast(it) }
                                    // On success, the model is marked deleted and pushed to the DB
                                    // and the cache before the screen closes. The return skips the
                                    // displayError call below, which otherwise shows the reply's
                                    // error, or null when the reply itself is null.
                                    eventDetail?.setDeleted(true)
                                    updateEventDetailsInDB()
                                    activity?.onBackPressed()
                                    return
                                }
                            }
                            displayError(eventDeleteResponse?.errorMessage)
                        }
                    })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posts eventId to the activity-scoped cache view model whenever this view is destroyed,
        // so its observers receive the id of the event that was shown.
        eventCacheUpdateViewModel?.mutableEventClick?.postValue(eventId)
    }

    /**
     * Dispatches clicks by comparing the clicked view's id with the binding's view ids. If binding
     * is null, every branch value is null and nothing matches.
     */
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            binding?.tvNewComment?.id -> {
                displayCommentPostView()
            }
            binding?.ivAddEventToCalendar?.id -> {
                isEventAdd = true
                checkCalendarPermission(true)
            }
            binding?.btnCTA?.id -> {
                actionOnCTAButtonClick()
            }
            binding?.tvGuestAttending?.id -> {
                // Passes the selected occurrence's id to the guest list, or an empty string for a
                // non-recurring event, so the list can be shown for that one date.
                eventGuestListFragment.arguments?.putString(
                    "EVENT_OCCURRENCE_ID",
                    currentSelectedOccurrence?.id ?: ""
                )
                eventGuestListFragment.show(childFragmentManager, "EventAttendingUserFragment")
            }
            binding?.tvEventRSVP?.id -> {
                actionOnEventRsvpClick()
            }

            binding?.ivOptionMenu?.id -> {
                bottomSheetOption?.let {
                    // Guards against showing the sheet a second time while it is already added or
                    // visible. The action listener is attached after each show.
                    if (!it.isAdded && it.dialog?.isShowing != true) {
                        it.show(
                            childFragmentManager, "BottomSheetOptionsFragment"
                        )
                        it.setActionListener(this)
                    }
                }
            }
        }
    }

    /**
     * Sets up the toolbar, dialogs, carousel, comment block, attachments and occurrence strip. It
     * also observes the refresh flag and the comment count. Everything here is created once per
     * view, before any data arrives.
     */
    fun initUi() {
        binding?.toolbar?.bringToFront()
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding?.toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        binding?.tvEventTitle?.text = ""
        binding?.toolbar?.title = ""
        binding?.commentLayout?.clCommentBlock?.gone()

        context?.let {
            // The cancel-attendance confirmation, shown before a "not going" update. Like the
            // progress dialog below, it is only built when a context exists.
            actionAlertDialog = ActionAlertDialog.Builder(it)
                .setTitle(R.string.event_can_not_go)
                .setMessage(R.string.event_confirm_cancellation)
                .setCancelBtnLabel(R.string.event_do_not_cancel)
                .setActionBtnLabel(R.string.common_confirm)
                .build()

            progressAlertDialog = ProgressAlertDialog.Builder(it)
                .setMessage(R.string.event_deleting)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
        }

        binding?.pbLoader?.visible()

        initCarouselFragment()
        initComments()

        // Emitting true on this flag refetches the details. Emitting false does nothing.
        eventDetailViewModel?.mutableEventRefreshLiveData?.observe(viewLifecycleOwner) {
            if (it) {
                getEventDetails()
            }
        }

        commentSharedViewModel?.observeOnCommentCount()?.observe(viewLifecycleOwner) {
            setCommentCount(it)
        }

        initAttachments()

        binding?.setClickListener(onClickListener)

        initEventOccurrence()
    }

    /**
     * Fetches details only when the user has access to the "events" service category. Otherwise it
     * just hides the loader.
     */
    fun getEventDetails() {
        if (isServiceCategoryAccess("events")) {
            eventDetailViewModel?.init(eventId)
            // viewLifecycleOwner throws when no view exists, so the observer is attached only
            // between onCreateView and onDestroyView.
            if (view != null) {
                eventDetailViewModel?.eventResponse?.observe(
                    viewLifecycleOwner,
                    eventDetailObserver
                )
            }
        } else {
            binding?.pbLoader?.gone()
        }
    }

    /**
     * The button's tag is the status that checkEventAttendanceStatus drew. Tag 1 ("going") starts
     * a leave flow, and tags 2 and 3 start a join flow. A non-recurring event updates the whole
     * event, and a recurring event with all-dates RSVP disabled updates only the selected
     * occurrence. Any other recurring event opens the date-or-all sheet, with false for leaving
     * and true for joining.
     */
    private fun actionOnEventRsvpClick() {
        val binding = binding ?: return
        val rsvpType = binding.tvEventRSVP.tag

        // The tag is an Any, so this compares a boxed Int. A null tag, or a view that was never
        // drawn, matches no branch, and the tap does nothing.
        if (rsvpType == 1) {

            // Non recurring event
            if (eventDetail?.isRecurringEvent() == false) {
                actionAlertDialog?.show(object : ActionAlertDialog.OnActionClickListener {
                    override fun onActionClick() {
                        updateEventAttendanceStatus(false)
                    }
                })
            }
            else if (eventDetail?.isRecurringEvent() == true && eventDetail?.isAllRsvpDisable() == true) {
                actionAlertDialog?.show(object : ActionAlertDialog.OnActionClickListener {
                    override fun onActionClick() {
                        updateEventOccurrenceAttendanceStatus(
                            currentSelectedOccurrence?.isRsvp() == false
                        )
                    }
                })
            }
            else {
                // The selected occurrence's start date text is handed to the sheet, so the user
                // can see which single date the per-date choice applies to.
                val selectedDateString = currentSelectedOccurrence?.getEventOccurrenceStartDate(context)
                val recurringBottomSheetDialog =
                    RecurringRsvpBottomSheetDialog.newInstance(false, selectedDateString)
                recurringBottomSheetDialog.show(
                    childFragmentManager,
                    "RecurringRsvpBottomSheetDialog"
                )
                recurringBottomSheetDialog.setActionListener(recurringBottomSheetActionListener)
            }
        } else if (rsvpType == 2 || rsvpType == 3) {
            if (eventDetail?.isRecurringEvent() == false) {
                updateEventAttendanceStatus()
            } else {
                if (eventDetail?.isRecurringEvent() == true && eventDetail?.isAllRsvpDisable() == true) {
                    updateEventOccurrenceAttendanceStatus(
                        currentSelectedOccurrence?.isRsvp() == false
                    )
                } else {
                    val selectedDateString = currentSelectedOccurrence?.getEventOccurrenceStartDate(context)
                    val recurringBottomSheetDialog =
                        RecurringRsvpBottomSheetDialog.newInstance(true, selectedDateString)
                    recurringBottomSheetDialog.show(
                        childFragmentManager,
                        "RecurringRsvpBottomSheetDialog"
                    )
                    recurringBottomSheetDialog.setActionListener(recurringBottomSheetActionListener)
                }
            }
        }
    }

    /**
     * Opens the CTA link only when one is set, after logging an analytics event with the event id,
     * title, URL and screen name (resident or staff). Exceptions are printed and otherwise
     * ignored.
     */
    private fun actionOnCTAButtonClick() {
        try {
            eventDetail?.ctaButtonLink?.let {
                val bundle = Bundle()
                bundle.putString(analyticsNames.serviceId, eventId)
                bundle.putString(analyticsNames.serviceName, eventDetail?.title)
                bundle.putString(analyticsNames.ctaUrl, it)
                if (dataManager.isResident()) {
                    bundle.putString(analyticsNames.screenName, analyticsNames.residentEventDetails)
                } else {
                    bundle.putString(analyticsNames.screenName, analyticsNames.staffEventDetails)
                }
                analyticsNames.sendFirebaseAnalyticsCustomEvent(analyticsNames.eventCTAButtonEvent, bundle)
                WebViewHelper.openWebUrl(context, it)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun initComments() {
        // Starts the count at 0 and gives the comment block a fixed 55dp height with 15dp end
        // padding.
        setCommentCount(0)
        binding?.commentLayout?.clCommentBlock?.layoutParams?.height =
            resources.getDimensionPixelSize(R.dimen.dimen_55dp)
        binding?.commentLayout?.clCommentBlock?.setPadding(
            0, 0, resources.getDimensionPixelSize(R.dimen.dimen_15dp), 0
        )
    }

    /**
     * Tapping an attachment opens PdfViewActivity with the document's URL and title. The bounds
     * check ignores stale positions that fall outside documentsList.
     */
    private fun initAttachments() {
        attachmentAdapter =
            AttachmentAdapter(context, documentsList, object : OnRecyclerItemClickListener {
                override fun onItemClick(position: Int) {
                    if (documentsList.size > position && position >= 0) {
                        val document = documentsList[position]
                        val pdfScreenBundle = Bundle()
                        pdfScreenBundle.putString("pdf_url", document.url)
                        pdfScreenBundle.putString("name", document.pdfTitle)
                        context?.let {
                            BaseUtil.startActivityWhithoutHistory(
                                it,
                                PdfViewActivity::class.java,
                                pdfScreenBundle
                            )
                        }
                    }
                }
            })

        binding?.rvAttachment?.layoutManager = WrapContentLinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )
        binding?.rvAttachment?.adapter = attachmentAdapter
    }

    private fun initEventOccurrence() {
        // Flags the shared placeholder as a loading row. isEventOccurrenceLoadingInProgress and
        // removeLoadMoreLoader both detect it by this flag.
        loadingItem.setShowLoading(true)
        eventOccurrenceAdapter = EventOccurrenceAdapter(
            context, eventOccurrenceList,
            object : OnRecyclerItemClickListener {
                // Tapping an occurrence makes it the selected one, then redraws the RSVP button
                // and guest text and re-sets the date and calendar icon for that date. The bounds
                // check guards against stale positions.
                override fun onItemClick(position: Int) {
                    val eventOccurrenceList = eventOccurrenceList
                    if (eventOccurrenceList.size > position && position >= 0) {
                        currentSelectedOccurrence = eventOccurrenceList[position]
                        checkRecurringEventAttendanceStatus()
                        setEventOccurrenceDate()
                    }
                }
            }
        )

        context?.let {
            // Adds 15dp spacing between occurrence cards in the horizontal strip.
            binding?.rvEventOccurrence?.addItemDecoration(
                SpacingItemDecoration(
                    it.resources.getDimensionPixelSize(R.dimen.dimen_15dp),
                    headerView = true,
                    verticalView = false
                )
            )
        }

        val occurrenceLayoutManager =  WrapContentLinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        binding?.rvEventOccurrence?.layoutManager = occurrenceLayoutManager
        binding?.rvEventOccurrence?.adapter = eventOccurrenceAdapter
        // The scroll listener receives this fragment and the horizontal layout manager.
        binding?.rvEventOccurrence?.addOnScrollListener(
            EventOccurrenceScrollListener(this@EventDetailsFragment, occurrenceLayoutManager)
        )
    }

    /**
     * Shows the selected occurrence's display date, hiding the view when the text is empty. It
     * also uses that occurrence's endTime to decide whether the add-to-calendar icon shows.
     */
    private fun setEventOccurrenceDate() {
        binding?.tvEventDate?.text = currentSelectedOccurrence?.getEventOccurrenceDisplayDate(context, eventDetail?.allDayEvent == true)
        binding?.tvEventDate?.setVisible(!binding?.tvEventDate?.text.isNullOrEmpty())
        currentSelectedOccurrence?.endTime?.let { setEventVisibility(it) }
    }

    internal fun isEventOccurrenceLoadingInProgress(): Boolean {
        // True when any row is the loading placeholder, meaning a next-page load is already
        // showing.
        return eventOccurrenceList.any { it.getShowLoading() }
    }

    internal fun addLoaderInList() {
        if (!isEventOccurrenceLoadingInProgress()) {
            // Adds the placeholder only when none is present, so there is never more than one. The
            // adapter is not notified here.
            eventOccurrenceList.add(loadingItem)
        }
    }

    /**
     * Requests the page held in numberOfPages, passing the event id, pastOccurrenceDate and the
     * all-day flag. Each call observes a newly returned LiveData with the same
     * eventOccurrenceObserver.
     */
    internal fun getEventOccurrence() {
        eventDetailViewModel?.getEventOccurrences(
            eventId,
            pastOccurrenceDate,
            eventDetail?.allDayEvent == true,
            numberOfPages
        )?.observe(viewLifecycleOwner, eventOccurrenceObserver)
    }

    private fun setToolBarTitle() {
        binding?.toolbar?.title = eventDetail?.title
    }

    /**
     * Paints the cached event, if one exists, before the server reply arrives. It uses
     * eventItem.clone() rather than the emitted object, and paints only when the id is non-empty.
     * Passing true keeps this cached copy from being written back to the DB and cache.
     */
    private fun loadCacheData() {
        eventDetailViewModel?.getEventCache(eventId)
            ?.observe(viewLifecycleOwner, object : Observer<EventItem> {
                override fun onChanged(eventItem: EventItem?) {
                    if (!isServerDataLoaded) {
                        try {
                            eventDetail = eventItem?.clone()
                            eventDetail?.id?.let {
                                if (it.isNotEmpty()) {
                                    setEventDetails(true)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Hides the add-to-calendar icon once the given end date has passed, and shows it otherwise.
     */
    fun setEventVisibility(endDate: String) {
        if (TimeUtil.isDatePassed(TimeUtil.getDateFromString(endDate))) {
            binding?.ivAddEventToCalendar?.gone()
        } else {
            binding?.ivAddEventToCalendar?.visible()
        }
    }

    /**
     * Repaints the whole screen from eventDetail, on cache load (isCacheData true) and on every
     * server reply. For recurring events it also restarts occurrence paging from page 1, and for
     * non-recurring events it clears the occurrence strip.
     */
    fun setEventDetails(isCacheData : Boolean = false) {
        binding?.pbLoader?.gone()
        binding?.tvEventTitle?.text = eventDetail?.title
        setToolBarTitle()

        // Only the event's owner sees the edit/delete options menu.
        if (eventDetail?.getEventOwnerId() == dataManager.userId) {
            binding?.ivOptionMenu?.visible()
        } else {
            binding?.ivOptionMenu?.gone()
        }

        // Only images with non-empty URLs go to the carousel. When none remain, the static profile
        // image is shown instead.
        val carouselImages = ArrayList<CarouselImage>()
        eventDetail?.getImages()?.let {
            it.filter { image -> image.url.isNotEmpty() }
                .forEach { image -> carouselImages.add(CarouselImage(image.url)) }
        }

        if (carouselImages.isEmpty()) {
            binding?.ivEventProfile?.visible()
        } else {
            binding?.ivEventProfile?.gone()
        }

        try {
            // Images reach ImageCarouselFragment through the activity-scoped view model. The
            // carousel container is shown even when the list is empty.
            carouselViewModel?.mutableCarouselImage?.postValue(carouselImages)
            binding?.flCarouselImage?.visible()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        checkEventCTALink()

        // A recurring event only redraws its RSVP state when an occurrence is already selected.
        // Otherwise, page 1 of the occurrence fetch does it.
        if (eventDetail?.isRecurringEvent() == false) {
            checkNonRecurringEventAttendanceStatus()
        } else if (currentSelectedOccurrence != null) {
            checkRecurringEventAttendanceStatus()
        }

        updateEventDetailsInDB(isCacheData)

        // The trimmed text only decides whether a description exists. The untrimmed text is what
        // gets displayed.
        val eventDescription = eventDetail?.description?.trim()
        if (!eventDescription.isNullOrEmpty()) {
            binding?.tvEventDescription?.displayExpandableText(eventDetail?.description)
        } else {
            binding?.tvEventDescription?.gone()
        }

        val eventStartDate = eventDetail?.getEventStartDate(
            context, "MMM d"
        )
        val eventEndDate = eventDetail?.getEventEndDate(
            context, "MMM d"
        )

        // For all-day events, the start is timefrom parsed with the timezone and the end is the
        // start of the timeto day. Both are read through UTC Calendars into milliseconds. Other
        // events convert timefrom and timeto directly, and a null value converts as the string
        // "null".
        if (eventDetail?.allDayEvent == true) {
            val event24HourStartTime = context?.let {
                TimeUtil.getDateFromServerTypeWithTimezone(eventDetail?.timefrom, it)
            }
            val calenderEventStartTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calenderEventStartTime.time = event24HourStartTime

            val event23HourTimeTo = TimeUtil.getDateByFormat(
                "yyyy-MM-dd", eventDetail?.timeto, context
            )
            val event23HourEndTime = TimeUtilsPropertyTimeZone.getStartTimeOfDate(event23HourTimeTo)
            val calenderEventEndTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calenderEventEndTime.time = TimeUtil.getDateFromServerType(event23HourEndTime)

            startDateMs = calenderEventStartTime.timeInMillis
            endDateMs = calenderEventEndTime.timeInMillis
        } else {
            startDateMs = TimeUtil.getMilliSecondFromDate(eventDetail?.timefrom.toString())
            endDateMs = TimeUtil.getMilliSecondFromDate(eventDetail?.timeto.toString())
        }

        // Example with start "Mar 5", end "Mar 7", times "10:00" and "18:00": a same-day event
        // shows "Mar 5, 10:00 - 18:00". A multi-day event shows "Mar 5, 10:00 - Mar 7, 18:00". A
        // missing time drops its ", time" part.
        if (eventDetail?.isRecurringEvent() == false) {
            if (eventDetail?.isSameDayEvent(context) == true) {
                binding?.tvEventDate?.text = eventStartDate

                val eventStartTime = eventDetail?.getEventTimeFrom()
                val eventEndTime = eventDetail?.getEventTimeTo()

                if (!eventStartTime.isNullOrEmpty() && !eventEndTime.isNullOrEmpty()) {
                    binding?.tvEventDate?.text =
                        "$eventStartDate, $eventStartTime - $eventEndTime"
                }
                else if (!eventStartTime.isNullOrEmpty()) {
                    binding?.tvEventDate?.text = "$eventStartDate, $eventStartTime"
                }
                else if (!eventEndTime.isNullOrEmpty()) {
                    binding?.tvEventDate?.text = "$eventStartDate, $eventEndTime"
                }

                eventDetail?.timeto?.let { setEventVisibility(it) }

                binding?.tvEventDate?.setVisible(!binding?.tvEventDate?.text.isNullOrEmpty())
            } else {

                if (!eventStartDate.isNullOrEmpty()) {
                    binding?.tvEventDate?.text = eventStartDate
                    val eventStartTime = eventDetail?.getEventTimeFrom()
                    if (!eventStartTime.isNullOrEmpty()) {
                        binding?.tvEventDate?.text = "$eventStartDate, $eventStartTime"
                    }
                }

                if (!eventEndDate.isNullOrEmpty() && eventDetail?.isRecurringEvent() == false) {
                    binding?.tvEventDate?.text =
                        if (binding?.tvEventDate?.text.isNullOrEmpty()) eventEndDate
                        else "${binding?.tvEventDate?.text} - $eventEndDate"
                    val eventEndTime = eventDetail?.getEventTimeTo()
                    if (!eventEndTime.isNullOrEmpty()) {
                        binding?.tvEventDate?.text = "${binding?.tvEventDate?.text}, $eventEndTime"
                    }
                }

                eventDetail?.timeto?.let { setEventVisibility(it) }

                binding?.tvEventDate?.setVisible(!binding?.tvEventDate?.text.isNullOrEmpty())
            }
        }
        else if (currentSelectedOccurrence != null){
            setEventOccurrenceDate()
        }

        // Tints the date icon, which is the first compound drawable, with the inactive-tab color.
        binding?.tvEventDate?.compoundDrawables?.get(0)

            ?.updateColor(context, R.color.inactiveTabTextColor)

        // The location line is shown only when the event has a location, with its icon tinted to
        // match the date line.
        if (!eventDetail?.getLocation().isNullOrEmpty()) {
            binding?.tvEventLocation?.text = eventDetail?.getLocation()
            binding?.tvEventLocation?.visible()
            val drawable = binding?.tvEventLocation?.compoundDrawables

            ?.get(0)

            drawable?.updateColor(context, R.color.inactiveTabTextColor)
        } else {
            binding?.tvEventLocation?.gone()
        }

         // Set Repeat Text
         eventDetail?.let { setEventRepeatInformation(it) }

        // Set Attachments
        eventDetail?.let { setEventAttachmentInformation(it) }

        if (eventDetail?.isCommentAllowed() == true) {
            binding?.tvNewComment?.visible()
            binding?.tvActivity?.let { it.setVisibleOrInvisible(it.isVisible()) }
        } else {
            binding?.tvNewComment?.gone()
        }

        // Passing false means permission is never requested here. When both calendar permissions
        // are already granted, the icon is refreshed to show whether the event is in the calendar.
        isEventAdd = false
        checkCalendarPermission(false)

        if (eventDetail?.isRecurringEvent() == true) {
            // Resets paging and marks the first-page request in progress before fetching, so each
            // repaint of a recurring event reloads the occurrence strip from the start.
            numberOfPages = 1
            isEventOccurrenceLastPage = false
            isEventOccurrenceFetchRequestInProgress = true
            getEventOccurrence()
        }
        else {
            removeOccurrenceForNonRecurringEvent()
        }
    }

    /**
     * The tag lookup stops a second carousel from being added when initUi runs again with the
     * child fragment already attached.
     */
    private fun initCarouselFragment() {
        if (childFragmentManager.findFragmentByTag("ImageCarouselFragment") != null) {
            return
        }
        childFragmentManager.beginTransaction()
            .add(
                R.id.flCarouselImage,
                ImageCarouselFragment.newInstance(resources.getDimensionPixelSize(R.dimen.dimen_270dp)),
                "ImageCarouselFragment"
            )
            .commit()
    }

    /**
     * Looks up the current user's entry in the RSVP users. When the user has no entry, the status
     * falls back to 3, which draws the RSVP button. The result of comparing BaseUtil's seconds
     * difference for timeto with zero is passed on as canMarkRsvp.
     */
    private fun checkNonRecurringEventAttendanceStatus() {
        eventDetail?.let {
            if (!it.isRecurringEvent()) {
                val attendanceStatus = it
                    .getRsvpUsers()?.firstOrNull { attendingUsers ->
                        attendingUsers.rsvpUserInfo?.id == dataManager.userId
                    }

                val eventRsvpStatus = attendanceStatus?.isAttending() ?: 3
                val startEventDate = eventDetail?.timeto ?: ""
                val isPastEvent = BaseUtil.secondsDifferenceFromCurrentDate(
                    startEventDate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                ) < 0
                checkEventAttendanceStatus(
                    eventRsvpStatus,
                    isPastEvent,
                    eventDetail?.getEventRsvpAttendingText()
                )
            }
        }
    }

    /**
     * Uses status 1 when the selected occurrence is RSVP'd and 3 otherwise. canMarkRsvp is true
     * only when an occurrence is selected and it is not a past occurrence.
     */
    private fun checkRecurringEventAttendanceStatus() {
        eventDetail?.let {
            if (it.isRecurringEvent()) {
                val eventRsvpStatus =
                    if (currentSelectedOccurrence?.isRsvp() == true) 1 else 3
                val isPastEvent = currentSelectedOccurrence?.isPastOccurrence() == false
                checkEventAttendanceStatus(
                    eventRsvpStatus, isPastEvent,
                    currentSelectedOccurrence?.getEventAttendingText(context)
                )
            }
        }
    }

    /**
     * Draws the RSVP button only when RSVP is enabled for the event and canMarkRsvp is true. A
     * non-recurring event's button is drawn only while the action loader is hidden, meaning no
     * whole-event update is pending. A recurring event's button needs a selected occurrence with
     * no request in flight and no pending all-dates update. Otherwise a pending recurring update
     * shows the loader, and with RSVP off or canMarkRsvp false the button is hidden.
     */
    private fun checkEventAttendanceStatus(
        eventRsvpStatus: Int, canMarkRsvp: Boolean, eventRsvpAttendingText: String?
    ) {
        if (eventDetail?.eventRsvp == true && canMarkRsvp) {
            val pbActionLoader = binding?.pbActionLoader
            if (binding != null && pbActionLoader != null && !pbActionLoader.isVisible() && eventDetail != null && eventDetail?.isRecurringEvent() != true
                || eventDetail != null && eventDetail?.isRecurringEvent() == true && currentSelectedOccurrence != null && currentSelectedOccurrence?.isRequestInProgress() != true && !isUpdateOnAllEventInProgress) {
                var drawable: Drawable? = null
                var textColor: Int? = null
                // Status 1 draws the white "going" style. Statuses 2 and 3 draw the same blue RSVP
                // style.
                when (eventRsvpStatus) {
                    1 -> {
                        binding?.tvEventRSVP?.text = getString(R.string.event_going)
                        drawable = context?.fetchDrawable(R.drawable.button_blue_border_white_bg)
                        textColor = context?.fetchColor(R.color.dark_sky_blue)
                    }
                    2 -> {
                        binding?.tvEventRSVP?.text = getString(R.string.event_rsvp)
                        drawable = context?.fetchDrawable(R.drawable.bg_rounded_blue_color)
                        textColor = context?.fetchColor(R.color.white)
                    }
                    3 -> {
                        binding?.tvEventRSVP?.text = getString(R.string.event_rsvp)
                        drawable = context?.fetchDrawable(R.drawable.bg_rounded_blue_color)
                        textColor = context?.fetchColor(R.color.white)
                    }
                }

                // Stores the drawn status on the view, so actionOnEventRsvpClick knows which flow
                // a tap should start.
                binding?.tvEventRSVP?.tag = eventRsvpStatus
                binding?.tvEventRSVP?.visible()
                binding?.pbActionLoader?.gone()
                binding?.tvEventRSVP?.setBackground(drawable)
                textColor?.let { binding?.tvEventRSVP?.textColor = it }
            }
            else if (eventDetail != null && eventDetail?.isRecurringEvent() == true &&
                (currentSelectedOccurrence?.isRequestInProgress() == true || isUpdateOnAllEventInProgress)
            ) {
                binding?.tvEventRSVP?.gone()
                binding?.pbActionLoader?.visible()
            }
        } else {
            binding?.tvEventRSVP?.gone()
        }

        // Hides the attending text when it is empty. Non-owners also see it only when RSVP is
        // enabled and isHideRsvpAttendee() is false. The owner sees it whenever it is non-empty.
        if (eventRsvpAttendingText.isNullOrEmpty() || eventDetail?.getEventOwnerId() != dataManager.userId && (eventDetail?.eventRsvp != true || eventDetail?.isHideRsvpAttendee() != false)) {
            binding?.tvGuestAttending?.gone()
        } else {
            binding?.tvGuestAttending?.text = eventRsvpAttendingText
            binding?.tvGuestAttending?.tag = eventRsvpAttendingText
            binding?.tvGuestAttending?.visible()
            binding?.tvGuestAttending?.compoundDrawables

                ?.get(0)

                ?.updateColor(context, R.color.inactiveTabTextColor)
        }
    }

    /**
     * Shows the repeat description, when there is one, with a tinted icon, and refreshes
     * repeatMode from the event. Exceptions while reading repeat data are printed, and any text
     * already set is kept.
     */
    private fun setEventRepeatInformation(eventDetail: EventItem) {
        try {
            binding?.tvEventRepeat?.text = ""
            repeatMode = eventDetail.getEventRepeatMode()
            if (!eventDetail.getEventRepeatInformation().isNullOrEmpty()) {
                binding?.tvEventRepeat?.text = eventDetail.getEventRepeatInformation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (binding?.tvEventRepeat?.text?.isNotEmpty() == true) {
            binding?.tvEventRepeat?.visible()

            val drawable = binding?.tvEventRepeat?.compoundDrawables
                ?.get(0)
            drawable?.updateColor(context, R.color.inactiveTabTextColor)
        } else {
            binding?.tvEventRepeat?.gone()
        }

        // Set end date in repeat mode
        if (!eventDetail.eventRepeatData?.findEventRepeatEndDate().isNullOrEmpty()) {
            if (repeatMode.isNotEmpty()) {
                repeatMode = "$repeatMode;UNTIL=" + eventDetail.eventRepeatData
                    ?.findEventRepeatEndDate("yyyyMMdd")
            }
        }
    }

    /**
     * Refills the shared documents list in place and notifies the adapter, or hides both
     * attachment views when there are no documents.
     */
    private fun setEventAttachmentInformation(eventDetail: EventItem) {
        try {
            if (!eventDetail.getDocuments().isNullOrEmpty()) {
                binding?.rvAttachmentView?.visible()
                binding?.rvAttachment?.visible()
                documentsList.clear()
                eventDetail.getDocuments()?.let { documentsList.addAll(it) }
                attachmentAdapter?.notifyDataSetChanged()
            } else {
                binding?.rvAttachment?.gone()
                binding?.rvAttachmentView?.gone()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * The CTA button appears only when the CTA flag is set and both the label and the link are
     * non-empty.
     */
    private fun checkEventCTALink() {
        if (eventDetail?.isCtaButton() == true && eventDetail?.ctaButtonLabel.isNullOrEmpty()
                .not() && eventDetail?.ctaButtonLink.isNullOrEmpty().not()
        ) {
            binding?.btnCTA?.visible()
            binding?.btnCTA?.text = eventDetail?.ctaButtonLabel
        } else {
            binding?.btnCTA?.gone()
        }
    }

    /**
     * Sends attending 1 to join or 2 to leave for the whole event. The loader is shown and the
     * button hidden first, and checkEventAttendanceStatus keeps that state while the loader stays
     * visible, until eventAttendanceObserver replies.
     */
    private fun updateEventAttendanceStatus(attendEvent: Boolean = true) {
        binding?.pbActionLoader?.visible()
        binding?.tvEventRSVP?.gone()
        val eventAttendanceUpdateStatusRequest = EventAttendanceUpdateStatusRequest()
        if (attendEvent) {
            eventAttendanceUpdateStatusRequest.setAttending(1)
        } else {
            eventAttendanceUpdateStatusRequest.setAttending(2)
        }
        eventAttendanceUpdateStatusRequest.setEventId(eventId)
        eventDetailViewModel?.updateEventAttendanceStatus(eventAttendanceUpdateStatusRequest)
            ?.observe(viewLifecycleOwner, eventAttendanceObserver)
    }

    private fun updateEventOccurrenceAttendanceStatus(attendEvent: Boolean = true) {
        binding?.pbActionLoader?.visible()
        binding?.tvEventRSVP?.gone()
        var request: EventOccurrenceAttendanceUpdateStatusRequest
        // Records on the loader which occurrence the pending request belongs to, or an empty
        // string when none is selected.
        binding?.pbActionLoader?.tag = currentSelectedOccurrence?.id ?: ""
        if (attendEvent) {
            request = EventOccurrenceAttendanceUpdateStatusRequest()
            request.setAttending(1)
        } else {
            request = EventOccurrenceAttendanceUpdateStatusRequest()
            request.setAttending(2)
        }
        request.setEventId(eventId)
        request.setOccurrenceId(currentSelectedOccurrence?.id)

        // Both the selected object and its matching list entry are marked in progress, in case
        // they are separate instances. The occurrence reply observer checks these flags.
        currentSelectedOccurrence?.setRequestInProgress(true)

        val occurrence = eventOccurrenceList.firstOrNull {
            it.id == currentSelectedOccurrence?.id
        }
        occurrence?.setRequestInProgress(true)

        eventDetailViewModel?.updateEventOccurrenceAttendanceStatus(request)
            ?.observe(viewLifecycleOwner, eventOccurrenceAttendanceObserver)
    }

    /**
     * Writes the new status into the model, posts the model to the detail view model's LiveData,
     * and then saves it to the DB and cache.
     */
    private fun updateStatusInDB(attendanceStatus: Int?) {
        eventDetail?.updateAttendanceStatus(
            context, attendanceStatus, dataManager, dbHelper
        )
        eventDetailViewModel?.mutableEventLiveData?.postValue(eventDetail)
        updateEventDetailsInDB()
    }

    /**
     * Cached data (isCacheData true) is never written back. Otherwise the model is saved
     * asynchronously and also passed to the cache view model's setEventDeleted.
     */
    private fun updateEventDetailsInDB(isCacheData: Boolean = false){
        // Update in DB
        if (!isCacheData) {
            dbHelper.saveObjectToDBAsync(eventDetail)

            // Update in Cache
            eventDetail?.let {
                eventCacheUpdateViewModel?.setEventDeleted(it)
            }
        }
    }

    /**
     * Shows a dialog listing the occurrences returned by a whole-event RSVP reply, rendered with
     * the all-day setting. changeDuration 0 turns off the change animation. The dialog is shown
     * only while the fragment is attached and the activity is not finishing.
     */
    private fun displayPartialEventRsvpSuccess(eventOccurrenceList: ArrayList<EventOccurrence>) {
        // Create Alert dialog Builder.
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(context?.resources?.getString(R.string.event_partial_success))
        dialogBuilder.setMessage(context?.resources?.getString(R.string.event_partial_rsvp_success_message))

        // create and set the layout for the dialog.
        val dialogView = layoutInflater.inflate(R.layout.dialog_scroll_list, null)
        dialogBuilder.setView(dialogView)

        // Find recycler view
        val recyclerView = dialogView?.findViewById<RecyclerView>(R.id.rvData)
        recyclerView?.layoutManager = WrapContentLinearLayoutManager(context)
        recyclerView?.itemAnimator?.changeDuration = 0

        // Set Adapter
        val rvAdapter = EventRsvpOccurrenceAdapter(context, eventDetail?.allDayEvent == true, eventOccurrenceList)
        recyclerView?.adapter = rvAdapter

        // Create Alert dialog.
        val alertDialog = dialogBuilder.create()
        val positiveBtnText = context?.resources?.getString(R.string.common_done)
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            positiveBtnText,
            PartialRsvpClickListener
        )

        if (isAdded && activity != null && !requireActivity().isFinishing) {
            // Show it on UI
            alertDialog.show()
        }
    }

    companion object {
        /**
         * The bundle keys read later are CONTENT_ID, or failing that service_id, for the event id
         * and SELECTED_DATE for pastOccurrenceDate.
         */
        fun newInstance(bundle: Bundle) : EventDetailsFragment {
            val fragment = EventDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Comments are kept when the user owns the event or comments are allowed. Otherwise the
     * comment count is hidden and any existing comments fragment is removed and dropped.
     */
    private fun initEventsCommentFragment() {
        if (!(eventDetail?.getEventOwnerId() == dataManager.userId || eventDetail?.isCommentAllowed() == true)) {
            binding?.tvActivity?.gone()
            eventCommentsFragment?.let {
                childFragmentManager
                    .beginTransaction()
                    .remove(it)
                    .commit()
            }
            eventCommentsFragment = null
            return
        }

        // The comments fragment is created and placed only once. Later server replies reuse it and
        // just re-show the comment count.
        if (eventCommentsFragment == null) {
            eventCommentsFragment =
                CommentsFragment.newInstance(eventId, "5b4dbdb17db7d2467366a86f", true, false)
            childFragmentManager
                .beginTransaction()
                .replace(R.id.fcViewComment, eventCommentsFragment!!)
                .commit()
        }

        binding?.tvActivity?.visible()
    }

    /**
     * Uses the plural resource, so the count also picks the singular or plural wording.
     */
    private fun setCommentCount(commentCount: Int) {
        binding?.tvActivity?.text = resources.getQuantityString(
            R.plurals.common_comment_count, commentCount, commentCount
        )
    }

    /**
     * Opens the comment entry block only when comments are allowed. It swaps the bottom bar for
     * the block, raises the bottom padding to 75dp, and opens the keyboard with scrolling enabled.
     */
    private fun displayCommentPostView() {
        if (eventDetail?.isCommentAllowed() == true) {
            binding?.commentLayout?.clCommentBlock?.let { if (it.isGone()) it.visible() }
            binding?.bottomView?.gone()
            context?.resources?.let {
                val paddingBottom = it.getDimension(R.dimen.dimen_75dp).toInt()
                binding?.constraintLayout?.setPadding(0, 0, 0, paddingBottom)
            }
            isScrollOnKeyBoardOpen = true
            openKeyBoardAndScroll();
        }
    }

    /**
     * Checks the calendar for an event with the displayed title and the computed start and end
     * milliseconds. A null context counts as not found.
     */
    private fun isEventAlreadyExist(): Boolean {
        val eventTitle = binding?.tvEventTitle?.text ?: ""
        val isEventAlreadyExist = context?.let {
            CommunicateUtil.isEventInCalendar(
                it,
                eventTitle.toString(), startDateMs, endDateMs
            )
        }
        return isEventAlreadyExist == true
    }

    /**
     * A matching calendar entry only marks the icon as added and shows a message. Otherwise the
     * HTML description is converted to plain text in compact mode and the event is inserted.
     */
    private fun addEventInCalendar() {

        if (isEventAlreadyExist()) {
            binding?.ivAddEventToCalendar?.setImageResource(R.drawable.ic_added_to_calendar)
            displayError(getString(R.string.event_already_exist))
        }else {
                val description = eventDetail?.description
                if (description.isNullOrEmpty().not()) {
                    val eventDescription = HtmlCompat.fromHtml(
                        description.toString(),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    ).toString()
                    addEventCalendar(eventDescription)
                } else {
                    addEventCalendar()
                }
        }
    }

    /**
     * Builds the insert intent from the title, all-day flag, start and end milliseconds, repeat
     * rule and description. It launches with request code 1029, whose result onActivityResult uses
     * to set the icon.
     */
    private fun addEventCalendar(eventDescription: String = "") {
        context?.let { context ->
            val eventTitle = binding?.tvEventTitle?.text
            startActivityForResult(
                CommunicateUtil.addBookingToLocalCalendar(
                    context, if (eventTitle.isNullOrEmpty()) "" else eventTitle.toString(),
                    eventDetail?.allDayEvent == true, startDateMs, endDateMs,
                    repeatMode, dataManager, eventDescription
                ),
                1029
            )
        }
    }

    /**
     * Both READ_CALENDAR and WRITE_CALENDAR must be granted. Then the event is added when
     * isEventAdd is set, or the icon is refreshed. Without both permissions, they are requested
     * with code 1 only when isPermissionAsk is true.
     */
    private fun checkCalendarPermission(isPermissionAsk: Boolean) {
        context?.let { context ->
            val permissions =
                arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            if ((ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_CALENDAR
                ) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_CALENDAR
                ) == PackageManager.PERMISSION_GRANTED)
            ) {
                if (isEventAdd) {
                    addEventInCalendar()
                } else {
                    updateCalendarIcon()
                }
            } else if (isPermissionAsk) {
                activity?.let { activity ->
                    ActivityCompat.requestPermissions(
                        activity,
                        permissions, 1
                    )
                }
            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 1, the code used in checkCalendarPermission, is handled.
        when (requestCode) {
            1 -> {

                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    // Read Calendar permission granted
                    if (isEventAdd) {
                        addEventInCalendar()
                    } else {
                        updateCalendarIcon()
                    }
                }
            }
        }
    }

    /**
     * Sets the icon to added or not-added according to whether a matching calendar entry exists.
     */
    private fun updateCalendarIcon() {
        if (isEventAlreadyExist()) {
            binding?.ivAddEventToCalendar?.setImageResource(R.drawable.ic_added_to_calendar)
        } else {
            binding?.ivAddEventToCalendar?.setImageResource(R.drawable.ic_calendar_add)
        }
    }

    /**
     * Closes the partial-RSVP dialog when its Done button is pressed.
     */
    private val PartialRsvpClickListener: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }

    /**
     * Removes every loading placeholder. The adapter is notified only when rows remain.
     */
    private fun removeLoadMoreLoader() {
        // Remove loading items
        eventOccurrenceList.removeAll { it.getShowLoading() }
        if (eventOccurrenceList.isNotEmpty()) {
            eventOccurrenceAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Clears the selection and the whole occurrence list, then hides the strip and its label.
     */
    private fun removeOccurrenceForNonRecurringEvent() {
        // Remove Occurrence data
        currentSelectedOccurrence = null
        eventOccurrenceList.clear()
        eventOccurrenceAdapter?.notifyDataSetChanged()
        checkOccurrenceVisibility()
    }

    /**
     * The occurrence strip and its "select date" label are visible exactly when the list holds at
     * least one row.
     */
    private fun checkOccurrenceVisibility() {
        binding?.rvEventOccurrence?.setVisible(eventOccurrenceList.isNotEmpty())
        binding?.tvSelectDate?.setVisible(eventOccurrenceList.isNotEmpty())
    }

}
