package mb.android.kits.ministryid.environment

/**
 * Which Auth0 tenant the web sign-in uses; SCCRM production until a caller picks another.
 */
object CurrentEnvironment {

    private var environment: Environments = Environments.SccrmProd

    fun setEnvironment(newEnvironment: Environments) {
        environment = newEnvironment
    }

    /**
     * Runs the matching Auth0 setter on every call, then returns the one shared Auth0 object
     * whichever environment is set.
     */
    fun auth0EnvironmentCreds(): Auth0 {
        when (environment) {
            Environments.SccrmProd -> Auth0.setToSccrmProd()
            Environments.SccrmDev -> Auth0.setToSccrmDev()
            Environments.EtProd -> Auth0.setToEtProd()
            Environments.EtDev -> Auth0.setToEtDev()
        }
        return Auth0
    }
}
