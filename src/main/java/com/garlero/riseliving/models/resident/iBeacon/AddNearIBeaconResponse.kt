package com.garlero.riseliving.models.resident.iBeacon

/* Answer to reporting a beacon in range; the caller only tells success from failure */
class AddNearIBeaconResponse
