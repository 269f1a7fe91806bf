/*
 * Wraps one injected Realm instance with the reads, writes and deletes used for locally stored
 * models: contacts, property settings, units, feeds, and RealmObject classes chosen at run time
 * from an instance passed in. Synchronous reads return either live managed results or unmanaged
 * copies made with copyFromRealm. Asynchronous reads start findAllAsync or findFirstAsync, keep
 * the pending results in fields, and pass loaded data to listener interfaces from Realm change
 * listeners. Writes run either in executeTransaction on the caller's thread or in
 * executeTransactionAsync with success and error callbacks. The integration flags are getters that
 * each read the first stored PropertyData row, and every member uses the same mRealm, so
 * closeRealm affects the whole helper.
 */
package com.garlero.riseliving.ui.util.data

import android.content.Context
import com.garlero.riseliving.interfaces.OnCacheLoadListener
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.interfaces.OnDBObjectLoadListener
import com.garlero.riseliving.interfaces.OnDbCacheLoadListener
import com.garlero.riseliving.models.common.ServiceCategoryData
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.common.WOStaffUserContact
import com.garlero.riseliving.models.common.property.PropertyData
import com.garlero.riseliving.models.common.user.UsersData
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsFeedItem
import com.garlero.riseliving.models.resident.home.property.HomePageResponse
import com.garlero.riseliving.models.resident.home.weather.WeatherAPIResponse
import com.garlero.riseliving.models.staff.UnitModel
import com.garlero.riseliving.network.notifications.PushNotificationData
import com.garlero.riseliving.ui.common.doNotDisturb.DoNotDisturbModel
import com.garlero.riseliving.ui.resident.automation.schlage.model.SchlageDevice
import com.garlero.riseliving.utils.DateUtils
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TimeUtil
import io.realm.Case
import io.realm.ObjectChangeSet
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.Sort
import io.realm.exceptions.RealmException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * Query and delete methods that take a RealmObject such as UserContact() use it only for its
 * javaClass, to pick the table. The save and update methods are the ones that write the object
 * they are given.
 */
@dagger.Module
class DBHelper @Inject constructor(val mRealm: Realm) {

    companion object {
        const val LOG_TAG = "DBHelper"
    }

    /**
     * Each field keeps the latest asynchronous result of one method, so the RealmResults stays
     * strongly referenced while its change listener is attached; Realm needs that reference for
     * notifications to keep arriving. A new call to the same method overwrites the field, and the
     * earlier result is then no longer held here.
     */
    private var mUsersByTypeIdResults: RealmResults<UserContact>? = null
    private var mWOStaffContactResults: RealmResults<WOStaffUserContact>? = null
    private var mAllResidentsResults: RealmResults<RealmObject>? = null
    private var mWOListResults: RealmResults<RealmObject>? = null
    private var mObjectListByParameterResults: RealmResults<RealmObject>? = null
    /**
     * Shared by all three getObjectListByClassAndFieldsAsync overloads, so a call to any of them
     * replaces the result kept by another.
     */
    private var mObjectListByFieldsResults: RealmResults<RealmObject>? = null
    private var mAllUnitResults: RealmResults<RealmObject>? = null
    private var mObjectListsResults: RealmResults<RealmObject>? = null
    private var mObjectListResults: RealmResults<RealmObject>? = null
    private var mObjectListByFieldResults: RealmResults<RealmObject>? = null
    /**
     * Hold the placeholder objects returned by findFirstAsync in getObjectByClassAsync and in the
     * asynchronous getObjectById, for the same reason as the list fields above.
     */
    private var mObjectByClassResult: RealmObject? = null
    private var mObjectByIdResult: RealmObject? = null

    @PublishedApi
    internal var mCacheArrayResults: RealmResults<*>? = null

    @PublishedApi
    internal var mDataListResults: RealmResults<*>? = null

    /**
     * Closes the injected Realm. Every other method uses this same instance, so later calls fail
     * inside Realm; most of them catch the failure and then log it or return null.
     */
    fun closeRealm() {
        mRealm.close()
    }

    /**
     * Matches with contains, a substring test, so a slug such as "pay" also finds "pay-rent".
     * Returns the first managed match or null, and nothing is caught, so a Realm exception reaches
     * the caller.
     */
    fun getFeatureBySlugFromDB(slug: String): ServiceCategoryData? {
        return mRealm.where(ServiceCategoryData::class.java).contains("slug", slug).findFirst()
    }

    /**
     * True when at least one ServiceCategoryData row is stored. A failed query is printed and
     * reported as false.
     */
    fun isServiceCategoryExist(): Boolean {
        var isExit = false
        try {
            isExit = !mRealm.where(ServiceCategoryData::class.java).findAll().isNullOrEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isExit
    }

    /**
     * Deletes every ServiceCategoryData row in one synchronous transaction on the calling thread.
     * Failures are only logged.
     */
    fun deleteAllFeatures() {
        try {
            mRealm.executeTransaction {
                mRealm.where(ServiceCategoryData::class.java).findAll().deleteAllFromRealm()
            }
        } catch (e: Exception) {
            Timber.d("Exception deleteAllFeatures ${e.message}")

        }
    }

    /**
     * Returns the first stored UsersData as a managed object, so it reflects later writes and is
     * tied to the Realm's thread. Gives null when the table is empty or the query throws.
     */
    fun getUserData(): UsersData? {
        return try {
            mRealm.where(UsersData::class.java).findFirst()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Like the other property flags below, reads the first PropertyData row again on every access.
     * A missing row, a missing nested setting or a failed query all give false.
     */
    val isBuildingEngineEnabled: Boolean
        get() {
            return getValidateSettingPropertyData()?.buildingEngines?.enabled ?: false
        }

    val isEntrataEnabled: Boolean
        get() {
            return getValidateSettingPropertyData()?.entrata?.enabled ?: false
        }

    /**
     * Source of every property flag in this class. Returns the first PropertyData row as a managed
     * object, or null on an empty table or a query exception.
     */
    fun getValidateSettingPropertyData(): PropertyData? {
        return try {
            mRealm.where(PropertyData::class.java).findFirst()
        } catch (e: Exception) {
            null
        }
    }

    val isSaltoProperty: Boolean
        get() {
            return getValidateSettingPropertyData()?.saltoProperty?.enabled ?: false
        }

    val isSaltoSvnProperty: Boolean
        get() {
            return getValidateSettingPropertyData()?.saltoSvnProperty?.enabled ?: false
        }

    /**
     * Declared as a function rather than a property, but it follows the same rule as the flag
     * getters: false unless the stored Kastle setting is enabled.
     */
    fun isKastleProperty(): Boolean
        {
            return getValidateSettingPropertyData()?.kastleProperty?.enabled ?: false
        }

    val isHidProperty: Boolean
        get() {
            return getValidateSettingPropertyData()?.isHidProperty ?: false
        }

    val isVingCardProperty: Boolean
        get() {
            return getValidateSettingPropertyData()?.isVingcardProperty ?: false
        }

    val isHidSubscriptionProperty: Boolean
        get() {
            return getValidateSettingPropertyData()?.hidSubscription?.enabled ?: false
        }

    /**
     * True if either HID flag holds. The second PropertyData read is skipped when the first flag
     * is already true.
     */
    val isHidSubscriptionOrPerpetual: Boolean
        get() = isHidProperty || isHidSubscriptionProperty

    val isOpenPathProperty: Boolean
        get() {
            return getValidateSettingPropertyData()?.isOpenPathProperty ?: false
        }

    /**
     * Each operand runs its own PropertyData query, and evaluation stops at the first true one. A
     * property with none of these integrations enabled therefore costs eight reads.
     * isKastleProperty is called with parentheses because it is declared as a function.
     */
    val isIntegrationEnabledProperty: Boolean
        get() = (isHidSubscriptionOrPerpetual
                || isVingCardProperty || isSaltoProperty || isSaltoSvnProperty || isOpenPathProperty
                || isKastleProperty() || isSchlageProperty)

    /**
     * A narrower set than isIntegrationEnabledProperty: only HID (either kind), OpenPath and
     * Kastle count here. Salto, VingCard and Schlage alone leave this false.
     */
    val isBgLocationIntegration: Boolean
        get() = (isHidSubscriptionOrPerpetual
                || isOpenPathProperty || isKastleProperty())

    /**
     * True only for staff on a Schlage property. When isStaff is false, the Schlage flag is not
     * read at all.
     */
    fun isStaffIntegrationEnabledProperty(isStaff: Boolean): Boolean {
        return isStaff && isSchlageProperty
    }


    val isCVPSProperty: Boolean
        get() {
            return getValidateSettingPropertyData()?.cvpsProperty?.enabled ?: false
        }

    /**
     * Null when there is no property row or no CVPS setting; otherwise whatever cancel message the
     * stored setting holds.
     */
    val cvpsCancelMessage: String?
        get() {
            return getValidateSettingPropertyData()?.cvpsProperty?.cancelMessage
        }

    val isSchlageProperty: Boolean
        get() {
            return getValidateSettingPropertyData()?.schlageProperty?.enabled ?: false
        }

    val isSchindlerPhyicalPresence: Boolean
        get() {
            return getValidateSettingPropertyData()?.schindlerProperty?.isPhysicalPresenceComplianceEnable
                ?: false
        }

    /**
     * Scans the stored user's associatedProperties for the first entry whose propertyId equals the
     * argument and returns that property's isWoLocationRequired. A null propertyId, no stored
     * user, no associated list, no match, a missing property or a null flag all give false. For
     * example, entries "p1" and "p2" with argument "p2" return p2's flag and stop the scan there.
     */
    fun isLocationEnabledProperty(propertyId: String?): Boolean {
        var isLocationRequired: Boolean? = null
        if (propertyId != null) {
            val userData = getUserData()
            if (userData != null && userData.associatedProperties != null) {
                for (item in userData.associatedProperties!!) {
                    if (item.propertyId == propertyId) {
                        val data = item.property
                        isLocationRequired = data?.isWoLocationRequired
                        break
                    }
                }
            }
        }
        return isLocationRequired ?: false
    }

    /**
     * Name of the first associated property with the given id. A null argument makes the predicate
     * fail for every entry, so the result is null, as it is when the user or the property is
     * missing.
     */
    fun getAssociatedPropertyName(propertyId: String?): String? =
        getUserData()?.associatedProperties?.firstOrNull { propertyId != null && it.propertyId == propertyId }?.property?.name

    /**
     * First stored PushNotificationData as a managed object, or null on an empty table or a query
     * error.
     */
    fun getPushNotificationData(): PushNotificationData? {
        return try {
            mRealm.where(PushNotificationData::class.java).findFirst()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Live managed results of every contact whose userTypeId string is "4", ordered by the linked
     * unit's unitNumber in Realm's default ascending order. An empty table gives empty results;
     * null comes only from a thrown query.
     */
    fun getAllResidents(): RealmResults<UserContact>? {
        var mUserList: RealmResults<UserContact>? = null
        try {
            mUserList = (mRealm.where(UserContact::class.java).equalTo(
                "userTypeId",
                4.toString()
            ).sort("unit.unitNumber")).findAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mUserList
    }

    fun getUserContactIdById(id: String?): UserContact? {
        return try {
            mRealm.where(UserContact::class.java).equalTo("id", id)
                .findFirst()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Live results of all contacts whose unitsId equals unitId. Null only on a query exception.
     */
    fun getUserContactByUnit(unitId: String?): RealmResults<UserContact>? {
        return try {
            mRealm.where(UserContact::class.java).equalTo("unitsId", unitId).findAll()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Runs the userTypeId query in the background and keeps the pending results in
     * mUsersByTypeIdResults. The change listener fires after the first load and again whenever
     * matching contacts change, so the listener can be called many times, and each call gets a
     * fresh unmanaged copy.
     */
    @Suppress("UNCHECKED_CAST")
    fun getUsersByTypeId(userType: String, listener: BaseServerDataHelper.UsersDataListener) {
        try {
            mRealm.where(UserContact::class.java)
                .equalTo("userTypeId", userType)
                ?.findAllAsync()?.also { mUsersByTypeIdResults = it }?.addChangeListener { results: RealmResults<UserContact> ->
                    if (results.isLoaded) {
                        // copyFromRealm detaches the rows, so the listener can keep them after the
                        // Realm changes or closes. If the returned list is not an ArrayList, the
                        // safe cast hands the listener null.
                        val tempList = mRealm.copyFromRealm(results)
                        listener.onUsersLoaded(tempList as? ArrayList<UserContact>)
                    }
                    // After every notification, loaded or not, an asynchronous transaction that
                    // inserts an empty list is queued. The other listener-based reads below do the
                    // same.
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(
                            ArrayList<UserContact>()
                        )
                    })
                }
        } catch (e: Exception) {
            Timber.d("getUsersByTypeId Exception ${e.message}")
        }
    }

    /**
     * Same pattern as getUsersByTypeId but with no filter: every WOStaffUserContact row is loaded
     * in the background, and each change delivers an unmanaged copy to the listener.
     */
    @Suppress("UNCHECKED_CAST")
    fun getWOStaffContactList(listener: BaseServerDataHelper.StaffUsersDataListener) {
        try {
            mRealm.where(WOStaffUserContact::class.java)
                ?.findAllAsync()?.also { mWOStaffContactResults = it }?.addChangeListener { results: RealmResults<WOStaffUserContact> ->
                    if (results.isLoaded) {
                        val tempList = mRealm.copyFromRealm(results)
                        listener.onUsersLoaded(tempList as? ArrayList<WOStaffUserContact>)
                    }
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(
                            ArrayList<WOStaffUserContact>()
                        )
                    })
                }
        } catch (e: Exception) {
            Timber.d("getWOStaffContactList Exception ${e.message}")
        }
    }

    /**
     * Finds a contact with userTypeId "4" whose first name starts with the given initials and
     * whose last name equals lastName, both ignoring case. For example, initials "ab" with last
     * name "cd" match first name "ABE" with last name "CD", but not last name "cde". The first
     * match comes back as an unmanaged copy the caller may keep or edit without a transaction. No
     * match or an exception gives null.
     */
    fun findUserForPackageScanning(
        firstNameInitials: String,
        lastName: String
    ): UserContact? {
        return try {
            val userContact = mRealm.where(UserContact::class.java)
                ?.equalTo("userTypeId", 4.toString())
                ?.beginsWith("firstname", firstNameInitials, Case.INSENSITIVE)
                ?.equalTo("lastname", lastName, Case.INSENSITIVE)?.findFirst()
            if (userContact != null)
                return mRealm.copyFromRealm(userContact)
            else
                null
        } catch (e: Exception) {
            Timber.d("removeObjectById Exception ${e.message}")
            null
        }
    }

    /**
     * Builds one of four queries from which values are non-empty. Both set: filter on both fields.
     * Only value2 set: filter on field2. Only value1 set with a sort field given: filter on field1
     * and sort by fieldNameForSort. Anything else: query the whole class. For example, value1 "x",
     * value2 "" and no sort field fall to the last case, so field1 is not applied. Results load in
     * the background and are copied out to the listener on each change.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAllResidents(
        field1: String,
        value1: String,
        field2: String,
        value2: String,
        fieldNameForSort: String = "",
        mClass: RealmObject,
        listener: BaseServerDataHelper.UsersDataListener
    ) {
        try {
            val query = when {
                value1.isNotEmpty() && value2.isNotEmpty() -> {
                    mRealm.where(mClass.javaClass)
                        ?.equalTo(field1, value1)
                        ?.equalTo(field2, value2)
                }
                value1.isEmpty() && value2.isNotEmpty() -> {
                    mRealm.where(mClass.javaClass)?.equalTo(field2, value2)
                }
                value1.isNotEmpty() && value2.isEmpty() && fieldNameForSort.isNotEmpty() -> {
                    mRealm.where(mClass.javaClass)?.equalTo(field1, value1)?.sort(fieldNameForSort)
                }
                else -> mRealm.where(mClass.javaClass)
            }
            query
                ?.findAllAsync()?.also { mAllResidentsResults = it }?.addChangeListener { results: RealmResults<RealmObject> ->
                    if (results.isLoaded) {
                        val tempList = mRealm.copyFromRealm(results)
                        // Because generics are erased, the safe cast checks only that the copy is
                        // an ArrayList. The element type is not verified.
                        listener.onUsersLoaded(tempList as? ArrayList<UserContact>)
                    }
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(
                            ArrayList()
                        )
                    })
                }
        } catch (e: Exception) {
            Timber.d("getAllResidents Exception ${e.message}")
        }
    }

    /**
     * Managed UnitModel with the given id, or null when none matches or the query throws.
     */
    fun getUnitById(id: String?): UnitModel? {
        return try {
            mRealm.where(UnitModel::class.java).equalTo("id", id).findFirst()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike getFeatureBySlugFromDB, this uses exact equality and returns all matches as live
     * results. Null only when the query throws.
     */
    fun getServiceBySlugFromDB(slug: String): RealmResults<ServiceCategoryData>? {
        return try {
            mRealm.where(ServiceCategoryData::class.java)?.equalTo("slug", slug)?.findAll()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Writes the object in a synchronous transaction with copyToRealmOrUpdate, which inserts it or
     * overwrites the stored row with the same primary key. A null object is ignored. Failures,
     * including a class with no primary key, are only logged.
     */
    fun saveObjectToDB(mObject: RealmObject?) {
        if (mObject != null) {
            try {
                mRealm.executeTransaction { realm: Realm? ->
                    realm?.copyToRealmOrUpdate(
                        mObject
                    )
                }
            } catch (e: Exception) {
                Timber.d("saveObjectToDB Exception ${e.message}")
            }
        }
    }

    /**
     * Deletes the first row of the passed object's class whose id equals the argument, in its own
     * synchronous transaction; no match deletes nothing. The user, staff and unit list savers call
     * this once per removed entry, so each removal is a separate transaction.
     */
    fun removeObjectById(id: String?, mObject: RealmObject) {
        try {
            mRealm.executeTransaction { realm: Realm ->
                if (realm != null) {
                    val obj = realm.where(mObject.javaClass)?.equalTo("id", id)
                        ?.findFirst()
                    obj?.deleteFromRealm()
                }
            }
        } catch (e: Exception) {
            Timber.d("removeObjectById Exception ${e.message}")
        }
    }

    /**
     * Same as removeObjectById but on any field. Only the first matching row is deleted, so other
     * rows with the same value stay stored.
     */
    fun removeObjectByField(
        fieldName: String,
        fieldValue: String,
        mObject: RealmObject
    ) {
        try {
            mRealm.executeTransaction { realm: Realm ->
                if (realm != null) {
                    val obj = realm.where(mObject.javaClass)?.equalTo(fieldName, fieldValue)
                        ?.findFirst()
                    obj?.deleteFromRealm()
                }
            }
        } catch (e: Exception) {
            Timber.d("removeObjectByField Exception ${e.message}")
        }
    }

    /**
     * Removes every contact of one user type at once. The Int is turned into a string because
     * userTypeId is queried as text throughout this class; for example, 4 becomes "4".
     */
    fun removeUsersDataFromDB(userTypeId: Int) {
        try {
            mRealm.executeTransaction { realm: Realm ->
                if (realm != null) {
                    val obj =
                        realm.where(UserContact::class.java)?.equalTo(
                            "userTypeId",
                            userTypeId.toString()
                        )?.findAll()
                    obj?.deleteAllFromRealm()
                }
            }
        } catch (e: Exception) {
            Timber.d("removeUsersDataFromDB Exception ${e.message}")
        }
    }

    /**
     * Clears the whole table of the passed class in a background transaction and returns before
     * the delete has run.
     */
    fun removeAllObjectsByClass(mObject: RealmObject) {
        try {
            mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm? ->
                realm?.delete(
                    mObject.javaClass
                )
            })
        } catch (e: Exception) {
            Timber.d("removeAllObjectsByClass Exception ${e.message}")
        }
    }

    /**
     * Deletes the first stored DoNotDisturbModel, with no filter on which user it belongs to.
     */
    fun removeDoNotDisturbModel() {
        try {
            mRealm.executeTransaction { realm: Realm ->
                if (realm != null) {
                    val model = realm.where(DoNotDisturbModel::class.java)
                        .findFirst()
                    model?.deleteFromRealm()
                }
            }
        } catch (e: Exception) {
            Timber.d("removeObjectById Exception ${e.message}")
        }
    }

    /**
     * Returns an unmanaged copy of the first row whose fieldName equals id. The caller can read it
     * off the Realm's thread, or edit it and store it again with saveObjectToDB. Null when nothing
     * matches or the query fails.
     */
    fun getObjectById(
        id: String?,
        mClass: RealmObject,
        fieldName: String = "id"
    ): RealmObject? {
        var obj: RealmObject? = null
        try {
            val dbObj = mRealm.where(mClass.javaClass).equalTo(fieldName, id)
                .findFirst()
            if (dbObj != null) {
                obj = mRealm.copyFromRealm(dbObj)
            }
        } catch (e: Exception) {
            Timber.d("getObjectById Exception ${e.message}")
        }
        return obj
    }

    /**
     * Same copy-out lookup as getObjectById, with the field named first. isDisturbTime uses it to
     * find the user's DoNotDisturbModel.
     */
    fun getObjectByField(
        fieldName: String,
        fieldValue: String?,
        mClass: RealmObject
    ): RealmObject? {
        var obj: RealmObject? = null
        try {
            val dbObj = mRealm.where(mClass.javaClass).equalTo(fieldName, fieldValue)
                .findFirst()
            if (dbObj != null) {
                obj = mRealm.copyFromRealm(dbObj)
            }
        } catch (e: Exception) {
            Timber.d("getObjectByField Exception ${e.message}")
        }
        return obj
    }

    /**
     * Synchronous lookup that returns live managed results cast to RealmResults<RealmObject>. They
     * update with later writes and must stay on the Realm's thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun getObjectListByClassAndField(
        fieldName: String,
        fieldValue: String?,
        mClass: RealmObject
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val list = mRealm.where(mClass.javaClass).equalTo(fieldName, fieldValue).findAll()
            if (list is RealmResults<*>) {
                results = list as RealmResults<RealmObject>
            }
        } catch (e: Exception) {
            Timber.d("getObjectListByClassAndField Exception ${e.message}")
        }
        return results
    }

    // The loaded results are delivered through the listener; the returned value stays null.
    fun getWOListByClassAndParameterAsync(
        fieldsMap: HashMap<String, String>,
        ids: Array<Int>,
        mClass: RealmObject,
        dbDataLoadedListener: OnDBDataLoadedListener
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val query =
                mRealm.where(mClass.javaClass)
            // The query is built in place, so each equalTo call on it adds an AND condition. With
            // an empty map, only the status filter below applies.
            if (fieldsMap.isNotEmpty()) {
                for ((key, value) in fieldsMap) {
                    query?.equalTo(
                        key,
                        value
                    )
                }
            }
            // Keeps only rows whose workOrderStatus is one of ids. For example, a map with one
            // pair and ids [1, 2] gives that pair AND workOrderStatus in (1, 2).
            query?.`in`(
                "workOrderStatus",
                ids
            )
            // The listener receives the live managed results, not a copy, after the first load and
            // after each later change.
            query?.findAllAsync()?.also { mWOListResults = it }?.let {
                it.addChangeListener { list: RealmResults<RealmObject> ->
                    if (list.isLoaded) dbDataLoadedListener.onDBDataLoaded(
                        list
                    )
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(
                            ArrayList()
                        )
                    })
                }

            }
        } catch (e: Exception) {
            Timber.d("getWOListByClassAndParameterAsync Exception ${e.message}")
        }
        return results
    }

    /**
     * Delivers managed results through the listener, and the value returned is always null.
     */
    fun getObjectListByClassAndParameterAsync(
        fieldName: String,
        ids: ArrayList<Int>?,
        mClass: RealmObject,
        dbDataLoadedListener: OnDBDataLoadedListener
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val query =
                mRealm.where(mClass.javaClass)
            // ids are joined with or(): [3, 5] gives fieldName == 3 OR fieldName == 5. A null or
            // empty list adds no condition, so every row of the class is delivered.
            if (ids != null) {
                for ((index, integer) in ids.withIndex()) {
                    if (index > 0) {
                        query?.or()?.equalTo(
                            fieldName,
                            integer
                        )
                    } else {
                        query?.equalTo(
                            fieldName,
                            integer
                        )
                    }
                }
            }
            query?.findAllAsync()?.also { mObjectListByParameterResults = it }?.let {
                it.addChangeListener { list: RealmResults<RealmObject> ->
                    if (list.isLoaded) dbDataLoadedListener.onDBDataLoaded(
                        list
                    )
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(
                            ArrayList()
                        )
                    })
                }

            }
        } catch (e: Exception) {
            Timber.d("getObjectListByClassAndParameterAsync Exception ${e.message}")
        }
        return results
    }

    /**
     * Both conditions are ANDed: a row needs field1 equal to the string value1 and field2 equal to
     * the Boolean value2. Results are kept in mObjectListByFieldsResults and passed live to the
     * listener on each change. The return value is always null.
     */
    fun getObjectListByClassAndFieldsAsync(
        field1: String,
        value1: String,
        field2: String,
        value2: Boolean,
        mClass: RealmObject,
        dbDataLoadedListener: OnDBDataLoadedListener
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val query =
                mRealm.where(mClass.javaClass)?.equalTo(field1, value1)
                    ?.equalTo(field2, value2)
            // Here let is called without ?., so the null check moves to it?.addChangeListener; a
            // null query still attaches nothing.
            query?.findAllAsync()?.also { mObjectListByFieldsResults = it }.let {
                it?.addChangeListener { list: RealmResults<RealmObject> ->
                    if (list.isLoaded) dbDataLoadedListener.onDBDataLoaded(list)
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(ArrayList())
                    })
                }

            }
        } catch (e: Exception) {
            Timber.d("getObjectListByClassAndFieldsAsync Exception ${e.message}")
        }
        return results
    }

    /**
     * Loads every row of the passed class in the background, keeps the pending results in
     * mAllUnitResults and passes them live to the listener whenever they load or change.
     */
    fun getAllUnit(
        mClass: RealmObject,
        dbDataLoadedListener: OnDBDataLoadedListener
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val query =
                mRealm.where(mClass.javaClass)
            query?.findAllAsync()?.also { mAllUnitResults = it }.let {
                it?.addChangeListener { list: RealmResults<RealmObject> ->
                    if (list.isLoaded) dbDataLoadedListener.onDBDataLoaded(
                        list
                    )
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(
                            ArrayList()
                        )
                    })
                }

            }
        } catch (e: Exception) {
            Timber.d("getAllUnit Exception ${e.message}")
        }
        return results
    }

    /**
     * Filters on both fields only when both names are non-empty. If either name is empty, the
     * whole class is loaded and both values are ignored; for example, field1 "" with field2
     * "status" returns every row.
     */
    fun getObjectListByClassAndFieldsAsync(
        field1: String,
        value1: Int,
        field2: String,
        value2: String,
        mClass: RealmObject,
        dbDataLoadedListener: OnDBDataLoadedListener
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            var query =
                mRealm.where(mClass.javaClass)
            if (field1.isNotEmpty() && field2.isNotEmpty()) {
                query = mRealm.where(
                    mClass.javaClass
                ).equalTo(
                    field1,
                    value1
                ).equalTo(
                    field2,
                    value2
                )
            }
            query?.findAllAsync()?.also { mObjectListByFieldsResults = it }?.let {
                it.addChangeListener { list: RealmResults<RealmObject> ->
                    if (list.isLoaded) dbDataLoadedListener.onDBDataLoaded(
                        list
                    )
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(
                            ArrayList()
                        )
                    })
                }

            }
        } catch (e: Exception) {
            Timber.d("getObjectListByClassAndFieldsAsync Exception ${e.message}")
        }
        return results
    }

    /**
     * A single Int equality. The results share mObjectListByFieldsResults with the other two
     * overloads.
     */
    fun getObjectListByClassAndFieldsAsync(
        field: String,
        value: Int,
        mClass: RealmObject,
        dbDataLoadedListener: OnDBDataLoadedListener
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val query =
                mRealm.where(mClass.javaClass).equalTo(
                    field,
                    value
                )
            query?.findAllAsync()?.also { mObjectListByFieldsResults = it }?.let {
                it.addChangeListener { list: RealmResults<RealmObject> ->
                    if (list.isLoaded) dbDataLoadedListener.onDBDataLoaded(
                        list
                    )
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(
                            ArrayList()
                        )
                    })
                }

            }
        } catch (e: Exception) {
            Timber.d("getObjectListByClassAndFieldsAsync Exception ${e.message}")
        }
        return results
    }

    /**
     * A single Boolean equality, with results kept in mObjectListsResults and delivered live
     * through the listener.
     */
    fun getObjectListsAsync(
        field: String,
        value: Boolean,
        mClass: RealmObject,
        dbDataLoadedListener: OnDBDataLoadedListener
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val query =
                mRealm.where(mClass.javaClass).equalTo(
                    field,
                    value
                )
            query?.findAllAsync()?.also { mObjectListsResults = it }?.let {
                it.addChangeListener { list: RealmResults<RealmObject> ->
                    if (list.isLoaded) dbDataLoadedListener.onDBDataLoaded(
                        list
                    )
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(
                            ArrayList()
                        )
                    })
                }

            }
        } catch (e: Exception) {
            Timber.d("getObjectListByClassAndParameterAsync Exception ${e.message}")
        }
        return results
    }

    /**
     * Loads the whole class in the background and delivers it live to the listener on every
     * change. The return value is always null.
     */
    fun getObjectListAsync(
        mClass: RealmObject,
        dbDataLoadedListener: OnDBDataLoadedListener
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            mRealm.where(mClass.javaClass)?.findAllAsync()?.also { mObjectListResults = it }.let {
                it?.addChangeListener { list: RealmResults<RealmObject> ->
                    if (list.isLoaded) dbDataLoadedListener.onDBDataLoaded(
                        list
                    )
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(
                            ArrayList()
                        )
                    })
                }

            }
        } catch (e: Exception) {
            Timber.d("getObjectListAsync Exception ${e.message}")
        }
        return results
    }

    /**
     * A single String equality delivered through the listener. The returned value is always null.
     */
    fun getObjectListByClassAndFieldAsync(
        fieldName: String,
        value: String,
        mClass: RealmObject,
        dbDataLoadedListener: OnDBDataLoadedListener
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val query =
                mRealm.where(mClass.javaClass).equalTo(
                    fieldName,
                    value
                )
            query?.findAllAsync()?.also { mObjectListByFieldResults = it }.let {
                it?.addChangeListener { list: RealmResults<RealmObject> ->
                    if (list.isLoaded) dbDataLoadedListener.onDBDataLoaded(
                        list
                    )
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(ArrayList())
                    })
                }

            }
        } catch (e: Exception) {
            Timber.d("getObjectListByClassAndFieldAsync Exception ${e.message}")
        }
        return results
    }

    /**
     * findFirstAsync returns a placeholder at once, kept in mObjectByClassResult. Its listener
     * fires once the first row has loaded and again whenever that row changes, and it passes the
     * managed object itself. The method's own return value is always null.
     */
    fun getObjectByClassAsync(
        mClass: RealmObject,
        dbObjectLoadListener: OnDBObjectLoadListener
    ): RealmObject? {
        var mObject: RealmObject? = null
        try {
            mRealm.where(mClass.javaClass)?.findFirstAsync()?.also { mObjectByClassResult = it }?.let {
                it.addChangeListener { changeObject: RealmObject?, _: ObjectChangeSet? ->
                    dbObjectLoadListener.onDBObjectLoaded(changeObject as RealmModel)
                }
            }
        } catch (e: Exception) {
            Timber.d("getObjectByClassAsync Exception ${e.message}")
        }
        return mObject
    }

    /**
     * field has a default but comes first, so callers must pass value by name to use the default,
     * as in getObjectById(value = id, ...). Unlike the synchronous overloads, the listener gets
     * the managed object, not a copy.
     */
    fun getObjectById(
        field: String = "id",
        value: String,
        realmObject: RealmObject,
        dbObjectLoadListener: OnDBObjectLoadListener
    ) {
        try {
            mRealm.where(realmObject.javaClass)
                .equalTo(field, value)?.findFirstAsync()?.also { mObjectByIdResult = it }?.let {
                    it.addChangeListener { changeObject: RealmObject?, _: ObjectChangeSet? ->
                        dbObjectLoadListener.onDBObjectLoaded(changeObject as RealmModel)
                    }
                }
        } catch (e: Exception) {
            Timber.d("getObjectByClassAsync Exception ${e.message}")
        }
    }

    /**
     * Every row of the class as live managed results, or null if the query throws.
     */
    @Suppress("UNCHECKED_CAST")
    fun getObjectListByClass(mClass: RealmObject): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val list = mRealm.where(mClass.javaClass).findAll()
            if (list is RealmResults<*>) {
                results = list as RealmResults<RealmObject>
            }
        } catch (e: Exception) {
            Timber.d("getObjectListByClass Exception ${e.message}")
        }
        return results
    }

    /**
     * With feeds enabled, every HomeNewsFeedItem is returned; with them disabled, only items
     * flagged isSocialFeed or isWeatherFeedItem remain. mClass only supplies the class.
     * getHomeFeedCache applies the same rule without mClass and without catching exceptions.
     */
    fun getHomePageCarouselFeedCache(
        mClass: HomeNewsFeedItem,
        isHomeFeedsEnable: Boolean = true
    ): RealmResults<HomeNewsFeedItem>? {
        var results: RealmResults<HomeNewsFeedItem>? = null
        try {
           results = if (isHomeFeedsEnable) {
                mRealm.where(mClass.javaClass).findAll()
            } else {
                mRealm.where(mClass.javaClass).equalTo("isSocialFeed", true).or()
                    .equalTo("isWeatherFeedItem", true).findAll()
            }

        } catch (e: Exception) {
            Timber.d("getObjectListByClass Exception ${e.message}")
        }
        return results

    }

    /**
     * Queues copyToRealmOrUpdate in a background transaction and returns at once. onDBDataSaved
     * runs after the commit, on the calling thread's looper, and is skipped when the write fails;
     * the failure is logged through the error callback. A null object does nothing.
     */
    fun saveObjectToDBAsync(realmObject: RealmObject?, dbDataLoadedListener: OnDBDataLoadedListener? = null) {
        if (realmObject != null)
            try {
                mRealm.executeTransactionAsync({ realm: Realm ->
                    realm.copyToRealmOrUpdate(
                        realmObject
                    )
                }, {
                    dbDataLoadedListener?.onDBDataSaved()
                },
                    Realm.Transaction.OnError { error -> Timber.e(error) }
                )
            } catch (e: Exception) {
                Timber.d("saveObjectToDBAsync Exception ${e.message}")
            }
    }

    /**
     * Saves usersData and propertyData in two separate background transactions, each with its own
     * success callback, so neither callback waits for the other. A part that is null or fails
     * produces no callback; for example, a response with only propertyData triggers
     * onPropertyDBDataSaved alone.
     */
    fun saveHomeCheckResponseToDBAsync(
        homeCheckResponse: HomeCheckResponse,
        dbDataLoadedListener: OnDBDataLoadedListener? = null
    ) {
        try {
            homeCheckResponse.usersData?.let {
                mRealm.executeTransactionAsync({ realm: Realm ->
                    realm.copyToRealmOrUpdate(it)
                },{
                    dbDataLoadedListener?.onUserDBDataSaved(homeCheckResponse)
                }, Realm.Transaction.OnError { error -> Timber.e(error) })
            }

            homeCheckResponse.propertyData?.let {
                mRealm.executeTransactionAsync({ realm: Realm ->
                    realm.copyToRealmOrUpdate(it)
                },{
                    dbDataLoadedListener?.onPropertyDBDataSaved(homeCheckResponse)
                }, Realm.Transaction.OnError { error -> Timber.e(error) })
            }
        } catch (e: Exception) {
            Timber.d("saveHomeCheckResponseToDBAsync Exception ${e.message}")
        }
    }

    /**
     * Queues the upsert and returns at once. The success callback is empty, so the caller is not
     * told when the write lands, and failures go to the log.
     */
    fun updateObjectToDBAsync(mObject: RealmObject) {
        try {
            mRealm.executeTransactionAsync({ realm: Realm ->
                realm.copyToRealmOrUpdate(
                    mObject
                )
            },
                Realm.Transaction.OnSuccess { },
                Realm.Transaction.OnError { error -> Timber.e(error) }
            )
        } catch (e: Exception) {
            Timber.d("updateObjectToDBAsync Exception ${e.message}")
        }
    }

    /**
     * insertOrUpdate writes the whole collection in one background transaction without returning
     * managed copies. Because of the unchecked cast, every element must be a Realm model for the
     * write to succeed. A null list is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateArrayToDBAsync(list: ArrayList<*>?) {
        if (list != null)
            try {
                mRealm.executeTransactionAsync({ realm: Realm ->
                    realm.insertOrUpdate(
                        list as Collection<RealmModel>
                    )
                },
                    Realm.Transaction.OnSuccess { },
                    Realm.Transaction.OnError { error -> Timber.e(error) })
            } catch (realmException: RealmException) {
                Timber.d("updateArrayToDBAsync realmException ${realmException.message}")
            } catch (e: Exception) {
                Timber.d("updateArrayToDBAsync Exception ${e.message}")
            }
    }

    /**
     * Upserts the list in one background transaction. Errors are logged, and nothing is reported
     * on success.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateArrayToDBAsync(
        fieldName: String,
        fieldValue: String,
        list: ArrayList<*>?
    ) {
        if (list != null)
            try {
                mRealm.executeTransactionAsync({ realm: Realm ->
                    realm.insertOrUpdate(
                        list as Collection<RealmModel>
                    )
                },
                    Realm.Transaction.OnError { error -> Timber.e(error) })
            } catch (realmException: RealmException) {
                Timber.d("updateArrayToDBAsync realmException ${realmException.message}")
            } catch (e: Exception) {
                Timber.d("updateArrayToDBAsync Exception ${e.message}")
            }
    }

    /**
     * Upserts in one background transaction and calls onDBDataSaved after the commit. The catch
     * blocks only see errors raised while the transaction is being queued; errors inside the
     * transaction go to the error callback.
     */
    @Suppress("UNCHECKED_CAST")
    fun saveArrayToDBAsync(list: ArrayList<*>?, dbDataLoadedListener: OnDBDataLoadedListener? = null) {
        if (list != null)
            try {
                mRealm.executeTransactionAsync({ realm: Realm -> realm.insertOrUpdate(list as Collection<RealmModel>) },{
                    dbDataLoadedListener?.onDBDataSaved()
                },
                    Realm.Transaction.OnError { error -> Timber.e(error) })
            } catch (realmException: RealmException) {
                Timber.d("saveArrayToDBAsync realmException ${realmException.message}")
            } catch (e: Exception) {
                Timber.d("saveArrayToDBAsync Exception ${e.message}")
            }
    }

    /**
     * Splits the incoming contacts by their flags. Those deleted or inactive are removed one by
     * one with removeObjectById; those both not deleted and active are upserted together in the
     * background. A contact whose isDeleted or status is null falls in neither group, so its
     * stored row is left as it was. For example, isDeleted = null with status = true is neither
     * removed nor saved.
     */
    fun saveUsersArrayToDBAsync(
        list: ArrayList<UserContact>?,
        dbDataLoadedListener: OnDBDataLoadedListener? = null
    ) {
        if (list != null) {
            val usersBlockedDeactivatedList =
                list.filter { it.isDeleted == true || it.status == false } as ArrayList<UserContact>
            // These removals run synchronously, so they are finished before the save below is
            // queued.
            for (user in usersBlockedDeactivatedList)
                removeObjectById(user.id, UserContact())
        }

        if (list != null) {
            val updatedList = list.filter { it.isDeleted == false && it.status == true } as ArrayList<UserContact>
            saveArrayToDBAsync(updatedList, dbDataLoadedListener)
        }
    }

    /**
     * Same split as saveUsersArrayToDBAsync, applied to work-order staff contacts.
     */
    fun saveWoStaffUsersToDBAsync(
        list: ArrayList<WOStaffUserContact>?,
        dbDataLoadedListener: OnDBDataLoadedListener? = null
    ) {
        if (list != null) {
            val usersBlockedDeactivatedList =
                list.filter { it.isDeleted == true || it.status == false } as ArrayList<WOStaffUserContact>
            for (user in usersBlockedDeactivatedList)
                removeObjectById(user.id, WOStaffUserContact())
        }

        if (list != null) {
            val updatedList = list.filter { it.isDeleted == false && it.status == true } as ArrayList<WOStaffUserContact>
            saveArrayToDBAsync(updatedList, dbDataLoadedListener)
        }
    }

    /**
     * Synchronous counterpart of saveArrayToDBAsync: the upsert has finished when the call
     * returns, and no callback is made.
     */
    @Suppress("UNCHECKED_CAST")
    fun saveArrayToDB(list: ArrayList<*>?) {
        if (list != null)
            try {
                mRealm.executeTransaction { realm: Realm ->
                    realm.insertOrUpdate(list as Collection<RealmModel>)
                }
            } catch (e: Exception) {
                Timber.d("saveArrayToDB Exception ${e.message}")
            }
    }

    /**
     * Decides whether the moment now falls in a do-not-disturb period, using the DoNotDisturbModel
     * stored for dataManager.userId. Type 0 is true while model.date is still in the future. Type
     * 1 parses the stored start and end times with the app's time pattern and locale, moves them
     * onto today's date, and checks the current time against them. No model, any other type, or
     * any parse error gives false.
     */
    fun isDisturbTime(
        context: Context,
        dataManager: DataManager
    ): Boolean {
        val doNotDisturbModel =
            getObjectByField(
                "userId",
                dataManager.userId,
                DoNotDisturbModel()
            )
        val model = doNotDisturbModel as? DoNotDisturbModel
        try {
            // A missing model makes model?.type null, which falls to the else branch and returns
            // false. In branches 0 and 1, model is therefore non-null.
            return when (model?.type) {
                0 -> {
                    val localModel = model
                    // Example: a date one hour from now returns true; one a minute ago returns
                    // false.
                    localModel.date.time > System.currentTimeMillis()
                }
                1 -> {
                    val date = Calendar.getInstance().time
                    // Both times are parsed with the pattern from
                    // TimeUtil.getTimePostfix(context), so the stored strings must match it. A
                    // mismatch throws ParseException, which the catch below absorbs, and the
                    // method returns false.
                    DateUtils.checkDateInRange(date,
                        DateUtils.setTimeToTodayDate(
                            SimpleDateFormat(
                                TimeUtil.getTimePostfix(
                                    context
                                ), LocaleHelper.getAppLocale()
                            ).parse(model.startTime)
                        ),
                        DateUtils.setTimeToTodayDate(
                            SimpleDateFormat(
                                TimeUtil.getTimePostfix(
                                    context
                                ), LocaleHelper.getAppLocale()
                            ).parse(model.endTime)
                        ))
                }
                else -> {
                    false
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Wipes every object of every model class in this Realm in one synchronous transaction,
     * leaving the schema in place.
     */
    fun removeBaseInfoAboutUserSession() {
        try {
            mRealm.executeTransaction { realm: Realm ->
                realm.deleteAll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
            Timber.d("removeBaseInfoAboutUserSession Exception $Unit")
        }
    }

    /**
     * Returns up to limit rows whose field equals value, sorted by createdMs, newest first by
     * default. For example, 25 matching rows with the default limit of 10 yield the 10 with the
     * largest createdMs. The class needs a createdMs field for the query to run, and any exception
     * is swallowed, leaving null.
     */
    @Suppress("UNCHECKED_CAST")
    fun getObjectListByClassForCacheList(
        mClass: RealmObject,
        field: String,
        value: String,
        limit: Long = 10,
        sort: Sort = Sort.DESCENDING
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val list = mRealm.where(mClass.javaClass).equalTo(
                field,
                value
            ).sort("createdMs", sort)
                .limit(limit)
                .findAll()
            if (list is RealmResults<*>) {
                results = list as RealmResults<RealmObject>
            }
        } catch (e: Exception) {
        }
        return results
    }

    /**
     * Adds a Boolean equality on field2 and always sorts newest first; this overload offers no
     * choice of sort order.
     */
    @Suppress("UNCHECKED_CAST")
    fun getObjectListByClassForCacheList(
        mClass: RealmObject,
        field: String,
        value: String,
        field2: String,
        value2: Boolean,
        limit: Long = 10
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val list = mRealm.where(mClass.javaClass).equalTo(
                field,
                value
            ).equalTo(field2, value2).sort("createdMs", Sort.DESCENDING)
                .limit(limit)
                .findAll()
            if (list is RealmResults<*>) {
                results = list as RealmResults<RealmObject>
            }
        } catch (e: Exception) {
        }
        return results
    }

    /**
     * The newest limit rows of the whole class by createdMs. Failures are logged rather than
     * swallowed.
     */
    @Suppress("UNCHECKED_CAST")
    fun getObjectListByClassForCacheList(
        mClass: RealmObject,
        limit: Long = 10
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val list = mRealm.where(mClass.javaClass).sort("createdMs", Sort.DESCENDING)
                .limit(limit)
                .findAll()
            if (list is RealmResults<*>) {
                results = list as RealmResults<RealmObject>
            }
        } catch (e: Exception) {
            Timber.d("getObjectListByClassForCacheList Exception ${e.message}")
        }
        return results
    }

    /**
     * Takes the first limit rows in Realm's own order with no sort, so which rows come back is not
     * tied to createdMs.
     */
    @Suppress("UNCHECKED_CAST")
    fun getObjectListByClassForCacheListWithoutSort(
        mClass: RealmObject,
        limit: Long = 10
    ): RealmResults<RealmObject>? {
        var results: RealmResults<RealmObject>? = null
        try {
            val list = mRealm.where(mClass.javaClass)
                .limit(limit)
                .findAll()
            if (list is RealmResults<*>) {
                results = list as RealmResults<RealmObject>
            }
        } catch (e: Exception) {
            Timber.d("getObjectListByClassForCacheListWithoutSort Exception ${e.message}")
        }
        return results
    }

    /**
     * Copy-out lookup on a named id field. It behaves like the three-argument getObjectById, with
     * the arguments in a different order.
     */
    fun getObjectById(id: String?, idName: String, mClass: RealmObject): RealmObject? {
        var obj: RealmObject? = null
        try {
            val dbObj = mRealm.where(mClass.javaClass).equalTo(idName, id)
                .findFirst()
            if (dbObj != null) {
                obj = mRealm.copyFromRealm(dbObj)
            }
        } catch (e: Exception) {
            Timber.d("getObjectById Exception ${e.message}")
        }
        return obj
    }

    /**
     * findFirst yields null on an empty table, and the cast to the non-null HomePageResponse then
     * throws. The catch turns that into null, as it does for any query failure.
     */
    fun getPropertyData(): HomePageResponse? {
        return try {
            mRealm.where(HomePageResponse::class.java).findFirst() as HomePageResponse
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same empty-table handling as getPropertyData: no stored row or a failed query gives null.
     */
    fun getWeatherAPIResponse(): WeatherAPIResponse? {
        return try {
            mRealm.where(WeatherAPIResponse::class.java).findFirst() as WeatherAPIResponse
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Background upsert of a single object with no notice to the caller. Errors are logged, as in
     * updateObjectToDBAsync.
     */
    fun updateFeaturedEventDBAsync(mObject: RealmObject) {
        try {
            mRealm.executeTransactionAsync({ realm: Realm ->
                realm.copyToRealmOrUpdate(
                    mObject
                )
            }, Realm.Transaction.OnSuccess { },
                Realm.Transaction.OnError { error -> Timber.e(error) })
        } catch (e: Exception) {
            Timber.d("updateFeaturedEventDBAsync Exception ${e.message}")
        }
    }

    /**
     * Background upsert of the list, with errors logged and nothing reported on success. A null
     * list is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateArrayListDBAsync(list: ArrayList<*>?) {
        if (list != null)
            try {
                mRealm.executeTransactionAsync({ realm: Realm ->
                    realm.insertOrUpdate(
                        list as Collection<RealmModel>
                    )
                },
                    Realm.Transaction.OnError { error -> Timber.e(error) })
            } catch (realmException: RealmException) {
                Timber.d("updateArrayListDBAsync realmException ${realmException.message}")
            } catch (e: Exception) {
                Timber.d("updateArrayListDBAsync Exception ${e.message}")
            }
    }

    /**
     * Units with status false are removed one at a time and units with status true are upserted in
     * the background. A null status leaves the stored unit untouched.
     */
    fun saveUnitListToDBAsync(list: ArrayList<UnitModel>?, dbDataLoadedListener: OnDBDataLoadedListener? = null) {
        if (list != null) {
            val usersBlockedDeactivatedList =
                list.filter { it.status == false } as ArrayList<UnitModel>
            for (user in usersBlockedDeactivatedList)
                removeObjectById(user.id, UnitModel())
        }

        if (list != null) {
            val updatedList = list.filter { it.status == true } as ArrayList<UnitModel>
            saveArrayToDBAsync(updatedList, dbDataLoadedListener)
        }
    }

    /**
     * Upserts the list in one background transaction, as updateArrayListDBAsync(list) does, and
     * logs errors.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateArrayListDBAsync(
        fieldName: String,
        fieldValue: Int?,
        realmObject: RealmObject,
        list: ArrayList<*>?
    ) {
        if (list != null)
            try {
                mRealm.executeTransactionAsync({ realm: Realm ->
                    realm.insertOrUpdate(
                        list as Collection<RealmModel>
                    )
                },
                    Realm.Transaction.OnError { error -> Timber.e(error) })
            } catch (realmException: RealmException) {
                Timber.d("updateArrayListDBAsync realmException ${realmException.message}")
            } catch (e: Exception) {
                Timber.d("updateArrayListDBAsync Exception ${e.message}")
            }
    }

    /**
     * Same background upsert and error logging as the other updateArrayListDBAsync overloads.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateArrayListDBAsync(
        fieldName: String,
        fieldValue: Boolean?,
        realmObject: RealmObject,
        list: ArrayList<*>?
    ) {
        if (list != null)
            try {
                mRealm.executeTransactionAsync({ realm: Realm ->
                    realm.insertOrUpdate(
                        list as Collection<RealmModel>
                    )
                },
                    Realm.Transaction.OnError { error -> Timber.e(error) })
            } catch (realmException: RealmException) {
                Timber.d("updateArrayListDBAsync realmException ${realmException.message}")
            } catch (e: Exception) {
                Timber.d("updateArrayListDBAsync Exception ${e.message}")
            }
    }

    /**
     * Upserts the list in one background transaction. Errors are logged and a null list is
     * ignored.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateAmenitiesDBAsync(list: ArrayList<*>?) {
        if (list != null)
            try {
                mRealm.executeTransactionAsync({ realm: Realm ->
                    realm.insertOrUpdate(
                        list as Collection<RealmModel>
                    )
                },
                    Realm.Transaction.OnError { error -> Timber.e(error) }
                )
            } catch (realmException: RealmException) {
                Timber.d("updateAmenitiesDBAsync realmException ${realmException.message}")
            } catch (e: Exception) {
                Timber.d("updateAmenitiesDBAsync Exception ${e.message}")
            }
    }

    /**
     * Same background upsert as updateAmenitiesDBAsync, with its own log messages.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateCategoryAmenitiesDBAsync(categoryId: String?, list: ArrayList<*>?) {
        if (list != null)
            try {
                mRealm.executeTransactionAsync({ realm: Realm ->
                    realm.insertOrUpdate(
                        list as Collection<RealmModel>
                    )
                },
                    Realm.Transaction.OnError { error -> Timber.e(error) })
            } catch (realmException: RealmException) {
                Timber.d("updateCategoryAmenitiesDBAsync realmException ${realmException.message}")
            } catch (e: Exception) {
                Timber.d("updateCategoryAmenitiesDBAsync Exception ${e.message}")
            }
    }

    /**
     * Reified, so T::class.java names the table at compile time. Deletes every T row whose id
     * equals fieldValue in a synchronous transaction.
     */
    inline fun <reified T : RealmObject> deleteCache(fieldValue: String?) {
        try {
            mRealm.executeTransaction { realm: Realm ->
                realm.where(T::class.java).equalTo("id", fieldValue).findAll().deleteAllFromRealm()
            }
        } catch (e: Exception) {
            Timber.d("Exception deleteCache ${e.message}")
        }

    }
    /**
     * Unmanaged copy of the first stored T, or null when none exists or the query fails.
     */
    inline fun <reified T : RealmObject> getObjectByClass(): T? {
        var t: T? = null
        try {
            val cachedObject = mRealm.where(T::class.java).findFirst()
            if (cachedObject != null) {
                t = mRealm.copyFromRealm(cachedObject)
            }

        } catch (e: Exception) {
            Timber.d("getObjectByClass Exception ${e.message}")
        }
        return t
    }


    /**
     * Loads every T in the background and keeps the results in mCacheArrayResults. Each load or
     * change gives the listener a new unmanaged list, and no empty-insert transaction follows.
     */
    inline fun <reified T : RealmObject> getCacheArrayList(dbCacheLoadListener: OnDbCacheLoadListener<T>) {
        try {
            mRealm.where(T::class.java)
                ?.findAllAsync()
                ?.also { mCacheArrayResults = it }
                ?.addChangeListener { results: RealmResults<T> ->
                    if (results.isLoaded) {
                        dbCacheLoadListener.onCacheLoad(mRealm.copyFromRealm(results))
                    }
                }
        } catch (e: Exception) {
            Timber.d("getCacheArrayList Exception ${e.message}")
        }
    }

    /**
     * Stores its pending results in a separate field, mDataListResults, so a later
     * getCacheArrayList call does not replace them.
     */
    inline fun <reified T : RealmObject> getDataList(dbDataLoadedListener: OnCacheLoadListener<T>) {
        try {
            mRealm.where(T::class.java)
                ?.findAllAsync()
                ?.also { mDataListResults = it }
                ?.addChangeListener { results: RealmResults<T> ->
                    if (results.isLoaded) {
                        // filterIsInstance keeps the managed objects themselves, so the listener
                        // gets live rows bound to the Realm's thread. The list is delivered only
                        // when every element passed the type check and the results are still
                        // valid; otherwise that notification is dropped.
                        val realmList = results.filterIsInstance<T>()
                        val list =
                            if (realmList.size == results.size) realmList else null
                        if (list != null && results.isValid) {
                            dbDataLoadedListener.onResponse(list)
                        }
                    }
                    mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                        realm.insert(
                            ArrayList()
                        )
                    })
                }
        } catch (e: Exception) {
            Timber.d("getDataList Exception ${e.message}")
        }
    }

    inline fun <reified T : RealmObject> getDataListByParameter(
        fieldName: String,
        ids: ArrayList<String>?,
        dbDataLoadedListener: OnCacheLoadListener<T>
    ) {
        try {
            val query =
                mRealm.where(T::class.java)
            // A null ids list adds no condition, so every row of T matches. With one id the
            // condition is a plain equality. With more, each later id goes in through or().equalTo(),
            // for example ids ["a","b"] gives equalTo(a).or().equalTo(b).
            if (ids != null) {
                for ((index, str) in ids.withIndex()) {
                    if (index > 0) {
                        query?.or()?.equalTo(
                            fieldName,
                            str
                        )
                    } else {
                        query?.equalTo(
                            fieldName,
                            str
                        )
                    }
                }
            }
            // These results are not kept in any field, unlike those of getDataList.
            query?.findAllAsync()?.addChangeListener { results: RealmResults<T> ->
                if (results.isLoaded) {
                    results.filterIsInstance<T>().let {
                        val list = if (it.size == results.size) it else null
                        if (list != null && results.isValid) {
                            dbDataLoadedListener.onResponse(list)
                        }
                    }
                }
                mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                    realm.insert(
                        ArrayList()
                    )
                })
            }
        } catch (e: Exception) {
            Timber.d("getDataListByParameter Exception ${e.message}")
        }
    }

    /**
     * Applies one Boolean equality, then the same delivery rule as getDataList: managed rows are
     * passed only when all of them are T and the results are valid.
     */
    inline fun <reified T : RealmObject> getDataListByParameter(
        fieldName: String,
        fieldValue: Boolean,
        dbDataLoadedListener: OnCacheLoadListener<T>
    ) {
        try {
            val query =
                mRealm.where(T::class.java)
            query?.equalTo(fieldName, fieldValue)
            query?.findAllAsync()?.addChangeListener { results: RealmResults<T> ->
                if (results.isLoaded) {
                    results.filterIsInstance<T>().let {
                        val list = if (it.size == results.size) it else null
                        if (list != null && results.isValid) {
                            dbDataLoadedListener.onResponse(list)
                        }
                    }
                }
                mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                    realm.insert(
                        ArrayList()
                    )
                })
            }
        } catch (e: Exception) {
            Timber.d("getDataListByParameter Exception ${e.message}")
        }
    }

    /**
     * There is no try block here, so a query failure reaches the caller. The returned results are
     * live and managed.
     */
    fun getHomeFeedCache( isHomeFeedsEnable: Boolean = true): RealmResults<HomeNewsFeedItem> {
        val results =
            if (isHomeFeedsEnable) {
                mRealm.where(HomeNewsFeedItem::class.java).findAll()
            } else {
                mRealm.where(HomeNewsFeedItem::class.java).equalTo("isSocialFeed", true).or()
                    .equalTo("isWeatherFeedItem", true).findAll()
            }

        return results
    }

    /**
     * The list is copied into a new ArrayList before the background transaction is queued, so
     * adding or removing items in the caller's list afterwards does not change what is written.
     * The SchlageDevice objects themselves are shared, not copied.
     */
    fun updateSchlageDoors(fieldName: String, secondaryField: String, list: ArrayList<SchlageDevice>?) {
        if (list != null) {
            val listCopy: ArrayList<SchlageDevice> = ArrayList()
            listCopy.addAll(list)
            try {
                mRealm.executeTransactionAsync({ realm: Realm ->
                    realm.insertOrUpdate(
                        listCopy
                    )
                },
                    Realm.Transaction.OnError { error -> Timber.e(error) })
            } catch (realmException: RealmException) {
                Timber.d("updateSchlageDoors realmException ${realmException.message}")
            } catch (e: Exception) {
                Timber.d("updateSchlageDoors Exception ${e.message}")
            }
        }
    }
}
