/*
 * Exposes NetModule.getTimeOut as a Factory<Integer>; get() boxes the module's int result, and the
 * static getTimeOut returns it unboxed for direct callers.
 */
package mb.android.kits.ministryid.di;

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
