/*
 * Serializable immutable value holding an interest, a sub-interest and a domain tag, which is
 * changed by copying it into a mutable Builder and building a new instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class InterestSelection(
  val interestName: String = "",
  val subInterestName: String = "",
  val domainTag: String = "",
) {
  fun newBuilder(): Builder = Builder(this)

  /**
   * Copies the fields of src, or all-empty defaults when called with no argument.
   */
  class Builder(src: InterestSelection = InterestSelection()) {
    var interestName: String = src.interestName
    var subInterestName: String = src.subInterestName
    var domainTag: String = src.domainTag

    fun build(): InterestSelection = InterestSelection(interestName, subInterestName, domainTag)
  }
}
