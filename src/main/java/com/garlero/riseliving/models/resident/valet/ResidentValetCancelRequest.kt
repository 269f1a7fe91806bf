package com.garlero.riseliving.models.resident.valet

/* Request model handed out by AppComponent; no present caller sets its fields */
class ResidentValetCancelRequest
