// Stand-in for secured-preference-store's RecoveryHandler (devliving.online.securedpreferencestore,
// not served): the type init() takes; the stand-in store has no keys to lose, so it is never called.
package devliving.online.securedpreferencestore;

public abstract class RecoveryHandler {
}
