/*
 * Wires the network and injection graph. The Builder takes a required AppModule and an optional
 * NetModule. initialize() chains providers from the Application through the ConnectivityManager,
 * interceptors, cache and timeout to the OkHttpClient and Retrofit. Every provider is wrapped in
 * DoubleCheck, so each binding is created lazily at most once per component and then shared. Each
 * inject overload forwards to a helper that writes one field: a fresh ConnectivityChecker for most
 * targets, Retrofit for SimpleChurchApi, and the Application for QrCodeService.
 */
package mb.android.kits.sccrm.network;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import mb.android.kits.sccrm.checkin.CheckedInWorkManager;
import mb.android.kits.sccrm.checkin.CheckedInWorkManager_MembersInjector;
import mb.android.kits.sccrm.checkin.viewModels.AddPersonViewModel;
import mb.android.kits.sccrm.checkin.viewModels.AddPersonViewModel_MembersInjector;
import mb.android.kits.sccrm.checkin.viewModels.CheckInFamilyViewModel;
import mb.android.kits.sccrm.checkin.viewModels.CheckInFamilyViewModel_MembersInjector;
import mb.android.kits.sccrm.checkin.viewModels.PersonCheckInViewModel;
import mb.android.kits.sccrm.checkin.viewModels.PersonCheckInViewModel_MembersInjector;
import mb.android.kits.sccrm.checkin.viewModels.StationCheckInViewModel;
import mb.android.kits.sccrm.checkin.viewModels.StationCheckInViewModel_MembersInjector;
import mb.android.kits.sccrm.di.module.AppModule;
import mb.android.kits.sccrm.di.module.AppModule_ProvidesApplicationFactory;
import mb.android.kits.sccrm.directory.viewModels.EditPersonViewModel;
import mb.android.kits.sccrm.directory.viewModels.EditPersonViewModel_MembersInjector;
import mb.android.kits.sccrm.directory.viewModels.OrganizationViewModel;
import mb.android.kits.sccrm.directory.viewModels.OrganizationViewModel_MembersInjector;
import mb.android.kits.sccrm.directory.viewModels.SignUpViewModel;
import mb.android.kits.sccrm.directory.viewModels.SignUpViewModel_MembersInjector;
import mb.android.kits.sccrm.groups.viewModels.GroupsToJoinViewModel;
import mb.android.kits.sccrm.groups.viewModels.GroupsToJoinViewModel_MembersInjector;
import mb.android.kits.sccrm.service.QrCodeService;
import mb.android.kits.sccrm.service.QrCodeService_MembersInjector;
import mb.android.kits.sccrm.service.SimpleChurchApi;
import mb.android.kits.sccrm.service.SimpleChurchApi_MembersInjector;
import mb.android.kits.sccrm.session.OrganizationWorkManager;
import mb.android.kits.sccrm.session.OrganizationWorkManager_MembersInjector;
import mb.android.kits.sccrm.session.ProfileWorkManager;
import mb.android.kits.sccrm.session.ProfileWorkManager_MembersInjector;
import mb.android.kits.sccrm.signin.viewModels.FindUserByContactMethodViewModel;
import mb.android.kits.sccrm.signin.viewModels.FindUserByContactMethodViewModel_MembersInjector;
import mb.android.kits.sccrm.signin.viewModels.SigninWithCredentialsViewModel;
import mb.android.kits.sccrm.signin.viewModels.SigninWithCredentialsViewModel_MembersInjector;
import mb.android.kits.sccrm.signin.viewModels.ValidateCodeAnswerViewModel;
import mb.android.kits.sccrm.signin.viewModels.ValidateCodeAnswerViewModel_MembersInjector;
import mb.android.kits.sccrm.signin.viewModels.ValidateCodeQuestionViewModel;
import mb.android.kits.sccrm.signin.viewModels.ValidateCodeQuestionViewModel_MembersInjector;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  /**
   * The memoized Application from AppModule. It feeds the ConnectivityManager and cache providers
   * and is also handed straight to QrCodeService.
   */
  private Provider<Application> providesApplicationProvider;

  /**
   * One ConnectivityManager, built from the Application, that every ConnectivityChecker from this
   * component wraps.
   */
  private Provider<ConnectivityManager> providesConnectivityManager$sccrm_kit_releaseProvider;

  /**
   * A memoized Interceptor from NetModule that depends on no other binding. It is consumed only by
   * the OkHttpClient provider.
   */
  private Provider<Interceptor> provideSessionContextInterceptor$sccrm_kit_releaseProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptor$sccrm_kit_releaseProvider;

  /**
   * The Cache is built from the Application, so its first request also forces the Application
   * provider.
   */
  private Provider<Cache> provideOkHttpCache$sccrm_kit_releaseProvider;

  /**
   * Holds the timeout boxed as an Integer, because Provider needs an object type. Like the other
   * bindings, it is computed once.
   */
  private Provider<Integer> getTimeOutProvider;

  /**
   * An OkHttpClient assembled from both interceptors, the cache and the timeout. It is not built
   * until Retrofit is first requested.
   */
  private Provider<OkHttpClient> provideOkHttpClient$sccrm_kit_releaseProvider;

  /**
   * Retrofit on top of the shared OkHttpClient; SimpleChurchApi is the only target that receives
   * it.
   */
  private Provider<Retrofit> provideRetrofit$sccrm_kit_releaseProvider;

  /**
   * Private so that construction goes through the Builder. By then appModuleParam has been checked
   * non-null and netModuleParam has a default.
   */
  private DaggerNetComponent(AppModule appModuleParam, NetModule netModuleParam) {
    initialize(appModuleParam, netModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not memoized: each call returns a new checker. All of them wrap the same ConnectivityManager
   * from the DoubleCheck provider.
   */
  private ConnectivityChecker getConnectivityChecker() {
    return new ConnectivityChecker(providesConnectivityManager$sccrm_kit_releaseProvider.get());
  }

  /**
   * Nothing is created here; DoubleCheck defers each module call until the first get(). The
   * assignment order matters because each factory captures provider fields that must already be
   * assigned. For example, the OkHttpClient factory receives both interceptor providers, the cache
   * provider and the timeout provider. Moving its line above any of them would hand it a null
   * Provider, which fails on first use.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final NetModule netModuleParam) {
    // The Application provider comes first because both the ConnectivityManager and the cache
    // factories take it.
    this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModuleParam));
    this.providesConnectivityManager$sccrm_kit_releaseProvider = DoubleCheck.provider(NetModule_ProvidesConnectivityManager$sccrm_kit_releaseFactory.create(netModuleParam, providesApplicationProvider));
    this.provideSessionContextInterceptor$sccrm_kit_releaseProvider = DoubleCheck.provider(NetModule_ProvideSessionContextInterceptor$sccrm_kit_releaseFactory.create(netModuleParam));
    this.provideHttpLoggingInterceptor$sccrm_kit_releaseProvider = DoubleCheck.provider(NetModule_ProvideHttpLoggingInterceptor$sccrm_kit_releaseFactory.create(netModuleParam));
    this.provideOkHttpCache$sccrm_kit_releaseProvider = DoubleCheck.provider(NetModule_ProvideOkHttpCache$sccrm_kit_releaseFactory.create(netModuleParam, providesApplicationProvider));
    this.getTimeOutProvider = DoubleCheck.provider(NetModule_GetTimeOutFactory.create(netModuleParam));
    // Trace of the first Retrofit request: it calls this provider, which asks for both
    // interceptors, the cache (which in turn asks for the Application) and the timeout. Each is
    // computed once, and later requests reuse every result.
    this.provideOkHttpClient$sccrm_kit_releaseProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClient$sccrm_kit_releaseFactory.create(netModuleParam, provideSessionContextInterceptor$sccrm_kit_releaseProvider, provideHttpLoggingInterceptor$sccrm_kit_releaseProvider, provideOkHttpCache$sccrm_kit_releaseProvider, getTimeOutProvider));
    this.provideRetrofit$sccrm_kit_releaseProvider = DoubleCheck.provider(NetModule_ProvideRetrofit$sccrm_kit_releaseFactory.create(netModuleParam, provideOkHttpClient$sccrm_kit_releaseProvider));
  }

  /**
   * Each public overload only forwards to its private helper. Java picks the overload from the
   * argument's static type.
   */
  @Override
  public void inject(SignUpViewModel signUpViewModel) {
    injectSignUpViewModel(signUpViewModel);
  }

  @Override
  public void inject(CheckInFamilyViewModel checkInFamilyViewModel) {
    injectCheckInFamilyViewModel(checkInFamilyViewModel);
  }

  @Override
  public void inject(AddPersonViewModel addPersonViewModel) {
    injectAddPersonViewModel(addPersonViewModel);
  }

  @Override
  public void inject(EditPersonViewModel editPersonViewModel) {
    injectEditPersonViewModel(editPersonViewModel);
  }

  @Override
  public void inject(FindUserByContactMethodViewModel findUserByContactMethodViewModel) {
    injectFindUserByContactMethodViewModel(findUserByContactMethodViewModel);
  }

  @Override
  public void inject(SigninWithCredentialsViewModel signinWithCredentialsViewModel) {
    injectSigninWithCredentialsViewModel(signinWithCredentialsViewModel);
  }

  @Override
  public void inject(ValidateCodeQuestionViewModel validateCodeQuestionViewModel) {
    injectValidateCodeQuestionViewModel(validateCodeQuestionViewModel);
  }

  @Override
  public void inject(ValidateCodeAnswerViewModel validateCodeAnswerViewModel) {
    injectValidateCodeAnswerViewModel(validateCodeAnswerViewModel);
  }

  /**
   * Unlike the view models, SimpleChurchApi gets Retrofit, so injecting it is what first triggers
   * building the HTTP stack.
   */
  @Override
  public void inject(SimpleChurchApi simpleChurchApi) {
    injectSimpleChurchApi(simpleChurchApi);
  }

  /**
   * QrCodeService gets the memoized Application rather than a connectivity checker.
   */
  @Override
  public void inject(QrCodeService qrCodeService) {
    injectQrCodeService(qrCodeService);
  }

  @Override
  public void inject(PersonCheckInViewModel personCheckInViewModel) {
    injectPersonCheckInViewModel(personCheckInViewModel);
  }

  @Override
  public void inject(StationCheckInViewModel stationCheckInViewModel) {
    injectStationCheckInViewModel(stationCheckInViewModel);
  }

  @Override
  public void inject(OrganizationViewModel organizationViewModel) {
    injectOrganizationViewModel(organizationViewModel);
  }

  /**
   * The work managers are injected the same way as the view models, each with its own new checker.
   */
  @Override
  public void inject(OrganizationWorkManager organizationWorkManager) {
    injectOrganizationWorkManager(organizationWorkManager);
  }

  @Override
  public void inject(CheckedInWorkManager checkedInWorkManager) {
    injectCheckedInWorkManager(checkedInWorkManager);
  }

  @Override
  public void inject(ProfileWorkManager profileWorkManager) {
    injectProfileWorkManager(profileWorkManager);
  }

  @Override
  public void inject(GroupsToJoinViewModel groupsToJoinViewModel) {
    injectGroupsToJoinViewModel(groupsToJoinViewModel);
  }

  /**
   * Returns the same instance it received; the inject overloads ignore the return value.
   */
  private SignUpViewModel injectSignUpViewModel(SignUpViewModel instance) {
    SignUpViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private CheckInFamilyViewModel injectCheckInFamilyViewModel(CheckInFamilyViewModel instance) {
    CheckInFamilyViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private AddPersonViewModel injectAddPersonViewModel(AddPersonViewModel instance) {
    AddPersonViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private EditPersonViewModel injectEditPersonViewModel(EditPersonViewModel instance) {
    EditPersonViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private FindUserByContactMethodViewModel injectFindUserByContactMethodViewModel(
      FindUserByContactMethodViewModel instance) {
    FindUserByContactMethodViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private SigninWithCredentialsViewModel injectSigninWithCredentialsViewModel(
      SigninWithCredentialsViewModel instance) {
    SigninWithCredentialsViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private ValidateCodeQuestionViewModel injectValidateCodeQuestionViewModel(
      ValidateCodeQuestionViewModel instance) {
    ValidateCodeQuestionViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private ValidateCodeAnswerViewModel injectValidateCodeAnswerViewModel(
      ValidateCodeAnswerViewModel instance) {
    ValidateCodeAnswerViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  /**
   * The first call builds the Application, cache, interceptors, timeout, OkHttpClient and Retrofit
   * in dependency order. Later calls, including those for other SimpleChurchApi instances, get
   * that same Retrofit.
   */
  private SimpleChurchApi injectSimpleChurchApi(SimpleChurchApi instance) {
    SimpleChurchApi_MembersInjector.injectSetRetrofit(instance, provideRetrofit$sccrm_kit_releaseProvider.get());
    return instance;
  }

  private QrCodeService injectQrCodeService(QrCodeService instance) {
    QrCodeService_MembersInjector.injectSetContext(instance, providesApplicationProvider.get());
    return instance;
  }

  private PersonCheckInViewModel injectPersonCheckInViewModel(PersonCheckInViewModel instance) {
    PersonCheckInViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private StationCheckInViewModel injectStationCheckInViewModel(StationCheckInViewModel instance) {
    StationCheckInViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private OrganizationViewModel injectOrganizationViewModel(OrganizationViewModel instance) {
    OrganizationViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private OrganizationWorkManager injectOrganizationWorkManager(
      OrganizationWorkManager instance) {
    OrganizationWorkManager_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private CheckedInWorkManager injectCheckedInWorkManager(CheckedInWorkManager instance) {
    CheckedInWorkManager_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private ProfileWorkManager injectProfileWorkManager(ProfileWorkManager instance) {
    ProfileWorkManager_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  private GroupsToJoinViewModel injectGroupsToJoinViewModel(GroupsToJoinViewModel instance) {
    GroupsToJoinViewModel_MembersInjector.injectConnectivityChecker(instance, getConnectivityChecker());
    return instance;
  }

  /**
   * Collects the modules before construction. A Builder can only be obtained through builder().
   */
  public static final class Builder {
    private AppModule appModule;

    private NetModule netModule;

    private Builder() {
    }

    /**
     * A null module is rejected here with a NullPointerException, rather than later in build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Also null-checked immediately. Leaving it unset is allowed, because build() supplies a
     * default.
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * If appModule was never set, checkBuilderRequirement throws an IllegalStateException naming
     * AppModule.
     */
    public NetComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // With no NetModule given, a new default NetModule is used. Calling netModule(...) earlier
      // overrides it.
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      return new DaggerNetComponent(appModule, netModule);
    }
  }
}
