/*
 * Builds a Gson that handles two polymorphic hierarchies through RuntimeTypeAdapterFactory.
 * MitmDetectionResult values are tagged as MitmReport or SslReport, and MitmRequest values as
 * CertResult or ErrorResult, with the tag held in the factory's default "type" JSON field. On
 * reading, the tag picks the concrete class, and an unknown tag raises a JsonParseException.
 * Labels are fixed strings, so renaming a class leaves the JSON format unchanged.
 */
package app.secure

import certificate.CertResult
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.galnovel.interfaces.secure.mitm.detection.api.model.MitmDetectionResult
import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest
import mitm.ErrorResult
import mitm.MitmReport
import mitm.SslReport

interface MitmGsonProvider {

    companion object MitmGsonFactory {

        fun createGson(): Gson {
            return GsonBuilder()
                .registerTypeAdapterFactory(
                    RuntimeTypeAdapterFactory
                        .of(MitmDetectionResult::class.java)
                        .registerSubtype(
                            MitmReport::class.java,
                            "MitmReport"
                        )
                        .registerSubtype(
                            SslReport::class.java,
                            "SslReport"
                        )
                )
                .registerTypeAdapterFactory(
                    RuntimeTypeAdapterFactory
                        .of(MitmRequest::class.java)
                        .registerSubtype(
                            CertResult::class.java,
                            "CertResult"
                        )
                        .registerSubtype(
                            ErrorResult::class.java,
                            "ErrorResult"
                        )
                )
                .create()
        }

    }

}
