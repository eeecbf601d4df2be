/*
 * Provider functions that hand out the shared TelnoVioDb instance and its DAO.
 */
package com.galnovel.secure.telnovio.data.db

import android.content.Context
import app.security2.TelnoVioDao

interface TelnoVioDbModule {
  companion object {

    fun provideDatabase(context: Context): TelnoVioDb = TelnoVioDb.getDatabase(context)

    fun provideDao(db: TelnoVioDb): TelnoVioDao = db.getDao()
  }
}
