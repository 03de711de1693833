/*
 * Assembles the kit's network objects from an AppModule and a NetModule and injects them into
 * MinistryIdApi and five view models. initialize wires one memoized provider per binding, so the
 * interceptors, Application, cache, timeout, OkHttpClient, Retrofit and ConnectivityManager are
 * each created at most once per component, on first get(). Application feeds the cache and
 * ConnectivityManager; interceptors, cache and timeout feed the client; the client feeds Retrofit.
 * MinistryIdApi receives Retrofit, and each view model receives a ConnectivityChecker. Instances
 * come only from Builder, which needs an AppModule.
 */
package mb.android.kits.ministryid.di;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import mb.android.kits.ministryid.MinistryIdApi;
import mb.android.kits.ministryid.MinistryIdApi_MembersInjector;
import mb.android.kits.ministryid.viewmodels.LinkUsingEmailAndPhoneViewModel;
import mb.android.kits.ministryid.viewmodels.LinkUsingEmailAndPhoneViewModel_MembersInjector;
import mb.android.kits.ministryid.viewmodels.LinkUsingUsernameAndPasswordViewModel;
import mb.android.kits.ministryid.viewmodels.LinkUsingUsernameAndPasswordViewModel_MembersInjector;
import mb.android.kits.ministryid.viewmodels.SignUpViewModel;
import mb.android.kits.ministryid.viewmodels.SignUpViewModel_MembersInjector;
import mb.android.kits.ministryid.viewmodels.ValidateCodeAnswerMinIdViewModel;
import mb.android.kits.ministryid.viewmodels.ValidateCodeAnswerMinIdViewModel_MembersInjector;
import mb.android.kits.ministryid.viewmodels.ValidationCodeQuestionMinIdViewModel;
import mb.android.kits.ministryid.viewmodels.ValidationCodeQuestionMinIdViewModel_MembersInjector;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  /**
   * Each provider field is assigned once in initialize and holds a DoubleCheck wrapper, so
   * repeated get() calls return the same object.
   */
  private Provider<Interceptor> provideSessionContextInterceptor$ministryid_kit_releaseProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptor$ministryid_kit_releaseProvider;

  private Provider<Application> providesApplicationProvider;

  private Provider<Cache> provideOkHttpCache$ministryid_kit_releaseProvider;

  private Provider<Integer> getTimeOutProvider;

  private Provider<OkHttpClient> provideOkHttpClient$ministryid_kit_releaseProvider;

  private Provider<Retrofit> provideRetrofit$ministryid_kit_releaseProvider;

  private Provider<ConnectivityManager> providesConnectivityManager$ministryid_kit_releaseProvider;

  /**
   * Private, so Builder.build is the only way in, and the AppModule requirement is checked before
   * any provider is wired.
   */
  private DaggerNetComponent(AppModule appModuleParam, NetModule netModuleParam) {
    initialize(appModuleParam, netModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new ConnectivityChecker on every call, so each injected view model gets its own
   * checker while all of them share the one memoized ConnectivityManager.
   */
  private ConnectivityChecker getConnectivityChecker() {
    return new ConnectivityChecker(providesConnectivityManager$ministryid_kit_releaseProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final NetModule netModuleParam) {
    // Order matters: a provider must be assigned before any factory that takes it is created, e.g.
    // providesApplicationProvider before the cache and ConnectivityManager factories, and both
    // interceptors, the cache and the timeout before the OkHttpClient factory; reordering would
    // pass null providers into those factories.
    this.provideSessionContextInterceptor$ministryid_kit_releaseProvider = DoubleCheck.provider(NetModule_ProvideSessionContextInterceptor$ministryid_kit_releaseFactory.create(netModuleParam));
    this.provideHttpLoggingInterceptor$ministryid_kit_releaseProvider = DoubleCheck.provider(NetModule_ProvideHttpLoggingInterceptor$ministryid_kit_releaseFactory.create(netModuleParam));
    this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModuleParam));
    this.provideOkHttpCache$ministryid_kit_releaseProvider = DoubleCheck.provider(NetModule_ProvideOkHttpCache$ministryid_kit_releaseFactory.create(netModuleParam, providesApplicationProvider));
    // Even the Integer timeout is memoized, so NetModule.getTimeOut runs at most once per
    // component.
    this.getTimeOutProvider = DoubleCheck.provider(NetModule_GetTimeOutFactory.create(netModuleParam));
    this.provideOkHttpClient$ministryid_kit_releaseProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClient$ministryid_kit_releaseFactory.create(netModuleParam, provideSessionContextInterceptor$ministryid_kit_releaseProvider, provideHttpLoggingInterceptor$ministryid_kit_releaseProvider, provideOkHttpCache$ministryid_kit_releaseProvider, getTimeOutProvider));
    // Retrofit depends only on the client provider, so the first Retrofit get() triggers the whole
    // chain: client, then session interceptor, logging interceptor, cache (which pulls
    // Application) and timeout.
    this.provideRetrofit$ministryid_kit_releaseProvider = DoubleCheck.provider(NetModule_ProvideRetrofit$ministryid_kit_releaseFactory.create(netModuleParam, provideOkHttpClient$ministryid_kit_releaseProvider));
    // Shares the memoized Application with the cache factory, so both are built from one
    // Application instance.
    this.providesConnectivityManager$ministryid_kit_releaseProvider = DoubleCheck.provider(NetModule_ProvidesConnectivityManager$ministryid_kit_releaseFactory.create(netModuleParam, providesApplicationProvider));
  }

  @Override
  public void inject(MinistryIdApi api) {
    injectMinistryIdApi(api);
  }

  @Override
  public void inject(LinkUsingEmailAndPhoneViewModel model) {
    injectLinkUsingEmailAndPhoneViewModel(model);
  }

  @Override
  public void inject(LinkUsingUsernameAndPasswordViewModel model) {
    injectLinkUsingUsernameAndPasswordViewModel(model);
  }

  @Override
  public void inject(ValidationCodeQuestionMinIdViewModel model) {
    injectValidationCodeQuestionMinIdViewModel(model);
  }

  @Override
  public void inject(ValidateCodeAnswerMinIdViewModel model) {
    injectValidateCodeAnswerMinIdViewModel(model);
  }

  @Override
  public void inject(SignUpViewModel model) {
    injectSignUpViewModel(model);
  }

  private MinistryIdApi injectMinistryIdApi(MinistryIdApi instance) {
    // If nothing has asked for Retrofit yet, this get() builds it along with the client chain;
    // later MinistryIdApi injections receive that same Retrofit.
    MinistryIdApi_MembersInjector.injectSetRetrofit(instance, provideRetrofit$ministryid_kit_releaseProvider.get());
    return instance;
  }

  private LinkUsingEmailAndPhoneViewModel injectLinkUsingEmailAndPhoneViewModel(
      LinkUsingEmailAndPhoneViewModel instance) {
    // Every view model injection below follows this pattern, each with a fresh checker from
    // getConnectivityChecker.
    LinkUsingEmailAndPhoneViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private LinkUsingUsernameAndPasswordViewModel injectLinkUsingUsernameAndPasswordViewModel(
      LinkUsingUsernameAndPasswordViewModel instance) {
    LinkUsingUsernameAndPasswordViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private ValidationCodeQuestionMinIdViewModel injectValidationCodeQuestionMinIdViewModel(
      ValidationCodeQuestionMinIdViewModel instance) {
    ValidationCodeQuestionMinIdViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private ValidateCodeAnswerMinIdViewModel injectValidateCodeAnswerMinIdViewModel(
      ValidateCodeAnswerMinIdViewModel instance) {
    ValidateCodeAnswerMinIdViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private SignUpViewModel injectSignUpViewModel(SignUpViewModel instance) {
    SignUpViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  /**
   * Fields stay null until set; the setters reject null at once rather than at build time.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetModule netModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public NetComponent build() {
      // Without an AppModule, build fails here with an IllegalStateException naming AppModule; no
      // default is supplied for it.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // NetModule is optional: when none was set, a default-constructed one is used, so
      // netModule(...) is only needed to override it.
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      return new DaggerNetComponent(appModule, netModule);
    }
  }
}
