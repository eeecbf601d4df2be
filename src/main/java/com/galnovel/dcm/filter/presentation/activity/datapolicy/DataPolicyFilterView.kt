package com.galnovel.dcm.filter.presentation.activity.datapolicy

import ze.BaseFilterView

/**
 * Adds filter-list and loading states to the base filter view contract.
 */
interface DataPolicyFilterView : BaseFilterView {

    fun showFilters()

    fun showLoading()
}
