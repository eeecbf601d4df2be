/*
 * Empty marker interface: it declares no members for implementers to provide.
 */
package com.galnovel.main.service.permanent

interface PermanentServiceTag
