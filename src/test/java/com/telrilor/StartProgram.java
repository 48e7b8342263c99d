package com.telrilor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.telrilor.library.commons.router.JumpUtils;

import java.util.List;

/**
 * The README's start command, not a test of a job: runs the app the way Android would, in Robolectric.
 * It creates the App from the manifest, launches the launcher activity (or -Dopen=an activity class, an
 * ARouter path or a lyf:// link), follows the activities each screen starts, taps -Dtap=a,b,... (view id names or texts)
 * in turn, and prints the resumed activity with its visible views (ids and texts) after each step.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {StartProgram.DeviceMediaRetriever.class, StartProgram.DeviceMediaPlayer.class})
public class StartProgram {

    /** The shop-server stand-in, in this process (-Dshopserver=off: not started). */
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private Activity current;
    private ActivityController<? extends Activity> controller;
    /** the screens below the current one, each with the intent that started the one above it */
    private final java.util.ArrayDeque<Object[]> back = new java.util.ArrayDeque<>();
    private org.robolectric.shadows.ShadowActivity.PermissionsRequest refused;

    /** The older screens (com.telrilor.app) post to the PHP API in the session (cookie) of the older login: log in that way too. */
    private void olderLogin(String mobile, String password) throws Exception {
        com.telrilor.app.entity.java.body.CommonBody body = new com.telrilor.app.entity.java.body.CommonBody();
        body.account = mobile;
        body.pwd = password;
        com.telrilor.app.entity.java.BaseEntity<com.telrilor.app.entity.java.body.CommonBody> entity = new com.telrilor.app.entity.java.BaseEntity<>();
        entity.setBody(body);
        Object[] result = new Object[1];
        new com.telrilor.lyfframework.network.Retrofit().create(com.telrilor.app.api.Runabout.class).login(entity)
                .onSuccess(t -> result[0] = t).onFailure(e -> result[0] = e).execute();
        for (int i = 0; i < 100 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== older login: " + (result[0] instanceof Throwable ? "failed" : "done"));
    }

    @Test
    public void run() throws Exception {
        // a frame comes as the screen's clock moves on, as a device's vsync gives it, so a screen that animates
        // without end (a spinning icon) settles instead of drawing frame after frame at once
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("== application: " + app.getClass().getName());
        // Android creates the manifest's content providers as the app starts (Robolectric only when one is first asked for)
        for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        String login = System.getProperty("login", "");
        if (login.contains(":")) {
            // -Dlogin=mobile:password logs in through the app's own login call first
            shopServer.login(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
            System.out.println("== logged in: " + login.substring(0, login.indexOf(':')));
            if (System.getProperty("open", "").startsWith("com.telrilor.app.")) olderLogin(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        if (shopServer.server != null) {
            // the device's photos: one picture in its Pictures folder, drawn as the stand-in draws its images
            java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            try (java.io.InputStream in = new java.net.URL(shopServer.server.base() + "/img/photo.png").openStream()) {
                java.nio.file.Files.copy(in, new java.io.File(pictures, "IMG_0001.png").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            if (!System.getProperty("qr", "").isEmpty()) {
                // -Dqr=TEXT: the picture is a QR code holding TEXT (as a desktop client shows one), made with ZXing
                java.util.Map<com.google.zxing.EncodeHintType, Object> hints = java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
                com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(System.getProperty("qr"), com.google.zxing.BarcodeFormat.QR_CODE, 400, 400, hints);
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
                javax.imageio.ImageIO.write(image, "png", new java.io.File(pictures, "IMG_0001.png"));
                System.out.println("== the device's picture IMG_0001.png holds a QR code of: " + System.getProperty("qr"));
            }
            // and two videos, of 30 s and of 6 min, 720x1280: an MP4 header alone (its movie and track boxes), no pictures in it
            for (int n = 1; n <= 2; n++) {
                java.nio.ByteBuffer video = java.nio.ByteBuffer.allocate(216).putInt(216).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
                video.putInt(28, 1000).putInt(32, n == 1 ? 30000 : 360000).putInt(116, 100).put(120, "trak".getBytes()).putInt(124, 92).put(128, "tkhd".getBytes());
                video.putInt(172, 0x10000).putInt(188, 0x10000).putInt(204, 0x40000000); // the track's matrix: upright
                java.nio.file.Files.write(new java.io.File(pictures, "VID_000" + n + ".mp4").toPath(), video.putInt(208, 720 << 16).putInt(212, 1280 << 16).array());
            }
            Robolectric.setupContentProvider(DevicePhotos.class, DevicePhotos.AUTHORITY);
        }
        String open = System.getProperty("open", "").trim();
        Intent first;
        if (open.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("The manifest declares no launcher activity: give -Dopen=<activity class>");
                return;
            }
            first = main.setClassName(app, found.get(0).activityInfo.name);
        } else if (open.contains("://")) {
            // a link, as a tapped block or banner hands it to JumpUtils
            JumpUtils.startActivity(app, open, null);
            idle();
            first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } else if (open.startsWith("/")) {
            // a route may carry string extras as a link does: /path?KEY=value&KEY2=value2
            route(open.split("\\?", 2)).navigation(app);
            idle();
            first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } else {
            // an activity class may carry string extras as its caller's intent does: Class?KEY=value&KEY2=value2;
            // as for a link or route, what the start (and the login's IM login) has posted runs first
            idle();
            String[] classAndQuery = open.split("\\?", 2);
            first = extras(new Intent().setClassName(app, classAndQuery[0]), classAndQuery);
        }
        launch(first);
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.trim().isEmpty()) continue;
            if (tap.startsWith("open:")) {
                openOver(tap.substring(5).trim());
                continue;
            }
            if (tap.contains("=")) {
                // name=text types the text into that field
                View field = find(topWindow(), tap.substring(0, tap.indexOf('=')).trim());
                System.out.println("== type " + tap + (field instanceof TextView ? "" : ": no such field"));
                // name=@sms:MOBILE types the SMS code the stand-in wrote to its log for that phone, as a person reads it there
                String text = tap.substring(tap.indexOf('=') + 1);
                if (text.startsWith("@sms:")) text = String.valueOf(shopServer.server.store().smsCodes.get(text.substring(5).trim()));
                if (field instanceof TextView) ((TextView) field).setText(text);
                idle();
                if (!follow()) print();
                continue;
            }
            if (tap.startsWith("wait:")) {
                // wait:N lets N seconds pass on the screen's clock and in real time, as a person waits (delayed closes, a tap
                // guard's interval, a lookup on other threads), while the main looper runs what is posted
                System.out.println("== " + tap);
                for (long n = Long.parseLong(tap.substring(5).trim()); n >= 0; n--) idle();
                if (!follow()) print();
                continue;
            }
            if (tap.startsWith("ime:")) {
                // ime:name sends that field's keyboard action (search, done...), as its keyboard's key does
                View field = find(topWindow(), tap.substring(4).trim());
                System.out.println("== " + tap + (field instanceof TextView ? "" : ": no such field"));
                if (field instanceof TextView) ((TextView) field).onEditorAction(((TextView) field).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                idle();
                if (!follow()) print();
                continue;
            }
            if (tap.startsWith("long:")) {
                // long:name holds the finger on that view (a message's long-press menu)
                View held = find(topWindow(), tap.substring(5).trim());
                System.out.println("== " + tap + (held == null ? ": not on screen" : ""));
                while (held != null && !held.isLongClickable() && held.getParent() instanceof View) held = (View) held.getParent();
                if (held != null) held.performLongClick();
                idle();
                if (!follow()) print();
                continue;
            }
            if (tap.startsWith("double:")) {
                // double:name taps that view twice within a moment (a double tap)
                View tapped = find(topWindow(), tap.substring(7).trim());
                System.out.println("== " + tap + (tapped == null ? ": not on screen" : ""));
                if (tapped != null) {
                    tapped.performClick();
                    tapped.performClick();
                }
                idle();
                if (!follow()) print();
                continue;
            }
            if (tap.startsWith("scroll:")) {
                // scroll:name moves that list on to its last row, as a finger does (the rows below the window are laid out)
                View list = find(topWindow(), tap.substring(7).trim());
                System.out.println("== " + tap + (list instanceof androidx.recyclerview.widget.RecyclerView ? "" : ": no such list"));
                if (list instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) list).getAdapter() != null) {
                    ((androidx.recyclerview.widget.RecyclerView) list).scrollToPosition(((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount() - 1);
                }
                idle();
                if (!follow()) print();
                continue;
            }
            // id> or id< : the finger lands at the view's right or left end (a stepper's plus or minus)
            boolean end = tap.trim().endsWith(">") || tap.trim().endsWith("<");
            View target = find(topWindow(), end ? tap.trim().substring(0, tap.trim().length() - 1) : tap.trim());
            System.out.println("== tap " + tap + (target == null ? ": not on screen" : target.isEnabled() ? "" : ": disabled, the tap does nothing"));
            if (target != null && !target.isEnabled()) continue;
            if (target != null && (end || shadowOf(target).getOnTouchListener() != null)) {
                // a view that reads its touches itself (a gesture detector) gets the finger down and up, which its touch listener sees before any click, as on a device
                long time = android.os.SystemClock.uptimeMillis();
                float x = tap.trim().endsWith(">") ? target.getWidth() - 1 : 1, y = end ? target.getHeight() / 2f : 1;
                target.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                target.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                idle();
                if (!follow()) print();
            } else if (target != null) {
                // a tap lands on the innermost view under the finger that handles clicks (a check box toggles itself, a tab selects itself)
                while (!target.hasOnClickListeners() && !(target instanceof android.widget.CompoundButton)
                        && !(target instanceof com.google.android.material.tabs.TabLayout.TabView) && target.getParent() instanceof View
                        && !(target.getParent() instanceof android.widget.AdapterView)
                        && !(target.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                    target = (View) target.getParent();
                }
                if (!target.hasOnClickListeners() && target.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
                    // a row of a recycler view whose list reads its touches (an item touch listener): the finger lands on the row
                    View list = (View) target.getParent();
                    long time = android.os.SystemClock.uptimeMillis();
                    float x = target.getLeft() + target.getWidth() / 2f, y = target.getTop() + target.getHeight() / 2f;
                    list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                } else if (!target.hasOnClickListeners() && target.getParent() instanceof android.widget.AdapterView) {
                    // a row of a list view: the list's item click, as a finger on the row gives it
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                } else target.performClick();
                idle();
                if (!follow()) print();
            }
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        if (intent == null) return;
        if (current != null && !current.isFinishing() && current.getClass().getName().equals(intent.getComponent().getClassName())
                && (launchMode(intent) != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE
                || (intent.getFlags() & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0)) {
            // the running screen takes the intent (singleTask/singleTop), as Android delivers it
            controller.newIntent(intent);
            idle();
            follow();
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (current != null && !current.isFinishing()) {
            // the screen below is covered: paused and stopped, as on a device
            back.push(new Object[] {controller, intent});
            controller.pause().stop();
        }
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        idle();
        print();
        follow();
    }

    /** The manifest's launch mode of the intent's activity (a standard one starts a new instance of itself). */
    private static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException undeclared) {
            return android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** Launches the activity the current screen started, as Android would. */
    private boolean follow() throws ClassNotFoundException {
        if (refusePermission()) {
            if (!follow()) print();
            return true;
        }
        Intent next = current == null ? null : shadowOf(current).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if ((next == null || next.getComponent() == null) && current != null && current.isFinishing() && !back.isEmpty()) {
            // the finished screen hands its result to the one below it, which comes back
            Object[] below = back.pop();
            Activity finished = current;
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> previous = (ActivityController<? extends Activity>) below[0];
            controller = previous;
            current = controller.get();
            controller.restart();
            try {
                shadowOf(current).receiveResult((Intent) below[1], shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a request code: nothing to hand back
            }
            controller.resume();
            idle();
            // the screen below may start another or finish in turn on the result
            if (!follow()) print();
            return true;
        }
        if (next != null && android.provider.MediaStore.ACTION_PICK_IMAGES.equals(next.getAction())) {
            pick(next);
            return true;
        }
        if (next == null || next.getComponent() == null) return false;
        launch(next);
        return true;
    }

    /**
     * The system's photo picker: the person there picks the first of the device's pictures (its
     * Pictures folder) of the kind asked for, which comes back as its content address; none: cancelled.
     * -Dpick=video (a type) or -Dpick=VID_0002.mp4 (a name): the person picks the first such one instead.
     */
    private void pick(Intent asked) throws ClassNotFoundException {
        java.io.File[] pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        java.io.File chosen = null;
        if (pictures != null) {
            java.util.Arrays.sort(pictures);
            String kind = asked.getType() == null ? "" : asked.getType().replace("*", "");
            for (java.io.File picture : pictures) {
                String type = String.valueOf(java.net.URLConnection.guessContentTypeFromName(picture.getName()));
                if (chosen == null && type.startsWith(kind) && (type.startsWith(System.getProperty("pick", "")) || picture.getName().equals(System.getProperty("pick")))) chosen = picture;
            }
        }
        System.out.println("== photo picker: " + (chosen == null ? "nothing to pick, cancelled" : "picked " + chosen.getName()));
        shadowOf(current).receiveResult(asked, chosen == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                chosen == null ? null : new Intent().setData(android.net.Uri.parse("content://" + DevicePhotos.AUTHORITY + "/" + chosen.getName())));
        idle();
        if (!follow()) print();
    }

    /**
     * This host has no location device and no one at the system's permission prompt: a runtime
     * permission request the screen made is answered refused, as the system answers a user's "deny"
     * (allowed with -Dallow=true).
     */
    private boolean refusePermission() {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = current == null ? null : shadowOf(current).getLastRequestedPermission();
        if (asked == null || asked == refused) return false;
        refused = asked;
        // -Dallow=true: the person at the prompt allows (a camera or microphone the device stand-ins then refuse)
        boolean allow = Boolean.getBoolean("allow");
        System.out.println("== permission prompt " + java.util.Arrays.toString(asked.requestedPermissions) + (allow ? ": allowed" : ": refused"));
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle();
        return true;
    }

    /**
     * open:LINK (a lyf:// link, an ARouter path or an activity class, with extras as -Dopen= takes them) opens
     * that screen over the current one, as a tapped block hands it on: the launcher's screens stay below (e.g.
     * the login over the home page).
     */
    private void openOver(String link) throws ClassNotFoundException {
        System.out.println("== open " + link);
        String[] target = link.split("\\?", 2);
        if (link.contains("://")) JumpUtils.startActivity(current, link, null);
        else if (!link.startsWith("/")) current.startActivity(extras(new Intent(current, Class.forName(target[0])), target)); // a screen opened by class
        else route(target).navigation(current);
        idle();
        if (!follow()) print();
    }

    /** A route with the string extras of its query (path, KEY=value&KEY2=value2), as a link carries them. */
    private static com.alibaba.android.arouter.facade.Postcard route(String[] routeAndQuery) {
        com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(routeAndQuery[0]);
        if (routeAndQuery.length > 1) {
            for (String pair : routeAndQuery[1].split("&")) {
                card.withString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        return card;
    }

    /** The intent with the extras of its query (class, KEY=value&KEY2=value2), as its caller's intent carries them. */
    private static Intent extras(Intent intent, String[] classAndQuery) throws ClassNotFoundException {
        if (classAndQuery.length > 1) {
            for (String pair : classAndQuery[1].split("&")) {
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                if (value.startsWith("@") && value.contains(":{")) {
                    // KEY=@some.Class:{json}: that class's object read from the JSON, the parcel or serializable its caller puts
                    Object bean = new com.google.gson.Gson().fromJson(value.substring(value.indexOf(':') + 1), Class.forName(value.substring(1, value.indexOf(':'))));
                    if (bean instanceof android.os.Parcelable) intent.putExtra(key, (android.os.Parcelable) bean);
                    else intent.putExtra(key, (java.io.Serializable) bean);
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    /**
     * -Dlocation=lat,lng: the device's location is on and its GPS gives that fix (WGS-84), as a device's
     * receiver would, to whoever listens for it.
     */
    private static void giveLocation() {
        String at = System.getProperty("location", "");
        if (!at.contains(",")) return;
        android.location.LocationManager device = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
        if (!device.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) shadowOf(device).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(at.substring(0, at.indexOf(',')).trim()));
        fix.setLongitude(Double.parseDouble(at.substring(at.indexOf(',') + 1).trim()));
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(device).simulateLocation(fix);
    }

    /** A dialog shows over the current screen only if it is that screen's own (a covered screen's dialog is hidden with it). */
    private boolean over(Dialog dialog) {
        Context owner = dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) owner = ((android.content.ContextWrapper) owner).getBaseContext();
        return !(owner instanceof Activity) || owner == current;
    }

    /** Runs the main looper until the answers of the requests a step sent (on other threads) are in. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            giveLocation();
            // the screen's clock moves on with the step, so what it posted for a moment later runs
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private View topWindow() {
        if (popup() != null) return popup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && over(dialog)) return dialog.getWindow().getDecorView();
        return current == null ? null : current.getWindow().getDecorView();
    }

    private void print() {
        System.out.println("== resumed activity: " + (current == null ? "none" : current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : "")));
        if (current != null) {
            View screen = current.getWindow().getDecorView();
            try {
                // the screen is drawn, as a device draws its frames (views that move on in onDraw, such as a stepper's minus)
                screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
            } catch (RuntimeException notDrawn) {
                // a view that can't draw on this host
            }
            dump(screen, "  ");
        }
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("== toast: " + toast);
        org.robolectric.shadows.ShadowToast.reset();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && over(dialog)) {
            System.out.println("== dialog: " + dialog.getClass().getName());
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        View popup = popup();
        if (popup != null) {
            System.out.println("== pop-up window:");
            dump(popup, "  ");
        }
    }

    /** The last pop-up window (PopupWindow, a panel on the screen's window) showing over the current screen, or null. */
    private View popup() {
        if (current == null) return null;
        List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i);
            if (v.isShown() && v.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                    && ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).token == current.getWindow().getDecorView().getWindowToken()) return v;
        }
        return null;
    }

    private static String name(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = name(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
        }
    }

    private static View find(View v, String key) {
        // name#N: the N-th view of that name on screen (two switches of one id in a list)
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(key);
        if (nth.matches()) {
            java.util.List<View> all = new java.util.ArrayList<>();
            collect(v, nth.group(1), all);
            int n = Integer.parseInt(nth.group(2));
            return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
        }
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        // a password field shows dots: its text is no text a person could tap
        if (key.equals(name(v)) || (v instanceof TextView && !(((TextView) v).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod)
                && key.contentEquals(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View v, String key, java.util.List<View> all) {
        View found = find(v, key);
        if (found == null) return;
        if (found != v && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), key, all);
        } else all.add(found);
    }

    /** The photo picker's provider: the device's pictures and videos by their content address, with name, size and type. */
    public static class DevicePhotos extends android.content.ContentProvider {
        static final String AUTHORITY = "com.android.providers.media.photopicker";

        private static java.io.File file(android.net.Uri uri) {
            return new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return java.net.URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor row = new android.database.MatrixCursor(new String[] {android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE});
            row.addRow(new Object[] {uri.getLastPathSegment(), file(uri).length()});
            return row;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The device's media framework as far as a video's file tells it: duration, picture size and rotation from its
     * MP4 header (mvhd, tkhd); a frame of such a video is a blank picture of its size (the file holds no pictures).
     */
    @org.robolectric.annotation.Implements(android.media.MediaMetadataRetriever.class)
    public static class DeviceMediaRetriever extends org.robolectric.shadows.ShadowMediaMetadataRetriever {
        @Override
        @org.robolectric.annotation.Implementation
        protected void setDataSource(String path) {
            try {
                byte[] file = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
                String boxes = new String(file, java.nio.charset.StandardCharsets.ISO_8859_1);
                int mvhd = boxes.indexOf("mvhd"), tkhd = boxes.indexOf("tkhd");
                java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(file);
                if (mvhd > 0 && tkhd > 0) {
                    org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource(path);
                    addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(header.getInt(mvhd + 20) * 1000L / header.getInt(mvhd + 16)));
                    addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(header.getInt(tkhd + 80) >>> 16));
                    addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(header.getInt(tkhd + 84) >>> 16));
                    int a = header.getInt(tkhd + 44), b = header.getInt(tkhd + 48);
                    addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, a > 0 ? "0" : b > 0 ? "90" : a < 0 ? "180" : "270");
                }
            } catch (java.io.IOException | RuntimeException noFile) {
                // not a readable file: nothing known of it
            }
            super.setDataSource(path);
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected android.graphics.Bitmap getFrameAtTime(long timeUs, int option) {
            android.graphics.Bitmap frame = super.getFrameAtTime(timeUs, option);
            String width = extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            return frame != null || width == null ? frame : android.graphics.Bitmap.createBitmap(Integer.parseInt(width),
                    Integer.parseInt(extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)), android.graphics.Bitmap.Config.RGB_565);
        }
    }

    /**
     * The device's media player as far as the media framework tells it of a local video (DeviceMediaRetriever):
     * its duration and picture size; it plays nothing.
     */
    @org.robolectric.annotation.Implements(android.media.MediaPlayer.class)
    public static class DeviceMediaPlayer extends org.robolectric.shadows.ShadowMediaPlayer {
        private int width, height;

        @Override
        @org.robolectric.annotation.Implementation
        protected void setDataSource(Context context, android.net.Uri uri) throws java.io.IOException {
            know(org.robolectric.shadows.util.DataSource.toDataSource(context, uri), uri.getPath());
            super.setDataSource(context, uri);
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected void setDataSource(String path) throws java.io.IOException {
            know(org.robolectric.shadows.util.DataSource.toDataSource(path), path);
            super.setDataSource(path);
        }

        private void know(org.robolectric.shadows.util.DataSource source, String path) {
            android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                width = Integer.parseInt(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = Integer.parseInt(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                addMediaInfo(source, new MediaInfo(Integer.parseInt(duration), 0));
            }
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected int getVideoWidth() {
            return width;
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected int getVideoHeight() {
            return height;
        }
    }
}
