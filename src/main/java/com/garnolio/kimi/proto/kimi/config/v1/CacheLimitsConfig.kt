/*
 * A serializable pair of megabyte limits whose JSON keys match the property names. Builder copies
 * both values from a config so one can be changed and a new CacheLimitsConfig built.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Size caps in megabytes for the image cache and for downloads; a missing value reads as 0.
 */
@Serializable
@Stable
data class CacheLimitsConfig(
    @SerialName("maxImageSizeMb")
    val maxImageSizeMb: Int = 0,
    @SerialName("maxDownloadSizeMb")
    val maxDownloadSizeMb: Int = 0,
) {
    class Builder(
        config: CacheLimitsConfig = CacheLimitsConfig(),
    ) {
        var maxImageSizeMb: Int = config.maxImageSizeMb
        var maxDownloadSizeMb: Int = config.maxDownloadSizeMb

        /**
         * Both fields are passed through, so an unchanged builder yields a value equal to its
         * source.
         */
        fun build(): CacheLimitsConfig =
            CacheLimitsConfig(
                maxImageSizeMb = maxImageSizeMb,
                maxDownloadSizeMb = maxDownloadSizeMb,
            )
    }

    fun newBuilder(): Builder = Builder(this)
}
