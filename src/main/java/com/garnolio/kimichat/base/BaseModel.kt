package com.garnolio.kimichat.base

/** Base of the app's models. */
open class BaseModel {
    /** The text a toast shows. */
    data class ToastInfo(val message: String)
}
