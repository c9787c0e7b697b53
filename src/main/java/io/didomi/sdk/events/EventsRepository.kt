/*
 * Empty class with no state; EventModule creates each instance.
 */
package io.didomi.sdk.events

class EventsRepository
