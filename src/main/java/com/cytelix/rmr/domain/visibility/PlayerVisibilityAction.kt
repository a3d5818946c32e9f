package com.cytelix.rmr.domain.visibility

/**
 * Something that happens in the host app and may move the player, checked against a
 * [PlayerVisibilityConfig].
 */
interface PlayerVisibilityAction
