/*
 * Wires the app's background services, screens and WorkManager workers from the shared pieces of
 * ApplicationComponent, held as base. It builds HTTP clients and Retrofit services for each
 * backend host pattern, then the repositories over them, the per-feature controllers that
 * activationService combines, a WorkerFactory, and methods that hand each screen a new presenter
 * or view model. Eager fields are built in declaration order while the component is constructed.
 * Lazy fields are built on first use and then shared, so consumers holding networkTypeMonitor,
 * authRepository or evdeVelTunnel see one instance. Building activationService calls each
 * controller-building function once, which forces many of the lazy repositories.
 */
package com.galnovel.application

import com.galnovel.lorrotro.proxy.ipd.service.PelraDorSender
import pelrador.IpdRequestBuilder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import app.di.usage.ConnectivityServices
import dt.AppInfoSource
import io.reactivex.Single
import et.AppInfoResult
import ft.StatusReportLoader
import ft.StatusReportLoaderFactory
import proxy.settings.FallbackProxySettings
import proxy.settings.KnoxProxySettings
import proxy.settings.ProxySettingsSource
import app.core.wireguard.controller.WireguardVpnController
import com.galnovel.lorrotro.wireguard.connectivity.WgConnectivityStatusService
import tunnel.activity.TrafficActivityResult
import access.wgcheck.AccessAuthenticationCheck
import access.wgcheck.AccessEndpointResolutionCheck
import access.wgcheck.AccessVpnEnabledCheck
import access.wgcheck.AccessVpnTrafficCheck
import access.wgcheck.AccessWgConfigAddressCheck
import access.wgcheck.AccessWgConfigCheck
import access.wgcheck.AccessWgConfigDnsCheck
import access.wgcheck.AccessWgConfigStringIdProvider
import access.wgcheck.ConnectionChecks
import access.wgcheck.TrafficCheckResources
import app.connectivity.checks.CaptivePortalPresenceCheck
import app.connectivity.checks.HttpIpReachabilityCheck
import app.connectivity.checks.HttpsIpReachabilityCheck
import app.connectivity.checks.InternetCheckList
import app.connectivity.checks.InternetDnsEndpointResolutionCheck
import app.connectivity.checks.InternetPublicIpCheck
import app.connectivity.checks.IpServiceParallelRunner
import app.connectivity.checks.PublicIpStringIdProvider
import app.netcheck.AirplaneModeCheck
import app.netcheck.BackgroundDataCheck
import app.netcheck.CellOrWifiCheck
import app.netcheck.IpVersionSupportCheck
import app.netcheck.IpVersionSupportResourceProvider
import app.netcheck.NetworkCheckActivityLogger
import app.netcheck.NetworkCheckList
import app.netcheck.NetworkConnectivityCheck
import app.netcheck.NetworkConnectivityStringProvider
import app.netcheck.NetworkInterfacesStringIdProvider
import app.netcheck.NetworkIpVersionSupportClassifier
import app.netcheck.ProxyStatusCheck
import app.netcheck.VpnActiveCheck
import app.netcheck.VpnStatusCheck
import app.vpn.ExportDataFactory
import app.vpn.ExportDataSerializer
import app.vpn.NetworkInterfaceInfoProvider
import com.galnovel.lorrotro.sylatra.EnglishSylaTraResultMapper
import com.galnovel.lorrotro.sylatra.SylaTraActivityModule
import com.galnovel.lorrotro.sylatra.SylaTraBindingModule
import com.galnovel.lorrotro.sylatra.SylaTraPresenter
import com.galnovel.lorrotro.sylatra.SylaTraPresenterImpl
import com.galnovel.lorrotro.sylatra.SylaTraStateModule
import com.galnovel.lorrotro.sylatra.SylaTraStatusModule
import network3.ConnectivityInfo
import network3.DnsResolver
import wgutil.WgHelper
import activitytimer.ActivityTimer
import app.evdevel.mdm.MdmDnsOverrideChecker
import activitytimer.ApiHostFilter
import activitytimer.EvdeVelPacketProcessor
import activitytimer.EvdeVelRequestResolver
import activitytimer.FailoverResolver
import activitytimer.FailoverStateFactory
import activitytimer.PacketIoFactory
import activitytimer.RequestContextBuilder
import app.backoff.BackoffDelay
import app.evdevel.DnsResolverHolder
import app.http.RetryInterceptor
import auth.interceptor.AuthInterceptor
import com.galnovel.lorrotro.evdevel.cas.data.api.model.JwtToken
import com.galnovel.lorrotro.evdevel.presentation.receiver.control.EvdeVelControlIntentFactory
import com.galnovel.lorrotro.evdevel.service.EvdeVelVpnPresenter
import com.galnovel.lorrotro.evdevel.service.EvdeVelVpnPresenterImpl
import com.galnovel.lorrotro.evdevel.service.EvdeVelVpnView
import com.galnovel.lorrotro.evdevel.service.TunnelRequirementsVerifier
import com.galnovel.lorrotro.evdevel.service.VpnInterfaceFactory
import com.google.gson.GsonBuilder
import fs.JwtTokenHolder
import mitm.MitmEndpointProvider
import network.dns.EvdeVelApiModule
import network.dns.HttpClientModule
import vpn.notification2.NotificationActionProvider
import vpn.notification2.VpnNotificationProvider
import android.app.KeyguardManager
import android.app.usage.UsageStatsManager
import android.app.Activity
import android.content.Intent
import app.connectivity3.AirplaneModeChecker
import network2.IpAddressProvider
import app.di2.SimRemovedNotifier
import app.di3.NotificationDisplayer
import app.di3.UsageCollectorModule
import app.encryption.DeviceSecurityChecker
import app.encryption.EncryptionStatusProvider
import app.encryption.RootDetector
import app.intent.NotificationIntentFactory
import app.intent.TimelineIntentFactory
import app.knox.FirewallSourceFactory
import app.knox.KnoxFirewallSource
import app.knox.NullFirewallSource
import app.lanroro.api.CapabilityProvider
import app.location.TelephonyCountrySource
import app.location2.AutoTimeZoneProvider
import app.model.PinningInterceptor
import app.network5.NetworkInterfaceProvider
import app.push.PushManager
import app.relay.DeviceRelayService
import app.status2.DeviceInfoCollector
import app.status2.ErrorMessageFormatter
import app.status2.ExtendedStatusObjectCreator
import app.status2.NetworkStatusProvider
import app.status2.NoLocationReporter
import app.status2.PolicyUpdater
import app.status2.SimRemovedUpdater
import app.status2.StatusModule
import app.status2.StatusStatsObjectCreator
import app.status2.StatusUpdateBaseCreator
import app.status2.StatusUpdateCollector
import app.status2.StatusUpdateInfoRepository
import app.status2.StatusUpdateManager
import app.status2.StatusUpdateReporter
import app.telephony.SubscriberInfoProvider
import app.timezone.TimezoneLocator
import app.usage3.UsageObjectCreator
import app.usage7.NoOpUsageTracker
import com.galnovel.enrollment.deactivation.work.DeactivationScheduler
import com.galnovel.status.presentation.StatusUpdatePresenter
import com.galnovel.status.presentation.StatusUpdatePresenterImpl
import com.galnovel.status.presentation.StatusUpdateView
import com.scottyab.rootbeer.RootBeer
import device.DeviceChecks
import device.selinux.SELinuxDetectorImpl
import knox.DefaultKnoxStatusProvider
import knox.NullKnoxStatusProvider
import okhttp3.CertificatePinner
import service.omd.OmdInfoCollector
import standby.AppStandbyBucketReader
import usage.mapping.DeviceInfoMapper
import usage.mapping.UsageRecordIndexer
import wifi.WifiInfoProvider
import java.io.File
import additionalinfo.AdditionalInfoRepository
import androidx.lifecycle.lifecycleScope
import app.device.LastScanTimeSource
import app.launch2.AppLaunchTimestampRepository
import app.riskreport2.SecureDataHelper
import app.statuscard.AccessStatusCardController
import app.statuscard.AllowanceCapStatusCardController
import app.statuscard.AuthenticationStatusCardController
import app.statuscard.BackgroundFetchStatusCardController
import app.statuscard.BatteryOptimizationStatusCardController
import app.statuscard.ConfigurationMissingStatusCardController
import app.statuscard.EmptyStatusCardController
import app.statuscard.EvdeVelStatusCardController
import app.statuscard.NotificationPermissionStatusCardController
import app.statuscard.SecurityStatusCardController
import app.statuscard.StatusCardController
import app.statuscard.StatusCardManager
import app.statuscard2.AccessStatusCard
import app.statuscard2.AllGoodStatusCard
import app.statuscard2.AllowanceReachedStatusCard
import app.statuscard2.AuthenticationStatusCard
import app.statuscard2.BackgroundFetchDisabledStatusCard
import app.statuscard2.BatteryOptimizationStatusCard
import app.statuscard2.CapReachedStatusCard
import app.statuscard2.ConfigurationMissingStatusCard
import app.statuscard2.EmptyStatusCard
import app.statuscard2.EvdeVelStatusCard
import app.statuscard2.PushNotificationsDisabledCard
import app.statuscard2.ScanDeviceStatusCard
import app.statuscard2.ThreatNewStatusCard
import app.statuscard2.ThreatRemediableCard
import app.truetime.EncryptedTimestampStore
import app.ui2.MenuItemProvider
import com.galnovel.lorrotro.sylatra.SylaTraIntentProvider
import com.galnovel.main.about.presentation.AboutIntentProvider
import com.galnovel.main.debug.presentation.common.DebugIntentProvider
import com.galnovel.main.main.MainActivity
import com.galnovel.main.main.MainDataModule
import com.galnovel.main.main.MainPresenter
import com.galnovel.main.main.MainPresenterImpl
import com.galnovel.main.menu.presentation.MenuActivity
import com.galnovel.main.menu.presentation.MenuPresenter
import com.galnovel.main.menu.presentation.MenuPresenterImpl
import com.galnovel.main.privacy.presentation.PrivacyPolicyIntentProvider
import com.galnovel.main.settings.SettingsIntentProvider
import dateformat.DateFormatter
import deviceinfo.api.AdditionalInfoApi
import filter.FilterRequest
import policyservice.PolicyService
import domain.PermissionChecker
import domain.UseCase
import app.datapolicy.DataPolicyFilterAdapter
import app.datapolicy.DataPolicyFilterQuery
import app.di3.GsonModule
import app.errors2.ErrorMessageProvider
import app.policy.PeriodUsageInfoFactory
import app.policy.PolicyUsageChartFactory
import com.galnovel.dcm.usage.data.api.serialization.DateSerializer
import com.galnovel.dcm.usage.data.api.serialization.IntervalSerializerFactory
import com.galnovel.dcm.usage.presentation.activity.UsageActivity
import com.galnovel.dcm.usage.presentation.activity.UsagePresenterFactory
import com.galnovel.dcm.usage.presentation.activity.UsagePresenterImpl
import com.galnovel.dcm.usage.presentation.activity.category.CategoryActivity
import com.galnovel.dcm.usage.presentation.activity.category.CategoryPresenterImpl
import com.galnovel.dcm.datapolicy.presentation.activity.DataPolicyActivity
import com.galnovel.dcm.datapolicy.presentation.activity.DataPolicyPresenterFactory
import com.galnovel.dcm.datapolicy.presentation.activity.DataPolicyPresenterImpl
import tasks.progress.ElapsedTimeTracker
import fr.ResourceStringProvider
import java.util.Locale
import snackbar.error.SnackbarErrorManager
import summary.SummaryManager
import app.policy.TodayUsageInfoFactory
import app.policy3.PolicyApi
import api.ReportService
import billing.BillingPeriodDataProvider
import com.galnovel.dcm.usage.data.api.serialization.DateTimeSerializer
import datamanagement.DataManagementManager
import org.joda.time.DateTime
import prinebex.UsageRepositoryFactory
import tasks.progress.TaskProgressTracker
import com.galnovel.secure.notifications.repository.SecureNotificationRepository
import app.di.repository.SecureNotificationService
import notifications.mapper.SecureNotificationMapper
import notification.remediation.RemediationResolver
import notifications4.SecureNotificationAnalytics
import com.galnovel.secure.notifications.presentation.timeline.SecureNotificationTimelineViewModel
import com.galnovel.secure.notifications.presentation.timeline.SecureNotificationTimelineParser
import com.galnovel.secure.notifications.presentation.detail.SecureNotificationDetailViewModel
import com.galnovel.secure.notifications.presentation.detail.SecureNotificationDetailMapper
import notifications.NotificationActionsExecutor
import notifications.NotificationAnalyticsLogger
import com.galnovel.appnotifications.presentation.timeline.NotificationTimelineMapper
import com.galnovel.appnotifications.presentation.timeline.NotificationTimelineViewModel
import com.galnovel.appnotifications.presentation.detail.NotificationDetailViewModel
import vpn.analytics.VpnEventLogger
import analytics.EventLogger
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.activation.ActivationService
import app.auth.controller.AuthenticationController
import app.auth.mapper.AuthResponseMapper
import app.auth.mapper.AuthStateMapper
import app.auth.mapper.AuthTypeMapper
import app.auth.mapper.IdpDefinitionMapper
import app.auth2.AuthConfigModule
import app.auth2.SingleAccountClientFactory
import app.auth2.TokenRepository
import app.captiveportal.CaptivePortalCheckerImpl
import app.captiveportal.CaptivePortalDetector
import app.captiveportal.CaptivePortalPoller
import app.connectivity.CallbacksRegistrar
import app.connectivity.api.ConnectivityApi
import app.connectivity2.SylaTraFactory
import app.dalravan.DalravanHolder
import app.dalravan.DalravanManager
import app.dalravan.DalravanRepository
import app.database2.NetworkInterfaceNameProvider
import app.database2.TrafficStatsProvider
import app.database2.UsageAnalytics
import app.database2.UsageJobScheduler
import app.database2.UsageModule
import app.database2.UsageNetworkCallbacks
import app.deactivation.DeactivationHelper
import app.devicepolicy.DevicePolicyHelper
import app.di2.NetworkModule as ProbeNetworkModule
import app.dnsconfig.EvdeVelMdmConfigReceiverRegistrar
import app.errors2.ApiErrorHandler
import app.evdevel.EvdeVelController
import app.exemption.AuthenticationVerifier
import app.exemption.VpnConsentVerifier
import app.firewall.FirewallJobScheduler
import app.firewall.FirewallProvider
import app.firewall3.FirewallRuleDiffer
import app.image.PicassoProvider
import app.inbox.model.NotificationService
import app.inject.UserServiceProvider
import app.inspect.TelnoVioDeactivator
import app.inventory3.TelnoVioRepository
import app.jobs.JobSchedulerHelper
import app.keys.KeyAliasProvider
import app.lanroro.AuthServiceCapabilitiesController
import app.lanroro.MitmServiceCapabilitiesController
import app.lanroro.OmdServiceCapabilities
import app.lanroro.impl.DefaultServiceCapabilitiesController
import app.locale.LocaleChangedReceiverFactory
import app.location3.LocationStatusScheduler
import app.mapping.ApplicationMapper
import app.mitm.CertificateChecker
import app.mitm.MitmDetector
import app.mitm.MitmReportStore
import app.mitm.NetworkInfoProvider
import app.network.monitoring.CallbackBasedNetworkChangeCallback
import app.network.monitoring.LanDnsServersMonitoring
import app.network2.NetworkTypeMonitor
import app.network6.NetworkModule
import app.notification.LocalNotificationManager
import app.notification.NotificationHelper
import app.notification2.OmdNotifier
import app.notification3.NotificationChannelController
import app.notification4.DatabaseModule
import app.omd.csv.OmdAppCsvMapper
import app.omd.csv.OmdCsvParserFactory
import app.omd2.OmdSchedulingManager
import app.permission.VpnServiceController
import app.platform.WorkAnalytics
import app.platform.WorkScheduler
import app.portalapi.CaptivePortalApi
import app.provider.AuthAnalytics
import app.provider.AuthenticationDetailsFactory
import app.provider.IdpAuthenticators
import app.provider.OktaBuilderProvider
import app.provider.SeltaVelMapper
import app.proxy.ProxyReceiverFactory
import app.receiver2.ApStateReceiverProvider
import app.receiver2.BroadcastReceiverRegistrationManager
import app.receiver2.ReceiverRegistrar
import app.receiver2.ShutdownReceiverProvider
import app.receiver2.SimStateReceiverProvider
import app.receiver2.TetheringReceiverProvider
import app.receiver3.AppInstallReceiverProvider
import app.receiver4.ScreenOffRegistration
import app.rx.DefaultSchedulerProvider
import app.security.PassPhraseProvider
import app.security2.AppHashPasswordStore
import app.seltavel.SeltaVelApi
import app.startup.LaunchActivityNavigationAdapter
import app.status2.PreferencesFlusher
import app.status2.StatusUpdateFailureRepository
import app.status2.StatusUpdateJobParamsFactory
import app.store.mapper.AppMapper
import app.store.mapper.EventMapper
import app.store.mapper.FeaturesMapper
import app.store.mapper.MetadataMapper
import app.telephony.TelephonyInfo
import app.time.Stopwatch
import app.traffic.TrafficSnapshotFactory
import app.truetime.TimePreferencesFactory
import app.usage.DbUsageRecordMapper
import app.usage.security.PassphraseStore
import app.usage7.HistoricalDataUsageCollector
import app.usage8.UsageMonitoringRepository
import app.usage8.UsageRecordMapper
import app.usage8.UsageValidationRepository
import app.vpn.connectivity.BypassModeBroadcastListener
import app.vpn.connectivity.BypassModeDetectorFactory
import app.vpn.connectivity.BypassModeNetworkCallbacks
import app.vpn.tunnel.TunnelStateNotifier
import app.vpn.tunnel.WgTunnelController
import app.vpn.tunnel.WgTunnelImpl
import app.vpn.tunnel.WgTunnelManager
import app.vpn.tunnel.WgVpnControllerImpl
import app.wireguard.VpnConfigMapper
import app.wireguard.WireGuardConfigMapper
import app.wireguard2.WgConfigRepository
import app.wireguard2.WgPreferences
import auth.AzureSeltaVelResult
import auth.GoogleSeltaVelResult
import auth.OktaSeltaVelResult
import auth.google.GoogleAuthExceptionProvider
import auth.google.GoogleAuthenticator
import auth.google.GoogleCredentialHolder
import auth.msal.MsalExceptionProvider
import auth.msal.MsalSignInHandler
import auth.okta.OktaConfigRepository
import auth.okta.OktaExceptionProvider
import auth.okta.OktaSignInService
import auth.session.AuthHolder
import auth.session.AuthRepository
import awaiters.StatusPassAwaiter
import braroria.data.BraroRiaRepository
import capabilities.AuthProvider
import carrier.IdpRequest
import com.galnovel.authentication.auth.presentation.ActivityDependencies
import com.galnovel.authentication.auth.presentation.AuthenticationActivity
import com.galnovel.authentication.auth.presentation.AuthenticationPresenter
import com.galnovel.authentication.auth.presentation.AuthenticationPresenterImpl
import com.galnovel.enrollment.deactivation.presentation.DeactivationNotifier
import com.galnovel.enrollment.deactivation.presentation.DeauthIntentFactory
import com.galnovel.lanroro.configuration.ConfigurationFailureReporter
import com.galnovel.lanroro.configuration.ReviverJobScheduler
import com.galnovel.lanroro.configuration.ServiceCapabilitiesControllerImpl
import com.galnovel.lanroro.configuration.ServiceCapabilitiesPreconditionsResolverImpl
import com.galnovel.lanroro.work.ServiceCapabilitiesScheduler
import com.galnovel.lorrotro.evdevel.service.EvdeVelVpnIntentFactory
import com.galnovel.lorrotro.evdevel.service.EvdeVelVpnServiceLauncher
import com.galnovel.lorrotro.evdevel.service.mdmreconfig.EvdeVelJobScheduler
import com.galnovel.lorrotro.wireguard.manager.config.WgVpnPreconditionsVerifier
import com.galnovel.lorrotro.wireguard.presentation.service.config.mdmreconfig.ReconfigurationJobScheduler
import com.galnovel.main.fcm.FcmHelper
import com.galnovel.main.fcm.PushCallback
import com.galnovel.main.fcm.PushMessageHandlerFactory
import app.push.PushParser
import listeners.VpnSettingsListener
import com.galnovel.main.launch.LaunchIntentFactory
import com.galnovel.main.main.MainIntentProvider
import com.galnovel.main.receiver.BroadcastReceiverTracker
import com.galnovel.main.receiver.ReceiverInitializer
import com.galnovel.main.service.permanent.ForegroundServiceStartPolicy
import com.galnovel.main.service.permanent.PermanentServiceLauncher
import foregroundservice.ForegroundServiceNotifier
import com.galnovel.onboarding.battery.presentation.BatteryOptimizationPromptRepository
import com.galnovel.onboarding.init.presentation.InitAnalyticsLogger
import com.galnovel.onboarding.init.presentation.InitIntentFactory
import com.galnovel.onboarding.init.presentation.InitViewModel
import com.galnovel.secure.braroria.data.db.AppBraroRiaDb
import com.galnovel.secure.omd.data.OmdAppsRepository
import com.galnovel.secure.telnovio.data.db.AppHashDb
import com.galnovel.secure.telnovio.data.db.TelnoVioDb
import com.galnovel.secure.telnovio.work.AppInstallationScheduler
import com.galnovel.secure.telnovio.work.inventory.TelnoVioScheduler
import com.galnovel.status.presentation.StatusUpdateJobScheduler
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import connectivity.gateway.LocalDnsLookupProviderFactory
import connectivity.gateway.NetworkConnectivityProbeAgentFactory
import connectivity.gateway.TunnelTrafficGeneratorFactory
import country.RoamingCountryStore
import dcm.DcmServiceCapabilitiesController
import deactivation.DeactivatorImpl
import deactivation.DefaultDeactivator
import device.BuildConfigHelper
import device.restriction.DeviceRestrictionChecker
import endpoint.validation.DeadGatewayDetectorFactory
import endpoint.validation.EndpointValidatorFactory
import endpoint.validation.NetworkCallbackMonitor
import endpoint.validation.ReceiverConnectivityMonitor
import firewall.FirewallHolder
import firewall.FirewallManager
import firewall.FirewallRulesController
import firewall.UnsupportedFirewall
import firewall.api.FirewallRulesApi
import httpclient.NoProxyOkHttpClientFactory
import httpclient.OkHttpClientFactory
import idp.AuthenticationProviderFactory
import image.PicassoLoader
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import jobs.ApJobScheduler
import jobs.WifiApStateChecker
import jobs.WifiApTetheringStatus
import knox.permissions.KnoxPermissionChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import locale2.LocaleProvider
import location.country.CountryChangeLocationUpdates
import location.country.NoOpLocationUpdates
import app.location2.FeatureProvider
import lorberio.VpnConfigMigrator
import lorrotro.LorrotroServiceCapabilitiesController
import lorrotro.ProxyLorrotroServiceCapabilitiesController
import lorrotro.SalVpnLorrotroServiceCapabilitiesController
import lorrotro.WgLorrotroServiceCapabilitiesController
import malicious.alert.OmdAlertIntentFactory
import malware.OmdDeactivator
import malware.OmdDetector
import malware.db.MalwareDbHelper
import mapper.ApiNotificationMapper
import mapper.DbNotificationMapper
import mdm.MdmSettingsRepository
import mitm.network.MitmNetworkChangeListener
import mitm3.MitmNotificationController
import mitm4.ReportEncoder
import mitm4.ReportJsonConverter
import network.EvdeVelNetworkChangeListener
import network2.NetworkCapabilitiesProvider
import network2.NetworkState
import network3.NetworkTypeResolver
import notification.WgNotificationFactory
import notification3.NotificationRepository
import notification3.NotificationUpdater
import notifications2.NotificationPrimingStore
import notifications3.NotificationPermissions
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import omd.remote.OmdAppsRemoteRepository
import omd.remote.ThreatSnapshotApi
import permission2.DeviceAdminGate
import permission2.PermissionGate
import power.PowerStateInfoProvider
import prilazo.AuthInfoMigrator
import prilazo.IdpDefinitionMigrationMapper
import prilazo.MigrationAnalyticsLogger
import proxy.BeaconUpdateScheduler
import app.logging.Logger
import app.feature.ModuleKind
import proxy.ProxyProfileProvider
import app.riskreport.RiskReportApi
import stub.NullDataSource
import location.DeviceLocationServices
import com.galnovel.main.debug.presentation.common.DebugActivity
import com.galnovel.main.debug.presentation.common.DebugActivityHolder
import com.galnovel.main.debug.presentation.common.DebugPresenter
import com.galnovel.main.debug.presentation.common.DebugPresenterImpl
import proxy.receiver.ProxyChangeRegistrar
import proxy2.ProxyConfigurationValidator
import proxy3.ProxyNetworkChangeListener
import proxy4.GenericAndroidProxyManager
import reachability.BackgroundReachabilityManager
import receiver.AppInstallReceiverController
import receivers.WgBroadcastReceiverController
import remote.RemoteFetcher
import retrofit2.converter.gson.GsonConverterFactory
import service.reviver.ServiceReviver
import sim.SimRemovedInfoManager
import sim.TelephonySimStateProvider
import tunnel.activity.WgTunnelTrafficDetectorFactory
import tunnel.resource.ResourceTunnelNameSource
import vpn.VpnManager
import vpn.notification.VpnNotificationFactory
import vpn.notification.VpnUnauthorizedNotifier
import vpn.provider.BackendProvider
import vpn.provider.CallbackSelection
import vpn.provider.ReceiverSelection
import vpn.provider.TimeoutConfig
import wireguard.WgConfigRemoteRepository
import wireguard.WgConfigStore

/**
 * The part of the application component that builds the service controllers, which activation,
 * init and the background jobs drive: the one ActivationService and its six stores, each with the
 * jobs, receivers, databases and backend APIs that it starts and stops.
 */
internal class ServiceComponent(private val base: ApplicationComponent) {

    /**
     * Eager initializers like this one run in declaration order while ServiceComponent is
     * constructed, so an eager initializer may only read fields declared above it. A lazy block or
     * a function body runs later and may read any property, even one declared further down,
     * provided it is first used after construction has finished.
     */
    private val context: Context = base.application
    /**
     * Most repositories and controllers below take Dispatchers.IO as their background dispatcher.
     * Where a constructor takes two dispatchers, as OmdAppsRepository, EvdeVelPacketProcessor and
     * EvdeVelVpnPresenterImpl do, both slots get this same IO dispatcher.
     */
    private val io = Dispatchers.IO
    /**
     * The SDK level is read once here. The selections below that take buildConfigHelper decide
     * from this captured value: receiver or callback monitors, location updates, notification
     * permissions, usage jobs and IP version checks.
     */
    private val buildConfigHelper = BuildConfigHelper(Build.VERSION.SDK_INT)
    // A sign-in's IdP request goes with its subtype's fields and type label, as the enrollment's do (ActivationModule).
    private val gsonConverterFactory = GsonConverterFactory.create(base.gson.newBuilder().registerTypeAdapterFactory(
        RuntimeTypeAdapterFactory.of(IdpRequest::class.java).registerSubtype(AzureSeltaVelResult::class.java, "Azure")
            .registerSubtype(OktaSeltaVelResult::class.java, "Okta").registerSubtype(GoogleSeltaVelResult::class.java, "Google")).create())
    /**
     * One ConnectivityManager feeds networkState, the callbacks registrar, the LAN DNS monitors,
     * the usage callbacks and the connectivity checks built further down.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    /**
     * The local notification manager, the channel manager factory and each NotificationPermissions
     * built below are all handed this one system NotificationManager.
     */
    private val notificationManager = context.getSystemService(NotificationManager::class.java)
    /**
     * Built eagerly and shared. The MITM controller, usage charts, each NetworkTypeResolver, the
     * status update, the export and the connectivity checks all read this single NetworkState. Its
     * NetworkCapabilitiesProvider is its own, separate from the ones built later for interface
     * names.
     */
    private val networkState = NetworkState(connectivityManager, buildConfigHelper, NetworkCapabilitiesProvider(connectivityManager))
    /**
     * Eager, because many schedulers below wrap this one helper over the system JobScheduler and
     * its analytics: status update, reviver, usage, AP, firewall, beacon, reconfiguration and DNS+
     * jobs.
     */
    val jobSchedulerHelper = JobSchedulerHelper(context.getSystemService(JobScheduler::class.java), base.analyticsLogger)
    /**
     * Lazy, so WorkManager.getInstance is first called when something schedules work, not while
     * the component is being built. The telnoVio, app installation, OMD, service capabilities and
     * deactivation schedulers all share this one WorkScheduler and its WorkAnalytics.
     */
    val workScheduler by lazy { WorkScheduler(context, WorkManager.getInstance(context), WorkAnalytics(base.analyticsLogger)) }
    /**
     * The feature controllers register their receivers through this manager: usage, AP and SIM,
     * WireGuard reconfiguration, DNS+ MDM config and proxy changes. The app-level receivers use
     * the separate manager declared next, so the two keep separate records.
     */
    private val broadcastReceiverRegistrationManager = BroadcastReceiverRegistrationManager(context)
    /** The app install, locale and shutdown receivers' registrations: one record for the process, so that each is registered once. */
    private val appReceiverRegistrationManager by lazy { com.galnovel.main.receiver.BroadcastReceiverRegistrationManager(context) }
    /**
     * The MITM, OMD, WireGuard, DNS+, foreground service, deactivation and push notifiers below
     * all share this helper and the local notification manager on the next line.
     */
    private val notificationHelper = NotificationHelper(context)
    private val localNotificationManager = LocalNotificationManager(notificationManager)
    /**
     * Built eagerly, so NotificationChannelManagerFactory runs as soon as the component exists.
     * Every notifier built here shares this one channel controller.
     */
    val notificationChannelController = NotificationChannelController(app.notification3.NotificationChannelManagerFactory.createChannelManager(context, notificationManager))
    /**
     * The DCM, WireGuard, proxy and MITM controllers share this one failure reporter, so their
     * configuration failures reach the same analytics logger.
     */
    private val scAnalytics = ConfigurationFailureReporter(base.analyticsLogger)
    /**
     * The WireGuard preconditions, the DNS+ controller and its capabilities controller, the status
     * cards, the main screen, VPN priming and the VPN status check all work against this single
     * VpnServiceController.
     */
    private val vpnServiceController = VpnServiceController(context)
    /**
     * This one TelephonyInfo serves the filters, the roaming store, the MITM network info,
     * SimRemovedUpdater and the no-location reporter. Other helpers below build their own
     * TelephonyManager wrappers directly.
     */
    private val telephonyInfo = TelephonyInfo(context.getSystemService(TelephonyManager::class.java))
    /**
     * Eager and public. The MITM listener, reachability manager, usage collector, location
     * scheduler, push handler, workers, presenters and debug screen all hold this same scheduler,
     * and its job parameters come from StatusUpdateJobParamsFactory.
     */
    val statusUpdateJobScheduler = StatusUpdateJobScheduler(context, jobSchedulerHelper, StatusUpdateJobParamsFactory())
    /**
     * Registers network callbacks with IO as its dispatcher. The network type monitor, the
     * dead-gateway callback monitor and the bypass-mode callbacks share it.
     */
    private val callbacksRegistrar = CallbacksRegistrar(connectivityManager, io)
    /**
     * At BASIC level OkHttp logs each request and response line, without headers or bodies. This
     * one interceptor instance is added to many clients below, among them the IP service, JIT and
     * Touch, Picasso, the MITM probe factories, the connectivity probes and the beacon sender.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
    /**
     * The main backend Retrofit uses base's signed client, the shared Gson factory that knows the
     * IdpRequest subtypes, and a base URL that formatEndpoint fills in from the apid host pattern.
     * It is built once. Many services are made from it with create: auth, security policy, threat
     * snapshots, connectivity, firewall rules, status, relay, notifications, badge, risk report
     * and secure notifications.
     */
    private val apidRetrofit by lazy {
        NetworkModule.createRetrofitBuilder(base.signingClient(), gsonConverterFactory)
            .baseUrl(base.endpointFormatter.formatEndpoint("https://apid%s/")).build()
    }
    /**
     * createRetrofit builds it over its own client, which adds pinning, logging and header
     * interceptors to a fresh OkHttpClient. newBuilder then swaps the base URL for the mp host
     * pattern. The extended status, the status report loader and the public IP check share the
     * resulting service.
     */
    private val ipService by lazy {
        di.providers.NetworkModule.createIpService(di.providers.NetworkModule.createRetrofit(
            di.providers.NetworkModule.buildHttpClient(PinningInterceptor(CertificatePinner.DEFAULT), loggingInterceptor, base.headerInterceptor(), OkHttpClient()),
            gsonConverterFactory).newBuilder().baseUrl(base.endpointFormatter.formatEndpoint("https://mp%s/")).build())
    }
    /**
     * A test Retrofit over a plain OkHttpClient, without the header or logging interceptor. The
     * captive-portal poller, the bypass-mode detector and the connectivity checker's
     * captive-portal check share this one detector.
     */
    private val captivePortalDetector by lazy {
        CaptivePortalDetector(NetworkModule.createTestRetrofit(OkHttpClient(), gsonConverterFactory).create(CaptivePortalApi::class.java),
            base.analyticsLogger, ApiErrorHandler(base.gson))
    }

    /**
     * Built over base's restrictions manager, a new UrlSigner and the true-time manager. Both the
     * JIT and the Touch clients get this same signing interceptor instance.
     */
    private val mdmSigningInterceptor by lazy { mdm.MdmSigningInterceptor(base.restrictionsManager(), app.urlsign.UrlSigner(), base.trueTimeManager) }
    /**
     * Each of the JIT and Touch services gets its own client chain from a fresh OkHttpClient. Both
     * reuse the same signing, header and logging interceptor instances and the shared Gson
     * factory. The endpoint formatter is handed to the module, which picks the host.
     */
    val jitApi by lazy {
        api.JitModule.createJitService(api.JitModule.createHttpClient(app.http.GzipRequestInterceptor(), mdmSigningInterceptor, base.headerInterceptor(),
            app.model.PinningInterceptor(okhttp3.CertificatePinner.DEFAULT), loggingInterceptor, OkHttpClient()), base.endpointFormatter, gsonConverterFactory)
    }
    /**
     * Built exactly as jitApi is, except that TouchModule makes the client and the service.
     */
    val touchApi by lazy {
        api.TouchModule.createTouchService(api.TouchModule.createHttpClient(app.http.GzipRequestInterceptor(), mdmSigningInterceptor, base.headerInterceptor(),
            app.model.PinningInterceptor(okhttp3.CertificatePinner.DEFAULT), loggingInterceptor, OkHttpClient()), base.endpointFormatter, gsonConverterFactory)
    }

    /**
     * Sign-in, WireGuard config fetches, preconditions, status cards, the Access checks and init
     * all share this repository and its single AuthHolder. Its SeltaVelApi comes from
     * apidRetrofit. AuthInfoMigrator works on the same base.preferencesStore, with its own mapper
     * and analytics logger.
     */
    val authRepository: AuthRepository by lazy {
        AuthRepository(apidRetrofit.create(SeltaVelApi::class.java), AuthResponseMapper(AuthStateMapper(), IdpDefinitionMapper(AuthTypeMapper())),
            base.preferencesStore, AuthHolder(),
            AuthInfoMigrator(base.preferencesStore, IdpDefinitionMigrationMapper(), MigrationAnalyticsLogger(base.analyticsLogger)),
            io)
    }

    /**
     * The security policy service comes from apidRetrofit, and data is kept in base's encrypted
     * preferences and user data storage. The notification controller, both certificate checks,
     * PolicyUpdater and the MITM capabilities controller share this one repository.
     */
    private val mitmRepository by lazy {
        mitm.MitmRepositoryImpl(app.di.network.SecurityPolicyModule.createPolicyService(apidRetrofit), base.encryptedPreferences(), base.userDataStorage())
    }

    /**
     * The user service comes from UserServiceProvider over a signed client, not from apidRetrofit.
     * picassoLoader is declared below, which works because this block runs on first use, after
     * construction.
     */
    val dalravanManager: DalravanManager by lazy {
        DalravanManager(context,
            DalravanRepository(UserServiceProvider.createUserService(base.signingClient(), base.endpointFormatter, gsonConverterFactory),
                dalravan.mapping.DalravanMapper(), base.preferencesStore, DalravanHolder(), ApiErrorHandler(base.gson), io),
            picassoLoader)
    }

    /**
     * Picasso gets its own client with the header and logging interceptors. DalravanManager and
     * the main screen's scan card share this one loader.
     */
    val picassoLoader by lazy { PicassoLoader(PicassoProvider.providePicasso(context, base.headerInterceptor(), loggingInterceptor, OkHttpClient())) }

    /**
     * A single monitor over the shared callbacks registrar. Its captive-portal checker polls the
     * shared detector. The MITM, reachability, DNS+ and proxy listeners all watch network type
     * changes through this one instance.
     */
    private val networkTypeMonitor: NetworkTypeMonitor by lazy {
        CallbackBasedNetworkChangeCallback(callbacksRegistrar, CaptivePortalCheckerImpl(CaptivePortalPoller(captivePortalDetector, base.analyticsLogger)),
            DefaultSchedulerProvider(), io)
    }

    /**
     * Two Gson instances meet here: MitmGsonProvider's does the JSON conversion and base.gson
     * serves the encoder. The MITM listener and detector, the status update base creator and
     * reporter, and the main screen all share this one store.
     */
    private val mitmReportStore by lazy { MitmReportStore(base.preferencesStore, ReportJsonConverter(app.secure.MitmGsonProvider.createGson()), ReportEncoder(base.gson)) }

    /**
     * Shares mitmRepository and networkState with the detector. The main screen is handed this
     * same instance, so the screen and the background listener use one notification controller.
     */
    private val mitmNotificationController by lazy {
        MitmNotificationController(mitmRepository, networkState, context, base.appLaunchTracker, notificationHelper,
            localNotificationManager, notificationChannelController, MainIntentProvider(context))
    }

    /**
     * A listener on the shared network type monitor drives a detector. The detector checks
     * certificates with a WebKit check and a socket check, gathers network info, calls the
     * redirect and form trust services, and reports through the notification controller and report
     * store. The listener also holds the status update scheduler.
     */
    private val mitmNetworkChangeListener: MitmNetworkChangeListener by lazy {
        // A Provider, so the apid URL is formatted each time a check asks for it rather than once
        // here.
        val checkUrl = Provider { base.endpointFormatter.formatEndpoint("https://apid%s/") }
        // One base client serves every probe. Both client factories wrap it, and the redirect
        // client comes from newBuilder, which copies its settings and in OkHttp shares its
        // connection pool and dispatcher.
        val probeClient = OkHttpClient()
        MitmNetworkChangeListener(networkTypeMonitor, mitmReportStore,
            MitmDetector(
                CertificateChecker(
                    mitm2.WebKitMitmCheckFactory.create(mitmRepository, base.trueTimeManager, OkHttpClientFactory(probeClient, loggingInterceptor, base.headerInterceptor()), checkUrl),
                    mitm2.SocketMitmCheckFactory.create(mitmRepository, base.trueTimeManager, NoProxyOkHttpClientFactory(probeClient, loggingInterceptor, base.headerInterceptor()), checkUrl)),
                NetworkInfoProvider(networkState, telephonyInfo, context.getSystemService(WifiManager::class.java), connectivityManager),
                // The redirect probe reads the redirect itself, so its client does not follow it.
                ProbeNetworkModule.provideSslTrustRedirectService(ProbeNetworkModule.createRedirectRetrofit(
                    probeClient.newBuilder().followRedirects(false).build(), base.endpointFormatter, gsonConverterFactory)),
                ProbeNetworkModule.provideSslTrustFormService(ProbeNetworkModule.createFormRetrofit(probeClient, base.endpointFormatter, gsonConverterFactory)),
                mitmNotificationController, mitmReportStore, base.endpointFormatter),
            statusUpdateJobScheduler, DefaultSchedulerProvider())
    }

    /**
     * Built over the status update scheduler and the shared network type monitor.
     * defaultController gets it through a lambda and the main screen gets it directly, so both
     * reach this one lazy instance.
     */
    private val backgroundReachabilityManager by lazy { BackgroundReachabilityManager(statusUpdateJobScheduler, networkTypeMonitor) }

    /** Starts the permanent foreground service where its policy lets it (below Android 12, not exempt from battery optimization). */
    val permanentServiceStartPolicy by lazy { ForegroundServiceStartPolicy(context, base.userDataStorage(), buildConfigHelper, PowerStateInfoProvider(context), PermanentServiceLauncher(context)) }
    /** The permanent service's notification, its text from the device's services. */
    val foregroundServiceNotifier by lazy {
        // Uses the shared helper and channel controller. Its text depends on base's capabilities
        // repository, and LaunchIntentFactory gives the notification its intent into the app.
        ForegroundServiceNotifier(notificationHelper, notificationChannelController, context, base.capabilitiesRepository(), LaunchIntentFactory(context))
    }
    /**
     * The two service capabilities workers are scheduled through WorkScheduler with the true-time
     * manager. defaultController holds this same scheduler.
     */
    val serviceCapabilitiesScheduler by lazy { ServiceCapabilitiesScheduler(workScheduler, base.trueTimeManager) }
    /**
     * Wraps the shared JobScheduler helper. defaultController receives this one instance alongside
     * the other jobs' schedulers.
     */
    val dallaRiaJobScheduler by lazy { app.dallaria.jobs.DallaRiaJobScheduler(context, jobSchedulerHelper) }
    /**
     * Shares the notification helper, local notification manager and channel controller with the
     * other notifiers. Its notifications open the app through LaunchIntentFactory.
     */
    val backgroundNotificationHelper by lazy {
        notification.BackgroundNotificationHelper(context, notificationHelper, localNotificationManager, notificationChannelController, LaunchIntentFactory(context))
    }
    /**
     * defaultController, TelnoVioDeactivator, the collection worker and the main screen share this
     * one scheduler.
     */
    private val telnoVioScheduler by lazy { TelnoVioScheduler(workScheduler, base.trueTimeManager) }
    /**
     * The DAO and the database are passed as lambdas, so the telnoVio database is not opened until
     * the repository invokes one of them. The DAO lambda opens through TelnoVioDb.getDatabase; the
     * database lambda goes through TelnoVioDbModule.provideDatabase.
     */
    private val telnoVioRepository by lazy {
        TelnoVioRepository(ApplicationMapper(MetadataMapper(FeaturesMapper())), { com.galnovel.secure.telnovio.data.db.TelnoVioDbModule.provideDao(TelnoVioDb.getDatabase(context)) },
            { com.galnovel.secure.telnovio.data.db.TelnoVioDbModule.provideDatabase(context) }, io)
    }
    /**
     * One provider over base's encrypted preferences backs two stores: the AppHashPasswordStore
     * handed to TelnoVioDeactivator and the PassphraseStore of the usage database.
     */
    private val passPhraseProvider by lazy { PassPhraseProvider(base.encryptedPreferences()) }

    /**
     * A function, not a property, so each call builds a new controller; only activationService
     * calls it. The reachability manager and ReceiverInitializer are passed as lambdas and built
     * when the controller invokes them. appInstallationScheduler and braroRiaRepository are
     * declared further down but are ready by then.
     */
    private fun defaultController() = DefaultServiceCapabilitiesController(
        base.deviceAdminController(), dalravanManager,
        permanentServiceStartPolicy,
        ServiceReviver(context, context.getSystemService(AlarmManager::class.java)),
        ReviverJobScheduler(context, jobSchedulerHelper),
        serviceCapabilitiesScheduler,
        statusUpdateJobScheduler,
        dallaRiaJobScheduler,
        base.userPropertiesController(),
        base.trueTimeManager,
        { backgroundReachabilityManager },
        {
            // Each invocation of this lambda builds a new initializer, receiver providers and
            // tracker. Registrations still go through the one appReceiverRegistrationManager. The
            // shutdown receiver gets its own PermanentServiceLauncher.
            ReceiverInitializer(AppInstallReceiverProvider(), LocaleChangedReceiverFactory(), ScreenOffRegistration(),
                com.galnovel.main.receiver.ShutdownReceiverProvider(com.galnovel.main.receiver.ShutdownReceiver(PermanentServiceLauncher(context))), appReceiverRegistrationManager, buildConfigHelper,
                BroadcastReceiverTracker(base.analyticsLogger, base.preferencesStore, base.trueTimeManager))
        },
        telnoVioScheduler,
        TelnoVioDeactivator(telnoVioScheduler, telnoVioRepository, appInstallationScheduler, braroRiaRepository,
            { AppHashPasswordStore(passPhraseProvider) }, AppHashDb.AppHashDbCleaner(context)),
        PermanentServiceLauncher(context),
        notificationChannelController,
        io)

    /**
     * The OMD repository and OmdDeactivator share this one DAO from MalwareDbHelper, so both work
     * on the same malware table.
     */
    private val malwareAppDao by lazy { MalwareDbHelper(context).dao }
    /**
     * Threat snapshots come from apidRetrofit. Key aliases come from KeyAliasProvider, and CSV
     * parsing uses OmdAppCsvMapper. The OMD repository and OmdDeactivator share this remote
     * repository.
     */
    private val omdAppsRemoteRepository by lazy {
        OmdAppsRemoteRepository(context, apidRetrofit.create(ThreatSnapshotApi::class.java), KeyAliasProvider(),
            OmdCsvParserFactory(OmdAppCsvMapper()), io, buildConfigHelper)
    }
    /**
     * Built over true-time-based time preferences and base's encrypted preferences. The OMD
     * repository, the scheduling manager, the download worker, the status update's
     * OmdInfoCollector and the debug screen share this tracker, so they all read one update
     * record.
     */
    private val omdDbUpdateTracker by lazy { analytics.OmdDbUpdateTracker(TimePreferencesFactory(base.trueTimeManager), base.encryptedPreferences()) }
    /**
     * io goes into both dispatcher parameters, so both kinds of work this repository dispatches
     * run on Dispatchers.IO. The Stopwatch and DbImportAnalytics are its own.
     */
    private val omdAppsRepository by lazy {
        OmdAppsRepository(omdAppsRemoteRepository, malwareAppDao, analytics.DbImportAnalytics(base.analyticsLogger), Stopwatch(), omdDbUpdateTracker, io, io)
    }
    /**
     * The OMD capabilities controller, the installation and reporting workers and the main screen
     * share this detector. Its notifier opens alerts through OmdAlertIntentFactory and the app
     * through LaunchIntentFactory.
     */
    val omdDetector by lazy {
        OmdDetector(telnoVioRepository, omdAppsRepository,
            OmdNotifier(context.resources, notificationHelper, localNotificationManager, notificationChannelController,
                OmdAlertIntentFactory(context), LaunchIntentFactory(context)),
            base.preferencesStore, io)
    }
    /**
     * Built over the shared WorkScheduler and the OMD update tracker. The OMD controller and the
     * download worker share it.
     */
    private val omdSchedulingManager by lazy { OmdSchedulingManager(workScheduler, omdDbUpdateTracker) }
    /**
     * TelnoVioDeactivator in defaultController and the installation event worker share this
     * scheduler.
     */
    val appInstallationScheduler by lazy { AppInstallationScheduler(workScheduler, base.trueTimeManager) }
    /**
     * The database is passed as a lambda, so it opens on first use. TelnoVioDeactivator and both
     * installation event workers share this one repository.
     */
    private val braroRiaRepository by lazy {
        BraroRiaRepository(AppMapper(MetadataMapper(FeaturesMapper())), EventMapper(), { AppBraroRiaDb.getDatabase(context) })
    }

    /**
     * Each call builds a new OMD controller around the shared remote repository, DAO, detector and
     * scheduling manager; only activationService calls it.
     */
    private fun omdController() = OmdServiceCapabilities(OmdDeactivator(omdAppsRemoteRepository, malwareAppDao, omdDetector), omdSchedulingManager)

    /**
     * The support factory gets a PassphraseStore over the shared passphrase provider. The usage
     * and monitoring DAOs below are taken from this one database through lambdas.
     */
    private val usageDatabase by lazy { UsageModule.provideUsageDatabase(context, UsageModule.provideSupportFactory(PassphraseStore(passPhraseProvider))) }

    /** The data usage collector, which data management drives and the debug screen reads. */
    private val historicalDataUsageCollector by lazy {
        // Two repositories work on the same usage database, one on its usage DAO and one on its
        // monitoring DAO. Lambdas fetch each DAO when it is needed. Traffic snapshots combine
        // interface names, device info, true time and TrafficStats. The collector also holds the
        // status update scheduler.
        HistoricalDataUsageCollector(
            UsageMonitoringRepository({ usageDatabase.usageDao() }, app.usage9.UsageRecordMapper(), base.preferencesStore, app.usage2.UsageRecordMapper(), io),
            UsageValidationRepository({ usageDatabase.monitoringDao() }, DbUsageRecordMapper(), app.usage2.UsageRecordMapper(), base.preferencesStore, io),
            UsageRecordMapper(),
            TrafficSnapshotFactory(NetworkInterfaceNameProvider(NetworkCapabilitiesProvider(connectivityManager), connectivityManager),
                base.deviceInfo(), base.trueTimeManager, TrafficStatsProvider()),
            UsageAnalytics(base.analyticsLogger), statusUpdateJobScheduler, io)
    }

    /** The network country's location updates, which data management schedules and the debug screen reads. */
    private val locationUpdates by lazy { FeatureProvider.provide({ NoOpLocationUpdates() }, { CountryChangeLocationUpdates(context) }, buildConfigHelper) }
    /**
     * locationStatusScheduler, SimRemovedUpdater and the debug screen share this one store, which
     * combines TelephonyInfo and base.preferencesStore.
     */
    private val roamingCountryStore by lazy { RoamingCountryStore(telephonyInfo, base.preferencesStore) }
    /**
     * Joins the location updates chosen by buildConfigHelper with the roaming store, the status
     * update scheduler, preferences and analytics. dcmController gets it through a lambda, and the
     * debug screen reads it too.
     */
    private val locationStatusScheduler by lazy {
        LocationStatusScheduler(locationUpdates, roamingCountryStore, statusUpdateJobScheduler, base.preferencesStore, base.analyticsLogger)
    }

    /**
     * The DCM controller, the status update's device info and SimRemovedUpdater share this one
     * manager over the SIM state provider and preferences.
     */
    val simRemovedInfoManager by lazy {
        SimRemovedInfoManager(TelephonySimStateProvider(context.getSystemService(TelephonyManager::class.java)), base.preferencesStore)
    }
    /** A signed client for the backend service of the host prefix, with RxJava 3 calls and Joda dates. */
    private fun rx3Retrofit(host: String) = NetworkModule.createRetrofitBuilder(base.signingClient(),
        GsonConverterFactory.create(GsonBuilder().registerTypeAdapter(DateTime::class.java, DateTimeSerializer()).create()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).baseUrl(base.endpointFormatter.formatEndpoint(host)).build()
    /** The device's resolved data policy, which data management and the tethering policy read. */
    private val policyApi by lazy { rx3Retrofit("https://eu%s/").create(PolicyApi::class.java) }
    /** Data management's usage reports: the backend's usage for a date range under the resolved policy. */
    private val usageRepository by lazy { UsageRepositoryFactory.create(rx3Retrofit("https://er%s/").create(ReportService::class.java)) }
    /**
     * Built over the same policyApi and usageRepository instances as policyService. Both carry the
     * RxJava 3 adapter and the DateTime-only Gson from rx3Retrofit.
     */
    private val dataManagementManager by lazy { DataManagementManager(policyApi, usageRepository) }
    /** The usage and data policy screens: their reports, the last report's policy and their stored filters. */
    private val policyService by lazy { PolicyService(policyApi, usageRepository) }
    /**
     * Eager and shared. The usage, category and data policy presenters are all handed this one
     * FilterRequest object.
     */
    private val filterRequest = FilterRequest()
    /**
     * The filter store's Gson gets the date, date-time and interval serializers. usageFilter and
     * dataPolicyFilter read and write the same store.
     */
    private val filterStore by lazy {
        GsonModule.provideUsageRepository(base.preferencesStoreFactory,
            GsonModule.provideGson(GsonModule.provideGsonBuilder(DateSerializer(), DateTimeSerializer(), IntervalSerializerFactory.createIntervalSerializer())))
    }
    /**
     * Pairs the shared filter store with TelephonyInfo. The usage and category presenters and the
     * main screen share it.
     */
    private val usageFilter by lazy { PermissionChecker(filterStore, telephonyInfo) }
    /**
     * The same pairing for the data policy screen and the main screen.
     */
    private val dataPolicyFilter by lazy { DataPolicyFilterAdapter(filterStore, telephonyInfo) }
    /**
     * Each call builds a new provider around ApiErrorHandler over base.gson, so every presenter
     * gets its own.
     */
    private fun errorMessages() = ErrorMessageProvider(context.resources, ApiErrorHandler(base.gson))
    /**
     * Locale.getDefault() is read on each call, so a locale change reaches screens created
     * afterwards, not ones already showing.
     */
    private fun dateFormatter() = DateFormatter(context.resources, Locale.getDefault())

    /**
     * Builds a new presenter on each call. It shares filterRequest, usageFilter and policyService
     * with the other two policy screens; its chart factory, time tracker, formatter and error
     * messages are its own.
     */
    fun usagePresenter(activity: UsageActivity): UsagePresenterImpl = UsagePresenterFactory.createUsagePresenter(activity,
        base.capabilitiesRepository(), UseCase(policyService), PolicyUsageChartFactory.newInstance(context.resources, networkState),
        filterRequest, base.analyticsLogger, usageFilter, ElapsedTimeTracker(), dateFormatter(), errorMessages())

    /**
     * Built like usagePresenter but for one category. It also takes the resources directly and has
     * no date formatter.
     */
    fun categoryPresenter(activity: CategoryActivity) = CategoryPresenterImpl(activity, base.capabilitiesRepository(),
        UseCase(policyService), PolicyUsageChartFactory.newInstance(context.resources, networkState), filterRequest,
        base.analyticsLogger, usageFilter, context.resources, ElapsedTimeTracker(), errorMessages())

    /**
     * Builds its period usage info with a fresh date formatter and reads through
     * DataPolicyFilterQuery over the shared policyService.
     */
    fun dataPolicyPresenter(activity: DataPolicyActivity): DataPolicyPresenterImpl = DataPolicyPresenterFactory.createPresenter(activity,
        DataPolicyFilterQuery(policyService), base.capabilitiesRepository(), PeriodUsageInfoFactory.create(context.resources, networkState, dateFormatter()),
        filterRequest, dataPolicyFilter, errorMessages())

    /**
     * Returns a new DateFormatter built as the presenters build theirs, using the locale current
     * at the call.
     */
    fun chartDateFormatter() = dateFormatter()
    /** The tethering policy: Knox's, which applies the resolved policy's tethering, or the unsupported one. */
    val tetheringPolicy by lazy {
        // Both choices go in as lambdas. The Knox lambda looks up the enterprise device manager
        // and builds the Knox policy over policyApi only when it is invoked. The DCM controller
        // and PolicyUpdater share the resulting manager.
        app.di3.ConnectivityModule.provideTetheringPolicyManager({
            jobs.KnoxTetheringPolicyFactory.create(policyApi, device.admin.KnoxManagerModule.KnoxManagerProvider.getEnterpriseDeviceManager(context))
        }, { jobs.UnsupportedTetheringPolicyFactory.create() })
    }
    /**
     * Wi-Fi AP state and stored preferences make the tethering connection state. The DCM
     * controller, the status update base creator and SimRemovedUpdater share it.
     */
    val tetheringState by lazy {
        jobs.TetheringConnectionStateFactory.create(WifiApTetheringStatus(WifiApStateChecker(context.getSystemService(WifiManager::class.java))), base.preferencesStore)
    }

    /**
     * Builds a new DCM controller on each call; only activationService calls it.
     */
    private fun dcmController(): DcmServiceCapabilitiesController {
        // A Provider rather than the collector itself, so historicalDataUsageCollector is built
        // only when the controller or the usage callbacks first ask for it. Both are given this
        // same Provider.
        val usageCollector = Provider<app.lanroro.api.ServiceCapabilityController> { historicalDataUsageCollector }
        return DcmServiceCapabilitiesController(
            simRemovedInfoManager,
            usageCollector,
            tetheringState,
            tetheringPolicy,
            UsageJobScheduler(context, jobSchedulerHelper, buildConfigHelper),
            ApJobScheduler(context, jobSchedulerHelper),
            {
                // Each invocation builds a new ReceiverRegistrar with new receiver providers and
                // usage callbacks. All of them register through the shared
                // broadcastReceiverRegistrationManager.
                ReceiverRegistrar(ApStateReceiverProvider(), ShutdownReceiverProvider(), SimStateReceiverProvider(), TetheringReceiverProvider(),
                    UsageNetworkCallbacks(usageCollector, connectivityManager), broadcastReceiverRegistrationManager)
            },
            { locationStatusScheduler },
            scAnalytics, io)
    }

    /**
     * MDM settings come from base's restrictions manager. The config store's migrator and
     * WgConfigRepository share them. mdmDnsOverrideChecker and evdeVelPresenter build their own
     * MdmSettingsRepository.
     */
    private val wgMdmSettings by lazy { MdmSettingsRepository(base.restrictionsManager()) }
    /**
     * The preference wrapper over base.preferencesStore that the tunnel controller and
     * wgVpnController both read.
     */
    private val wgPreferences by lazy { WgPreferences(base.preferencesStore) }
    /**
     * WgTunnelImpl and the manager are handed the same TunnelStateNotifier, so they share one
     * notifier. The Go backend comes from BackendProvider, and tunnel names come from resources.
     */
    private val wgTunnelManager by lazy {
        val tunnelStateNotifier = TunnelStateNotifier()
        WgTunnelManager(BackendProvider.createGoBackend(context),
            WgTunnelImpl(ResourceTunnelNameSource(context.resources), tunnelStateNotifier), tunnelStateNotifier)
    }
    /**
     * LAN DNS monitoring over the shared ConnectivityManager. The WireGuard endpoint validators
     * and probe agents share it. The DNS+ packet engine builds a separate LanDnsServersMonitoring.
     */
    private val wgLanDns by lazy { LocalDnsLookupProviderFactory(LanDnsServersMonitoring(connectivityManager, LanDnsServersMonitoring.NetworkRequestProvider(), io), networkState, io) }
    private val wgEndpointValidatorFactory by lazy { EndpointValidatorFactory(wgLanDns) }
    private val wgProbeAgentFactory by lazy { NetworkConnectivityProbeAgentFactory(wgLanDns) }
    /**
     * Detectors run against the shared tunnel manager. wgTunnelController, the Access traffic
     * check and the connectivity status service all make detectors from this one factory.
     */
    private val wgTrafficDetectorFactory by lazy {
        WgTunnelTrafficDetectorFactory(wgTunnelManager, TunnelTrafficGeneratorFactory(), wgEndpointValidatorFactory, wgProbeAgentFactory)
    }
    /**
     * The local store migrates settings through VpnConfigMigrator. The remote repository fetches
     * from the connectivity service on apidRetrofit, using authRepository. The connectivity
     * checker's address, DNS and endpoint checks read this same repository.
     */
    private val wgConfigRepository by lazy {
        WgConfigRepository(WgConfigStore(base.preferencesStore, VpnConfigMigrator(base.preferencesStore, wgMdmSettings)),
            WgConfigRemoteRepository(base.userDataStorage(), ConnectivityApi.createService(apidRetrofit), VpnConfigMapper(buildConfigHelper), authRepository),
            wgMdmSettings, buildConfigHelper, io)
    }
    /**
     * Dead-gateway detection and bypass-mode detection each choose, by buildConfigHelper's SDK
     * level, between a CONNECTIVITY_ACTION broadcast receiver and callbacks on the shared
     * registrar. Both use the shared traffic detector factory. Bypass detection also takes the
     * captive-portal detector, the probe agents and TimeoutConfig's timeout.
     */
    private val wgTunnelController by lazy {
        WgTunnelController(io,
            DeadGatewayDetectorFactory(io,
                ReceiverSelection.selectReceiver({ ReceiverConnectivityMonitor(context, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)) }, { NetworkCallbackMonitor(callbacksRegistrar) }, buildConfigHelper),
                wgTrafficDetectorFactory),
            BypassModeDetectorFactory(io, captivePortalDetector,
                CallbackSelection.selectCallback({ BypassModeBroadcastListener(context, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)) },
                    { BypassModeNetworkCallbacks(callbacksRegistrar) }, buildConfigHelper),
                wgTrafficDetectorFactory, wgProbeAgentFactory, TimeoutConfig.getTimeoutMillis(), wgEndpointValidatorFactory),
            AppInstallReceiverController(context), wgTunnelManager, WireGuardConfigMapper(), wgPreferences,
            EventLogger(base.analyticsLogger), WgNotificationFactory(context.resources, notificationHelper, notificationChannelController),
            base.capabilitiesRepository())
    }

    /** The Access (WireGuard) VPN's controller, shared by its service capabilities controller and the main screen. */
    val wgVpnController by lazy {
        // Preconditions combine the shared authRepository with the VpnServiceController. The
        // unauthorized notifier builds its own notification factory, as evdeVelPresenter's does.
        WgVpnControllerImpl(wgConfigRepository, wgPreferences, wgTunnelController,
            VpnUnauthorizedNotifier(VpnNotificationFactory(notificationHelper, notificationChannelController, LaunchIntentFactory(context), InitIntentFactory(context)),
                localNotificationManager, base.analyticsLogger),
            WgVpnPreconditionsVerifier(authRepository, vpnServiceController))
    }

    /**
     * Each call makes one ReconfigurationJobScheduler. The controller and the receiver controller
     * built by the lambda both hold it, so the two schedule through the same instance.
     */
    private fun wgController(): WgLorrotroServiceCapabilitiesController {
        val reconfigurationJobScheduler = ReconfigurationJobScheduler(context, jobSchedulerHelper)
        return WgLorrotroServiceCapabilitiesController(
            wgVpnController,
            base.preferencesStore, reconfigurationJobScheduler,
            { WgBroadcastReceiverController(reconfigurationJobScheduler, broadcastReceiverRegistrationManager) },
            StatusPassAwaiter(), scAnalytics)
    }

    /** The DNS+ tunnel's state, shared by its controller and its VPN service. */
    private val evdeVelTunnel by lazy { VpnManager() }

    /** The DNS+ VPN's controller, shared by its service capabilities controller, the main screen, its notification's receiver and its reconfiguration job. */
    val evdeVelController by lazy {
        // Launches the DNS+ VPN service through EvdeVelVpnServiceLauncher and shares evdeVelTunnel
        // with the VPN presenter, the MDM DNS checker and the export.
        EvdeVelController(base.preferencesStore, base.capabilitiesRepository(), vpnServiceController,
            EvdeVelVpnServiceLauncher(context, EvdeVelVpnIntentFactory(context), base.analyticsLogger), evdeVelTunnel)
    }

    /**
     * The notification factory is built the same way as wgVpnController's. Its actions send
     * intents from EvdeVelControlIntentFactory.
     */
    val evdeVelNotifications by lazy {
        VpnNotificationProvider(VpnNotificationFactory(notificationHelper, notificationChannelController, LaunchIntentFactory(context), InitIntentFactory(context)),
            NotificationActionProvider(context.resources, EvdeVelControlIntentFactory(context), notificationHelper))
    }

    /** The DNS+ packet engine: one a process, so that whichever start of the VPN service stops it. */
    private val evdeVelPacketProcessor by lazy {
        // A Gson of its own that knows only the JwtToken adapter. JwtTokenHolder uses it with the
        // signed client to read tokens.
        val jwtGson = GsonBuilder().registerTypeAdapter(JwtToken::class.java, JwtToken.JwtTokenGsonAdapter()).create()
        // The DNS+ API client takes pinning, the auth interceptor, base's headers, its own BASIC
        // logging interceptor and a RetryInterceptor. The auth interceptor reads tokens from user
        // data storage and JwtTokenHolder, timed by true time.
        val client = HttpClientModule.createClient(CertificatePinner.DEFAULT,
            AuthInterceptor(base.userDataStorage(), base.trueTimeManager, JwtTokenHolder(base.signingClient(), base.endpointFormatter, jwtGson, base.userDataStorage())),
            base.headerInterceptor(), HttpClientModule.createLoggingInterceptor(HttpLoggingInterceptor.Level.BASIC), RetryInterceptor())
        // The service is made on its own Retrofit, built over this client and the shared Gson
        // factory.
        val evdeVelService = EvdeVelApiModule.createEvdeVelService(EvdeVelApiModule.createRetrofit(client, base.endpointFormatter, gsonConverterFactory))
        // Requests go through the DNS+ service, with failover state from BackoffDelay and an
        // activity timer. FailoverResolver gets a DnsResolverHolder over its own LAN DNS
        // monitoring. ApiHostFilter gets the apid endpoint through a Provider, so the URL is
        // formatted on demand.
        EvdeVelPacketProcessor(PacketIoFactory(),
            EvdeVelRequestResolver(RequestContextBuilder(base.userDataStorage(), NetworkTypeResolver(networkState)), evdeVelService,
                FailoverStateFactory.create(BackoffDelay()), ActivityTimer()),
            FailoverResolver(DnsResolverHolder(LanDnsServersMonitoring(connectivityManager, LanDnsServersMonitoring.NetworkRequestProvider(), io))),
            ApiHostFilter(base.endpointFormatter, MitmEndpointProvider { base.endpointFormatter.formatEndpoint("https://apid%s/") }), io, io)
    }

    /**
     * Reads the shared evdeVelTunnel, together with a new MdmSettingsRepository over base's
     * restrictions manager.
     */
    val mdmDnsOverrideChecker by lazy { MdmDnsOverrideChecker(MdmSettingsRepository(base.restrictionsManager()), evdeVelTunnel, buildConfigHelper) }

    /**
     * Builds a new presenter on each call, but the packet processor and the tunnel are lazy
     * singletons, so every start of the VPN service works on the same engine and tunnel state. io
     * is passed for both dispatchers.
     */
    fun evdeVelPresenter(view: EvdeVelVpnView): EvdeVelVpnPresenter = EvdeVelVpnPresenterImpl(view,
        TunnelRequirementsVerifier(base.userDataStorage(), base.capabilitiesRepository()),
        VpnInterfaceFactory(buildConfigHelper, MdmSettingsRepository(base.restrictionsManager()), base.capabilitiesRepository()), evdeVelTunnel,
        VpnUnauthorizedNotifier(VpnNotificationFactory(notificationHelper, notificationChannelController, LaunchIntentFactory(context), InitIntentFactory(context)),
            localNotificationManager, base.analyticsLogger),
        evdeVelPacketProcessor, io, io)

    /**
     * Each call makes one EvdeVelJobScheduler. The controller and the MDM config receiver factory
     * share it. The network change listener lambda ties the shared network type monitor to
     * evdeVelController.
     */
    private fun salVpnController(): SalVpnLorrotroServiceCapabilitiesController {
        val evdeVelJobScheduler = EvdeVelJobScheduler(context, jobSchedulerHelper)
        return SalVpnLorrotroServiceCapabilitiesController(evdeVelController, base.preferencesStore, vpnServiceController, evdeVelJobScheduler,
            { EvdeVelNetworkChangeListener(networkTypeMonitor, evdeVelController) },
            { EvdeVelMdmConfigReceiverRegistrar(app.pelneria.EvdeVelJobReceiverFactory(evdeVelJobScheduler), broadcastReceiverRegistrationManager) },
            StatusPassAwaiter())
    }

    /** The firewall's manager, Knox's or the generic one, which the proxy controller drives and the debug screen reads. */
    val firewallManager by lazy {
        // Both managers are passed as lambdas. The Knox lambda builds a firewall holder over the
        // enterprise device manager, plus one KnoxPermissionChecker. The rules controller,
        // FirewallManager and the rules manager all share that checker.
        FirewallProvider.createManager({
            val enterpriseDeviceManager = device.admin.KnoxManagerModule.KnoxManagerProvider.getEnterpriseDeviceManager(context)
            val holder = FirewallHolder(FirewallProvider.createFirewall(enterpriseDeviceManager), enterpriseDeviceManager)
            val permissions = KnoxPermissionChecker(context)
            FirewallRulesController(apidRetrofit.create(FirewallRulesApi::class.java), holder,
                FirewallManager(DevicePolicyHelper(context.getSystemService(DevicePolicyManager::class.java), context.packageManager), holder,
                    FirewallRuleDiffer(), permissions),
                firewall.FirewallRulesManagerProvider.provideFirewallManager(holder, permissions), NetworkTypeResolver(networkState),
                firewall.FirewallRulesCacheProvider.provideRulesCache(base.preferencesStore), permissions)
        }, { UnsupportedFirewall() })
    }

    /**
     * The Provider builds a new GenericAndroidProxyManager on every get.
     */
    private fun proxyController(): ProxyLorrotroServiceCapabilitiesController {
        val proxyManager = Provider<service.state.ServiceState> { GenericAndroidProxyManager() }
        // The validator takes one manager from the Provider here. The controller and the network
        // change listener hold the Provider and get their own managers when they call it.
        val validator = ProxyConfigurationValidator(base.deviceInfo(), proxyManager.get(), Stopwatch())
        // The firewall manager is the shared lazy one, so the proxy controller, PolicyUpdater and
        // the debug screen work on the same instance. The proxy's encrypted preferences are
        // created here with io.
        return ProxyLorrotroServiceCapabilitiesController(proxyManager,
            SylaTraFactory(networkState, statuscheck.StatusChecker(base.signingClient(), base.endpointFormatter), ApiErrorHandler(base.gson)),
            firewallManager, FirewallJobScheduler(context, jobSchedulerHelper), BeaconUpdateScheduler(context, jobSchedulerHelper, base.analyticsLogger),
            { ProxyNetworkChangeListener(proxyManager, firewallManager, networkTypeMonitor, validator) },
            { ProxyChangeRegistrar(ProxyReceiverFactory(), broadcastReceiverRegistrationManager) },
            validator, scAnalytics, proxy.EncryptedPreferencesModule.createEncryptedPreferences(base.encryptedPreferencesProvider, io), io)
    }

    /**
     * Building this calls each controller function once, in argument order: default, auth, DCM,
     * OMD, then WireGuard, DNS+ and proxy inside LorrotroServiceCapabilitiesController, then MITM.
     * The first reader pays for all of them, and every later reader gets the same instance.
     * Readers include init, the capabilities workers and the deactivator.
     */
    val activationService: ActivationService by lazy {
        ServiceCapabilitiesControllerImpl(
            defaultController(),
            AuthServiceCapabilitiesController(authRepository),
            dcmController(),
            omdController(),
            LorrotroServiceCapabilitiesController(wgController(), salVpnController(), proxyController()),
            MitmServiceCapabilitiesController(mitmRepository, mitmNetworkChangeListener, scAnalytics, io),
            base.userPropertiesController(), base.analyticsLogger, Stopwatch(), base.capabilitiesRepository())
    }

    /** Builds the app's workers, which take their collaborators in their constructors. */
    val workerFactory = object : WorkerFactory() {
        // WorkManager calls this for each worker it runs. A WorkTimer and the two notification
        // factories are built on every call. capabilitiesHelper, a local lazy, is built only when
        // one of the two service capabilities branches reads it.
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
            val workTimer = app.platform.WorkTimer(WorkAnalytics(base.analyticsLogger))
            // Joins activationService and preconditionsResolver with an action notification
            // sender. Reading it from a worker branch forces activationService if it has not been
            // built yet.
            val capabilitiesHelper by lazy {
                    service.capabilities.work.ServiceCapabilitiesWorkerHelper(
                        com.galnovel.lanroro.configuration.BackgroundServiceCapabilitiesReconfiguration(base.capabilitiesRepository(), activationService,
                            notifications.dispatch.ActionNotificationSender(localNotificationManager, notificationHelper, notificationChannelController,
                                InitIntentFactory(context), LaunchIntentFactory(context)),
                            base.analyticsLogger, preconditionsResolver, base.trueTimeManager),
                        statusUpdateJobScheduler)
            }
            val inventoryNotificationFactory = inventory.InventoryNotificationFactory(context.resources, notificationHelper, notificationChannelController)
            val fetchNotificationFactory = notifications.dispatch.FetchNotificationFactory(notificationHelper, context.resources, notificationChannelController)
            // Matches the fully qualified class name that WorkManager stored for the work. For any
            // other name this returns null, and WorkManager then falls back to its default
            // factory, which creates the worker by reflection.
            return when (workerClassName) {
                // The periodic and immediate capabilities workers get the same helper and fetch
                // notification factory built for this call.
                com.galnovel.lanroro.work.PeriodicServiceCapabilitiesWorker::class.java.name -> com.galnovel.lanroro.work.PeriodicServiceCapabilitiesWorker(
                    appContext, workerParameters, workTimer, capabilitiesHelper, fetchNotificationFactory)
                com.galnovel.lanroro.work.ImmediateServiceCapabilitiesWorker::class.java.name -> com.galnovel.lanroro.work.ImmediateServiceCapabilitiesWorker(
                    appContext, workerParameters, workTimer, capabilitiesHelper, fetchNotificationFactory)
                // Shares the OMD repository, scheduling manager and update tracker with the rest
                // of the component, so a download updates the record that the status update and
                // debug screen read.
                com.galnovel.secure.omd.work.OmdDownloadWorker::class.java.name -> com.galnovel.secure.omd.work.OmdDownloadWorker(
                    appContext, workerParameters, workTimer, omdAppsRepository, omdSchedulingManager, omdDbUpdateTracker)
                // The import worker takes only the timer and the shared OMD repository.
                com.galnovel.secure.omd.work.OmdImportWorker::class.java.name -> com.galnovel.secure.omd.work.OmdImportWorker(
                    appContext, workerParameters, workTimer, omdAppsRepository)
                // The collection helper gets new application and package info helpers, an
                // EncryptedTimestampStore over the preferences store, and a reporter. It writes
                // through the shared telnoVioRepository.
                com.galnovel.secure.telnovio.work.inventory.TelnoVioCollectionWorker::class.java.name ->
                    com.galnovel.secure.telnovio.work.inventory.TelnoVioCollectionWorker(appContext, workerParameters, workTimer,
                        com.galnovel.secure.telnovio.work.inventory.TelnoVioCollectionWorkerHelper(appevents.ApplicationFactory(context), telnoVioRepository,
                            packageinfo.PackageInfoRetriever(context.packageManager, app.backoff2.Backoff(), buildConfigHelper),
                            app.truetime.EncryptedTimestampStore(base.preferencesStore), app.inventory4.TelnoVioReporter(base.analyticsLogger, Stopwatch())),
                        telnoVioScheduler, inventoryNotificationFactory)
                // The event helper records into the same BraroRia and telnoVio repositories and
                // checks installs through an OfflineMalwareDetectionHelper over the shared
                // omdDetector.
                com.galnovel.secure.telnovio.work.AppInstallationEventWorker::class.java.name ->
                    com.galnovel.secure.telnovio.work.AppInstallationEventWorker(appContext, workerParameters, workTimer, appInstallationScheduler,
                        com.galnovel.secure.telnovio.work.AppInstallationEventWorkerHelper(appevents.ApplicationFactory(context), appevents.EventFactory(),
                            braroRiaRepository, telnoVioRepository, appevents.OfflineMalwareDetectionHelper(omdDetector), base.analyticsLogger),
                        inventoryNotificationFactory)
                // The reporting helper sends through reportGenerator, the shared status update
                // reporter, and is also handed omdDetector.
                com.galnovel.secure.telnovio.work.inventory.TelnoVioReportingWorker::class.java.name ->
                    com.galnovel.secure.telnovio.work.inventory.TelnoVioReportingWorker(appContext, workerParameters, workTimer, io,
                        com.galnovel.secure.telnovio.work.inventory.TelnoVioReportingHelper(telnoVioRepository, reportGenerator,
                            application.ApplicationMapper(), app.inventory4.TelnoVioReporter(base.analyticsLogger, Stopwatch()), omdDetector),
                        inventoryNotificationFactory)
                // Reads the shared BraroRia repository and sends through the same reportGenerator
                // as the inventory reporting worker.
                com.galnovel.secure.telnovio.work.AppInstallationEventReportingWorker::class.java.name ->
                    com.galnovel.secure.telnovio.work.AppInstallationEventReportingWorker(appContext, workerParameters, workTimer, io,
                        telnovio.work.AppInstallationEventReportingHelper(braroRiaRepository,
                            mapping.ApplicationMapper(mapping.FeaturesMapper(), mapping.EventMapper()), reportGenerator, base.analyticsLogger))
                // The badge workers use the same badgeController, badgeRepository and
                // badgeUserRepository singletons as the badge screen.
                com.galnovel.badge.work.BadgeCredentialsRefreshWorker::class.java.name ->
                    com.galnovel.badge.work.BadgeCredentialsRefreshWorker(appContext, workerParameters, workTimer, io, badgeController)
                com.galnovel.badge.work.BadgeCredentialsReportWorker::class.java.name ->
                    com.galnovel.badge.work.BadgeCredentialsReportWorker(appContext, workerParameters, workTimer, io, badgeRepository, badgeUserRepository)
                // Runs the shared deactivationHelper, and through it the lazy deactivator and
                // activationService.
                com.galnovel.enrollment.deactivation.work.DeactivationWorker::class.java.name ->
                    com.galnovel.enrollment.deactivation.work.DeactivationWorker(appContext, workerParameters, workTimer, deactivationHelper)
                else -> null
            }
        }
    }

    /** The status updates' own preferences: the last update's stats and the failures since. */
    private val statusPreferences by lazy { StatusModule.provideEncryptedPreferences(base.encryptedPreferencesProvider, io) }
    /**
     * Both repositories share statusPreferences. The deactivator flushes the same preferences
     * through PreferencesFlusher.
     */
    private val statusUpdateInfoRepository by lazy { StatusUpdateInfoRepository(statusPreferences) }
    private val statusUpdateFailureRepository by lazy { StatusUpdateFailureRepository(statusPreferences) }

    /** The partial status updates: the app inventory and the app install events, each sent on its own. */
    private val reportGenerator by lazy {
        // Updates go to the StatusService on apidRetrofit. The factory fills in app, platform and
        // history info, and the history reads the same failure and info repositories that the
        // reporter updates. The reporter also gets a DeactivationScheduler on the shared
        // WorkScheduler.
        app.selvimex.StatusUpdateReporterImpl(apidRetrofit.create(app.network9.StatusService::class.java),
            app.selvimex.StatusUpdateFactory(base.appInfoProvider, app.lorrira.PlatformInfoProvider(device.DeviceInfo()),
                app.lorrira.StatusUpdateInfoProvider(base.trueTimeManager, app.lorrira.HistoryProvider(statusUpdateFailureRepository, statusUpdateInfoRepository))),
            analytics2.SelviMexReporter(base.analyticsLogger, Stopwatch()), statusUpdateFailureRepository, statusUpdateInfoRepository,
            ErrorMessageFormatter(ApiErrorHandler(base.gson)), DeactivationScheduler(workScheduler, base.trueTimeManager),
            app.inventory.mapping.InventoryMapper(app.inventory.mapping.TelnoVioMapper(), app.inventory.mapping.BraroRiaMapper()))
    }

    /** The push token's store and the handler of the pushes that show a notification. */
    val pushManager by lazy {
        // Both notifiers share this one launch navigation adapter.
        val launchNavigation = LaunchActivityNavigationAdapter(LaunchIntentFactory(context))
        // SIM removal notices open through the secure notification detail factory. Other displayed
        // pushes open through the app notification detail factory.
        val threatDetail = com.galnovel.secure.notifications.presentation.detail.SecureNotificationDetailIntentFactory(context)
        // Holds FcmHelper on io with the preferences and user data storage. The status update
        // collector and the push handler share this one PushManager.
        PushManager(FcmHelper(io), base.preferencesStore, base.userDataStorage(),
            SimRemovedNotifier(notificationHelper, notificationChannelController, threatDetail, localNotificationManager, launchNavigation),
            NotificationDisplayer(notificationHelper, localNotificationManager, notificationChannelController,
                com.galnovel.appnotifications.presentation.detail.NotificationDetailIntentFactory(context), launchNavigation))
    }

    /** The status update of the device: collected from each part of the device and the app, sent, then the policies fetched. */
    fun statusUpdatePresenter(view: StatusUpdateView): StatusUpdatePresenter {
        // Read once per presenter. The Providers below query it for current capabilities each time
        // they are asked.
        val capabilities = base.capabilitiesRepository()
        val usageCollector = Provider<app.lanroro.api.ServiceCapabilityController> {
            // Each get asks UsageCollectorModule to choose between the historical collector and a
            // new no-op tracker for the current capabilities. The reporter and SimRemovedUpdater
            // hold this Provider.
            UsageCollectorModule.provideDataUsageCollector(capabilities, { historicalDataUsageCollector }, { NoOpUsageTracker() })
        }
        // The data usage collector reports usage where the capabilities support it, as ConnectivityModule decides.
        val dataUsageReporter = Provider<CapabilityProvider> {
            // Evaluated on every get. If dataManagement is enabled at that moment, the shared
            // historical collector is returned; otherwise a new NullDataSource. So a status update
            // follows capability changes without rebuilding the presenter.
            if (capabilities.getCapabilities().dataManagement.isEnabled) historicalDataUsageCollector else NullDataSource()
        }
        val devicePolicyManager = context.getSystemService(DevicePolicyManager::class.java)
        // Reads the same failure and info repositories that the reporter writes, and gets the
        // status update scheduler.
        val statusStats = StatusStatsObjectCreator(base.trueTimeManager, statusUpdateFailureRepository, statusUpdateInfoRepository, statusUpdateJobScheduler)
        // The SELinux detector reads the kernel's enforce file through a lambda, so the reader is
        // opened only when the detector invokes it. It also gets a ProcessBuilder and IO.
        val deviceInfo = DeviceInfoCollector(RootDetector(RootBeer(context)), IpAddressProvider(), simRemovedInfoManager, base.deviceInfo(),
            DeviceSecurityChecker(context.getSystemService(KeyguardManager::class.java), EncryptionStatusProvider(devicePolicyManager), context),
            context.packageManager, DeviceInfoMapper(), device.DeviceInfo(), PowerStateInfoProvider(context),
            SELinuxDetectorImpl(io, ProcessBuilder(), { File("/sys/fs/selinux/enforce").bufferedReader() }, base.deviceInfo()))
        // Decided once per presenter. Where DeviceChecks reports Knox support, the real provider
        // over the license manager and device admin is used; elsewhere, the null provider.
        val knoxStatus = if (DeviceChecks.isKnoxSupported()) DefaultKnoxStatusProvider(KnoxPermissionChecker(context), base.knoxLicenseManager(),
            base.deviceAdminController()) else NullKnoxStatusProvider()
        // The base status combines the MITM report store, network state, subscriber info, app
        // info, stats, device info, tethering state, OMD info, network status, Knox status, usage
        // and time zone.
        val baseCreator = StatusUpdateBaseCreator(mitmReportStore, networkState,
            SubscriberInfoProvider({ GenericAndroidProxyManager() }, context.getSystemService(TelephonyManager::class.java), IpAddressProvider()),
            base.appInfoProvider, statusStats, deviceInfo, tetheringState, OmdInfoCollector(capabilities, omdDbUpdateTracker),
            NetworkStatusProvider(networkState, NetworkInterfaceProvider(connectivityManager, NetworkCapabilitiesProvider(connectivityManager))),
            knoxStatus, UsageObjectCreator(dataUsageReporter, usage.mapping.UsageRecordMapper(), UsageRecordIndexer(usage.mapping.UsageRecordMapper())),
            TimezoneLocator(AutoTimeZoneProvider(context, capabilities)))
        // The extended status adds Wi-Fi, interfaces, battery, location, proxy, standby bucket,
        // notification permissions and the public IP from the shared ipService.
        val extendedStatus = ExtendedStatusObjectCreator(base.deviceInfo(), WifiInfoProvider(context.getSystemService(WifiManager::class.java)),
            NetworkInterfaceProvider(connectivityManager, NetworkCapabilitiesProvider(connectivityManager)),
            power.BatteryManager(context.getSystemService(android.os.BatteryManager::class.java)), DeviceLocationServices(context),
            { GenericAndroidProxyManager() }, AppStandbyBucketReader(context.getSystemService(UsageStatsManager::class.java)),
            NotificationPermissions(context, notificationManager, buildConfigHelper), base.trueTimeManager, ipService)
        // The push manager goes into the collector. The firewall source is chosen between Knox and
        // a null source, both passed as lambdas.
        val collector = StatusUpdateCollector(Stopwatch(), pushManager, TelephonyCountrySource(context.getSystemService(TelephonyManager::class.java)),
            FirewallSourceFactory.selectSource(
                { KnoxFirewallSource(device.admin.KnoxManagerModule.KnoxManagerProvider.getEnterpriseDeviceManager(context), KnoxPermissionChecker(context)) },
                { NullFirewallSource() }),
            base.analyticsLogger, extendedStatus, baseCreator)
        // The relay service comes from apidRetrofit. The MITM report store goes to both the base
        // creator and this reporter.
        val reporter = StatusUpdateReporter(apidRetrofit.create(DeviceRelayService::class.java), usageCollector,
            SimRemovedUpdater(simRemovedInfoManager, usageCollector, tetheringState, roamingCountryStore, telephonyInfo, usage.mapping.UsageRecordMapper()),
            base.analyticsLogger, NoLocationReporter(capabilities, telephonyInfo, networkState, base.analyticsLogger, AirplaneModeChecker(context)),
            statusUpdateFailureRepository, statusUpdateInfoRepository, mitmReportStore, io, ErrorMessageFormatter(ApiErrorHandler(base.gson)))
        // PolicyUpdater works on the same firewall manager, tethering policy and MITM repository
        // instances that the controllers hold. The presenter gets its own DeactivationScheduler.
        return StatusUpdatePresenterImpl(view, StatusUpdateJobParamsFactory(),
            StatusUpdateManager(collector, reporter, PolicyUpdater(capabilities, firewallManager, tetheringPolicy, mitmRepository)),
            DeactivationScheduler(workScheduler, base.trueTimeManager))
    }

    /** The app notifications that the backend sent the device, as its notification screens show them. */
    private val notificationActionsExecutor by lazy { NotificationActionsExecutor(notificationRepository, base.trueTimeManager) }
    /** The employee badge: its state, its client of the HID service and its controller, one each for the process. */
    private val badgeStateHolder by lazy { r7.InternalStateHolder(context.getSharedPreferences("badge", Context.MODE_PRIVATE)) }
    /**
     * Made from apidRetrofit. The controller's BadgeSwcController and the report worker share it.
     */
    private val badgeRepository by lazy { repository.BadgeRepository(apidRetrofit.create(com.galnovel.badge.data.api.BadgeApi::class.java)) }
    /**
     * The controller and the control view model share this one FSM event provider.
     */
    private val badgeEvents by lazy { com.galnovel.badge.manager.FsmEventProvider() }
    private val badgeUserRepository by lazy {
        // The analysis service comes from its own signed Retrofit with the shared Gson factory.
        // The view model and the report worker share this repository.
        user.UserRepository(user.UserSource(di.analysis.AnalysisProvider.provideAnalysis(base.signingClient(), base.endpointFormatter, gsonConverterFactory)))
    }
    /**
     * badgeStateHolder keeps its state in a private SharedPreferences file of its own, apart from
     * base.preferencesStore. The controller's scope uses a SupervisorJob on IO, so one failed
     * child coroutine does not cancel the others. As a lazy singleton, the scope lasts as long as
     * the component.
     */
    val badgeController by lazy {
        controller.BadgeController(r7.BadgeSwcController(context, badgeRepository, WorkManager.getInstance(context)), badgeStateHolder, badgeEvents,
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + io))
    }

    /**
     * Each call builds a new view model, refresh scheduler and UI state provider. The badge
     * controller, state holder, user repository and events are the reused singletons.
     */
    fun badgeControlViewModel() = com.galnovel.badge.presentation.control.BadgeControlViewModel(analytics.BadgeAnalyticsLogger(base.analyticsLogger),
        badgeController, scheduler.BadgeCredentialsRefreshScheduler(WorkManager.getInstance(context)),
        uistate.BadgeScreenUiStateProvider(context, badgeStateHolder,
            com.galnovel.badge.receiver.BroadcastReceiverRegistrationManager(registrar.BroadcastReceiverRegistrar(context))),
        badgeUserRepository, debug.DebugCapabilities(context), badgeEvents)

    /**
     * notificationActionsExecutor reads notificationRepository, which is declared later; lazy
     * makes that order work. Both notification view models share the one executor.
     */
    fun notificationTimelineViewModel() = NotificationTimelineViewModel(NotificationTimelineMapper(), notificationActionsExecutor,
        ElapsedTimeTracker(), NotificationAnalyticsLogger(base.analyticsLogger), base.trueTimeManager, TaskProgressTracker())
    /**
     * Builds its own error message provider and progress tracker; the executor is the shared one.
     */
    fun notificationDetailViewModel() = NotificationDetailViewModel(notificationActionsExecutor, NotificationAnalyticsLogger(base.analyticsLogger),
        app.errors2.ErrorMessageProvider(context.resources, ApiErrorHandler(base.gson)), TaskProgressTracker())

    /** The threats found on the device, as the backend's secure timeline lists them, with their remediation. */
    private val secureNotificationRepository by lazy {
        // Fetches from the SecureNotificationService on apidRetrofit, using LocaleProvider's
        // locale. The timeline and detail view models share it.
        SecureNotificationRepository(apidRetrofit.create(SecureNotificationService::class.java), LocaleProvider(), SecureNotificationMapper(), io)
    }
    /**
     * Each call builds a new resolver over the package manager, device security checks and device
     * policy helper.
     */
    private fun remediationResolver() = RemediationResolver(context.packageManager,
        DeviceSecurityChecker(context.getSystemService(KeyguardManager::class.java), EncryptionStatusProvider(context.getSystemService(DevicePolicyManager::class.java)), context),
        DevicePolicyHelper(context.getSystemService(DevicePolicyManager::class.java), context.packageManager))
    /**
     * The timeline parser gets its own resolver from remediationResolver().
     */
    fun secureNotificationTimelineViewModel() = SecureNotificationTimelineViewModel(secureNotificationRepository, SecureNotificationAnalytics(base.analyticsLogger),
        SecureNotificationTimelineParser(base.trueTimeManager, remediationResolver()), ElapsedTimeTracker(), TaskProgressTracker(),
        app.errors2.ErrorMessageProvider(context.resources, ApiErrorHandler(base.gson)))
    /**
     * Calls remediationResolver() twice, so the mapper and the view model each get a separate
     * resolver.
     */
    fun secureNotificationDetailViewModel() = SecureNotificationDetailViewModel(secureNotificationRepository,
        SecureNotificationDetailMapper(remediationResolver()), SecureNotificationAnalytics(base.analyticsLogger),
        app.errors2.ErrorMessageProvider(context.resources, ApiErrorHandler(base.gson)), TaskProgressTracker(), remediationResolver())

    /** The push messages' handler: a request for action runs its commands, any other push shows its notification. */
    val pushMessageHandler: PushCallback by lazy {
        // The handler gets the push manager, a parser over base.gson, and schedulers built here
        // over the shared JobScheduler helper. Its settings listener launches refreshConfig on a
        // new IO scope and returns at once, without waiting for the refresh.
        PushMessageHandlerFactory.createFcmPushHandler(PushParser(base.gson), pushManager, statusUpdateJobScheduler,
            BeaconUpdateScheduler(context, jobSchedulerHelper, base.analyticsLogger), FirewallJobScheduler(context, jobSchedulerHelper),
            ApJobScheduler(context, jobSchedulerHelper),
            // The VPN settings' fetch: Access's tunnel fetches its settings again and takes them.
            VpnSettingsListener { CoroutineScope(io).launch { wgVpnController.refreshConfig() } })
    }

    /** The app notifications received from the backend, kept in the device's database. */
    private val notificationRepository by lazy {
        // The repository and its updater share one DAO and one DbNotificationMapper, so fetched
        // and read notifications go through the same tables and mapping.
        val notificationDao = DatabaseModule.provideDao(DatabaseModule.provideDatabase(context))
        val notificationMapper = DbNotificationMapper(base.gson)
        NotificationRepository(notificationDao, NotificationUpdater(notificationDao, apidRetrofit.create(NotificationService::class.java),
            ApiNotificationMapper(), notificationMapper, base.trueTimeManager, LocaleProvider()),
            notificationMapper, base.encryptedPreferences(), base.trueTimeManager, io)
    }

    /** Deactivation: the activation's controllers are cleared, then each of the device's components. */
    val deactivator: RemoteFetcher by lazy {
        // DefaultDeactivator runs on Dispatchers.Default. Among what it is handed are the
        // FcmHelper, device admin, job helper, restrictions, user properties, preferences, the
        // status preferences' flusher and failures, and the notification repository.
        // DeactivatorImpl pairs it with the shared activationService.
        DeactivatorImpl(DefaultDeactivator(localNotificationManager, base.userDataStorage(), base.capabilitiesRepository(), FcmHelper(io),
            base.deviceAdminController(), jobSchedulerHelper, base.analyticsLogger, base.restrictionsManager(), base.userPropertiesController(),
            base.preferencesStore, PreferencesFlusher(statusPreferences), statusUpdateFailureRepository,
            notificationRepository, Dispatchers.Default),
            activationService, base.analyticsLogger)
    }

    val deactivationHelper by lazy {
        // DeactivationWorker uses this. It takes the app launch tracker, DeauthIntentFactory and
        // the deactivator, plus a notifier that opens through the launch navigation adapter.
        DeactivationHelper(context, base.appLaunchTracker, DeauthIntentFactory(context), deactivator,
            DeactivationNotifier(notificationHelper, localNotificationManager, notificationChannelController,
                LaunchActivityNavigationAdapter(LaunchIntentFactory(context))))
    }

    val preconditionsResolver by lazy {
        // Five gates: device admin, VPN consent, authentication, notification permission and
        // device restrictions. The capabilities workers and the init view model share this one
        // resolver.
        ServiceCapabilitiesPreconditionsResolverImpl(DeviceAdminGate(base.deviceAdminController()), VpnConsentVerifier(context),
            AuthenticationVerifier(authRepository), PermissionGate(NotificationPermissions(context, notificationManager, buildConfigHelper)),
            DeviceRestrictionChecker(PowerStateInfoProvider(context), base.deviceAdminController()))
    }

    /**
     * Uses Dispatchers.Default instead of io. Its analytics, chat bubbles and content each read
     * base's capabilities repository.
     */
    fun vpnPrimingViewModel() = com.galnovel.onboarding.vpn.presentation.VpnPrimingViewModel(vpnServiceController, Dispatchers.Default,
        vpn.priming.PrimingAnalytics(base.analyticsLogger, base.capabilitiesRepository()),
        vpn.priming.ChatBubbleProvider(context, base.capabilitiesRepository()), Stopwatch(),
        vpn.priming.PrimingContentProvider(context, base.capabilitiesRepository()))

    /**
     * let makes one NotificationPrimingStore that the view model and its permission checker share.
     */
    fun notificationsPrimingViewModel() = NotificationPrimingStore(base.preferencesStore).let { store ->
        com.galnovel.onboarding.notifications.presentation.NotificationsPrimingViewModel(priming.PrimingAnalytics(base.analyticsLogger), store,
            priming.PrimingPermissionChecker(NotificationPermissions(context, notificationManager, buildConfigHelper), store))
    }

    /**
     * A new prompt repository over base.preferencesStore each call, read by the view model
     * together with a new PowerStateInfoProvider.
     */
    fun batteryPrimingViewModel() = com.galnovel.onboarding.battery.presentation.BatteryOptimizationPrimingViewModel(
        BatteryOptimizationPromptRepository(base.preferencesStore), PowerStateInfoProvider(context), base.analyticsLogger)

    /**
     * Error text comes from app.messages.ErrorMessageProvider, not the errors2 provider the other
     * screens use.
     */
    fun deviceAdminViewModel() = com.galnovel.onboarding.admin.presentation.DeviceAdminViewModel(base.deviceAdminController(),
        PowerStateInfoProvider(context), app.messages.ErrorMessageProvider(context.resources), base.knoxLicenseManager())

    /** The main screen's presenter: its status cards, summary and the services' controls. */
    fun mainPresenter(activity: MainActivity): MainPresenter {
        val capabilities = base.capabilitiesRepository()
        // Card factories are lambdas, so a card is created only when the manager asks for it. The
        // DNS+ and Access cards take the shared controllers. The scan card uses the main
        // dispatcher and the last scan time from an EncryptedTimestampStore.
        val cards = StatusCardManager(
            { ThreatRemediableCard() }, { ConfigurationMissingStatusCard() }, { BatteryOptimizationStatusCard() }, { ThreatNewStatusCard() },
            { CapReachedStatusCard() }, { AllowanceReachedStatusCard() }, { PushNotificationsDisabledCard() }, { BackgroundFetchDisabledStatusCard() },
            { AuthenticationStatusCard() }, { EvdeVelStatusCard(evdeVelController) }, { AccessStatusCard(wgVpnController) },
            { ScanDeviceStatusCard(dalravanManager, picassoLoader, DateFormatter(context.resources, Locale.getDefault()),
                LastScanTimeSource(EncryptedTimestampStore(base.preferencesStore)), Dispatchers.Main) },
            { AllGoodStatusCard() }, { EmptyStatusCard() })
        // Each card controller reads capabilities or one shared dependency. The card manager is
        // passed last.
        val statusCardController = StatusCardController(
            ConfigurationMissingStatusCardController(capabilities, { GenericAndroidProxyManager() }, vpnServiceController, io),
            BatteryOptimizationStatusCardController(PowerStateInfoProvider(context)), AllowanceCapStatusCardController(capabilities),
            SecurityStatusCardController(capabilities), AuthenticationStatusCardController(authRepository),
            AccessStatusCardController(capabilities, authRepository),
            NotificationPermissionStatusCardController(NotificationPermissions(context, notificationManager, buildConfigHelper)),
            BackgroundFetchStatusCardController(connectivityManager), EvdeVelStatusCardController(capabilities),
            EmptyStatusCardController(capabilities), cards)
        // The summary combines billing-period usage from DataManagementManager with the risk
        // report on apidRetrofit. App launch timestamps get their own encrypted preferences.
        // Coroutines launched in the activity's lifecycleScope are cancelled when the activity is
        // destroyed.
        return MainPresenterImpl(activity, SummaryManager(BillingPeriodDataProvider(dataManagementManager, TodayUsageInfoFactory.create(context.resources, networkState)),
            apidRetrofit.create(RiskReportApi::class.java)), SecureDataHelper(capabilities),
            SnackbarErrorManager(base.deviceAdminController(), capabilities), VpnEventLogger(base.analyticsLogger), ApiErrorHandler(base.gson),
            notificationRepository, dataPolicyFilter, usageFilter,
            evdeVelController, mitmReportStore, mitmNotificationController, capabilities, wgVpnController,
            AppLaunchTimestampRepository(MainDataModule.provideEncryptedPreferences(base.encryptedPreferencesProvider, io), io, base.trueTimeManager),
            omdDetector, vpnServiceController, telnoVioScheduler, activity.lifecycleScope, statusCardController,
            permanentServiceStartPolicy,
            statusUpdateJobScheduler, ElapsedTimeTracker(), backgroundReachabilityManager, io)
    }

    /** The debug screen's presenter: the device's state from each part of the app. */
    fun debugPresenter(activity: DebugActivity): DebugPresenter {
        // Here, unlike statusUpdatePresenter's Provider, the data usage reporter is chosen once,
        // when the presenter is built. If dataManagement is off at that moment, this debug screen
        // keeps a NullDataSource until it is recreated.
        val capabilities = base.capabilitiesRepository()
        // The data usage collector reports usage where data management is on, as ConnectivityModule decides.
        val dataUsageReporter = if (capabilities.getCapabilities().dataManagement.isEnabled) historicalDataUsageCollector else NullDataSource()
        // The lifecycle scope comes from DebugActivityHolder. The firewall manager, WireGuard
        // controller, OMD tracker, location updates, roaming store and location scheduler are the
        // component's shared instances.
        return DebugPresenterImpl(activity, base.appInfoProvider, DeviceLocationServices(context), base.deviceAdminController(),
            { GenericAndroidProxyManager() }, firewallManager, base.restrictionsManager(), capabilities, statusUpdateJobScheduler,
            dataUsageReporter, wgVpnController, wgVpnController, base.trueTimeManager, LastScanTimeSource(EncryptedTimestampStore(base.preferencesStore)),
            omdDbUpdateTracker, locationUpdates, roamingCountryStore, locationStatusScheduler, ProxyProfileProvider(base.preferencesStore),
            DebugActivityHolder.getLifecycleScope(activity))
    }

    /** The side menu's presenter, under the main screen. */
    /** The Access tunnel's connectivity status service: the tunnel's traffic check, run as its Access check runs it. */
    fun inject(service: WgConnectivityStatusService) {
        // runBlocking blocks the calling thread until detection ends. With no tunnel config, let
        // yields null, and null == SUCCESS is false. With a config, the result is true only when a
        // new detector reports SUCCESS.
        service.wgVpnController = WireguardVpnController {
            runBlocking { wgTunnelController.config?.let { wgTrafficDetectorFactory.createDetector(it).detectNetworkTrafficActivity() } == TrafficActivityResult.SUCCESS }
        }
        // DefaultSchedulerProvider supplies the RxJava 3 transformers that the service uses.
        service.rx3TransformersHelper = DefaultSchedulerProvider()
        // The service logs to base's analytics logger.
        service.analyticsManager = base.analyticsLogger
    }

    /** The data usage job's presenter, which hands the time trigger to the data usage collector, and its dispatcher. */
    fun inject(service: com.galnovel.dcm.service.usage.DataUsageService) {
        // The presenter gets the collector through a lambda, so historicalDataUsageCollector is
        // built on the service's first run, not at injection.
        com.galnovel.dcm.service.usage.DataUsageServiceBinder.setUsageRunner(service,
            com.galnovel.dcm.service.usage.DataUsagePresenter { historicalDataUsageCollector })
        // The data usage store slot is given io.
        com.galnovel.dcm.service.usage.DataUsageServiceBinder.setDataUsageStore(service, io)
    }

    /** The network diagnostics report: the app's own info, the public IP service, the device's interfaces and proxies. */
    fun statusReportLoader(): StatusReportLoader = StatusReportLoaderFactory.newInstance(context,
        AppInfoSource { Single.fromCallable { AppInfoResult(base.appInfoProvider.getPackageName(), base.appInfoProvider.getAppVersion(), false) } },
        ipService, networkState,
        ProxySettingsSource.selectProxySettings({ KnoxProxySettings(device.admin.KnoxManagerModule.KnoxManagerProvider.getEnterpriseDeviceManager(context)) },
            { FallbackProxySettings() }),
        { GenericAndroidProxyManager() }, IpAddressProvider(), WifiInfoProvider(context.getSystemService(WifiManager::class.java)))

    /** The IPD beacon's sender: the device's network snapshot posted to the host and path that the beacon names. */
    fun pelraDorSender() = PelraDorSender(Retrofit.Builder().client(OkHttpClient.Builder().addInterceptor(loggingInterceptor).build())
        .addConverterFactory(gsonConverterFactory).addCallAdapterFactory(RxJava3CallAdapterFactory.create()),
        IpdRequestBuilder(base.userDataStorage(), networkState, base.trueTimeManager, WifiInfoProvider(context.getSystemService(WifiManager::class.java))))

    /** The connectivity checker's presenter: its network, internet and Access checks, and the export that it shares. */
    fun sylaTraPresenter(activity: Activity): SylaTraPresenter {
        // Every check list, the export and the presenter use this view.
        val view = SylaTraActivityModule.provideSylaTraActivity(activity)
        val logger = base.analyticsLogger
        val networkLogger = NetworkCheckActivityLogger(logger)
        // The internet DNS check and the Access endpoint check share this one resolver.
        val dnsResolver = DnsResolver(ConnectivityInfo(connectivityManager), io)
        // The cell-or-Wi-Fi check and the export read the same interface info.
        val interfaces = NetworkInterfaceInfoProvider(connectivityManager, buildConfigHelper)
        // All four reachability services are built over this one client with the shared logging
        // interceptor.
        val probes = ConnectivityServices.withLogging(loggingInterceptor, OkHttpClient())
        // The network list holds seven checks, from connectivity through IP version support. The
        // VPN check asks the shared WireGuard and DNS+ controllers whether either is active.
        val network = SylaTraStatusModule.provideSessionHandle(view, NetworkCheckList(
            NetworkConnectivityCheck(networkState, logger, NetworkConnectivityStringProvider()), BackgroundDataCheck(networkState, logger),
            AirplaneModeCheck(AirplaneModeChecker(context), logger), CellOrWifiCheck(networkState, logger, interfaces, NetworkInterfacesStringIdProvider()),
            VpnStatusCheck(networkState, VpnActiveCheck(wgVpnController, evdeVelController), networkLogger), ProxyStatusCheck(networkState, networkLogger),
            IpVersionSupportCheck(NetworkIpVersionSupportClassifier(connectivityManager, buildConfigHelper), networkLogger, IpVersionSupportResourceProvider())))
        // The HTTPS and HTTP checks share this one runner. Each of them gets a Cloudflare and a
        // Google service built over the same probes client.
        val runner = IpServiceParallelRunner()
        // The internet list holds five checks. The public IP check uses the shared ipService, and
        // the captive-portal check uses the shared detector.
        val internet = SylaTraStateModule.provideSessionHandle(view, InternetCheckList(InternetDnsEndpointResolutionCheck(dnsResolver, logger),
            InternetPublicIpCheck(ipService, logger, io, PublicIpStringIdProvider()),
            HttpsIpReachabilityCheck(ConnectivityServices.cloudflareHttpsService(probes), ConnectivityServices.googleHttpsService(probes), logger, runner),
            HttpIpReachabilityCheck(ConnectivityServices.cloudflareHttpService(probes), ConnectivityServices.googleHttpService(probes), logger, runner),
            CaptivePortalPresenceCheck(captivePortalDetector, logger, networkState)))
        // The Access list holds seven checks. authRepository fills both of the authentication
        // check's first two parameters, and the traffic check uses the shared tunnel controller
        // and detector factory.
        val access = SylaTraBindingModule.provideSessionHandle(view, ConnectionChecks(AccessAuthenticationCheck(authRepository, authRepository, logger),
            AccessWgConfigCheck(wgVpnController, logger, AccessWgConfigStringIdProvider()), AccessVpnEnabledCheck(wgVpnController, logger),
            AccessWgConfigAddressCheck(wgConfigRepository, logger, connectivityManager),
            AccessWgConfigDnsCheck(wgConfigRepository, logger, connectivityManager, wgVpnController),
            AccessVpnTrafficCheck(logger, wgTunnelController, wgTrafficDetectorFactory, TrafficCheckResources()),
            AccessEndpointResolutionCheck(wgConfigRepository, WgHelper(), dnsResolver, logger)))
        // The export reads airplane mode, the WireGuard controller, the DNS+ tunnel, capabilities,
        // subscriber info, device info and interfaces, and ExportDataSerializer turns them into
        // the exported data.
        val export = ExportDataFactory(AirplaneModeChecker(context), wgVpnController, evdeVelTunnel, base.capabilitiesRepository(),
            SubscriberInfoProvider({ GenericAndroidProxyManager() }, context.getSystemService(TelephonyManager::class.java), IpAddressProvider()),
            base.deviceInfo(), interfaces, ExportDataSerializer())
        // The export's JSON is shared as text through the system's share sheet.
        val share = object : app.vpn.IntentFactory {
            // The parameter named action carries the text that is put in EXTRA_TEXT. The intent is
            // a send action typed as JSON.
            override fun createIntent(action: String) = Intent(Intent.ACTION_SEND).setType("application/json").putExtra(Intent.EXTRA_TEXT, action)
        }
        // The main dispatcher, Default and io are passed together. EnglishSylaTraResultMapper
        // turns results into text with its own date formatter.
        return SylaTraPresenterImpl(view, base.capabilitiesRepository(), logger, Dispatchers.Main, Dispatchers.Default, io, access, internet, network,
            export, share, EnglishSylaTraResultMapper(context.resources, DateFormatter(context.resources, Locale.getDefault())))
    }

    fun menuPresenter(activity: MenuActivity): MenuPresenter {
        // Built per call, with a new Retrofit on the eu host pattern using the shared Gson
        // factory, unlike policyApi's RxJava 3 Retrofit on the same pattern.
        val additionalInfo = AdditionalInfoRepository(base.encryptedPreferences(),
            NetworkModule.createRetrofitBuilder(base.signingClient(), gsonConverterFactory)
                .baseUrl(base.endpointFormatter.formatEndpoint("https://eu%s/")).build().create(AdditionalInfoApi::class.java),
            io, ApiErrorHandler(base.gson))
        // The presenter and the menu item provider share the one AdditionalInfoRepository built
        // above.
        return MenuPresenterImpl(activity, base.capabilitiesRepository(), dalravanManager, additionalInfo,
            MenuItemProvider(ResourceStringProvider(context.resources), SylaTraIntentProvider(context), AboutIntentProvider(context),
                SettingsIntentProvider(context), PrivacyPolicyIntentProvider(context), DebugIntentProvider(context), additionalInfo),
            activity.lifecycleScope)
    }

    /** The sign-in screen's presenter, with the three IdP sign-ins (MSAL, Google One-Tap, Okta). */
    fun authenticationPresenter(activity: AuthenticationActivity): AuthenticationPresenter {
        // Each authenticator is a lambda, built when IdpAuthenticators asks for it. In the Okta
        // lambda, one OktaExceptionProvider is shared by the config repository and the sign-in
        // service.
        val idpAuthenticators = IdpAuthenticators(
            { MsalSignInHandler(TokenRepository(SingleAccountClientFactory(context, AuthConfigModule.getAuthConfigResId())),
                MsalExceptionProvider(context), AuthAnalytics(AuthProvider.AZURE, base.analyticsLogger)) },
            { OktaExceptionProvider(context).let { exceptions ->
                OktaSignInService({ OktaBuilderProvider.createOktaBuilder(context) }, OktaConfigRepository(base.preferencesStore, exceptions),
                    exceptions, AuthAnalytics(AuthProvider.OKTA, base.analyticsLogger)) } },
            { GoogleAuthenticator(context, GoogleAuthExceptionProvider(context.resources), googleCredentialHolder) })
        // The presenter and AuthenticationController share the same IdpAuthenticators and
        // authRepository.
        return AuthenticationPresenterImpl(activity, authRepository, idpAuthenticators, SeltaVelMapper(), context.resources,
            AuthenticationController(authRepository, idpAuthenticators, AuthenticationProviderFactory(), AuthenticationDetailsFactory(), io),
            ActivityDependencies.provideLifecycleScope(activity))
    }

    /**
     * Eager and component-wide, so every GoogleAuthenticator shares one holder. Its argument is
     * TimeUnit.MINUTES.toMillis(5), which is 5 × 60 × 1000 = 300000 milliseconds. It is declared
     * after authenticationPresenter, which reads it; this works because that method runs only
     * after construction.
     */
    private val googleCredentialHolder = GoogleCredentialHolder(TimeUnit.MINUTES.toMillis(5))

    /**
     * Init shares activationService, preconditionsResolver, authRepository and dalravanManager
     * with the rest of the component. An activation started from init therefore builds the same
     * controllers that the workers and the deactivator later use.
     */
    fun initViewModel() = InitViewModel(
        base.capabilitiesRepository(), activationService, statusUpdateJobScheduler, InitAnalyticsLogger(base.analyticsLogger), Stopwatch(),
        authRepository, NotificationPrimingStore(base.preferencesStore), BatteryOptimizationPromptRepository(base.preferencesStore),
        preconditionsResolver, dalravanManager)
}
