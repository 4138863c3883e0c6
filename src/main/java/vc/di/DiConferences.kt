/*
 * Builds Koin modules that put one conference's objects into a scope keyed by the ConferenceScope
 * type, with one module for SFU conferences and one for MCU conferences. Every entry is scoped, so
 * each open conference scope creates at most one instance per entry, on first lookup. Both modules
 * register the same lookup keys (two named CoroutineScopes, a named ExecutorService, the parameter
 * box and the managers), so code that resolves from the scope gets SFU or MCU implementations
 * depending on which module was loaded. Helpers and signalling are registered under their concrete
 * type, and alias entries return that same instance under a wider type.
 */
package vc.di

import java.util.concurrent.ExecutorService

import kotlinx.coroutines.CoroutineScope

import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

import vc.lib.builders.ConfernceParam
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.interfaces.IConferenceHiddenFunctions
import vc.lib.core.interfaces.IMediaTrackManager
import vc.lib.core.interfaces.IPeerEvents
import vc.lib.core.interfaces.IPeerManager
import vc.lib.core.interfaces.ISignal
import vc.lib.core.interfaces.ISignalHandler
import vc.lib.core.lib.ParticipantManager
import vc.lib.core.video.VideoManager
import vc.lib.utils.VCLogger

/**
 * Holds the conference parameters for the modules it builds; the ConferenceParamBox entries
 * receive this instance together with the Koin scope.
 */
class DiConferences(val confernceParam: ConfernceParam) {

    /**
     * Each call builds a new Module that gives SFU implementations for the ConferenceScope
     * lookups, and it also registers the MCU track and peer-event managers.
     */
    fun createSfuModule() = module {
        scope(TypeQualifier(ConferenceScope::class)) {
            // Runs while the module is being declared, when createSfuModule is called, not each
            // time a conference scope is opened or an instance is resolved.
            VCLogger.printi(TAG, "initlizing conferenceKoin Module ... createSfuModules ")

            // Both CoroutineScope entries have the same type, so only the name tells them apart; a
            // lookup must pass named("IODispatcher") or named("MainDispatcher") with exactly this
            // string to reach them.
            scoped<CoroutineScope>(named("IODispatcher")) { SfuIoScopeFactory.invoke(this, it) }
            scoped<CoroutineScope>(named("MainDispatcher")) { SfuMainScopeFactory.invoke(this, it) }
            scoped<ExecutorService>(named("SingleThreadExecutor")) { SfuExecutorFactory.invoke(this, it) }

            // The outer DiConferences is passed explicitly because inside the definition lambda
            // this is the Koin Scope.
            scoped<ConferenceParamBox> { SfuConferenceParamBoxFactory.invoke(this@DiConferences, this, it) }
            scoped<VConsolThreadBox> { SfuVConsolThreadBoxFactory.invoke(this, it) }
            scoped<ParticipantManager> { SfuParticipantManagerFactory.invoke(this, it) }
            scoped<VideoManager> { SfuVideoManagerFactory.invoke(this, it) }
            scoped { SfuAudioManagerFactory.invoke(this, it) }
            scoped { SfuPeerSupporterFactory.invoke(this, it) }

            scoped { SfuSignalHelperFactory.invoke(this, it) }
            // Alias entry: resolving SignalHelper or ISignalHandler returns the scope's single
            // SfuSignalHelper, not a second helper.
            scoped { SfuSignalHelperAsSignalHelperFactory.invoke(this, it) } binds arrayOf(ISignalHandler::class)

            // Here the concrete entry carries the ISignal binding, while the alias below adds the
            // Signalling type, so all three types give one SfuSignalling per scope.
            scoped { SfuSignallingFactory.invoke(this, it) } binds arrayOf(ISignal::class)
            scoped { SfuSignallingAsSignallingFactory.invoke(this, it) }

            scoped { SfuPeerManagerFactory.invoke(this, it) } binds arrayOf(IPeerManager::class)

            // In this module, two entries carry the IPeerEvents binding: the MCU manager and the
            // SFU one. Each can also be reached by its own concrete type.
            scoped { SfuMcuPeerEventManagerFactory.invoke(this, it) } binds arrayOf(IPeerEvents::class)
            scoped { SfuPeerEventManagerFactory.invoke(this, it) } binds arrayOf(IPeerEvents::class)

            // The MCU track manager is registered under its concrete type only; the SFU one below
            // is the one bound to IMediaTrackManager.
            scoped { SfuMcuMediaTrackManagerFactory.invoke(this, it) }
            scoped { SfuMediaTrackManagerFactory.invoke(this, it) } binds arrayOf(IMediaTrackManager::class)

            scoped { SfuConferanceControllerFactory.invoke(this, it) }
            // One SfuSystemManager serves lookups by its own type, by IConferenceFunctions and by
            // IConferenceHiddenFunctions.
            scoped { SfuSystemManagerFactory.invoke(this, it) } binds arrayOf(
                IConferenceFunctions::class,
                IConferenceHiddenFunctions::class
            )
        }
    }

    /**
     * Same lookup keys as createSfuModule, built with MCU factories, with just one peer-event
     * manager and one track manager.
     */
    fun createMcuModule() = module {
        scope(TypeQualifier(ConferenceScope::class)) {
            VCLogger.printi(TAG, "initlizing conferenceKoin Module ... createMcuModules ")

            scoped<CoroutineScope>(named("IODispatcher")) { McuIoScopeFactory.invoke(this, it) }
            scoped<CoroutineScope>(named("MainDispatcher")) { McuMainScopeFactory.invoke(this, it) }
            scoped<ExecutorService>(named("SingleThreadExecutor")) { McuExecutorFactory.invoke(this, it) }

            scoped<ConferenceParamBox> { McuConferenceParamBoxFactory.invoke(this@DiConferences, this, it) }
            scoped<VConsolThreadBox> { McuVConsolThreadBoxFactory.invoke(this, it) }
            scoped<ParticipantManager> { McuParticipantManagerFactory.invoke(this, it) }
            scoped<VideoManager> { McuVideoManagerFactory.invoke(this, it) }
            scoped { McuAudioManagerFactory.invoke(this, it) }
            scoped { McuPeerSupporterFactory.invoke(this, it) }

            scoped { McuSignalHelperFactory.invoke(this, it) }
            scoped { McuSignalHelperAsSignalHelperFactory.invoke(this, it) } binds arrayOf(ISignalHandler::class)

            scoped { McuSignallingFactory.invoke(this, it) } binds arrayOf(ISignal::class)
            scoped { McuSignallingAsSignallingFactory.invoke(this, it) }

            scoped { McuPeerManagerFactory.invoke(this, it) } binds arrayOf(IPeerManager::class)

            scoped { McuPeerEventManagerFactory.invoke(this, it) } binds arrayOf(IPeerEvents::class)

            scoped { McuMediaTrackManagerFactory.invoke(this, it) } binds arrayOf(IMediaTrackManager::class)

            scoped { McuConferanceControllerFactory.invoke(this, it) }
            scoped { McuSystemManagerFactory.invoke(this, it) } binds arrayOf(
                IConferenceFunctions::class,
                IConferenceHiddenFunctions::class
            )
        }
    }

    fun createP2PModule() = module {
    }

    companion object {
        /**
         * Log tag for the messages printed while the modules are being declared.
         */
        private const val TAG = "DiConferences"
    }
}
