package com.qihoo.tvstore.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Topics open their apps, and an app of a topic opens its detail. */
public class TopicActivityTest extends HostTest {
    /** The item showing this text (a focused item is brought to the front, so the order moves). */
    private static View child(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (Host.texts(parent.getChildAt(i)).contains(text)) {
                return parent.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + Host.texts(parent));
    }

    @Test
    public void opensTheChosenTopicAndThenAnAppOfIt() throws Exception {
        TopicActivity topics = (TopicActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class), 500);
        ViewGroup list = topics.findViewById(R.id.lay_topic);
        host.settleUntil(() -> list.getChildCount() == 2, 3000);
        child(list, "Family games").performClick();
        host.settle(200);
        TopicDetailActivity detail = (TopicDetailActivity) host.top();
        assertEquals("12", detail.subjectId);
        ViewGroup apps = detail.findViewById(R.id.lay_topic_detail);
        host.settleUntil(() -> apps.getChildCount() == 3, 3000);
        child(apps, "Chess Club").performClick();
        host.settle(500);
        assertTrue(host.top() instanceof DetailActivity);
        assertEquals("2003", host.top().getIntent().getStringExtra("appid"));
    }
}
