/*
 * A message type with no serialized fields: its only property, stub, is private and @Transient, so
 * it is never encoded. Builder copies stub and rebuilds an equal value.
 */
package com.garnolio.kimi.proto.growth.pay.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class WechatPassthroughParams(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(wechatPassthroughParams: WechatPassthroughParams = WechatPassthroughParams()) {
        var stub: Int = wechatPassthroughParams.stub

        fun build(): WechatPassthroughParams = WechatPassthroughParams(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
