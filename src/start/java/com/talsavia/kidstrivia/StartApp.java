/*
 * Runs the app's launch path in a Robolectric test and reports where it lands. QuizBackend is
 * started and its URL put in the "kidstrivia.server" system property before any activity is built,
 * then MainActivity is built, the one activity it may start is followed, and the main looper is
 * run repeatedly. The view tree's text is printed and the decor view drawn into a PNG before the
 * backend is stopped.
 */
package com.talsavia.kidstrivia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.QuizBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host would, under Robolectric: the backend stand-in on this machine,
 * the app's server setting pointed at it, then the launcher activity. Prints what the screen it
 * ends on shows and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        final QuizBackend backend = QuizBackend.start();
        // Set before the first activity is built, so the app's first request already goes to this
        // backend.
        System.setProperty("kidstrivia.server", backend.baseUrl());
        Activity screen = Robolectric.buildActivity(com.talsavia.kidstrivia.ui.activity.MainActivity.class)
                .setup().get();
        // Only one hop is followed: if the launcher starts another screen, that screen is built
        // from the same intent so its extras reach it.
        final Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        // 100 idle passes with 30 ms sleeps, about 3 seconds, give results posted from other
        // threads time to reach the main looper and run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        final View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, and drawing into it captures the screen
        // as rendered in native graphics mode.
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        final File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        backend.stop();
    }

    private static void print(View view) {
        // A list with an adapter is summarised by its item count, with a note when it is not on
        // screen, since its rows may not have been printed as text.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println("  [list " + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((RecyclerView) view).getAdapter().getItemCount() + " items from the server"
                    + (view.isShown() ? "" : ", in a hidden panel") + "]");
        }
        // Hidden text views are skipped; an empty one prints its hint in parentheses, so empty
        // input fields still show up.
        if (view instanceof TextView && view.isShown()) {
            final TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  (" + text.getHint() + ")");
            }
        }
        // Depth-first recursion, so the output follows the order of the layout tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
