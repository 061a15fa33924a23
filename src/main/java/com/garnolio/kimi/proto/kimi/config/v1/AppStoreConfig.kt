/*
 * Holds a package name and a minimum version code, which default to an empty string and 0. Builder
 * copies a config into mutable fields, and build() returns a new instance, so edits never change
 * the source config.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class AppStoreConfig(
  @SerialName("packageName")
  val packageName: String = "",
  @SerialName("minVersionCode")
  val minVersionCode: Int = 0,
) {
  fun newBuilder() = Builder(this)

  class Builder(
    config: AppStoreConfig = AppStoreConfig(),
  ) {
    var packageName: String = config.packageName
    var minVersionCode: Int = config.minVersionCode

    fun build() = AppStoreConfig(
      packageName = packageName,
      minVersionCode = minVersionCode,
    )
  }
}
