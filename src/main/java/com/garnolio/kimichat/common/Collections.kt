/*
 * Every call returns a new collection except efficientListOf, whose empty list cannot be added to.
 */
package com.garnolio.kimichat.common

/**
 * Lists and sets shared by the models: one empty immutable list for defaults, plain mutable ones
 * where callers build.
 */
fun <E> efficientListOf(): List<E> = emptyList()

fun <E> mutableEfficientListOf(): MutableList<E> = ArrayList()

/**
 * LinkedHashSet keeps insertion order.
 */
fun <E> mutableEfficientSet(): MutableSet<E> = LinkedHashSet()
