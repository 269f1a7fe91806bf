/*
 * Builds the staff home menu from service categories and posts it to a LiveData that each call
 * creates fresh. getHomeCheckResponse asks BaseServerDataHelper for a home check and passes its
 * categories to setFeatureList, falling back to stored user data. getHomeCheckCacheResponse uses
 * the stored data directly. setFeatureList gives each known slug an icon, a sort index and a
 * target screen, and merges several slugs into one tile. It then adds a tasks tile when enabled,
 * always adds a contacts tile, and sorts by index. Screens that open inside the home tab go
 * through setFragment, which stores their class and arguments on the tile.
 */
package com.garlero.riseliving.ui.staff.features.repository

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
import com.garlero.riseliving.ui.resident.automation.ui.view.StaffMkaListActivity
import com.garlero.riseliving.ui.staff.activitiesList.ActivitiesListActivity
import com.garlero.riseliving.ui.staff.community_staff.MainNewsFeedActivity
import com.garlero.riseliving.ui.staff.contactList.ContactListActivity
import com.garlero.riseliving.ui.staff.managementUpdates.ManagementUpdatesActivity
import com.garlero.riseliving.ui.staff.messages.MessagesActivity
import com.garlero.riseliving.ui.staff.packagesList.PackagesListActivity
import com.garlero.riseliving.ui.staff.reservations.reservationList.ReservationListActivity
import com.garlero.riseliving.ui.staff.taskManager.TasksFragment
import com.garlero.riseliving.ui.staff.valetList.ValetListActivity
import com.garlero.riseliving.ui.staff.visitorsList.VisitorsListActivity
import com.garlero.riseliving.ui.staff.workordersManager.WorkOrdersStaffFragment
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import io.realm.RealmList
import javax.inject.Inject

/**
 * Turns the property's service categories into the staff home menu: each category the staff app
 * handles gets an icon, a place in the list and the screen it opens.
 */
class FeatureRepository @Inject constructor(
    @ApplicationContext private var context: Context,
    private val dataManager: DataManager,
    private val dbHelper: DBHelper
) {

    init {
        // The context field is replaced by LocaleHelper.onAttach's result before any method here
        // runs, so every getString below reads through that returned context; this is why the
        // constructor parameter is a var.
        if (context.resources != null) {
            context = LocaleHelper.onAttach(context)
        }
    }

    /**
     * Returns at once with no value; the listener later posts either a built list or a response
     * that carries only errorMessage.
     */
    fun getHomeCheckResponse(): MutableLiveData<FeatureServiceCategoryResponse> {
        val responseCategories = MutableLiveData<FeatureServiceCategoryResponse>()
        BaseServerDataHelper.getHomeCheckAndSave(
            context,
            false,
            object : BaseServerDataHelper.Listener {
                override fun onUserDataLoad(homeCheckResponse: HomeCheckResponse?) {
                    // A null response, usersData or list falls back to the stored user data; if
                    // both are null, setFeatureList still posts the tasks and contacts tiles.
                    val categories = homeCheckResponse?.usersData?.serviceCategoryDataList
                        ?: dbHelper.getUserData()?.serviceCategoryDataList
                    setFeatureList(categories, responseCategories)
                }

                override fun onUserDataFailed(errorMessage: String) {
                    // No list is posted on failure; FeaturesFragment sees the non-empty
                    // errorMessage and shows it instead of replacing its tiles.
                    responseCategories.postValue(FeatureServiceCategoryResponse().apply { this.errorMessage = errorMessage })
                }
            },
            dataManager
        )
        return responseCategories
    }

    fun getHomeCheckCacheResponse(): MutableLiveData<FeatureServiceCategoryResponse> {
        val responseCategories = MutableLiveData<FeatureServiceCategoryResponse>()
        // The list is built synchronously, but postValue hands it to observers later on the main
        // thread, so a caller that observes the returned LiveData still receives it.
        setFeatureList(dbHelper.getUserData()?.serviceCategoryDataList, responseCategories)
        return responseCategories
    }

    private fun setFeatureList(
        serviceCategoryDataList: RealmList<ServiceCategoryData>?,
        responseData: MutableLiveData<FeatureServiceCategoryResponse>
    ) {
        val list = mutableListOf<FeatureServiceCategory>()
        // A null category list adds no category tiles; the loop keeps server order, and the stable
        // sort below relies on that order for ties.
        serviceCategoryDataList?.forEach { serviceCategory ->
            val feature = FeatureServiceCategory(serviceCategory)
            // Cleared by every branch that should drop this category, either because it is unknown
            // or because it duplicates a merged tile.
            var isAdded = true
            when (serviceCategory.slug) {
                "ewo", "nwo", "pmwo", "wom" -> {
                    // The four work order slugs merge into one tile. The first one met is renamed
                    // "wom", so the none check drops the rest. For example, ["nwo", "ewo"] gives
                    // one "wom" tile built from nwo, and ewo is skipped.
                    if (list.none { it.slug == "wom" }) {
                        feature.slug = "wom"
                        feature.name = context.getString(R.string.home_workorders)
                        feature.resId = R.drawable.qab_workorders
                        feature.index = 1
                        // setFragment is called after the branch sets its keys, so its toolbar and
                        // bottom tab keys are always added on top of these.
                        setFragment(feature, WorkOrdersStaffFragment::class.java, Bundle().apply {
                            putInt("type_wo", 0)
                            putString("title", context.getString(R.string.home_workorders))
                            putBoolean("isDisplaySearchIcon", true)
                        })
                    } else {
                        isAdded = false
                    }
                }
                "pckg" -> {
                    feature.resId = R.drawable.qab_packages
                    feature.index = 3
                    feature.redirectionClass = PackagesListActivity::class.qualifiedName
                }
                "bgfd" -> {
                    feature.resId = R.drawable.qab_visitors
                    feature.index = 4
                    feature.redirectionClass = VisitorsListActivity::class.qualifiedName
                }
                "rsvt" -> {
                    feature.resId = R.drawable.qab_reservations
                    feature.index = 5
                    feature.redirectionClass = ReservationListActivity::class.qualifiedName
                }
                "chat" -> {
                    feature.resId = R.drawable.qab_chat
                    feature.index = 6
                    feature.redirectionClass = MessagesActivity::class.qualifiedName
                }
                "emrgncy", "news", "poll" -> {
                    // Same merge rule as work orders: emrgncy, news and poll share one "mgmt_updt"
                    // tile made from whichever arrives first.
                    if (list.none { it.slug == "mgmt_updt" }) {
                        feature.slug = "mgmt_updt"
                        feature.name = context.getString(R.string.home_management_updates)
                        feature.resId = R.drawable.qab_updates
                        feature.index = 7
                        feature.redirectionClass = ManagementUpdatesActivity::class.qualifiedName
                    } else {
                        isAdded = false
                    }
                }
                "gnrl", "mrktplc" -> {
                    // gnrl and mrktplc share one "community" tile whose label comes from BaseUtil
                    // rather than a string resource.
                    if (list.none { it.slug == "community" }) {
                        feature.slug = "community"
                        feature.name = BaseUtil.getCommunityString(context)
                        feature.resId = R.drawable.qab_updates
                        feature.index = 8
                        feature.redirectionClass = MainNewsFeedActivity::class.qualifiedName
                    } else {
                        isAdded = false
                    }
                }
                "events" -> {
                    feature.resId = R.drawable.qab_events
                    feature.index = 9
                    setFragment(feature, EventsPagerFragment::class.java, Bundle().apply {
                        putString("title", context.getString(R.string.events))
                        putBoolean("isDefaultToolbarVisible", false)
                    })
                }
                "assignments" -> {
                    feature.resId = R.drawable.qab_assignments
                    feature.index = 10
                    setFragment(feature, AssignmentsListFragment::class.java, Bundle().apply {
                        putString("title", context.getString(R.string.assignments))
                        putBoolean("isDisplaySearchIcon", true)
                    })
                }
                "door_access" -> {
                    feature.resId = R.drawable.qab_key_door_access
                    feature.index = 11
                    feature.redirectionClass = DoorAccessActivity::class.qualifiedName
                }
                "activities" -> {
                    feature.resId = R.drawable.qab_forms
                    // Several slugs share index 11. sortBy is stable, so among door_access,
                    // activities and cl the tiles keep the order the server sent them.
                    feature.index = 11
                    feature.redirectionClass = ActivitiesListActivity::class.qualifiedName
                }
                "mob_access_key" -> {
                    feature.resId = R.drawable.qab_door_access
                    feature.index = 12
                    feature.redirectionClass = StaffMkaListActivity::class.qualifiedName
                }
                "cl" -> {
                    feature.resId = R.drawable.qab_valet
                    feature.index = 11
                    feature.redirectionClass = ValetListActivity::class.qualifiedName
                }
                else -> isAdded = false
            }
            if (isAdded) list.add(feature)
        }

        // Tasks come with the property setting rather than a service category
        if (dbHelper.getValidateSettingPropertyData()?.enableTasks == true) {
            // Added only when enableTasks is exactly true; missing property settings leave the
            // tile out.
            val tasks = FeatureServiceCategory("", "tasks", context.getString(R.string.home_tasks), 2, R.drawable.qab_assignments)
            setFragment(tasks, TasksFragment::class.java, Bundle().apply {
                putBoolean("isMyTasks", false)
                putString("title", context.getString(R.string.home_tasks))
                putBoolean("isDisplaySearchIcon", true)
            })
            list.add(tasks)
        }

        // Added unconditionally, so every list this method posts holds at least one tile.
        val contacts = FeatureServiceCategory("", "cmng", BaseUtil.getPropertyContacts(context), 12, R.drawable.qab_contacts)
        contacts.redirectionClass = ContactListActivity::class.qualifiedName
        list.add(contacts)

        // The sort runs after the tasks and contacts tiles are appended, so those take their place
        // by index rather than at the end.
        list.sortBy { it.index }
        // This posted list replaces whatever value the LiveData held; only the latest reaches
        // observers.
        responseData.postValue(FeatureServiceCategoryResponse().apply { featureServiceCategory = list })
    }

    /**
     * Screens shown inside the home tab open under a toolbar with a back icon; the bottom tabs stay.
     */
    private fun setFragment(feature: FeatureServiceCategory, fragmentClass: Class<*>, bundle: Bundle) {
        // These two keys are written last, so they override any same-named keys the caller put in
        // the bundle.
        bundle.putString("toolbarType", "toolbarWithBackIcon")
        bundle.putBoolean("isVisibleBottomTabs", true)
        feature.argument = bundle
        // The class loader is kept next to the class name so whoever opens the tile can load the
        // fragment class by name.
        feature.classLoader = fragmentClass.classLoader
        feature.redirectionClass = fragmentClass.name
    }
}
