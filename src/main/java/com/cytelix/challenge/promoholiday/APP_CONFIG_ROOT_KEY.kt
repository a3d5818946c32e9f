package com.cytelix.challenge.promoholiday

// root key for the app config
const val APP_CONFIG_ROOT_KEY = "situps"
