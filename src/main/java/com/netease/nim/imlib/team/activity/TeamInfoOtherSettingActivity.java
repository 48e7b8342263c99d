/*
 * Shows and edits a team's extra settings: invite mode, who may edit team info, invitee
 * verification, mute-all, the @all permission, the admin list, join restrictions, ownership
 * transfer and the team icon. start() puts the team id, the member accounts and a Team snapshot
 * into the intent. onCreate reads them back before any view is built, because the layout builders
 * read team and teamId directly. Edits go three ways: NIM TeamService calls, JSON posts through
 * OKhttpHelper, and Retrofit calls tracked by rxManager, which is cleared in onDestroy. Changing
 * the icon chains the media selector (17), the cropper (20), a NOS upload and updateTeam; a
 * finished transfer returns the new owner to the caller.
 */
package com.netease.nim.imlib.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.ui.dialog.DialogMaker;
import com.netease.nim.imlib.common.ui.dialog.MenuDialog;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.ui.widget.SwitchButton;
import com.netease.nim.imlib.contact.core.item.ContactIdFilter;
import com.netease.nim.imlib.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.team.TeamSettingService;
import com.netease.nim.imlib.team.helper.TeamHelper;
import com.netease.nim.imlib.team.model.GetJoinGroupLimitEmpRoleResBean;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他设置
 */
public class TeamInfoOtherSettingActivity extends UI {

	/**
	 * Intent extra keys written by start() and read back by parseIntentData(); the two must use
	 * the same keys.
	 */
	private static final String EXTRA_ID = "EXTRA_ID";
	private static final String EXTRA_MEMBERS = "EXTRA_MEMBERS";
	private static final String EXTRA_TEAM = "EXTRA_TEAM";

	/**
	 * Request code for the contact selector opened by onTransferTeam; its result is handled in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_TRANSFER = 101;
	/**
	 * Public so the launching activity can recognise this screen's result, which carries "Account"
	 * after a successful transfer.
	 */
	public static final int REQUEST_CODE_OTHER_SETTING = 1001;
	private String teamId;
	private View mTransLayout;

	// other
	private View layoutAit;
	private SwitchButton aitSwitch;

	private View layoutMute;
	private SwitchButton muteSwitch;

	private View layoutInvite;
	private TextView inviteText;
	private MenuDialog inviteDialog;
	private View layoutInviteeAuthen;
	private SwitchButton inviteeSwitch;



	private View layoutInfoUpdate;
	private TextView infoUpdateText;
	private MenuDialog teamInfoUpdateDialog;
	/**
	 * Display name of the last manager found by the loop in onResume, shown with the manager
	 * count.
	 */
	String adminiHint;
	private TextView setAdminiHint;


	/**
	 * 群限制
	 */
	private SwitchButton user_profile_toggle;
	/**
	 * Both join-limit rows reuse the id user_profile_toggle, so each switch is looked up inside
	 * its own row view rather than from the activity.
	 */
	private SwitchButton join_group_toggle;
	private View team_prohibit_external_personnel_jion;
	private View allow_franchisees_join_group;
	private View kick_existing_restricted_members;
	/**
	 * data
	 */
	private ArrayList<String> memberAccounts;
	/**
	 * Snapshot taken from the intent; setTeamIcon replaces it after an icon update succeeds.
	 */
	private Team team;

	/**
	 * Collects the Retrofit observers created on this screen so onDestroy can clear them in one
	 * call.
	 */
	private RxManager rxManager;

	/**
	 * The member list is stored as a Serializable and read back as an ArrayList, so callers must
	 * pass an ArrayList for that cast to hold.
	 */
	public static void start(AdvancedTeamInfoActivity context, String tid, List<String> memberList, Team team) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_ID, tid);
		intent.putExtra(EXTRA_MEMBERS, (Serializable) memberList);
		intent.putExtra(EXTRA_TEAM, team);
		intent.setClass(context, TeamInfoOtherSettingActivity.class);
		// Launched for a result so the caller learns which account received ownership after a
		// transfer.
		context.startActivityForResult(intent, REQUEST_CODE_OTHER_SETTING);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nim_other_setting_team_info_activity);

		ToolBarOptions options = new ToolBarOptions();
		setToolBar(R.id.toolbar, options);
		// Must be set before readJoinGroupLimitEmpRole below, which adds its observer to
		// rxManager.
		rxManager = RxManager.getInstance();
		setTitle(getResources().getString(R.string.other_setting));

		// Runs first because findViews and the join-limit query both read teamId, team and
		// memberAccounts.
		parseIntentData();
		findViews();
		readJoinGroupLimitEmpRole();

		TrackerHelper.tracker("110", "", this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the observers added through rxManager once the screen is destroyed.
		if (rxManager != null) {
			rxManager.clear();
		}
	}


	private HeadImageView mTeamIcon;
	/**
	 * Non-null from the start of a NOS upload until onUpdateDone; cancelUpload aborts it only
	 * while it is still held.
	 */
	private AbortableFuture<String> mUploadFuture;
	/**
	 * Image chosen under request 17; its cropPath is filled before the cropper starts and is read
	 * when request 20 returns.
	 */
	private MediaInfo mMediaInfo;

	private void initTeamIcon() {
		// No team snapshot means there is no icon to show, so the icon row gets no click handler.
		if (team == null) {
			return;
		}

		mTeamIcon = findViewById(R.id.riv_team_icon);
		findViewById(R.id.team_icon_layout).setOnClickListener(view -> {
			onChangeTeamIcon();
		});
		mTeamIcon.loadTeamIconByTeam(team);
	}

	private void onChangeTeamIcon() {
		// Asks the selector for one image, with the camera allowed, under request code 17; the
		// picks come back as "select_result" in onActivityResult.
		Bundle bundle = new Bundle();
		bundle.putInt("max_select_count", 1);
		bundle.putBoolean("isSingleVideoMaxEnd", true);
		bundle.putBoolean("is_single", true);
		bundle.putBoolean("is_camera", true);
		bundle.putInt("ContainsVideo", 0);
		bundle.putParcelableArrayList("selected", null);
		JumpUtils.startActivityForResult(this, 17, "lyf://mediainfoselector", bundle);
	}

	/**
	 * Content type sent with the upload of the cropped image.
	 */
	private static final String MIME_JPEG = "image/jpeg";

	private void uploadTeamIcon(String url) {
		// An empty path means the crop produced nothing, so no upload or progress dialog starts.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		File file = new File(url);
		DialogMaker.showProgressDialog(this, getString(R.string.empty));
		mUploadFuture = NIMClient.getService(NosService.class).upload(file, MIME_JPEG);
		mUploadFuture.setCallback(new RequestCallbackWrapper<String>() {
			@Override
			public void onResult(int code, String url, Throwable exception) {
				// Only a 200 code together with a non-empty URL goes on to setTeamIcon, which also
				// closes the progress dialog. Any other result shows a failure toast and drops the
				// future.
				if (code == 200 && !TextUtils.isEmpty(url)) {
					setTeamIcon(url);
				} else {
					ToastUtil.showToast(TeamInfoOtherSettingActivity.this, getResources().getString(R.string.team_update_failed));
					onUpdateDone();
					DialogMaker.dismissProgressDialog();
				}
			}
		});
	}

	/**
	 * Second step of the icon change: it writes the uploaded URL into the team's ICON field. On
	 * success it re-reads the team, reloads the icon and notifies the backend. On failure or
	 * exception it goes through cancelUpload, and every path closes the progress dialog.
	 */
	private void setTeamIcon(String iconUrl) {
		NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.ICON, iconUrl).setCallback(new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void param) {
				// The blocking query replaces the snapshot, so later icon loads and team.getId()
				// see the new icon.
				team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
				mTeamIcon.loadTeamIconByTeam(team);
				ToastUtil.showToast(TeamInfoOtherSettingActivity.this, getResources().getString(R.string.update_success));
				onUpdateDone();
				// Tells the backend that this icon was set by hand; the response is ignored.
				toChangeTeamIcon(team.getId());
				DialogMaker.dismissProgressDialog();
			}

			@Override
			public void onFailed(int code) {
				cancelUpload(R.string.team_update_failed);
				DialogMaker.dismissProgressDialog();
			}

			@Override
			public void onException(Throwable exception) {
				cancelUpload(R.string.team_update_failed);
				DialogMaker.dismissProgressDialog();
			}
		});
	}


	private void cancelUpload(int resId) {
		// Once onUpdateDone has nulled the future, a repeat call neither aborts nor toasts.
		if (mUploadFuture != null) {
			mUploadFuture.abort();
			ToastUtil.showToast(TeamInfoOtherSettingActivity.this, getResources().getString(resId));
			onUpdateDone();
		}
	}

	private void onUpdateDone() {
		mUploadFuture = null;
	}

	private void toChangeTeamIcon(String groupId) {
		// The body is built by concatenation, e.g. id 123 gives {"groupId": "123"}; both callbacks
		// are empty.
		String paramsJsonStr = "{" +
				"\"groupId\": \"" + groupId + "\"" +
				"}";
		OKhttpHelper.send(TeamInfoOtherSettingActivity.this, paramsJsonStr, Common.AdapterPath + "updateManualIconFlag", false, new OKhttpHelper.OnSendSuccessListener() {
			@Override
			public void onSendSuccess(String response) {

			}

			@Override
			public void onSendFail(String errMsg) {

			}
		});
	}

	private void findViews() {
		// findLayoutInvite, findLayoutMuteAll, findLayoutInfoUpdate and findLayoutInviteeAuthen
		// call team methods without a null check, so team must be non-null here. Only
		// initTransfrom and initTeamIcon check for null.
		findLayoutInvite();
		findLayoutSetAdmin();
		findLayoutGroupLimit();
		findLayoutAitAll();
		findLayoutMuteAll();
		findLayoutInfoUpdate();
		findLayoutInviteeAuthen();

		initTransfrom();
		initTeamIcon();
	}

	/**
	 * 群限制
	 */
	private void findLayoutGroupLimit() {
		// Sets up the join-restriction rows, which readJoinGroupLimitEmpRole shows or hides once
		// the server answers.
		team_prohibit_external_personnel_jion =findViewById(R.id.team_prohibit_external_personnel_jion);
		user_profile_toggle =team_prohibit_external_personnel_jion.findViewById(R.id.user_profile_toggle);
		allow_franchisees_join_group =findViewById(R.id.allow_franchisees_join_group);
		join_group_toggle =allow_franchisees_join_group.findViewById(R.id.user_profile_toggle);
		kick_existing_restricted_members =findViewById(R.id.kick_existing_restricted_members);
		// Each toggle sends both flags, reading the other switch's current state. For example,
		// switching this on while the franchise switch is off sends limitType 1 and extLimitType
		// 0.
		user_profile_toggle.setOnChangedListener((view, checkState) -> {
			if (checkState){
				joinGroupLimitEmpRole(1, join_group_toggle.isChoose()?1:0 );
			}else {
				joinGroupLimitEmpRole(0, join_group_toggle.isChoose()?1:0);
			}
		});

		// Mirror of the listener above: this switch supplies extLimitType and the restriction
		// switch supplies limitType.
		join_group_toggle.setOnChangedListener((view, checkState) -> {
			if (checkState){
				joinGroupLimitEmpRole(user_profile_toggle.isChoose()?1:0, 1);
			}else {
				joinGroupLimitEmpRole(user_profile_toggle.isChoose()?1:0, 0);
			}
		});

		// Removing restricted members asks for confirmation first; only the positive button sends
		// the request.
		kick_existing_restricted_members.setOnClickListener(view -> {
			showClearGroupDialog();
		});
	}

	private  void showClearGroupDialog(){
		try {
			// No dialog is built for an activity that is already finishing.
			if (isFinishing()){
				return;
			}
			CommonDialog commonDialog = new CommonDialog(TeamInfoOtherSettingActivity.this);
			commonDialog.setTitle("提示");
			commonDialog.setMessage("确定踢出已存在的限制人员吗?");
			commonDialog.setNegtive("取消");
			commonDialog.setPositive("踢出");
			commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
				@Override
				public void onPositiveClick() {
					commonDialog.dismiss();
					clearGroupUserByLimitEmpRole();
				}

				@Override
				public void onNegativeClick() {
					commonDialog.dismiss();
				}
			});
			commonDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 群成员
	 */
	int num=0;

	@Override
	protected void onResume() {
		super.onResume();
		// Recounted on every resume so the hint updates after returning from the admin list opened
		// by findLayoutSetAdmin.
		List<TeamMember> members = TeamDataCache.getInstance().getTeamMemberList(teamId);
		// Reset so repeated resumes do not add to the previous count.
		num =0;
		for (TeamMember m:members) {
			TeamMemberType tmt=m.getType();
			if (tmt== TeamMemberType.Manager){
				// Overwritten on each manager, so the hint names the last manager in list order.
				adminiHint =TeamDataCache.getInstance().getDisplayNameWithoutMe(teamId, m.getAccount());
				num++;
			}
		}
		// Filled in 400 ms later. For example, two managers where the last is B show B等2人. An
		// empty name or a count of zero shows 暂无设置.
		getHandler().postDelayed(() -> {
			if (setAdminiHint!=null){
				if (num>0){
					setAdminiHint.setText(TextUtils.isEmpty(adminiHint)?"暂无设置":adminiHint+"等"+num+"人");
				}else {
					setAdminiHint.setText("暂无设置");
				}
			}
		}, 400);
	}
	private void findLayoutSetAdmin(){
		View layoutAdmini =findViewById(R.id.team_set_admini_layout);
		((TextView) layoutAdmini.findViewById(R.id.item_title)).setText("设置管理员");
		setAdminiHint = layoutAdmini.findViewById(R.id.item_detail);
		// Placeholder until the delayed update posted from onResume fills it.
		setAdminiHint.setText(" ");
		// Opens the admin list; when that closes, onResume runs again and refreshes the hint.
		layoutAdmini.setOnClickListener(v -> AdvancedTeamAdminiListActivity.start(TeamInfoOtherSettingActivity.this, teamId));
	}
	private void findLayoutAitAll() {
		layoutAit = findViewById(R.id.team_ait_all_layout);
		((TextView) layoutAit.findViewById(R.id.item_title)).setText("群成员@所有人权限");
		// A change sends the new value to the backend at once; the starting state comes from the
		// query below.
		aitSwitch = (SwitchButton) layoutAit.findViewById(R.id.user_profile_toggle);
		aitSwitch.setOnChangedListener((view, checkState) -> changeAitState(checkState));
		// init
		getAitAllAttr();
	}

	private void findLayoutMuteAll() {
		layoutMute = findViewById(R.id.team_mute_all_layout);
		((TextView) layoutMute.findViewById(R.id.item_title)).setText("全员禁言");
		muteSwitch = (SwitchButton) layoutMute.findViewById(R.id.user_profile_toggle);
		// Every change calls the SDK immediately and ignores the result, so the switch is not
		// rolled back if the call fails.
		muteSwitch.setOnChangedListener((view, checkState) ->
				NIMClient.getService(TeamService.class).muteAllTeamMember(teamId, checkState));

		// init
		TeamAllMuteModeEnum muteModeEnum = team.getMuteMode();
		// Checked for any mute mode other than Cancel.
		muteSwitch.setCheck(muteModeEnum != TeamAllMuteModeEnum.Cancel);
	}

	private void changeAitState(boolean isAt) {
		Map<String, Object> map = new HashMap<>();
		map.put("group_id", teamId);
		map.put("user_id", NimUIKit.getAccount());
		// The backend takes 1 for on and 2 for off, not 0 or false.
		map.put("is_at", isAt ? 1 : 2);//1.开启 2.关闭
		// Both callbacks are empty: success is not confirmed and a failure leaves the switch in
		// its new position.
		OKhttpHelper.send(
				TeamInfoOtherSettingActivity.this,
				GsonUtils.GsonString(map),
				Common.AdapterPath + "AtGroupAllUserRole",
				false,
				new OKhttpHelper.OnSendSuccessListener() {
					@Override
					public void onSendSuccess(String response) {

					}

					@Override
					public void onSendFail(String errMsg) {

					}
				}
		);
	}

	private void getAitAllAttr() {
		Map<String, Object> map = new HashMap<>();
		map.put("group_id", teamId);
		OKhttpHelper.send(
				TeamInfoOtherSettingActivity.this,
				GsonUtils.GsonString(map),
				Common.AdapterPath + "searchAtGroupAllUserRole",
				false,
				new OKhttpHelper.OnSendSuccessListener() {
					@Override
					public void onSendSuccess(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							int is_at =jsonObject.getInt("is_at");
							aitSwitch.setCheck(is_at ==1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onSendFail(String errMsg) {
					}
				}
		);
	}

	private void findLayoutInvite() {
		layoutInvite = findViewById(R.id.team_invite_layout);
		((TextView) layoutInvite.findViewById(R.id.item_title)).setText(R.string.team_invite);
		inviteText = (TextView) layoutInvite.findViewById(R.id.item_detail);
		// Tapping opens the menu; the label starts from the snapshot's invite mode.
		layoutInvite.setOnClickListener(v -> showTeamInviteMenu());

		// init
		updateInviteText(team.getTeamInviteMode());
	}

	private void showTeamInviteMenu() {
		// Built once and reused, so the default index reflects the snapshot at first opening. The
		// index is the enum's value, so menu order must follow the enum.
		if (inviteDialog == null) {
			List<String> menus = TeamHelper.createInviteMenuStrings();
			int defaultSelectIndex = team.getTeamInviteMode().getValue();
			inviteDialog = new MenuDialog(this, menus, defaultSelectIndex, 2, selectText -> {
				inviteDialog.dismiss();
				// The cancel entry just closes the menu. Text that TeamHelper cannot map gives
				// null and changes nothing.
				if (selectText.equals(getString(R.string.cancel))) {
					return;
				}
				TeamInviteModeEnum mode = TeamHelper.getInviteModeEnum(selectText);
				if (mode != null) {
					updateInviteMode(mode);
				}
			});
		}
		inviteDialog.show();
	}

	/**
	 * Sends the new invite mode to NIM. Only success updates the label, and a plain failure rolls
	 * the menu's selection back with undoLastSelect.
	 */
	private void updateInviteMode(final TeamInviteModeEnum mode) {
		DialogMaker.showProgressDialog(this, getString(R.string.empty));
		NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.InviteMode, mode).setCallback(new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				// A finishing activity skips every callback step, so its views are not touched.
				if (isFinishing()) {
					return;
				}

				DialogMaker.dismissProgressDialog();
				updateInviteText(mode);
			}

			@Override
			public void onFailed(int code) {
				if (isFinishing()) {
					return;
				}

				if (inviteDialog != null) {
					inviteDialog.undoLastSelect();
				}
				DialogMaker.dismissProgressDialog();
			}

			@Override
			public void onException(Throwable exception) {
				if (isFinishing()) {
					return;
				}

				DialogMaker.dismissProgressDialog();
			}
		});
	}

	private void updateInviteText(final TeamInviteModeEnum mode) {
		// Maps the enum to display text through TeamHelper.
		inviteText.setText(TeamHelper.getInviteModeString(mode));
	}

	private void findLayoutInfoUpdate() {
		layoutInfoUpdate = findViewById(R.id.team_info_update_layout);
		((TextView) layoutInfoUpdate.findViewById(R.id.item_title)).setText(R.string.team_info_update);
		infoUpdateText = (TextView) layoutInfoUpdate.findViewById(R.id.item_detail);
		// Same flow as the invite row, applied to the team's update mode.
		layoutInfoUpdate.setOnClickListener(v -> showTeamInfoUpdateMenu());

		// init
		updateInfoUpdateText(team.getTeamUpdateMode());
	}

	private void showTeamInfoUpdateMenu() {
		if (teamInfoUpdateDialog== null) {
			List<String> menus = TeamHelper.createTeamInfoUpdateMenuStrings();
			// Default index comes from the enum value, so the menu strings must follow the enum
			// order.
			int defaultSelectIndex = team.getTeamUpdateMode().getValue();
			teamInfoUpdateDialog = new MenuDialog(this, menus, defaultSelectIndex, 2, selectText -> {
				teamInfoUpdateDialog.dismiss();
				if (selectText.equals(getString(R.string.cancel))) {
					return;
				}
				TeamUpdateModeEnum mode = TeamHelper.getUpdateModeEnum(selectText);
				if (mode != null) {
					updateInfoUpdateMode(mode);
				}
			});
		}
		teamInfoUpdateDialog.show();
	}

	/**
	 * Sends the update mode to NIM. Success updates the label and shows a toast; failure rolls
	 * back the menu selection and shows the error code.
	 */
	private void updateInfoUpdateMode(final TeamUpdateModeEnum mode) {
		DialogMaker.showProgressDialog(this, getString(R.string.empty));
		NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.TeamUpdateMode, mode).setCallback(new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				DialogMaker.dismissProgressDialog();
				updateInfoUpdateText(mode);
				ToastLibUtils.show(R.string.update_success);
			}

			@Override
			public void onFailed(int code) {
				// Not null here, since a mode can only be chosen through this dialog.
				teamInfoUpdateDialog.undoLastSelect();
				DialogMaker.dismissProgressDialog();
				// The failure text is a format string that receives the SDK error code.
				ToastLibUtils.show(String.format(getString(R.string.update_failed), code));
			}

			@Override
			public void onException(Throwable exception) {
				// Exceptions only close the dialog; the menu keeps the new selection.
				DialogMaker.dismissProgressDialog();
			}
		});
	}

	private void updateInfoUpdateText(final TeamUpdateModeEnum mode) {
		infoUpdateText.setText(TeamHelper.getInfoUpdateModeString(mode));
	}

	private void findLayoutInviteeAuthen() {
		layoutInviteeAuthen = findViewById(R.id.team_invitee_authen_layout);
		((TextView) layoutInviteeAuthen.findViewById(R.id.item_title)).setText(R.string.team_invitee_authentication);
		inviteeSwitch = (SwitchButton) layoutInviteeAuthen.findViewById(R.id.user_profile_toggle);
		// Checked maps to Apply (invitees must confirm) and unchecked to Free; the starting state
		// is set by updateBeInvitedText.
		inviteeSwitch.setOnChangedListener((view, checkState) ->
				updateBeInvitedMode(checkState ? VerifyTypeEnum.Apply : VerifyTypeEnum.Free));

		// init
		updateBeInvitedText(team.getVerifyType());
	}

	/**
	 * 清除群限制人员
	 */
	private void clearGroupUserByLimitEmpRole() {
		// Removes the members who break the current join restriction. The toast reports success
		// only for code "0" with data true; any other answer shows the server's message.
		HashMap<String, Object> params = new HashMap<>();
		params.put("groupId", teamId);
		params.put("userId", GlobalUser.INSTANCE.getUserInfo().getLoginUserId());
		rxManager.addObserver(
				OpenV2RetrofitManager.getApiService(TeamSettingService.class)
						.clearGroupUserByLimitEmpRole(params),
				new RxObservableListener<BaseResponse<Boolean>>(null) {
					@Override
					public void onNext(BaseResponse<Boolean> o) {
						super.onNext(o);
						if (o == null) return;
						if ("0".equals(o.code)&&o.data!=null&&o.data){
							ToastLibUtils.show("移除成功");
						}else {
							ToastLibUtils.show(o.getAllMessage());
						}
					}

					@Override
					public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
						super.onNetError(responseThrowable);
						ToastLibUtils.show("网络异常");
					}
				}
		);
	}

	/**
	 *  查询群限制
	 */
	private void readJoinGroupLimitEmpRole(){
		// Loads the join restrictions and decides which rows appear. Only code "0" with visible
		// true shows the main row. For example, limitType 1 and extLimitType 0 turn the main
		// switch on, show the franchise and kick rows, and leave the franchise switch off. Any
		// other answer hides all three rows.
		HashMap<String, Object> params = new HashMap<>();
		params.put("groupId", teamId);
		params.put("userId", GlobalUser.INSTANCE.getUserInfo().getLoginUserId());
		rxManager.addObserver(
				OpenV2RetrofitManager.getApiService(TeamSettingService.class)
						.readJoinGroupLimitEmpRole(params),
				new RxObservableListener<BaseResponse<GetJoinGroupLimitEmpRoleResBean>>(null) {
					@Override
					public void onNext(BaseResponse<GetJoinGroupLimitEmpRoleResBean> o) {
						super.onNext(o);
						if (o == null) return;
						if ("0".equals(o.code) ){
							if (o.data!=null){
								if (o.data.visible){
									team_prohibit_external_personnel_jion.setVisibility(View.VISIBLE);
									join_group_toggle.setCheck(o.data.extLimitType ==1);
									user_profile_toggle.setCheck(o.data.limitType ==1);
									// The franchise option and the kick action depend on the main
									// restriction, so they are shown only when limitType is 1.
									allow_franchisees_join_group.setVisibility(o.data.limitType ==1 ?View.VISIBLE:View.GONE);
									kick_existing_restricted_members.setVisibility(o.data.limitType ==1 ?View.VISIBLE:View.GONE);
								}else {
									team_prohibit_external_personnel_jion.setVisibility(View.GONE);
									allow_franchisees_join_group.setVisibility(View.GONE);
									kick_existing_restricted_members.setVisibility(View.GONE);
								}
							}else {
								team_prohibit_external_personnel_jion.setVisibility(View.GONE);
								allow_franchisees_join_group.setVisibility(View.GONE);
								kick_existing_restricted_members.setVisibility(View.GONE);
								ToastLibUtils.show(o.getAllMessage());
							}
						}else {
							team_prohibit_external_personnel_jion.setVisibility(View.GONE);
							allow_franchisees_join_group.setVisibility(View.GONE);
							kick_existing_restricted_members.setVisibility(View.GONE);
							ToastLibUtils.show(o.getAllMessage());
						}
					}

					@Override
					public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
						super.onNetError(responseThrowable);
						ToastLibUtils.show("网络异常");
					}
				}
		);
	}

	/**
	 * @param limitType 群设置
	 * @param extLimitType  外部限制
	 */
	private void joinGroupLimitEmpRole(int limitType ,int extLimitType){
		// Sends both flags, with limitType sent as actType. On code "0" the controls are aligned
		// with what was sent, and limitType 0 forces the franchise switch off and hides its rows.
		// Any other code reloads the restrictions from the server and shows the server's message.
		HashMap<String, Object> params = new HashMap<>();
		params.put("actType", limitType);
		params.put("extLimitType", extLimitType);
		params.put("groupId", teamId);
		params.put("userId", GlobalUser.INSTANCE.getUserInfo().getLoginUserId());
		rxManager.addObserver(
				OpenV2RetrofitManager.getApiService(TeamSettingService.class)
						.joinGroupLimitEmpRole(params),
				new RxObservableListener<BaseResponse<Boolean>>(null) {
					@Override
					public void onNext(BaseResponse<Boolean> o) {
						super.onNext(o);
						if (o == null) return;
						if ("0".equals(o.code) ){
							user_profile_toggle.setCheck(limitType ==1);
							allow_franchisees_join_group.setVisibility(limitType ==1? View.VISIBLE:View.GONE);
							kick_existing_restricted_members.setVisibility(limitType ==1? View.VISIBLE:View.GONE);
							if (limitType ==0){
								join_group_toggle.setCheck(false);
							}else {
								join_group_toggle.setCheck(extLimitType ==1);
							}
						}else {
							readJoinGroupLimitEmpRole();
							ToastLibUtils.show(o.getAllMessage());
						}
					}

					@Override
					public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
						super.onNetError(responseThrowable);
						ToastLibUtils.show("网络异常");
					}
				}
		);
	}


	/**
	 * Only closes the dialog or shows the error code; the switch keeps the position the user gave
	 * it.
	 */
	private void updateBeInvitedMode(final VerifyTypeEnum mode) {
		DialogMaker.showProgressDialog(this, getString(R.string.empty));
		NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.VerifyType, mode).setCallback(new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				DialogMaker.dismissProgressDialog();
			}

			@Override
			public void onFailed(int code) {
				DialogMaker.dismissProgressDialog();
				ToastLibUtils.show(String.format(getString(R.string.update_failed), code));
			}

			@Override
			public void onException(Throwable exception) {
				DialogMaker.dismissProgressDialog();
			}
		});
	}

	private void updateBeInvitedText(final VerifyTypeEnum mode) {
		// Only Apply checks the switch; every other verify type shows it unchecked.
		inviteeSwitch.setCheck(mode == VerifyTypeEnum.Apply);
	}

	private void initTransfrom() {
		if (team == null) {
			return;
		}

		mTransLayout = findViewById(R.id.team_transferteam_layout);
		// Only the team creator sees the transfer row.
		if (TextUtils.equals(team.getCreator(), NimUIKit.getAccount())) {
			mTransLayout.setVisibility(View.VISIBLE);
		} else {
			mTransLayout.setVisibility(View.GONE);
		}

		((TextView) mTransLayout.findViewById(R.id.item_title)).setText(R.string.transfrom_team);
		((TextView) mTransLayout.findViewById(R.id.item_detail)).setText("");

		mTransLayout.setOnClickListener(view -> onTransferTeam());
	}

	/**
	 * 转让群
	 */
	private void onTransferTeam() {
		// Needs at least one member besides the current user to hand ownership to.
		if (memberAccounts.size() <= 1) {
			ToastLibUtils.show(R.string.team_transfer_without_member);
			return;
		}

		ContactSelectActivity.Option option = new ContactSelectActivity.Option();
		option.title = "选择群转移的对象";
		option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
		option.teamId = teamId;
		option.multi = false;
		option.maxSelectNum = 1;

		ArrayList<String> selected = new ArrayList<>();
		// The filter list holds every member account except the current user's; the selector
		// allows exactly one pick.
		for (String acc : memberAccounts) {
			if (!acc.equals(NimUIKit.getAccount())) {
				selected.add(acc);
			}
		}
		option.itemFilter = new ContactIdFilter(selected, false);

		// The chosen account returns under REQUEST_CODE_TRANSFER as "RESULT_DATA".
		NimUIKit.startContactSelector(TeamInfoOtherSettingActivity.this, option, REQUEST_CODE_TRANSFER);
	}


	private void parseIntentData() {
		teamId = getIntent().getStringExtra(EXTRA_ID);
		// The cast requires start() to have been given an ArrayList.
		memberAccounts = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_MEMBERS);
		team = (Team) getIntent().getSerializableExtra(EXTRA_TEAM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results are ignored for every request code.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_TRANSFER:
				// Single selection, so only the first returned account is used.
				ArrayList<String> accounts = data.getStringArrayListExtra("RESULT_DATA");
				if (accounts != null && !accounts.isEmpty()) {
					transferTeam(accounts.get(0));
				}
				break;
			case 17:
				//群头像选择
				ArrayList<MediaInfo> resultList = data.getParcelableArrayListExtra("select_result");
				if (resultList != null && !resultList.isEmpty() && resultList.get(0) != null) {
					if (!TextUtils.isEmpty(resultList.get(0).getPath())) {
						mMediaInfo = resultList.get(0);
						Bundle bundle = new Bundle();
						// The chosen image goes to the cropper as input, with a fresh temp file as
						// output. That file's path is stored in cropPath before the editor starts
						// under request code 20.
						Uri uri = Uri.fromFile(new File(mMediaInfo.getPath()));
						File file = FileUtils.getTempFilePath();
						Uri out = Uri.fromFile(file);
						mMediaInfo.cropPath = file.getPath();
						bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
						bundle.putParcelable("com.yalantis.ucrop.OutputUri", out);
						bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true);
						JumpUtils.startActivityForResult(this, 20, "lyf://imageedit", bundle);
					}
				}
				break;
			// Uploads the crop output. mMediaInfo is null when no image was chosen through request
			// 17 in this instance.
			case 20:
				//群头像编辑后的结果上传
				if(mMediaInfo!=null)
					uploadTeamIcon(mMediaInfo.cropPath);
		}
	}

	private void transferTeam(final String account) {
		// The member must be in the local team cache, and a muted member is refused before any SDK
		// call.
		TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(teamId, account);
		if (teamMember == null) {
			ToastLibUtils.show("成员不存在");
			return;
		}

		if (teamMember.isMute()) {
			ToastLibUtils.show("该成员已被禁言，请先取消禁言");
			return;
		}

		NIMClient.getService(TeamService.class).transferTeam(teamId, account, false).setCallback(new RequestCallback<List<TeamMember>>() {
			@Override
			public void onSuccess(List<TeamMember> members) {
				// Returns the new owner's account as "Account" with RESULT_OK and closes this
				// screen.
				Intent intent = new Intent();
				intent.putExtra("Account", account);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}

			@Override
			public void onFailed(int code) {
				// Shows a failure toast; the screen stays open.
				ToastLibUtils.show(R.string.team_transfer_failed);
			}

			@Override
			public void onException(Throwable exception) {
				ToastLibUtils.show(R.string.team_transfer_failed);
			}
		});
	}
}
