/*
 * Declares a request type with no fields, which Gson also writes as an empty object.
 */
package com.garlero.riseliving.models.staff.details

class WorkorderEmergencyDetailsRequest
