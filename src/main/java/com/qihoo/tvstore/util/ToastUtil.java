/*
 * Shows toasts with a custom layout. It also builds spans that colour, and optionally resize, the
 * substituted arguments inside a formatted string resource, and runs scale animations about a
 * view's centre.
 */
package com.qihoo.tvstore.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.tvstore.R;

public class ToastUtil {

    public static boolean enabled = true;
    private static int counter = 0;
    /**
     * Length in milliseconds of both the scaleIn and the scaleOut animations.
     */
    private static int animDuration = 200;
    private static int lastValue = 0;

    public static void showToastResource(Context context, int rid, int duration) {
        showToast(context, context.getString(rid), duration);
    }

    /**
     * Inflates toast_layout, puts msg into its R.id.text view and shows it. duration is passed to
     * Toast.setDuration, which expects LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showToast(Context context, String msg, int duration) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.toast_layout, null);
        TextView txt = (TextView) layout.findViewById(R.id.text);
        txt.setText(msg);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Every var must appear in the formatted string, in argument order. If one is not found,
     * indexOf gives -1 and setSpan throws. With no vars, the plain formatted text is returned
     * unstyled.
     */
    public static SpannableStringBuilder highlightStrings(Context context, int strid, int color, String... vars) {
        // The cast passes vars as the format arguments array rather than as one Object argument.
        String str = context.getString(strid, (Object[]) vars);
        int[] index = new int[vars.length];
        String s = "";
        // Each search resumes one character after the previous match, and s's offsets are mapped
        // back to str. Example: "Got 3 of 3 apps" with vars "3","3" gives index0 = 4; s = " of 3
        // apps" gives ind = 4, so index1 = 4 + 4 + 1 = 9.
        for (int i = 0; i < index.length; i++) {
            if (i == 0) {
                index[i] = str.indexOf(vars[i]);
                s = str.substring(index[i] + 1, str.length());
            } else {
                int ind = s.indexOf(vars[i]);
                index[i] = index[i - 1] + ind + 1;
                s = s.substring(ind + 1, s.length());
            }
        }
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        for (int i = 0; i < index.length; i++) {
            // color is a colour resource id. SPAN_EXCLUSIVE_INCLUSIVE also covers text inserted at
            // the span's end.
            style.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(color)),
                    index[i],
                    index[i] + vars[i].length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    /**
     * Uses the same position search as highlightStrings. It resolves the colour and the dimension
     * resource once, then puts both a colour span and a size span on each match.
     */
    public static SpannableStringBuilder highlightStringsSized(Context context, int strid, int color, int size, String... vars) {
        String str = context.getString(strid, (Object[]) vars);
        int intcolor = context.getResources().getColor(color);
        // getDimensionPixelSize rounds the dimension to whole pixels, which AbsoluteSizeSpan's
        // single-argument constructor reads as px.
        int intsize = context.getResources().getDimensionPixelSize(size);
        int[] index = new int[vars.length];
        String s = "";
        for (int i = 0; i < index.length; i++) {
            if (i == 0) {
                index[i] = str.indexOf(vars[i]);
                s = str.substring(index[i] + 1, str.length());
            } else {
                int ind = s.indexOf(vars[i]);
                index[i] = index[i - 1] + ind + 1;
                s = s.substring(ind + 1, s.length());
            }
        }
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        for (int i = 0; i < index.length; i++) {
            style.setSpan(new ForegroundColorSpan(intcolor),
                    index[i],
                    index[i] + vars[i].length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(intsize),
                    index[i],
                    index[i] + vars[i].length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    /**
     * Grows view from scale 1 to size about its centre. fillAfter keeps it enlarged until scaleOut
     * runs.
     */
    public static void scaleIn(float size, View view) {
        // Stops any running animation, such as an unfinished scaleOut, before this one starts.
        view.clearAnimation();
        Animation anim = new ScaleAnimation(1F, size, 1F, size,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        anim.setDuration(animDuration);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    /**
     * Animates from size back to 1 about the centre, and fillAfter false leaves the normal scale
     * when it ends. size should equal the value given to scaleIn, or the view jumps when the
     * animation starts.
     */
    public static void scaleOut(float size, View view) {
        Animation anim = new ScaleAnimation(size, 1F, size, 1F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        anim.setDuration(animDuration);
        anim.setFillAfter(false);
        view.startAnimation(anim);
    }

}
