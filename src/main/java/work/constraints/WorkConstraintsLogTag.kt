/*
 * Defines the WorkLogger-prefixed log tag used for constraint tracking.
 */
package work.constraints

import logging.WorkLogger

val TAG: String = WorkLogger.tagWithPrefix("WorkConstraintsTracker")
