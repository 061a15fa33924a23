/*
 * Holds one serialized parallelNum integer; newBuilder copies it into a mutable Builder whose
 * build returns a fresh instance.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class DeepResearchExtra(
  @SerialName("parallelNum")
  public val parallelNum: Int = 0,
) {
  public fun newBuilder(): Builder = Builder(this)

  /**
   * Defaults to an empty instance, so parallelNum starts at 0.
   */
  public class Builder(extra: DeepResearchExtra = DeepResearchExtra()) {
    public var parallelNum: Int = extra.parallelNum

    public fun build(): DeepResearchExtra = DeepResearchExtra(
      parallelNum = parallelNum,
    )
  }
}
