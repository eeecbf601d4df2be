package app.work.util

import androidx.work.impl.Scheduler
import o3.u_2

/**
 * Returns [workSpec] as it is; [schedulers] make no change to it.
 *
 * @param schedulers the schedulers the work is meant for.
 * @param workSpec the work spec to hand back.
 * @return the same [workSpec].
 */
fun validateWorkSpec(schedulers: List<Scheduler>, workSpec: u_2): u_2
{
    // schedulers is never read here, so an empty list changes nothing.
    return workSpec
}
