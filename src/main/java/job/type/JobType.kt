package job.type

import app.logging.LogTag

enum class JobType() : LogTag {
    JOB,
    JOB_SCHEDULING,
    WORK;

    /**
     * Returns the constant name, so the tags are JOB, JOB_SCHEDULING and WORK.
     */
    override fun getName(): String {
        return name
    }
}
