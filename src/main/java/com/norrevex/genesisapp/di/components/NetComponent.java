/*
 * Declares the dependency graph that supplies the app's networking objects from AppModule and
 * NetModule, with one injectApp overload per class that asks for them. DaggerNetComponent
 * implements it, and some of its overloads inject nothing. It extends FlavorNetComponent, so any
 * implementation must also satisfy that interface.
 */
package com.norrevex.genesisapp.di.components;

import com.norrevex.genesisapp.di.modules.AppModule;
import com.norrevex.genesisapp.di.modules.NetModule;
import com.norrevex.genesisapp.discover.DiscoverFragment;
import com.norrevex.genesisapp.messages.MessageListActivity;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.orgSearch.OrgSearchActivity;
import com.norrevex.genesisapp.sccrm.checkin.CheckInCompleteActivity;
import com.norrevex.genesisapp.services.ChurchSearchService;
import com.norrevex.genesisapp.services.LoginService;
import com.norrevex.genesisapp.services.MessagingService;
import com.norrevex.genesisapp.services.MinistryOneService;
import com.norrevex.genesisapp.shared.Features;
import com.norrevex.genesisapp.shared.FlavorNetComponent;
import com.norrevex.genesisapp.shared.SplashActivity;
import com.norrevex.genesisapp.streaming.StreamingHandler;
import com.norrevex.genesisapp.workers.MessagesWorker;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent extends FlavorNetComponent {

    // Discover
    void injectApp(DiscoverFragment target);

    // Messages
    void injectApp(MessageListActivity target);

    // A model object is also listed as a target, and the implementation leaves it untouched.
    void injectApp(AppConfigObjectV2 appConfigObjectV2);

    void injectApp(MinistryOneService target);

    // Java chooses the overload from the argument's compile-time type. A target passed as a
    // supertype or interface gets that type's injection, or a compile error if no overload
    // matches.
    void injectApp(ChurchSearchService target);
    void injectApp(LoginService target);
    void injectApp(MessagesWorker target);
    void injectApp(Features target);
    void injectApp(MessagingService target);
    void injectApp(SplashActivity target);
    void injectApp(StreamingHandler target);
    void injectApp(OrgSearchActivity target);

    // SCCRM
    void injectApp(CheckInCompleteActivity target);
}
