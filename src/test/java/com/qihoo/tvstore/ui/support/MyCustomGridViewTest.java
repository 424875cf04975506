package com.qihoo.tvstore.ui.support;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.qihoo.tvstore.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** D-pad keys on a horizontal 3-row grid move the focused item across rows and columns and page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyCustomGridViewTest {
    final List<Integer> clicks = new ArrayList<>();

    class Items extends FocusGridAdapter<String> {
        Items(Context context, MyCustomGridView grid, List<String> items) {
            super(context, 3, grid, items);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(context);
            view.setFocusable(true);
            view.setText(items.get(position));
            return view;
        }

        @Override
        public View getFocusedView(View view) {
            return view;
        }

        @Override
        public View getUnfocusedView(View view) {
            return view;
        }

        @Override
        public void onItemClick(View view, int position) {
            clicks.add(position);
        }
    }

    @Test
    public void keysMoveFocusAcrossRowsAndColumnsAndPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes are read through the ids in AttrIds, which R.attr must match.
        MyCustomGridView grid = new MyCustomGridView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.scrollDirection, "horizontal").addAttribute(R.attr.numRows, "3")
                .addAttribute(R.attr.columnWidth, "150px").build());
        activity.setContentView(grid, new ViewGroup.LayoutParams(400, 300));
        grid.setListAdapter(new Items(activity, grid, Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")));
        idle();
        assertEquals(0, grid.findFocus().getId());
        // Item ids are positions; positions run down each column of 3.
        int[][] steps = {{KeyEvent.KEYCODE_DPAD_RIGHT, 3}, {KeyEvent.KEYCODE_DPAD_DOWN, 4}, {KeyEvent.KEYCODE_DPAD_DOWN, 5},
                {KeyEvent.KEYCODE_DPAD_DOWN, 5}, {KeyEvent.KEYCODE_DPAD_UP, 4}, {KeyEvent.KEYCODE_DPAD_RIGHT, 7},
                {KeyEvent.KEYCODE_DPAD_RIGHT, 9}, {KeyEvent.KEYCODE_DPAD_RIGHT, 9}};
        for (int[] step : steps) {
            press(activity, step[0]);
            assertEquals(step[1], grid.findFocus().getId());
        }
        // Two columns fit: the grid scrolled to show columns 2 and 3 (positions 6..9).
        assertEquals(6, grid.getChildAt(0).getId());
        assertEquals(4, grid.getChildCount());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Arrays.asList(9), clicks);
    }

    static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
