/*
 * Has nothing on the wire: the private stub is @Transient and stays at its default 0. Builder
 * copies it and builds a new ReminderItem.
 */
package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ReminderItem(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(reminderItem: ReminderItem = ReminderItem()) {
        var stub: Int = reminderItem.stub

        fun build(): ReminderItem = ReminderItem(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
