/*
 * Pairs a message text with its locale for serialization and Compose stability; newBuilder copies
 * both fields into a mutable Builder, and build() creates a new instance from whatever values it
 * holds then.
 */
package com.garnolio.kimi.proto.google.rpc

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

/**
 * 带有本地化语言区域的消息。
 */
@Serializable
@Stable
public data class LocalizedMessage(
    /**
     * 本地化语言区域。
     */
    val locale: String = "",
    /**
     * 使用上面指定的语言区域的本地化消息。
     */
    val message: String = "",
) {
    public fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument it starts from the default instance, so both fields begin empty.
     */
    public class Builder(source: LocalizedMessage = LocalizedMessage()) {
        public var locale: String = source.locale
        public var message: String = source.message

        public fun build(): LocalizedMessage = LocalizedMessage(locale = locale, message = message)
    }
}
