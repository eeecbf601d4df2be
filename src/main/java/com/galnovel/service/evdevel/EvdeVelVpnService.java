/*
 * Runs a foreground VpnService whose tunnel is driven through tunnelManager. Intent actions and
 * the VpnBinder ask it to start or stop. The callback methods setState, start, startTunnel and
 * stop keep the volatile state, the tunnel descriptor and the persisted running flag in step. A
 * tunnel is established once and reused until stop closes it.
 */
package com.galnovel.service.evdevel;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import app.base.StringIds;
import app.base.data.AnalyticsLogger;
import app.base.data.SettingsStore;
import app.base.os.IoUtils;
import app.base.os.NotificationFactory;
import app.base.vpn.VpnControl.VpnAction;

import com.galnovel.manager.preferences.PreferenceStore;
import com.galnovel.service.evdevel.socket.SocketProtector;

import java.net.DatagramSocket;
import java.util.List;

public class EvdeVelVpnService extends BaseVpnService implements VpnServiceCallbacks, SocketProtector {
  /**
   * Being volatile makes writes from the callback methods visible to any thread that later calls
   * isActive through the binder.
   */
  private volatile VpnState state;
  private VpnBinder binder;
  /**
   * Non-null only between a successful establish in startTunnel and the next stop.
   */
  private ParcelFileDescriptor tunnelInterface;

  TunnelManager tunnelManager;
  PreferenceStore preferences;
  SettingsStore settingsStore;
  TunnelBuilderFactory tunnelBuilderFactory;
  AnalyticsLogger analytics;
  NotificationFactory notificationFactory;

  static Intent newIntent(Context context) {
    return new Intent(context, EvdeVelVpnService.class);
  }

  static Intent newIntentWithAction(Context context, VpnAction action) {
    Intent intent = newIntent(context);
    // The extra key must match the one parseVpnAction reads.
    intent.putExtra("vpn_action", action);
    return intent;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    p.a.a_2.a("onCreate");
    // The foreground notification is posted both here and on every onStartCommand, always with id
    // 5.
    startForegroundNotification();

    binder = new VpnBinder();
    state = VpnState.STOPPED;
  }

  private void startForegroundNotification() {
    startForeground(5, notificationFactory.createForegroundNotification());
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onDestroy() {
    p.a.a_2.a("Vpn service destroyed");
    if (isActive()) {
      tunnelManager.requestStop();
    }

    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    p.a.a_2.a("onStartCommand, startId:%d", startId);
    startForegroundNotification();

    // A null action (missing extra) matches neither branch, so the service stops itself only if
    // its state is already STOPPED.
    VpnAction action = parseVpnAction(intent);
    p.a.a_2.a("VpnAction:%s", action);
    if (action == VpnAction.START) {
      tunnelManager.requestStart();
    } else if (action == VpnAction.STOP) {
      tunnelManager.requestStop();
    } else if (isStopped()) {
      stopSelf();
    }

    // With START_STICKY, the system recreates the service after a kill and passes a null intent,
    // which parseVpnAction turns into START.
    return Service.START_STICKY;
  }

  private VpnAction parseVpnAction(Intent intent) {
    if (intent != null) {
      VpnAction action = (VpnAction) intent.getSerializableExtra("vpn_action");
      // A missing extra is reported but still returned as null, so the caller does nothing with
      // it.
      if (action == null) {
        p.a.a_2.e(new RuntimeException(
            "no VpnAction received in Intent: " + intent.getSerializableExtra(
                "vpn_action")), "No VPN action was delivered");
      }
      return action;
    } else {
      p.a.a_2.a("Service is being restarted after being killed");
      analytics.event("VPN service restarted by system")
          .send();
      return VpnAction.START;
    }
  }

  @Override
  public void setState(VpnState state) {
    p.a.a_2.a("Setting service state to %s", state);
    this.state = state;
  }

  @Override
  public void start() {
    state = VpnState.STARTED;
    persistRunning(true);
    p.a.a_2.a("DNS+ set as running");
  }

  @Override
  public void startTunnel(List<String> dns) {
    // With no descriptor yet, one is established; if one exists and the state is STARTED, only
    // start() runs again, and the interface is not attached a second time.
    if (tunnelInterface == null) {
      if (isRunning()) {
        p.a.a_2.c("VPN service lifecycle inconsistency detected! It reports as running when it's not.");
      }

      tunnelInterface = tunnelBuilderFactory.establish(new Builder(), getString(StringIds.vpn_tunnel_name));

      p.a.a_2.a("Interface was created");
    } else {
      if (isRunning()) {
        p.a.a_2.c("start requested, but the VPN service is already running");
        start();
        return;
      }
    }

    // A null result from establish ends in stop, which resets the state and the persisted flag.
    if (tunnelInterface == null) {
      p.a.a_2.d(new IllegalStateException("VpnService#prepare(Context) not called!"));
      stop();
    } else {
      tunnelManager.attachInterface(tunnelInterface.getFileDescriptor(), dns);
    }
  }

  @Override
  public void stop() {
    p.a.a_2.a("Closing vpn interface");
    state = VpnState.STOPPED;
    // The descriptor is closed and nulled, so the next startTunnel establishes a fresh one.
    IoUtils.closeQuietly(tunnelInterface);
    tunnelInterface = null;
    persistRunning(false);

    p.a.a_2.a("Stopping self");
    stopSelf();
  }

  @Override
  public void onRevoke() {
    tunnelManager.requestStop();
  }

  @Override
  public boolean isActive() {
    // STOPPING and STOPPED both count as inactive.
    return isRunning() || isStarting();
  }

  @Override
  public void protectSocket(DatagramSocket socket) {
    // VpnService.protect keeps this socket's traffic outside the tunnel, so it is not routed back
    // into it.
    protect(socket);
  }

  public boolean isRunning() {
    return state == VpnState.STARTED;
  }

  public boolean isStarting() {
    return state == VpnState.STARTING;
  }

  public boolean isStopped() {
    return state == VpnState.STOPPED;
  }

  public void persistRunning(boolean isRunning) {
    settingsStore.setEvdeVelRunning(isRunning);
  }

  public enum VpnState {
    STOPPED,
    STARTING,
    STARTED,
    STOPPING
  }

  public class VpnBinder extends Binder {
    public boolean isVpnActive() {
      return isActive();
    }

    public void stopTunnel() {
      tunnelManager.requestStop();
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      //revoke from android
      if (code == 16777215) {
        // This code is handled here and returns true; any other code goes to the default Binder
        // handling.
        onRevoke();
        return true;
      }
      return super.onTransact(code, data, reply, flags);
    }
  }
}
