/*
 * The four origins an A/B value can carry; LOCAL_TEST marks tester overrides.
 */
package com.garnolio.kimichat.abconfig

/** Where an A/B variable's value came from. */
enum class Source {
    DEFAULT,
    CACHE,
    REMOTE,
    LOCAL_TEST,
}
