package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class PinKimiPlusRequest(
    /**
     * the unique id for KIMI+
     */
    @SerialName("id")
    val id: String = ""
) {
    companion object
    fun newBuilder() = Builder(this)
    /**
     * Starts from x's id; build() makes a new request, so x itself is never changed.
     */
    class Builder (x:PinKimiPlusRequest = PinKimiPlusRequest()){
        var id:String = x.id

        fun build() = PinKimiPlusRequest(id)
    }
}
