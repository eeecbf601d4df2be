/*
 * Menu presenter contract: app start callback plus a begin hook.
 */
package com.galnovel.main.menu.presentation

import com.galnovel.main.main.MainListener

interface MenuPresenter : MainListener {

    fun onBegin()
}
