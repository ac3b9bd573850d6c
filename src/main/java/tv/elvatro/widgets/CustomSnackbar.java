package tv.elvatro.widgets;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import tv.elvatro.R;

/**
 * Restricted-API lint is suppressed because this class extends BaseTransientBottomBar from the
 * Material library and relies on its members directly.
 */
@SuppressLint("RestrictedApi")
@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {

    // This is private, so instances come only from make(). That keeps the layout whose ids the
    // setters look up in place.
    private CustomSnackbar(ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
    }

    /**
     * Make a Snackbar to display a message
     *
     * <p>Snackbar will try and find a parent view to hold Snackbar's view from the value given
     * to {@code view}. Snackbar will walk up the view tree trying to find a suitable parent,
     * which is defined as a {@link CoordinatorLayout} or the window decor's content view,
     * whichever comes first.
     *
     * @param view     The view to find a parent from.
     * @param text     The text to show.  Can be formatted text.
     * @param duration How long to display the message.
     */
    public static CustomSnackbar make(@NonNull View view, @NonNull CharSequence text, int duration) {
        // Throws instead of building a bar that has nowhere to attach.
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout is inflated against parent only to get matching layout params. It is not
        // attached here; the view is handed to the bar instead.
        final View content = inflater.inflate(R.layout.layout_snackbar, parent, false);
        final CustomSnackbar snackbar = new CustomSnackbar(parent, content,
                new ContentViewCallback() {
                    @Override
                    public void animateContentIn(int delay, int duration) {
                    }

                    @Override
                    public void animateContentOut(int delay, int duration) {
                    }
                });
        snackbar.setMessage(text);
        snackbar.setDuration(duration);
        return snackbar;
    }

    /**
     * Make a Snackbar to display a message.
     *
     * <p>Snackbar will try and find a parent view to hold Snackbar's view from the value given to
     * {@code view}. Snackbar will walk up the view tree trying to find a suitable parent, which is
     * defined as a {@link CoordinatorLayout} or the window decor's content view, whichever comes
     * first.
     *
     * @param view     The view to find a parent from.
     * @param resId    The resource id of the string resource to use. Can be formatted text.
     * @param duration How long to display the message.
     */
    public static CustomSnackbar make(@NonNull View view, @StringRes int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public CustomSnackbar setMessage(@NonNull CharSequence message) {
        // The setters assume layout_snackbar holds these ids as TextViews. A missing id throws
        // NullPointerException, and another view type throws ClassCastException.
        View view = getView().findViewById(R.id.snackbar_text);
        ((TextView) view).setText(message);
        return this;
    }

    public CustomSnackbar setSubtitle(@Nullable CharSequence text) {
        View view = getView().findViewById(R.id.snackbar_subtitle);
        TextView subtitle = ((TextView) view);

        // Null or empty text hides the subtitle with GONE, so it takes no space instead of leaving
        // a blank line.
        if (TextUtils.isEmpty(text)) {
            subtitle.setVisibility(View.GONE);
        }
        else {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(text);
        }

        return this;
    }

    public CustomSnackbar setAction(@StringRes int resId, final View.OnClickListener listener) {
        setAction(getContext().getText(resId), listener);
        return this;
    }


    public CustomSnackbar setAction(CharSequence text, final View.OnClickListener listener) {
        TextView actionView = (TextView) getView().findViewById(R.id.snackbar_action);
        // The action needs both a text and a listener. If either is missing, the action is hidden
        // and any earlier listener is cleared, so a reused bar never keeps a stale click handler.
        if (TextUtils.isEmpty(text) || listener == null) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
        }
        else {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            // dismiss() is called only after the listener returns. If the listener throws, it is not
            // reached.
            actionView.setOnClickListener(view -> {
                listener.onClick(view);
                // Now dismiss the Snackbar
                dismiss();
            });
        }
        return this;
    }

    // Returns the first CoordinatorLayout on the way up, else the window content frame, else the
    // highest other FrameLayout passed, else null.
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                return (ViewGroup) view;
            }
            else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    return (ViewGroup) view;
                }
                else {
                    // It's not the content view but we'll use it as our fallback
                    fallback = (ViewGroup) view;
                }
            }

            // The do-while runs its body once even for a null view, so this check guards the
            // getParent() call.
            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parent = view.getParent();
                // A parent that is not a View, as at the top of the window, ends the walk.
                view = parent instanceof View ? (View) parent : null;
            }
        }
        while (view != null);

        // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
        return fallback;
    }
}
