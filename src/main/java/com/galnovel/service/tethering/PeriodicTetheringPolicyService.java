/*
 * Declares a job service that adds nothing to JobServiceBase.
 */
package com.galnovel.service.tethering;

public class PeriodicTetheringPolicyService extends JobServiceBase {
}
