package com.galnovel.dcm.datapolicy.presentation.activity

import app.filter.FilterListener

/**
 * Interface for view layer of Data Policy screen.
 */
interface DataPolicyView : FilterListener {

    /**
     * Also receives filter callbacks, since it extends FilterListener.
     */
    fun showError()

    fun showContent()

    fun close()

    fun onBegin()
}
