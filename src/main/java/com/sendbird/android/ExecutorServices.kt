/*
 * Reports whether an executor can still take work, logging both lifecycle flags on each check.
 */
package com.sendbird.android

import logging.Logger
import java.util.concurrent.ExecutorService

internal val ExecutorService.isEnabled: Boolean
    get() {
        Logger.debug(
            "isEnabled $this: shutdown=$isShutdown, terminated=$isTerminated"
        )
        return !isShutdown && !isTerminated
    }
