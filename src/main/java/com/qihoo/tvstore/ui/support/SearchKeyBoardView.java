package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * On-screen search keyboard: letter and digit keys type into the text line above them, delete and
 * clear edit it. The text goes to the listener 500 ms after the last key.
 */
public class SearchKeyBoardView extends LinearLayout {
    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    private static final int COLUMNS = 6;
    private static final long SEARCH_DELAY = 500;

    TextView searchTextView;
    SearchTextCallback searchCallback;
    private final SearchHandler handler = new SearchHandler(this);
    //第一行按键, 向上的焦点可指向键盘外
    private final List<View> topKeys = new ArrayList<View>();

    public SearchKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.search_keyboard_view, this, true);
        searchTextView = (TextView) findViewById(R.id.keyboard_text);
        ViewGroup keys = (ViewGroup) findViewById(R.id.keyboard_keys);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                keys.addView(row);
            }
            final String key = String.valueOf(KEYS.charAt(i));
            View button = addKey(row, key, v -> {
                searchTextView.append(key);
                onTextChanged();
            });
            if (i < COLUMNS) {
                topKeys.add(button);
            }
        }
        row = new LinearLayout(context);
        keys.addView(row);
        addKey(row, context.getString(R.string.keyboard_delete), v -> {
            CharSequence text = searchTextView.getText();
            if (text.length() > 0) {
                searchTextView.setText(text.subSequence(0, text.length() - 1));
                onTextChanged();
            }
        });
        addKey(row, context.getString(R.string.keyboard_clear), v -> {
            searchTextView.setText("");
            onTextChanged();
        });
    }

    private View addKey(LinearLayout row, String label, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(listener);
        row.addView(button);
        return button;
    }

    private void onTextChanged() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, SEARCH_DELAY);
    }

    public void setTextListener(SearchTextCallback callback) {
        searchCallback = callback;
    }

    public void setKeyNextFocusUpId(int id) {
        for (View key : topKeys) {
            key.setNextFocusUpId(id);
        }
    }
}
