/*
 * Holds the active Auth0 client id, domain and audience as mutable singleton state, switched by
 * calling one of the setTo functions. The object's init loads the SccrmProd values from string
 * resources on first access.
 */
package mb.android.kits.ministryid.environment

import mb.android.kits.ministryid.MinistryIdApplication
import mb.android.kits.ministryid.R

object Auth0 {
  init {
    setToSccrmProd()
  }

  lateinit var clientId: String

  lateinit var domain: String

  lateinit var audience: String

  fun setToSccrmProd() {
    clientId = auth0Value(R.string.com_auth0_client_id_prod)
    domain = auth0Value(R.string.com_auth0_domain_prod)
    audience = auth0Value(R.string.com_auth0_audience_prod)
  }

  fun setToSccrmDev() {
    clientId = auth0Value(R.string.com_auth0_client_id_dev) //Set to devClient
    domain = auth0Value(R.string.com_auth0_domain_dev)
    audience = auth0Value(R.string.com_auth0_audience_dev)
  }

  // Et environment values are left empty
  fun setToEtProd() {
    clientId = ""
    domain = ""
    audience = ""
  }

  fun setToEtDev() {
    clientId = ""
    domain = ""
    audience = ""
  }

  /**
   * Resolves through MinistryIdApplication.getContext(); because init calls this, that context
   * must be available before the object is first touched.
   */
  private fun auth0Value(resId: Int): String =
      MinistryIdApplication.getContext().resources.getString(resId)
}
