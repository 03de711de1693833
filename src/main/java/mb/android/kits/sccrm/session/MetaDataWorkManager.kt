/*
 * Background WorkManager job that fetches user metadata through GetMetaDataProvider, using a
 * session string taken from the worker's input data. The provider reports CallState values to a
 * callback: Loading and Error are only logged, while Success passes its data to handleSuccess to
 * be stored in Settings.
 */
package mb.android.kits.sccrm.session

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.session.entities.Settings

import org.json.JSONObject

class MetaDataWorkManager(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    companion object {
        private val TAG = MetaDataWorkManager::class.qualifiedName
        val META_DATA_WORKER = "META_DATA_WORKER"
        val DATA_KEY_SESSION = "DATA_KEY_SESSION"
    }

    /**
     * Success is returned whenever requestData returns without throwing, so an Error state in the
     * callback still gives success; only a thrown exception yields failure.
     */
    override suspend fun doWork(): Result {

        return try {
            val session = inputData.getString(DATA_KEY_SESSION) ?: ""
            GetMetaDataProvider(session).requestData { callState ->
                if (callState == CallState.Loading) {
                    Log.d(TAG, "Loading MetaData from web")
                } else if (callState is CallState.Error) {
                    Log.e(TAG, "Error loading MetaData")
                } else if (callState is CallState.Success<*>) {
                    handleSuccess(callState.data as JSONObject)
                }
            }
            Result.success()
        } catch (throwable: Throwable) {
            Result.failure()
        }

    }

    /**
     * Builds Settings from the application context, sets the metadata, then saves it.
     */
    private fun handleSuccess(meta: JSONObject) {

        val settings = Settings(applicationContext)
        settings.setUserMeta(meta)

        // now store it back...
        settings.save(applicationContext)
    }

}
