/*
 * Builds the resident's home-screen shortcut list from the service categories attached to the user
 * data, either fetched through BaseServerDataHelper or read from the local database. Both public
 * getters create a MutableLiveData, pass it to one shared mapping routine, and return it at once,
 * so the caller observes it for either a sorted feature list or an error message. The mapping
 * turns each recognised slug into a FeatureServiceCategory with an icon, a sort index and optional
 * navigation data, and merges some related slugs into one entry. It then appends the fixed extra
 * entries and sorts the result by index.
 */
package com.garlero.riseliving.ui.resident.features.repository

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.ServiceCategoryData
import com.garlero.riseliving.models.common.feature.FeatureServiceCategory
import com.garlero.riseliving.models.common.feature.FeatureServiceCategoryResponse
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.ui.common.assignments.view.AssignmentsListFragment
import com.garlero.riseliving.ui.common.doorAccess.DoorAccessActivity
import com.garlero.riseliving.ui.common.events.list.view.EventsPagerFragment
import com.garlero.riseliving.ui.resident.automation.ui.view.MkaListActivity
import com.garlero.riseliving.ui.resident.contacts.view.PropertyContactFragment
import com.garlero.riseliving.ui.resident.forms.FormsListActivity
import com.garlero.riseliving.ui.resident.leaseRenewal.view.RenewalListFragment
import com.garlero.riseliving.ui.resident.messages.MessagesFragment
import com.garlero.riseliving.ui.resident.packages.PackageFragment
import com.garlero.riseliving.ui.resident.reservations.ReservationsFragment
import com.garlero.riseliving.ui.resident.schindler.ElevatorFragment
import com.garlero.riseliving.ui.resident.valet.view.ValetFragment
import com.garlero.riseliving.ui.resident.visitors.visitorsPager.VisitorsPagerActivity
import com.garlero.riseliving.ui.resident.workorders.WorkordersActivity
import com.garlero.riseliving.ui.staff.managementUpdates.ManagementUpdatesActivity
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper

import dagger.hilt.android.qualifiers.ApplicationContext

import io.realm.RealmList

import javax.inject.Inject

/**
 * DBHelper supplies the cached user data and feature lookups by slug, and DataManager supplies
 * property flags and the reservation title; every string below is resolved through the context
 * field.
 */
class FeatureRepository @Inject constructor(
    @ApplicationContext private var context: Context,
    private val dataManager: DataManager,
    private val dbHelper: DBHelper
) {


    /**
     * Swaps the injected context for the one LocaleHelper.onAttach returns, so every title and
     * name resolved later in this class goes through it; this reassignment is the only reason the
     * field is a var.
     */
    init {
        if (context.resources != null) {
            context = LocaleHelper.onAttach(context)

        }
    }


    /**
     * Returns the LiveData before any data exists; observers see nothing until
     * BaseServerDataHelper calls back with success or failure.
     */
    fun getHomeCheckResponse(): MutableLiveData<FeatureServiceCategoryResponse> {
        val responseCategories: MutableLiveData<FeatureServiceCategoryResponse> =
            MutableLiveData()

        // responseCategories is captured by the listener below, so whichever callback runs fills
        // the same object this method has already returned.
        BaseServerDataHelper.getHomeCheckAndSave(
                context,
                false,
                object : BaseServerDataHelper.Listener {

                    override fun onUserDataLoad(homeCheckResponse: HomeCheckResponse?) {
                        // Uses the server's category list when it is present; if the response, its
                        // user data or its list is null, it falls back to the user data cached in
                        // the database, so a partial response still yields a list rather than an
                        // error.
                        if (homeCheckResponse?.usersData?.serviceCategoryDataList != null) {
                            checkHomeCheckResponseForServiceCategory(
                                homeCheckResponse.usersData?.serviceCategoryDataList,
                                responseCategories
                            )
                        } else {
                            val userData = dbHelper.getUserData()
                            checkHomeCheckResponseForServiceCategory(
                                userData?.serviceCategoryDataList,
                                responseCategories
                            )
                        }
                    }

                    // A failed load reports only the error message and does not fall back to the
                    // cached list the way a null response does.
                    override fun onUserDataFailed(errorMessage: String) {
                        setErrorDataValue(responseCategories, errorMessage)
                    }
                },
                dataManager
            )

        return responseCategories
    }


    /**
     * Cache-only variant with no network call; if no user data is stored, the posted list still
     * holds the contacts entry and any other fixed entries whose conditions pass.
     */
    fun getHomeCheckCacheResponse(): MutableLiveData<FeatureServiceCategoryResponse> {
        val responseCategories: MutableLiveData<FeatureServiceCategoryResponse> =
            MutableLiveData()

        val userData = dbHelper.getUserData()
        checkHomeCheckResponseForServiceCategory(
            userData?.serviceCategoryDataList,
            responseCategories
        )
        return responseCategories
    }


    /**
     * Shared by both getters. Walks the categories in server order, configures one
     * FeatureServiceCategory per slug, and keeps it only if shouldAddToFeatureList is still true.
     * It then adds the contacts, mobile-access and lease-renewal entries and posts the sorted
     * result. A null list is not an error; the per-category loop is simply skipped.
     */
    private fun checkHomeCheckResponseForServiceCategory(
        serviceCategoryDataList: RealmList<ServiceCategoryData>?,
        responseData: MutableLiveData<FeatureServiceCategoryResponse>?
    ) {
        val featureServiceCategoryList = mutableListOf<FeatureServiceCategory>()

        if (serviceCategoryDataList != null) {
            for (serviceCategory in serviceCategoryDataList) {
                var shouldAddToFeatureList = true
                // Starts from the server category's own data; the branches below overwrite the
                // icon, index and navigation fields, and the merge branches also overwrite slug
                // and name.
                val featureServiceCategory = FeatureServiceCategory(serviceCategory)

                // index decides the final order after sorting. Fragment targets carry a Bundle and
                // a class loader, while activity targets such as work orders or visitors set only
                // redirectionClass.
                when (serviceCategory.slug) {
                    //reservation
                    "rsvt" -> {
                        // The title comes from BaseUtil, combining the context with the
                        // reservation title held by DataManager, rather than from a fixed string
                        // resource.
                        featureServiceCategory.resId = R.drawable.qab_reservations
                        featureServiceCategory.index = 1
                        val bundle = Bundle()
                        bundle.putString(
                            "title",
                            BaseUtil.getReservationTitle(context, dataManager.getReservationTitle())
                        )
                        bundle.putBoolean("isVisibleBottomTabs", true)
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        featureServiceCategory.argument = bundle
                        featureServiceCategory.classLoader =
                            ReservationsFragment::class.java.classLoader
                        featureServiceCategory.redirectionClass =
                            ReservationsFragment::class.qualifiedName

                    }
                    // Valet and packages
                    "cl", "pckg" -> {
                        // Valet and packages share one branch but get separate icons, titles and
                        // indexes: 4 for valet and 3 for packages.
                        if ("cl" == serviceCategory.slug) {
                            featureServiceCategory.resId = R.drawable.qab_valet
                            featureServiceCategory.index = 4
                            val bundle = Bundle()
                            bundle.putString("title", context.resources.getString(R.string.valet))
                            bundle.putString("toolbarType", "toolbarWithBackIcon")
                            bundle.putBoolean("isVisibleBottomTabs", false)
                            featureServiceCategory.argument = bundle
                            featureServiceCategory.classLoader =
                                ValetFragment::class.java.classLoader
                            featureServiceCategory.redirectionClass = ValetFragment::class.qualifiedName
                        } else {
                            val bundle = Bundle()
                            bundle.putString(
                                "title",
                                context.resources.getString(R.string.packages)
                            )
                            bundle.putBoolean("isVisibleBottomTabs", false)
                            bundle.putString("toolbarType", "toolbarWithBackIcon")
                            bundle.putBoolean("isTBBackgroundColor", true)
                            featureServiceCategory.resId =
                                R.drawable.qab_packages
                            featureServiceCategory.index = 3
                            featureServiceCategory.argument = bundle
                            featureServiceCategory.classLoader =
                                PackageFragment::class.java.classLoader
                            featureServiceCategory.redirectionClass =
                                PackageFragment::class.qualifiedName
                        }

                    }
                    // Messages need discover, concierge and either general or marketplace
                    "chat" -> {
                        // Messages appear only when discover and concierge both exist in the
                        // database, together with gnrl or mrktplc. For example, discover,
                        // concierge and mrktplc show the entry, while discover and gnrl alone drop
                        // it.
                        if (dbHelper.getFeatureBySlugFromDB("discover") != null && dbHelper.getFeatureBySlugFromDB("concierge") != null && (dbHelper.getFeatureBySlugFromDB("gnrl") != null || dbHelper.getFeatureBySlugFromDB("mrktplc") != null)) {

                            featureServiceCategory.resId = R.drawable.qab_chat
                            featureServiceCategory.index = 9
                            val bundle = Bundle()
                            bundle.putString(
                                "title",
                                context.resources.getString(R.string.common_messages_title)
                            )
                            bundle.putBoolean(
                                "isVisibleBottomTabs",
                                false
                            )
                            bundle.putString("toolbarType", "toolbarWithBackIcon")
                            featureServiceCategory.argument = bundle
                            featureServiceCategory.classLoader =
                                MessagesFragment::class.java.classLoader
                            featureServiceCategory.redirectionClass =
                                MessagesFragment::class.qualifiedName

                        } else {
                            shouldAddToFeatureList = false
                        }
                    }


                    "events" ->                             // events
                    {
                        // No index is assigned here, so events sorts by whatever index the object
                        // already holds from its constructor.
                        featureServiceCategory.resId = R.drawable.qab_events

                        val bundle = Bundle()
                        bundle.putString(
                            "title",
                            context.resources.getString(R.string.events)
                        )
                        bundle.putBoolean(
                            "isVisibleBottomTabs",
                            false
                        )
                        bundle.putBoolean(
                            "isDefaultToolbarVisible",
                            false
                        )
                        featureServiceCategory.argument = bundle
                        featureServiceCategory.classLoader =
                            EventsPagerFragment::class.java.classLoader
                        featureServiceCategory.redirectionClass =
                            EventsPagerFragment::class.qualifiedName
                    }

                    "ewo", "nwo", "wom" -> {
                        // All work order slugs are merged into a single entry
                        if (featureServiceCategoryList.find { it.slug == "wom" } === null) {
                            // The find only sees entries already added, so the first of ewo, nwo
                            // or wom in server order becomes the single wom entry and keeps that
                            // category's other data. For input ewo then nwo, ewo is rewritten to
                            // wom at index 6 and nwo is skipped.
                            featureServiceCategory.slug = "wom";
                            featureServiceCategory.name = context.resources.getString(
                                R.string.home_workorders
                            )
                            featureServiceCategory.resId = R.drawable.qab_workorders
                            featureServiceCategory.index = 6
                            featureServiceCategory.redirectionClass =
                                WorkordersActivity::class.qualifiedName
                        } else {
                            shouldAddToFeatureList = false
                        }
                    }

                    "pay" -> {
                        // Payment
                        featureServiceCategory.resId = R.drawable.qab_payment
                        // Payment gets an icon and index 8, but this branch sets no destination
                        // class or arguments.
                        featureServiceCategory.index = 8
                    }

                    "door_access" -> {
                        // Door access
                        featureServiceCategory.resId = R.drawable.qab_key_door_access
                        featureServiceCategory.index = 13
                        // Door access opens an activity, so it gets no Bundle or class loader;
                        // index 13 places it after forms and the mobile access entry's slot.
                        featureServiceCategory.redirectionClass =
                            DoorAccessActivity::class.qualifiedName
                    }

                    "bgfd" -> {
                        // Visitors
                        featureServiceCategory.resId =
                            R.drawable.qab_visitors
                        // Visitors opens an activity directly, and index 2 puts it right after
                        // reservations.
                        featureServiceCategory.index = 2
                        featureServiceCategory.redirectionClass =
                            VisitorsPagerActivity::class.qualifiedName
                    }
                    // Emergency, news and polls are merged into a single management updates entry
                    "emrgncy", "news", "poll" -> {
                        // This merges entries the same way as work orders: input poll then news
                        // yields one mgmt_updt entry at index 7 that carries the poll category's
                        // data.
                        if (featureServiceCategoryList.find { it.slug == "mgmt_updt" } === null) {
                            featureServiceCategory.slug = "mgmt_updt";
                            featureServiceCategory.name = context.resources.getString(
                                R.string.home_management_updates
                            )
                            featureServiceCategory.resId = R.drawable.qab_updates
                            featureServiceCategory.index = 7
                            featureServiceCategory.redirectionClass =
                                ManagementUpdatesActivity::class.qualifiedName

                        } else {
                            shouldAddToFeatureList = false
                        }
                    }

                    "form" -> {
                        // Forms opens an activity with no arguments, at index 11.
                        featureServiceCategory.resId = R.drawable.qab_forms
                        featureServiceCategory.index = 11
                        featureServiceCategory.redirectionClass =
                            FormsListActivity::class.qualifiedName

                    }
                    "assignments" -> {
                        // Assignments uses a fragment target, so it needs the Bundle and class
                        // loader set below.
                        featureServiceCategory.resId = R.drawable.qab_assignments
                        featureServiceCategory.index = 10

                        val bundle = Bundle()
                        bundle.putString(
                            "title",
                            context.resources.getString(R.string.assignments)
                        )
                        bundle.putBoolean(
                            "isVisibleBottomTabs",
                            false
                        )
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        featureServiceCategory.argument = bundle
                        featureServiceCategory.classLoader =
                            AssignmentsListFragment::class.java.classLoader
                        featureServiceCategory.redirectionClass =
                            AssignmentsListFragment::class.qualifiedName

                    }
                    "elevator_access" -> {
                        // Elevator call
                        val bundle = Bundle()
                        bundle.putString(
                            "title",
                            context.resources.getString(R.string.home_call_elevator)
                        )
                        bundle.putBoolean("isVisibleBottomTabs", false)
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        bundle.putBoolean("isTBBackgroundColor", true)
                        featureServiceCategory.resId =
                            R.drawable.qab_elevator
                        featureServiceCategory.argument = bundle
                        // Index 17 is the highest one set in this method, so the elevator entry
                        // sorts last among these branches.
                        featureServiceCategory.index = 17
                        featureServiceCategory.classLoader =
                            ElevatorFragment::class.java.classLoader
                        featureServiceCategory.redirectionClass =
                            ElevatorFragment::class.qualifiedName
                    }
                    else -> shouldAddToFeatureList = false
                }

                // Slugs that match no branch reach this point with the flag false and are dropped.
                // So do chat without its prerequisites and repeated work-order or update slugs.
                if (shouldAddToFeatureList) {
                    if ("exchangeeq" == "nema") {
                        featureServiceCategory.iconColor = R.color.icon_red
                    }
                    featureServiceCategoryList.add(featureServiceCategory)
                }
            }
        }


        //custom case
        var propertyContacts: String = BaseUtil.getPropertyContacts(context)
        // The property contacts entry is added unconditionally, even when serviceCategoryDataList
        // is null, so every posted list has at least one element.
        val featureServiceCategory = FeatureServiceCategory(
            "",
            "cmng",
            propertyContacts,
            5,
            R.drawable.qab_contacts
        )

        var bundle = Bundle()
        // The title is looked up again with the same BaseUtil call that produced propertyContacts.
        bundle.putString("title", BaseUtil.getPropertyContacts(context))
        bundle.putString("toolbarType", "toolbarWithBackIcon")
        bundle.putBoolean("isVisibleBottomTabs", false)
        featureServiceCategory.argument = bundle
        featureServiceCategory.classLoader =
            PropertyContactFragment::class.java.classLoader
        featureServiceCategory.redirectionClass = PropertyContactFragment::class.qualifiedName

        // If the server list has a category whose slug matches this entry's, its profileImage is
        // copied across; otherwise no image is taken from the list.
        val serviceCategoryDataContactsList =
            serviceCategoryDataList?.firstOrNull { it.slug == featureServiceCategory.slug }
        if (serviceCategoryDataContactsList != null) {
            featureServiceCategory.profileImage =
                serviceCategoryDataContactsList.profileImage
        }
        if ("exchangeeq" == "nema") {
            featureServiceCategory.iconColor = R.color.icon_red
        }
        featureServiceCategoryList.add(featureServiceCategory)


        //custom case
        if (dbHelper.getFeatureBySlugFromDB("mob_access_key") != null) {
            // Mobile access depends on the feature existing in the database, not on the category
            // list. The destination class is passed through the constructor instead of being
            // assigned afterwards.
            val className = MkaListActivity::class.qualifiedName
            val text = context.resources.getString(R.string.home_mobile_access)
            val featureServiceCategory = FeatureServiceCategory(
                "", "mob_access_key",
                text, 12, R.drawable.qab_door_access,
                className
            )

            val serviceCategoryDataAccessKeyList =
                serviceCategoryDataList?.firstOrNull { it.slug == featureServiceCategory.slug }
            if (serviceCategoryDataAccessKeyList != null) {
                featureServiceCategory.profileImage =
                    serviceCategoryDataAccessKeyList.profileImage
            }
            if ("exchangeeq" == "nema") {
                featureServiceCategory.iconColor = R.color.icon_red
            }
            featureServiceCategoryList.add(featureServiceCategory)
        }

        //custom case
        if (dataManager.isYardiLeaseProperty == true) {
            // Lease renewal is added only when isYardiLeaseProperty is exactly true; a null flag
            // counts as false.
            val title: String = context.resources.getString(R.string.home_lease_renewal)
            val featureServiceCategory = FeatureServiceCategory(
                "",
                "lease_renewal",
                title,
                16,
                R.drawable.qab_lease_renewal
            )
            // A new Bundle is needed because the contacts entry still holds a reference to the
            // previous one; filling that Bundle again would change the contacts title and
            // arguments too.
            bundle = Bundle()
            bundle.putString("title", context.resources.getString(R.string.home_lease_renewal))
            bundle.putString("toolbarType", "toolbarWithBackIcon")

            featureServiceCategory.argument = bundle
            featureServiceCategory.classLoader = RenewalListFragment::class.java.classLoader
            featureServiceCategory.redirectionClass = RenewalListFragment::class.qualifiedName
            if ("exchangeeq" == "nema") {
                featureServiceCategory.iconColor = R.color.icon_red
            }
            featureServiceCategoryList.add(featureServiceCategory)
        }

        // sortBy is stable, so entries with the same index keep the order in which they were
        // added; a list with one entry needs no sorting.
        if (featureServiceCategoryList.size > 1) {
            featureServiceCategoryList.sortBy { it.index }
        }

        val response = FeatureServiceCategoryResponse()
        response.featureServiceCategory = featureServiceCategoryList
        // postValue may be called from any thread, which suits the server callback. If
        // responseData is null, the list is built but delivered nowhere.
        responseData?.postValue(response)

    }

    /**
     * Public, so callers can report errors on a LiveData they own. A null msg, which is the
     * default, is replaced by the localized common_unexpected_error string.
     */
    fun setErrorDataValue(
        data: MutableLiveData<FeatureServiceCategoryResponse>,
        msg: String? = null
    ) {
        val response = FeatureServiceCategoryResponse()
        response.errorMessage = msg ?: context.resources.getString(R.string.common_unexpected_error)
        // This assigns value synchronously, which LiveData allows only on the main thread; the
        // success path uses postValue instead.
        data.value = response

    }

}
