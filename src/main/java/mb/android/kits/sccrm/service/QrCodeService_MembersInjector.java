/*
 * Injects the Application into a QrCodeService through its setContext method. injectMembers reads
 * the provider once per call. injectSetContext can be used on its own when an Application is
 * already available, and it calls the setter rather than writing a field.
 */
package mb.android.kits.sccrm.service;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrCodeService_MembersInjector implements MembersInjector<QrCodeService> {
  private final Provider<Application> contextProvider;

  public QrCodeService_MembersInjector(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<QrCodeService> create(Provider<Application> contextProvider) {
    return new QrCodeService_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(QrCodeService instance) {
    injectSetContext(instance, contextProvider.get());
  }

  public static void injectSetContext(QrCodeService instance, Application application) {
    instance.setContext(application);
  }
}
