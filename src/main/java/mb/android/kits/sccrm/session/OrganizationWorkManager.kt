/*
 * WorkManager job that triggers an organization data request through OrganizationProvider and
 * discards the callback result. The ConnectivityChecker is injected from the application's network
 * component in init, so it is set before doWork reads it.
 */
package mb.android.kits.sccrm.session

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import javax.inject.Inject

import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.signin.net.OrganizationProvider

class OrganizationWorkManager(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    companion object {
        internal val TAG = OrganizationWorkManager::class.qualifiedName
        val ORG_DATA_WORKER = "ORG_DATA_WORKER"
    }

    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    init {
        SimpleChurchApplication.netComponent.inject(this)
    }

    override suspend fun doWork(): Result {
        // Only an exception thrown by the request becomes failure; otherwise the job reports
        // success.
        return try {
            OrganizationProvider(connectivityChecker, true).requestData {
                // result is not used here
            }
            Result.success()
        } catch (throwable: Throwable) {
            Result.failure()
        }
    }
}
