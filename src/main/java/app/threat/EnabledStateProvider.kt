package app.threat

import lw.y_2

interface EnabledStateProvider {
    fun getEnabledState() : y_2<Boolean>
}
