package com.talsavia.kidstrivia;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.QuizBackend;
import unnamed.QuizApi;
import unnamed.SessionManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: one backend stand-in for the whole run, which the app's server setting
 * points at, and a wait that lets Volley's and Glide's replies reach the main looper.
 */
public final class Support {
    public static final QuizBackend backend = QuizBackend.start();

    static {
        System.setProperty("kidstrivia.server", backend.baseUrl());
    }

    private Support() {
    }

    public static void await(String what, BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs a guest in through the app's own request and keeps the token the stand-in issued as the
     * session.
     */
    public static String signIn(String name, Integer avatarId) {
        final String[] token = {null};
        QuizApi.doGuestLogin(RuntimeEnvironment.getApplication(), name, avatarId, null,
                r -> token[0] = r.getResponse().getToken(), e -> { throw new AssertionError(e); });
        await("the login of " + name, () -> token[0] != null);
        SessionManager.getInstance().setSessionToken(token[0]);
        return token[0];
    }

    /**
     * The first view under root that shows this text, or null.
     */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                final View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
