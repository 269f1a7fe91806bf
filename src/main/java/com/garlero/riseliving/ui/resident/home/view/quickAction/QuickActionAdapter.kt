/*
 * Shows the home screen's quick action tiles from a list of QuickActions and turns a tap on a tile
 * into navigation. Each row is bound through data binding. A click reads the tapped item again at
 * the holder's current adapter position, sends an analytics event, and then branches on the item's
 * slug. A branch either starts an activity with BaseUtil.startActivity or pushes a fragment onto
 * the home tab's back stack through HandleBackStack. The data list, context and dataManager are
 * shared by the click handler and its helpers: dataManager supplies payment settings, the
 * reservation title and the property name.
 */
package com.garlero.riseliving.ui.resident.home.view.quickAction

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ListItemQuickActionBinding
import com.garlero.riseliving.models.resident.home.property.QuickActions
import com.garlero.riseliving.network.constants.AnalyticsNames
import com.garlero.riseliving.ui.common.assignments.view.AssignmentsListFragment
import com.garlero.riseliving.ui.common.doorAccess.DoorAccessActivity
import com.garlero.riseliving.ui.common.events.list.view.EventsPagerFragment
import com.garlero.riseliving.ui.common.qrScan.QRCodeActivity
import com.garlero.riseliving.ui.common.userProfile.UserProfileFragment
import com.garlero.riseliving.ui.common.webview.WebViewHelper
import com.garlero.riseliving.ui.resident.automation.ui.view.MkaListActivity
import com.garlero.riseliving.ui.resident.contacts.view.PropertyContactFragment
import com.garlero.riseliving.ui.resident.forms.FormsListActivity
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.resident.messages.MessagesFragment
import com.garlero.riseliving.ui.resident.packages.PackageFragment
import com.garlero.riseliving.ui.resident.reservations.ReservationsFragment
import com.garlero.riseliving.ui.resident.schindler.ElevatorFragment
import com.garlero.riseliving.ui.resident.valet.view.ValetFragment
import com.garlero.riseliving.ui.resident.visitors.visitorsPager.VisitorsPagerActivity
import com.garlero.riseliving.ui.resident.workorders.WorkordersActivity
import com.garlero.riseliving.ui.staff.managementUpdates.ManagementUpdatesActivity
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.Utils

/**
 * context is used both to start activities and to read string resources for titles; dataManager
 * and analyticsNames are only read from in the click handler and its helpers.
 */
class QuickActionAdapter(
    private val context: Context,
    private var data: ArrayList<QuickActions>,
    private val dataManager: DataManager,
    private val analyticsNames: AnalyticsNames
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The row count tracks the list directly, so an empty list shows no tiles.
     */
    override fun getItemCount() = data.size

    /**
     * Holds the generated binding for one tile so bind can swap in a new QuickActions item when
     * the row is reused.
     */
    class ViewHolder(private val listItemQuickActionBinding: ListItemQuickActionBinding) :
        RecyclerView.ViewHolder(listItemQuickActionBinding.root) {
        fun bind(quickActionItem: QuickActions) {
            listItemQuickActionBinding.quickActionItem = quickActionItem
            // Forces the binding to apply now rather than on the next frame, so a reused row does
            // not briefly show the previous item's content.
            listItemQuickActionBinding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent is still passed so layout params are read.
        val binding = ListItemQuickActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item read here is used only for display; the click handler reads the list again when
        // tapped.
        val item = data[position]
        (holder as ViewHolder).bind(item)

        // A new listener is set on every bind, which replaces the one left on a reused row view.
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not when the row was bound, because rows
            // can move after binding. adapterPosition is -1 while a row is being removed, so both
            // bounds are checked before indexing.
            if (data.size > holder.adapterPosition && holder.adapterPosition >= 0) {
                val item = data[holder.adapterPosition]

                // Logging runs before the slug is matched, so a tap is recorded even when the slug
                // matches no branch and nothing opens.
                logQuickActionEvent(holder.adapterPosition)

                // Slugs are compared as exact strings. For example, "rsvt" and "ayrsrv" both open
                // reservations, differing only in the showBooked flag.
                when (item.slug) {
                    "rsvt" -> {
                        tapOnReservations()
                    }

                    "nwo" -> {
                        val bundle = Bundle()
                        // Tells WorkordersActivity through its extras to start on work order
                        // creation.
                        bundle.putBoolean("showCreateWorkOrder", true)
                        BaseUtil.startActivity(context, WorkordersActivity::class.java, bundle)
                    }

                    "property_contacts" -> {
                        val bundle = Bundle()
                        // The title comes from BaseUtil rather than from a string resource. The
                        // "cmng" branch below builds the same bundle and fragment.
                        bundle.putString("title", BaseUtil.getPropertyContacts(context))
                        bundle.putBoolean("isVisibleBottomTabs", false)
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        // This branch passes only the home tab id. The elevator, chat, packages
                        // and reservations branches also pass a second navigation id.
                        HandleBackStack.addFragmentAndBackStack(
                            R.id.navigation_home,
                            PropertyContactFragment.newInstance(bundle)
                        )
                    }

                    "door_access" -> {
                        val bundle = Bundle()
                        // Door access is titled with the item's own name instead of a fixed string
                        // resource.
                        bundle.putString("title", item.name)
                        BaseUtil.startActivity(context, DoorAccessActivity::class.java, bundle)
                    }

                    "elevator_access" -> {
                        val bundle = Bundle()
                        // Both a navigation_home and a navigation_schindler id are passed when the
                        // elevator screen is pushed.
                        bundle.putString("title", context.resources.getString(R.string.home_call_elevator))
                        bundle.putBoolean("isVisibleBottomTabs", false)
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        HandleBackStack.addFragmentAndBackStack(
                            R.id.navigation_home, R.id.navigation_schindler, ElevatorFragment.newInstance(bundle)
                        )
                    }

                    "cl" -> {
                        val bundle = Bundle()
                        bundle.putString("title", context.resources.getString(R.string.valet))
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        bundle.putBoolean("isVisibleBottomTabs", false)
                        HandleBackStack.addFragmentAndBackStack(
                            R.id.navigation_home, ValetFragment.newInstance(bundle)
                        )
                    }

                    "form" -> {
                        // Forms, mobile access keys, QR code and management updates start with a
                        // null bundle, so they get no extras.
                        BaseUtil.startActivity(context, FormsListActivity::class.java, null)
                    }

                    "mob_access_key" -> {
                        BaseUtil.startActivity(context, MkaListActivity::class.java, null)
                    }

                    "my_profile" -> {
                        val bundle = Bundle()
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        // The profile screen sets isDefaultToolbarVisible instead of
                        // isVisibleBottomTabs and is given no title.
                        bundle.putBoolean("isDefaultToolbarVisible", false)
                        HandleBackStack.addFragmentAndBackStack(
                            R.id.navigation_home, UserProfileFragment.newInstance(bundle)
                        )
                    }

                    "bgfd" -> {
                        val bundle = Bundle()
                        // Opens the visitors pager with its add-visitor flag set.
                        bundle.putBoolean("showAddNewVisitor", true)
                        BaseUtil.startActivity(context, VisitorsPagerActivity::class.java, bundle)
                    }

                    "news" -> {
                        // The "news", "emrgncy" and "poll" slugs all start the same activity with
                        // no extras, so the three open identical screens.
                        BaseUtil.startActivity(context, ManagementUpdatesActivity::class.java, null)
                    }

                    "emrgncy" -> {
                        BaseUtil.startActivity(context, ManagementUpdatesActivity::class.java, null)
                    }

                    "events" -> {
                        val bundle = Bundle()
                        bundle.putString("title", context.resources.getString(R.string.events))
                        bundle.putBoolean("isVisibleBottomTabs", false)
                        // Events hides both the bottom tabs and the default toolbar and sets no
                        // toolbarType.
                        bundle.putBoolean("isDefaultToolbarVisible", false)

                        HandleBackStack.addFragmentAndBackStack(
                            R.id.navigation_home,
                            EventsPagerFragment.newInstance(bundle)
                        )

                    }

                    "pay" -> {
                        tapOnPayments()
                    }

                    "qrrsvt" -> {
                        BaseUtil.startActivity(context, QRCodeActivity::class.java, null)
                    }

                    "chat" -> {
                        val bundle = Bundle()
                        bundle.putString("title", context.resources.getString(R.string.common_messages_title))
                        bundle.putBoolean("isVisibleBottomTabs", false)
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        HandleBackStack.addFragmentAndBackStack(
                            R.id.navigation_home, R.id.navigation_message, MessagesFragment.newInstance(bundle)
                        )
                    }

                    "poll" -> {
                        BaseUtil.startActivity(context, ManagementUpdatesActivity::class.java, null)
                    }

                    "pckg" -> {
                        val bundle = Bundle()
                        bundle.putString("title", context.resources.getString(R.string.packages))
                        bundle.putBoolean("isVisibleBottomTabs", false)
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        HandleBackStack.addFragmentAndBackStack(
                            R.id.navigation_home,
                            R.id.navigation_package,
                            PackageFragment.newInstance(bundle)
                        )
                    }

                    "ayrsrv" -> {
                        tapOnReservations(true)
                    }

                    "cmng" -> {
                        val bundle = Bundle()
                        bundle.putString("title", BaseUtil.getPropertyContacts(context))
                        bundle.putBoolean("isVisibleBottomTabs", false)
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        HandleBackStack.addFragmentAndBackStack(
                            R.id.navigation_home,
                            PropertyContactFragment.newInstance(bundle)
                        )
                    }

                    "assignments" -> {
                        val bundle = Bundle()
                        bundle.putString("title", context.resources.getString(R.string.assignments))
                        bundle.putBoolean("isVisibleBottomTabs", false)
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        HandleBackStack.addFragmentAndBackStack(
                            R.id.navigation_home,
                            AssignmentsListFragment.newInstance(bundle)
                        )
                    }

                    "contact_support" -> {
                        // Support handling is left entirely to BaseUtil, which receives the
                        // dataManager.
                        BaseUtil.startRiseSupport(context, dataManager)
                    }

                    else -> {
                        // Unknown slugs fall back to the custom action's web link, if any
                        if (item.isCustomQuickActionButton == true && !item.link.isNullOrEmpty()) {
                            // Reached for every unrecognised slug. A non-custom item, or a custom
                            // item whose link is null or empty, does nothing beyond the analytics
                            // event.
                            WebViewHelper.openWebUrl(context, item.link)
                        }
                    }
                }
            }
        }
    }

    private fun tapOnPayments() {
        // Whether a custom payment URL is used is left to Utils, based on the two dataManager
        // values passed here.
        Utils.startPaymentActivity(context, dataManager.isCustomPaymentEnable, dataManager.customPaymentUrl)
    }

    /**
     * accessReservation becomes the showBooked extra. "rsvt" uses the default false and "ayrsrv"
     * passes true. Unlike the other pushed screens, this one keeps the bottom tabs visible.
     */
    private fun tapOnReservations(accessReservation: Boolean = false) {
        val bundle = Bundle()
        bundle.putBoolean("showBooked", accessReservation)
        // The reservation title from dataManager is passed through BaseUtil to get the displayed
        // title.
        bundle.putString("title", BaseUtil.getReservationTitle(context, dataManager.getReservationTitle()))
        bundle.putBoolean("isVisibleBottomTabs", true)
        bundle.putString("toolbarType", "toolbarWithBackIcon")
        HandleBackStack.addFragmentAndBackStack(
            R.id.navigation_home, R.id.navigation_reservation, ReservationsFragment.newInstance(bundle)
        )
    }

    private fun logQuickActionEvent(position: Int) {
        // Repeats the caller's bounds check so that an out-of-range position sends no event.
        if (data.size > position && position >= 0) {
            val bundle = Bundle()
            bundle.putInt(analyticsNames.totalShortcutAvailable, data.size)
            // The position is sent one-based: tapping the third of five tiles sends position 3
            // with a total of 5.
            bundle.putInt(analyticsNames.position, position + 1)
            bundle.putString(analyticsNames.quickActionName, data[position].name)
            // A null isCustomQuickActionButton is logged as false.
            bundle.putBoolean(analyticsNames.isCustomQuickAction, data[position].isCustomQuickActionButton == true)
            // The event is tagged with the current property name from dataManager.
            bundle.putString(analyticsNames.property, dataManager.propertyName)

            analyticsNames.sendFirebaseAnalyticsCustomEvent(
                analyticsNames.quickActionButtonEvent, bundle
            )
        }
    }
}
