package com.garlero.riseliving.ui.staff.activityNewsDetails

/**
 * An attached document in a documents list. extension ("pdf", "csv", "xlsx", "docx", "doc")
 * picks the icon.
 */
class Document(
    var id: String?,
    var title: String?,
    var url: String?,
    var isDownloaded: Boolean,
    var extension: String?,
)
