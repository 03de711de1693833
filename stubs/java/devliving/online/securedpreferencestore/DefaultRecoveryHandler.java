// Stand-in for secured-preference-store's DefaultRecoveryHandler (not served): the handler an
// Application passes to SecuredPreferenceStore.init().
package devliving.online.securedpreferencestore;

public class DefaultRecoveryHandler extends RecoveryHandler {
}
