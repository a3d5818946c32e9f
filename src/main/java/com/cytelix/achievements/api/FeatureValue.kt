/*
 * Wraps a feature setting; the only variant carries an on/off Boolean.
 */
package com.cytelix.achievements.api

sealed class FeatureValue {

    data class Enabled(val value: Boolean) : FeatureValue()

}
