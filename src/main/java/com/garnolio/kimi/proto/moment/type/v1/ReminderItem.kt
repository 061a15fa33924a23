package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * No caller reads a field of this message yet, so it carries none; unknown JSON keys are ignored.
 * A data class needs at least one constructor parameter; stub fills it and is never serialized.
 */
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
