package com.garlero.riseliving.models.resident.common

/* Answer to rating a service; the caller only checks that one came */
class AddRaitingResponse
