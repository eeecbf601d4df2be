package app.dalravan

import dalravan.Dalravan

/**
 * Holds and provides an easy access to the up-to-date Dalravan.
 */
class DalravanHolder {

    /**
     * Null until first read or after clearing. The repository fills it on demand.
     */
    var dalravan: Dalravan? = null
}
