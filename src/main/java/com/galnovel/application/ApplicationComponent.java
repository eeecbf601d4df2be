/*
 * Builds the application's object graph by hand and hands its parts to Android components. The
 * outer component creates the app-wide objects in its constructor: the encrypted preferences
 * provider, the user data facade, analytics, the preferences store, true time and the launch
 * tracker. It lazily creates the capabilities repository, the device admin controller, the
 * ServiceComponent and the enrollment Retrofit, each behind a synchronized accessor. Broadcast
 * receivers are injected directly by the outer component. Services go through
 * ServiceComponentImpl, and activities through RetainedComponent and then ActivityComponentImpl.
 * Views and view models go through their own inner components. Most per-screen objects are made
 * new at each injection, while the ServiceComponent from services() supplies the shared ones.
 */
package com.galnovel.application;

import com.galnovel.uicommons.dalravan.view.CobrandedImageView;
import com.galnovel.uicommons.dalravan.view.CobrandedImageViewInjector;
import com.galnovel.uicommons.dalravan.view.CobrandedImageViewMembers;
import com.galnovel.secure.notifications.presentation.detail.SecureNotificationDetailActivity;
import com.galnovel.secure.notifications.presentation.detail.SecureNotificationDetailFieldInjector;
import com.galnovel.secure.notifications.presentation.detail.SecureNotificationDetailInjector;
import com.galnovel.secure.notifications.presentation.detail.SecureNotificationDetailViewModel;
import com.galnovel.secure.notifications.presentation.timeline.SecureNotificationTimelineActivity;
import com.galnovel.secure.notifications.presentation.timeline.SecureNotificationTimelineFieldInjector;
import com.galnovel.secure.notifications.presentation.timeline.SecureNotificationTimelineInjector;
import com.galnovel.secure.notifications.presentation.timeline.SecureNotificationTimelineViewModel;
import com.galnovel.appnotifications.presentation.detail.NotificationDetailActivity;
import com.galnovel.appnotifications.presentation.detail.NotificationDetailInjector;
import com.galnovel.appnotifications.presentation.detail.NotificationDetailIntentFactory;
import com.galnovel.appnotifications.presentation.detail.NotificationDetailViewModel;
import com.galnovel.appnotifications.presentation.timeline.NotificationTimelineActivity;
import com.galnovel.appnotifications.presentation.timeline.NotificationTimelineInjector;
import com.galnovel.appnotifications.presentation.timeline.NotificationTimelineViewModel;
import com.galnovel.appnotifications.presentation.timeline.TimelineIntentFactory;
import app.blink.BlinkPreferences;
import app.blink2.BlinkManager;
import app.locale.BaseLocaleReceiver;
import com.galnovel.lorrotro.evdevel.presentation.receiver.control.EvdeVelControlReceiver;
import com.galnovel.lorrotro.evdevel.service.EvdeVelVpnService;
import com.galnovel.lorrotro.evdevel.service.EvdeVelVpnServiceInjector;
import com.galnovel.lorrotro.evdevel.service.EvdeVelVpnServiceMembersInjector;
import com.galnovel.lorrotro.evdevel.service.mdmreconfig.EvdeVelReconfigurationMembersInjector;
import com.galnovel.lorrotro.evdevel.service.mdmreconfig.EvdeVelReconfigurationService;
import com.galnovel.lorrotro.evdevel.service.mdmreconfig.EvdeVelReconfigurationServiceInjector;
import evdevel.BaseControlReceiver;
import evdevel.DnsNotificationHandler;
import app.locale.LocaleChangedReceiver;
import app.receiver3.AppInstallEventProcessor;
import app.receiver3.AppInstallReceiver;
import app.receiver3.ReceiverBinder;
import app.receiver4.BlinkIntentFactory;
import app.receiver4.ReceiverInjectors;
import app.receiver4.ScreenOffReceiver;
import com.galnovel.lanroro.configuration.ComponentsReviverService;
import com.galnovel.lanroro.configuration.ComponentsReviverServiceComponent;
import com.galnovel.lanroro.configuration.ComponentsReviverServiceInjector;
import com.galnovel.lanroro.presentation.receiver.BootReceiver;
import com.galnovel.main.receiver.AppUpdateReceiverInjector;
import com.galnovel.main.receiver.PermanentServiceReceiver;
import com.galnovel.main.receiver.PermanentServiceReceiverComponent;
import com.galnovel.main.receiver.PermanentServiceReceiverInjector;
import com.galnovel.main.service.permanent.ForegroundServiceBase;
import com.galnovel.main.service.permanent.ForegroundServiceFieldInjector;
import com.galnovel.main.service.permanent.LoggingServiceCallbacksFactory;
import com.galnovel.main.service.permanent.PermanentService;
import com.galnovel.main.service.permanent.PermanentServiceComponent;
import com.galnovel.main.service.permanent.PermanentServiceFieldInjector;
import com.galnovel.main.service.permanent.PermanentServiceInjector;
import com.galnovel.main.service.permanent.PermanentServiceResolver;
import injection.BootReceiverComponent;
import injection.BootReceiverInjector;
import com.galnovel.main.fcm.FcmPushListenerService;
import com.galnovel.main.fcm.FcmServiceInjector;
import com.galnovel.main.fcm.FcmServiceModule;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.UserManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import activation.discovery.ConditionalLaunchActivationDiscovery;
import activation.error.ActivationErrorFactory;
import activation2.ActivationAnalytics;
import activation2.ActivationMethodDiscovery;
import activation2.Activator;
import activation2.EnrollmentLinkValidator;
import api.ActivationModule;
import api2.RetrofitApiHolder;
import app.analytics2.AnalyticsLogger;
import app.crashlytics.CrashlyticsHelper;
import app.crashlytics.CrashlyticsLogTree;
import app.device2.DeviceInfo;
import app.device2.DefaultDeviceInfo;
import app.device2.KnoxDeviceInfo;
import app.endpoint.EndpointFormatter;
import app.enrollment.ActivationTypeResolver;
import app.enrollment.EnrollmentDetailsFactory;
import app.enrollment.EnrollmentExtrasMapper;
import app.enrollment.activation.EnrollmentActivator;
import app.enrollment.activation.InvitationsActivation;
import app.enrollment.activation.JitActivation;
import app.enrollment.activation.OneTouchActivation;
import app.enrollment.activation.RegularElActivation;
import app.enrollment.activation2.InvitationDefinitionRepository;
import app.enrollment.activation2.JitEnrollmentDefinitionRepository;
import app.enrollment.activation2.OneTouchDefinitionRepository;
import app.enrollment.activation2.StandardEnrollmentDefinitionRepository;
import app.enrollment.errors.HttpErrorMapper;
import app.enrollment.link.EnrollmentLinkLoaderFactory;
import app.enrollment.link.EnrollmentStepBuilder;
import app.errors.ActivationExceptionMapper;
import app.errors2.ApiErrorHandler;
import app.idp.IdpConnectionsApi;
import app.okta.OktaOrganisationRepository;
import app.gson.PreferencesLanroRoStorage;
import app.http.HeaderInterceptor;
import app.http.SignatureInterceptor;
import app.http.UrlPlaceholderInterceptor;
import app.gson.ServiceCapabilitiesMigration;
import app.gson.ServiceCapabilitiesResponseMigration;
import app.info.AppInfoProvider;
import app.launch.AppLaunchTracker;
import app.logging.ItemFlusher;
import app.model.PinningInterceptor;
import app.network6.NetworkModule;
import app.navigation.TextChecker;
import app.prefs.PreferencesStore;
import app.prefs.PreferencesStoreFactory;
import app.usage6.BaseActivityBinder;
import com.galnovel.dcm.chart.presentation.view.BaseChartInjections;
import com.galnovel.dcm.chart.presentation.view.ChartViewBase;
import com.galnovel.dcm.chart.presentation.view.ChartViewInjections;
import com.galnovel.dcm.chart.presentation.view.ChartViewInjector;
import com.galnovel.dcm.chart.presentation.view.DataPolicyChart;
import com.galnovel.dcm.chart.presentation.view.DataPolicyChartInjector;
import com.galnovel.dcm.chart.presentation.view.UsageChart;
import com.galnovel.dcm.chart.presentation.view.UsageChartInjector;
import com.galnovel.dcm.datapolicy.presentation.activity.DataPolicyActivity;
import com.galnovel.dcm.datapolicy.presentation.activity.DataPolicyActivityComponent;
import com.galnovel.dcm.datapolicy.presentation.activity.DataPolicyActivityFactory;
import com.galnovel.dcm.datapolicy.presentation.activity.DataPolicyActivityInjector;
import com.galnovel.dcm.datapolicy.presentation.activity.DataPolicyIntentProvider;
import com.galnovel.dcm.filter.presentation.activity.datapolicy.DataPolicyFilterActivity;
import com.galnovel.dcm.filter.presentation.activity.datapolicy.DataPolicyFilterActivityInjector;
import com.galnovel.dcm.filter.presentation.activity.datapolicy.DataPolicyFilterActivityProvider;
import com.galnovel.dcm.filter.presentation.activity.datapolicy.DataPolicyFilterIntentProvider;
import com.galnovel.dcm.filter.presentation.activity.datapolicy.DataPolicyFilterPresenterFactory;
import com.galnovel.dcm.filter.presentation.activity.datarange.DateRangePresetList;
import com.galnovel.dcm.filter.presentation.activity.datarange.DateRangePresetListBinder;
import com.galnovel.dcm.filter.presentation.activity.datarange.DateRangePresetListInjector;
import com.galnovel.dcm.filter.presentation.activity.usage.UsageFilterActivity;
import com.galnovel.dcm.filter.presentation.activity.usage.UsageFilterActivityInjector;
import com.galnovel.dcm.filter.presentation.activity.usage.UsageFilterActivityProvider;
import com.galnovel.dcm.filter.presentation.activity.usage.UsageFilterIntentProvider;
import com.galnovel.dcm.filter.presentation.activity.usage.UsageFilterPresenterFactory;
import com.galnovel.dcm.usage.presentation.activity.UsageActivity;
import com.galnovel.dcm.usage.presentation.activity.UsageActivityComponent;
import com.galnovel.dcm.usage.presentation.activity.UsageActivityMembers;
import com.galnovel.dcm.usage.presentation.activity.UsageActivityProvider;
import com.galnovel.dcm.usage.presentation.activity.UsageIntentProvider;
import com.galnovel.dcm.usage.presentation.activity.category.CategoryActivity;
import com.galnovel.dcm.usage.presentation.activity.category.CategoryActivityFactory;
import com.galnovel.dcm.usage.presentation.activity.category.CategoryActivityInjector;
import com.galnovel.dcm.usage.presentation.activity.category.CategoryIntentFactoryImpl;
import com.galnovel.uicommons.dalravan.view.font.CobrandedRadioButton;
import com.galnovel.uicommons.dalravan.view.font.CobrandedRadioButtonInjection;
import com.galnovel.uicommons.dalravan.view.font.CobrandedRadioButtonInjector;
import filterui.PresenterInjector;
import tasks.progress.ElapsedTimeTracker;
import app.prefs.SecurePreferences;
import app.restrictions2.RestrictionsManager;
import app.startup.AppStartupTracker;
import app.status3.StatusReporter;
import app.telephony.SubscriberInfoProvider;
import app.time.Stopwatch;
import app.time.TrueTimeManager;
import app.urlsign.UrlSigner;
import app.urlsign.UserAgentProvider;
import capabilities.CapabilitiesRepository;
import com.android.installreferrer.api.InstallReferrerClient;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;
import com.galnovel.authentication.auth.presentation.AuthenticationContract;
import com.galnovel.enrollment.activation.data.manager.conditionallaunch.InstallReferrerProvider;
import com.galnovel.enrollment.activation.data.manager.idpdiscovery.IdpActivationDiscovery;
import com.galnovel.authentication.auth.presentation.AuthenticationActivity;
import com.galnovel.authentication.auth.presentation.AuthenticationActivityInjector;
import com.galnovel.authentication.idp.providers.okta.presentation.OktaActivity;
import com.galnovel.authentication.idp.providers.okta.presentation.OktaActivityIntentProvider;
import com.galnovel.authentication.idp.providers.okta.presentation.OktaPresenterImpl;
import com.galnovel.enrollment.activation.presentation.activation.ActivationActivity;
import com.galnovel.enrollment.activation.presentation.activation.ActivationInjector;
import com.galnovel.enrollment.activation.presentation.activation.ActivationIntentFactory;
import com.galnovel.enrollment.activation.presentation.activation.ActivationMembersInjector;
import com.galnovel.enrollment.activation.presentation.activation.ActivationViewModel;
import com.galnovel.enrollment.activation.presentation.activation.ActivationViewModelKeyProvider;
import com.galnovel.enrollment.activation.presentation.extras.EnrollmentExtrasActivity;
import com.galnovel.enrollment.activation.presentation.extras.EnrollmentExtrasInjector;
import com.galnovel.enrollment.activation.presentation.extras.EnrollmentExtrasMembersInjector;
import com.galnovel.enrollment.activation.presentation.extras.EnrollmentExtrasPresenterFactory;
import com.galnovel.enrollment.activation.presentation.extras.EnrollmentExtrasProvider;
import com.galnovel.main.launch.LaunchActivity;
import com.galnovel.enrollment.activation.presentation.qrcode.ScanQrCodeActivity;
import com.galnovel.enrollment.activation.presentation.qrcode.ScanQrCodeActivityFieldInjector;
import com.galnovel.enrollment.activation.presentation.qrcode.ScanQrCodeActivityInjector;
import com.galnovel.enrollment.activation.presentation.qrcode.ScanQrCodeIntentProvider;
import com.galnovel.enrollment.activation.presentation.qrcode.ScanQrCodeViewModel;
import com.galnovel.enrollment.activation.presentation.qrcode.ScanQrCodeViewModelKey;
import com.galnovel.enrollment.deactivation.presentation.DeauthActivity;
import com.galnovel.enrollment.deactivation.presentation.DeauthActivityBinder;
import com.galnovel.enrollment.deactivation.presentation.DeauthActivityFieldInjector;
import com.galnovel.enrollment.deactivation.presentation.DeauthActivityInjector;
import com.galnovel.enrollment.deactivation.presentation.DeauthIntentFactory;
import com.galnovel.enrollment.deactivation.presentation.DeauthPresenterImpl;
import com.galnovel.enrollment.ksp.KspActivationActivity;
import com.galnovel.enrollment.ksp.KspActivationInjector;
import com.galnovel.enrollment.ksp.KspActivationViewModel;
import com.galnovel.enrollment.ksp.KspActivationViewModelName;
import com.galnovel.onboarding.admin.presentation.DeviceAdminActivity;
import com.galnovel.onboarding.admin.presentation.DeviceAdminActivityComponent;
import com.galnovel.onboarding.admin.presentation.DeviceAdminViewModelName;
import com.galnovel.onboarding.adminpriming.presentation.DeviceAdminPrimingActivity;
import com.galnovel.onboarding.adminpriming.presentation.DeviceAdminPrimingEntryPoint;
import com.galnovel.onboarding.adminpriming.presentation.DeviceAdminPrimingInjections;
import com.galnovel.onboarding.adminpriming.presentation.DeviceAdminPrimingViewModel;
import com.galnovel.onboarding.adminpriming.presentation.DeviceAdminPrimingViewModelName;
import com.galnovel.onboarding.battery.presentation.BatteryOptimizationPrimingActivity;
import com.galnovel.onboarding.battery.presentation.BatteryOptimizationPrimingEntryPoint;
import com.galnovel.onboarding.battery.presentation.BatteryOptimizationPrimingInjections;
import com.galnovel.onboarding.battery.presentation.BatteryOptimizationPrimingViewModelName;
import com.galnovel.onboarding.coldfeet.presentation.ColdFeetActivity;
import com.galnovel.onboarding.coldfeet.presentation.ColdFeetEntryPoint;
import com.galnovel.onboarding.coldfeet.presentation.ColdFeetIntentProvider;
import com.galnovel.onboarding.notifications.presentation.NotificationsPrimingActivity;
import com.galnovel.onboarding.notifications.presentation.NotificationsPrimingEntryPoint;
import com.galnovel.onboarding.notifications.presentation.NotificationsPrimingInjections;
import com.galnovel.onboarding.notifications.presentation.NotificationsPrimingViewModelName;
import com.galnovel.onboarding.vpn.presentation.VpnPrimingActivity;
import com.galnovel.onboarding.vpn.presentation.VpnPrimingEntryPoint;
import com.galnovel.onboarding.vpn.presentation.VpnPrimingInjections;
import com.galnovel.onboarding.vpn.presentation.VpnPrimingViewModelName;
import navigation.BatteryOptimizationRequestNavigation;
import com.galnovel.main.about.presentation.AboutActivity;
import com.galnovel.main.about.presentation.AboutActivityComponent;
import com.galnovel.main.about.presentation.AboutActivityMembersInjector;
import com.galnovel.main.about.presentation.AboutPresenter;
import com.galnovel.main.debug.presentation.common.DebugActivity;
import com.galnovel.main.debug.presentation.common.DebugActivityInjector;
import com.galnovel.main.debug.presentation.common.DebugActivityModule;
import com.galnovel.main.licenses.presentation.LicensesActivity;
import com.galnovel.main.licenses.presentation.LicensesActivityInjector;
import com.galnovel.main.licenses.presentation.LicensesFieldInjector;
import com.galnovel.main.licenses.presentation.LicensesIntentProvider;
import com.galnovel.main.privacy.presentation.PrivacyPolicyActivity;
import com.galnovel.main.privacy.presentation.PrivacyPolicyComponent;
import com.galnovel.main.privacy.presentation.PrivacyPolicyViewModel;
import com.galnovel.main.privacy.presentation.PrivacyPolicyViewModelKey;
import com.galnovel.main.scan.ScanIntentFactory;
import com.galnovel.main.settings.SettingsActivity;
import com.galnovel.main.settings.SettingsActivityComponent;
import com.galnovel.main.settings.SettingsActivityFieldInjector;
import com.galnovel.main.settings.SettingsPresenter;
import app.errors2.ErrorMessageProvider;
import app.rx.DefaultSchedulerProvider;
import di.analysis.AnalysisProvider;
import setup.CollectedInfoChecklist;
import user.UserSource;
import com.galnovel.main.main.MainActivity;
import com.galnovel.uicommons.dalravan.view.font.CobrandedButton;
import com.galnovel.uicommons.dalravan.view.font.CobrandedButtonInjection;
import com.galnovel.uicommons.dalravan.view.font.CobrandedButtonInjector;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextViewInjection;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextViewInjector;
import com.galnovel.main.main.card.StatusCardPager;
import com.galnovel.main.main.card.StatusCardPagerInjector;
import com.galnovel.uicommons.dalravan.view.CobrandedImageButton;
import com.galnovel.uicommons.dalravan.view.CobrandedImageButtonInjector;
import com.galnovel.uicommons.dalravan.view.CobrandedImageButtonMembers;
import com.galnovel.main.main.MainActivityFieldInjector;
import com.galnovel.main.main.MainActivityInjector;
import com.galnovel.main.menu.presentation.MenuActivityInjector;
import malicious.alert.OmdAlertIntentFactory;
import snackbar.SnackbarManager;
import navigation.NotificationSettingsNavigation;
import com.galnovel.onboarding.adminpriming.presentation.DeviceAdminIntentProvider;
import com.galnovel.onboarding.battery.presentation.BatteryOptimizationIntentProvider;
import com.galnovel.onboarding.init.presentation.InitActivity;
import com.galnovel.onboarding.init.presentation.InitEntryPoint;
import com.galnovel.onboarding.init.presentation.InitInjections;
import com.galnovel.onboarding.init.presentation.InitIntentFactory;
import com.galnovel.onboarding.init.presentation.InitViewModelName;
import com.galnovel.onboarding.init.presentation.OnboardingPrimingIntentProvider;
import com.galnovel.onboarding.notifications.presentation.NotificationsPrimingNavigation;
import com.galnovel.onboarding.vpn.presentation.VpnPrimingIntentProvider;
import com.galnovel.main.launch.LaunchActivityFactory;
import com.galnovel.main.launch.LaunchActivityInjector;
import com.galnovel.main.launch.LaunchActivityModule;
import com.galnovel.main.launch.LaunchPresenterFactory;
import com.galnovel.main.launch.LaunchPresenterImpl;
import com.galnovel.main.main.MainIntentProvider;
import com.galnovel.uicommons.activities.ToolbarActivity;
import com.galnovel.uicommons.activities.ToolbarActivityInjector;
import com.galnovel.uicommons.activities.ToolbarActivityMembers;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbarInjector;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbarMembers;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import device.BuildConfigHelper;
import device.DeviceChecks;
import device.admin.AdminComponentProvider;
import device.admin.DeviceAdminController;
import device.admin.DeviceAdminManagerModule;
import device.admin.DeviceManagerModule;
import device.admin.KnoxLicenseManager;
import device.admin.KnoxManagerModule;
import deviceadmin.DeviceAdminChecker;
import display.density.DensityScaleCalculator;
import enrollment.EnrollmentResponseHandler;
import enrollment.IdpRequestFactory;
import enrollment.api.EnrollmentApi;
import enrollment.api.InviteApi;
import enrollment.repository.InvitationEnrollmentRepository;
import enrollment.repository.JitEnrollmentRepository;
import enrollment.repository.OneTouchEnrollmentRepository;
import enrollment.repository.StandardEnrollmentRepository;
import enrollment2.BaseActivationValidator;
import enrollment2.ClientCertActivationValidator;
import enrollment2.ExtendedEnrollmentValidator;
import fr.ResourceStringProvider;
import knox.permissions.KnoxPermissionChecker;
import lanroro.ServiceCapabilitiesRepositoryImpl;
import network2.IpAddressProvider;
import network2.NetworkCapabilitiesProvider;
import network2.NetworkState;
import notifications3.NotificationPermissions;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import power.PowerStateInfoProvider;
import proxy4.GenericAndroidProxyManager;
import qrscan.CameraProviderInitializer;
import qrscan.CameraUseCases;
import qrscan.QrCodeAnalyzer;
import response.mapping.AccessMapper;
import response.mapping.AuthMapper;
import response.mapping.DcmMapper;
import response.mapping.LocationMapper;
import response.mapping.LorrotroMapper;
import response.mapping.ResponseMapper;
import response.mapping.SecureMapper;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import snackbar.SnackbarManager;
import state.TunnelStateStore;

import android.content.Context;
import android.content.Intent;

import app.session.PreferencesModule;
import app.tunnel.TunnelController;
import app.user.SigningKeysMapper;
import app.user.UserCache;
import app.user.UserDataFacade;
import app.user.UserIdentifiersMapper;
import app.user.UserRepository;
import com.galnovel.main.launch.LaunchIntentFactory;
import com.google.gson.Gson;

import kotlinx.coroutines.Dispatchers;
import legacy.LegacyUserRepository;
import prefs.encrypted.EncryptedPreferencesProvider;
import prefs.encrypted.EncryptedSharedPreferences;
import com.galnovel.main.launch.prelaunch.PreLaunchActivity;
import com.galnovel.main.launch.prelaunch.PreLaunchActivityInjector;
import com.galnovel.main.launch.prelaunch.PreLaunchFieldInjector;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import app.job.BaseJobService;
import app.job.JobServiceFieldInjector;
import com.galnovel.status.presentation.StatusUpdateService;
import com.galnovel.status.presentation.StatusUpdateServiceInjector;
import com.galnovel.status.presentation.StatusUpdateServiceMembers;
import standby.AppStandbyBucketReader;
import com.galnovel.enrollment.activation.presentation.dallaria.activation.ActivationDallaRiaPresenterImpl;
import com.galnovel.enrollment.activation.presentation.dallaria.activation.ActivationDallaRiaService;
import com.galnovel.enrollment.activation.presentation.dallaria.activation.ActivationDallaRiaServiceFieldInjector;
import com.galnovel.enrollment.activation.presentation.dallaria.activation.ActivationDallaRiaServiceInjector;
import com.galnovel.enrollment.activation.presentation.dallaria.activation.ActivationDallaRiaServiceProvider;
import com.galnovel.enrollment.activation.presentation.dallaria.init.InitDallaRiaPresenterImpl;
import com.galnovel.enrollment.activation.presentation.dallaria.init.InitDallaRiaService;
import com.galnovel.enrollment.activation.presentation.dallaria.init.InitDallaRiaServiceFieldInjector;
import com.galnovel.enrollment.activation.presentation.dallaria.init.InitDallaRiaServiceInjector;
import com.galnovel.enrollment.activation.presentation.dallaria.init.InitDallaRiaServiceProvider;
import com.galnovel.enrollment.activation.presentation.dallaria.primary.DallaRiaPresenterImpl;
import com.galnovel.enrollment.activation.presentation.dallaria.primary.PrimaryDallaRiaService;
import com.galnovel.enrollment.activation.presentation.dallaria.primary.PrimaryDallaRiaServiceFieldInjector;
import com.galnovel.enrollment.activation.presentation.dallaria.primary.PrimaryDallaRiaServiceInjector;
import com.galnovel.enrollment.activation.presentation.dallaria.primary.PrimaryDallaRiaServiceProvider;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * The application's component tree, written by hand in the shape of the tree's generated code:
 * the application component holds the app-wide objects and hands out retained components, and
 * each of those the activity components that implement the activities' injector interfaces
 * through the tree's own factories, modules and members injectors.
 */
final class ApplicationComponent implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, PermanentServiceReceiverComponent,
        com.galnovel.main.receiver.AppUpdateReceiverComponent, injection.AppUpdateReceiverComponent, BootReceiverComponent,
        app.receiver3.ReceiverInjector, BaseLocaleReceiver.Injector, app.receiver4.ReceiverInjector, BaseControlReceiver.Injector,
        app.vpn.receiver.WgVpnControlReceiverInjector , app.proxy.BroadcastReceiverBase.Injector, app.receiver2.BootReceiverInjector {

    /**
     * Source of the system services, resources and plain shared preferences that the app-wide
     * objects are built from; activity-level objects use the activity instead.
     */
    final Application application;
    /**
     * One Gson instance, shared by the legacy user repository, the preferences store, the
     * capabilities migrations, the converter factories and the API error handlers.
     */
    final Gson gson = new Gson();
    /**
     * Created first in the constructor, because the user repository, the preferences store's
     * encrypted side and encryptedPreferences() all read through it.
     */
    final EncryptedPreferencesProvider encryptedPreferencesProvider;
    /**
     * Holds the UserDataFacade built in the constructor, typed as TunnelController. The same
     * instance reaches the signing interceptors, the status reporter, the activator and several
     * receivers and services.
     */
    private final TunnelController userDataStorage;
    /**
     * Used both for the enrollment base URL and for the device and analysis service endpoints, so
     * both resolve through the same formatter.
     */
    final EndpointFormatter endpointFormatter = new EndpointFormatter();
    final AppInfoProvider appInfoProvider;
    final AnalyticsLogger analyticsLogger;
    final PreferencesStoreFactory preferencesStoreFactory;
    final PreferencesStore preferencesStore;
    final TrueTimeManager trueTimeManager;
    final AppLaunchTracker appLaunchTracker;
    /**
     * A single EnrollmentLinkValidator, shared by the activation validators, the link loader, the
     * launch presenter and the QR code view model.
     */
    private final TextChecker enrollmentLinkValidator = new EnrollmentLinkValidator();
    /**
     * Null until capabilitiesRepository() first runs; it is read and written only inside that
     * synchronized method.
     */
    private CapabilitiesRepository capabilitiesRepository;
    /**
     * Null until services() first runs; afterwards receivers, services, activities and views all
     * draw from this one ServiceComponent.
     */
    private ServiceComponent services;
    private DeviceAdminController deviceAdminController;
    private Retrofit enrollmentRetrofit;

    /**
     * The order matters here: the encrypted provider must exist before the user repository and the
     * preferences factory capture it, and the preferences store must exist before true time and
     * the launch tracker receive it.
     */
    ApplicationComponent(Application application) {
        this.application = application;
        encryptedPreferencesProvider = new EncryptedPreferencesProvider(application);
        // The user repository reads encrypted user preferences on the IO dispatcher through a
        // cache. The legacy repository is passed as a lambda, so it, and its plain-preferences
        // read, are built only when the repository asks for it.
        userDataStorage = new UserDataFacade(
                new UserRepository(
                        PreferencesModule.Provider.createUserEncryptedPreferences(encryptedPreferencesProvider, Dispatchers.getIO()),
                        new UserCache(),
                        () -> new LegacyUserRepository(plainPreferences(), gson)),
                new SigningKeysMapper(),
                new UserIdentifiersMapper());
        // Built before the analytics and the admin managers, which receive it as a constructor
        // argument.
        appInfoProvider = new AppInfoProvider(application);
        analyticsLogger = new AnalyticsLogger(FirebaseAnalytics.getInstance(application));
        // The factory gets the encrypted preferences behind a supplier, so they are opened only on
        // demand. It also gets a SecurePreferences factory over the plain preferences, encrypted
        // with Conceal using a 256-bit key kept in shared preferences.
        preferencesStoreFactory = new PreferencesStoreFactory(
                () -> encryptedPreferencesProvider.getSharedPreferences("encryptedSharedPreferences"),
                new SecurePreferences.Factory(plainPreferences(), new Crypto(
                        new SharedPrefsBackedKeyChain(application, CryptoConfig.KEY_256), new SystemNativeCryptoLibrary())));
        // Created once with the shared Gson. The trueTimeManager, the launch tracker, the startup
        // tracker and the initializer all share this store.
        preferencesStore = preferencesStoreFactory.create(gson);
        // True time is given the preferences store and the ConnectivityManager, and does its work
        // on the IO dispatcher.
        trueTimeManager = new TrueTimeManager(application, preferencesStore,
                application.getSystemService(ConnectivityManager.class), Dispatchers.getIO());
        appLaunchTracker = new AppLaunchTracker(preferencesStore);
    }

    /**
     * A fresh lookup on each call; Android returns the same preferences object for a given name
     * and mode within the process.
     */
    private SharedPreferences plainPreferences() {
        return application.getSharedPreferences("galnovel", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new initializer on each call. Calling capabilitiesRepository() here forces the lazy
     * repository into existence, along with its signing client. userPropertiesController() forces
     * the device admin controller.
     */
    AppInitializer appInitializer() {
        // The Crashlytics instance is passed as a method reference, so it is fetched only when the
        // log tree first uses it.
        return new AppInitializer(application,
                new ItemFlusher(Collections.singleton(new CrashlyticsLogTree(FirebaseCrashlytics::getInstance))),
                appLaunchTracker, userPropertiesController(), capabilitiesRepository(), Dispatchers.getDefault(),
                Dispatchers.getIO(), trueTimeManager, new AppStartupTracker(analyticsLogger, preferencesStore, trueTimeManager));
    }

    TunnelController userDataStorage() {
        return userDataStorage;
    }

    /**
     * Synchronized, so receivers, services and screens calling from different threads all get the
     * one repository. A repository that was built once is returned unchanged afterwards.
     */
    synchronized CapabilitiesRepository capabilitiesRepository() {
        if (capabilitiesRepository == null) {
            // One ResponseMapper, built from six section mappers, is shared by the repository and
            // the response migration, so old and fresh responses map the same way.
            ResponseMapper responseMapper = new ResponseMapper(new AccessMapper(), new AuthMapper(), new DcmMapper(),
                    new LocationMapper(), new SecureMapper(), new LorrotroMapper());
            // The devices service uses the signing client and the shared Gson. The migration is a
            // lambda, so the preferences-based storage and the response migration are built only
            // if the repository calls it.
            capabilitiesRepository = new ServiceCapabilitiesRepositoryImpl(
                    RetrofitApiHolder.ServiceFactory.createDevicesService(signingClient(), endpointFormatter, GsonConverterFactory.create(gson)),
                    encryptedPreferences(),
                    () -> new ServiceCapabilitiesMigration(
                            new PreferencesLanroRoStorage(encryptedPreferencesProvider, gson, Dispatchers.getIO()),
                            new ServiceCapabilitiesResponseMigration(encryptedPreferencesProvider, gson, responseMapper, Dispatchers.getIO())),
                    responseMapper,
                    trueTimeManager,
                    Dispatchers.getIO());
        }
        return capabilitiesRepository;
    }

    /**
     * Synchronized and cached like the capabilities repository. Both the Knox and the generic
     * managers are passed as suppliers to selectManager, so a manager is built only when
     * selectManager invokes its supplier.
     */
    synchronized DeviceAdminController deviceAdminController() {
        if (deviceAdminController == null) {
            // The DevicePolicyManager and the component provider are created once here and given
            // to whichever manager is chosen.
            DevicePolicyManager devicePolicyManager = application.getSystemService(DevicePolicyManager.class);
            AdminComponentProvider componentProvider = new AdminComponentProvider(application);
            deviceAdminController = DeviceAdminManagerModule.Companion.selectManager(
                    () -> DeviceManagerModule.DeviceManagerFactory.createKnoxDeviceAdminManager(application, devicePolicyManager,
                            KnoxManagerModule.KnoxManagerProvider.getEnterpriseDeviceManager(application),
                            application.getPackageManager(), appInfoProvider,
                            knoxLicenseManager(),
                            componentProvider),
                    () -> DeviceManagerModule.DeviceManagerFactory.createGenericDeviceAdminManager(application, devicePolicyManager,
                            application.getPackageManager(), componentProvider));
        }
        return deviceAdminController;
    }

    /**
     * Not cached: each call builds a new license manager and asks KnoxManagerProvider again for
     * both Knox managers. The Knox device info inside gets the content resolver and the
     * ConnectivityManager.
     */
    KnoxLicenseManager knoxLicenseManager() {
        return new KnoxLicenseManager(KnoxManagerModule.KnoxManagerProvider.getKnoxEnterpriseLicenseManager(application),
                new KnoxDeviceInfo(KnoxManagerModule.KnoxManagerProvider.getEnterpriseDeviceManager(application),
                        application.getContentResolver(), application.getSystemService(ConnectivityManager.class)),
                new KnoxPermissionChecker(application));
    }

    /**
     * Created once, with a back reference to this component. Synchronized so that concurrent first
     * calls from a receiver and an activity cannot create two ServiceComponents.
     */
    synchronized ServiceComponent services() {
        if (services == null) {
            services = new ServiceComponent(this);
        }
        return services;
    }

    /**
     * Builds a new interceptor each call, with the user agent taken from appInfoProvider.
     */
    HeaderInterceptor headerInterceptor() {
        return new HeaderInterceptor(new UserAgentProvider(appInfoProvider));
    }

    /**
     * Builds a new wrapper each call over the one shared provider. Callers that need the same
     * wrapper must keep the one they got.
     */
    EncryptedSharedPreferences encryptedPreferences() {
        return PreferencesModule.Provider.createEncryptedSharedPreferences(encryptedPreferencesProvider, Dispatchers.getIO());
    }

    /** The client of the signed device APIs, as NetworkModule builds it. */
    OkHttpClient signingClient() {
        // A new client is built on each call, so every caller, such as the capabilities repository
        // or the about screen, gets its own interceptor chain.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        logging.level(HttpLoggingInterceptor.Level.BASIC);
        // The signature and URL placeholder interceptors read the user data storage. The signature
        // interceptor also takes its time from trueTimeManager instead of the device clock.
        return NetworkModule.Companion.createSigningClient(
                new SignatureInterceptor(userDataStorage, new UrlSigner(), trueTimeManager),
                logging,
                new UrlPlaceholderInterceptor(userDataStorage),
                headerInterceptor(),
                new PinningInterceptor(CertificatePinner.DEFAULT),
                new OkHttpClient());
    }

    /**
     * The Knox check runs on each call, so callers such as the step builder and the status
     * reporter may each get a separate DeviceInfo instance of the same kind.
     */
    DeviceInfo deviceInfo() {
        ConnectivityManager connectivityManager = application.getSystemService(ConnectivityManager.class);
        // On a device with Knox support, the info comes from the enterprise device manager;
        // otherwise it comes from the content resolver and connectivity alone.
        return DeviceChecks.isKnoxSupported()
                ? new KnoxDeviceInfo(KnoxManagerModule.KnoxManagerProvider.getEnterpriseDeviceManager(application), application.getContentResolver(), connectivityManager)
                : new DefaultDeviceInfo(application.getContentResolver(), connectivityManager);
    }

    /**
     * Builds a new manager on each call, backed by UserManager and the app info.
     */
    RestrictionsManager restrictionsManager() {
        return new RestrictionsManager(application.getSystemService(UserManager.class), appInfoProvider);
    }

    /**
     * Cached after the first call. No OkHttp client is set, so Retrofit builds its own default
     * client, without the signing client's interceptors.
     */
    private synchronized Retrofit enrollmentRetrofit() {
        if (enrollmentRetrofit == null) {
            // The base URL is whatever the endpoint formatter produces from this pattern. The
            // converter comes from ActivationModule, not from the shared Gson.
            enrollmentRetrofit = new Retrofit.Builder()
                    .baseUrl(endpointFormatter.formatEndpoint("https://e%s/"))
                    .addConverterFactory(ActivationModule.Provider.createGsonConverterFactory())
                    .build();
        }
        return enrollmentRetrofit;
    }

    /**
     * Builds a new StatusReporter on each call, so it also calls deviceInfo() again and, on the
     * first call, creates the device admin controller.
     */
    TunnelStateStore userPropertiesController() {
        BuildConfigHelper buildConfigHelper = new BuildConfigHelper(Build.VERSION.SDK_INT);
        return new StatusReporter(analyticsLogger, new CrashlyticsHelper(FirebaseCrashlytics::getInstance),
                new DeviceAdminChecker(application.getSystemService(UserManager.class), buildConfigHelper,
                        application.getSystemService(DevicePolicyManager.class)),
                new DensityScaleCalculator(application), deviceInfo(), userDataStorage, deviceAdminController(),
                new PowerStateInfoProvider(application));
    }

    /**
     * Builds a new activator with four activation suppliers: one-touch, regular link, invitations
     * and JIT. Each flow is created only when EnrollmentActivator calls its supplier. The error
     * factory, the enrollment API, the response handler and the base validator are shared by the
     * flows.
     */
    private EnrollmentActivator enrollmentActivator() {
        ActivationErrorFactory errorFactory = new ActivationErrorFactory(application.getResources());
        EnrollmentApi enrollmentApi = enrollmentRetrofit().create(EnrollmentApi.class);
        // A Provider, so each flow that is built gets its own Activator and its own status
        // reporter.
        Provider<Activator> activator = () -> new Activator(userDataStorage, trueTimeManager, errorFactory, userPropertiesController());
        // Each call builds subscriber info from the TelephonyManager, a proxy manager constructor
        // and the IP provider, along with a fresh DeviceInfo.
        Provider<EnrollmentStepBuilder> stepBuilder = () -> new EnrollmentStepBuilder(
                new SubscriberInfoProvider(GenericAndroidProxyManager::new,
                        application.getSystemService(TelephonyManager.class), new IpAddressProvider()),
                deviceInfo(), new IdpRequestFactory(deviceInfo()));
        EnrollmentResponseHandler responseHandler = new EnrollmentResponseHandler(errorFactory);
        // Shared by the regular-link and invitation flows. One-touch uses the extended validator
        // instead, and JIT uses the client-certificate validator.
        BaseActivationValidator validator = new BaseActivationValidator(errorFactory, enrollmentLinkValidator);
        // One-touch and JIT take their APIs from the ServiceComponent. Regular and invitation
        // flows build theirs from the unsigned enrollment Retrofit.
        return new EnrollmentActivator(
                () -> new OneTouchActivation(
                        new OneTouchDefinitionRepository(enrollmentApi, new EnrollmentExtrasMapper(), Dispatchers.getIO()),
                        activator.get(),
                        new ExtendedEnrollmentValidator(errorFactory, enrollmentLinkValidator),
                        new OneTouchEnrollmentRepository(stepBuilder.get(), responseHandler, Dispatchers.getIO(),
                                services().getTouchApi()),
                        appLaunchTracker),
                () -> new RegularElActivation(
                        new StandardEnrollmentDefinitionRepository(enrollmentApi, new IdpRequestFactory(deviceInfo()), Dispatchers.getIO()),
                        activator.get(),
                        new StandardEnrollmentRepository(stepBuilder.get(), responseHandler, Dispatchers.getIO(), enrollmentApi),
                        validator,
                        appLaunchTracker),
                () -> new InvitationsActivation(
                        new InvitationDefinitionRepository(enrollmentRetrofit().create(InviteApi.class), Dispatchers.getIO()),
                        activator.get(),
                        validator,
                        new InvitationEnrollmentRepository(stepBuilder.get(), responseHandler, Dispatchers.getIO(),
                                enrollmentRetrofit().create(InviteApi.class)),
                        appLaunchTracker),
                () -> new JitActivation(
                        new JitEnrollmentDefinitionRepository(services().getJitApi(), new EnrollmentExtrasMapper(),
                                new HttpErrorMapper(), Dispatchers.getIO()),
                        activator.get(),
                        new ClientCertActivationValidator(errorFactory, enrollmentLinkValidator),
                        new JitEnrollmentRepository(stepBuilder.get(), responseHandler, services().getJitApi(),
                                new HttpErrorMapper(), Dispatchers.getIO()),
                        appLaunchTracker),
                new EnrollmentDetailsFactory());
    }

    /**
     * Builds a fresh view model, and with it a fresh EnrollmentActivator, each time the map's
     * provider is invoked.
     */
    private ActivationViewModel activationViewModel() {
        ActivationErrorFactory errorFactory = new ActivationErrorFactory(application.getResources());
        // The one activator is shared by the type resolver, the method discovery, the view model
        // and the IdP discovery, so all of them work on the same set of flows.
        EnrollmentActivator enrollmentActivator = enrollmentActivator();
        ConnectivityManager connectivityManager = application.getSystemService(ConnectivityManager.class);
        // Method discovery is given the install-referrer discovery, the type resolver, the
        // dynamic-link loader and the activator. Network state reads the ConnectivityManager with
        // the SDK level.
        return new ActivationViewModel(
                appInfoProvider,
                errorFactory,
                new ActivationExceptionMapper(new ApiErrorHandler(gson), errorFactory),
                new ActivationMethodDiscovery(
                        new ConditionalLaunchActivationDiscovery(new InstallReferrerProvider(InstallReferrerClient.newBuilder(application).build())),
                        new ActivationTypeResolver(restrictionsManager(), enrollmentActivator, new EnrollmentDetailsFactory()),
                        EnrollmentLinkLoaderFactory.create(preferencesStore, enrollmentLinkValidator, FirebaseDynamicLinks.getInstance()),
                        enrollmentActivator),
                new NetworkState(connectivityManager, new BuildConfigHelper(Build.VERSION.SDK_INT), new NetworkCapabilitiesProvider(connectivityManager)),
                new ActivationAnalytics(analyticsLogger),
                enrollmentActivator,
                new IdpActivationDiscovery(
                        new StandardEnrollmentDefinitionRepository(enrollmentRetrofit().create(EnrollmentApi.class),
                                new IdpRequestFactory(deviceInfo()), Dispatchers.getIO()),
                        enrollmentActivator));
    }

    /**
     * Each call returns a new builder. build() wraps whatever service() stored, so a builder built
     * before service() was called yields a component with a null service.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            private Service service;

            @Override
            public ServiceComponentBuilder service(Service service) {
                this.service = service;
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                return new ServiceComponentImpl(service);
            }
        };
    }

    /** The receivers that the manifest registers: the permanent service's restarts, the app's update and the boot. */
    @Override
    public void injectReceiver(com.galnovel.lorrotro.wireguard.presentation.receiver.control.WgVpnControlReceiver receiver) {
        // The IO dispatcher is stored as the receiver's event handler. The presenter wraps the
        // WireGuard VPN controller taken from the ServiceComponent.
        app.vpn.receiver.WgVpnControlReceiverFields.setEventHandler(receiver, Dispatchers.getIO());
        app.vpn.receiver.WgVpnControlReceiverFields.setDispatcher(receiver, new vpncontrol.WgControlPresenter(services().getWgVpnController()));
    }

    /** Data management's boot receiver: after a boot, an active device with data management dismisses its removed SIMs' info. */
    @Override
    public void inject(com.galnovel.dcm.receiver.BootReceiver receiver) {
        // The status and config arguments are lambdas, so the ServiceComponent and the
        // capabilities repository are created only when the receiver uses them.
        app.receiver2.BootReceiverFieldInjector.injectReceiverHelper(receiver, userDataStorage());
        app.receiver2.BootReceiverFieldInjector.injectStatusProvider(receiver, () -> services().getSimRemovedInfoManager());
        app.receiver2.BootReceiverFieldInjector.injectConfigProvider(receiver, this::capabilitiesRepository);
    }

    /** The proxy's boot receiver: after a boot, an active device with the proxy service refreshes its proxy profile. */
    @Override
    public void injectProxyBootReceiver(com.galnovel.lorrotro.proxy.presentation.receiver.BootReceiver receiver) {
        // The user data storage is set directly, while the capabilities repository is passed as a
        // method reference, so it is resolved lazily.
        receiver.setUserDataStorage(userDataStorage());
        receiver.setServiceCapabilitiesRepositoryProvider(this::capabilitiesRepository);
        // A constructor reference, so each request builds a new proxy manager.
        receiver.setProfileManagerProvider(proxy4.GenericAndroidProxyManager::new);
    }

    @Override
    public void injectEvdeVelControlReceiver(EvdeVelControlReceiver receiver) {
        // The field is assigned directly. The handler pairs the ServiceComponent's controller with
        // analytics.
        receiver.controlHelper = new DnsNotificationHandler(services().getEvdeVelController(), analyticsLogger);
    }

    @Override
    public void inject(PermanentServiceReceiver receiver) {
        // The start policy stays behind a lambda until the receiver needs it; the session is the
        // shared user data storage.
        PermanentServiceReceiverInjector.setServiceProvider(receiver, () -> services().getPermanentServiceStartPolicy());
        PermanentServiceReceiverInjector.setSessionManager(receiver, userDataStorage);
    }

    @Override
    public void inject(com.galnovel.main.receiver.AppUpdateReceiver receiver) {
        // Both the job scheduler helper and the work scheduler come from the ServiceComponent at
        // injection time, which creates it if it does not exist yet.
        AppUpdateReceiverInjector.setUpdateTracker(receiver, services().getJobSchedulerHelper());
        AppUpdateReceiverInjector.setUpdateManager(receiver, services().getWorkScheduler());
    }

    @Override
    public void inject(com.galnovel.lanroro.presentation.receiver.AppUpdateReceiver receiver) {
        // The scheduler is fetched lazily through a lambda, and the user data storage is passed as
        // the logger.
        injection.AppUpdateReceiverInjector.injectTaskProvider(receiver, () -> services().getServiceCapabilitiesScheduler());
        injection.AppUpdateReceiverInjector.injectLogger(receiver, userDataStorage);
    }

    @Override
    public void inject(BootReceiver receiver) {
        // Unlike the task provider, the clock is passed the repository itself, so injecting this
        // receiver builds the capabilities repository right away.
        BootReceiverInjector.injectTaskProvider(receiver, () -> services().getServiceCapabilitiesScheduler());
        BootReceiverInjector.injectClock(receiver, capabilitiesRepository());
        BootReceiverInjector.injectLogger(receiver, userDataStorage);
    }

    /** The receivers that the device's components register while it is active (ReceiverInitializer). */
    @Override
    public void inject(AppInstallReceiver receiver) {
        // A new processor is built for each receiver, around the ServiceComponent's app
        // installation scheduler.
        ReceiverBinder.bindChecker(receiver, new AppInstallEventProcessor(services().getAppInstallationScheduler()));
    }

    @Override
    public void injectLocaleChangedReceiver(LocaleChangedReceiver receiver) {
        // Assigned directly from the ServiceComponent's notification channel controller.
        receiver.notificationChannelProvider = services().getNotificationChannelController();
    }

    @Override
    public void injectReceiver(ScreenOffReceiver receiver) {
        // Each injection builds a new BlinkManager, with intents from the application and
        // preferences over a fresh encrypted wrapper.
        ReceiverInjectors.setDispatcher(receiver, new BlinkManager(application, new BlinkIntentFactory(application), new BlinkPreferences(encryptedPreferences())));
        // The Default dispatcher is stored as the receiver's coroutine scope.
        ReceiverInjectors.setCoroutineScope(receiver, Dispatchers.getDefault());
    }

    /** The service component: it implements the services' injector interfaces. */
    final class ServiceComponentImpl implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent,
            PrimaryDallaRiaServiceInjector, InitDallaRiaServiceInjector, ActivationDallaRiaServiceInjector, StatusUpdateServiceInjector,
            FcmServiceInjector, PermanentServiceComponent, PermanentServiceInjector, ComponentsReviverServiceComponent,
            EvdeVelVpnServiceInjector, EvdeVelReconfigurationServiceInjector,
            com.galnovel.lorrotro.wireguard.presentation.service.config.mdmreconfig.WgReconfigurationServiceInjector, com.galnovel.lorrotro.wireguard.connectivity.WireguardConnectivityBaseService.Injector,
            com.galnovel.lorrotro.firewall.service.FirewallPolicyServiceInjector, com.galnovel.dcm.service.tethering.TetheringServiceInjector,
            com.galnovel.dcm.service.job.ApServiceInjector, com.galnovel.lorrotro.proxy.ipd.service.IpdServiceInjector,
            com.galnovel.dcm.service.usage.DataUsageServiceInjector {

        /** The data usage job (13): each run collects the traffic since the last one. */
        @Override
        public void inject(com.galnovel.dcm.service.usage.DataUsageService service) {
            // The common job members are set here first; the ServiceComponent then injects the
            // rest.
            injectJobService(service);
            services().inject(service);
        }

        @Override
        public void inject(com.galnovel.lorrotro.wireguard.connectivity.WgConnectivityStatusService service) {
            // Only the ServiceComponent injects this service; no common job members are set here.
            services().inject(service);
        }

        /**
         * The service the builder was given. The provider calls below derive each presenter's
         * service handle from it, not from the argument passed to inject.
         */
        private final Service service;

        ServiceComponentImpl(Service service) {
            this.service = service;
        }

        @Override
        public void injectPrimaryDallaRiaService(PrimaryDallaRiaService primaryDallaRiaService) {
            // The presenter gets the service handle and the shared job scheduler from the
            // ServiceComponent.
            PrimaryDallaRiaServiceFieldInjector.injectHelper(primaryDallaRiaService, new DallaRiaPresenterImpl(
                    PrimaryDallaRiaServiceProvider.providePrimaryDallaRiaService(service), services().getDallaRiaJobScheduler()));
        }

        @Override
        public void injectInitDallaRiaService(InitDallaRiaService initDallaRiaService) {
            // Besides the service, the init presenter gets analytics, the user data storage, the
            // job scheduler, the capabilities scheduler and the preferences store.
            InitDallaRiaServiceFieldInjector.injectHelper(initDallaRiaService, new InitDallaRiaPresenterImpl(
                    InitDallaRiaServiceProvider.provideInitDallaRiaService(service), analyticsLogger, userDataStorage,
                    services().getDallaRiaJobScheduler(), services().getServiceCapabilitiesScheduler(), preferencesStore));
        }

        @Override
        public void injectStatusUpdateService(StatusUpdateService statusUpdateService) {
            // Common job members first. The event sink is a presenter built for this exact service
            // instance.
            injectJobService(statusUpdateService);
            StatusUpdateServiceMembers.setEventSink(statusUpdateService, services().statusUpdatePresenter(statusUpdateService));
            // The deauth intent factory is built from the application, since a service has no
            // activity.
            StatusUpdateServiceMembers.setStatusRepository(statusUpdateService, new DeauthIntentFactory(application));
            StatusUpdateServiceMembers.setUpdateFlow(statusUpdateService, Dispatchers.getIO());
        }

        @Override
        public void injectFcmService(FcmPushListenerService fcmPushListenerService) {
            // Only the push message handler is set; it comes from the ServiceComponent.
            FcmServiceModule.setHandler(fcmPushListenerService, services().getPushMessageHandler());
        }

        @Override
        public void inject(ForegroundServiceBase foregroundService) {
            // Used on its own for foreground services and as the first step of the permanent
            // service's injection.
            ForegroundServiceFieldInjector.setNotificationFactory(foregroundService, services().getForegroundServiceNotifier());
        }

        @Override
        public void inject(PermanentService permanentService) {
            // The cast selects the ForegroundServiceBase overload; without it the call would
            // resolve to this method and recurse.
            inject((ForegroundServiceBase) permanentService);
            // The callbacks wrap the service resolved from the builder's service with logging.
            PermanentServiceFieldInjector.setCallbacks(permanentService, LoggingServiceCallbacksFactory.newInstance(PermanentServiceResolver.provide(service)));
            PermanentServiceFieldInjector.setUserSession(permanentService, userDataStorage);
        }

        @Override
        public void inject(ComponentsReviverService componentsReviverService) {
            // Common job members first, then the IO dispatcher and the activation service that the
            // service uses as its capabilities controller.
            injectJobService(componentsReviverService);
            ComponentsReviverServiceInjector.injectCoroutineDispatcher(componentsReviverService, Dispatchers.getIO());
            ComponentsReviverServiceInjector.injectServiceCapabilitiesController(componentsReviverService, services().getActivationService());
        }

        @Override
        public void inject(EvdeVelVpnService evdeVelVpnService) {
            // The three members are analytics, the ServiceComponent's notifications and a
            // presenter built for this service.
            EvdeVelVpnServiceMembersInjector.injectFirstDependency(evdeVelVpnService, analyticsLogger);
            EvdeVelVpnServiceMembersInjector.injectSecondDependency(evdeVelVpnService, services().getEvdeVelNotifications());
            EvdeVelVpnServiceMembersInjector.injectThirdDependency(evdeVelVpnService, services().evdeVelPresenter(evdeVelVpnService));
        }

        /** The IPD beacon job (8): one beacon at a time, posted to its host. */
        @Override
        public void injectService(com.galnovel.lorrotro.proxy.ipd.service.IpdService ipdService) {
            // The handler is built from the service handle, a reporter that pairs the sender with
            // analytics, and a default scheduler provider.
            injectJobService(ipdService);
            com.galnovel.lorrotro.proxy.ipd.service.IpdServiceFieldInjector.injectHandler(ipdService, com.galnovel.lorrotro.proxy.ipd.service.IpdJobHandler2Factory.create(
                    com.galnovel.lorrotro.proxy.ipd.service.IpdServiceProvider.provideService(service),
                    new com.galnovel.lorrotro.proxy.ipd.service.PelraDorReporter(services().pelraDorSender(), analyticsLogger), new DefaultSchedulerProvider()));
        }

        /** The tethering policy job (11): the policy's update, through Knox's policy or, on a device without Knox, the unsupported one. */
        @Override
        public void inject(com.galnovel.dcm.service.tethering.TetheringPolicyService tetheringPolicyService) {
            injectJobService(tetheringPolicyService);
            // The updater wraps the tethering policy that the ServiceComponent holds.
            com.galnovel.dcm.service.tethering.TetheringUpdaterBinder.setUpdater(tetheringPolicyService,
                    com.galnovel.dcm.service.tethering.TetheringPolicyUpdaterFactory.provideTetheringPolicyUpdater(services().getTetheringPolicy()));
        }

        /** The hotspot and tethering check jobs (9, 10): a change of the tethering state sends a status update. */
        @Override
        public void inject(com.galnovel.dcm.service.job.ApJobServiceBase apJobService) {
            injectJobService(apJobService);
            // The check job receives the tethering state, analytics and the status update
            // scheduler that starts the status update.
            com.galnovel.dcm.service.job.ApJobBinder.injectJob(apJobService, com.galnovel.dcm.service.job.ApTetheringCheckJobFactory.newInstance(
                    services().getTetheringState(), analyticsLogger, services().getStatusUpdateJobScheduler()));
        }

        /** The firewall job: it runs the firewall's rules update, Knox's or, without Knox, the generic one's. */
        @Override
        public void inject(com.galnovel.lorrotro.firewall.service.FirewallPolicyService firewallPolicyService) {
            injectJobService(firewallPolicyService);
            // The handler combines the service handle, derived from the builder's service, with
            // the firewall manager from the ServiceComponent.
            com.galnovel.lorrotro.firewall.service.FirewallPolicyServiceMembersInjector.injectJobHandler(firewallPolicyService,
                    com.galnovel.lorrotro.firewall.service.FirewallPolicyJobHandlerFactory.createJobHandler(
                            com.galnovel.lorrotro.firewall.service.FirewallPolicyServiceModule.provideFirewallPolicyService(service),
                            services().getFirewallManager()));
        }

        @Override
        public void inject(EvdeVelReconfigurationService evdeVelReconfigurationService) {
            // Common job members first, then the IO dispatcher, the controller and the override
            // checker.
            injectJobService(evdeVelReconfigurationService);
            EvdeVelReconfigurationMembersInjector.injectFirstDependency(evdeVelReconfigurationService, Dispatchers.getIO());
            EvdeVelReconfigurationMembersInjector.injectSecondDependency(evdeVelReconfigurationService, services().getEvdeVelController());
            EvdeVelReconfigurationMembersInjector.injectThirdDependency(evdeVelReconfigurationService, services().getMdmDnsOverrideChecker());
        }

        @Override
        public void injectService(com.galnovel.lorrotro.wireguard.presentation.service.config.mdmreconfig.WgReconfigurationService wgReconfigurationService) {
            // Common job members first, then the IO dispatcher and the WireGuard VPN controller.
            injectJobService(wgReconfigurationService);
            com.galnovel.lorrotro.wireguard.presentation.service.config.mdmreconfig.WgReconfigurationServiceFieldInjector.injectSettings(wgReconfigurationService, Dispatchers.getIO());
            com.galnovel.lorrotro.wireguard.presentation.service.config.mdmreconfig.WgReconfigurationServiceFieldInjector.injectReconfigurator(wgReconfigurationService, services().getWgVpnController());
        }

        /** The job services' common members (BaseJobService): analytics, the SDK level, the standby bucket. */
        private void injectJobService(BaseJobService jobService) {
            // Called first by each job service's inject method here, so these members are set
            // before that service's own ones.
            JobServiceFieldInjector.injectAnalytics(jobService, analyticsLogger);
            JobServiceFieldInjector.injectJobConfig(jobService, new BuildConfigHelper(Build.VERSION.SDK_INT));
            // The standby bucket is read through UsageStatsManager.
            JobServiceFieldInjector.injectJobQuota(jobService, new AppStandbyBucketReader(application.getSystemService(UsageStatsManager.class)));
        }

        @Override
        public void injectActivationDallaRiaService(ActivationDallaRiaService activationDallaRiaService) {
            // Each injection builds a new type resolver, and with it a new EnrollmentActivator,
            // before the presenter receives it.
            ActivationDallaRiaServiceFieldInjector.injectHelper(activationDallaRiaService, new ActivationDallaRiaPresenterImpl(
                    ActivationDallaRiaServiceProvider.provideActivationDallaRiaService(service), services().getServiceCapabilitiesScheduler(),
                    new ActivationTypeResolver(restrictionsManager(), enrollmentActivator(), new EnrollmentDetailsFactory()), analyticsLogger,
                    preferencesStore, services().getBackgroundNotificationHelper(), services().getDallaRiaJobScheduler(), Dispatchers.getIO()));
        }
    }

    /**
     * Hilt calls this to start each retained scope.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The constructor reference serves as the builder's build method, so each call yields a
        // new retained component with its own lifecycle.
        return RetainedComponent::new;
    }

    /**
     * Made by retainedComponentBuilder, one per retained scope. It owns only its lifecycle; the
     * activity components it builds are inner to the outer component, so they share the app-wide
     * objects and nothing else of this component.
     */
    final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        /**
         * Returned to Hilt, which drives it when the retained scope ends.
         */
        private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder on each call. build() makes an activity component around the activity
            // stored by activity(), or around null if activity() was not called.
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityComponentImpl(activity);
                }
            };
        }
    }

    /**
     * Fills each screen's members through its injector or entry-point interface. It mixes app-wide
     * objects, the ServiceComponent's objects and intent factories built new around the activity
     * captured at construction.
     */
    final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent,
            DefaultViewModelFactories.ActivityEntryPoint, PreLaunchActivityInjector, LaunchActivityInjector,
            ActivationInjector, EnrollmentExtrasInjector, InitEntryPoint, VpnPrimingEntryPoint, ColdFeetEntryPoint,
            DeviceAdminPrimingEntryPoint, DeviceAdminActivityComponent, NotificationsPrimingEntryPoint, BatteryOptimizationPrimingEntryPoint,
            KspActivationInjector, ScanQrCodeActivityInjector, AuthenticationActivityInjector, ToolbarActivityInjector, DeauthActivityInjector, MainActivityInjector, ViewComponentManager.ViewComponentBuilderEntryPoint,
            AboutActivityComponent, LicensesActivityInjector, SettingsActivityComponent, PrivacyPolicyComponent, DebugActivityInjector,
            NotificationTimelineInjector, NotificationDetailInjector, SecureNotificationTimelineInjector, SecureNotificationDetailInjector,
            com.galnovel.secure.omd.presentation.activity.OmdAlertActivityComponent, com.galnovel.secure.mitm.detection.ui.MitmAlertActivityInjector,
            com.galnovel.lorrotro.sylatra.SylaTraInjector, com.galnovel.lorrotro.evrovia.NetworkDiagnosticsInjector,
            UsageActivityComponent, CategoryActivityInjector, DataPolicyActivityComponent, UsageFilterActivityInjector, DataPolicyFilterActivityInjector,
            com.galnovel.badge.presentation.control.BadgeControlActivityInjector {

        /**
         * The activity the builder received. Intent factories, resources and system services for a
         * screen come from it, not from the instance passed to inject.
         */
        private final Activity activity;

        ActivityComponentImpl(Activity activity) {
            this.activity = activity;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Two separate ViewModelComponentImpl instances are made: one only supplies the key
            // set of a freshly built map, the other is kept as the builder. The class has no
            // fields, so the two behave alike.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    new ViewModelComponentImpl().getHiltViewModelMap().keySet(), new ViewModelComponentImpl());
        }

        @Override
        public void injectBadgeControlActivity(com.galnovel.badge.presentation.control.BadgeControlActivity badgeControlActivity) {
            // Both navigations are assigned as new objects, with no dependencies.
            badgeControlActivity.authenticationActivityNavigation = new navigation.AuthenticationActivityNavigation();
            badgeControlActivity.nfcSettingsNavigation = new navigation.NfcSettingsNavigation();
        }

        @Override
        public void injectActivity(PreLaunchActivity activity) {
            // The launch intent factory is built from the application context.
            PreLaunchFieldInjector.injectService(activity, new LaunchIntentFactory(application));
        }

        @Override
        public void injectLaunchActivity(LaunchActivity launchActivity) {
            // The launch view is derived from the activity. The presenter receives it twice:
            // directly, and through LaunchPresenterFactory.
            LaunchActivity view = LaunchActivityFactory.provideLaunchActivity(activity);
            LaunchActivityModule.setLinkHandler(launchActivity, new ActivationIntentFactory(activity));
            LaunchActivityModule.setIntentProvider(launchActivity, new InitIntentFactory(activity));
            LaunchActivityModule.setNavigator(launchActivity, new MainIntentProvider(activity));
            LaunchActivityModule.setRouter(launchActivity, new DeauthIntentFactory(activity));
            // The presenter reads device admin, restrictions, the user data, capabilities and the
            // shared link validator, and times itself with a new Stopwatch.
            LaunchActivityModule.setPresenter(launchActivity, new LaunchPresenterImpl(view, deviceAdminController(),
                    restrictionsManager(), userDataStorage, capabilitiesRepository(), new Stopwatch(), enrollmentLinkValidator,
                    analyticsLogger, LaunchPresenterFactory.provideLaunchActivityView(view)));
        }

        @Override
        public void inject(EnrollmentExtrasActivity enrollmentExtrasActivity) {
            // The presenter is built around the activity derived from the component's activity.
            EnrollmentExtrasMembersInjector.injectPresenter(enrollmentExtrasActivity,
                    EnrollmentExtrasPresenterFactory.create(EnrollmentExtrasProvider.provideActivity(activity)));
        }

        @Override
        public void inject(InitActivity initActivity) {
            // The Picasso loader comes from the ServiceComponent; the main navigator and the
            // priming provider are built around the activity.
            InitInjections.injectPrimary(initActivity, services().getPicassoLoader());
            InitInjections.injectNavigator(initActivity, new MainIntentProvider(activity));
            // Bundles five navigations: device admin, authentication, VPN priming, notification
            // settings and battery optimisation.
            InitInjections.injectTertiary(initActivity, new OnboardingPrimingIntentProvider(new DeviceAdminIntentProvider(activity),
                    new AuthenticationContract(activity), new VpnPrimingIntentProvider(activity), new NotificationsPrimingNavigation(activity),
                    new BatteryOptimizationIntentProvider(activity)));
        }

        @Override
        public void inject(VpnPrimingActivity vpnPrimingActivity) {
            // VPN priming only needs the navigator to the cold-feet screen.
            VpnPrimingInjections.injectNavigator(vpnPrimingActivity, new ColdFeetIntentProvider(activity));
        }

        /**
         * There are no members to set; the method exists to satisfy the entry-point interface.
         */
        @Override
        public void inject(ColdFeetActivity coldFeetActivity) {
        }

        /**
         * Nothing is set here; the screen's view model comes from the view-model map instead.
         */
        @Override
        public void inject(KspActivationActivity kspActivationActivity) {
        }

        /**
         * This DeviceAdminIntentProvider is the class from the admin package, not the one imported
         * from the adminpriming package.
         */
        @Override
        public void inject(DeviceAdminPrimingActivity deviceAdminPrimingActivity) {
            DeviceAdminPrimingInjections.injectNavigator(deviceAdminPrimingActivity, new com.galnovel.onboarding.admin.presentation.DeviceAdminIntentProvider(activity));
        }

        /**
         * Nothing is set here; the view model comes from the view-model map.
         */
        @Override
        public void inject(DeviceAdminActivity deviceAdminActivity) {
        }

        @Override
        public void inject(NotificationsPrimingActivity notificationsPrimingActivity) {
            // The SDK level lets the priming screen check the platform version.
            NotificationsPrimingInjections.injectPrimary(notificationsPrimingActivity, new BuildConfigHelper(Build.VERSION.SDK_INT));
            NotificationsPrimingInjections.injectNavigator(notificationsPrimingActivity, new NotificationSettingsNavigation(activity));
        }

        @Override
        public void inject(BatteryOptimizationPrimingActivity batteryOptimizationPrimingActivity) {
            // The navigator is built around the activity.
            BatteryOptimizationPrimingInjections.injectNavigator(batteryOptimizationPrimingActivity, new BatteryOptimizationRequestNavigation(activity));
        }

        /**
         * Called first by most toolbar screens' inject methods, so the branding theme is set
         * before their own members.
         */
        @Override
        public void injectToolbarActivity(ToolbarActivity toolbarActivity) {
            ToolbarActivityMembers.setBrandingTheme(toolbarActivity, services().getDalravanManager());
            // OktaActivity has no inject method of its own here, so its extra members are set in
            // this branch.
            if (toolbarActivity instanceof OktaActivity) {
                OktaActivity oktaActivity = (OktaActivity) toolbarActivity;
                // The presenter loads organisations through the unsigned enrollment Retrofit, does
                // its work on IO and updates on Main.
                oktaActivity.presenter = new OktaPresenterImpl(oktaActivity, new OktaOrganisationRepository(
                        enrollmentRetrofit().create(IdpConnectionsApi.class), new ApiErrorHandler(gson)), Dispatchers.getIO(),
                        Dispatchers.getMain(), new ResourceStringProvider(activity.getResources()), restrictionsManager());
                // Taken from the component's activity, not from oktaActivity.
                oktaActivity.inputMethodManager = activity.getSystemService(InputMethodManager.class);
            }
        }

        @Override
        public void injectDeauthActivity(DeauthActivity deauthActivity) {
            // The navigator is built around the activity.
            DeauthActivityFieldInjector.injectNavigator(deauthActivity, new ActivationIntentFactory(activity));
            // The presenter gets the ServiceComponent's deactivator, errors built from the
            // activity's resources and a scope tied to this activity.
            DeauthActivityFieldInjector.injectPresenter(deauthActivity, new DeauthPresenterImpl(deauthActivity, services().getDeactivator(),
                    new ActivationErrorFactory(activity.getResources()), DeauthActivityBinder.Companion.getActivityScope(deauthActivity)));
        }

        /** The main screen: its toolbar, side menu and dashboard. */
        @Override
        public void injectActivity(MainActivity mainActivity) {
            // Toolbar members first; then the menu's members and the main presenter, both built by
            // the ServiceComponent for this activity.
            injectToolbarActivity(mainActivity);
            MenuActivityInjector.setNavigator(mainActivity, analyticsLogger);
            MenuActivityInjector.setAnalyticsTracker(mainActivity, services().getPicassoLoader());
            MenuActivityInjector.setPresenter(mainActivity, services().menuPresenter(mainActivity));
            MainActivityFieldInjector.setPresenter(mainActivity, services().mainPresenter(mainActivity));
            // The remaining members are new objects, mostly intent factories built around the
            // component's activity.
            MainActivityFieldInjector.setSnackbarHelper(mainActivity, new SnackbarManager());
            MainActivityFieldInjector.setPermissionsFactory(mainActivity, new InitIntentFactory(activity));
            MainActivityFieldInjector.setMaliciousAppFactory(mainActivity, new OmdAlertIntentFactory(activity));
            MainActivityFieldInjector.setNotificationFactory(mainActivity, new NotificationSettingsNavigation(activity));
            MainActivityFieldInjector.setBatteryOptimizationFactory(mainActivity, new BatteryOptimizationRequestNavigation(activity));
            MainActivityFieldInjector.setScanFactory(mainActivity, new ScanIntentFactory(activity));
            MainActivityFieldInjector.setSettingsFactory(mainActivity, new TimelineIntentFactory(activity));
            MainActivityFieldInjector.setTermsFactory(mainActivity, new com.galnovel.secure.mitm.detection.ui.MitmAlertIntentProvider(activity));
            MainActivityFieldInjector.setMitmFactory(mainActivity, new com.galnovel.secure.notifications.presentation.timeline.TimelineIntentFactory(activity));
            MainActivityFieldInjector.setVpnFactory(mainActivity, new UsageIntentProvider(activity));
            MainActivityFieldInjector.setDetailsFactory(mainActivity, new DataPolicyIntentProvider(activity));
        }

        @Override
        public void injectActivity(com.galnovel.secure.mitm.detection.ui.MitmAlertActivity mitmAlertActivity) {
            // The navigator is built from the alert activity derived from the component's
            // activity.
            com.galnovel.secure.mitm.detection.ui.MitmAlertFieldInjector.injectNavigator(mitmAlertActivity,
                    com.galnovel.secure.mitm.detection.ui.MitmSettingsNavigatorFactory.create(
                            com.galnovel.secure.mitm.detection.ui.MitmAlertActivityProvider.provideActivity(activity)));
        }

        @Override
        public void inject(com.galnovel.secure.omd.presentation.activity.OmdAlertActivity alertActivity) {
            // The presenter pairs the ServiceComponent's detector with a device policy helper
            // built from the activity's DevicePolicyManager and package manager.
            com.galnovel.secure.omd.presentation.activity.OmdAlertActivityInjector.injectOmdAlertPresenter(alertActivity,
                    new com.galnovel.secure.omd.presentation.activity.OmdAlertPresenterImpl(
                            com.galnovel.secure.omd.presentation.activity.ActivityCaster.Companion.toAlertActivity(activity), services().getOmdDetector(),
                            new app.devicepolicy.DevicePolicyHelper(activity.getSystemService(DevicePolicyManager.class), activity.getPackageManager()), analyticsLogger));
            com.galnovel.secure.omd.presentation.activity.OmdAlertActivityInjector.injectMainActivityNavigation(alertActivity, new MainIntentProvider(activity));
            // The date formatter uses the activity's resources and the default locale at the time
            // of injection.
            com.galnovel.secure.omd.presentation.activity.OmdAlertActivityInjector.injectLocalizedTimeHelper(alertActivity,
                    new dateformat.DateFormatter(activity.getResources(), java.util.Locale.getDefault()));
        }

        @Override
        public void inject(AboutActivity aboutActivity) {
            // Toolbar members first, then the presenter, the tracker, the licenses navigator and a
            // new SnackbarManager.
            injectToolbarActivity(aboutActivity);
            // The analysis service is built over a new signing client on each injection of this
            // screen.
            AboutActivityMembersInjector.injectPresenter(aboutActivity, new AboutPresenter(aboutActivity,
                    new UserSource(AnalysisProvider.provideAnalysis(signingClient(), endpointFormatter, GsonConverterFactory.create(gson))),
                    appInfoProvider, new ErrorMessageProvider(activity.getResources(), new ApiErrorHandler(gson)), new DefaultSchedulerProvider()));
            AboutActivityMembersInjector.injectTracker(aboutActivity, analyticsLogger);
            AboutActivityMembersInjector.injectIntentProvider(aboutActivity, new LicensesIntentProvider(activity));
            AboutActivityMembersInjector.injectSnackbarHelper(aboutActivity, new SnackbarManager());
        }

        @Override
        public void injectActivity(LicensesActivity licensesActivity) {
            // Toolbar members first, then analytics.
            injectToolbarActivity(licensesActivity);
            LicensesFieldInjector.setNavigator(licensesActivity, analyticsLogger);
        }

        @Override
        public void inject(SettingsActivity settingsActivity) {
            injectToolbarActivity(settingsActivity);
            // The presenter reads the shared capabilities repository, creating it if needed.
            SettingsActivityFieldInjector.setPresenter(settingsActivity, new SettingsPresenter(settingsActivity, capabilitiesRepository(), analyticsLogger));
            SettingsActivityFieldInjector.setNavigator(settingsActivity, new InitIntentFactory(activity));
            // This intent provider opens the network diagnostics screen.
            SettingsActivityFieldInjector.setIntentFactory(settingsActivity, new com.galnovel.lorrotro.evrovia.NetworkDiagnosticsIntentProvider(activity));
        }

        @Override
        public void inject(com.galnovel.lorrotro.sylatra.SylaTraActivity sylaTraActivity) {
            // Toolbar members first.
            injectToolbarActivity(sylaTraActivity);
            // The presenter is built from the component's activity, not from the sylaTraActivity
            // argument.
            com.galnovel.lorrotro.sylatra.SylaTraActivityMembersInjector.injectDependency(sylaTraActivity, services().sylaTraPresenter(activity));
        }

        @Override
        public void injectActivity(UsageActivity usageActivity) {
            injectToolbarActivity(usageActivity);
            // The presenter is built by the ServiceComponent around the usage view derived from
            // the activity.
            BaseActivityBinder.setPresenter(usageActivity, services().usagePresenter(UsageActivityProvider.provideActivity(activity)));
            BaseActivityBinder.setNavigator(usageActivity, new SnackbarManager());
            // The filter and category navigators are built around the activity.
            UsageActivityMembers.setFilterNavigator(usageActivity, new UsageFilterIntentProvider(activity));
            UsageActivityMembers.setCategoryNavigator(usageActivity, new CategoryIntentFactoryImpl(activity));
        }

        @Override
        public void inject(CategoryActivity categoryActivity) {
            injectToolbarActivity(categoryActivity);
            // The presenter is built by the ServiceComponent for the category view derived from
            // the activity.
            BaseActivityBinder.setPresenter(categoryActivity, services().categoryPresenter(CategoryActivityFactory.provideCategoryActivity(activity)));
            BaseActivityBinder.setNavigator(categoryActivity, new SnackbarManager());
        }

        @Override
        public void inject(DataPolicyActivity dataPolicyActivity) {
            injectToolbarActivity(dataPolicyActivity);
            // The presenter is built by the ServiceComponent around the data policy view derived
            // from the activity.
            DataPolicyActivityInjector.injectPresenter(dataPolicyActivity, services().dataPolicyPresenter(DataPolicyActivityFactory.createActivity(activity)));
            DataPolicyActivityInjector.injectSnackbarHelper(dataPolicyActivity, new SnackbarManager());
            // A new ElapsedTimeTracker is made for each injection of this screen.
            DataPolicyActivityInjector.injectConnectivityHelper(dataPolicyActivity, new ElapsedTimeTracker());
            DataPolicyActivityInjector.injectIntentFactory(dataPolicyActivity, new DataPolicyFilterIntentProvider(activity));
            DataPolicyActivityInjector.injectTracker(dataPolicyActivity, analyticsLogger);
        }

        @Override
        public void inject(UsageFilterActivity usageFilterActivity) {
            injectToolbarActivity(usageFilterActivity);
            // The presenter comes from the filter factory, around the activity-derived view; no
            // ServiceComponent object is involved.
            PresenterInjector.setPresenter(usageFilterActivity, UsageFilterPresenterFactory.create(UsageFilterActivityProvider.provideActivity(activity)));
        }

        @Override
        public void inject(DataPolicyFilterActivity dataPolicyFilterActivity) {
            injectToolbarActivity(dataPolicyFilterActivity);
            // As for the usage filter, the presenter is built only from the activity-derived view.
            PresenterInjector.setPresenter(dataPolicyFilterActivity, DataPolicyFilterPresenterFactory.create(DataPolicyFilterActivityProvider.provideActivity(activity)));
        }

        @Override
        public void injectActivity(com.galnovel.lorrotro.evrovia.NetworkDiagnosticsActivity diagnosticsActivity) {
            injectToolbarActivity(diagnosticsActivity);
            // The presenter combines the ServiceComponent's status report loader with the shared
            // capabilities repository.
            com.galnovel.lorrotro.evrovia.NetworkDiagnosticsFieldInjector.injectPresenter(diagnosticsActivity,
                    com.galnovel.lorrotro.evrovia.NetworkDiagnosticsPresenterFactory.create(
                            com.galnovel.lorrotro.evrovia.NetworkDiagnosticsActivityProvider.provideActivity(activity), services().statusReportLoader(),
                            capabilitiesRepository()));
        }

        @Override
        public void injectDebugActivity(DebugActivity debugActivity) {
            // There are no toolbar members here; the debug presenter comes from the
            // ServiceComponent.
            DebugActivityModule.setPresenter(debugActivity, services().debugPresenter(debugActivity));
        }

        @Override
        public void inject(PrivacyPolicyActivity privacyPolicyActivity) {
            // Only the toolbar members; the screen's view model comes from the view-model map.
            injectToolbarActivity(privacyPolicyActivity);
        }

        @Override
        public void inject(NotificationTimelineActivity timelineActivity) {
            injectToolbarActivity(timelineActivity);
            // Fields are assigned directly, after the toolbar members.
            timelineActivity.snackbarUtilManager = new SnackbarManager();
            timelineActivity.notificationDetailActivityNavigation = new NotificationDetailIntentFactory(activity);
            timelineActivity.imageLoader = services().getPicassoLoader();
        }

        @Override
        public void injectActivity(SecureNotificationTimelineActivity timelineActivity) {
            injectToolbarActivity(timelineActivity);
            // A new SnackbarManager and the shared Picasso loader are set, after the toolbar
            // members.
            SecureNotificationTimelineFieldInjector.injectRepository(timelineActivity, new SnackbarManager());
            SecureNotificationTimelineFieldInjector.injectDataSource(timelineActivity, services().getPicassoLoader());
        }

        @Override
        public void injectActivity(SecureNotificationDetailActivity detailActivity) {
            injectToolbarActivity(detailActivity);
            // The secure timeline's intent factory, built around the activity.
            SecureNotificationDetailFieldInjector.injectDispatcher(detailActivity,
                    new com.galnovel.secure.notifications.presentation.timeline.TimelineIntentFactory(activity));
            SecureNotificationDetailFieldInjector.injectRepository(detailActivity, new SnackbarManager());
            SecureNotificationDetailFieldInjector.injectDataSource(detailActivity, services().getPicassoLoader());
        }

        @Override
        public void inject(NotificationDetailActivity detailActivity) {
            injectToolbarActivity(detailActivity);
            // Fields are assigned directly; the navigation back to the timeline is built around
            // the activity.
            detailActivity.snackbarManager = new SnackbarManager();
            detailActivity.analyticsLogger = analyticsLogger;
            detailActivity.imageLoader = services().getPicassoLoader();
            detailActivity.notificationTimelineActivityNavigation = new TimelineIntentFactory(activity);
        }

        @Override
        public void inject(AuthenticationActivity authenticationActivity) {
            // There is no toolbar injection; the presenter comes from the ServiceComponent for
            // this activity.
            authenticationActivity.presenter = services().authenticationPresenter(authenticationActivity);
            authenticationActivity.oktaActivityNavigation = new OktaActivityIntentProvider(activity);
        }

        @Override
        public void inject(ActivationActivity activationActivity) {
            // Only navigations are set; the view model comes from the view-model map.
            ActivationMembersInjector.injectAuthenticationActivityNavigation(activationActivity, new AuthenticationContract(activity));
            ActivationMembersInjector.injectInitActivityNavigation(activationActivity, new InitIntentFactory(activity));
            ActivationMembersInjector.injectScanQrCodeActivityNavigation(activationActivity, new ScanQrCodeIntentProvider(activity));
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // A new view component on each call; the same object then acts as both builder and
            // component.
            return new ViewComponentImpl();
        }

        @Override
        public void injectScanQrCodeActivity(ScanQrCodeActivity scanQrCodeActivity) {
            // The coordinator and the analyzer are new; the camera initializer and the
            // notification permissions are built from the activity.
            ScanQrCodeActivityFieldInjector.injectCoordinator(scanQrCodeActivity, new CameraUseCases());
            ScanQrCodeActivityFieldInjector.injectRouter(scanQrCodeActivity, new CameraProviderInitializer(activity));
            ScanQrCodeActivityFieldInjector.injectAnalytics(scanQrCodeActivity, new NotificationPermissions(activity,
                    activity.getSystemService(NotificationManager.class), new BuildConfigHelper(Build.VERSION.SDK_INT)));
            ScanQrCodeActivityFieldInjector.injectPreferences(scanQrCodeActivity, new QrCodeAnalyzer());
            ScanQrCodeActivityFieldInjector.injectScanner(scanQrCodeActivity, new SnackbarManager());
        }
    }

    /** The view component: the injected views of the app's layouts. */
    final class ViewComponentImpl implements ViewComponentBuilder, ViewComponent, GeneratedComponent, CobrandedToolbarInjector,
            CobrandedImageButtonInjector, StatusCardPagerInjector, CobrandedTextViewInjector, CobrandedButtonInjector,
            CobrandedImageViewInjector, com.galnovel.lorrotro.sylatra.view.SylaTraSummaryCardInjector,
            com.galnovel.uicommons.dalravan.view.CobrandedAnimatedProgressBarInjector, CobrandedRadioButtonInjector,
            UsageChartInjector, DataPolicyChartInjector, ChartViewInjector, DateRangePresetListInjector {

        /**
         * The theme is the ServiceComponent's branding manager.
         */
        @Override
        public void injectRadioButton(CobrandedRadioButton radioButton) {
            CobrandedRadioButtonInjection.setTheme(radioButton, services().getDalravanManager());
        }

        @Override
        public void inject(ChartViewBase chart) {
            // Only the colour scheme is set here; the chart subclasses add their formatter.
            ChartViewInjections.injectColorScheme(chart, services().getDalravanManager());
        }

        @Override
        public void inject(UsageChart chart) {
            // The cast selects the ChartViewBase overload for the colour scheme; without it the
            // call would recurse into this method.
            inject((ChartViewBase) chart);
            BaseChartInjections.injectFormatter(chart, services().chartDateFormatter());
        }

        @Override
        public void inject(DataPolicyChart chart) {
            // The same as for the usage chart: the colour scheme first, then the shared date
            // formatter.
            inject((ChartViewBase) chart);
            BaseChartInjections.injectFormatter(chart, services().chartDateFormatter());
        }

        @Override
        public void inject(DateRangePresetList presetList) {
            // The preset list uses the same date formatter as the charts.
            DateRangePresetListBinder.setDateFormatter(presetList, services().chartDateFormatter());
        }


        @Override
        public void injectCobrandedAnimatedProgressBar(com.galnovel.uicommons.dalravan.view.CobrandedAnimatedProgressBar progressBar) {
            // The branding theme is the ServiceComponent's branding manager.
            com.galnovel.uicommons.dalravan.view.CobrandedAnimatedProgressBarMembers.setBrandingTheme(progressBar, services().getDalravanManager());
        }

        @Override
        public void inject(com.galnovel.lorrotro.sylatra.view.SylaTraSummaryCardView view) {
            // The mapper uses the view's resources and the default locale at injection time.
            com.galnovel.lorrotro.sylatra.view.SylaTraSummaryCardMembersInjector.injectDependency(view, new com.galnovel.lorrotro.sylatra.SylaTraResultMapper(
                    view.getResources(), new dateformat.DateFormatter(view.getResources(), java.util.Locale.getDefault())));
        }

        /**
         * The view is ignored, since no member here depends on which view is injected.
         */
        @Override
        public ViewComponentBuilder view(View view) {
            return this;
        }

        /**
         * Returns itself, so the builder and the component are one object.
         */
        @Override
        public ViewComponent build() {
            return this;
        }

        @Override
        public void injectCobrandedToolbar(CobrandedToolbar cobrandedToolbar) {
            // Besides the theme, the toolbar gets the Picasso loader and the Main dispatcher.
            CobrandedToolbarMembers.setBrandingTheme(cobrandedToolbar, services().getDalravanManager());
            CobrandedToolbarMembers.setToolbarEventHandler(cobrandedToolbar, services().getPicassoLoader());
            CobrandedToolbarMembers.setToolbarDispatcher(cobrandedToolbar, Dispatchers.getMain());
        }

        @Override
        public void injectCobrandedImageButton(CobrandedImageButton cobrandedImageButton) {
            // The theme is the ServiceComponent's branding manager.
            CobrandedImageButtonMembers.setBrandingTheme(cobrandedImageButton, services().getDalravanManager());
        }

        @Override
        public void injectTextView(CobrandedTextView cobrandedTextView) {
            // The theme is the ServiceComponent's branding manager.
            CobrandedTextViewInjection.setTheme(cobrandedTextView, services().getDalravanManager());
        }

        @Override
        public void injectCobrandedImageView(CobrandedImageView cobrandedImageView) {
            // The theme is the ServiceComponent's branding manager.
            CobrandedImageViewMembers.setBrandingTheme(cobrandedImageView, services().getDalravanManager());
        }

        @Override
        public void injectButton(CobrandedButton cobrandedButton) {
            // The theme is the ServiceComponent's branding manager.
            CobrandedButtonInjection.setTheme(cobrandedButton, services().getDalravanManager());
        }

        /** The status card pager has no injected members. */
        @Override
        public void injectStatusCardPager(StatusCardPager statusCardPager) {
        }
    }

    /** The view-model component: its map holds the view models that the tree provides. */
    final class ViewModelComponentImpl implements ViewModelComponentBuilder, ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {

        /**
         * The handle is discarded; no view model built here reads saved state.
         */
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            return this;
        }

        /**
         * The lifecycle is discarded as well.
         */
        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            return this;
        }

        /**
         * Returns itself, so the builder and the component are one object.
         */
        @Override
        public ViewModelComponent build() {
            return this;
        }

        /**
         * Builds a new map on each call. Values are providers, so a view model is created only
         * when Hilt requests that key.
         */
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            Map<String, Provider<ViewModel>> viewModels = new HashMap<>();
            // A method reference to the outer builder, so each activation view model gets its own
            // EnrollmentActivator.
            viewModels.put(ActivationViewModelKeyProvider.provide(), ApplicationComponent.this::activationViewModel);
            // The QR view model shares the app-wide link validator and analytics.
            viewModels.put(ScanQrCodeViewModelKey.getClassName(), () -> new ScanQrCodeViewModel(enrollmentLinkValidator, analyticsLogger));
            // These view models are built by the ServiceComponent.
            viewModels.put(InitViewModelName.getViewModelName(), () -> services().initViewModel());
            viewModels.put(VpnPrimingViewModelName.getViewModelName(), () -> services().vpnPrimingViewModel());
            viewModels.put(KspActivationViewModelName.getViewModelName(),
                    () -> new KspActivationViewModel(services().getDallaRiaJobScheduler(), analyticsLogger));
            viewModels.put(DeviceAdminPrimingViewModelName.getViewModelName(), () -> new DeviceAdminPrimingViewModel(analyticsLogger));
            viewModels.put(DeviceAdminViewModelName.getViewModelName(), () -> services().deviceAdminViewModel());
            viewModels.put(NotificationsPrimingViewModelName.getViewModelName(), () -> services().notificationsPrimingViewModel());
            viewModels.put(BatteryOptimizationPrimingViewModelName.getViewModelName(), () -> services().batteryPrimingViewModel());
            // The privacy view model only needs a new checklist.
            viewModels.put(PrivacyPolicyViewModelKey.getClassName(), () -> new PrivacyPolicyViewModel(new CollectedInfoChecklist()));
            viewModels.put(NotificationTimelineViewModel.class.getName(), () -> services().notificationTimelineViewModel());
            viewModels.put(NotificationDetailViewModel.class.getName(), () -> services().notificationDetailViewModel());
            viewModels.put(SecureNotificationTimelineViewModel.class.getName(), () -> services().secureNotificationTimelineViewModel());
            viewModels.put(SecureNotificationDetailViewModel.class.getName(), () -> services().secureNotificationDetailViewModel());
            viewModels.put(com.galnovel.badge.presentation.control.BadgeControlViewModel.class.getName(), () -> services().badgeControlViewModel());
            // The caller receives this new map each time.
            return viewModels;
        }
    }
}
