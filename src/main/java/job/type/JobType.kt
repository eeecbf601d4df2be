/*
 * Lists three job kinds, each usable as a LogTag.
 */
package job.type

import app.logging.LogTag

enum class JobType() : LogTag {
    JOB,
    JOB_SCHEDULING,
    WORK;
}
