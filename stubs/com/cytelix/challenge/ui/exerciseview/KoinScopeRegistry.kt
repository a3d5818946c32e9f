/*
 * Stand-in: the exercise rows reach Koin's root scope by Koin 2.1's name, Koin._scopeRegistry;
 * Koin 2.2.3, the 2.x that is served, names it scopeRegistry. This name forwards there, for the
 * callers of this package.
 */
package com.cytelix.challenge.ui.exerciseview

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternal
import org.koin.core.registry.ScopeRegistry

@OptIn(KoinInternal::class)
internal val Koin._scopeRegistry: ScopeRegistry
    get() = scopeRegistry
