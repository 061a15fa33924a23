/*
 * Carries one serializable parallel count, defaulting to 0 when absent, with a Builder that copies
 * an instance so a changed copy can be built.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ok computer 套餐特有的信息
 */
@Serializable
@Stable
data class OkComputerExtra(
  /** 并行数 */
  @SerialName(value = "parallelNum") val parallelNum: Int = 0,
) {
  class Builder(
    extra: OkComputerExtra = OkComputerExtra(),
  ) {
    var parallelNum: Int = extra.parallelNum

    fun build(): OkComputerExtra = OkComputerExtra(
      parallelNum = parallelNum,
    )
  }

  /**
   * The builder starts from this instance, so any field left untouched keeps its current value.
   */
  fun newBuilder(): Builder = Builder(this)
}
