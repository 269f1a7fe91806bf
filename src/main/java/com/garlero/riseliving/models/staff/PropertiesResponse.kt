/*
 * Receives a result code and a list of properties, each with an id, a name, an integration flag
 * and a sign-up message. All fields are private and nullable and are exposed only through getters,
 * so readers cannot change a parsed reply.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PropertiesResponse {
    @SerializedName("code")
    @Expose
    private var code: Int? = null

    @SerializedName("result")
    @Expose
    private var result: ArrayList<Result>? = null

    fun getCode(): Int? {
        return code
    }

    fun getResult(): ArrayList<Result>? {
        return result
    }

    class Result {
        @SerializedName("_id")
        @Expose
        private var id: String? = null

        @SerializedName("name")
        @Expose
        private var name: String? = null

        @SerializedName("is_user_integrated_property")
        @Expose
        private var isUserIntegratedProperty: Boolean? = null

        @SerializedName("sign_up_integration_custom_message")
        @Expose
        private var signUpIntegrationCustomMessage: String? = null

        fun getId(): String? {
            return id
        }

        fun getName(): String? {
            return name
        }

        /**
         * Returns a nullable Boolean: null means the key was absent, so callers must check for it
         * rather than treat it as false.
         */
        fun isUserIntegratedProperty(): Boolean? {
            return isUserIntegratedProperty
        }

        fun getSignUpIntegrationCustomMessage(): String? {
            return signUpIntegrationCustomMessage
        }
    }
}
