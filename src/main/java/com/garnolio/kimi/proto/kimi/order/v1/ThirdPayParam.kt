/*
 * Carries an order's optional product ID and group ID through kotlinx serialization, keeping nulls
 * in the backing fields so it is known whether each was set. newBuilder copies both fields into a
 * mutable Builder, and build returns a new instance from them.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ThirdPayParam(
    /** 产品ID
     */
    @SerialName(value = "productId")
    val _productId: String? = null,
    /** group id
     */
    @SerialName(value = "groupId")
    val _groupId: String? = null,
) { // @@protoc_insertion_point(class_scope:kimi.order.v1.ThirdPayParam)
    /**
     * An absent ID and an empty one read the same here; hasProductId tells them apart.
     */
    val productId: String
        get() = _productId ?: ""

    val hasProductId: Boolean
        get() = _productId != null

    val groupId: String
        get() = _groupId ?: ""

    val hasGroupId: Boolean
        get() = _groupId != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        msg: ThirdPayParam = ThirdPayParam()
    ) {
        var _productId: String? = msg._productId
        var _groupId: String? = msg._groupId
        fun build(): ThirdPayParam {
            return ThirdPayParam(
                _productId = this._productId,
                _groupId = this._groupId,
            )
        }
    }
}
