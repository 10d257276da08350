/*
 * Bridges a command callback to a coroutine waiting for an Int. Completion resumes it with 1. Any
 * error resumes it with an exception that carries a fixed message, and the HmError itself is not
 * included.
 */
package com.torrelia.care.viewer.add

import com.ixvevan.client.constant.HmError
import kotlinx.coroutines.CancellableContinuation
import listeners.CommandCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResumeOnCompleteCallback(
    private val continuation: CancellableContinuation<in Int>
) : CommandCallback {
    override fun onError(error: HmError?) {
        if (continuation.isActive) {
            continuation.resumeWithException(Exception("保存报警策略失败"))
        }
    }

    override fun onComplete() {
        if (continuation.isActive) {
            continuation.resume(1)
        }
    }
}
