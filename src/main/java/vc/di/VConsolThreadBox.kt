package vc.di

import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope

/**
 * The threads of one conference: io for signalling, main for the UI, executor for peer work.
 */
class VConsolThreadBox(
    val io: CoroutineScope,
    val main: CoroutineScope,
    val executor: ExecutorService
)
