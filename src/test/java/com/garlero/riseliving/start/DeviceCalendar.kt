/*
 * Stands in for the device calendar's content provider and keeps the inserted events in memory.
 * insert stores a copy of the values and returns an event uri numbered by the new count. query
 * answers only instance uris. It keeps the events whose time range overlaps the asked range and
 * whose title holds the search text, ignoring case. It returns each match as a row with the asked
 * columns. delete and update change nothing and report zero rows.
 */
package com.garlero.riseliving.start

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract

/**
 * The device's calendar for the start host: holds the events inserted into it (none at first) and
 * answers instance queries (`CalendarContract.Instances.query`: instances/search/<begin>/<end>/<text>)
 * with the events in that time whose title holds the text.
 */
class DeviceCalendar : ContentProvider() {

    /**
     * Held in insertion order; nothing ever removes an entry, so every insert stays visible to
     * later queries.
     */
    private val events = ArrayList<ContentValues>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        // Without a projection, rows carry begin, end and title.
        val columns = projection ?: arrayOf(CalendarContract.Instances.BEGIN, CalendarContract.Instances.END, CalendarContract.Instances.TITLE)
        val cursor = MatrixCursor(columns)
        val path = uri.pathSegments
        if (path.firstOrNull() != "instances") return cursor
        // The first two numeric path segments are begin and end; with fewer than two, this throws.
        // For instances/search/1000/2000/gym, begin is 1000 and end is 2000.
        val (begin, end) = path.filter { it.toLongOrNull() != null }.map { it.toLong() }.let { it[0] to it[1] }
        // For a non-search uri the text is empty, and contains("") matches every title.
        val text = if (path.getOrNull(1) == "search") path.getOrNull(4).orEmpty() else ""
        // Overlap test: the event starts before the range ends and ends after it begins. A missing
        // DTSTART or DTEND counts as 0, so an event from 1500 to 2500 matches the range 1000 to
        // 2000.
        events.filter { (it.getAsLong(CalendarContract.Events.DTSTART) ?: 0) < end && (it.getAsLong(CalendarContract.Events.DTEND) ?: 0) > begin }
            .filter { it.getAsString(CalendarContract.Events.TITLE).orEmpty().contains(text, ignoreCase = true) }
            .forEach { e ->
                cursor.addRow(columns.map { c ->
                    when (c) {
                        // Instance BEGIN and END come from the event's DTSTART and DTEND; any
                        // other column is read from the stored values under the same name.
                        CalendarContract.Instances.BEGIN -> e.getAsLong(CalendarContract.Events.DTSTART)
                        CalendarContract.Instances.END -> e.getAsLong(CalendarContract.Events.DTEND)
                        else -> e.get(c)
                    }
                })
            }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Copied, so later changes to the caller's values don't reach the stored event.
        events.add(ContentValues(values))
        // The id is the new count, so the first event inserted gets id 1.
        return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, events.size.toLong())
    }

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
