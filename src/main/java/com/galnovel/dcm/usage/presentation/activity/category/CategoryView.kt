/*
 * Extends UsageView with calls to show progress and an error.
 */
package com.galnovel.dcm.usage.presentation.activity.category

import app.usage6.UsageView

interface CategoryView : UsageView {
  fun showProgress()
  fun showError()
}
