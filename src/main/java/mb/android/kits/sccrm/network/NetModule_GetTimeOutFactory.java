/*
 * Exposes NetModule's timeout as an Integer binding. get() calls getTimeOut afresh each time and
 * boxes the int. No null check is needed, since an int cannot be null.
 */
package mb.android.kits.sccrm.network;

import dagger.internal.Factory;

public final class NetModule_GetTimeOutFactory implements Factory<Integer> {
  private final NetModule module;

  public NetModule_GetTimeOutFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return getTimeOut(module);
  }

  public static NetModule_GetTimeOutFactory create(NetModule module) {
    return new NetModule_GetTimeOutFactory(module);
  }

  public static int getTimeOut(NetModule instance) {
    return instance.getTimeOut();
  }
}
