package com.cytelix.challenge.ui.base

import androidx.fragment.app.Fragment

/**
 * A screen whose presenter each subclass supplies, usually through Koin with itself as the view.
 */
abstract class BaseFragment<P> : Fragment() {
    abstract val presenter: P?
}
