package com.cytelix.rateme

/**
 * An app event that rate cases are made of; events are matched by equality.
 */
interface RateEvent
