/*
 * Background work that fetches the checked-in family members and mirrors them into local storage
 * through CheckedinManager: a success replaces the stored list and an error clears it. The
 * connectivity checker is injected in init from the application's network component, so
 * SimpleChurchApplication.initWith must have run before this worker is created.
 */
package mb.android.kits.sccrm.checkin

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import javax.inject.Inject

import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.entities.CheckedInFamilyMember
import mb.android.kits.sccrm.checkin.entities.StoredCheckedInFamilyMembers
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.checkin.net.CheckedInFamilyProvider
import mb.android.kits.sccrm.network.ConnectivityChecker

class CheckedInWorkManager(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    companion object {
        private val TAG = CheckedInWorkManager::class.qualifiedName
        val CHECKED_IN_FAMILY_WORKER = "CHECKED_IN_FAMILY_WORKER"
    }

    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    init {
        SimpleChurchApplication.netComponent.inject(this)
    }

    override suspend fun doWork() =
        try {
            CheckedInFamilyProvider(connectivityChecker)
                .requestData { checkedInList ->
                    CheckedinManager.apply {
                        if (checkedInList is CallState.Success<*>) {
                            // The success payload is cast unchecked to a list of
                            // CheckedInFamilyMember; states other than Success and Error leave the
                            // stored list unchanged.
                            storeCheckedInUsers(StoredCheckedInFamilyMembers(checkedInList.data as List<CheckedInFamilyMember>))
                        } else if (checkedInList is CallState.Error) {
                            clearCheckedInUsers()
                        }
                }
            }
            // Success is returned whatever state the callback got; only a thrown exception gives
            // failure.
            Result.success()
        } catch (throwable: Throwable) {
            Result.failure()
        }
}
