/*
 * WorkManager job that triggers a person request through GetPersonProvider and ignores the
 * callback data. The ConnectivityChecker it needs is injected in init, before doWork runs.
 */
package mb.android.kits.sccrm.session

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import javax.inject.Inject

import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.directory.GetPersonProvider
import mb.android.kits.sccrm.network.ConnectivityChecker

class ProfileWorkManager(context: Context, parameters: WorkerParameters): CoroutineWorker(context, parameters) {

    companion object {
        val PROFILE_DATA_WORKER = "ORG_DATA_WORKER"
    }

    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    init {
        SimpleChurchApplication.netComponent.inject(this)
    }

    override suspend fun doWork(): Result {
        // Success is reported once requestData returns; a thrown exception gives failure, and
        // nothing the callback receives affects the result.
        return try {
            GetPersonProvider(connectivityChecker).requestData { _ ->
                // do nothing.
            }
            Result.success()
        } catch (throwable: Throwable) {
            Result.failure()
        }

    }

}
