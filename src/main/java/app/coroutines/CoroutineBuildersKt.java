/*
 * Exposes the coroutine builders async, launch, runBlocking and withContext as static methods.
 * Each one forwards its arguments unchanged to Builders, or to BlockingBuilders for the
 * runBlocking pair, and returns whatever that call returns. No state is kept here, so the methods
 * can be called in any order.
 */
package app.coroutines;

import continuations.Continuation;
import continuations.CoroutineContext;

import functions.Function2;

import lang.Unit;

public final class CoroutineBuildersKt {
    public static final <T> Deferred<T> async(CoroutineScope $this$async, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return Builders.async($this$async, context, start, block);
    }

    /**
     * The mask and marker are handed on as given; no method in this class reads them.
     */
    public static Deferred asyncDefault(CoroutineScope $this$async_u24default, CoroutineContext context, CoroutineStart start, Function2 function2, int mask, Object marker) {
        return Builders.asyncDefault($this$async_u24default, context, start, function2, mask, marker);
    }

    public static final Job launch(CoroutineScope $this$launch, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return Builders.launch($this$launch, context, start, block);
    }

    public static Job launchDefault(CoroutineScope $this$launch_u24default, CoroutineContext context, CoroutineStart start, Function2 function2, int mask, Object marker) {
        return Builders.launchDefault($this$launch_u24default, context, start, function2, mask, marker);
    }

    /**
     * Returns the block's result typed as T, unlike async and launch, which return a Deferred or
     * Job handle.
     */
    public static final <T> T runBlocking(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return BlockingBuilders.runBlocking(context, block);
    }

    public static Object runBlockingDefault(CoroutineContext context, Function2 function2, int mask, Object marker) {
        return BlockingBuilders.runBlockingDefault(context, function2, mask, marker);
    }

    /**
     * The caller's continuation comes last and the return type is a plain Object, passed back
     * exactly as Builders.withContext gives it.
     */
    public static final <T> Object withContext(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
        return Builders.withContext(context, block, continuation);
    }
}
