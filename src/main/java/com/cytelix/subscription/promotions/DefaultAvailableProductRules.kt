/*
 * Narrows subscription configs in two steps: a position priority filter, then keeping one record
 * per position. Before that, a variant can keep only one user type.
 */
package com.cytelix.subscription.promotions

object DefaultAvailableProductRules {

    /**
     * If any record has position 0, only the position-0 records remain; otherwise a copy of the
     * whole list is returned. Example: positions [1,0,2,0] give [0,0].
     */
    fun applyPositionPriorityRule(list: List<SubsConfigData>): List<SubsConfigData> {
        val hasPromoHolidayRule: Boolean = list.any { subsConfigData ->
            subsConfigData.position == 0
        }
        return if (hasPromoHolidayRule) list.filter { it.position == 0 }
        else list.toList()
    }

    /**
     * When several records share a position, only the last one
     * of each position (0, 1 and 2) is kept
     */
    fun applyOverrideRule(list: List<SubsConfigData>): List<SubsConfigData> {
        // The output order is always 0, 1, 2, whatever the input order, and records at any other
        // position are dropped. Example: [1a,2a,1b] gives [1b,2a].
        val overridenList = arrayListOf<SubsConfigData>()
        val lastZeroPosition: SubsConfigData? = list.lastOrNull { it.position == 0 }
        lastZeroPosition?.let {
            overridenList.add(it)
        }

        val lastOnePosition: SubsConfigData? = list.lastOrNull { it.position == 1 }
        lastOnePosition?.let {
            overridenList.add(it)
        }

        val lastTwoPosition: SubsConfigData? = list.lastOrNull { it.position == 2 }
        lastTwoPosition?.let {
            overridenList.add(it)
        }

        return overridenList
    }

    fun applyRules(list: List<SubsConfigData>): List<SubsConfigData> {
        // Order matters: after the priority rule, a list with any position-0 record ends up as a
        // single record.
        val filteredPosition = applyPositionPriorityRule(list)
        val filteredOverride = applyOverrideRule(filteredPosition)
        return filteredOverride
    }

    fun applyUserExpiredRules(list: List<SubsConfigData>): List<SubsConfigData> {
        // Filtering by user type first means a position-0 record of another type cannot hide these
        // records.
        val newList = list.filter { it.userType == UserType.EXPIRED_USER }
        val filteredPosition = applyPositionPriorityRule(newList)
        val filteredOverride = applyOverrideRule(filteredPosition)
        return filteredOverride
    }

    fun applyAllUserRules(list: List<SubsConfigData>): List<SubsConfigData> {
        // The same as the expired-user variant, but only ALL_USER records are kept.
        val newList = list.filter { it.userType == UserType.ALL_USER }
        val filteredPosition = applyPositionPriorityRule(newList)
        val filteredOverride = applyOverrideRule(filteredPosition)
        return filteredOverride
    }
}
