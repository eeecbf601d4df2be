package com.galnovel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): boots the Application from the manifest under Robolectric, starts
 * the launcher or the component named by -Dstart (an activity, service, receiver or worker; -Denrolled=CODE: on a device enrolled with that code), follows each screen that one starts, prints the
 * views shown, with the dialogs over them, and each notification that the app posts, and writes a PNG of each screen under target/screens. -Dtap taps views (a dialog's
 * first) by id name, text or content description (a Compose screen's by text), in turn (BACK presses back) (ID=TEXT types the text into that field); then -Dpush
 * sends a push message, -Dbroadcast a system broadcast and -Dinstall installs apps (with the system's broadcast) and -Dwifi joins a Wi-Fi network (=strip: one that strips TLS); -Ddns.query writes DNS queries into the VPN and prints the answers. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    private int screens;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Integer, Integer> jobRuns = new HashMap<>();
    private final Set<String> notified = new HashSet<>();

    @Test
    public void start() throws Exception {
        if (System.getProperty("log") != null) {
            ShadowLog.stream = System.out;
        }
        File[] earlier = new File("target/screens").listFiles();
        for (File png : earlier == null ? new File[0] : earlier) {
            png.delete();
        }
        Context context = RuntimeEnvironment.getApplication();
        HostDevice.prepare(context);
        String installed = System.getProperty("installed", "");
        if (!installed.isEmpty()) {
            HostDevice.installApps(context, installed.split(","));
        }
        String mobileBytes = System.getProperty("mobile.bytes", "");
        if (!mobileBytes.isEmpty()) {
            // The device's cellular traffic since boot, as its counters report it (received bytes).
            org.robolectric.shadows.ShadowTrafficStats.setMobileRxBytes(Integer.parseInt(mobileBytes));
        }
        String restrictions = System.getProperty("restrictions", "");
        if (!restrictions.isEmpty()) {
            Bundle managed = new Bundle();
            for (String pair : restrictions.split(";")) {
                String[] kv = pair.split("=", 2);
                managed.putString(kv[0], kv.length > 1 ? kv[1] : "");
            }
            shadowOf(context.getSystemService(UserManager.class)).setApplicationRestrictions(context.getPackageName(), managed);
        }
        HostBackend.start();
        String enrolled = System.getProperty("enrolled", "");
        if (!enrolled.isEmpty()) {
            // A device that enrolled with this code before the run, as its activation leaves it.
            com.galnovel.application.Enrolled.device(context, enrolled);
        }
        Intent intent = startIntent(context);
        String name = intent.getComponent().getClassName();
        Class<?> type = Class.forName(name);
        Activity shown;
        if (Service.class.isAssignableFrom(type)) {
            Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
            System.out.println("started service " + name);
            shown = follow(context, awaitNextActivity(null));
        } else if (ListenableWorker.class.isAssignableFrom(type)) {
            Data.Builder input = new Data.Builder();
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            for (String key : extras.keySet()) {
                input.putString(key, String.valueOf(extras.get(key)));
            }
            WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(type.asSubclass(ListenableWorker.class))
                    .setInputData(input.build()).build());
            System.out.println("enqueued work " + name);
            shown = follow(context, awaitNextActivity(null));
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            ((BroadcastReceiver) type.getDeclaredConstructor().newInstance()).onReceive(context, intent);
            ShadowLooper.idleMainLooper();
            System.out.println("sent broadcast to " + name);
            shown = follow(context, awaitNextActivity(null));
        } else {
            shown = follow(context, intent);
        }
        String taps = System.getProperty("tap", "");
        for (String tap : taps.isEmpty() || shown == null ? new String[0] : taps.split(",")) {
            String[] typed = tap.trim().split("=", 2);
            if (typed[0].equals("BACK")) {
                System.out.println("back");
                shown.onBackPressed();
                Activity next = follow(context, awaitNextActivity(shown));
                shown = next != null ? next : shown;
                continue;
            }
            View view = find(shown, typed[0]);
            if (view == null && typed.length == 1 && tapCompose(shown, typed[0])) {
                System.out.println("tap " + tap);
                Activity next = follow(context, awaitNextActivity(shown));
                shown = next != null ? next : shown;
                print(shown);
                continue;
            }
            if (view == null) {
                System.out.println("no view to tap: " + tap);
                break;
            }
            System.out.println((typed.length > 1 ? "type into " : "tap ") + tap);
            if (typed.length > 1) {
                ((TextView) view).setText(typed[1]);
                continue;
            }
            click(view);
            Activity next = follow(context, awaitNextActivity(shown));
            shown = next != null ? next : shown;
            print(shown);
        }
        String push = System.getProperty("push", "");
        String broadcast = System.getProperty("broadcast", "");
        String install = System.getProperty("install", "");
        String wifi = System.getProperty("wifi", "");
        if (!push.isEmpty() || !broadcast.isEmpty() || !install.isEmpty() || !wifi.isEmpty()) {
            if ((!install.isEmpty() || !wifi.isEmpty()) && !stack.isEmpty()) {
                // As from a store or the Wi-Fi settings: the app's screen leaves the front while the apps install or the
                // device joins a Wi-Fi network (=strip: one that strips TLS), and comes back once the app's work ran.
                System.out.println("==" + (install.isEmpty() ? "" : " install " + install) + (wifi.isEmpty() ? "" : " join Wi-Fi " + wifi));
                stack.peek().pause().stop();
                for (String packageName : install.isEmpty() ? new String[0] : install.split(",")) {
                    HostDevice.installApps(context, packageName);
                    broadcast(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
                }
                if (!wifi.isEmpty()) {
                    HostBackend.start().stripTls = wifi.equals("strip");
                    HostDevice.joinWifi(context);
                }
                awaitNextActivity(null);
                stack.peek().restart().start().resume();
            }
            if (!push.isEmpty()) {
                push(context, push);
            }
            if (!broadcast.isEmpty()) {
                if (broadcast.equals(Intent.ACTION_BOOT_COMPLETED)) {
                    jobRuns.clear(); // a reboot: the system runs the persisted jobs again
                }
                broadcast(context, new Intent(broadcast));
            }
            Activity next = follow(context, awaitNextActivity(shown));
            if (next == null && shown != null) {
                print(shown);
            }
        }
        for (String query : System.getProperty("dns.query", "").split(",")) {
            if (!query.isEmpty()) {
                System.out.println("== DNS query " + query + " through the VPN\n" + HostTun.query(query));
            }
        }
        // The run ends with Access turned off from its notification's stop action: its tunnel's checks would run on.
        context.sendBroadcast(com.galnovel.lorrotro.wireguard.presentation.receiver.control.WgVpnControlReceiver.Companion.createIntent(
                context, app.intent.RetryIntentFactory.RetryAction.STOP));
        ShadowLooper.idleMainLooper();
        printNotifications(RuntimeEnvironment.getApplication());
    }

    private static Intent startIntent(Context context) {
        String start = System.getProperty("start", "");
        Intent intent = start.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, start);
        String action = System.getProperty("action", "");
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        putExtras(intent, System.getProperty("extras", ""));
        return intent;
    }

    /** Puts 'key=value;key2=true' pairs into the intent ("true" and "false" as booleans). */
    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.isEmpty() ? new String[0] : extras.split(";")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? kv[1] : "";
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(kv[0], value);
            }
        }
    }

    /**
     * Sends a push message with the data of -Dpush to the app's messaging service, as the backend
     * would through Firebase: to each device that the backend stand-in enrolled, unless the data
     * names one (deviceId).
     */
    private static void push(Context context, String data) throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        String service = context.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        for (String guid : HostBackend.start().devices.keySet()) {
            Intent message = new Intent().setClassName(context, service).putExtra("deviceId", guid);
            putExtras(message, data);
            System.out.println("== push " + message.getExtras());
            Robolectric.buildService(Class.forName(service).asSubclass(Service.class), message).create().startCommand(0, 1);
        }
    }

    /** Sends a system broadcast to the app's receivers, those of its manifest and those it registered. */
    private static void broadcast(Context context, Intent intent) {
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(new Intent(intent).setPackage(context.getPackageName()), 0)) {
            System.out.println("== broadcast " + intent.getAction() + " to " + receiver.activityInfo.name);
        }
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts the intent's activity, then each activity that the shown one starts in turn. An
     * activity that finishes hands its result to the one below it; a system screen (an intent for
     * no activity of the app) is answered by the host as the user's yes.
     */
    private Activity follow(Context context, Intent intent) throws Exception {
        if (intent == null && stack.isEmpty()) {
            intent = shadowOf((android.app.Application) context).getNextStartedActivity();
            if (intent == null) {
                return null;
            }
        }
        for (int hops = 0; hops < 30; hops++) {
            Activity top = stack.isEmpty() ? null : stack.peek().get();
            if (intent == null) {
                if (top == null || !top.isFinishing()) {
                    return top;
                }
                stack.pop().pause().stop().destroy();
                if (stack.isEmpty()) {
                    return top;
                }
                Activity parent = stack.peek().get();
                deliver(parent, top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                stack.peek().restart().start().resume();
                intent = awaitNextActivity(parent);
                print(parent);
                continue;
            }
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(context.getPackageName())) {
                System.out.println("== system screen " + intent.getAction() + ": answered yes");
                Intent data = HostDevice.answer(context, intent);
                stack.peek().pause().stop();
                deliver(top, intent, Activity.RESULT_OK, data);
                stack.peek().restart().start().resume();
                intent = awaitNextActivity(top);
                print(top);
                continue;
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== start " + type.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            try {
                controller.setup();
            } catch (RuntimeException e) {
                System.out.println("could not start " + type.getName() + ": " + e);
                return top;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
            }
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            Activity shown = controller.get();
            stack.push(controller);
            intent = awaitNextActivity(shown);
            print(shown);
        }
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs each service of the app that was started, as the system would. */
    private static void startServices(android.app.Application app) throws Exception {
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent() == null || !started.getComponent().getPackageName().equals(app.getPackageName())) {
                continue;
            }
            Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            System.out.println("== start service " + type.getName());
            try {
                Robolectric.buildService(type, started).create().startCommand(0, 1);
            } catch (RuntimeException e) {
                System.out.println("could not start service " + type.getName() + ": " + e);
            }
        }
    }

    /**
     * Runs each one-off job of the app that is scheduled, as the system would once its
     * constraints hold; a job that keeps scheduling itself runs at most three times.
     */
    private void runJobs(android.app.Application app) {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (jobRuns.merge(job.getId(), 1, Integer::sum) > (job.isPeriodic() ? 1 : 3)) {
                continue;
            }
            if (!job.isPeriodic()) {
                scheduler.cancel(job.getId());
            }
            System.out.println("== run job " + job.getId() + " " + job.getService().getClassName());
            try {
                Class<? extends JobService> type = Class.forName(job.getService().getClassName()).asSubclass(JobService.class);
                Robolectric.buildService(type).create().get().onStartJob(HostDevice.jobParameters(job));
            } catch (ReflectiveOperationException | RuntimeException e) {
                System.out.println("could not run job " + job.getId() + ": " + e);
            }
        }
    }

    /** Hands a result to the activity that asked for it; one that didn't ask gets nothing. */
    private static void deliver(Activity to, Intent request, int resultCode, Intent data) {
        try {
            shadowOf(to).receiveResult(request, resultCode, data);
        } catch (RuntimeException notForResult) {
            return;
        }
    }

    /**
     * Lets the screen's (or, with none, the app's) background work finish, up to -Dwait seconds (5
     * by default), and returns the activity it starts.
     */
    private Intent awaitNextActivity(Activity shown) throws Exception {
        Intent next = null;
        int polls = Integer.parseInt(System.getProperty("wait", "5")) * 20;
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < polls && next == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            startServices(app);
            runJobs(app);
            printNotifications(app);
            next = shown != null ? shadowOf(shown).getNextStartedActivity() : shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        return next;
    }

    /** Prints each notification that the app posts, once: its channel, title, text and actions' titles. */
    private void printNotifications(android.app.Application app) {
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            StringBuilder shown = new StringBuilder("== notification (channel " + notification.getChannelId() + ")\n  title \""
                    + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "\"\n  text \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
            for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                shown.append("\n  action \"").append(action.title).append("\"");
            }
            if (notified.add(shown.toString())) {
                System.out.println(shown);
            }
        }
    }

    /** The windows of the dialogs that are shown over the screen, bottom first. */
    private static List<View> dialogs() {
        List<View> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog.getWindow().getDecorView());
            }
        }
        return shown;
    }

    private void print(Activity activity) throws Exception {
        System.out.println("screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printViews(root, "  ");
        for (View dialog : dialogs()) {
            System.out.println("  dialog");
            printViews(dialog, "    ");
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (View dialog : dialogs()) {
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
                canvas.restore();
            }
            File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  png " + png.getPath());
        }
    }

    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof androidx.compose.ui.platform.ViewRootForTest) {
            for (String text : ComposeNodes.texts(view)) {
                System.out.println(indent + "- compose \"" + text + "\"");
            }
            return;
        }
        String id = idName(view);
        if (id != null || view instanceof TextView) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + (id == null ? "-" : id) + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The view of a shown dialog, else of the screen, with this id name or text. */
    private static View find(Activity screen, String key) {
        List<View> windows = dialogs();
        Collections.reverse(windows);
        windows.add(screen.getWindow().getDecorView());
        for (View window : windows) {
            View found = find(window, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the Compose node of a shown dialog, else of the screen, that shows this text. */
    private static boolean tapCompose(Activity screen, String text) {
        List<View> windows = dialogs();
        Collections.reverse(windows);
        windows.add(screen.getWindow().getDecorView());
        for (View window : windows) {
            if (ComposeNodes.tap(window, text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view; a row of a list is tapped as the list's item. */
    private static void click(View view) {
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!view.isClickable() && row.getParent() instanceof RecyclerView) {
                // A row of a list that takes its taps from touches (an item touch listener): a tap at its centre.
                int[] at = new int[2];
                view.getLocationInWindow(at);
                float x = at[0] + view.getWidth() / 2f;
                float y = at[1] + view.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // A text in a row that takes its taps itself: the row.
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : view).performClick();
    }

    private static View find(View view, String key) {
        if (view.getVisibility() == View.VISIBLE && (key.equals(idName(view)) || key.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())
                || view instanceof TextView && key.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group instanceof ViewPager && group.getChildAt(i).getLeft() != group.getScrollX()) {
                    // A pager's page beside the one on screen, as a person sees it, is not tapped.
                    continue;
                }
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
