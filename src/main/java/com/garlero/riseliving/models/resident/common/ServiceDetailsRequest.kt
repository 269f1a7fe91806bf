package com.garlero.riseliving.models.resident.common

/* Handed out by the resident component; the details call itself sends only the service id */
class ServiceDetailsRequest
