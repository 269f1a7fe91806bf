/*
 * Reports a delete request for a list item by its position.
 */
package com.garlero.riseliving.interfaces

interface OnItemDeleteListener {
    fun onDelete(position: Int)
}
