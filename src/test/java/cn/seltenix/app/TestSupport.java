package cn.seltenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.http.StubBackend;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.stubserver.StubServer;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the backend stand-in, this run's crypto keys and the install-time permission, a session
 * for the seed account, and waiting for the answers that reach a screen from background threads.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in, stores this run's key pair and grants INTERNET as install does. */
    public static StubServer start() throws IOException {
        StubServer server = StubBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        storeRunKeys(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        return server;
    }

    /**
     * This copy of the app holds placeholders instead of its crypto keys: a key pair made for this run (a 24-byte
     * 3DES key and an 8-byte DES key, hex) is stored under "app_secretkey_str", where a deployment keeps its own.
     * CryptoKeyProvider stores its placeholders only where no pair is stored.
     */
    public static String storeRunKeys(Context context) {
        SecureRandom random = new SecureRandom();
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < 33; i++) {
            if (i == 24) {
                keys.append(',');
            }
            keys.append(String.format("%02x", 'a' + random.nextInt(26)));
        }
        AppPrefs.putPref(context, "app_secretkey_str", keys.toString());
        return keys.toString();
    }

    /** Gives the device a back camera, with the camera and storage permissions a user grants before taking pictures. */
    public static void giveBackCamera(Application app) {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
    }

    /**
     * Taps the row (拍照, 从相册选择, 拍摄) of the screen's open source sheet, with the camera and storage permissions a
     * user grants; the tap must start that picker screen, which the manifest declares. The picker opens, and back
     * closes it (closing drops its image engine, so each start must hand its own). The picker ignores a start within
     * 800 ms of its last (a double tap): the tap waits that out, as a user's taps are apart. Returns the picker's intent.
     */
    public static android.content.Intent pickerFrom(android.app.Activity screen, String row, Class<?> picker)
            throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.sleep(800);
        touch(withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), row));
        android.content.Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        if (!picker.getName().equals(started.getComponent().getClassName())
                || screen.getPackageManager().resolveActivity(started, 0) == null) {
            throw new AssertionError(row + " started " + started + ", not a declared " + picker.getName());
        }
        org.robolectric.Robolectric.buildActivity(picker.asSubclass(android.app.Activity.class), started).setup().get()
                .onBackPressed();
        return started;
    }

    /** What the picker hands back for one picked file of these bytes, at its path (PictureSelector's own result). */
    public static android.content.Intent picked(String suffix, byte[] content) throws IOException {
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file(suffix, content));
        return com.luck.picture.lib.PictureSelector.putIntentResult(new ArrayList<>(java.util.Collections.singletonList(media)));
    }

    /** What a picker that compresses (.compress(true)) hands back for one picked picture: the album's picture, compressed. */
    public static android.content.Intent pickedPicture() throws IOException {
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath("content://media/external/images/media/7");
        media.setCompressed(true);
        media.setCompressPath(file(".png", new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        return com.luck.picture.lib.PictureSelector.putIntentResult(new ArrayList<>(java.util.Collections.singletonList(media)));
    }

    private static String file(String suffix, byte[] content) throws IOException {
        java.io.File file = java.io.File.createTempFile("picked", suffix);
        java.nio.file.Files.write(file.toPath(), content);
        return file.getPath();
    }

    /** Signs the account in with a session that the stand-in opened, stored as the app stores its login. */
    public static long signIn(StubServer server, String loginName) {
        long userId = server.store().findUser(loginName).get("userId").getAsLong();
        YksUserBaseModel.getInstance().update(userId, server.store().openSession(userId));
        return userId;
    }

    /** Runs the main looper, frames included, until the condition holds (answers arrive from background threads). */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The dialog that shows (not one shown and closed) and is of the given kind, or null. */
    public static android.app.Dialog showing(java.util.function.Predicate<android.app.Dialog> kind) {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && kind.test(d)).findFirst().orElse(null);
    }

    /**
     * Holds the stand-in's answer to a path, as a slow network would (the other answers go on), until the returned
     * flag is set or 30 s have passed.
     */
    @SuppressWarnings("unchecked")
    public static AtomicBoolean hold(StubServer server, String path) throws ReflectiveOperationException {
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Route route = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(path);
        AtomicBoolean go = new AtomicBoolean();
        long end = System.currentTimeMillis() + 30000;
        server.route(path, (req, store) -> {
            try {
                while (!go.get() && System.currentTimeMillis() < end) {
                    store.wait(20); // the stand-in answers one request at a time, holding the store
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return route.answer(req, store);
        });
        return go;
    }

    /** Lets a held answer go, waits until the app's task that asked for it has handed it to the main thread, and runs that. */
    public static void letGo(AtomicBoolean held, String task) throws InterruptedException {
        org.junit.Assert.assertTrue(waitFor(() -> running(task), 5000));
        held.set(true);
        org.junit.Assert.assertTrue(waitFor(() -> !running(task), 5000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean running(String task) {
        return Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream).anyMatch(f -> f.getClassName().equals(task));
    }

    /**
     * Waits, without running the main looper (so no screen asks for more), until no code of the app has run on another
     * thread for 200 ms (time for a task just handed to an idle pool thread to begin): the requests, downloads and
     * database work that a test's screens started end within it, and their answers stay on its main looper, which the
     * next test's set-up empties. An answer handed over later would run while Robolectric sets that test up, before its
     * ActivityThread exists, and the layout it causes would fail there.
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000, quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() - quiet < 200) {
            if (Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey() != Thread.currentThread()
                    && java.util.Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith("cn.seltenix.app.")))) {
                quiet = System.currentTimeMillis();
            }
            org.junit.Assert.assertTrue("the app's background work goes on", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The screen that a link starts through the app's link entry (YksActivity), as a tapped link starts it. */
    public static android.content.Intent linkStarts(String link) {
        org.robolectric.Robolectric.buildActivity(cn.seltenix.app.act.YksActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen that a link starts, which must be of the given type. */
    public static <T extends android.app.Activity> T openLink(Class<T> type, String link) {
        android.content.Intent started = linkStarts(link);
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError(link + " started " + started);
        }
        return org.robolectric.Robolectric.buildActivity(type, started).setup().get();
    }

    /** Taps the papers page's (RzIndexActivity's) item at the position once the stand-in's four items show. */
    public static void tapPaper(android.app.Activity papers, int position) throws InterruptedException {
        ViewGroup items = papers.findViewById(cn.seltenix.app.R.id.rzItemLayout);
        if (!waitFor(() -> items.getChildCount() == 4, 8000)) {
            throw new AssertionError("the papers page shows " + items.getChildCount() + " items");
        }
        items.getChildAt(position).performClick();
    }

    /** The reviews that a review list shows, the replies under them included; -1 before its first page came. */
    public static int listed(android.widget.ListView list) {
        int n = -1;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof cn.seltenix.app.model.info.ReviewInfo) {
                cn.seltenix.app.model.info.ReviewInfo review = (cn.seltenix.app.model.info.ReviewInfo) item;
                n = Math.max(n, 0) + (review.getReviewType() == 99 ? 0 : 1 + (review.getReviewList() == null ? 0 : review.getReviewList().size()));
            }
        }
        return n;
    }

    /** Taps the view as a finger does: a touch at its centre given to its window, which a view laid out away misses. */
    public static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the screen's toolbar menu (rightView) and touches the entry of the popup menu that shows. */
    public static void menu(android.app.Activity screen, String entry) {
        screen.findViewById(cn.seltenix.app.R.id.rightView).performClick();
        touch(withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry));
    }

    /** The view under the given one (itself included) whose text is the given one, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The non-empty texts that a view and its shown children show, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String t = ((TextView) view).getText().toString().trim();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
