/*
 * Wraps an optional Moment for serialization; newBuilder() copies it into a nested Moment.Builder,
 * and build() rebuilds an immutable response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class GetMomentResponse(
  @SerialName("moment") val _moment: Moment? = null,
) {
  /**
   * Absent moments read as a default Moment(); use hasMoment to tell them apart.
   */
  val moment: Moment
    get() = _moment ?: Moment()

  val hasMoment: Boolean
    get() = _moment != null

  fun newBuilder(): Builder = Builder(this)

  class Builder(instance: GetMomentResponse = GetMomentResponse()) {
    var _moment: Moment.Builder? = instance._moment?.let { Moment.Builder(it) }

    fun build(): GetMomentResponse = GetMomentResponse(
      _moment = _moment?.build(),
    )
  }
}
