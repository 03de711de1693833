package stubs;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (the host's part: the device and the user's fingers). Under Robolectric it
 * starts the stand-in server, launches the manifest's MAIN/LAUNCHER activity, follows the
 * activities the app starts, and runs a steps file (-Dsteps, default stubs/steps/home.txt):
 * <pre>
 *   tap &lt;id&gt;          click the view with that id (a spinner: opens its list; then tap "&lt;text&gt;" chooses)
 *   tap "&lt;text&gt;"      click the shown view with that text (or its clickable parent)
 *   type &lt;id&gt; &lt;text&gt;  set the text of the EditText with that id (otc:&lt;uid&gt;: the code sent to that member)
 *                     (&lt;id&gt;#n: the n-th shown view with that id, counted from 1)
 *   back              press the back key
 *   menustyle &lt;n&gt;     the church's menu style (1 tabs, 2 drawer, 3 tiles), then relaunch
 *   sccrm off         the church without its SCCRM domain (legacy giving account), then relaunch
 *   wait [ms]         let the main looper and the network run (default 3000 ms)
 *   menu &lt;id&gt;         choose the options-menu item with that id (a number or an id's name)
 *   start &lt;class&gt; [key=value ...]  start that activity by its intent (string extras)
 *   grant &lt;permission&gt;  the user allows a runtime permission (android.permission.&lt;name&gt;)
 *   shake             shake the device (accelerometer samples)
 *   location &lt;lat&gt; &lt;lon&gt;  the device is there (its network location provider reports it)
 *   auth0 &lt;token&gt;     the member signs in on Auth0's web page, which hands back that access token
 *   draw &lt;id&gt;         the finger draws a wavy stroke along the longer side of the view with that id
 *   relaunch          close every screen and launch the MAIN/LAUNCHER activity again (same process)
 *   clear             clear the app's storage (its preferences), then relaunch: a first start
 *   install &lt;package&gt; put another app on the device (e.g. com.google.android.youtube)
 *   scroll            swipe the shown list (or scroll view) up by two thirds of its height
 *   push &lt;json&gt;       a push from the church's server: FCM hands its data ("message": json) to the app's messaging service
 *   home              press the home button (the app's screen is stopped, the app is in the background)
 *   notification "&lt;title&gt;"  tap the posted notification with that title (or "title / text")
 *   show &lt;id&gt;         scroll until the view with that id is on the screen (e.g. a long form's total)
 *   choose &lt;id&gt; &lt;text&gt; pick the item with that text in the spinner (or list) with that id
 *   checkin off       the church closes self check-in on its SCCRM (the stand-in's state; on: opens it)
 *   scan              the station's kiosk scans the QR codes shown to it: those people are checked in
 *   pick &lt;name&gt;       the user picks a picture in the gallery the app opened for a result (through the
 *                     system chooser): the gallery hands back a small PNG of that name in the app's cache
 *                     (&lt;name&gt; a file of the worktree, e.g. stubs/data/files/x.pdf: the picker hands back that file)
 * </pre>
 * After the launch and after each step it writes target/run/NN.png (the screen, with a shown
 * dialog drawn over it) and target/run/NN.txt (the step and the visible texts; "no screen of the app
 * left", and no PNG, once the app's last screen has closed).
 * Run: mvn -o -B test -Dtest=StartApp -Dsteps=stubs/steps/home.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi", shadows = DeviceMediaStore.class) // the one android-all served here (SDK 35)
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Path out = Paths.get("target/run");
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private int shot;
    private final List<String> outside = new ArrayList<>(); // intents for other apps since the last record
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();
    private Intent main;
    private final java.util.Set<Activity> finishing = new java.util.HashSet<>(); // seen finished on the top, closed on the next pass
    /** Who started an activity for a result (handed back when it finishes), and the outside app still owing one. */
    private final java.util.Map<Activity, Caller> callers = new java.util.HashMap<>();
    private Caller pending;

    private static final class Caller {
        final Activity activity; final int requestCode;
        Caller(Activity activity, int requestCode) { this.activity = activity; this.requestCode = requestCode; }
    }

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Files.createDirectories(out);
        try (var files = Files.list(out)) { for (Path p : (Iterable<Path>) files::iterator) Files.delete(p); }

        Context context = RuntimeEnvironment.getApplication();
        // A device's app runs in its named process; WorkManager runs work in place only there.
        ShadowApplication.setProcessName(context.getApplicationInfo().processName);
        Device.start(context);
        shadowOf(context.getSystemService(SensorManager.class)).addSensor(accelerometer); // the device has one
        Device.gallery(context); // the system chooser and a gallery app (whose picture the pick step hands back)
        main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        main.setClassName(context, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch(main);
        settle(3000);
        record("launch " + main.getComponent().getClassName());

        Path steps = Paths.get(System.getProperty("steps", "stubs/steps/home.txt"));
        for (String line : Files.readAllLines(steps)) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) continue;
            perform(step);
            record(step);
        }
    }

    // ------------------------------------------------------------------ steps

    private void perform(String step) throws Exception {
        String[] w = step.split("\\s+", 3);
        switch (w[0]) {
            case "tap":
                String target = step.substring(4).trim();
                View v = target.startsWith("\"") ? byText(target.replaceAll("^\"|\"$", "")) : byId(target);
                click(v);
                settle(1500);
                break;
            case "type":
                // Typing here sets the whole text in one call, unlike a device keyboard, which
                // enters it through the input connection. Text watchers see a single change, and
                // no key events reach key listeners.
                View e = byId(w[1]);
                if (!(e instanceof EditText)) throw new IllegalArgumentException(w[1] + " is not an EditText");
                String text = w.length > 2 ? w[2] : "";
                // otc:<uid>: the one-time code the stand-in sent that member (read in their mail)
                if (text.startsWith("otc:")) text = StandInServer.start().store("otc").get(text.substring(4)).getAsString();
                ((EditText) e).setText(text);
                settle(300);
                break;
            case "back":
                Dialog d = shownDialog();
                // The back key as a device sends it: a focused view's key listener sees it first.
                if (d != null) d.onBackPressed(); else {
                    current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                }
                settle(1500);
                break;
            case "wait":
                settle(w.length > 1 ? Long.parseLong(w[1]) : 3000);
                break;
            case "menu": // choose the options-menu item with that id (a number, or an id's name)
                int item = w[1].matches("\\d+") ? Integer.parseInt(w[1])
                        : current().getResources().getIdentifier(w[1], "id", current().getPackageName());
                if (!shadowOf(current()).clickMenuItem(item)) throw new IllegalArgumentException("no menu item " + w[1]);
                settle(1500);
                break;
            case "start": // an activity the launcher does not reach, by its own intent
                Intent intent = new Intent().setClassName(current(), w[1]);
                for (String kv : w.length > 2 ? w[2].split("\\s+") : new String[0]) {
                    intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                }
                launch(intent);
                settle(3000);
                break;
            case "grant":
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + w[1]);
                break;
            case "location":
                Location here = new Location(LocationManager.NETWORK_PROVIDER);
                here.setLatitude(Double.parseDouble(w[1]));
                here.setLongitude(Double.parseDouble(w[2]));
                here.setTime(System.currentTimeMillis());
                shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
                break;
            case "shake": // 30 samples of 20 m/s2 each axis, 20 ms apart
                for (int i = 0; i < 30; i++) {
                    shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).sendSensorEventToListeners(
                            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{20f, 20f, 20f})
                                    .setTimestamp(System.nanoTime() + i * 20_000_000L).build());
                }
                settle(500);
                break;
            case "install":
                android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
                info.packageName = w[1];
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
                break;
            case "auth0": // the member signs in on Auth0's hosted page, which hands back that access token
                System.setProperty(com.auth0.android.provider.WebAuthProvider.TOKEN_PROPERTY, w[1]);
                break;
            case "draw": // a finger stroke: down, 40 moves 16 ms apart, up (in the view's own coordinates)
                View pad = byId(w[1]);
                boolean tall = pad.getHeight() > pad.getWidth();
                float along = tall ? pad.getHeight() : pad.getWidth(), across = tall ? pad.getWidth() : pad.getHeight();
                long t0 = android.os.SystemClock.uptimeMillis();
                for (int i = 0; i <= 40; i++) {
                    float a = along * (0.15f + 0.7f * i / 40f), b = across * (0.5f + 0.15f * (float) Math.sin(i * 0.8));
                    int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 40 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                    android.view.MotionEvent ev = android.view.MotionEvent.obtain(t0, t0 + i * 16L, action, tall ? b : a, tall ? a : b, 0);
                    pad.dispatchTouchEvent(ev);
                    ev.recycle();
                }
                settle(500);
                break;
            case "sccrm": // "sccrm off": the church served without its SCCRM domain, then relaunch
                if ("off".equals(w[1])) AccountRoutes.withoutSccrm(StandInServer.start());
                while (!stack.isEmpty()) destroy(stack.pop());
                launch(new Intent(main));
                settle(3000);
                break;
            case "menustyle": // the church's config.appearance.menuStyle (1 tabs, 2 drawer, 3 tiles), then relaunch
                StandInServer.start().data().getAsJsonObject("config").getAsJsonObject("appearance")
                        .addProperty("menuStyle", Integer.parseInt(w[1]));
            case "clear": // the user clears the app's storage in the device's settings: the launch is a first start
            case "relaunch":
                while (!stack.isEmpty()) destroy(stack.pop());
                // Clearing storage on a device removes the app's whole data directory (databases,
                // files and cache) and stops its process. Here only the shared preferences are
                // emptied, and the process, its databases and its files stay.
                java.io.File[] prefs = "clear".equals(w[0]) ? new java.io.File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs").listFiles() : null;
                for (java.io.File f : prefs != null ? prefs : new java.io.File[0]) {
                    RuntimeEnvironment.getApplication().getSharedPreferences(f.getName().replaceFirst("\\.xml$", ""), 0).edit().clear().commit();
                }
                launch(new Intent(main));
                settle(3000);
                break;
            case "show": // scroll the screen until the view with that id is on it
                View shown = byId(w[1]);
                shown.requestRectangleOnScreen(new android.graphics.Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
                settle(500);
                break;
            case "choose": // the user opens the spinner and picks the item with that text
                AdapterView<?> spinner = (AdapterView<?>) byId(w[1]);
                int pick = -1;
                for (int i = 0; i < spinner.getCount() && pick < 0; i++) {
                    if (w[2].equalsIgnoreCase(String.valueOf(spinner.getItemAtPosition(i)))) pick = i;
                }
                if (pick < 0) throw new IllegalArgumentException("no item \"" + w[2] + "\" in " + w[1]);
                spinner.setSelection(pick);
                settle(500);
                break;
            case "checkin": // the church opens or closes self check-in (the poll sees it within a minute)
                SccrmRoutes.checkinActive(StandInServer.start(), !"off".equals(w[1]));
                break;
            case "scan": // the station's kiosk scans the codes shown to it
                SccrmRoutes.scanAtStation(StandInServer.start());
                break;
            case "pick": // the gallery the app opened for a result hands back the picture the user picked
                if (pending == null) throw new IllegalStateException("no app is waiting for a picture");
                java.io.File chosen = new java.io.File(w[1]).getAbsoluteFile(); // a file the user chose (a document picker)
                java.io.File picture = chosen.isFile() ? chosen : new java.io.File(pending.activity.getCacheDir(), w[1] + ".png");
                Bitmap photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(photo);
                c.drawColor(Color.rgb(250, 170, 60)); // a sunset: sky, sun and a green hill
                android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.rgb(255, 236, 120));
                c.drawCircle(120, 100, 50, paint);
                paint.setColor(Color.rgb(60, 140, 70));
                c.drawCircle(120, 330, 150, paint);
                if (!chosen.isFile()) try (FileOutputStream o = new FileOutputStream(picture)) { photo.compress(Bitmap.CompressFormat.PNG, 100, o); }
                Caller to = pending;
                pending = null;
                shadowOf(to.activity).internalCallDispatchActivityResult(null, to.requestCode, Activity.RESULT_OK,
                        new Intent().setData(android.net.Uri.fromFile(picture)));
                settle(1500);
                break;
            case "scroll":
                View list = null;
                for (View root : roots()) if (list == null) list = scrollable(root);
                if (list == null) throw new IllegalArgumentException("no shown list to scroll");
                // A finger swipe on a device arrives as touch events and may fling. This scrolls
                // the view directly, so touch listeners and pull-to-refresh never see it.
                if (list instanceof android.widget.AbsListView) ((android.widget.AbsListView) list).scrollListBy(list.getHeight() * 2 / 3);
                else list.scrollBy(0, list.getHeight() * 2 / 3);
                settle(500);
                break;
            case "push": // FCM delivers a data message to the manifest's MESSAGING_EVENT service
                // FCM on a device starts the messaging service with its intent and lets the
                // service dispatch the message. Here onMessageReceived is called straight on a
                // freshly created service, which is never destroyed.
                Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(current().getPackageName());
                ResolveInfo handler = current().getPackageManager().queryIntentServices(event, 0).get(0);
                android.os.Bundle payload = new android.os.Bundle();
                payload.putString("from", "church");
                payload.putString("message", step.substring(5).trim());
                ((com.google.firebase.messaging.FirebaseMessagingService) Robolectric.buildService(
                        (Class<? extends android.app.Service>) Class.forName(handler.serviceInfo.name), event).create().get())
                        .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(payload));
                settle(1500);
                break;
            case "home":
                // Pressing home on a device also saves the activity's instance state after it
                // stops. Only pause and stop are run here.
                stack.peek().pause().stop();
                settle(1500);
                break;
            case "notification": // the system sends its content intent and, auto-cancel, removes it
                android.app.NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
                String wanted = step.substring(12).trim().replaceAll("^\"|\"$", ""); // its title, or "title / text" as the .txt lists it
                android.service.notification.StatusBarNotification sbn = java.util.Arrays.stream(nm.getActiveNotifications()).filter(n -> {
                    CharSequence title = n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE);
                    return wanted.equals(String.valueOf(title)) || wanted.equals(title + " / " + n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
                }).findFirst().orElseThrow(() -> new IllegalArgumentException("no notification " + step));
                if ((sbn.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(sbn.getTag(), sbn.getId());
                sbn.getNotification().contentIntent.send();
                settle(3000);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    private void click(View v) {
        View c = v;
        while (c != null && !c.isClickable() && !(c.getParent() instanceof AdapterView) && c.getParent() instanceof View) {
            c = (View) c.getParent();
        }
        if (c == null) c = v;
        if (c.getParent() instanceof AdapterView && !c.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) c.getParent();
            int position = list.getPositionForView(c);
            list.performItemClick(c, position, list.getItemIdAtPosition(position));
        } else {
            c.performClick();
        }
    }

    private View byId(String name) {
        if (name.contains("#")) return nthById(name.substring(0, name.indexOf('#')), Integer.parseInt(name.substring(name.indexOf('#') + 1)));
        Context context = current();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        if (id == 0) id = context.getResources().getIdentifier(name, "id", "android");
        if (id == 0) throw new IllegalArgumentException("no id named " + name);
        for (View root : roots()) {
            View v = shownWithId(root, id); // not just the first with that id (a drawer rebuilt over an older one)
            if (v != null) return v;
        }
        return nthById(name, 1); // the first shown one when a hidden view holds the id too
    }

    private View nthById(String name, int n) {
        int id = current().getResources().getIdentifier(name, "id", current().getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) collect(root, id, found);
        if (found.size() < n) throw new IllegalArgumentException("no shown view " + (n > 1 ? "#" + n + " " : "") + "with id " + name);
        return found.get(n - 1);
    }

    private static void collect(View v, int id, List<View> found) {
        if (!v.isShown()) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
    }

    private static View shownWithId(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shownWithId(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private View byText(String text) {
        for (View root : roots()) {
            View v = findText(root, text);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no shown view with text \"" + text + "\"");
    }

    private static View scrollable(View v) {
        if (!v.isShown()) return null;
        if (v.canScrollVertically(1)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = scrollable(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (text.equalsIgnoreCase(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ activities and the looper

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> previous = stack.peek();
        if (previous != null && !previous.get().isFinishing() && previous.get().isResumed()) previous.pause().stop();
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper (and its clock) for about ms, starting what the app starts. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            followActivities();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private void followActivities() throws Exception {
        Intent next;
        // An IntentService the app starts handles its intent (the device runs it off the screen).
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent() == null) continue;
            Class<?> type = Class.forName(next.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) type, next).create().handleIntent().destroy();
            } else if (android.app.Service.class.isAssignableFrom(type)) { // a started service runs until it is stopped
                if (!services.containsKey(type.getName())) services.put(type.getName(), Robolectric.buildService((Class<? extends android.app.Service>) type, next).create());
                services.get(type.getName()).withIntent(next).startCommand(0, 1);
            }
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            if (next.getComponent() != null && services.containsKey(next.getComponent().getClassName())) services.remove(next.getComponent().getClassName()).destroy();
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The same start's request code (-1 when no result is wanted).
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
            Context app = RuntimeEnvironment.getApplication(); // what starts it may have no screen left
            Caller caller = asked != null && asked.requestCode >= 0 ? new Caller(current(), asked.requestCode) : null;
            if (next.getComponent() == null) {
                List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(next, 0);
                if (r.isEmpty() || !r.get(0).activityInfo.packageName.equals(app.getPackageName())) {
                    // an outside app (browser, mail, dialer, share sheet, the chooser over the gallery)
                    if (caller != null) pending = caller;
                    Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                    Intent o = inner != null ? inner : next;
                    outside.add(o.getAction() + (o.getData() != null ? " " + o.getData() : "")
                            + (o.getStringExtra(Intent.EXTRA_TEXT) != null ? " text=" + o.getStringExtra(Intent.EXTRA_TEXT) : ""));
                    continue;
                }
                next.setClassName(app, r.get(0).activityInfo.name);
            }
            launch(next);
            if (caller != null) callers.put(current(), caller);
        }
        // A finished activity under the top one (a splash that started the next screen) goes away.
        ActivityController<? extends Activity> top = stack.peek();
        stack.removeIf(c -> c != top && c.get().isFinishing() && destroy(c));
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) { // the last one too: the app is closed
            // A device closes a finished screen a moment later, not at once: what it started off the
            // main thread as it finished (a database write in its view model's scope) gets under way.
            if (finishing.add(stack.peek().get())) break;
            ActivityController<? extends Activity> done = stack.pop();
            Caller caller = callers.remove(done.get());
            destroy(done);
            ActivityController<? extends Activity> below = stack.peek();
            if (below != null && !below.get().isFinishing()) {
                below.restart(); // restart() starts it too
                // An activity started for a result hands it back before its caller resumes.
                if (caller != null && caller.activity == below.get()) {
                    shadowOf(below.get()).internalCallDispatchActivityResult(null, caller.requestCode,
                            shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                below.resume().visible();
            }
        }
    }

    private static boolean destroy(ActivityController<? extends Activity> c) {
        if (!c.get().isDestroyed() && c.get().isResumed()) c.pause().stop(); // one under the top is stopped already
        if (!c.get().isDestroyed()) c.destroy();
        return true;
    }

    private Activity current() {
        return stack.peek().get();
    }

    private Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Shown popup windows (a spinner's drop-down list), the last opened first. */
    private static List<View> popups() {
        List<View> popups = new ArrayList<>();
        List<View> views = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (View v : views) {
            if (v.isShown() && v.getClass().getName().startsWith("android.widget.PopupWindow")) popups.add(0, v);
        }
        return popups;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>(popups());
        Dialog d = shownDialog();
        if (d != null) roots.add(d.getWindow().getDecorView());
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    // ------------------------------------------------------------------ output

    private void record(String step) throws IOException {
        String name = String.format("%02d", shot++);
        if (stack.isEmpty()) { // the device's launcher, not the app, is on the screen
            Files.write(out.resolve(name + ".txt"), ("# " + step + "\n# no screen of the app left\n").getBytes(StandardCharsets.UTF_8));
            System.out.println("[start] " + name + " " + step + " -> no screen of the app left");
            return;
        }
        View decor = current().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        decor.draw(canvas);
        Dialog d = shownDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        for (View p : popups()) { // where the window manager placed it
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) p.getLayoutParams();
            canvas.save();
            canvas.translate(lp.x, lp.y);
            p.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream o = new FileOutputStream(out.resolve(name + ".png").toFile())) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        StringBuilder text = new StringBuilder("# " + step + "\n# activity: " + current().getClass().getName() + "\n");
        for (View root : roots()) texts(root, text);
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) text.append("toast: ").append(toast).append('\n');
        for (String o : outside) text.append("outside app: ").append(o).append('\n');
        outside.clear();
        for (String sv : services.keySet()) text.append("service running: ").append(sv).append('\n');
        for (android.app.Notification n : shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
            text.append("notification: ").append(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)).append(" / ")
                    .append(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).append('\n');
        }
        Files.write(out.resolve(name + ".txt"), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("[start] " + name + " " + step + " -> " + current().getClass().getSimpleName());
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) sb.append(t.toString().trim()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }
}
