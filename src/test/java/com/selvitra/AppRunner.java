/*
 * Runs the app as a scripted session and provides shared helpers for the other tests. run() builds
 * DashboardActivity, then for each line of the step file calls perform to act on the top screen
 * and after to catch up with what that action caused. The stack list holds one ActivityController
 * per open activity, top last. after pushes activities the app started, pops finished ones and
 * hands their results to the one beneath. roots() puts a showing dialog before the activity
 * window, so taps and prints reach a dialog first; settle and ensureServer are static so tests
 * call them without an instance.
 */
package com.selvitra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.base.persistence.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvitra.ui.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host's part of ./run.sh: launches DashboardActivity under Robolectric as Android does at the
 * app's start, carries out the steps in target/run-steps.txt (README), starts what the app starts,
 * and after each step prints the screen's texts and writes target/screens/NN.png. The tests use its
 * helpers to start the stand-in server and to wait for the network.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    /**
     * Shared by every use in this JVM; set only when this process launched the server itself, and
     * destroyed by the shutdown hook.
     */
    private static Process server;
    /**
     * Controllers of open activities, bottom first; current() reads the last entry, so the list
     * must not be empty while steps run.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Toast count at the previous print, so each toast is printed only once.
     */
    private int toastsSeen;
    /**
     * Running screenshot number, giving 01.png, 02.png and so on.
     */
    private int shots;

    /** Starts stubs/lms_server.py when nothing answers on port 8089. */
    public static synchronized void ensureServer() throws Exception {
        // If something already listens on 8089, such as a server launched by an earlier test
        // class, nothing new is started.
        if (answers()) {
            return;
        }
        // The directory must exist because the server's output is redirected to a log file inside
        // it.
        new File("target").mkdirs();
        server = new ProcessBuilder("python3", "stubs/lms_server.py").redirectErrorStream(true)
                .redirectOutput(new File("target/lms_server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls every 100 ms up to 100 times, about 10 seconds, and returns without error even if
        // the server never answers.
        for (int i = 0; i < 100 && !answers(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean answers() {
        // A successful TCP connect is enough; try-with-resources closes the socket at once.
        try (Socket ignored = new Socket("127.0.0.1", 8089)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until no request or background task is under way and nothing is queued. */
    public static void settle() throws InterruptedException {
        // Each round advances the main looper's clock by 300 ms, running delayed posts, then looks
        // for background work; after 600 rounds it returns without error even if still busy.
        for (int round = 0; round < 600; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            boolean busy = false;
            // Busy means a live thread named NetworkEngine, or an AsyncTask thread that is
            // RUNNABLE; && binds tighter than ||, so these are two separate alternatives.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                busy |= t.isAlive() && "NetworkEngine".equals(t.getName())
                        || t.getName().startsWith("AsyncTask") && t.getState() == Thread.State.RUNNABLE;
            }
            if (!busy && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            // The real sleep gives background threads time to post their results onto the main
            // looper before the next round.
            Thread.sleep(50);
        }
    }

    @Test
    public void run() throws Exception {
        ensureServer();
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so permission checks pass during the
        // scripted run.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        // The first screen is the bottom of the stack; after("start") prints it before any step
        // runs.
        stack.add(Robolectric.buildActivity(DashboardActivity.class).setup());
        after("start");
        List<String> steps = Files.readAllLines(new File("target/run-steps.txt").toPath());
        // Blank lines are skipped; every other line is trimmed, performed, then followed by after,
        // which prints the result.
        for (String step : steps) {
            if (!step.trim().isEmpty()) {
                perform(step.trim());
                after(step.trim());
            }
        }
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    private void perform(String step) throws Exception {
        // A step reads as kind:arg, and without a colon the whole step is the kind: "back" gives
        // kind back with an empty arg, while "tap:btn" gives kind tap and arg btn; Math.min keeps
        // the substring start within the string.
        String kind = step.substring(0, step.indexOf(':') < 0 ? step.length() : step.indexOf(':'));
        String arg = step.substring(Math.min(step.length(), kind.length() + 1));
        Activity activity = current();
        switch (kind) {
            case "start":
                // In start:Class@file the JSON file after @ is optional and its fields become
                // extras; the intent is only recorded here, and after launches it.
                String[] parts = arg.split("@", 2);
                Intent intent = new Intent(activity, Class.forName(parts[0]));
                if (parts.length > 1) {
                    putExtras(intent, new String(Files.readAllBytes(new File(parts[1]).toPath()), "UTF-8"));
                }
                activity.startActivity(intent);
                break;
            case "tap":
                // tap finds the first shown view with that id name; text finds the first shown
                // TextView whose text matches ignoring case, newlines and outer spaces.
                click(find(arg, null));
                break;
            case "text":
                click(find(null, arg));
                break;
            case "type":
                // Splits on the first = only, so the typed value may itself contain =.
                String[] pair = arg.split("=", 2);
                ((EditText) find(pair[0], null)).setText(pair[1]);
                break;
            case "menu":
                shadowOf(activity).clickMenuItem(id(arg));
                break;
            case "back":
                // Back goes to a showing dialog first, otherwise to the activity.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            case "pref":
                String[] kv = arg.split("=", 2);
                AppPreferences.getInstance(activity).put(kv[0], kv[1]);
                break;
            case "rotate":
                // Flips orientation: anything not landscape goes to landscape and landscape goes
                // back to portrait; the qualifiers change before the controller replays the
                // configuration change.
                boolean land = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
                RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
                stack.get(stack.size() - 1).configurationChange(new Configuration(activity.getResources().getConfiguration()));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for an unknown name, which is turned into an error so a mistyped
        // step fails at once.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + name);
        }
        return id;
    }

    private void putExtras(Intent intent, String json) throws Exception {
        // Each top-level field becomes one extra: an object with class and json is deserialized by
        // Gson into that class, other values are put as boolean, int or String; numbers are always
        // put as int, and arrays or nulls make getAsJsonPrimitive throw.
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject() && v.getAsJsonObject().has("class")) {
                JsonObject model = v.getAsJsonObject();
                Object value = new Gson().fromJson(model.get("json"), Class.forName(model.get("class").getAsString()));
                // A model that is neither Parcelable nor Serializable fails the cast below with
                // ClassCastException.
                if (value instanceof Parcelable) {
                    intent.putExtra(e.getKey(), (Parcelable) value);
                } else {
                    intent.putExtra(e.getKey(), (Serializable) value);
                }
            } else if (v.getAsJsonPrimitive().isBoolean()) {
                intent.putExtra(e.getKey(), v.getAsBoolean());
            } else if (v.getAsJsonPrimitive().isNumber()) {
                intent.putExtra(e.getKey(), v.getAsInt());
            } else {
                intent.putExtra(e.getKey(), v.getAsString());
            }
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // Only the latest dialog is considered; when it is showing, its window is searched before
        // the activity's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    private View find(String idName, String text) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            // Stops at the first root with a match, so a view in a showing dialog wins over one
            // with the same id or text behind it; within a root the search is depth-first, parent
            // before children.
            collect(root, idName == null ? 0 : id(idName), text, found);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        throw new IllegalArgumentException("nothing shown as " + (idName != null ? idName : text));
    }

    private void collect(View view, int id, String text, List<View> found) {
        // Hidden views and their whole subtrees are skipped, so only what is on screen can be
        // matched.
        if (!view.isShown()) {
            return;
        }
        // An id of 0 means match by text; otherwise the text is ignored.
        if (id != 0 ? view.getId() == id
                : view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().replace('\n', ' ').trim())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
    }

    /** Clicks the view, or the nearest clickable view or list row that holds it. */
    private void click(View view) {
        // Walks up to the root: an ancestor sitting directly in an AdapterView is clicked as that
        // list's row, otherwise the first clickable and enabled ancestor gets performClick.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable() && v.isEnabled()) {
                v.performClick();
                return;
            }
        }
        // When nothing is clickable the step does not fail; it is only logged and the run carries
        // on.
        System.out.println("[not clickable now] " + view);
    }

    /** Starts the activities and services the app started, finishes the finished ones, then prints. */
    private void after(String step) throws Exception {
        // Repeats until a whole pass starts no service, launches no activity and finishes none,
        // since each of these can set off more.
        settle();
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent service;
            // Every queued service is created and given one start command with flags 0 and start
            // id 1, draining the queue before activities are looked at.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
                changed = true;
            }
            // Only one started activity is taken per pass; setting changed makes the loop look for
            // the next.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents with no component or for another package are printed, not launched.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                // The activity underneath is paused and stopped but kept on the stack, so it can
                // be restarted when the new one finishes.
                stack.get(stack.size() - 1).pause().stop();
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(cls, next).setup());
                changed = true;
            } else if (next != null) {
                System.out.println("[intent to another app] " + next);
            }
            // Only the top activity is checked; a finishing one is popped, its result code and
            // extras printed, then destroyed.
            if (current().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                Activity finished = done.get();
                int code = shadowOf(finished).getResultCode();
                Intent data = shadowOf(finished).getResultIntent();
                System.out.println("[finished " + finished.getClass().getSimpleName() + "] result code " + code
                        + (data != null && data.getExtras() != null ? " extras " + extrasText(data.getExtras()) : ""));
                done.pause().stop().destroy();
                // When the last activity closes nothing is left to show, so after returns without
                // printing.
                if (stack.isEmpty()) {
                    return;
                }
                try {
                    // Delivers the result to the activity now on top; receiveResult throws when
                    // that activity never asked for a result, which is ignored.
                    shadowOf(current()).receiveResult(finished.getIntent(), code, data);
                } catch (RuntimeException notForResult) {
                    // started without a result request
                }
                // Restart then resume brings the screen underneath back to the foreground.
                stack.get(stack.size() - 1).restart().resume();
                changed = true;
            }
            settle();
        }
        print(step);
    }

    private static String extrasText(Bundle extras) {
        StringBuilder text = new StringBuilder("{");
        for (String key : extras.keySet()) {
            // The separator goes in only after the first entry, because the builder starts as { of
            // length 1, giving for example {a=1, b=2}.
            text.append(text.length() > 1 ? ", " : "").append(key).append('=').append(extras.get(key));
        }
        return text.append('}').toString();
    }

    private void print(String step) throws Exception {
        Activity activity = current();
        System.out.println("==== " + step + " -> " + activity.getClass().getSimpleName()
                + (activity.getTitle() != null ? " [" + activity.getTitle() + "]" : ""));
        for (View root : roots()) {
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            System.out.println((root == activity.getWindow().getDecorView() ? "  screen: " : "  dialog: ") + texts);
        }
        // Prints only a toast shown since the previous print.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        toastsSeen = ShadowToast.shownToastCount();
        View decor = activity.getWindow().getDecorView();
        // A window not yet laid out has zero size and cannot back a bitmap, so such a step gets no
        // PNG.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                // The dialog is drawn centred over the activity: a 400 px wide dialog on a 1080 px
                // window is shifted (1080 - 400) / 2 = 340 px right.
                canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            // ++shots numbers files from 01; %02d pads to two digits.
            File out = new File(String.format("target/screens/%02d.png", ++shots));
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("  png: " + out);
        }
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        // For HTML loaded through loadDataWithBaseURL, style blocks are dropped, tags turn into
        // spaces and whitespace runs collapse, leaving the readable text.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            texts.add("[web] " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data
                    .replaceAll("<style>.*?</style>", "").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
