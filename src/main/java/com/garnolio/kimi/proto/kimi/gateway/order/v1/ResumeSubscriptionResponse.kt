/*
 * Carries a resume-subscription status, defaulting to the entry for number 0, and round-trips it
 * through a mutable Builder that is seeded from an existing response and rebuilt into a new one.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 恢复订阅响应
 */
@Serializable
@Stable
data class ResumeSubscriptionResponse(
    /** 恢复订阅状态 */
    @SerialName("status")
    val status: ResumeSubscriptionStatus = ResumeSubscriptionStatus.forNumber(0),
) {
    /** 恢复订阅状态的数值 */
    val statusValue: Int get() = status.number

    /**
     * Calling build() without changing anything returns an equal copy.
     */
    fun newBuilder(): Builder = Builder(this)

    class Builder(
        response: ResumeSubscriptionResponse = ResumeSubscriptionResponse(),
    ) {
        /** 恢复订阅状态 */
        var status: ResumeSubscriptionStatus = response.status

        fun build(): ResumeSubscriptionResponse {
            return ResumeSubscriptionResponse(status)
        }
    }
}
