package com.garnolio.kimi.proto.kimi.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.userctx.v1.Membership
import com.garnolio.kimi.proto.userctx.v1.Region
import com.garnolio.kimichat.common.efficientListOf
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * 套餐（Goods）。
 *
 * 用于展示可订阅的会员套餐，承载价格、有效期、地域与功能点等信息。
 *
 *
 * Protobuf type `kimi.order.v1.Goods`
 */
@Serializable
@Stable
public data class Goods(
    /**
     * 套餐唯一标识。
     *
     *
     * JSON name: `id`
     */
    @SerialName("id")
    public val id: String = "",
    /**
     * 套餐展示名称（用户可见）。
     * For example: "高级版-月订阅"
     *
     *
     * JSON name: `title`
     */
    @SerialName("title")
    public val title: String = "",
    /**
     * 副标题（营销文案/方案说明）。
     * For example: "Kimi+：32倍的Kimi的免费额度，最长记忆，终极工具"
     *
     *
     * JSON name: `subtitle`
     */
    @SerialName("subtitle")
    public val subtitle: String = "",
    /**
     * @see [priceInCents]
     */
    @SerialName("priceInCents")
    public val _priceInCents: String = "0",
    /**
     * 货币类型。
     *
     * For example（未指定）: ""
     * For example（示例）: "CNY"
     *
     *
     * JSON name: `currency`
     */
    @SerialName("currency")
    public val currency: String = "",
    /**
     * 套餐有效期（天数）。
     * For example: 31
     *
     *
     * JSON name: `durationDays`
     */
    @SerialName("durationDays")
    public val durationDays: Int = 0,
    /**
     * 套餐状态。
     *
     *
     * JSON name: `status`
     */
    @SerialName("status")
    public val status: GoodsStatus = GoodsStatus.forNumber(0),
    /**
     * @see [description]
     */
    @SerialName("description")
    public val _description: JsonObject? = null,
    /**
     * 生效地域。
     *
     *
     * JSON name: `useRegion`
     */
    @SerialName("useRegion")
    public val useRegion: Region = Region.forNumber(0),
    /**
     * @see [createTime]
     */
    @SerialName("createTime")
    public val _createTime: String? = null,
    /**
     * @see [updateTime]
     */
    @SerialName("updateTime")
    public val _updateTime: String? = null,
    /**
     * 会员等级。
     *
     *
     * JSON name: `membershipLevel`
     */
    @SerialName("membershipLevel")
    public val membershipLevel: Membership.Level = Membership.Level.forNumber(0),
    /**
     * @see [transitionSummary]
     */
    @SerialName("transitionSummary")
    public val _transitionSummary: Goods.Transition? = null,
    /**
     * 是否已订阅。
     *
     * For example: false
     *
     *
     * JSON name: `subscribed`
     */
    @SerialName("subscribed")
    public val subscribed: Boolean = false,
    /**
     * @see [billingCycle]
     */
    @SerialName("billingCycle")
    public val _billingCycle: Duration? = null,
    /**
     * @see [thirdPayParam]
     */
    @SerialName("thirdPayParam")
    public val _thirdPayParam: ThirdPayParam? = null,
    /**
     * @see [discount]
     */
    @SerialName("discount")
    public val _discount: Discount? = null,
    /**
     * 金额列表
     */
    @SerialName("amounts")
    public val amounts: List<Money> = efficientListOf(),
    /**
     * 套餐对应的功能点列表（营销/能力说明）。
     *
     * For example: ["每日赠送高阶能力256万Tokens","根据业务需求接受自动问答总结报告","付费业务工作响应速度","法律、合同等专业材料生成及解读","长期工作协作事项管理","AI编程提效组件"]
     *
     *
     * JSON name: `features`
     */
    @SerialName("features")
    public val features: List<String> = efficientListOf(),
) {
    /**
     * 价格（分）。字段以 string 形式传输，无法解析时为 0。
     *
     *
     * JSON name: `priceInCents`
     */
    public inline val priceInCents: Long
        get() = _priceInCents.toLongOrNull() ?: 0L

    // This is the numeric value of status. When the field is not sent it is the number of
    // GoodsStatus.forNumber(0).
    public val statusValue: Int
        get() = status.number

    /**
     * 套餐描述，缺省时为空对象。
     *
     *
     * JSON name: `description`
     */
    public val description: JsonObject
        get() = _description ?: JsonObject(emptyMap())

    // description returns an empty JsonObject when the field is absent. Only this flag separates
    // "absent" from "sent as {}".
    public val hasDescription: Boolean
        get() = _description != null

    // This is the numeric value of useRegion. When the field is not sent it is the number of
    // Region.forNumber(0).
    public val useRegionValue: Int
        get() = useRegion.number

    /**
     * 创建时间，缺省时为纪元起点。
     *
     *
     * JSON name: `createTime`
     */
    public val createTime: String
        get() = _createTime ?: "1970-01-01T00:00:00Z"

    // True whenever the field was present, even if blank. createTime still falls back to the epoch
    // string only when it is null, and createTimeMillis gives 0 both when it is missing and when
    // it is blank or unparsable. Use this flag to tell "not sent" apart from a real epoch value.
    public val hasCreateTime: Boolean
        get() = _createTime != null

    /**
     * 创建时间（毫秒），为空或解析失败时为 0。
     */
    public val createTimeMillis: Long
        get() = _createTime?.takeUnless { it.isNullOrBlank() }
            ?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L

    /**
     * 更新时间，缺省时为纪元起点。
     *
     *
     * JSON name: `updateTime`
     */
    public val updateTime: String
        get() = _updateTime ?: "1970-01-01T00:00:00Z"

    // Same rule as hasCreateTime. A present but blank or unparsable updateTime counts as present
    // here, while updateTimeMillis still reports 0 for it.
    public val hasUpdateTime: Boolean
        get() = _updateTime != null

    /**
     * 更新时间（毫秒），为空或解析失败时为 0。
     */
    public val updateTimeMillis: Long
        get() = _updateTime?.takeUnless { it.isNullOrBlank() }
            ?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L

    // This is the numeric value of membershipLevel. When the field is not sent it is the number of
    // Membership.Level.forNumber(0).
    public val membershipLevelValue: Int
        get() = membershipLevel.number

    /**
     * JSON name: `transitionSummary`
     */
    public val transitionSummary: Goods.Transition
        get() = _transitionSummary ?: Goods.Transition()

    // transitionSummary returns a default Transition() when absent. Check this flag before
    // treating its action or amounts as sent.
    public val hasTransitionSummary: Boolean
        get() = _transitionSummary != null

    /**
     * JSON name: `billingCycle`
     */
    public val billingCycle: Duration
        get() = _billingCycle ?: Duration()

    // billingCycle falls back to a default Duration() when absent. This flag is the only way to
    // tell that fallback from a cycle that was actually sent.
    public val hasBillingCycle: Boolean
        get() = _billingCycle != null

    /**
     * JSON name: `thirdPayParam`
     */
    public val thirdPayParam: ThirdPayParam
        get() = _thirdPayParam ?: ThirdPayParam()

    // thirdPayParam falls back to a default ThirdPayParam() when absent. Check this flag before
    // relying on its fields.
    public val hasThirdPayParam: Boolean
        get() = _thirdPayParam != null

    /**
     * JSON name: `discount`
     */
    public val discount: Discount
        get() = _discount ?: Discount()

    // discount falls back to a default Discount() when absent. This flag tells whether a discount
    // was actually sent.
    public val hasDiscount: Boolean
        get() = _discount != null

    /**
     * 金额列表（币种支持多样化）。
     *
     *
     * JSON name: `amounts`
     */
    public inline val amountsList: List<Money>
        get() = amounts

    /**
     * 金额列表的数量。
     */
    public val amountsCount: Int
        get() = amounts.size

    /**
     * 功能点列表。
     *
     *
     * JSON name: `features`
     */
    public inline val featuresList: List<String>
        get() = features

    /**
     * 功能点列表的数量。
     */
    public val featuresCount: Int
        get() = features.size

    /**
     * Protobuf type `kimi.order.v1.Goods.Transition`
     */
    @Serializable
    @Stable
    public data class Transition(
        /**
         * 售后事项
         * For example: "COMPENSATE"
         *
         *
         * JSON name: `action`
         */
        @SerialName("action")
        public val action: SubscriptionAction = SubscriptionAction.forNumber(0),
        /**
         * @see [refundAmount]
         */
        @SerialName("refundAmount")
        public val _refundAmount: Money? = null,
        /**
         * @see [bonusCycle]
         */
        @SerialName("bonusCycle")
        public val _bonusCycle: Duration? = null,
    ) {
        /**
         * This is the numeric value of action. When the field is not sent it is the number of
         * SubscriptionAction.forNumber(0).
         */
        public val actionValue: Int
            get() = action.number

        /**
         * 售后事项对应的金额（例如：退款/补偿金额）。
         *
         *
         * JSON name: `refundAmount`
         */
        public val refundAmount: Money
            get() = _refundAmount ?: Money()

        /**
         * refundAmount returns a default Money() when absent. This flag tells a missing amount
         * apart from one that was sent.
         */
        public val hasRefundAmount: Boolean
            get() = _refundAmount != null

        /**
         * 赠送时长。
         *
         *
         * JSON name: `bonusCycle`
         */
        public val bonusCycle: Duration
            get() = _bonusCycle ?: Duration()

        /**
         * bonusCycle returns a default Duration() when absent. This flag tells whether a bonus
         * cycle was actually sent.
         */
        public val hasBonusCycle: Boolean
            get() = _bonusCycle != null

        /**
         * The builder starts from this Transition's values. Nested messages are wrapped in
         * builders only when present.
         */
        public fun newBuilder(): Builder = Builder(this)

        /**
         * Protobuf type `kimi.order.v1.Goods.Transition`
         */
        public class Builder(
            transition: Goods.Transition = Goods.Transition(),
        ) {
            /**
             * 售后事项
             * For example: "COMPENSATE"
             *
             *
             * JSON name: `action`
             */
            public var action: SubscriptionAction = transition.action

            /**
             * @see [refundAmount]
             */
            public var _refundAmount: Money.Builder? = transition._refundAmount?.let { Money.Builder(it) }

            /**
             * @see [bonusCycle]
             */
            public var _bonusCycle: Duration.Builder? = transition._bonusCycle?.let { Duration.Builder(it) }

            // An unset refundAmount or bonusCycle stays null here rather than becoming a default
            // instance. That keeps hasRefundAmount and hasBonusCycle false on the result.
            public fun build(): Goods.Transition = Goods.Transition(
                action = action,
                _refundAmount = _refundAmount?.build(),
                _bonusCycle = _bonusCycle?.build(),
            )
        }
    }

    // amounts and features start as new mutable lists. Adding or removing entries in the builder
    // leaves this instance's lists as they are. Nested messages are wrapped in their own builders
    // only when present.
    public fun newBuilder(): Builder = Builder(this)

    /**
     * Protobuf type `kimi.order.v1.Goods`
     */
    public class Builder(
        goods: Goods = Goods(),
    ) {
        /**
         * 套餐唯一标识。
         *
         *
         * JSON name: `id`
         */
        public var id: String = goods.id

        /**
         * 套餐展示名称（用户可见）。
         * For example: "高级版-月订阅"
         *
         *
         * JSON name: `title`
         */
        public var title: String = goods.title

        /**
         * 副标题（营销文案/方案说明）。
         * For example: "Kimi+：32倍的Kimi的免费额度，最长记忆，终极工具"
         *
         *
         * JSON name: `subtitle`
         */
        public var subtitle: String = goods.subtitle

        /**
         * @see [priceInCents]
         */
        public var _priceInCents: String = goods._priceInCents

        /**
         * 货币类型。
         *
         * For example（未指定）: ""
         * For example（示例）: "CNY"
         *
         *
         * JSON name: `currency`
         */
        public var currency: String = goods.currency

        /**
         * 套餐有效期（天数）。
         * For example: 31
         *
         *
         * JSON name: `durationDays`
         */
        public var durationDays: Int = goods.durationDays

        /**
         * 套餐状态。
         *
         *
         * JSON name: `status`
         */
        public var status: GoodsStatus = goods.status

        /**
         * @see [description]
         */
        public var _description: JsonObject? = goods._description

        /**
         * 生效地域。
         *
         *
         * JSON name: `useRegion`
         */
        public var useRegion: Region = goods.useRegion

        /**
         * @see [createTime]
         */
        public var _createTime: String? = goods._createTime

        /**
         * @see [updateTime]
         */
        public var _updateTime: String? = goods._updateTime

        /**
         * 会员等级。
         *
         *
         * JSON name: `membershipLevel`
         */
        public var membershipLevel: Membership.Level = goods.membershipLevel

        /**
         * @see [transitionSummary]
         */
        public var _transitionSummary: Goods.Transition.Builder? = goods._transitionSummary?.let { Goods.Transition.Builder(it) }

        /**
         * 是否已订阅。
         *
         * For example: false
         *
         *
         * JSON name: `subscribed`
         */
        public var subscribed: Boolean = goods.subscribed

        /**
         * @see [billingCycle]
         */
        public var _billingCycle: Duration.Builder? = goods._billingCycle?.let { Duration.Builder(it) }

        /**
         * @see [thirdPayParam]
         */
        public var _thirdPayParam: ThirdPayParam.Builder? = goods._thirdPayParam?.let { ThirdPayParam.Builder(it) }

        /**
         * @see [discount]
         */
        public var _discount: Discount.Builder? = goods._discount?.let { Discount.Builder(it) }

        /**
         * 金额列表
         */
        public var amounts: MutableList<Money.Builder> = goods.amounts.map { Money.Builder(it) }.toMutableList()

        /**
         * 套餐对应的功能点列表（营销/能力说明）。
         *
         * For example: ["每日赠送高阶能力256万Tokens","根据业务需求接受自动问答总结报告","付费业务工作响应速度","法律、合同等专业材料生成及解读","长期工作协作事项管理","AI编程提效组件"]
         *
         *
         * JSON name: `features`
         */
        public var features: MutableList<String> = goods.features.toMutableList()

        // A nested builder left null stays null, so the matching has* flag stays false after a
        // round trip. amounts builds each entry again, and features is copied with toList, so
        // later edits to this builder's lists do not reach the returned Goods.
        public fun build(): Goods = Goods(
            id = id,
            title = title,
            subtitle = subtitle,
            _priceInCents = _priceInCents,
            currency = currency,
            durationDays = durationDays,
            status = status,
            _description = _description,
            useRegion = useRegion,
            _createTime = _createTime,
            _updateTime = _updateTime,
            membershipLevel = membershipLevel,
            _transitionSummary = _transitionSummary?.build(),
            subscribed = subscribed,
            _billingCycle = _billingCycle?.build(),
            _thirdPayParam = _thirdPayParam?.build(),
            _discount = _discount?.build(),
            amounts = amounts.map { it.build() },
            features = features.toList(),
        )
    }

    public companion object
}
