/*
 * Starts suspend blocks on the caller's thread with no dispatch, then either resumes a completion
 * continuation or, for scope coroutines, completes the scope and returns its result. The four
 * extension starters share startDirect, and the context variants also install the completion's
 * thread context around the start. The scope starters share completeUndispatched, which turns a
 * thrown exception into CompletedExceptionally and decides whether the outcome is returned or
 * rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

// Runs the block on the current thread with the completion's thread context installed
fun <T> (suspend () -> T).startUndispatchedInContext(completion: Continuation<T>) {
    startDirect(completion) { continuation ->
        val context = completion.context
        val oldState = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(continuation)
        } finally {
            // Restoring in finally puts back the caller's thread context even when the block
            // throws before its first suspension.
            restoreThreadContext(context, oldState)
        }
    }
}

fun <R, T> (suspend R.() -> T).startUndispatchedInContext(receiver: R, completion: Continuation<T>) {
    startDirect(completion) { continuation ->
        val context = completion.context
        val oldState = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, continuation)
        } finally {
            restoreThreadContext(context, oldState)
        }
    }
}

fun <T> (suspend () -> T).startUndispatched(completion: Continuation<T>) {
    startDirect(completion) { continuation ->
        startCoroutineUninterceptedOrReturn(continuation)
    }
}

fun <R, T> (suspend R.() -> T).startUndispatched(receiver: R, completion: Continuation<T>) {
    startDirect(completion) { continuation ->
        startCoroutineUninterceptedOrReturn(receiver, continuation)
    }
}

// Resumes the completion right away unless the block suspended
private inline fun <T> startDirect(completion: Continuation<T>, block: (Continuation<T>) -> Any?) {
    // The block runs with the probed continuation rather than the raw completion, and that same
    // continuation is resumed afterward.
    val continuation = probeCoroutineCreated(completion)
    val value = try {
        block(continuation)
    } catch (e: Throwable) {
        // A throw in the synchronous part becomes a failed resume of the completion, so nothing is
        // rethrown to the caller.
        continuation.resumeWithException(e)
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        continuation.resume(value as T)
    }
}

internal fun <T, R> ScopeCoroutine<T>.startScopeUndispatched(receiver: R, block: suspend R.() -> T): Any? {
    return completeUndispatched({ true }) {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }
}

// Same as startScopeUndispatched, but a timeout raised by this very coroutine is not rethrown
internal fun <T, R> ScopeCoroutine<T>.startScopeUndispatchedIgnoringTimeout(receiver: R, block: suspend R.() -> T): Any? {
    return completeUndispatched({ e -> !(e is TimeoutCancellationException && e.coroutine === this) }) {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }
}

private inline fun <T> ScopeCoroutine<T>.completeUndispatched(
    shouldThrow: (Throwable) -> Boolean,
    startBlock: () -> Any?
): Any? {
    val result = try {
        startBlock()
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // makeCompletingOnce hands the outcome to the scope's job, and the state it returns, not the
    // raw result, decides what the caller sees.
    val state = makeCompletingOnce(result)
    // Children still running defer completion, so the caller is told the scope suspended.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    return if (state is CompletedExceptionally) {
        when {
            shouldThrow(state.cause) -> throw state.cause
            // When shouldThrow rejects the cause, for example this scope's own timeout, the
            // block's own exception is still rethrown if it failed, and otherwise its plain result
            // is returned.
            result is CompletedExceptionally -> throw result.cause
            else -> result
        }
    } else {
        state.unboxState()
    }
}
