/*
 * Exposes efficientListOf from the common module under a proto-side name.
 */
package com.garnolio.kimi.proto

import com.garnolio.kimichat.common.efficientListOf

fun <E> kimiListOf(): List<E> = efficientListOf()
