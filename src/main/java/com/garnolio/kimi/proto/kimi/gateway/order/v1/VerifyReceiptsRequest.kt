/*
 * Carries a payment channel and receipt strings for receipt verification, serialized under the
 * same field names; Builder copies an existing request, lets fields be replaced, and build() makes
 * a new request.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.growth.pay.v1.PaymentChannel
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 校验收据请求参数
 *
 * @property paymentChannel 支付渠道
 * @property receipts 收据列表
 */
@Serializable
@Stable
data class VerifyReceiptsRequest(
    @SerialName("paymentChannel")
    val paymentChannel: PaymentChannel = PaymentChannel.forNumber(0),
    @SerialName("receipts")
    val receipts: List<String> = efficientListOf(),
) {
    val paymentChannelValue: Int
        get() = paymentChannel.number

    val receiptsList: List<String>
        get() = receipts

    val receiptsCount: Int
        get() = receipts.size

    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder(message: VerifyReceiptsRequest = VerifyReceiptsRequest()) {
        var paymentChannel: PaymentChannel = message.paymentChannel

        /**
         * Copied, so the builder never shares the source request's list.
         */
        var receipts: List<String> = message.receipts.toMutableList()

        fun build(): VerifyReceiptsRequest {
            // toList() copies again, so later builder edits leave the built request unchanged.
            return VerifyReceiptsRequest(paymentChannel, receipts.toList())
        }
    }
}
