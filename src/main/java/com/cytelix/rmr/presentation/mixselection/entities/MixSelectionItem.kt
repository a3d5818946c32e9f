package com.cytelix.rmr.presentation.mixselection.entities

/**
 * A tile of a selection row: a [MixItem] or a [BpmItem].
 */
interface MixSelectionItem
