/*
 * Makes the IPD API service contract a JobCallback without adding any members.
 */
package com.galnovel.lorrotro.proxy.ipd.service

import app.job.JobCallback

interface IpdApiService : JobCallback
