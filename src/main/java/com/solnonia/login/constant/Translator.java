/*
 * Builds the Android views and drawables for the login screens in code and converts dp and sp
 * sizes to pixels. The toolbar and button builders get their sizes from dptopx and their gradient
 * backgrounds from getButtonDraw. The toolbar's back control finishes the activity that was passed
 * in. setCursorDrawableColor tints an EditText caret by reflecting on private TextView fields.
 * Every member is static and the class keeps no state, so any helper can be called at any time and
 * in any order.
 */
package com.solnonia.login.constant;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnonia.login.BackButtonView;
import com.solnonia.login.utils.L;

import java.lang.reflect.Field;

public class Translator {
    /**
     * Uses the metrics of Resources.getSystem() rather than an activity's resources. The int cast
     * truncates, so 1.5dp at density 1.5 gives 2.25 and returns 2.
     */
    public static int dptopx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Works like dptopx but also scales by the system font scale. The result is truncated the same
     * way.
     */
    public static int sptopx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * The gradient runs from gradientTop at the top to gradientBot at the bottom. Corners are
     * rounded to 4dp only when isRound is set. Each call creates a new drawable, so a caller can
     * change one without affecting the others.
     */
    public static GradientDrawable getButtonDraw(boolean isRound,
                                                 int gradientTop, int gradientBot) {
        GradientDrawable button = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                gradientTop, gradientBot});
        if (isRound) {
            button.setCornerRadius(dptopx(4));
        }
        return button;
    }

    /**
     * Gives a white fill with a 1dp grey border. Corners are rounded to 4dp only when isRound is
     * set.
     */
    public static GradientDrawable getEditTextDraw(boolean isRound) {
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dptopx(1), Color.parseColor("#A7A7A7"));
        frame.setColor(Color.parseColor("#FFFFFF"));
        if (isRound) {
            frame.setCornerRadius(dptopx(4));
        }
        return frame;
    }
    /**
     * The bar carries RelativeLayout.LayoutParams, so it is built for a RelativeLayout parent. It
     * receives toolBarId so that sibling views can use layout rules that refer to it.
     */
    public static View createToolBarView(final Activity activity, String titleText, int toolBarId) {
        int barHeight = 56;
        L.d("toolBar height is " + dptopx(barHeight));
        // The bar spans the parent's width at a fixed 56dp height.
        RelativeLayout.LayoutParams toolBarLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dptopx(barHeight));
        RelativeLayout toolBarLayout = new RelativeLayout(activity);
        // The bar passes false for rounding, so its corners stay square.
        toolBarLayout.setBackgroundDrawable(Translator.getButtonDraw(false, Color.parseColor("#f7e235"), Color.parseColor("#eebd2c")));
        toolBarLayout.setLayoutParams(toolBarLayoutParams);

        RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the title centred across the whole bar, even with the back button on the left.
        titleTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView titleView = new TextView(activity);
        titleView.setLayoutParams(titleTextLayoutParams);
        titleView.setTextColor(Color.parseColor("#363636"));
        titleView.setText(titleText);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        toolBarLayout.addView(titleView);

        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The back control is sized to 80% of the bar height. At density 2, 56dp is 112px, and
        // 112*8/10 gives 89 because integer division truncates.
        imageLayoutParams.height = dptopx(barHeight) * 8 / 10;
        imageLayoutParams.width = dptopx(barHeight) * 8 / 10;
        // BackButtonView is given the full bar height in pixels, not the 80% size set in its
        // layout params.
        BackButtonView backButton = new BackButtonView(activity, dptopx(barHeight));
        backButton.setLayoutParams(imageLayoutParams);
        // Tapping the back control calls finish() on the activity passed to this method.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        toolBarLayout.addView(backButton);
        toolBarLayout.setId(toolBarId);
        return toolBarLayout;
    }

    /**
     * Carries FrameLayout.LayoutParams that fill the parent both ways, so it is built to be placed
     * in a FrameLayout.
     */
    public static ScrollView createScrollView(Activity activity) {
        ScrollView scrollView = new ScrollView(activity);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollParams.gravity = Gravity.CENTER_HORIZONTAL;
        scrollView.setLayoutParams(scrollParams);
        scrollView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        scrollView.setForegroundGravity(Gravity.CENTER);
        return scrollView;
    }

    /**
     * The caller's layoutParams are applied unchanged, so the caller chooses a type that matches
     * the parent. The background is always rounded.
     */
    public static Button createButton(Activity activity, String text, ViewGroup.LayoutParams layoutParams, int id, int gradientTop, int gradientBot) {
        Button button = new Button(activity);
        button.setLayoutParams(layoutParams);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.parseColor("#363636"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A null transformation method turns off any text transform the button theme applies, such
        // as all caps, so the label shows exactly as passed.
        button.setTransformationMethod(null);
        button.setBackgroundDrawable(Translator.getButtonDraw(true, gradientTop, gradientBot));
        return button;
    }

    /**
     * Reads the cursor drawable resource id and the Editor object from TextView's private fields.
     * It loads that drawable twice, tints both copies with SRC_IN so they keep the drawable's
     * shape in the given colour, and writes the pair into the editor's mCursorDrawable field. Any
     * Throwable is swallowed, for example when a field does not exist, and the default cursor is
     * left in place.
     */
    public static void setCursorDrawableColor(EditText editText, int color) {
        try {
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }
}
