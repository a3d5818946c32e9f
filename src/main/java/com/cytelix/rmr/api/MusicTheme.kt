package com.cytelix.rmr.api

/**
 * [MusicTheme] Object representing the  current theme for simple and
 * mixplayer screens.
 */
object MusicTheme {
  /**
   * Stays LIGHT until setTheme or openMusic assigns another theme.
   */
  var theme: Theme = Theme.LIGHT

  enum class Theme {
    LIGHT, DARK
  }
}
