/*
 * Identifies this app to the achievements library as the SITUPS source.
 */
package com.cytelix.challenge.achievements.client

import com.cytelix.achievements.api.AppSource

fun getAppSource() = AppSource.SITUPS
