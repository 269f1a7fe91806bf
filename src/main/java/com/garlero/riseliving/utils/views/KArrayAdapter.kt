package com.garlero.riseliving.utils.views

import android.content.Context
import android.widget.ArrayAdapter

/**
 * ArrayAdapter over a Kotlin list, showing each item's text in the given row layout.
 */
open class KArrayAdapter<T>(context: Context, layoutId: Int, data: List<T>) :
    ArrayAdapter<T>(context, layoutId, data)
