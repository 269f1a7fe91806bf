/*
 * Gson model of one assignments page. results maps the JSON array and its nested objects, while
 * assignmentsList and errorMessage are filled on the client. The list screen therefore reads flat
 * rows or an error from one object. JSON keys not named here are ignored, and absent keys leave
 * their fields null.
 */
package com.garlero.riseliving.ui.common.assignments.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of assignments. assignmentsList holds the results flattened for the cache and the list
 * screen; errorMessage is set only on the client when the call fails.
 */
class AssignmentListResponse {

    @SerializedName("results")
    @Expose
    var results: ArrayList<AssignmentResult>? = null

    var assignmentsList: ArrayList<Assignments>? = null

    var errorMessage: String? = null

    class AssignmentResult {

        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("author")
        @Expose
        var author: Author? = null

        @SerializedName("images")
        @Expose
        var images: ArrayList<AssignmentImage>? = null

        @SerializedName("message")
        @Expose
        var message: String? = null

        @SerializedName("expiration_date")
        @Expose
        var expirationDate: String? = null

        @SerializedName("created")
        @Expose
        var created: String? = null

        @SerializedName("assignment_category_id")
        @Expose
        var assignmentCategory: AssignmentCategory? = null

        /**
         * The units_id key holds an object with unit_number, not a plain id.
         * assignment_category_id works the same way and holds an object with name.
         */
        @SerializedName("units_id")
        @Expose
        var units: Units? = null

        /**
         * Name/value pairs; the flat Assignments row has room for only three values, customField1
         * to customField3.
         */
        @SerializedName("assignment_custom_fields")
        @Expose
        var assignmentCustomFields: ArrayList<CustomField>? = null
    }

    class Author {

        @SerializedName("firstname")
        @Expose
        var firstname: String? = null

        @SerializedName("lastname")
        @Expose
        var lastname: String? = null
    }

    class AssignmentImage {

        @SerializedName("url")
        @Expose
        var url: String? = null
    }

    class AssignmentCategory {

        @SerializedName("name")
        @Expose
        var name: String? = null
    }

    class Units {

        @SerializedName("unit_number")
        @Expose
        var unitNumber: String? = null
    }

    class CustomField {

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("value")
        @Expose
        var value: String? = null
    }
}
