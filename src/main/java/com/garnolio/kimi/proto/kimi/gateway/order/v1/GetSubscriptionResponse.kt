/*
 * Holds a subscription query response read with kotlinx.serialization. Optional message fields
 * stay nullable under their wire names, and non-null views fall back to default-constructed
 * values. The has* flags tell an absent field apart from a default one. The nested Builder turns
 * each field into a mutable builder, so a caller can edit a copy via newBuilder and then make a
 * new response with build.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.order.v1.Duration
import com.garnolio.kimi.proto.kimi.order.v1.Membership
import com.garnolio.kimi.proto.kimi.order.v1.Subscription
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GetSubscriptionResponse(
  @SerialName("subscription")
  public val _subscription: Subscription? = null,
  @SerialName("nextSubscription")
  public val _nextSubscription: Subscription? = null,
  @SerialName("bonus")
  public val _bonus: Duration? = null,
  public val bonusGoodsTitle: String = "",
  @SerialName("sponsorRank")
  public val _sponsorRank: Int? = null,
  /**
   * 是否为当前最高等级
   */
  public val highestLevel: Boolean = false,
  /**
   * 是否正在使用赠送会员
   */
  public val usingBonus: Boolean = false,
  public val memberships: List<Membership> = efficientListOf(),
) {
  /**
   * An absent subscription reads as a fresh default Subscription, so callers must check
   * hasSubscription to tell "not sent" from "empty".
   */
  public val subscription: Subscription
    get() = _subscription ?: Subscription()

  public val hasSubscription: Boolean
    get() = _subscription != null

  public val nextSubscription: Subscription
    get() = _nextSubscription ?: Subscription()

  public val hasNextSubscription: Boolean
    get() = _nextSubscription != null

  public val bonus: Duration
    get() = _bonus ?: Duration()

  public val hasBonus: Boolean
    get() = _bonus != null

  /**
   * A missing rank reads as 0; hasSponsorRank separates that from an explicit 0 sent by the
   * server.
   */
  public val sponsorRank: Int
    get() = _sponsorRank ?: 0

  public val hasSponsorRank: Boolean
    get() = _sponsorRank != null

  public val membershipsList: List<Membership>
    get() = memberships

  public fun getMembershipsCount(): Int = memberships.size

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    response: GetSubscriptionResponse = GetSubscriptionResponse()
  ) {
    // A null field stays null here rather than becoming a default builder, so an unset
    // subscription stays unset after build.
    public var _subscription: Subscription.Builder? = response._subscription?.let { Subscription.Builder(it) }

    public var _nextSubscription: Subscription.Builder? = response._nextSubscription?.let { Subscription.Builder(it) }

    public var _bonus: Duration.Builder? = response._bonus?.let { Duration.Builder(it) }

    public var bonusGoodsTitle: String = response.bonusGoodsTitle

    public var _sponsorRank: Int? = response._sponsorRank

    /**
     * 是否为当前最高等级
     */
    public var highestLevel: Boolean = response.highestLevel

    /**
     * 是否正在使用赠送会员
     */
    public var usingBonus: Boolean = response.usingBonus

    // Each membership is wrapped in its own builder, so entries can be edited before build
    // rebuilds the list.
    public var memberships: List<Membership.Builder> = response.memberships.map { Membership.Builder(it)
        }.toMutableList()

    // Null builders pass through as nulls, keeping the matching has* flags false in the new
    // response.
    public fun build(): GetSubscriptionResponse = GetSubscriptionResponse(
      _subscription = _subscription?.build(),
      _nextSubscription = _nextSubscription?.build(),
      _bonus = _bonus?.build(),
      bonusGoodsTitle = bonusGoodsTitle,
      _sponsorRank = _sponsorRank,
      highestLevel = highestLevel,
      usingBonus = usingBonus,
      memberships = memberships.map { it.build() },
    )
  }

  public companion object {
  }
}
