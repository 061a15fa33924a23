/*
 * Carries a serializable block-change result: a user id and a block status, each falling back to
 * its default when missing from input. newBuilder copies both into a mutable Builder, and build()
 * returns a new instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ModifyBlockResponse(
    @SerialName("userId") val userId: String = "",
    @SerialName("blockStatus") val blockStatus: BlockStatus = BlockStatus.forNumber(0),
) {
    val blockStatusValue: Int
        get() = blockStatus.number

    fun newBuilder(): Builder = Builder(this)

    /**
     * Called with no argument, the builder starts from an all-default response.
     */
    class Builder(response: ModifyBlockResponse = ModifyBlockResponse()) {
        var userId: String = response.userId
        var blockStatus: BlockStatus = response.blockStatus

        fun build(): ModifyBlockResponse =
            ModifyBlockResponse(
                userId = userId,
                blockStatus = blockStatus,
            )
    }
}
