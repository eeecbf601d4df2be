/*
 * Filter view contract that adds states for showing the filters or a loading indicator.
 */
package com.galnovel.dcm.filter.presentation.activity.datapolicy

import filterui.FilterView

interface DataPolicyFilterView : FilterView {

    fun showFilters()

    fun showLoading()
}
