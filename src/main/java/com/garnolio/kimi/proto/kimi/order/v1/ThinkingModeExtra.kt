/*
 * Holds a single parallel count that defaults to 0, serialized under the name parallelNum. A
 * builder starts from an existing instance's values and produces a new immutable copy.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
@ConsistentCopyVisibility
public data class ThinkingModeExtra(
  @SerialName("parallelNum")
  public val parallelNum: Int = 0,
) {
  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    extra: ThinkingModeExtra = ThinkingModeExtra(),
  ) {
    public var parallelNum: Int = extra.parallelNum

    // Changes to the builder never affect the original instance.
    public fun build(): ThinkingModeExtra = ThinkingModeExtra(
      parallelNum = parallelNum,
    )
  }
}
