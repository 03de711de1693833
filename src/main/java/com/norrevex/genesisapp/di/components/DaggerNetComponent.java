/*
 * Builds and holds the networking dependencies for the app's NetComponent and injects them into
 * the listed targets. The Builder requires an AppModule and creates a default NetModule when none
 * is given. build() runs initialize, which wraps each module factory in DoubleCheck so each
 * dependency is created once per component, on its first get(). Each injectApp overload passes the
 * Retrofit, the OkHttpClient or the Application to its target's members injector. The overloads
 * for DiscoverFragment, MessageListActivity, AppConfigObjectV2 and CheckInCompleteActivity do
 * nothing.
 */
package com.norrevex.genesisapp.di.components;

import android.app.Application;

import com.google.gson.Gson;
import com.norrevex.genesisapp.di.modules.AppModule;
import com.norrevex.genesisapp.di.modules.AppModule_ProvidesApplicationFactory;
import com.norrevex.genesisapp.di.modules.NetModule;
import com.norrevex.genesisapp.di.modules.NetModule_ProvideGsonFactory;
import com.norrevex.genesisapp.di.modules.NetModule_ProvideOkHttpCacheFactory;
import com.norrevex.genesisapp.di.modules.NetModule_ProvideOkHttpClientFactory;
import com.norrevex.genesisapp.di.modules.NetModule_ProvideRetrofitFactory;
import com.norrevex.genesisapp.discover.DiscoverFragment;
import com.norrevex.genesisapp.messages.MessageListActivity;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.orgSearch.OrgSearchActivity;
import com.norrevex.genesisapp.orgSearch.OrgSearchActivity_MembersInjector;
import com.norrevex.genesisapp.sccrm.checkin.CheckInCompleteActivity;
import com.norrevex.genesisapp.services.ChurchSearchService;
import com.norrevex.genesisapp.services.ChurchSearchService_MembersInjector;
import com.norrevex.genesisapp.services.LoginService;
import com.norrevex.genesisapp.services.LoginService_MembersInjector;
import com.norrevex.genesisapp.services.MessagingService;
import com.norrevex.genesisapp.services.MessagingService_MembersInjector;
import com.norrevex.genesisapp.services.MinistryOneService;
import com.norrevex.genesisapp.services.MinistryOneService_MembersInjector;
import com.norrevex.genesisapp.shared.Features;
import com.norrevex.genesisapp.shared.Features_MembersInjector;
import com.norrevex.genesisapp.shared.SplashActivity;
import com.norrevex.genesisapp.shared.SplashActivity_MembersInjector;
import com.norrevex.genesisapp.streaming.StreamingHandler;
import com.norrevex.genesisapp.streaming.StreamingHandler_MembersInjector;
import com.norrevex.genesisapp.workers.MessagesWorker;
import com.norrevex.genesisapp.workers.MessagesWorker_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {

  /**
   * Every provider is a DoubleCheck wrapper, so all injections from one component share the same
   * Application, Gson, Cache, Retrofit and OkHttpClient.
   */
  private Provider<Application> providesApplicationProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private DaggerNetComponent(
      AppModule appModuleParam,
      NetModule netModuleParam) {

    initialize(appModuleParam, netModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters. Gson and the cache provider, which also assigns the application provider,
   * have to exist before Retrofit is built from them, and the cache has to exist before the
   * OkHttpClient.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final NetModule netModuleParam) {

    this.provideGsonProvider = DoubleCheck.provider(NetModule_ProvideGsonFactory.create(netModuleParam));

    // providesApplicationProvider is assigned inside this call and then passed both to the cache
    // factory and to the Retrofit factory below.
    this.provideOkHttpCacheProvider = DoubleCheck.provider(NetModule_ProvideOkHttpCacheFactory.create(netModuleParam, providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModuleParam))));

    this.provideRetrofitProvider = DoubleCheck.provider(NetModule_ProvideRetrofitFactory.create(netModuleParam, provideGsonProvider, provideOkHttpCacheProvider, providesApplicationProvider));

    // The client is built on the same cached Cache instance that Retrofit receives.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(netModuleParam, provideOkHttpCacheProvider));
  }

  /**
   * This target gets nothing from the component, and the call has no effect.
   */
  @Override
  public void injectApp(DiscoverFragment injectable) {
  }

  @Override
  public void injectApp(MessageListActivity injectable) {
  }

  @Override
  public void injectApp(AppConfigObjectV2 injectable) {
  }

  @Override
  public void injectApp(MinistryOneService service) {
    injectMinistryOneService(service);
  }

  @Override
  public void injectApp(ChurchSearchService service) {
    injectChurchSearchService(service);
  }

  @Override
  public void injectApp(LoginService service) {
    injectLoginService(service);
  }

  @Override
  public void injectApp(MessagesWorker worker) {
    injectMessagesWorker(worker);
  }

  @Override
  public void injectApp(Features features) {
    injectFeatures(features);
  }

  @Override
  public void injectApp(MessagingService service) {
    injectMessagingService(service);
  }

  @Override
  public void injectApp(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void injectApp(StreamingHandler streamingHandler) {
    injectStreamingHandler(streamingHandler);
  }

  @Override
  public void injectApp(OrgSearchActivity activity) {
    injectOrgSearchActivity(activity);
  }

  @Override
  public void injectApp(CheckInCompleteActivity activity) {
  }

  private MinistryOneService injectMinistryOneService(MinistryOneService instance) {
    // The first get() on any provider builds the instance, and every later injection reuses it.
    MinistryOneService_MembersInjector.injectSetRetrofit(instance, provideRetrofitProvider.get());
    return instance;
  }

  private ChurchSearchService injectChurchSearchService(ChurchSearchService instance) {
    // ChurchSearchService and LoginService get the shared OkHttpClient. The other targets get
    // Retrofit.
    ChurchSearchService_MembersInjector.injectClient(instance, provideOkHttpClientProvider.get());
    return instance;
  }

  private LoginService injectLoginService(LoginService instance) {
    LoginService_MembersInjector.injectClient(instance, provideOkHttpClientProvider.get());
    return instance;
  }

  private MessagesWorker injectMessagesWorker(MessagesWorker instance) {
    MessagesWorker_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    return instance;
  }

  /**
   * Features is the only target that gets two values: the shared Retrofit and the Application,
   * which it uses as its context.
   */
  private Features injectFeatures(Features instance) {
    Features_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    Features_MembersInjector.injectContext(instance, providesApplicationProvider.get());
    return instance;
  }

  private MessagingService injectMessagingService(MessagingService instance) {
    MessagingService_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    return instance;
  }

  private StreamingHandler injectStreamingHandler(StreamingHandler instance) {
    StreamingHandler_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    return instance;
  }

  private OrgSearchActivity injectOrgSearchActivity(OrgSearchActivity instance) {
    OrgSearchActivity_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    return instance;
  }

  /**
   * Collects the two modules before a component is created. Each setter can be called more than
   * once, and the last value wins.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetModule netModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws a NullPointerException at once for a null module, instead of failing
      // later inside a factory.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public NetComponent build() {
      // Throws IllegalStateException if appModule was never set, because the Application provider
      // depends on it.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Without an explicit NetModule, a new default one is created, so only appModule is
      // required.
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      return new DaggerNetComponent(appModule, netModule);
    }
  }
}
