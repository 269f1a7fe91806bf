package com.garlero.riseliving.models.resident.managment_news

/* Request model handed out by AppComponent; no present caller sets its fields */
class ResidentNewsRequest
