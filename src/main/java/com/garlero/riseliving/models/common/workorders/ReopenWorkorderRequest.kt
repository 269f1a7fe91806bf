package com.garlero.riseliving.models.common.workorders

/**
 * Provided by AppComponent; the start and reopen calls send no body, so it carries no fields.
 */
class ReopenWorkorderRequest
