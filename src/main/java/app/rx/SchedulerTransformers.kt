package app.rx

import android.os.Handler
import android.os.Looper
import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.SingleConverter
import io.reactivex.schedulers.Schedulers

/** Converters shared by Rx streams. */
object SchedulerTransformers {

    /** Runs the single on the IO scheduler and hands its result on to the main thread as a Maybe. */
    @JvmStatic
    fun <T> flowableToSingle(): SingleConverter<T, Maybe<T>> = SingleConverter {
        it.subscribeOn(Schedulers.io()).observeOn(Schedulers.from { task -> Handler(Looper.getMainLooper()).post(task) }).toMaybe()
    }

    /** Runs the completable on the IO scheduler and hands its end on to the main thread. */
    @JvmStatic
    fun completableTransformer() = CompletableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(Schedulers.from { task -> Handler(Looper.getMainLooper()).post(task) })
    }
}
