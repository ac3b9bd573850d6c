/*
 * Custom view for the Connect action. It measures itself from minimum sizes in the media route
 * button style and from a white Wi-Fi icon, and draws that icon centred inside its padding. A
 * click or showDialog finds the hosting FragmentActivity by unwrapping the context and asks
 * ConnectFacade to show the discovery picker.
 */
package tv.elvatro.cast.connect.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic;


import tv.elvatro.R;
import tv.elvatro.cast.connect.ConnectFacade;

/**
 * Button that draws a centered icon and opens the Connect device picker when clicked.
 */
public class ConnectButton extends View {

    /**
     * White 24dp icon set once in the constructor; its intrinsic size feeds both onMeasure and
     * onDraw.
     */
    private Drawable indicator;
    private int minWidth;
    private int minHeight;


    /**
     * Creates a connect button.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public ConnectButton(Context context) {
        this(context, null);
    }

    /**
     * Creates a connect button.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public ConnectButton(Context context, AttributeSet attrs) {
        // Defaults to the media route button style attribute, so the sizes come from the same
        // style as the media route button.
        this(context, attrs, R.attr.mediaRouteButtonStyle);
    }


    @SuppressLint("CustomViewStyleable")
    public ConnectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The view is inflated with the Theme_MediaRouter wrapper so that the style attribute
        // resolves against that theme.
        super(createThemedContext(context), attrs, defStyleAttr);

        // Attributes are read from the caller's context, not from the themed wrapper handed to
        // super.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MediaRouteButton, defStyleAttr, 0);
        // The first two styleable entries are read as minimum width and height, with 0 when they
        // are absent.
        minWidth = a.getDimensionPixelSize(0, 0);
        minHeight = a.getDimensionPixelSize(1, 0);
        indicator = newEmptyDrawable(context);

        // Recycling after both reads returns the TypedArray to the pool; it must not be read
        // afterwards.
        a.recycle();

        setClickable(true);
        setLongClickable(true);
    }

    private Drawable newEmptyDrawable(Context context) {
        return new IconicsDrawable(context)
                .color(IconicsColor.colorInt(Color.WHITE))
                .icon(MaterialDesignIconic.Icon.gmi_portable_wifi)
                .size(IconicsSize.dp(24));
    }

    private static ContextThemeWrapper createThemedContext(Context context) {
        return new ContextThemeWrapper(context, R.style.Theme_MediaRouter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (indicator == null) {
            return;
        }

        int left = getPaddingLeft();
        final int right = getWidth() - getPaddingRight();
        final int top = getPaddingTop();
        final int bottom = getHeight() - getPaddingBottom();
        final int drawWidth = indicator.getIntrinsicWidth();
        final int drawHeight = indicator.getIntrinsicHeight();
        // Centres the icon in the padded area, for example a 100px-wide view with no padding and a
        // 24px icon gives left = (100 - 0 - 24) / 2 = 38, with integer division rounding down.
        left += (right - left - drawWidth) / 2;
        final int drawTop = top + (bottom - top - drawHeight) / 2;
        indicator.setBounds(left, drawTop, left + drawWidth, drawTop + drawHeight);
        indicator.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int minWidth = this.minWidth;
        final int intrinsicWidth = indicator != null
                ? indicator.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight() : 0;
        // The desired size is the larger of the style minimum and the icon plus padding, for
        // example a minimum of 48 and 24 + 8 padding gives 48.
        final int widthSize = Math.max(minWidth, intrinsicWidth);
        final int minHeight = this.minHeight;
        final int intrinsicHeight = indicator != null
                ? indicator.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom() : 0;
        final int heightSize = Math.max(minHeight, intrinsicHeight);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                // AT_MOST caps the desired size at the parent's limit, so 48 under a limit of 40
                // measures 40; EXACTLY keeps the given size and UNSPECIFIED takes the desired
                // size.
                maxWidth = Math.min(maxWidth, widthSize);
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                maxWidth = widthSize;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                maxHeight = Math.min(maxHeight, heightSize);
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                maxHeight = heightSize;
                break;
        }

        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    public boolean performClick() {
        // Returns true without calling super, so the click is handled here and no OnClickListener
        // is invoked.
        showDialog();

        return true;
    }

    /**
     * Shows the device picker dialog.
     */
    public void showDialog() {
        // Throws IllegalStateException from getActivity when the context chain holds no
        // FragmentActivity.
        ConnectFacade.showDiscovery(getActivity());
    }

    private FragmentActivity getActivity() {
        // A context that does not lead to an activity ends in IllegalStateException.
        // The reified ContextKt.getActivity cannot run from Java: unwrap the context here.
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (activity == null) {
            throw new IllegalStateException("The MediaRouteButton's Context is not an Activity.");
        }
        return activity;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets the icon's invalidation requests redraw this view.
        return super.verifyDrawable(who) || who == indicator;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (indicator != null) {
            // Keeps the icon's visible flag in step with the view; false means no restart of any
            // animation.
            indicator.setVisible(getVisibility() == View.VISIBLE, false);
        }
    }
}
