/*
 * A serializable request carries one moment id, which defaults to an empty string when missing.
 * newBuilder copies it into a mutable Builder, whose build() returns a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetMomentRequest(
  @SerialName("momentId")
  val momentId: String = "",
) {
  fun newBuilder(): Builder = Builder(this)

  class Builder(request: GetMomentRequest = GetMomentRequest()) {
    var momentId: String = request.momentId

    fun build(): GetMomentRequest = GetMomentRequest(
      momentId = momentId,
    )
  }
}
