/*
 * Has no fields, so as a body it serializes to an empty object.
 */
package com.garlero.riseliving.models.staff.reservations

class AmenityDetailsRequest
