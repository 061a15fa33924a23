/*
 * Holds a request for listing reminders that carries no data: its single field is private and
 * transient, so it serializes as an empty object and the builder only copies it.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ListRemindersRequest(
  @Transient private val stub: Int = 0,
) {
  fun newBuilder() = Builder(this)

  class Builder(request: ListRemindersRequest = ListRemindersRequest()) {
    var stub = request.stub
    fun build() = ListRemindersRequest(stub = stub)
  }
}
