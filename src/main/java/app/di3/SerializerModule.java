/*
 * Builds the com.google.gson.e_2 from the date, date-time and interval serializers through
 * GsonModule.provider. GsonInstanceProvider takes an e_2 of this type to make the Gson that
 * ConfigModule and GsonProvider use.
 */
package app.di3;

import com.galnovel.dcm.usage.data.api.serialization.DateSerializer;
import com.galnovel.dcm.usage.data.api.serialization.DateTimeSerializer;
import com.galnovel.dcm.usage.data.api.serialization.IntervalSerializer;

public final class SerializerModule implements fy.a_2 {
    public static com.google.gson.e_2 provideGson(
            DateSerializer dateSerializer,
            DateTimeSerializer dateTimeSerializer,
            IntervalSerializer intervalSerializer
    ) {
        return jw.b_2.d(GsonModule.provider.provideGsonBuilder(dateSerializer, dateTimeSerializer, intervalSerializer));
    }
}
