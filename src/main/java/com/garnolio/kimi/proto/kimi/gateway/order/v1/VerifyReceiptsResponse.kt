/*
 * Holds a serializable list of receipts, each a receipt string paired with a ReceiptStatus, plus
 * builders for copying and editing. The outer builder wraps every receipt in its own builder, and
 * build() rebuilds each one, so edits made through those receipt builders land in the new
 * response.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.growth.pay.v1.ReceiptStatus
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class VerifyReceiptsResponse(
  @SerialName("receipts")
  val receipts: List<VerifyReceiptsResponse.Receipt> = efficientListOf()
) {
  @Serializable
  @Stable
  data class Receipt(
    @SerialName("receipt")
    val receipt: String = "",
    @SerialName("status")
    val status: ReceiptStatus = ReceiptStatus.forNumber(0)
  ) {
    /**
     * Gives the numeric code of status instead of the enum value itself.
     */
    val statusValue: Int
      get() = status.number

    fun newBuilder(): Builder = Builder(this)

    /**
     * Starts from the given receipt's fields, or from an all-default Receipt when none is passed.
     */
    class Builder(message: Receipt = Receipt()) {
      var receipt: String = message.receipt

      var status: ReceiptStatus = message.status

      fun build(): Receipt = Receipt(receipt, status)
    }
  }
  val receiptsList: List<VerifyReceiptsResponse.Receipt>
    get() = receipts

  val receiptsCount: Int
    get() = receipts.size

  fun newBuilder(): Builder = Builder(this)

  class Builder(message: VerifyReceiptsResponse = VerifyReceiptsResponse()) {
    // Each builder is made once here, and build() reads this list only when called, so the list
    // can be replaced before building.
    var receipts: List<VerifyReceiptsResponse.Receipt.Builder> = message.receipts.map { it.newBuilder()
        }.toMutableList()

    fun build(): VerifyReceiptsResponse = VerifyReceiptsResponse(receipts.map { it.build() })
  }
}
