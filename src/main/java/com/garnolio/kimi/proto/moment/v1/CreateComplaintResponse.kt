/*
 * Describes an empty response: its only property is transient, so it encodes with no fields;
 * newBuilder copies it into a mutable Builder, and build makes a new instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class CreateComplaintResponse(
  // Placeholder for an empty message; never serialized.
  @Transient private val stub: Int = 0,
) {
  fun newBuilder() = Builder(this)

  class Builder(complaintResponse: CreateComplaintResponse = CreateComplaintResponse()) {
    var stub: Int = complaintResponse.stub
    fun build() = CreateComplaintResponse(stub)
  }
}
