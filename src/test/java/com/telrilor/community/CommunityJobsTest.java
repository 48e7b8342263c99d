package com.telrilor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.camera.VideoRecorderActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.ShopServerRule;
import com.telrilor.community.authcontrol.CommentPrivateOrPublicActivity;
import com.telrilor.community.discovery.detail.DiscoveryPostDetailActivity;
import com.telrilor.community.discovery.detail.adapter.DetailsAdapter;
import com.telrilor.community.helper.DraftDbUtils;
import com.telrilor.community.home.CircleFriendsActivity;
import com.telrilor.community.homePageVideo.OtherPeopleHomePageVideoActivity;
import com.telrilor.community.homePageVideo.PersonalFansAndFocusActivity;
import com.telrilor.community.homePageVideo.PersonalHomePageVideoActivity;
import com.telrilor.community.homePageVideo.PlayShortVideoListActivity;
import com.telrilor.community.homePageVideo.fragment.MyFansFragment;
import com.telrilor.community.message.MessageListActivity;
import com.telrilor.community.publish.PublishNewsActivity;
import com.telrilor.community.publish.beans.PrivateBean;
import com.telrilor.community.video.draft.DraftListActivity;
import com.telrilor.community.videopubblish.VideoPublishActivity;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.discovery.bean.ActivityBean;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.db.DaoHelper;
import com.telrilor.library.dbbean.VideoDraft;
import com.telrilor.library.view.video.ShortVideoView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

import java.util.function.BooleanSupplier;

import shopserver.CommunityMediaPart;

/** The community's screens, each against the shop-server stand-in's posts. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @After
    public void logOutAndDropTheDrafts() {
        GlobalUser.INSTANCE.loginOut();
        // the local database's session outlives a test: a draft left there would head the next one's 作品
        DaoHelper.getDao().getVideoDraftDao().deleteAll();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void anotherPersonsVideoPageShowsTheirNameAndVideos() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPeopleHomePageVideoActivity.class)
                .putExtra("SESSIONID", "20001");
        OtherPeopleHomePageVideoActivity screen = Robolectric.buildActivity(OtherPeopleHomePageVideoActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.tvName);
        await(() -> "小鹿".contentEquals(name.getText()));
        assertEquals("小鹿", name.getText().toString());
        RecyclerView videos = screen.findViewById(R.id.recycler_view);
        await(() -> videos.getAdapter() != null && ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().size() > 0);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().size());
    }

    @Test
    public void theMessageListShowsOthersLikesAndCommentsOnTheUsersPostsUnreadOnlyOnce() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 3);
        View newest = laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小鹿", ((TextView) newest.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("哪一款呀？", ((TextView) newest.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.img_tip).getVisibility());
        View like = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("赞了你的动态", ((TextView) like.findViewById(R.id.tv_content)).getText().toString());

        MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView second = again.findViewById(R.id.recycler_view);
        await(() -> second.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, laidOut(second).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_tip).getVisibility());
    }

    @Test
    public void aPostsDetailTakesACommentButNoEmptyOneAndALike() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryPostDetailActivity.class).putExtra("feedId", "9002");
        DiscoveryPostDetailActivity screen = Robolectric.buildActivity(DiscoveryPostDetailActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        CommunityMediaPart part = shopServer.server.part(CommunityMediaPart.class);

        screen.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edittext_send)).setText("是风干牛肉干");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.tv_send).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(2, part.posts.get("9002").getAsJsonArray("comments").size());

        screen.findViewById(R.id.iv_like).performClick();
        await(() -> part.posts.get("9002").getAsJsonArray("likes").size() == 1);
        assertEquals("10001", part.posts.get("9002").getAsJsonArray("likes").get(0).getAsJsonObject().get("userId").getAsString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_like_count)).getText().toString());
    }

    /** A post of two pictures shown again (as a comment reloads it): its bars follow the pages of the pager now shown. */
    @Test
    public void aPostsPictureBarsFollowItsPagesWhenItIsShownAgain() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryPostDetailActivity.class).putExtra("feedId", "9001");
        DiscoveryPostDetailActivity screen = Robolectric.buildActivity(DiscoveryPostDetailActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        FriendMessage post = ((DetailsAdapter) list.getAdapter()).getData().get(0).friendMessage;
        post.postType = "IMAGE";
        screen.viewShowPostDetail(false, post);
        ViewGroup pictures = laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pagerWrap);
        ((ViewPager) pictures.getChildAt(0)).setCurrentItem(1);

        screen.viewShowPostDetail(false, post);
        ViewGroup again = laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pagerWrap);
        ((ViewPager) again.getChildAt(0)).setCurrentItem(1);
        ViewGroup bars = (ViewGroup) again.getChildAt(1);
        assertEquals(R.drawable.lib_home4_index_banner_white, shadowOf(((ImageView) bars.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.lib_home4_index_banner_orange, shadowOf(((ImageView) bars.getChildAt(1)).getDrawable()).getCreatedFromResId());
    }

    /** A post shown again without its activity (as a comment reloads it) drops the activity's tag. */
    @Test
    public void aPostShownAgainWithoutItsActivityHidesTheActivityTag() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryPostDetailActivity.class).putExtra("feedId", "9001");
        DiscoveryPostDetailActivity screen = Robolectric.buildActivity(DiscoveryPostDetailActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        FriendMessage post = ((DetailsAdapter) list.getAdapter()).getData().get(0).friendMessage;
        post.activity = new ActivityBean();
        post.activity.id = 1;
        post.activity.title = "晒单有礼";
        screen.viewShowPostDetail(false, post);
        assertEquals(View.VISIBLE, laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_post_type_title).getVisibility());

        post.activity = null;
        screen.viewShowPostDetail(false, post);
        assertEquals(View.GONE, laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_post_type_title).getVisibility());
    }

    @Test
    public void theCircleOfFriendsListsThePostsAndItsCommentInputRefusesAnEmptyComment() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        CircleFriendsActivity screen = Robolectric.buildActivity(CircleFriendsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        View newest = laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("夏威夷果开箱", ((TextView) newest.findViewById(R.id.txt_content)).getText().toString());
        // a post no one liked or commented on hides its likes and comments, not its like and comment buttons
        assertTrue(newest.findViewById(R.id.img_click_praise_or_comment).isShown());
        assertFalse(newest.findViewById(R.id.praise_content).isShown());

        newest.findViewById(R.id.img_click_praise_or_comment).performClick();
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        input.getContentView().findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) input.getContentView().findViewById(R.id.edittext_send)).setText("想要同款");
        input.getContentView().findViewById(R.id.tv_send).performClick();
        CommunityMediaPart part = shopServer.server.part(CommunityMediaPart.class);
        await(() -> part.posts.get("9003").getAsJsonArray("comments").size() == 1);
        assertEquals("想要同款", part.posts.get("9003").getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aFanWhoIsNotFollowedBackIsFollowedFromTheFansList() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalFansAndFocusActivity.class).putExtra("TYPE", "2");
        PersonalFansAndFocusActivity screen = Robolectric.buildActivity(PersonalFansAndFocusActivity.class, intent).setup().get();
        Fragment fans = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof MyFansFragment) fans = f;
        RecyclerView list = fans.getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() >= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View ajie = null;
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if ("阿杰".equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) ajie = row;
        }

        ajie.findViewById(R.id.tvFocus).performClick();
        CommunityMediaPart part = shopServer.server.part(CommunityMediaPart.class);
        await(() -> part.follows.get("10001").contains("20002"));
        assertTrue(part.follows.get("10001").contains("20002"));
    }

    @Test
    public void aVideoOnThePersonalPageOpensThePlayListWhoseCommentBoxSendsAComment() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        ActivityController<PersonalHomePageVideoActivity> controller = Robolectric.buildActivity(PersonalHomePageVideoActivity.class).setup();
        PersonalHomePageVideoActivity page = controller.get();
        RecyclerView works = page.findViewById(R.id.recycler_view);
        await(() -> works.getAdapter() != null && ((BaseQuickAdapter<?, ?>) works.getAdapter()).getData().size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        works.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PlayShortVideoListActivity screen = Robolectric.buildActivity(PlayShortVideoListActivity.class, play).setup().get();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("DiscoveryPersonalFragment"));
        // the player fails here, and a second later the list moves on past the video as far as it goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.etInput).performClick();
        DialogFragment box = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomInputCommentFragment");
        assertNotNull(box);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) box.getDialog().findViewById(R.id.etInput)).setText("看起来很好吃");
        box.getDialog().findViewById(R.id.imgageSend).performClick();
        // the comment goes to the video on screen (the list's one page, not its footer)
        CommunityMediaPart part = shopServer.server.part(CommunityMediaPart.class);
        await(() -> part.videos.get("7003").has("comments"));
        assertTrue(part.videos.get("7003").has("comments"));
        assertEquals("看起来很好吃", part.videos.get("7003").getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
        controller.pause().stop().destroy();
    }

    /** A short video whose size the server doesn't give still gets its player, layers and all. */
    @Test
    public void aShortVideoOfNoKnownSizeGetsItsPlayer() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        ActivityController<PersonalHomePageVideoActivity> controller = Robolectric.buildActivity(PersonalHomePageVideoActivity.class).setup();
        RecyclerView works = controller.get().findViewById(R.id.recycler_view);
        await(() -> works.getAdapter() != null && ((BaseQuickAdapter<?, ?>) works.getAdapter()).getData().size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        works.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PlayShortVideoListActivity screen = Robolectric.buildActivity(PlayShortVideoListActivity.class, play).setup().get();
        Fragment videos = screen.getSupportFragmentManager().findFragmentByTag("DiscoveryPersonalFragment");
        RecyclerView pages = videos.getView().findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<VideoItem, ?> adapter = (BaseQuickAdapter<VideoItem, ?>) pages.getAdapter();
        await(() -> adapter.getData().size() > 0);
        adapter.getData().get(0).getVideoInfo().setVideoWidth(0);
        adapter.getData().get(0).getVideoInfo().setVideoHeight(0);
        adapter.notifyItemChanged(0);
        ShortVideoView player = laidOut(pages).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_view);
        assertNotNull(player.getVideoController());
        assertNotNull(player.getLayer(300));
        controller.pause().stop().destroy();
    }

    @Test
    public void theDraftListDropsADraftWhoseVideoIsGoneAndClearsAMissingCover() throws Exception {
        File video = File.createTempFile("draft", ".mp4");
        VideoDraft kept = new VideoDraft();
        kept.setVideoPath(video.getPath());
        kept.setCoverPath("/nowhere/cover.jpg");
        VideoDraft gone = new VideoDraft();
        gone.setVideoPath("/nowhere/video.mp4");
        DaoHelper.getDao().getVideoDraftDao().insert(kept);
        DaoHelper.getDao().getVideoDraftDao().insert(gone);

        List<VideoDraft> drafts = DraftDbUtils.getVideoDraftBlock();
        assertEquals(1, drafts.size());
        assertTrue(drafts.get(0).getVideoPath().endsWith(video.getName()));
        assertNull(drafts.get(0).getCoverPath());
        DaoHelper.getDao().clear();
        List<VideoDraft> stored = DaoHelper.getDao().getVideoDraftDao().loadAll();
        assertEquals(1, stored.size());
        assertNull(stored.get(0).getCoverPath());
    }

    @Test
    public void aDraftDeletedFromTheDraftListTakesItsVideoAndCoverFiles() throws Exception {
        // a kept draft's files are the app's own copies, in its cache
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File video = File.createTempFile("draft", ".mp4", cache), cover = File.createTempFile("cover", ".jpg", cache);
        VideoDraft draft = new VideoDraft();
        draft.setVideoPath(video.getPath());
        draft.setCoverPath(cover.getPath());
        DaoHelper.getDao().getVideoDraftDao().insert(draft);
        DraftListActivity screen = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        RecyclerView drafts = screen.findViewById(R.id.rcv_draft);
        await(() -> drafts.getAdapter() != null);
        screen.findViewById(R.id.common_right_tv).performClick();
        laidOut(drafts).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check).performClick();
        screen.findViewById(R.id.tv_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_negtive).performClick();
        await(() -> DaoHelper.getDao().getVideoDraftDao().loadAll().isEmpty() && screen.isFinishing());
        assertTrue(DaoHelper.getDao().getVideoDraftDao().loadAll().isEmpty());
        assertFalse(video.exists());
        assertFalse(cover.exists());
    }

    @Test
    public void aPostOfTextIsPublishedButAnEmptyOneIsRefused() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        PublishNewsActivity screen = Robolectric.buildActivity(PublishNewsActivity.class).setup().get();
        CommunityMediaPart part = shopServer.server.part(CommunityMediaPart.class);
        int before = part.posts.size();
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_content)).setText("新买的腰果很香");
        screen.findViewById(R.id.tv_right).performClick();
        await(() -> part.posts.size() == before + 1);
        synchronized (part) {
            assertEquals("新买的腰果很香", part.posts.values().stream().reduce((a, b) -> b).get().get("content").getAsString());
        }
    }

    /** The publish screen's refresh event, once the post is sent, has the circle of friends ask for its posts again. */
    @Test
    public void aPublishedPostShowsInTheCircleOfFriends() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        CircleFriendsActivity circle = Robolectric.buildActivity(CircleFriendsActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // posts alone: the end-of-feed footer may come at any time
        int before = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
        PublishNewsActivity screen = Robolectric.buildActivity(PublishNewsActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText("今天的坚果很新鲜");
        screen.findViewById(R.id.tv_right).performClick();
        CommunityMediaPart part = shopServer.server.part(CommunityMediaPart.class);
        // the server's threads add to the posts under the part's lock
        await(() -> {
            synchronized (part) {
                return part.posts.values().stream().anyMatch(p -> "今天的坚果很新鲜".equals(p.get("content").getAsString()));
            }
        });
        // the screen tells of its success for a moment, then sends the event and closes
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300));
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == before + 1);
        assertEquals("今天的坚果很新鲜", ((TextView) laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_content)).getText().toString());
    }

    @Test
    public void aPickedVideoWhoseLengthCantBeReadGoesOnToDraftEditing() throws Exception {
        File video = File.createTempFile("nolength", ".mp4");
        VideoRecorderActivity recorder = Robolectric.buildActivity(VideoRecorderActivity.class).setup().get();
        Intent pick = new Intent("pick");
        recorder.startActivityForResult(pick, 17);
        shadowOf(recorder).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("select_result", new MediaInfo(video.getPath(), true)));
        assertTrue(recorder.isFinishing());
        assertEquals(100002, shadowOf(recorder).getResultCode());
    }

    @Test
    public void aVideoIsKeptAsADraftListedThenPublishedAndLeavesTheDrafts() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        File video = File.createTempFile("clip", ".mp4"), cover = File.createTempFile("cover", ".jpg");
        java.nio.file.Files.write(video.toPath(), new byte[]{1, 2, 3});
        java.nio.file.Files.write(cover.toPath(), new byte[]{4, 5});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPublishActivity.class)
                .putExtra("URL", video.getPath()).putExtra("ImageUrl", cover.getPath());
        VideoPublishActivity screen = Robolectric.buildActivity(VideoPublishActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText("燕麦杯的做法");
        screen.findViewById(R.id.tv_draft).performClick();
        await(() -> "已保存至草稿箱".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView drafts = Robolectric.buildActivity(DraftListActivity.class).setup().get().findViewById(R.id.rcv_draft);
        await(() -> drafts.getAdapter() != null);
        assertEquals(1, drafts.getAdapter().getItemCount());

        CommunityMediaPart part = shopServer.server.part(CommunityMediaPart.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.tv_publish).performClick();
        await(() -> DaoHelper.getDao().getVideoDraftDao().loadAll().isEmpty());
        assertEquals("燕麦杯的做法", part.videos.values().stream().reduce((a, b) -> b).get().get("title").getAsString());
    }

    @Test
    public void theCommentPermissionTheServerGaveStaysCheckedWhenItsRowIsTappedAgain() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        CommentPrivateOrPublicActivity screen = Robolectric.buildActivity(CommentPrivateOrPublicActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_privateorpublic);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<PrivateBean, ?> adapter = (BaseQuickAdapter<PrivateBean, ?>) rows.getAdapter();
        // the stand-in's user info gives 仅好友 (1)
        await(() -> adapter.getData().size() == 3 && adapter.getData().get(1).isSelect);
        assertTrue(adapter.getData().get(1).isSelect);

        laidOut(rows).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_private).performClick();
        assertTrue(adapter.getData().get(1).isSelect);
    }

    @Test
    public void aCommentPermissionChosenIsKeptForTheNextVisit() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        RecyclerView rows = Robolectric.buildActivity(CommentPrivateOrPublicActivity.class).setup().get().findViewById(R.id.rv_privateorpublic);
        await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 3);
        laidOut(rows).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_private).performClick();
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView again = Robolectric.buildActivity(CommentPrivateOrPublicActivity.class).setup().get().findViewById(R.id.rv_privateorpublic);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<PrivateBean, ?> adapter = (BaseQuickAdapter<PrivateBean, ?>) again.getAdapter();
        await(() -> adapter.getData().size() == 3 && adapter.getData().get(2).isSelect);
        assertFalse(adapter.getData().get(1).isSelect);
    }

    /** On a phone set to a zone half an hour off the hour (India's), a draft of 30 seconds heads 作品 with 00:30. */
    @Test
    public void aDraftsLengthShowsAsItsMinutesAndSecondsInAZoneHalfAnHourOff() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
            VideoDraft draft = new VideoDraft();
            draft.setVideoPath(File.createTempFile("draft", ".mp4").getPath());
            draft.setDuration(30000);
            DaoHelper.getDao().getVideoDraftDao().insert(draft);
            PersonalHomePageVideoActivity page = Robolectric.buildActivity(PersonalHomePageVideoActivity.class).setup().get();
            RecyclerView works = page.findViewById(R.id.recycler_view);
            await(() -> works.getAdapter() != null && ((BaseQuickAdapter<?, ?>) works.getAdapter()).getData().size() > 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("00:30", ((TextView) laidOut(works).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPlayNum)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
