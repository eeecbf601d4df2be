/*
 * One stored notification record; only the read and archived flags can change after creation.
 */
package com.galnovel.appnotifications.data.db

data class DbNotification(
    val id: String,
    val eventType: String,
    val raisedUtcMs: Long,
    val timeline: String,
    val detail: String,
    var isRead: Boolean,
    var isArchived: Boolean,
)
