/*
 * Concrete service with no members of its own; all job handling comes from ApJobServiceBase.
 */
package com.galnovel.dcm.service.job;

public class OneOffApService extends ApJobServiceBase {
}
