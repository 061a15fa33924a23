package com.garnolio.kimichat.chat.extensions

import com.garnolio.kimi.proto.kimi.chat.v1.Block
import com.garnolio.kimi.proto.kimi.chat.v1.Severity

/**
 * 块错误：服务端在块的 error 里给出原因、提示文案和严重程度。
 */
fun Block.hasError(): Boolean = hasError

/**
 * The localized text of the block's error, "" when it has none.
 */
fun Block.getErrorMessage(): String = error.localizedMessage.message

/**
 * A block whose error is a message retraction takes the whole message back.
 */
fun Block.needRetractMessage(): Boolean = hasError && error.severity == Severity.SEVERITY_MESSAGE_RETRACT
