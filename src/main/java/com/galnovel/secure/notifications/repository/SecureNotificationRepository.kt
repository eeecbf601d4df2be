/*
 * Fetches the secure-notification timeline from the service and maps it into grouped
 * notifications. It can also find one notification by its id. loadNotifications switches to
 * ioDispatcher and logs. It then calls requestNotifications and passes the raw response to the
 * mapper. getNotificationById goes through loadNotifications, so every lookup refetches the whole
 * timeline.
 */
package com.galnovel.secure.notifications.repository

import app.di.repository.SecureNotificationResponse
import app.di.repository.SecureNotificationService
import com.galnovel.secure.notifications.manager.exceptions.SecureNotificationException
import com.galnovel.secure.notifications.repository.SecureNotifications.SecureNotification
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import locale2.LocaleProvider
import omd.log.LogCategory
import app.logging.Logger
import notifications.mapper.SecureNotificationMapper
import network.isTransientError

public class SecureNotificationRepository(
  private val secureNotificationService: SecureNotificationService,
  private val localeProvider: LocaleProvider,
  private val secureNotificationApiMapper: SecureNotificationMapper,
  private val ioDispatcher: CoroutineDispatcher,
) {
  /**
   * Fetches the raw timeline for the current locale. Transient failures are rethrown as
   * NetworkErrorException so callers can tell them apart. Every other exception is rethrown
   * unchanged.
   */
  private suspend fun requestNotifications(): SecureNotificationResponse {
    // Locale tags are sent with underscores instead of hyphens.
    val locale = localeProvider.getLocale().replace('-', '_')
    return try {
      secureNotificationService.fetchTimeline(locale = locale)
    } catch (e: Exception) {
      if (e.isTransientError()) {
        throw SecureNotificationException.NetworkErrorException()
      } else {
        throw e
      }
    }
  }

  /**
   * The search uses the order of getAllNotifications. If ids repeat, a match in actionRequired
   * wins over threatTimeline, which wins over secured. When no id matches,
   * NotificationMissingException is thrown.
   */
  public suspend fun getNotificationById(id: String): SecureNotification =
    loadNotifications().getAllNotifications().firstOrNull { it.id == id }
      ?: throw SecureNotificationException.NotificationMissingException()

  public suspend fun loadNotifications(): SecureNotifications =
    withContext(ioDispatcher) {
      Logger.verbose(LogCategory.SECURE_NOTIFICATIONS, "Loading secure notifications")
      secureNotificationApiMapper.map(
        requestNotifications(),
      )
    }
}
