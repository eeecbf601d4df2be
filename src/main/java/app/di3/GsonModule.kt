/*
 * Assembles the app's Gson configuration and the preferences store that depends on it.
 * provideGsonBuilder registers the Date, Joda DateTime and Interval serializers plus polymorphic
 * DatePeriod handling. provideGson turns that builder into a Gson. provideUsageRepository passes
 * the same Gson to the store factory, so persisted values go through these adapters.
 */
package app.di3

import app.prefs.PreferencesStore
import app.prefs.PreferencesStoreFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.galnovel.dcm.usage.data.api.serialization.DateSerializer
import com.galnovel.dcm.usage.data.api.serialization.DateTimeSerializer
import com.galnovel.dcm.usage.data.api.serialization.IntervalSerializer
import com.galnovel.dcm.usage.data.daterange.CustomDatePeriod
import com.galnovel.dcm.usage.data.daterange.DatePeriod
import com.galnovel.dcm.usage.data.daterange.PresetDatePeriod
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Interval

interface GsonModule {
    companion object GsonProvider {

        fun provideGson(gsonBuilder: GsonBuilder): Gson {
            // create() returns a new Gson, and later changes to the builder do not affect it.
            return gsonBuilder.create()
        }

        fun provideGsonBuilder(
                dateSerializer: DateSerializer,
                jodaSerializer: DateTimeSerializer,
                intervalSerializer: IntervalSerializer,
        ): GsonBuilder {
            // For example, a CustomDatePeriod is written with the tag value customDatePeriod, and
            // on read that tag selects CustomDatePeriod again. A DatePeriod subtype not registered
            // here can be neither written nor parsed.
            return GsonBuilder().apply {
                // registerTypeAdapter matches the exact class, so subclasses of these types are
                // not routed to these serializers.
                registerTypeAdapter(Date::class.java, dateSerializer)
                registerTypeAdapter(DateTime::class.java, jodaSerializer)
                registerTypeAdapter(Interval::class.java, intervalSerializer)

                // Date periods are serialized polymorphically, tagged by the "datePeriodClassType" field
                registerTypeAdapterFactory(RuntimeTypeAdapterFactory.of(DatePeriod::class.java, "datePeriodClassType")
                        .registerSubtype(CustomDatePeriod::class.java, "customDatePeriod")
                        .registerSubtype(PresetDatePeriod::class.java, "presetDatePeriod"))
            }
        }

        fun provideUsageRepository(repositoryFactory: PreferencesStoreFactory, gson: Gson): PreferencesStore {
            return repositoryFactory.create(gson)
        }
    }
}
