package com.telrilor.library.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.telrilor.library.R;
import com.telrilor.library.comment.dialog.BottomInputCommentFragment;
import com.telrilor.library.comment.fragemnt.EmotionMainFragment;
import com.telrilor.library.manager.VideoEmojiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The bottom comment bar: reply hint, emotion panel in place of the keyboard, sending. */
@RunWith(RobolectricTestRunner.class)
public class BottomInputCommentFragmentTest {

    @Test
    public void replyBarSwitchesToTheEmotionPanelInsertsAnEmojiAndSends() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BottomInputCommentFragment dialog = new BottomInputCommentFragment();
        Bundle args = new Bundle();
        args.putString("commentUserName", "Bob");
        dialog.setArguments(args);
        String[] sent = new String[1];
        dialog.setOnSendDialogCommentListener(content -> sent[0] = content);
        dialog.show(host.getSupportFragmentManager(), "comment");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View bar = dialog.getView();
        EditText input = bar.findViewById(R.id.etInput);
        View panel = bar.findViewById(R.id.ll_emotion_layout);
        assertEquals("回复 Bob", input.getHint().toString());
        assertEquals(View.GONE, panel.getVisibility());

        bar.findViewById(R.id.imgageFace).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewPager pages = panel.findViewById(R.id.vp_complate_emotion_layout);
        assertEquals((VideoEmojiManager.initEntry().size() + 19) / 20, pages.getAdapter().getCount()); // 20 a page, the rest on the last

        GridView firstPage = findGrid(panel);
        String emoji = (String) firstPage.getAdapter().getItem(0);
        firstPage.performItemClick(null, 0, 0);
        assertEquals(emoji, input.getText().toString());

        EmotionMainFragment emotionBar = (EmotionMainFragment) dialog.getChildFragmentManager().getFragments().get(0);
        assertTrue(emotionBar.isInterceptBackPress());
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(emotionBar.isInterceptBackPress());

        bar.findViewById(R.id.imgageSend).performClick();
        assertEquals(emoji, sent[0]);
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
