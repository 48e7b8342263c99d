package com.telrilor.library.commons.discovery;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.telrilor.library.commons.discovery.bean.CommUser;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageItem;
import com.telrilor.library.commons.discovery.bean.ImageBean;
import com.telrilor.library.commons.discovery.bean.Source;
import com.telrilor.library.commons.discovery.span.TextCommentsBuilder;
import com.telrilor.library.commons.discovery.span.TextCommentsClickSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Feed comments read "name: text" or "name 回复 other: text"; posts pick their card by media. */
@RunWith(RobolectricTestRunner.class)
public class FeedCommentsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static CommUser user(String id, String name) {
        CommUser u = new CommUser();
        u.userId = id;
        u.nickName = name;
        return u;
    }

    @Test
    public void replyToAnotherUserNamesBothWithTappableNames() {
        FeedCommentVO vo = new FeedCommentVO();
        vo.user = user("1", "Ann");
        vo.toUser = user("2", "Bob");
        vo.content = "hi";

        TextCommentsBuilder text = vo.getCommentContentSpan(context, 1);

        assertEquals("Ann 回复 Bob: hi", text.toString());
        TextCommentsClickSpan[] names = text.getSpans(0, text.length(), TextCommentsClickSpan.class);
        assertEquals(2, names.length);
        assertEquals("Bob", text.subSequence(text.getSpanStart(names[1]), text.getSpanEnd(names[1])).toString());
        assertEquals("2", names[1].userId);
    }

    @Test
    public void replyToOneselfIsAPlainComment() {
        FeedCommentVO vo = new FeedCommentVO();
        vo.user = user("1", "Ann");
        vo.toUser = user("1", "Ann");
        vo.content = "again";

        TextCommentsBuilder text = vo.getCommentContentSpan(context, 1);

        assertEquals("Ann: again", text.toString());
        assertEquals(1, text.getSpans(0, text.length(), TextCommentsClickSpan.class).length);
    }

    @Test
    public void imagePostWithOneImageUsesTheSingleImageCard() {
        FriendMessage message = new FriendMessage();
        message.postType = "IMAGE";
        message.post = new FriendMessageItem();
        message.post.source = new Source();
        message.post.source.image = new ArrayList<>();
        message.post.source.image.add(new ImageBean());
        assertEquals(4, message.getItemType());

        message.post.source.image.add(new ImageBean());
        assertEquals(1, message.getItemType());
    }
}
