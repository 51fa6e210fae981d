/*
 * Holds an event tag that anyone can read but only Event can set.
 */
package com.quanoza.mini.bus

@SuppressWarnings("WeakerAccess")
class Event {
    var tag: String? = null
        private set

    companion object {

        private const val UPDATE_USER_BIRTHDAY = "update_user_birthday"
    }
}
