/*
 * One PublishSubject held in the companion serves the whole process, so callers use
 * EventBus.passEvent and EventBus.getEvents without making an instance.
 */
package com.garlero.riseliving.ui.common.rxBus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide rx bus: passEvent hands an Event to every current subscriber of getEvents(). Events
 * passed while nobody subscribes are not kept.
 */
class EventBus {

    companion object {
        private val publisher = PublishSubject.create<Event>()

        fun passEvent(event: Event) {
            publisher.onNext(event)
        }

        /**
         * Typed as Observable so subscribers see only the receiving side.
         */
        fun getEvents(): Observable<Event> = publisher
    }
}
