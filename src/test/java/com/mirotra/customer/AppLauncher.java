package com.mirotra.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.main.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;


/**
 * Starts the program: the stand-in server, then MainActivity through the app's Application under
 * Robolectric. Prints what the first screen shows and saves it as target/screenshots/app.png; for
 * a guest, then the sign-in screen the app starts over it (target/screenshots/sign-in.png).
 * Run with: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private StandInSession session;

    @Before
    public void startServer() {
        session = new StandInSession();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // server answers arrive on the main looper
        StandInSession.poll(() -> false);
        show(activity, "app.png");
        // a guest gets the sign-in screen over the first one at once: that is what the user sees
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && AuthActivity.class.getName().equals(next.getComponent().getClassName())) {
            System.out.println();
            System.out.println("over it, the sign-in screen:");
            AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
            StandInSession.poll(() -> false);
            show(auth, "sign-in.png");
        }
    }

    /** Prints the activity's view tree with its texts and saves it as target/screenshots/<file>. */
    private static void show(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        print(root, "");
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        File png = new File("target/screenshots/" + file);
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() != View.NO_ID && view.getResources() != null
                ? " #" + name(view) : "";
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0
                ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
