// Stand-in for the PlaceHolderView library's swipe card stack (com.mindorks.placeholderview), which
// no registry serves: addView(resolver) inflates the resolver's @Layout, binds its @ViewId fields,
// calls its @OnResolved method and puts the card under the others; a() takes the top card away and
// tells listener `a` how many cards are left. Cards below the top are offset and shrunk by the
// builder's decoration; only the top three show.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CardsLeftListener;
import unnamed.Layout;
import unnamed.OnResolved;
import unnamed.SwipeConfig;
import unnamed.SwipeDecoration;
import unnamed.ViewId;

public class SwipePlaceHolderView extends FrameLayout {
    /** Cards deeper than this sit hidden behind the last shown one. */
    private static final int MAX_SHOWN_DEPTH = 2;
    /** Told the number of cards left after a() removes one. */
    public CardsLeftListener a;
    private final SwipeConfig config = new SwipeConfig();
    private final List<Object> resolvers = new ArrayList<>();
    private final List<View> cards = new ArrayList<>();

    public SwipePlaceHolderView(Context context) {
        super(context);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwipeConfig getBuilder() {
        return config;
    }

    /** The cards' resolvers, top card first. */
    public List<Object> getAllResolvers() {
        return Collections.unmodifiableList(resolvers);
    }

    /**
     * Adds a card below the ones already here; a plain View is added as a FrameLayout child.
     */
    public SwipePlaceHolderView addView(Object resolver) {
        if (resolver instanceof View) {
            super.addView((View) resolver);
            return this;
        }
        final Layout layout = resolver.getClass().getAnnotation(Layout.class);
        if (layout == null) {
            throw new IllegalArgumentException(resolver.getClass() + " has no @Layout");
        }
        final View card = LayoutInflater.from(getContext()).inflate(layout.value(), this, false);
        try {
            for (Class<?> c = resolver.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    final ViewId viewId = field.getAnnotation(ViewId.class);
                    if (viewId != null) {
                        field.setAccessible(true);
                        field.set(resolver, card.findViewById(viewId.value()));
                    }
                }
            }
            for (Class<?> c = resolver.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(OnResolved.class)) {
                        method.setAccessible(true);
                        method.invoke(resolver);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            final Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
        resolvers.add(resolver);
        cards.add(card);
        super.addView(card, 0);
        restack();
        return this;
    }

    /** Removes the top card, then tells `a` how many are left. With no cards it does nothing. */
    public void a() {
        if (resolvers.isEmpty()) {
            return;
        }
        resolvers.remove(0);
        final View card = cards.remove(0);
        final int duration = config.getDecoration().animationDuration;
        if (duration > 0) {
            card.animate().alpha(0f).translationX(getWidth()).setDuration(duration)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            removeView(card);
                        }
                    });
        } else {
            removeView(card);
        }
        restack();
        if (a != null) {
            a.onCountChanged(resolvers.size());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        restack();
    }

    /** Each card below the top moves down by viewGap and shrinks by relativeScale per level. */
    private void restack() {
        final SwipeDecoration decoration = config.getDecoration();
        for (int i = 0; i < cards.size(); i++) {
            final View card = cards.get(i);
            final int depth = Math.min(i, MAX_SHOWN_DEPTH);
            final float scale = Math.max(0f, 1f - decoration.relativeScale * depth);
            card.setVisibility(i <= MAX_SHOWN_DEPTH ? View.VISIBLE : View.INVISIBLE);
            card.setPivotX(card.getWidth() / 2f);
            card.setPivotY(card.getHeight());
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(decoration.viewGap * depth);
        }
    }
}
