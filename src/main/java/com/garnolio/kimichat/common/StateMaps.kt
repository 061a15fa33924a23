package com.garnolio.kimichat.common

import androidx.compose.runtime.mutableStateMapOf

/** A map whose reads and writes Compose observes. */
fun <K, V> kimiMutableStateMapOf(): MutableMap<K, V> = mutableStateMapOf()
