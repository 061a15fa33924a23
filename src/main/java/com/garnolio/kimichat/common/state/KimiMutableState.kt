/*
 * Wraps Compose state so that a property declared with by reads and writes it; every MutableState
 * member is delegated to a mutableStateOf instance.
 */
package com.garnolio.kimichat.common.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.reflect.KProperty

/** A Compose MutableState, usable with `by`. */
class KimiMutableState<T>(value: T) : MutableState<T> by mutableStateOf(value) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
