/*
 * Holds mapped notifications in three lists: actionRequired, threatTimeline and secured. Each
 * entry is a Parcelable SecureNotification carrying Timeline and Detail content. isEmpty and
 * getAllNotifications treat the three lists as one collection.
 */
package com.galnovel.secure.notifications.repository

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.threat2.ThreatCategory
import app.threat2.ThreatLevel

public data class SecureNotifications(
  val actionRequired: List<SecureNotification>,
  val threatTimeline: List<SecureNotification>,
  val secured: List<SecureNotification>,
) {
  /**
   * Determines if this [SecureNotifications] is empty, i.e. all categories contain no
   * [SecureNotification]s.
   *
   * @return true if this [SecureNotifications] is empty.
   */
  public fun isEmpty(): Boolean {
    return actionRequired.isEmpty() && threatTimeline.isEmpty() && secured.isEmpty()
  }

  /**
   * Builds a new list each call by concatenating actionRequired, threatTimeline and secured in
   * that fixed order. Duplicates are kept. For example, lists of sizes 2, 0 and 1 give three
   * items, with the secured one last.
   */
  public fun getAllNotifications(): List<SecureNotification> =
    mutableListOf<SecureNotification>().apply {
      addAll(actionRequired)
      addAll(threatTimeline)
      addAll(secured)
    }

  @Parcelize
  public data class SecureNotification(
    val id: String,
    val eventType: String,
    val raisedUtcMs: Long,
    val secureSubjectId: String,
    val threatType: ThreatLevel,
    val category: ThreatCategory,
    val timeline: Timeline,
    val detail: Detail,
  ) : Parcelable {

    @Parcelize
    public data class Timeline(
      val headline: String,
      val body: String,
      val iconUrl: String,

    ) : Parcelable

    @Parcelize
    public data class Detail(
      val notificationGroupName: String,
      val headline: String,
      val bodySections: List<BodySection>,
      val iconUrl: String,
    ) : Parcelable {

      /**
       * Body sections keep the order of the bodySections list.
       */
      @Parcelize
      public data class BodySection(
        val title: String,
        val content: String,
      ) : Parcelable
    }
  }
}
