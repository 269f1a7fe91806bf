package com.garlero.riseliving.ui.resident.rent.payment

import com.garlero.riseliving.models.resident.payments.ChargeForUnitItem

/**
 * A titled group of the unit's charges on the payment screen.
 */
class ChargeGroupItem(
    var name: String? = null,
    var list: ArrayList<ChargeForUnitItem> = ArrayList(),
)
