/*
 * Holds the shared schedulers. Each one is set once, when this class initialises, by an RxPlugins
 * init hook that is given a factory. Each public getter passes its scheduler through the matching
 * RxPlugins on-hook and returns whatever that hook gives back.
 */
package rx.schedulers;

import java.util.concurrent.Callable;

import plugins.RxPlugins;

import reactive.Scheduler;

import scheduling.ComputationScheduler;
import scheduling.IoScheduler;
import scheduling.NewThreadScheduler;
import scheduling.SingleScheduler;
import scheduling.TrampolineScheduler;

public final class SchedulerHolder {

    static final Scheduler singleScheduler = RxPlugins.initSingleScheduler(new SingleSchedulerFactory());

    static final Scheduler ioScheduler = RxPlugins.initIoScheduler(new IoSchedulerFactory());

    static final Scheduler computationScheduler = RxPlugins.initComputationScheduler(new ComputationSchedulerFactory());

    /**
     * The trampoline scheduler skips the RxPlugins init hook and takes
     * TrampolineScheduler.instance() as it is.
     */
    static final Scheduler trampolineScheduler = TrampolineScheduler.instance();

    static final Scheduler newThreadScheduler = RxPlugins.initNewThreadScheduler(new NewThreadSchedulerFactory());

    public static Scheduler getIoScheduler() {
        return RxPlugins.onIoScheduler(ioScheduler);
    }

    public static Scheduler getComputationScheduler() {
        return RxPlugins.onComputationScheduler(computationScheduler);
    }

    public static Scheduler getNewThreadScheduler() {
        return RxPlugins.onNewThreadScheduler(newThreadScheduler);
    }

    /**
     * Each factory only reads its holder's field, so the holder class, and with it the scheduler,
     * is initialised only when call() first reads it.
     */
    static final class IoSchedulerFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return IoHolder.scheduler;
        }
    }

    static final class IoHolder {
        /**
         * JVM class initialisation runs this once, on first access to IoHolder, and makes the
         * instance visible to all threads.
         */
        static final Scheduler scheduler = new IoScheduler();
    }

    static final class ComputationSchedulerFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ComputationHolder.scheduler;
        }
    }

    static final class ComputationHolder {
        static final Scheduler scheduler = new ComputationScheduler();
    }

    static final class NewThreadSchedulerFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return NewThreadHolder.scheduler;
        }
    }

    static final class NewThreadHolder {
        static final Scheduler scheduler = new NewThreadScheduler();
    }

    static final class SingleSchedulerFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SingleHolder.scheduler;
        }
    }

    static final class SingleHolder {
        static final Scheduler scheduler = new SingleScheduler();
    }

}
