package com.garlero.riseliving.models.common

import android.view.View

/**
 * One row of an order detail list. A payment-type row shows the bank or card label for its
 * description; a link row is clickable.
 */
class Detail(
    var title: String? = null,
    var description: String? = null,
    var isPaymentType: Boolean = false,
    var isLink: Boolean = false,
    var onClickListener: View.OnClickListener? = null
)
