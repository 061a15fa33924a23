package com.garnolio.kimichat.base

/** Base of the app's models. */
open class BaseModel {
    /** Toast消息体: the text a toast shows. */
    data class ToastInfo(val message: String)
}
