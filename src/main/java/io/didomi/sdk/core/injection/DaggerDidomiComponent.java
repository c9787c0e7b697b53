/*
 * Builds the SDK's object graph with Dagger. A Builder collects ten modules, the private
 * constructor turns them into Provider fields in dependency order, and the inject methods then
 * push provider values into a Didomi instance or into UI screens. Every provider except
 * locationHelper is wrapped in DoubleCheck, so each hands out one cached instance for the life of
 * the component. Phone screens receive the shared PurposesViewModel and TV screens the shared
 * TVPurposesViewModel, so all screens of one kind work on the same model state.
 */
package io.didomi.sdk.core.injection;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.Didomi_MembersInjector;
import io.didomi.sdk.PurposeCategoryFragment;
import io.didomi.sdk.PurposeCategoryFragment_MembersInjector;
import io.didomi.sdk.PurposeDetailFragment;
import io.didomi.sdk.PurposeDetailFragment_MembersInjector;
import io.didomi.sdk.PurposesFragment;
import io.didomi.sdk.PurposesFragment_MembersInjector;
import io.didomi.sdk.TCF.TCFRepository;
import io.didomi.sdk.TVAdditionalDataProcessingDetailFragment;
import io.didomi.sdk.TVAdditionalDataProcessingDetailFragment_MembersInjector;
import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.TVPreferencesDialogActivity_MembersInjector;
import io.didomi.sdk.TVPurposeAdditionalInfoFragment;
import io.didomi.sdk.TVPurposeAdditionalInfoFragment_MembersInjector;
import io.didomi.sdk.TVPurposeDetailFragment;
import io.didomi.sdk.TVPurposeDetailFragment_MembersInjector;
import io.didomi.sdk.TVPurposesFragment;
import io.didomi.sdk.TVPurposesFragment_MembersInjector;
import io.didomi.sdk.UserStatusRepository;
import io.didomi.sdk.UserStatusRepository_Factory;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.core.injection.module.ApiEventModule;
import io.didomi.sdk.core.injection.module.ApiEventModule_ProvideApiEventsRepository$android_releaseFactory;
import io.didomi.sdk.core.injection.module.ConfigurationModule;
import io.didomi.sdk.core.injection.module.ConfigurationModule_ProvideConfigurationRepositoryFactory;
import io.didomi.sdk.core.injection.module.ConsentModule;
import io.didomi.sdk.core.injection.module.ConsentModule_ProvideConsentRepositoryFactory;
import io.didomi.sdk.core.injection.module.ContextModule;
import io.didomi.sdk.core.injection.module.ContextModule_ProvideContextFactory;
import io.didomi.sdk.core.injection.module.ContextModule_ProvideLanguageReceiverFactory;
import io.didomi.sdk.core.injection.module.ContextModule_ProvideSharedPreferencesFactory;
import io.didomi.sdk.core.injection.module.EventModule;
import io.didomi.sdk.core.injection.module.EventModule_ProvideEventsRepositoryFactory;
import io.didomi.sdk.core.injection.module.HelperModule;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideConnectivityHelperFactory;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideContextHelperFactory;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideHttpRequestHelperFactory;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideRemoteFilesHelperFactory;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideResourcesHelperFactory;
import io.didomi.sdk.core.injection.module.ParameterModule;
import io.didomi.sdk.core.injection.module.ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory;
import io.didomi.sdk.core.injection.module.ProviderModule;
import io.didomi.sdk.core.injection.module.ProviderModule_ProvideUIProvider$android_releaseFactory;
import io.didomi.sdk.core.injection.module.ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory;
import io.didomi.sdk.core.injection.module.RepositoryModule;
import io.didomi.sdk.core.injection.module.RepositoryModule_ProvideTcfRepositoryFactory;
import io.didomi.sdk.core.injection.module.RepositoryModule_ProvideUIStateRepositoryFactory;
import io.didomi.sdk.core.injection.module.RepositoryModule_ProvideVendorRepositoryFactory;
import io.didomi.sdk.core.injection.module.SyncModule;
import io.didomi.sdk.core.injection.module.SyncModule_ProvideSyncRepository$android_releaseFactory;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.location.CountryHelper;
import io.didomi.sdk.location.CountryHelper_Factory;
import io.didomi.sdk.location.LocationHelper;
import io.didomi.sdk.location.LocationHelper_Factory;
import io.didomi.sdk.purpose.PurposesViewModel;
import io.didomi.sdk.purpose.PurposesViewModel_Factory;
import io.didomi.sdk.purpose.TVPurposesViewModel;
import io.didomi.sdk.purpose.TVPurposesViewModel_Factory;
import io.didomi.sdk.receivers.LanguageReceiver;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteFilesHelper;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.LanguagesHelper_Factory;
import io.didomi.sdk.resources.ResourcesHelper;
import io.didomi.sdk.ui.UIProvider;
import io.didomi.sdk.ui.UIStateRepository;
import io.didomi.sdk.user.UserRepository;
import io.didomi.sdk.user.UserRepository_Factory;
import io.didomi.sdk.user.sync.SyncRepository;
import io.didomi.sdk.utils.UserChoicesInfoProvider;

import javax.inject.Provider;

public final class DaggerDidomiComponent implements DidomiComponent {

    private final DaggerDidomiComponent self;
    /**
     * Each Provider field is assigned once, in initializeProviders, and read only by the inject
     * methods. Because the constructor runs initializeProviders, no inject method can see an
     * unassigned field.
     */
    private Provider<Context> context;
    private Provider<DidomiInitializeParameters> initializeParameters;
    private Provider<ContextHelper> contextHelper;
    private Provider<ConnectivityHelper> connectivityHelper;
    private Provider<HttpRequestHelper> httpRequestHelper;
    private Provider<RemoteFilesHelper> remoteFilesHelper;
    private Provider<ConfigurationRepository> configurationRepository;
    private Provider<LocationHelper> locationHelper;
    private Provider<CountryHelper> countryHelper;
    private Provider<SharedPreferences> sharedPreferences;
    private Provider<ResourcesHelper> resourcesHelper;
    private Provider<LanguagesHelper> languagesHelper;
    private Provider<VendorRepository> vendorRepository;
    private Provider<TCFRepository> tcfRepository;
    private Provider<ConsentRepository> consentRepository;
    private Provider<UserRepository> userRepository;
    private Provider<ApiEventsRepository> apiEventsRepository;
    private Provider<LanguageReceiver> languageReceiver;
    private Provider<EventsRepository> eventsRepository;
    private Provider<SyncRepository> syncRepository;
    private Provider<UIStateRepository> uiStateRepository;
    private Provider<UIProvider> uiProvider;
    private Provider<UserChoicesInfoProvider> userChoicesInfoProvider;
    private Provider<UserStatusRepository> userStatusRepository;
    private Provider<PurposesViewModel> purposesViewModel;
    private Provider<TVPurposesViewModel> tvPurposesViewModel;

    /**
     * Order matters here. Each factory is handed the Provider fields it depends on, so a field
     * must be assigned on an earlier line than any line that passes it on; moving a line above its
     * dependencies would pass null into a factory. Nothing is built in this method: objects are
     * created on the first get() of their provider. For example, configurationRepository takes
     * context, contextHelper, initializeParameters and remoteFilesHelper, and all four are
     * assigned above it.
     */
    private void initializeProviders(ApiEventModule apiEventModuleParam, HelperModule helperModuleParam, ContextModule contextModuleParam, ParameterModule parameterModuleParam, RepositoryModule repositoryModuleParam, ConfigurationModule configurationModuleParam, ConsentModule consentModuleParam, EventModule eventModuleParam, ProviderModule providerModuleParam, SyncModule syncModuleParam) {
        // context and initializeParameters come straight from their modules and have no Provider
        // dependencies, so they head the chain that contextHelper and the rest build on.
        this.context = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
        this.initializeParameters = DoubleCheck.provider(ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory.create(parameterModuleParam));
        this.contextHelper = DoubleCheck.provider(HelperModule_ProvideContextHelperFactory.create(helperModuleParam, this.context, this.initializeParameters));
        this.connectivityHelper = DoubleCheck.provider(HelperModule_ProvideConnectivityHelperFactory.create(helperModuleParam, this.context));
        this.httpRequestHelper = DoubleCheck.provider(HelperModule_ProvideHttpRequestHelperFactory.create(helperModuleParam, this.contextHelper));
        // remoteFilesHelper needs both connectivityHelper and httpRequestHelper, so it can only
        // follow the two lines that assign them.
        this.remoteFilesHelper = DoubleCheck.provider(HelperModule_ProvideRemoteFilesHelperFactory.create(helperModuleParam, this.context, this.connectivityHelper, this.httpRequestHelper));
        this.configurationRepository = DoubleCheck.provider(ConfigurationModule_ProvideConfigurationRepositoryFactory.create(configurationModuleParam, this.context, this.contextHelper, this.initializeParameters, this.remoteFilesHelper));
        // Left without DoubleCheck, unlike every other provider here, so each get() on this
        // provider builds a fresh LocationHelper instead of returning a cached one.
        this.locationHelper = LocationHelper_Factory.create(this.context);
        this.countryHelper = DoubleCheck.provider(CountryHelper_Factory.create(this.configurationRepository, this.connectivityHelper, this.httpRequestHelper, this.locationHelper));
        // sharedPreferences comes from contextModule alone. It must still precede
        // consentRepository and userRepository, which both take it.
        this.sharedPreferences = DoubleCheck.provider(ContextModule_ProvideSharedPreferencesFactory.create(contextModuleParam));
        this.resourcesHelper = DoubleCheck.provider(HelperModule_ProvideResourcesHelperFactory.create(helperModuleParam, this.context));
        this.languagesHelper = DoubleCheck.provider(LanguagesHelper_Factory.create(this.configurationRepository, this.resourcesHelper));
        this.vendorRepository = DoubleCheck.provider(RepositoryModule_ProvideVendorRepositoryFactory.create(repositoryModuleParam, this.configurationRepository, this.languagesHelper));
        this.tcfRepository = DoubleCheck.provider(RepositoryModule_ProvideTcfRepositoryFactory.create(repositoryModuleParam, this.configurationRepository));
        // consentRepository depends on five providers, including vendorRepository and
        // tcfRepository, which is why those two are assigned just above it.
        this.consentRepository = DoubleCheck.provider(ConsentModule_ProvideConsentRepositoryFactory.create(consentModuleParam, this.sharedPreferences, this.vendorRepository, this.configurationRepository, this.tcfRepository, this.languagesHelper));
        this.userRepository = DoubleCheck.provider(UserRepository_Factory.create(this.sharedPreferences));
        // apiEventsRepository has the widest dependency list of the repositories, so it is placed
        // after consentRepository and userRepository, the last of its inputs.
        this.apiEventsRepository = DoubleCheck.provider(ApiEventModule_ProvideApiEventsRepository$android_releaseFactory.create(apiEventModuleParam, this.contextHelper, this.countryHelper, this.connectivityHelper, this.httpRequestHelper, this.configurationRepository, this.consentRepository, this.userRepository));
        this.languageReceiver = DoubleCheck.provider(ContextModule_ProvideLanguageReceiverFactory.create(contextModuleParam));
        this.eventsRepository = DoubleCheck.provider(EventModule_ProvideEventsRepositoryFactory.create(eventModuleParam));
        // syncRepository takes eventsRepository, assigned on the line before. Getting
        // syncRepository first therefore also builds the events repository.
        this.syncRepository = DoubleCheck.provider(SyncModule_ProvideSyncRepository$android_releaseFactory.create(syncModuleParam, this.configurationRepository, this.httpRequestHelper, this.consentRepository, this.eventsRepository));
        this.uiStateRepository = DoubleCheck.provider(RepositoryModule_ProvideUIStateRepositoryFactory.create(repositoryModuleParam));
        this.uiProvider = DoubleCheck.provider(ProviderModule_ProvideUIProvider$android_releaseFactory.create(providerModuleParam, this.contextHelper));
        this.userChoicesInfoProvider = DoubleCheck.provider(ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory.create(providerModuleParam));
        // userStatusRepository combines the consent, user and vendor repositories. It is handed
        // only to Didomi, in injectDidomi.
        this.userStatusRepository = DoubleCheck.provider(UserStatusRepository_Factory.create(this.consentRepository, this.userRepository, this.vendorRepository));
        // Both view models take the same ten providers. With DoubleCheck there is one model of
        // each kind per component, shared by every screen injected with it.
        this.tvPurposesViewModel = DoubleCheck.provider(TVPurposesViewModel_Factory.create(this.apiEventsRepository, this.configurationRepository, this.consentRepository, this.contextHelper, this.eventsRepository, this.languagesHelper, this.resourcesHelper, this.userChoicesInfoProvider, this.uiProvider, this.vendorRepository));
        this.purposesViewModel = DoubleCheck.provider(PurposesViewModel_Factory.create(this.apiEventsRepository, this.configurationRepository, this.consentRepository, this.contextHelper, this.eventsRepository, this.languagesHelper, this.resourcesHelper, this.userChoicesInfoProvider, this.uiProvider, this.vendorRepository));
    }

    /**
     * The only way to obtain a Builder, since its constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(Didomi instance) {
        // Delegates so that all member assignments for Didomi live in injectDidomi.
        injectDidomi(instance);
    }

    /**
     * Private, so a component is only created by Builder.build, which has checked or defaulted all
     * ten modules before calling this constructor.
     */
    private DaggerDidomiComponent(ApiEventModule apiEventModuleParam, HelperModule helperModuleParam, ContextModule contextModuleParam, ParameterModule parameterModuleParam, RepositoryModule repositoryModuleParam, ConfigurationModule configurationModuleParam, ConsentModule consentModuleParam, EventModule eventModuleParam, ProviderModule providerModuleParam, SyncModule syncModuleParam) {
        this.self = this;
        initializeProviders(apiEventModuleParam, helperModuleParam, contextModuleParam, parameterModuleParam, repositoryModuleParam, configurationModuleParam, consentModuleParam, eventModuleParam, providerModuleParam, syncModuleParam);
    }

    @Override
    public void inject(TVPreferencesDialogActivity instance) {
        injectTVPreferencesDialogActivity(instance);
    }

    @Override
    public void inject(PurposeCategoryFragment instance) {
        injectPurposeCategoryFragment(instance);
    }

    @Override
    public void inject(PurposeDetailFragment instance) {
        injectPurposeDetailFragment(instance);
    }

    /**
     * Empty body: nothing is set on a PurposesViewModel passed here. The view models used by the
     * screens get their dependencies through PurposesViewModel_Factory in initializeProviders
     * instead.
     */
    @Override
    public void inject(PurposesViewModel instance) {
    }

    @Override
    public void inject(PurposesFragment instance) {
        injectPurposesFragment(instance);
    }

    @Override
    public void inject(TVAdditionalDataProcessingDetailFragment instance) {
        injectTVAdditionalDataProcessingDetailFragment(instance);
    }

    @Override
    public void inject(TVPurposeAdditionalInfoFragment instance) {
        injectTVPurposeAdditionalInfoFragment(instance);
    }

    @Override
    public void inject(TVPurposeDetailFragment instance) {
        injectTVPurposeDetailFragment(instance);
    }

    @Override
    public void inject(TVPurposesFragment instance) {
        injectTVPurposesFragment(instance);
    }

    /**
     * Calls get() on 21 providers, in the order listed, and sets each result on the instance
     * through Didomi_MembersInjector. A first get() builds the whole chain behind that provider;
     * for example, apiEventsRepository pulls in countryHelper, consentRepository and
     * userRepository if they are not yet built. Every provider read here is cached, so injecting a
     * second Didomi from the same component hands it the same objects.
     */
    private Didomi injectDidomi(Didomi instance) {
        Didomi_MembersInjector.injectContextHelper(instance, this.contextHelper.get());
        Didomi_MembersInjector.injectDidomiInitializeParameters(instance, this.initializeParameters.get());
        Didomi_MembersInjector.injectConfigurationRepository(instance, this.configurationRepository.get());
        Didomi_MembersInjector.injectConsentRepository(instance, this.consentRepository.get());
        Didomi_MembersInjector.injectLanguageReceiver(instance, this.languageReceiver.get());
        Didomi_MembersInjector.injectSharedPreferences(instance, this.sharedPreferences.get());
        Didomi_MembersInjector.injectApiEventsRepository(instance, this.apiEventsRepository.get());
        // syncRepository is injected after consentRepository has already been built on an earlier
        // line, so its get() here only needs to create the events repository and the sync
        // repository itself.
        Didomi_MembersInjector.injectSyncRepository(instance, this.syncRepository.get());
        Didomi_MembersInjector.injectVendorRepository(instance, this.vendorRepository.get());
        Didomi_MembersInjector.injectUiStateRepository(instance, this.uiStateRepository.get());
        Didomi_MembersInjector.injectUserRepository(instance, this.userRepository.get());
        Didomi_MembersInjector.injectCountryHelper(instance, this.countryHelper.get());
        Didomi_MembersInjector.injectConnectivityHelper(instance, this.connectivityHelper.get());
        Didomi_MembersInjector.injectResourcesHelper(instance, this.resourcesHelper.get());
        Didomi_MembersInjector.injectLanguagesHelper(instance, this.languagesHelper.get());
        Didomi_MembersInjector.injectHttpRequestHelper(instance, this.httpRequestHelper.get());
        Didomi_MembersInjector.injectRemoteFilesHelper(instance, this.remoteFilesHelper.get());
        Didomi_MembersInjector.injectUserStatusRepository(instance, this.userStatusRepository.get());
        Didomi_MembersInjector.injectTcfRepository(instance, this.tcfRepository.get());
        Didomi_MembersInjector.injectUiProvider(instance, this.uiProvider.get());
        Didomi_MembersInjector.injectUserChoicesInfoProvider(instance, this.userChoicesInfoProvider.get());
        return instance;
    }

    /**
     * Only the TV preferences dialog receives the model as purposesModel. Being cached, it is the
     * same instance given to every TV fragment injected by this component.
     */
    private TVPreferencesDialogActivity injectTVPreferencesDialogActivity(TVPreferencesDialogActivity instance) {
        TVPreferencesDialogActivity_MembersInjector.injectPurposesModel(instance, this.tvPurposesViewModel.get());
        return instance;
    }

    private PurposeCategoryFragment injectPurposeCategoryFragment(PurposeCategoryFragment instance) {
        // The three phone purpose screens all receive the one cached purposesViewModel, so choices
        // made on one screen are visible to the others through the shared model.
        PurposeCategoryFragment_MembersInjector.injectModel(instance, this.purposesViewModel.get());
        return instance;
    }

    private PurposeDetailFragment injectPurposeDetailFragment(PurposeDetailFragment instance) {
        PurposeDetailFragment_MembersInjector.injectModel(instance, this.purposesViewModel.get());
        return instance;
    }

    private PurposesFragment injectPurposesFragment(PurposesFragment instance) {
        PurposesFragment_MembersInjector.injectModel(instance, this.purposesViewModel.get());
        return instance;
    }

    private TVAdditionalDataProcessingDetailFragment injectTVAdditionalDataProcessingDetailFragment(TVAdditionalDataProcessingDetailFragment instance) {
        // TV fragments use tvPurposesViewModel, never purposesViewModel, so the TV and phone flows
        // keep separate model state within one component.
        TVAdditionalDataProcessingDetailFragment_MembersInjector.injectPurposesModel(instance, this.tvPurposesViewModel.get());
        return instance;
    }

    private TVPurposeAdditionalInfoFragment injectTVPurposeAdditionalInfoFragment(TVPurposeAdditionalInfoFragment instance) {
        TVPurposeAdditionalInfoFragment_MembersInjector.injectModel(instance, this.tvPurposesViewModel.get());
        return instance;
    }

    private TVPurposeDetailFragment injectTVPurposeDetailFragment(TVPurposeDetailFragment instance) {
        TVPurposeDetailFragment_MembersInjector.injectModel(instance, this.tvPurposesViewModel.get());
        return instance;
    }

    private TVPurposesFragment injectTVPurposesFragment(TVPurposesFragment instance) {
        TVPurposesFragment_MembersInjector.injectModel(instance, this.tvPurposesViewModel.get());
        return instance;
    }

    /**
     * Collects the modules for build. Every setter rejects null through Preconditions.checkNotNull
     * and returns the builder for chaining. Calling a setter twice keeps only the last module.
     */
    public static final class Builder {
        private ApiEventModule apiEventModule;
        private HelperModule helperModule;
        private ContextModule contextModule;
        private ParameterModule parameterModule;
        private RepositoryModule repositoryModule;
        private ConfigurationModule configurationModule;
        private ConsentModule consentModule;
        private EventModule eventModule;
        private ProviderModule providerModule;
        private SyncModule syncModule;

        public Builder apiEventModule(ApiEventModule module) {
            this.apiEventModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Four modules are mandatory: apiEventModule, contextModule, parameterModule and
         * eventModule. A missing one fails with an exception naming its class. The other six
         * default to a new instance when unset. Checks run in a fixed order, so if both
         * contextModule and eventModule are missing, the error names only ContextModule. Defaults
         * written before a failing check, such as helperModule, stay on the builder. Each
         * successful call creates a new component with its own caches, so two built components
         * share no objects.
         */
        public DidomiComponent build() {
            // The apiEventModule check comes first and is done through
            // Preconditions.checkBuilderRequirement, while the other mandatory checks throw
            // IllegalStateException directly with the canonical class name followed by " must be
            // set".
            Preconditions.checkBuilderRequirement(this.apiEventModule, ApiEventModule.class);
            if (this.helperModule == null) {
                this.helperModule = new HelperModule();
            }

            if (this.contextModule == null) {
                throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
            } else if (this.parameterModule == null) {
                throw new IllegalStateException(ParameterModule.class.getCanonicalName() + " must be set");
            } else {
                if (this.repositoryModule == null) {
                    this.repositoryModule = new RepositoryModule();
                }

                if (this.configurationModule == null) {
                    this.configurationModule = new ConfigurationModule();
                }

                if (this.consentModule == null) {
                    this.consentModule = new ConsentModule();
                }

                // eventModule has no default because EventModule is never created here, unlike
                // repositoryModule, configurationModule and consentModule just above.
                if (this.eventModule == null) {
                    throw new IllegalStateException(EventModule.class.getCanonicalName() + " must be set");
                } else {
                    if (this.providerModule == null) {
                        this.providerModule = new ProviderModule();
                    }

                    if (this.syncModule == null) {
                        this.syncModule = new SyncModule();
                    }

                    // Reached only after every mandatory check has passed and every optional
                    // module has been defaulted, so none of the ten arguments is null.
                    return new DaggerDidomiComponent(this.apiEventModule, this.helperModule, this.contextModule, this.parameterModule, this.repositoryModule, this.configurationModule, this.consentModule, this.eventModule, this.providerModule, this.syncModule);
                }
            }
        }

        public Builder configurationModule(ConfigurationModule module) {
            this.configurationModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder consentModule(ConsentModule module) {
            this.consentModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder contextModule(ContextModule module) {
            this.contextModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder eventModule(EventModule module) {
            this.eventModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder helperModule(HelperModule module) {
            this.helperModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder parameterModule(ParameterModule module) {
            this.parameterModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder providerModule(ProviderModule module) {
            this.providerModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder repositoryModule(RepositoryModule module) {
            this.repositoryModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder syncModule(SyncModule module) {
            this.syncModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Private, so that builder() is the only entry point to the builder.
         */
        private Builder() {
        }
    }
}
