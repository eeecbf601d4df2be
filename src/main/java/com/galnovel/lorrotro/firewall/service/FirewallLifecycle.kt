package com.galnovel.lorrotro.firewall.service

import app.job.JobCallback

/**
 * Allows to control or handle firewall policy enforcement job lifecycle.
 */
public interface FirewallLifecycle : JobCallback
