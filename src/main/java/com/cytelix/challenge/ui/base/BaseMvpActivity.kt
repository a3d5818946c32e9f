package com.cytelix.challenge.ui.base

/**
 * An activity whose presenter each subclass supplies, usually through Koin with itself as the view.
 */
abstract class BaseMvpActivity<P> : BaseActivity() {
    abstract val presenter: P?
}
