/*
 * Builds the URL of a GET request by appending query pairs to a base string that the constructor
 * receives. A caller creates the helper with a base path, usually one of the companion API
 * constants that end in '?'. It then calls setParam or the preset methods, each of which appends
 * to the same url, and reads url at the end. Calls add pairs in the order they are made, and
 * repeating a key adds another entry rather than replacing the first one.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderList

/**
 * This class will resolve the query parameter of a get request
 */
class RequestHelper(url: String) {

    /**
     * This holds the whole request built so far. It starts as the constructor argument and only
     * this class's setParam calls change it.
     */
    var url = url
        private set

    /**
     * A null value adds nothing. Otherwise '&' goes in first unless the url ends with '?'. The key
     * and value are then appended as they stand, with no encoding. Example: "/api/users?" with
     * ("page", 2) becomes "/api/users?page=2", and then ("per_page", 1000) gives
     * "/api/users?page=2&per_page=1000". The url must be non-empty, because last() throws on an
     * empty string.
     */
    fun setParam(key: String, value: String?) {
        value?.let {
            if (this.url.last() != '?') this.url += "&"
            this.url += "$key=$it"
        }
    }

    /**
     * This works the same as the String overload, and the Int is written in decimal.
     */
    fun setParam(key: String, value: Int?) {
        value?.let {
            if (this.url.last() != '?') this.url += "&"
            this.url += "$key=$it"
        }
    }

    /**
     * This works the same as the String overload, and the Boolean is written as "true" or "false".
     */
    fun setParam(key: String, value: Boolean?) {
        value?.let {
            if (this.url.last() != '?') this.url += "&"
            this.url += "$key=$it"
        }
    }

    /**
     * Each SELECT_FIELD call adds its own "select_fields%5B%5D=" entry, so five fields become five
     * array entries. With the default page 1, the pairs start
     * "filters%5Bis_deleted%5D=false&filters%5Bstatus%5D=true&per_page=1000&page=1".
     */
    fun setUserContactListQueryParams(page: Int = 1) {
        setParam(QUERY_IS_DELETED, false)
        setParam(QUERY_STATUS, true)
        setParam(QUERY_PER_PAGE, QUERY_LIMIT_COUNT)
        setParam(QUERY_PAGE, page)
        setParam(SORT_ORDER, "asc")
        setParam(SORT_FIELD, "firstname")
        setParam(SELECT_FIELD, "firstname")
        setParam(SELECT_FIELD, "lastname")
        setParam(SELECT_FIELD, "is_deleted")
        setParam(SELECT_FIELD, "status")
        setParam(SELECT_FIELD, FIELD_PROPERTY_ID)
    }

    /**
     * This adds the same pairs as setUserContactListQueryParams except page, so no page number is
     * sent.
     */
    fun setUserPMListQueryParams(page: Int = 1) {
        setParam(QUERY_IS_DELETED, false)
        setParam(QUERY_STATUS, true)
        setParam(QUERY_PER_PAGE, QUERY_LIMIT_COUNT)
        setParam(SORT_ORDER, "asc")
        setParam(SORT_FIELD, "firstname")
        setParam(SELECT_FIELD, "firstname")
        setParam(SELECT_FIELD, "lastname")
        setParam(SELECT_FIELD, "is_deleted")
        setParam(SELECT_FIELD, "status")
        setParam(SELECT_FIELD, FIELD_PROPERTY_ID)
    }

    /**
     * This appends six more select_fields entries after any already present.
     */
    fun setSelectFieldForUserContactList() {
        setParam(SELECT_FIELD,
            "available_for_group_chat"); setParam(SELECT_FIELD,
            "available_for_chat"); setParam(SELECT_FIELD,
            "profile_img"); setParam(SELECT_FIELD,
            "email"); setParam(SELECT_FIELD,
            "phone_no"); setParam(SELECT_FIELD, "user_type_id")
    }

    /**
     * This adds a user_type_id filter of 3, one more selected field and one populated field.
     */
    fun setStaffContactListParams() {
        setParam(QUERY_USER_TYPE_ID, 3)
        setParam(SELECT_FIELD, "associated_properties")
        setParam(POPULATE_FIELD, "staff_roles")
    }

    /**
     * This adds a user_type_id filter of 2 and populates staff_roles.
     */
    fun setPMContactListParams() {
        setParam(QUERY_USER_TYPE_ID, 2)
        setParam(POPULATE_FIELD, "staff_roles")
    }

    /**
     * This adds a user_type_id filter of 4 and an is_default=false filter. It also adds two
     * populated fields and two more selected fields.
     */
    fun setResidentContactListParams() {
        setParam(QUERY_USER_TYPE_ID, 4)
        setParam(QUERY_IS_DEFAULT, false)
        setParam(POPULATE_FIELD, "unit")
        setParam(POPULATE_FIELD, "resident_role")
        setParam(SELECT_FIELD, FIELD_PROPERTY_ID)
        setParam(SELECT_FIELD, "units_id")
    }

    /**
     * The two service category filters use an array-style key, so both ids are sent as separate
     * entries in the order shown.
     */
    fun setWorkOrderStaffContactListParams() {
        setParam(QUERY_USER_TYPE_ID, 3)
        setParam(SELECT_FIELD, "associated_properties")
        setParam(QUERY_USERS_SERVICE_CATEGORY_ID, "5629c4a03949c780667d5c5d")
        setParam(QUERY_USERS_SERVICE_CATEGORY_ID, "58294041dead7337120f5d9b")
        setParam(POPULATE_FIELD, "")
    }

    /**
     * Most keys here are already percent-encoded ("%5B" is '[' and "%5D" is ']'), because setParam
     * appends them without encoding. The endpoint paths end in '?' so that the first setParam call
     * adds no '&'.
     */
    companion object {
        const val API_USERS = "/api/users?"

        const val API_WORK_ORDERS = "/api/workorders?"
        const val API_TASKS = "/api/tasks?"

        const val API_ASSIGNMENT_GROUPS = "/api/users/assignment-groups?"

        const val QUERY_SELECTED_FIELD = "filters%5Bselected_fields%5D%5B%5D"

        const val QUERY_IS_DELETED = "filters%5Bis_deleted%5D"

        // key param for get additional package
        const val API_ADDITIONAL_PACKAGE = "api/packages?"


        const val QUERY_TIMESTAMP = "filters%5Btimestamp%5D%5B%5D"
        /**
         * Unlike most keys here, this one keeps raw brackets rather than percent-encoded ones.
         */
        const val QUERY_EXCLUDE_NOTIFY_ID = "filters[notify_id][]"
        const val QUERY_CREATED_BY = "filters%5Busers_id%5D%5B%5D"
        const val QUERY_ASSIGNED_TO = "filters%5Bassigned_to%5D"

        const val QUERY_STATUS = "filters%5Bstatus%5D"
        const val QUERY_START_DATE = "filters%5Bstartdate%5D"
        const val QUERY_END_DATE = "filters%5Benddate%5D"
        const val QUERY_PRIORITY = "filters%5Bpriority%5D%5B%5D"

        const val QUERY_SERVICE_CATEGORY_ID = "filters%5Bservices_category_id%5D"

        const val USERS_ID = "users_id"
        const val NAME = "name"
        const val QUERY_PER_PAGE = "per_page"
        const val QUERY_PAGE = "page"
        const val SORT_FIELD = "sort_field"
        const val SORT_ORDER = "sort_order"
        const val SORT_DIRECTION = "sort_direction"
        const val SELECT_FIELD = "select_fields%5B%5D"
        const val POPULATE_FIELD = "populate_fields%5B%5D"
        const val QUERY_IS_DEFAULT = "filters%5Bis_default%5D"

        const val WORK_ORDER_ASSIGNED_USER = "work_orders_assigned_user"
        const val ASSIGN_WORK_ORDER_USER = "assign_work_orders_to"
        const val WORK_ORDER_ASSIGNED_GROUP = "work_orders_assigned_group"
        const val ASSIGN_WORK_ORDER_GROUP = "assign_work_orders_to_group"

        const val QUERY_PROPERTY_ID = "filters%5Bproperty_id%5D%5B%5D"
        const val QUERY_CARRIER = "filters[carrier]"
        const val QUERY_TASK_ID = "filters%5Btask_id%5D%5B%5D"
        const val QUERY_IS_SIGNED = "filters[is_signed]"
        const val QUERY_WORK_ORDER_STATUS = "filters%5Bwork_order_status%5D%5B%5D"
        const val QUERY_USERS_SERVICE_CATEGORY_ID = "filters%5Bservice_category_id%5D%5B%5D"
        const val QUERY_UNIT_ID = "filters%5Bunits_id%5D"
        const val QUERY_ASSIGNED_BY = "filters%5Bassigned_by%5D%5B%5D"
        const val QUERY_UNIT_ID_ARRAY = "filters%5Bunits_id%5D%5B%5D"
        const val QUERY_ASSIGNED_TO_GROUP = "filters%5Bassigned_to_group%5D"
        const val QUERY_ASSIGNED_TO_GROUP_ARRAY = "filters%5Bassigned_to_group%5D%5B%5D"
        const val QUERY_ASSIGNED_TO_ARRAY = "filters%5Bassigned_to%5D%5B%5D"
        const val QUERY_USER_TYPE_ID = "filters%5Buser_type_id%5D%5B%5D"
        const val QUERY_ASSOCIATED_PROPERTIES = "filters%5Bassociated_properties%5D%5B%5D"
        const val QUERY_SERVICE_ID = "filters%5Bservice_id%5D%5B%5D"
        const val QUERY_SERVICE_NUMBER = "filters%5Bservice_number%5D"
        const val QUERY_DATE_FROM = "filters%5Bdate_from%5D%5B%5D"
        const val QUERY_DATE_TO = "filters%5Bdate_to%5D%5B%5D"
        const val QUERY_NOTIFICATIONS_SERVICE_CATEGORY_ID = "services_category_id%5B%5D"
        const val QUERY_STATUS_ARRAY = "filters%5Btask_status%5D%5B%5D"
        const val QUERY_EXCLUDE_PACKAGE_ID = "filters[excludePackageIds][]"
        const val PACKAGE_ROOM_ID = "filters%5Bpackage_room_id%5D%5B%5D"


        const val FIELD_PROPERTY_ID = "property_id"
        const val DATE_FROM = "date_from"
        const val DATE_TO = "date_to"
        const val TIME_FROM = "time_from"
        const val TIME_TO = "time_to"
        const val IS_FULL_DAY = "is_full_day"

        /**
         * Both list presets send this value as per_page.
         */
        const val QUERY_LIMIT_COUNT = 1000
    }
}
