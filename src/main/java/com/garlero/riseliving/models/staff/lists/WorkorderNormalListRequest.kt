/*
 * Declares a request type without fields; Gson writes it as an empty object.
 */
package com.garlero.riseliving.models.staff.lists

class WorkorderNormalListRequest
