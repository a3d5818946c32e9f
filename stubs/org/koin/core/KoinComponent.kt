/*
 * Stand-in: the app imports Koin's component API by its older names, org.koin.core.KoinComponent
 * and org.koin.core.inject; Koin 2.2.3, the 2.x that is served, keeps them in
 * org.koin.core.component. These two names forward there.
 */
package org.koin.core

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.inject as componentInject

typealias KoinComponent = org.koin.core.component.KoinComponent

inline fun <reified T : Any> KoinComponent.inject(
    qualifier: Qualifier? = null,
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = componentInject(qualifier, mode, parameters)
