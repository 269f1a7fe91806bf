package com.garlero.riseliving.models.resident.doorAccess

/* A beacon in range, passed on by the beacon scan; no present caller reads its members */
class ActiveBeacon
