/*
 * Round-cornered avatar view of the IM screens: loads an account's avatar (from the given profile or
 * the user-info provider) or a team's icon with Glide, showing the default head while there is none.
 */
package com.netease.nim.imlib.common.ui.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class HeadImageView extends AppCompatImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 0 圆形头像（默认），其他为原图 */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public void loadBuddyAvatar(String account) {
        UserInfoProvider provider = NimUIKit.getUserInfoProvider();
        loadBuddyAvatar(account, provider == null ? null : provider.getUserInfo(account));
    }

    public void loadBuddyAvatar(String account, UserInfo userInfo) {
        load(userInfo == null ? null : userInfo.getAvatar(), R.drawable.nim_avatar_default);
    }

    public void loadTeamIconByTeam(Team team) {
        load(team == null ? null : team.getIcon(), R.drawable.nim_avatar_group);
    }

    private void load(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultResId);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(getContext().getApplicationContext())
                .load(url)
                .placeholder(defaultResId)
                .error(defaultResId);
        (type == 0 ? request.transform(new CircleCrop()) : request).into(this);
    }
}
