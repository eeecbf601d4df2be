/*
 * Stores application records and their install events in a Room database, using the two mappers to
 * convert between domain objects and rows. Each public method runs inside withTransaction, so the
 * lookups, inserts and deletes of one call commit together. Storing first resolves or inserts the
 * application row to get its id, then inserts each event under that id and writes the generated
 * ids back onto the passed objects. Deleting events also removes an application row once no events
 * remain for it.
 */
package braroria.data

import app.database.EventDao
import app.inventory2.Application as AppRecord
import app.inventory2.Event
import app.logging.Logger
import app.store.mapper.AppMapper
import app.store.mapper.EventMapper
import androidx.room.withTransaction
import com.galnovel.secure.braroria.data.db.AppBraroRiaDb
import omd.log.LogCategory
import dagger.Lazy

public class BraroRiaRepository(
  private val applicationMapper: AppMapper,
  private val eventMapper: EventMapper,
  private val db: Lazy<AppBraroRiaDb>
) {

  private suspend fun deleteOrKeepApplicationRecord(
    eventDao: EventDao,
    appId: Long
  ) {

    // The application row is kept while any event still references it and deleted only when the
    // count is zero.
    val eventCount = eventDao.countByAppId(appId)
    if (eventCount>0) {
      return
    }
    Logger.verbose(LogCategory.APP_INV, "Deleting application record ($appId) because it has no pending events")
    val applicationDao = appBraroRiaDb.getInstallEventDao()
    applicationDao.deleteById(appId)

}

  /**
   * Resolved through the Lazy on every access, so the database is not obtained until first used.
   */
  private val appBraroRiaDb: AppBraroRiaDb
    get() = db.get()


  private suspend fun getEventsForApp(appId: Long): List<Event> {
    val events = appBraroRiaDb.getInstallStatusDao().findByAppId(appId)
    return events.map {
      eventMapper.toEvent(it)
    }
  }

  private suspend fun insertAppIfNotInserted(app: AppRecord): AppRecord {
    val appDao = appBraroRiaDb.getInstallEventDao()

    // Reuses the id of a row with the same package name, otherwise inserts the mapped app and
    // takes the id returned by insert.
    appDao.findByPackageName(app.packageName)?.id?.let {
      app.id = it
    } ?: run {
      app.id = appBraroRiaDb.getInstallEventDao().insert(applicationMapper.toDbApplication(app))
    }
    return app
  }

  private suspend fun insertOrUpdateApp(app: AppRecord): AppRecord {
    Logger.verbose(LogCategory.APP_INV, "Looking for app $app")

    val hashes = app.hash
    val md5 = hashes?.md5
    val sha1 = hashes?.sha1
    val sha256 = hashes?.sha256

    val appDao = appBraroRiaDb.getInstallEventDao()
    // Match by all three hashes when present, otherwise fall back to the package name
    val existingApp = hashes?.let {
      // Hash lookup needs all three hashes; if any is null, or the lookup finds nothing, the elvis
      // falls back to the package name.
      if (md5 != null && sha1 != null && sha256 != null) {
        appDao.findByHashes(app.packageName, md5, sha1, sha256)
      } else {
        null
      }
    } ?: appDao.findByPackageName(app.packageName)

    existingApp?.let {
      Logger.verbose(LogCategory.APP_INV, "App already saved in DB (id:${it.id})")
      app.id = it.id
    }

    val dbApplication = applicationMapper.toDbApplication(app)
    // Insert runs whether or not a match was found; after a match the mapped row carries the
    // existing id.
    app.id = appBraroRiaDb.getInstallEventDao().insert(dbApplication)
    Logger.verbose(LogCategory.APP_INV, "Inserted app $app")

    return app
  }

  private suspend fun storeEvent(event: Event, appId: Long): Event {
    val dbEvent = eventMapper.toDbEvent(event, appId)
    Logger.verbose(LogCategory.APP_INV, "Inserting event $dbEvent")
    // The generated id is set on the passed event, which is also the returned object.
    event.id = appBraroRiaDb.getInstallStatusDao().insert(dbEvent)
    Logger.verbose(LogCategory.APP_INV, "Inserted event $event")
    return event
  }

  public suspend fun deleteAll() {
    // Events are cleared before applications, both in one transaction.
    appBraroRiaDb.withTransaction {
      appBraroRiaDb.getInstallStatusDao().clear()
      appBraroRiaDb.getInstallEventDao().clear()
    }
  }

  public suspend fun deleteEvents(apps: List<AppRecord>) {
    appBraroRiaDb.withTransaction {
      val eventDao = appBraroRiaDb.getInstallStatusDao()

      // Apps with a null id are skipped; their events are mapped back to rows under that id for
      // deletion.
      apps.forEach { app ->
        app.id?.let { appId ->
          val events = app.events.map {
            eventMapper.toDbEvent(it, appId)
          }
          eventDao.delete(events)
          // Runs after the delete in the same transaction, so the count already excludes the
          // removed events.
          deleteOrKeepApplicationRecord(eventDao, appId)
        }
      }
    }
  }

  public suspend fun getApplications(): List<AppRecord> {
    return appBraroRiaDb.withTransaction {
      val applications = appBraroRiaDb.getInstallEventDao().getAll().map {
        applicationMapper.toApplication(it)
      }
      applications.forEach { app ->
        app.id?.let {
          // Appends to the app's existing events list rather than replacing it.
          app.events.addAll(getEventsForApp(it))
        }
      }

      applications
    }
  }

  public suspend fun storeAppInstallEvent(
    app: AppRecord,
    state: Event.EventState
  ): AppRecord {
    return appBraroRiaDb.withTransaction {
      // For UNINSTALLED an existing row found by package name is reused unchanged, while any other
      // state goes through hash matching and a fresh insert.
      val persistedApp = if (state != Event.EventState.UNINSTALLED) {
        insertOrUpdateApp(app)
      } else {
        insertAppIfNotInserted(app)
      }

      persistedApp.events.forEach { event ->
        persistedApp.id?.let {
          event.id = storeEvent(event, it).id
        }
      }
      persistedApp
    }
  }

}
