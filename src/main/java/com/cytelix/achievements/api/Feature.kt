/*
 * Names two toggles: an initial sync, and a reset followed by sync.
 */
package com.cytelix.achievements.api

enum class Feature {

    INITIAL_SYNC,

    RESET_AND_SYNC
}
