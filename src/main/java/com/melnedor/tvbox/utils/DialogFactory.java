package com.melnedor.tvbox.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** Full-content dialogs without a title for the player's own views. */
public class DialogFactory {
    /** A dialog showing view; Back dismisses it. */
    public static Dialog createDialog(Context context, View view) {
        Dialog dialog = createCustomDialog(context, view);
        dialog.setOnKeyListener(new DialogKeyListener(dialog));
        return dialog;
    }

    /** A dialog showing view (inflated against a parent, for its layout width), on a transparent window of that width. */
    public static Dialog createCustomDialog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int width = view.getLayoutParams().width;
        dialog.setContentView(view);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
