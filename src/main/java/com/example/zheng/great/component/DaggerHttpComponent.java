/*
 * Implements HttpComponent by wiring network API providers into presenter providers, and those
 * into per-screen members injectors. The whole graph is built once, when the component is
 * constructed. Every API provider draws on the one OkHttpClient.Builder provider from the module,
 * and each presenter provider draws on one or two API providers. A Builder supplies the
 * HttpModlue, or a default one, and the private constructor runs initialize. After that, each
 * inject call only hands its target to the matching injector. Targets without injectable members
 * go to a no-op injector, so injecting them changes nothing.
 */
package com.example.zheng.great.component;

import com.example.zheng.great.TAb.InforFragment_Tab;
import com.example.zheng.great.TAb.InforFragment_Tab_MembersInjector;
import com.example.zheng.great.activity.ForgetActivity;
import com.example.zheng.great.activity.ForgetActivity_MembersInjector;
import com.example.zheng.great.activity.InfoActivity;
import com.example.zheng.great.activity.InfoDetailActivity;
import com.example.zheng.great.activity.InfoDetailActivity_MembersInjector;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.activity.LoginActivity_MembersInjector;
import com.example.zheng.great.activity.PassActivityActivity;
import com.example.zheng.great.activity.PassActivityActivity_MembersInjector;
import com.example.zheng.great.activity.RegisterActivity;
import com.example.zheng.great.activity.RegisterActivity_MembersInjector;
import com.example.zheng.great.activity.SetActivity;
import com.example.zheng.great.activity.SetActivity_MembersInjector;
import com.example.zheng.great.fragment.Fragment5;
import com.example.zheng.great.fragment.Fragment_item;
import com.example.zheng.great.home.TabPresenter;
import com.example.zheng.great.home.TabPresenter_Factory;
import com.example.zheng.great.login.LoginPresenter;
import com.example.zheng.great.login.LoginPresenter_Factory;
import com.example.zheng.great.login.forget.ForgetPresenter;
import com.example.zheng.great.login.forget.ForgetPresenter_Factory;
import com.example.zheng.great.module.HttpModlue;
import com.example.zheng.great.module.HttpModlue_OkHttpFactory;
import com.example.zheng.great.module.HttpModlue_ProvidesCodeFactory;
import com.example.zheng.great.module.HttpModlue_ProvidesLoginFactory;
import com.example.zheng.great.module.HttpModlue_ProvidesRegsiterFactory;
import com.example.zheng.great.module.HttpModlue_ProvidesbackFactory;
import com.example.zheng.great.module.HttpModlue_ProvideschangeFactory;
import com.example.zheng.great.module.HttpModlue_ProvidesforgetFactory;
import com.example.zheng.great.module.HttpModlue_ProvidesnewsFactory;
import com.example.zheng.great.net.BackApi;
import com.example.zheng.great.net.ChangeApi;
import com.example.zheng.great.net.CodeApi;
import com.example.zheng.great.net.ForgetApi;
import com.example.zheng.great.net.LoginApi;
import com.example.zheng.great.net.NewsApi;
import com.example.zheng.great.net.RegsiterApi;
import com.example.zheng.great.regsiter.BackPresenter;
import com.example.zheng.great.regsiter.BackPresenter_Factory;
import com.example.zheng.great.regsiter.ChangePresenter;
import com.example.zheng.great.regsiter.ChangePresenter_Factory;
import com.example.zheng.great.regsiter.RegsiterPresenter;
import com.example.zheng.great.regsiter.RegsiterPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * These fields are assigned only in initialize and are never reassigned afterwards, so every
 * inject call on one instance uses the same providers.
 */
public final class DaggerHttpComponent implements HttpComponent {
    /**
     * This is the root of the graph: each Provides*Provider below is created with this provider,
     * so it has to be assigned first.
     */
    private Provider<OkHttpClient.Builder> OkHttpProvider;

    private Provider<LoginApi> ProvidesLoginProvider;

    private Provider<RegsiterApi> ProvidesRegsiterProvider;

    private Provider<CodeApi> ProvidesCodeProvider;

    private Provider<ForgetApi> ProvidesforgetProvider;

    private Provider<NewsApi> ProvidesnewsProvider;

    private Provider<BackApi> ProvidesbackProvider;

    private Provider<ChangeApi> ProvideschangeProvider;

    private Provider<LoginPresenter> loginPresenterProvider;

    /**
     * Each members injector is created from a presenter provider and uses it to fill the target's
     * injected members when injectMembers runs.
     */
    private MembersInjector<LoginActivity> loginActivityMembersInjector;

    private Provider<RegsiterPresenter> regsiterPresenterProvider;

    private MembersInjector<RegisterActivity> registerActivityMembersInjector;

    private Provider<ForgetPresenter> forgetPresenterProvider;

    private MembersInjector<ForgetActivity> forgetActivityMembersInjector;

    private Provider<TabPresenter> tabPresenterProvider;

    private MembersInjector<InforFragment_Tab> inforFragment_TabMembersInjector;

    private MembersInjector<InfoDetailActivity> infoDetailActivityMembersInjector;

    private Provider<BackPresenter> backPresenterProvider;

    private MembersInjector<SetActivity> setActivityMembersInjector;

    private Provider<ChangePresenter> changePresenterProvider;

    private MembersInjector<PassActivityActivity> passActivityActivityMembersInjector;

    /**
     * The constructor is private, so instances come only from Builder.build or create, and both
     * make sure the module is non-null before initialize reads it.
     */
    private DaggerHttpComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * This is a shortcut for a component with a default HttpModlue; use builder() to pass a
     * configured module instead.
     */
    public static HttpComponent create() {
        return builder().build();
    }

    /**
     * Order matters here. Each create call receives the current value of a field, so a provider
     * must be assigned before any line that passes it on. Moving a dependent line above its
     * dependency would hand null to that factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.OkHttpProvider = HttpModlue_OkHttpFactory.create(builder.httpModlue);
        this.ProvidesLoginProvider =
                HttpModlue_ProvidesLoginFactory.create(builder.httpModlue, OkHttpProvider);
        // The no-op injector leaves the presenter's own members untouched, so a presenter gets
        // only its constructor arguments.
        this.loginPresenterProvider =
                LoginPresenter_Factory.create(
                        MembersInjectors.<LoginPresenter>noOp(), ProvidesLoginProvider);
        this.loginActivityMembersInjector =
                LoginActivity_MembersInjector.create(loginPresenterProvider);
        this.ProvidesRegsiterProvider =
                HttpModlue_ProvidesRegsiterFactory.create(builder.httpModlue, OkHttpProvider);
        // This CodeApi provider is created once and shared by the register presenter and the
        // forget presenter below.
        this.ProvidesCodeProvider =
                HttpModlue_ProvidesCodeFactory.create(builder.httpModlue, OkHttpProvider);
        this.regsiterPresenterProvider =
                RegsiterPresenter_Factory.create(
                        MembersInjectors.<RegsiterPresenter>noOp(),
                        ProvidesRegsiterProvider,
                        ProvidesCodeProvider);
        this.registerActivityMembersInjector =
                RegisterActivity_MembersInjector.create(regsiterPresenterProvider);
        this.ProvidesforgetProvider =
                HttpModlue_ProvidesforgetFactory.create(builder.httpModlue, OkHttpProvider);
        // ForgetPresenter takes CodeApi first and ForgetApi second, the reverse of the register
        // presenter's order, where the code API comes second.
        this.forgetPresenterProvider =
                ForgetPresenter_Factory.create(
                        MembersInjectors.<ForgetPresenter>noOp(),
                        ProvidesCodeProvider,
                        ProvidesforgetProvider);
        this.forgetActivityMembersInjector =
                ForgetActivity_MembersInjector.create(forgetPresenterProvider);
        this.ProvidesnewsProvider =
                HttpModlue_ProvidesnewsFactory.create(builder.httpModlue, OkHttpProvider);
        // This one TabPresenter provider feeds two injectors, so InforFragment_Tab and
        // InfoDetailActivity both get presenters backed by the NewsApi provider.
        this.tabPresenterProvider =
                TabPresenter_Factory.create(
                        MembersInjectors.<TabPresenter>noOp(), ProvidesnewsProvider);
        this.inforFragment_TabMembersInjector =
                InforFragment_Tab_MembersInjector.create(tabPresenterProvider);
        this.infoDetailActivityMembersInjector =
                InfoDetailActivity_MembersInjector.create(tabPresenterProvider);
        this.ProvidesbackProvider =
                HttpModlue_ProvidesbackFactory.create(builder.httpModlue, OkHttpProvider);
        this.backPresenterProvider =
                BackPresenter_Factory.create(
                        MembersInjectors.<BackPresenter>noOp(), ProvidesbackProvider);
        this.setActivityMembersInjector =
                SetActivity_MembersInjector.create(backPresenterProvider);
        this.ProvideschangeProvider =
                HttpModlue_ProvideschangeFactory.create(builder.httpModlue, OkHttpProvider);
        this.changePresenterProvider =
                ChangePresenter_Factory.create(
                        MembersInjectors.<ChangePresenter>noOp(), ProvideschangeProvider);
        this.passActivityActivityMembersInjector =
                PassActivityActivity_MembersInjector.create(changePresenterProvider);
    }

    /**
     * Each inject call only forwards to the injector prepared in initialize, so no part of the
     * graph is built per call.
     */
    @Override
    public void inject(LoginActivity loginActivity) {
        loginActivityMembersInjector.injectMembers(loginActivity);
    }

    @Override
    public void inject(RegisterActivity registerActivity) {
        registerActivityMembersInjector.injectMembers(registerActivity);
    }

    @Override
    public void inject(ForgetActivity forgetActivity) {
        forgetActivityMembersInjector.injectMembers(forgetActivity);
    }

    /**
     * Fragment5 has nothing to inject; the no-op injector leaves it unchanged, and the method
     * exists only to meet the interface.
     */
    @Override
    public void inject(Fragment5 fragment5) {
        MembersInjectors.<Fragment5>noOp().injectMembers(fragment5);
    }

    @Override
    public void inject(InfoActivity infoActivity) {
        MembersInjectors.<InfoActivity>noOp().injectMembers(infoActivity);
    }

    @Override
    public void inject(InforFragment_Tab inforFragment_Tab) {
        inforFragment_TabMembersInjector.injectMembers(inforFragment_Tab);
    }

    @Override
    public void inject(InfoDetailActivity infoDetailActivity) {
        infoDetailActivityMembersInjector.injectMembers(infoDetailActivity);
    }

    @Override
    public void inject(Fragment_item fragment_item) {
        MembersInjectors.<Fragment_item>noOp().injectMembers(fragment_item);
    }

    @Override
    public void inject(SetActivity setActivity) {
        setActivityMembersInjector.injectMembers(setActivity);
    }

    @Override
    public void inject(PassActivityActivity passActivityActivity) {
        passActivityActivityMembersInjector.injectMembers(passActivityActivity);
    }

    /**
     * Builder holds at most one module, and the last httpModlue call replaces any earlier one.
     */
    public static final class Builder {
        private HttpModlue httpModlue;

        private Builder() {}

        /**
         * When no module was supplied, build falls back to a new HttpModlue, so create() and
         * builder().build() behave the same.
         */
        public HttpComponent build() {
            if (httpModlue == null) {
                this.httpModlue = new HttpModlue();
            }
            return new DaggerHttpComponent(this);
        }

        /**
         * checkNotNull rejects null at once by throwing NullPointerException, instead of leaving
         * build to substitute the default module.
         */
        public Builder httpModlue(HttpModlue httpModlue) {
            this.httpModlue = Preconditions.checkNotNull(httpModlue);
            return this;
        }
    }
}
