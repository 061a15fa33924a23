/*
 * Holds the reminder items returned by a listing call, with read-only views computed from items on
 * each access and a builder that rebuilds the list from editable per-item builders.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.ReminderItem
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListRemindersResponse(
  @SerialName("items")
  val items: List<ReminderItem> = efficientListOf(),
) {
  val itemsList: List<ReminderItem>
    get() = items

  val itemsCount: Int
    get() = items.size

  fun newBuilder() = Builder(this)

  class Builder(response: ListRemindersResponse = ListRemindersResponse()) {
    // Each item is wrapped in a ReminderItem.Builder, and build() turns each one back into an item
    // in the same order; an empty response builds an empty list.
    var items: List<ReminderItem.Builder> = response.items.map { ReminderItem.Builder(it) }.toMutableList()
    fun build() = ListRemindersResponse(
      items = items.map { it.build() },
    )
  }
}
