package com.garlero.riseliving.models.resident.schindler

/* Body of the elevator call; filled by the elevator screen */
class CallElevatorRequest
