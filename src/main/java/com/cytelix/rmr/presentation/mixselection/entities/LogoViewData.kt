package com.cytelix.rmr.presentation.mixselection.entities

/**
 * The logo row closing the mix selection.
 */
class LogoViewData
