/*
 * Holds one order card that kotlinx.serialization reads and writes under the listed JSON keys,
 * with a default for every field so absent keys decode to empty strings, 0.0 or an empty list.
 * newBuilder copies a block into a mutable Builder, whose build() returns a new block.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ElemeOrderCardBlock(
  @SerialName("extId")
  public val extId: String = "",
  @SerialName("title")
  public val title: String = "",
  @SerialName("status")
  public val status: String = "",
  @SerialName("amount")
  public val amount: Double = 0.0,
  @SerialName("paymentSuccessTime")
  public val paymentSuccessTime: String = "",
  @SerialName("clickUrl")
  public val clickUrl: String = "",
  @SerialName("sku")
  public val sku: List<ElemeCardSKU> = efficientListOf(),
) {
  /**
   * Returns the same list as sku under a second name.
   */
  public val skuList: List<ElemeCardSKU>
    get() = sku

  public val skuCount: Int
    get() = sku.size

  public fun newBuilder(): Builder = Builder(this)

  /**
   * With no argument the builder starts from an all-default block.
   */
  public class Builder(block: ElemeOrderCardBlock = ElemeOrderCardBlock()) {
    public var extId: String = block.extId

    public var title: String = block.title

    public var status: String = block.status

    public var amount: Double = block.amount

    public var paymentSuccessTime: String = block.paymentSuccessTime

    public var clickUrl: String = block.clickUrl

    // Each SKU is wrapped in its own ElemeCardSKU.Builder; build() calls build() on each in list
    // order to make the new list.
    public var sku: MutableList<ElemeCardSKU.Builder> = block.sku.map { ElemeCardSKU.Builder(it) }.toMutableList()

    public fun build(): ElemeOrderCardBlock = ElemeOrderCardBlock(
      extId = extId,
      title = title,
      status = status,
      amount = amount,
      paymentSuccessTime = paymentSuccessTime,
      clickUrl = clickUrl,
      sku = sku.map { it.build() },
    )
  }
}
