package com.cytelix.rmr.domain.entities

enum class PlayerVisibility {
    /** Out of sight or closed. */
    HIDDEN,
    /** Open with the mix selection. */
    EXPANDED,
    /** Only the player bar shows. */
    MINIMIZED
}
