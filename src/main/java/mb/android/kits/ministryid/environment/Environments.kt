/*
 * Closed set of four singleton markers naming the selectable environments.
 */
package mb.android.kits.ministryid.environment

sealed class Environments {
  object SccrmProd: Environments()
  object SccrmDev: Environments()
  object EtProd: Environments()
  object EtDev: Environments()
}
