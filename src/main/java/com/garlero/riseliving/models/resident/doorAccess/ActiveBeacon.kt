package com.garlero.riseliving.models.resident.doorAccess

import io.realm.RealmObject

/* A beacon in range, stored by the beacon scan and posted at start-up; no present caller reads its members */
open class ActiveBeacon : RealmObject()
