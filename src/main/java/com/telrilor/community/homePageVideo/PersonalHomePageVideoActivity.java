/*
 * Shows the signed-in user's own video home page. On every resume it asks the presenter for author
 * info, and getAuthorInfo fills the header with the avatar, name, counts, background and
 * certification badge. Two fixed tabs, posted and liked, are built as ARouter fragments keyed by
 * their link and shown in a ViewPager driven by a MagicIndicator. The collapsing app bar shows or
 * hides the toolbar title. Tapping the background starts a chain: picking or recording (request
 * 17) leads to the image edit screen (request 20), and then to presenter upload, whose result
 * arrives in setBgImageResult.
 */
package com.telrilor.community.homePageVideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telrilor.community.R;
import com.telrilor.community.discovery.main.ScaleTransitionPagerTitleView;
import com.telrilor.community.homePageVideo.bean.AuthorInfo;
import com.telrilor.community.homePageVideo.mvp.AuthorInfoContact;
import com.telrilor.community.homePageVideo.mvp.AuthorInfoMImp;
import com.telrilor.community.homePageVideo.mvp.AuthorInfoPImp;
import com.telrilor.community.video.ShortVideoUploadTask;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.router.MappingPath;
import com.telrilor.library.commons.service.ImShortVideoHelperService;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.telrilor.library.view.popup.SelectPhotoPopWindow;
import com.telrilor.library.view.widget.MViewPager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Acts as the AuthorInfo view for the presenter. The CommonActivity base supplies mPresenter, the
 * loading helpers, permission requests and the click handling that onClick overrides; the
 * listeners below are registered with this.
 */
public class PersonalHomePageVideoActivity extends CommonActivity<AuthorInfoMImp, AuthorInfoPImp> implements
		AuthorInfoContact.AuthorInfoV {

	private ImageView certHeadIcon;
	private ImageView certDescIcon;
	private TextView tvCertDesc;
	private TextView tvTitle;
	private ImageView imageNotify;
	private CoordinatorLayout cdl_root;
	private View viewBg;
	private ImageView imgAvatar;
	private TextView tvName;
	private TextView tvArea;
	private TextView tvFoucusNum;
	private TextView tvPraisedNum;
	private TextView tvFoucus;
	private TextView tvFansNum;
	private TextView tvFans;
	private MagicIndicator indicator;
	private MViewPager vpOftenContent;
	//加载图片工具类
	private ImageWatcherHelper imageWatcherHelper;

	private ViewGroup titleLayout;
	private Toolbar toolbar;
	private ImageView imageTakePhoto;
	private ImageView imageBack;
	/**
	 * Tab fragments keyed by link string. dealFragment fills it and the pager adapter looks
	 * entries up through titleList's links, so both collections must hold the same links.
	 */
	private HashMap<String, Fragment> fragmentHashMap = new HashMap<>();
	/**
	 * Ordered tab entries. Their order fixes both the tab titles and the pager positions.
	 */
	private ArrayList<Ad> titleList = new ArrayList<>();

	private ImageView imageBg;
	private ImageView imageSet;
	/**
	 * Created on the first background tap and reused after that.
	 */
	private SelectPhotoPopWindow selectMapPopWindow;
	private AppBarLayout mAppBarLayout;
	/**
	 * The last successful author result. It stays null until a load succeeds, and while it is null
	 * the avatar viewer and the follow/fans navigation do nothing.
	 */
	private AuthorInfo authorInfo;
	//im短视频消息服务
	private ImShortVideoHelperService imShortVideoHelperService;

	@Override
	public int bindLayout() {
		return R.layout.community_activity_personal_home_page_video;
	}

	@Override
	protected boolean setStatusBar() {
		// Makes the status bar translucent so content draws under it. initView then moves the
		// toolbar and title row down by the status bar height.
		QMUIStatusBarHelper.translucent(this);
		return true;
	}

	@Override
	public boolean  PreSetContent() {
		// Guests are sent away before any content is set up: the activity finishes and returns
		// false instead of the base result.
		if (JumpUtils.needLogin()) {
			finish();
			return false;
		}
		return super.PreSetContent();
	}

	@Override
	public void initView(Activity mAty) {
		try {
			// Looked up by route path. The notify click checks it for null before using it.
			imShortVideoHelperService = (ImShortVideoHelperService)
					ARouter.getInstance().build("/im/ImShortVideoHelperServiceImpl").navigation();
			certHeadIcon = findViewById(R.id.certHeadIcon);
			certDescIcon = findViewById(R.id.certDescIcon);
			tvCertDesc = findViewById(R.id.tvCertDesc);
			tvTitle = findViewById(R.id.tvTitle);
			imageNotify = findViewById(R.id.imageNotify);
			cdl_root = findViewById(R.id.cdl_root);
			viewBg = findViewById(R.id.viewBg);
			imgAvatar = findViewById(R.id.imgAvatar);
			tvName = findViewById(R.id.tvName);
			tvArea = findViewById(R.id.tvArea);
			tvFoucusNum = findViewById(R.id.tvFoucusNum);
			tvPraisedNum = findViewById(R.id.tvPraisedNum);
			tvFoucus = findViewById(R.id.tvFoucus);
			tvFansNum = findViewById(R.id.tvFansNum);
			tvFans = findViewById(R.id.tvFans);
			mAppBarLayout = findViewById(R.id.appbar_layout);
			indicator = findViewById(R.id.indicator);
			vpOftenContent = findViewById(R.id.vp_often_content);

			titleLayout = findViewById(R.id.titleLayout);
			toolbar = findViewById(R.id.toolbar);

			imageTakePhoto = findViewById(R.id.imageTakePhoto);
			imageBack = findViewById(R.id.imageBack);
			imageBg = findViewById(R.id.imageBg);
			imageSet = findViewById(R.id.imageSet);

			// Because the status bar is translucent, the toolbar and the custom title row both get
			// a top margin equal to its height so they sit below it.
			int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);

			CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
			layoutParams.topMargin = statusbarHeight;
			toolbar.setLayoutParams(layoutParams);

			CollapsingToolbarLayout.LayoutParams titleLayoutParams = (CollapsingToolbarLayout.LayoutParams) titleLayout.getLayoutParams();
			titleLayoutParams.topMargin = statusbarHeight;
			titleLayout.setLayoutParams(titleLayoutParams);

			// The order matters. getDefaultTitle fills titleList, dealFragment builds one fragment
			// per entry, and setTabFragment builds tabs and pager from both, so calling them in
			// another order leaves the tabs empty.
			getDefaultTitle();
			//对fragment进行处理
			dealFragment();
			//设置顶部tab标签
			setTabFragment();
			//监听事件
			initListener();
			// Builds the image viewer once; it is used when the avatar is tapped.
			intImageWatcherHelper();
		} catch (Exception e) {
			// A failure anywhere above is only printed, so every setup step after the failing one
			// is skipped.
			e.printStackTrace();
		}
	}

	private void initListener() {
		try {
			imageBack.setOnClickListener(this);
			imageNotify.setOnClickListener(this);
			viewBg.setOnClickListener(this);
			imageTakePhoto.setOnClickListener(this);

			tvFoucus.setOnClickListener(this);
			tvFoucusNum.setOnClickListener(this);
			tvFans.setOnClickListener(this);
			tvFansNum.setOnClickListener(this);
			imageSet.setOnClickListener(this);
			imgAvatar.setOnClickListener(this);

			//监听当前AppbarLayout的视图是展开、还是折叠、还是准备折叠
			mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
				@Override
				public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
					// Fraction collapsed, from 0 when expanded to 1 when fully collapsed. For
					// example, an offset of -150 with a scroll range of 300 gives 0.5, which takes
					// the sliding branch.
					float scaleValue = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
					if (scaleValue == 0) {
						//展开
						groupChange(1.0f, 1);
					} else if (scaleValue == 1) {
						//折叠
						groupChange(1.0f, 2);
					} else {
						//正在滑动
						groupChange(scaleValue, 0);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void intImageWatcherHelper() {
		// The guard keeps the same helper across repeated calls.
		if (imageWatcherHelper == null) {
			imageWatcherHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())  // 一般来讲， ImageWatcher 需要占据全屏的位置
					.setTranslucentStatus(StatusBarUtil.calcStatusBarHeight(this))  // 预留状态栏高度
					.setErrorImageRes(R.drawable.lib_replactimage) // 配置error图标，如果不填写不会显示error
					.setOnPictureLongPressListenerDefault();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		try {
			// Clicks are told apart by view identity against the fields bound in initView.
			if (view == imageBack) {
				finish();
			} else if (view == viewBg) {
				showSelectPhoto();
			} else if (view == imageTakePhoto) {
				// Recording is refused with a toast while a short video upload is still running.
				if (ShortVideoUploadTask.getInstance().isUpLoading()) {
					ToastLibUtils.show("作品上传中，请稍后");
					return;
				}
				// Opens the recorder and passes the publish route in TYPE_PUBLISH_URL.
				if (!JumpUtils.needLogin()) {
					Bundle bundle = new Bundle();
					bundle.putString("TYPE_PUBLISH_URL", "lyf://publishvideo");
					JumpUtils.toActivity("lyf://recordvideo", bundle);
				}
			} else if (view == tvFoucus || view == tvFoucusNum) {
				if (!JumpUtils.needLogin()) {
					startFansActivity("1");
				}
			} else if (view == tvFans || view == tvFansNum) {
				if (!JumpUtils.needLogin()) {
					startFansActivity("2");
				}
			} else if (view == imageSet) {
				if (!JumpUtils.needLogin()) {
					JumpUtils.toActivity("lyf://personal");
				}
			} else if (view == imageNotify) {
				if (imShortVideoHelperService != null) {
					imShortVideoHelperService.startVideoSystemMsg(this);
				}
			} else if (view == imgAvatar) {
				// Without loaded author info, or with an empty head image URL, the tap does
				// nothing.
				if (authorInfo == null) {
					return;
				}
				if (!TextUtils.isEmpty(authorInfo.getAuthorHeadImage())) {
					List<Uri> urlList = new ArrayList<>();
					// Pairs index 0 with the avatar view to match the single Uri in urlList.
					SparseArray<ImageView> arrayList = new SparseArray<>();
					arrayList.append(0, imgAvatar);
					urlList.add(Uri.parse(authorInfo.getAuthorHeadImage()));
					imageWatcherHelper.show(imgAvatar, arrayList, urlList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkContactPermission(String type, String... permissions) {
		try {
			// Album picks go straight on with no permission check. Other types go on only if every
			// given permission is already granted; otherwise they go through showPermissionDialog.
			if ("selectFromAlbum".equals(type) || checkPermissionsIsGranted(permissions)) {
				startActivity(type);
			} else {
				showPermissionDialog(type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param type 1--关注页面  2--粉丝页面
	 */
	private void startFansActivity(String type) {
		try {
			// Checks login again, and also checks authorInfo, because this method can be reached
			// from more than one click path.
			if (JumpUtils.needLogin()) {
				return;
			}
			if (authorInfo == null) {
				return;
			}

			Bundle bundle = new Bundle();
			bundle.putString("TYPE", type);
			bundle.putString("title", authorInfo.getAuthorName());
			// The counts passed on are the raw values from the last successfully loaded author
			// info.
			bundle.putInt("focus_num", Integer.parseInt(String.valueOf(authorInfo.getTotalFollowCount())));
			bundle.putInt("fans_num", Integer.parseInt(String.valueOf(authorInfo.getTotalFansCount())));
			JumpUtils.toActivity("lyf://personalfansandfocus", bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startActivity(String type) {
		try {
			// Both branches use request code 17, so onActivityResult handles camera and album
			// results the same way. The camera route gets mode 257 and the picker gets
			// ContainsVideo 0.
			if ("selectFromCamera".equals(type)) {
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 257);
				JumpUtils.startActivityForResult(this, 17, "lyf://recordvideo", bundle);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("ContainsVideo", 0);
				JumpUtils.startActivityForResult(this, 17, "lyf://mediainfosingleselector", bundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestPermission(String type, int failtureId, String[] permission) {
		// If the permissions are granted, the flow starts. If the user can still be asked, nothing
		// happens. If a permission was denied permanently, the settings screen is opened with
		// failtureId.
		requestRxPermissionsEachCombined(failtureId, permission1 -> {
			if (permission1.granted) {
				startActivity(type);
			} else if (permission1.shouldShowRequestPermissionRationale) {
				return;
			}
			// At least one is denied AND permanently denied
			else {
				PhoneUtils.gotoPermissionSetting(PersonalHomePageVideoActivity.this, failtureId);
			}
		}, permission);
	}

	public void showPermissionDialog(String type) {
		try {
			int failtureId = 0;
			String[] permission;
			// Only the camera type makes a runtime request here, for CAMERA. Any other type starts
			// directly.
			if ("selectFromCamera".equals(type)) {
				failtureId = R.string.string_camera_content;
				permission = new String[]{"android.permission.CAMERA"};
				requestPermission(type, failtureId, permission);
			} else {
				startActivity(type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//人员集合字体变化　２表示折叠状态，１表示正常状态 0 正在滑动
	public void groupChange(float percentage, int state) {
		// Called from the offset listener, which can fire before the views are bound.
		if (tvTitle == null) {
			return;
		}

		// Only state 2, fully collapsed, shows the title; states 0 and 1 both hide it. The
		// percentage argument is not read.
		switch (state) {
			case 0:
				tvTitle.setVisibility(View.GONE);
				break;
			case 1:
				tvTitle.setVisibility(View.GONE);
				break;
			case 2:
				tvTitle.setVisibility(View.VISIBLE);
				break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Author info is requested again with an empty parameter map on every resume, so returning
		// from the settings or fans screens refreshes the header.
		HashMap<String, String> map = new HashMap<>();
		mPresenter.getAuthorInfo(map);
	}

	@Override
	public void onNetStart(String name, String msg) {
		super.onNetStart(name, msg);
		// The base loading indicator is tied to the start and finish of each network request.
		showLoading();
	}

	@Override
	public void onNetFinish(String name, String msg) {
		super.onNetFinish(name, msg);
		hideLoading();
	}

	/**
	 * Clears and rebuilds the two fixed tabs, posted then liked, and returns the same titleList
	 * field instead of a copy.
	 */
	public ArrayList<Ad> getDefaultTitle() {
		try {
			titleList.clear();
			titleList.add(new Ad(getResources().getString(R.string.posted_it), "lyf://sendvideo"));
			titleList.add(new Ad(getResources().getString(R.string.I_like), "lyf://likevideo"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return titleList;
	}

	public void dealFragment() {
		try {
			fragmentHashMap.clear();
			for (Ad ad : titleList) {
				if (ad.linkUrl.startsWith("lyf://")) {
					Fragment fragment = (Fragment) ARouter.getInstance().build(MappingPath.getAppRoute(ad.linkUrl)).navigation();
					Bundle bundle = new Bundle();
					// Every tab is marked as showing the user's own videos, with
					// personal_video_type 1 for posted and 2 for liked.
					bundle.putBoolean("personal_video_is_myself", true);
					if (ad.linkUrl.equals("lyf://sendvideo")) {
						bundle.putInt("personal_video_type", 1);
					} else if (ad.linkUrl.equals("lyf://likevideo")) {
						bundle.putInt("personal_video_type", 2);
					}
					fragment.setArguments(bundle);
					// One fragment per link; a duplicate link would replace the earlier fragment.
					fragmentHashMap.put(ad.linkUrl, fragment);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData(Context context) {

	}

	private void setTabFragment() {
		try {
			CommonNavigator commonNavigator = new CommonNavigator(this);
			commonNavigator.setAdapter(new CommonNavigatorAdapter() {
				@Override
				public int getCount() {
					// The tab count comes from the fragment map, while the titles and the pager
					// count come from titleList.
					return fragmentHashMap.size();
				}

				@Override
				public IPagerTitleView getTitleView(Context context, int index) {
					SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
					try {
						//都采用同一种颜色
						int normalColor = getResources().getColor(R.color.c333333);
						int selectedColor = getResources().getColor(R.color.c333333);
						simplePagerTitleView.setNormalColor(normalColor);
						simplePagerTitleView.setSelectedColor(selectedColor);
						simplePagerTitleView.setTextSize(14);
						simplePagerTitleView.setPadding(DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 6), DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 6));

						simplePagerTitleView.setText(titleList.get(index).name);


						simplePagerTitleView.setOnClickListener(view -> {
							// Tapping a title moves the pager to the same index.
							vpOftenContent.setCurrentItem(index);
						});
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
					return simplePagerTitleView;
				}

				@Override
				public IPagerIndicator getIndicator(Context context) {
					LinePagerIndicator indicator = new LinePagerIndicator(context);
					try {
						indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
						indicator.setLineHeight(DensityUtils.dip2px(context, 4));
						indicator.setLineWidth(DensityUtils.dip2px(context, 20));
						indicator.setRoundRadius(DensityUtils.dip2px(context, 2));
						indicator.setStartInterpolator((new AccelerateInterpolator()));
						indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
						indicator.setColors(getResources().getColor(R.color.mainColor));
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
					return indicator;
				}
			});

			// Adds 10dp of padding before the first tab.
			commonNavigator.setLeftPadding(DensityUtils.dip2px(this, 10));
			indicator.setNavigator(commonNavigator);

			LinearLayout titleContainer = commonNavigator.getTitleContainer();
			titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

			// The divider is a transparent ColorDrawable whose only role is an 8dp intrinsic
			// width, which spaces the titles apart.
			titleContainer.setDividerDrawable(new ColorDrawable() {
				@Override
				public int getIntrinsicWidth() {
					return DensityUtils.dip2px(PersonalHomePageVideoActivity.this, 8);
				}
			});


			// Links the indicator to the pager's scroll and page changes so it follows swipes.
			ViewPagerHelper.bind(indicator, vpOftenContent);
			FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
				@Override
				public int getCount() {
					return titleList.size();
				}

				@Override
				public Fragment getItem(int position) {
					// Returns the fragment prebuilt for that position's link instead of creating
					// one here, or null if the lookup fails.
					Fragment fragment = null;
					try {
						Ad ad = titleList.get(position);
						fragment = fragmentHashMap.get(ad.linkUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return fragment;
				}
			};
			vpOftenContent.setAdapter(fragmentPagerAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showSelectPhoto() {
		try {

			// The popup and its listener are created once. Later taps only show it again if it is
			// not already showing.
			if (selectMapPopWindow == null) {
				selectMapPopWindow = new SelectPhotoPopWindow(this);
				selectMapPopWindow.setListener(new SelectPhotoPopWindow.OnSelectPhotoListener() {
					@Override
					public void selectPhotoFromAlbum() {
						startActivity("selectFromAlbum");
					}

					@Override
					public void takePhoto() {
						// Camera picks go through checkContactPermission with CAMERA, while album
						// picks skip it.
						checkContactPermission("selectFromCamera", "android.permission.CAMERA");
					}
				});

			}
			if (!selectMapPopWindow.isShowing()) {
				selectMapPopWindow.showAtLocation(cdl_root, Gravity.BOTTOM, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// This is step one of the background change. A pick or recording returned on request
			// code 17 is sent to the image edit screen on request code 20, and the output from
			// code 20 is then uploaded.
			if (requestCode == 17 && resultCode == Activity.RESULT_OK && data != null) {
				MediaInfo mediaInfo = data.getParcelableExtra("select_result");
				// The path comes from the MediaInfo extra when it is present; otherwise it comes
				// from the URL extra, wrapped into a new MediaInfo. With neither, the path is
				// empty and the flow stops.
				String path = data.getStringExtra("URL");
				Bundle bundle = new Bundle();
				if (mediaInfo != null) {
					path = mediaInfo.getPath();
				} else {
					if (!TextUtils.isEmpty(path)) {
						mediaInfo = new MediaInfo(path, false);
					} else {
						path = "";
					}
				}
				if (TextUtils.isEmpty(path)) {
					return;
				}

				Uri outPutUri = Uri.fromFile(new File(path));

				// The edited image goes to a fresh temp file, which is also recorded on
				// mediaInfo.cropPath. It is passed with the input Uri and the circle dimmed layer
				// flag turned off.
				File outFilePath = FileUtils.getTempFilePath();

				Uri destinationUri = Uri.fromFile(outFilePath);
				mediaInfo.cropPath = outFilePath.getPath();
				bundle.putParcelable("com.yalantis.ucrop.InputUri", outPutUri);
				bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
				bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", false);
				JumpUtils.startActivityForResult(this, 20, "lyf://imageedit", bundle);

			} else if (requestCode == 20 && resultCode == Activity.RESULT_OK && data != null) {
				// Uploads the file at the edited output Uri's path. The result comes back through
				// setBgImageResult.
				Uri uri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
				if (!TextUtils.isEmpty(uri.getPath())) {
					mPresenter.uploadBgImage(new File(uri.getPath()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void getAuthorInfo(boolean isSuccess, AuthorInfo result) {
		try {
			if (isSuccess) {
				// On success, stores the author and fills the header. Counts are formatted through
				// StringUtils.getCountUnit before display.
				this.authorInfo = result;

				GlideUtil.load(this, result.getAuthorHeadImage(), imgAvatar);
				tvName.setText(result.getAuthorName());
				tvTitle.setText(result.getAuthorName());
				tvFoucusNum.setText(StringUtils.getCountUnit(result.getTotalFollowCount()));
				tvFansNum.setText(StringUtils.getCountUnit(result.getTotalFansCount()));
				tvPraisedNum.setText(StringUtils.getCountUnit(result.getTotalDiggCount()));
				if (!TextUtils.isEmpty(result.getAuthorBackImage())) {
					GlideUtil.loadNoReplace(this, result.getAuthorBackImage(), imageBg);
				}

				// Certification types 1 and 2 load both badge icons and show the description icon
				// and name; any other type hides the description text and icon.
				if (result != null && (result.getCertType() == 2 || result.getCertType() == 1)) {
					GlideUtil.loadNoReplace(this, result.getCertDescIcon(), certDescIcon);
					GlideUtil.loadNoReplace(this, result.getCertHeadIcon(), certHeadIcon);
					tvCertDesc.setVisibility(View.VISIBLE);
					certDescIcon.setVisibility(View.VISIBLE);
					tvCertDesc.setText(TextUtils.isEmpty(result.getCertName()) ? "" : result.getCertName());

				} else {
					tvCertDesc.setVisibility(View.GONE);
					certDescIcon.setVisibility(View.GONE);
				}

			} else {
				// On failure the counts show "-", and authorInfo keeps its previous value, so it
				// stays null if no load has succeeded yet.
				tvFoucusNum.setText("-");
				tvFansNum.setText("-");
				tvPraisedNum.setText("-");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showAuthorFollow(String DataId, int is_follow) {

	}

	@Override
	public void getAuthorIdByUserId(boolean result, AuthorInfo authorInfo) {


	}

	@Override
	public void setBgImageResult(boolean isSuccess, String bgImage) {
		// Skipped once the activity is finishing, so no image load starts on a closing screen.
		if (isFinishing()) {
			return;
		}

		// A success with an empty URL is treated as a failure and shows the failure toast.
		if (isSuccess && !TextUtils.isEmpty(bgImage)) {
			GlideUtil.loadNoReplace(this, bgImage, imageBg);
		} else {
			ToastLibUtils.show(getResources().getString(R.string.failed_replace_background));
		}
	}

	@Override
	public void getPersonalVideo(boolean isSuccess, int pageIndex, VideoListResult result) {

	}
}
