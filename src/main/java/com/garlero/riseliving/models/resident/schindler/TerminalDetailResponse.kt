/*
 * Gson-read terminal under "data", with its id, name and a floor name.
 */
package com.garlero.riseliving.models.resident.schindler

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The elevator terminal behind an NFC tag. errorMessage is set only on the client. */
class TerminalDetailResponse {

    @SerializedName("data")
    @Expose
    var terminalData: TerminalData? = null

    var errorMessage: String? = null

    /**
     * Also the entry type of TerminalResponse's list, so one terminal has the same shape in both
     * answers.
     */
    class TerminalData {

        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("floor_name")
        @Expose
        var floorName: String? = null
    }
}
