/*
 * Supplies a Context from an AppModule: get() calls the module's providesContext each time and
 * passes the result through checkNotNull, so a null fails with a NullPointerException carrying the
 * message below.
 */
package mb.android.kits.sccrm.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static AppModule_ProvidesContextFactory create(AppModule module) {
    return new AppModule_ProvidesContextFactory(module);
  }

  /**
   * Static form that works on any AppModule without a factory instance; like get(), it does no
   * caching.
   */
  public static Context providesContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
