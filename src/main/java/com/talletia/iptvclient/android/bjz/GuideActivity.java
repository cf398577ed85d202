/*
 * Builds a home screen with two parts: an endlessly cycling carousel of recommended video posters
 * with guide dots, and a vertical list of hot columns, each showing a horizontal row of at most
 * six videos. Loading is chained. initData asks the recommend loader for its first page, its
 * result handler starts the column query, each column result creates a video loader and row
 * adapter at the same index, and a column's video list is requested the first time that column row
 * is drawn. A self-reposting runnable advances the carousel; touch, pause, leaving for the detail
 * screen and destroy all cancel it. In demo mode, fixed test lists stand in for server data.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.FileUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.BitmapUtil;
import com.talletia.iptvclient.android.androidsdk.ui.CommonAdapter;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.GalleryEx;
import com.talletia.iptvclient.android.androidsdk.ui.GalleryZoomedCenter;
import com.talletia.iptvclient.android.androidsdk.ui.HorizontialListView;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;
import com.talletia.iptvclient.android.baseclient.operation.login.ILoginStatusNotify;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.helper.CommUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

/**
 * Runs inside a MainFrameActivity parent, which every getParent cast here requires. It serves as
 * its own touch listener for the carousel and the hot rows, and as the callback for the version
 * upgrade check.
 */
public class GuideActivity extends IPTVClientBaseActivity implements
		View.OnClickListener, Handler.Callback, View.OnTouchListener,
		VersionUpgradeOpt.ICallBackOfUpgradeResult {

	// 视频项目guide：推荐和热门
	private static final String TAG = "GuideActivity";
	/** 新片推荐海报列表图 */
	private GalleryZoomedCenter mGalleryBigPoster = null;

	/** 大海报ListView数据适配器 */
	private BigPosterVODAdapter mAdapterBigPoster = null;

	/** 大海报引导点LinearLayout容器 */
	private LinearLayout mLinLayoutBigPosterGuidePoint = null;

	private Queue<View> mVectorGalleryView = null;

	/**
	 * Vertical list of hot columns, one row per column record of m_loaderColumn.
	 */
	private ListView mlistvewHot = null;// 热门列表ListView
	/**
	 * Created once in setColumnAdapter; later calls only notify it.
	 */
	private HotListViewAdapter mHotListViewAdpter = null;

	/** 热门影视栏目加载器Group集合 */
	private List<HotVodCommonListDataLoader> mListHotVodLoader = new ArrayList<HotVodCommonListDataLoader>();

	/** 栏目水平展示ListView adapter集合 */
	private List<HotHorizontialListViewAdapter> mListHotHorizontialListViewAdapter = new ArrayList<HotHorizontialListViewAdapter>();

	/** 栏目水平展示ListView集合 */
	private Map<View, HorizontialListView> mMapHotHorizontialListView = new HashMap<View, HorizontialListView>();

	/**
	 * Created in initData outside demo mode to read the root column code.
	 */
	private AccessLocalInfo mAccessLocalInfo = null;

	// 视频项目一致根栏目ID。热门影视栏目ID
	private String mRootColumnCode = "";
	/** 推荐大海报实际有效内容条数 */
	private int miRecommedTotalCount = 0;

	/** 推荐大海报实际显示内容条数 */
	private int miRecommendListCount = 0;

	/** 热门影视列表实际显示内容条数 */
	private int miHotVodListCount = 0;

	/** 推荐海报点序号 */
	private int miPointPosition = 0;

	/**
	 * Recommend index (0 to miRecommendListCount - 1) of the poster the carousel has selected;
	 * getView uses it to hide the cover, and the click listener uses it so only the selected
	 * poster opens details.
	 */
	private int mISelectPosition = 0;

	/**
	 * Time of the last accepted big-poster click; a second click within 600 ms of it is ignored.
	 */
	private long mlLastClickTime = 0;

	/** 首页推荐大海报数据加载器 */
	private VodRecommendListOpt mVodRecommendListLoader = new VodRecommendListOpt(
			setVodDetailListFileds());

	/**
	 * The three test lists are filled only by TestInitialData in demo mode, and the adapters read
	 * them in place of loader data.
	 */
	private List<Map<String, Object>> mTestRecommendList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> mTestColumnList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> mTestHotVodList = new ArrayList<Map<String, Object>>();

	/**
	 * Recommend index of the guide dot last handled in BigPosterVODAdapter.getView; that method
	 * resets this dot when the focus moves.
	 */
	private int miBigPosterLastIndex = 0;

	/**
	 * Memory cache of scaled big posters keyed by poster URL; a WeakHashMap drops an entry once
	 * its key string is no longer strongly referenced, so a miss here falls back to disk or
	 * network.
	 */
	private Map<String, Bitmap> mmapCachedBitmap = new WeakHashMap<String, Bitmap>();

	/**
	 * Kept so onDestroy can unregister it from the parent, but only if the parent still holds this
	 * same instance.
	 */
	private ILoginStatusNotify mILoginStatusNotify = null;

	/**
	 * Demo data: 7 recommend records, 6 hot video records and 6 columns. Then one video loader and
	 * one row adapter are created per test column, in column order, so index i of both lists
	 * belongs to test column i.
	 */
	private void TestInitialData() {
		// vod_programname,vod_detaildescribed,vod_posterpath;

		for (int i = 0; i < 7; i++) {
			Map<String, Object> mapResult = new HashMap<String, Object>();
			mapResult.put("vod_programname", "testfuna" + String.valueOf(i + 1));
			mapResult.put("vod_detaildescribed", "testdescrption"
					+ String.valueOf(i + 1));
			mapResult.put("vod_posterpath", "http://203.0.113.10:11111/post"
					+ String.valueOf(i + 1) + ".jpg");
			mTestRecommendList.add(mapResult);
		}
		for (int i = 0; i < 6; i++) {
			Map<String, Object> mapResult = new HashMap<String, Object>();
			mapResult.put("vod_programname", "testfuna" + String.valueOf(i + 1));
			mapResult.put("vod_detaildescribed", "testdescrption"
					+ String.valueOf(i + 1));
			mapResult.put("vod_posterpath", "http://203.0.113.10:11111/post"
					+ String.valueOf(i + 1) + ".jpg");
			mTestHotVodList.add(mapResult);
		}
		for (int i = 0; i < 6; i++) {
			Map<String, Object> mapResult = new HashMap<String, Object>();
			mapResult.put("col_columncode", "002" + String.valueOf(i + 1));
			mapResult.put("col_columnname", "testtitle" + String.valueOf(i + 1));
			mTestColumnList.add(mapResult);
		}
		// Mirrors the real path in m_loaderColumn.onFirstPageDataReady, so the row adapters can
		// match rows to loaders by column code the same way.
		int iSize = mTestColumnList.size();
		for (int i = 0; i < iSize; i++) {
			String strColumnCode = mTestColumnList.get(i).get("col_columncode")
					.toString();
			// 影片数据
			HotVodCommonListDataLoader HotVodDataLoader = new HotVodCommonListDataLoader(
					setVodDetailListFileds(), strColumnCode);

			mListHotVodLoader.add(HotVodDataLoader);

			// ListView Adapter
			HotHorizontialListViewAdapter hotHorizontialListViewAdapter = new HotHorizontialListViewAdapter(
					GuideActivity.this, strColumnCode);

			mListHotHorizontialListViewAdapter
					.add(hotHorizontialListViewAdapter);
		}
	}

	/**
	 * onCreate
	 * 
	 * **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogEx.d(TAG, "onCreate begin");
		setContentView(R.layout.guide_activity_main);
		// When the parent reports a login status change with application status 5 and no guest
		// re-login pending, the screen is built here instead of in onCreate. The guest re-login
		// flag is cleared after every notification, whatever the status.
		mILoginStatusNotify = new ILoginStatusNotify() {
			@Override
			public void notifyLoginStatus() {
				// The flag is read before it is reset below, so a notification that arrives during
				// a guest re-login skips initialization once.
				if (5 == ActivityMgr.getActivityMgr()
						.getApplicationStatus()) {
					if (!LoginPopupWindow.getInstance(
							(MainFrameActivity) getParent())
							.getBoolReGuestLogin()) {
						LogEx.d(TAG,
								"notifyLoginStatus " + " init!");
						bindWidget();
						setListener();
						initData();
					}
				}
				LoginPopupWindow.getInstance((MainFrameActivity) getParent())
						.setBoolReGuestLogin(false);
			}
		};
		((MainFrameActivity) getParent())
				.setILoginStatusNotify(mILoginStatusNotify);

		// 未登录时判断是否进行版本检测
		if (2 != ActivityMgr.getActivityMgr()
				.getApplicationStatus()
				&& 5 != ActivityMgr
						.getActivityMgr().getApplicationStatus()) {
			// bUpgradeVersionFlag is static and is cleared after one check, so only the first
			// creation of this screen runs the upgrade check. Later creations go straight to the
			// login window. After a check, dealResultOfUpgrade opens that window.
			if (MainFrameActivity.bUpgradeVersionFlag) {
				if (null == mVersionUpgradeOpt) {
					mVersionUpgradeOpt = new VersionUpgradeOpt(
							GuideActivity.this, null, this);
				}
				// The result comes back through dealResultOfUpgrade, since this activity is passed
				// as the callback.
				mVersionUpgradeOpt.checkUpgradeVersion(getApplicationContext());
				MainFrameActivity.bUpgradeVersionFlag = false;
			} else {
				LoginPopupWindow
						.getInstance((MainFrameActivity) getParent())
						.needShowLoginWnd(0);
			}
		} else {

			// 已登录则直接初始化界面
			bindWidget();
			setListener();
			initData();

		}
	}

	// 控件初始化
	private void bindWidget() {
		// Must run before setListener and initData, which dereference the gallery, the dot
		// container and the hot list found here.
		LogEx.d(TAG, "bindWidget begin");
		// 新片推荐海报
		mGalleryBigPoster = (GalleryZoomedCenter) this
				.findViewById(R.id.guide_activity_newvod_big_posters);
		DisplayManager.scaleView(mGalleryBigPoster);

		// 海报引导点集合容器
		mLinLayoutBigPosterGuidePoint = (LinearLayout) this
				.findViewById(R.id.guide_activity_newvod_point);
		DisplayManager.scaleView(mLinLayoutBigPosterGuidePoint);

		mlistvewHot = (ListView) this
				.findViewById(R.id.guide_activity_lvew_hotlist);
		DisplayManager.scaleView(mlistvewHot);

		// 控件设置
		mGalleryBigPoster.setCenterItemLayoutParam(
				DisplayManager.getRealWidth(800),
				DisplayManager.getRealHeight(290));
		// Clicks open the detail screen only for the poster that is already selected (see
		// BigPosterItemClickListener).
		mGalleryBigPoster.setOnItemClickListener(new BigPosterItemClickListener());
		// Posters away from the center fade toward alpha 125, and the centered one is fully opaque
		// at 255.
		mGalleryBigPoster.setChildAlphaRange(125, 255);
		mGalleryBigPoster.setAnimationDuration(2000);
		mGalleryBigPoster.setReversedFlingSpeed(4);
		mGalleryBigPoster.setCallbackDuringFling(true);
		// Alpha is applied to the poster image through the view tag, so every child of this
		// gallery must carry a ViewHolderBigAadpter, which BigPosterVODAdapter.getView sets.
		mGalleryBigPoster.setUIEffectListener(new GalleryEx.IUIEffectListener() {
			@Override
			public void onSetAlpha(View view, int alpha) {
				ViewHolderBigAadpter holder = (ViewHolderBigAadpter) view.getTag();
				holder.imageViewVODPoster.setAlpha(alpha);
			}
		});

		// 海报底色设置(不显示)
		setPosterStyle(mGalleryBigPoster);

	}

	/**
	 * Selection updates mISelectPosition and the covers; touch pauses and resumes the
	 * auto-advance.
	 */
	private void setListener() {
		LogEx.d(TAG,  "start set listener");
		// 大海报监听
		mGalleryBigPoster
				.setOnItemSelectedListener(new OnPosterSelectedListener());
		mGalleryBigPoster.setOnTouchListener(this);
	}

	/**
	 * 数据加载：推荐列表与热门栏目列表
	 * */
	private void initData() {
		// Must precede creatPointGuide, which loads the dot drawable through ResMgr.
		ResMgr.createInstance(this);
		// Demo mode fills the adapters synchronously from test lists, with no server requests.
		if (ClientConst.IS_UI_DEMO_VERSION) {
			TestInitialData();
			miRecommendListCount = mTestRecommendList.size();
			creatPointGuide(miRecommendListCount);
			setRecommendListAdapter();
			setColumnAdapter();
		} else {
			mAccessLocalInfo = new AccessLocalInfo();
			// With an empty root column code, no request is made at all. The hot column query is
			// started only from the recommend result, so both parts stay empty.
			mRootColumnCode = mAccessLocalInfo.GetInfoByField(
					2,
					"Column_Code_VideoClub");
			if (!StringUtil.isEmptyString(mRootColumnCode)) {
				// 查询推荐列表,返回后再查询热门栏目

				queryRecommendDataList();
			}
		}
	}

	/**
	 * 函数功能描述:海报底色设置(不显示)
	 * 
	 * @param gallery
	 *            预览视图
	 */
	private void setPosterStyle(Gallery gallery) {
		// Clears the selected state of the gallery's children, as the Javadoc describes: the
		// poster background is not shown.
		gallery.dispatchSetSelected(false);
	}

	/**
	 * 函数功能描述:影片海报
	 * 
	 * @param viewHolder
	 *            影片适配器
	 * @param mapResult
	 *            结果集
	 * @param iImageWidth
	 *            宽带
	 * @param iImageHeight
	 *            高带
	 */
	private void setBigPoster(CommonViewHolder viewHolder,
			Map<String, Object> mapResult, int iImageWidth, int iImageHeight) {
		// Demo records use vod_posterpath directly. Real records use vod_bigposter, which
		// VodRecommendListOpt.onUpdateResult builds, and that URL is looked up in three tiers: the
		// memory cache, then a locally cached file, then the network.
		LogEx.d(TAG,  "iImageWidth:"
				+ iImageWidth +",iImageHeight="+iImageHeight);
		if (null == mapResult) {
			LogEx.w(TAG, "showView,mapResult is null");
		} else {
			if (ClientConst.IS_UI_DEMO_VERSION) {
				String strPosterURL = mapResult.get("vod_posterpath").toString();
				if (!StringUtil.isEmptyString(strPosterURL)) {
					ImageDisplayMgr.getInstance().showImageView(strPosterURL,
							((ViewHolderBigAadpter) viewHolder).imageViewVODPoster,
							iImageWidth, iImageHeight,
							0);
					return;
				}
			}

			// An empty or absent big-poster URL leaves the image view as it is.
			String strPosterURLArray = (String) mapResult.get("vod_bigposter");
			if (!StringUtil.isEmptyString(strPosterURLArray)) {
				// A hit here is already scaled to the requested size, because only scaled bitmaps
				// are stored.
				Bitmap bmpTemp = mmapCachedBitmap.get(strPosterURLArray);

				// 海报图
				Bitmap bmpPoster = (Bitmap) bmpTemp;
				// 判断海报图是否存在内存中
				if (null != bmpPoster) {
					((ViewHolderBigAadpter) viewHolder).imageViewVODPoster
							.setImageBitmap(bmpPoster);

				} else {
					// 判断海报图是否存在sdk中
					String strLocalPath = ImageDisplayMgr.getInstance()
							.getCachedBitmapPath(strPosterURLArray);

					// checkFileExist returning 0 is taken as "file present"; any other result
					// falls through to the network load below.
					if (!StringUtil.isEmptyString(strLocalPath)
							&& !StringUtil.isEmptyString(strLocalPath)
							&& FileUtil.checkFileExist(strLocalPath) == 0) {
						// 若海报图存在，直接进行内存缓存
						bmpPoster = BitmapUtil
								.readBitmapForFixMaxSize(strLocalPath);
						if (null != bmpPoster) {
							// The decoded file is scaled to the target size before caching, so
							// later hits need no rescaling.
							Bitmap bmpTargetBitmap = BitmapUtil.scaleBitmap(
									iImageWidth, iImageHeight, bmpPoster,
									0);
							mmapCachedBitmap.put(strPosterURLArray,
									bmpTargetBitmap);
							((ViewHolderBigAadpter) viewHolder).imageViewVODPoster
									.setImageBitmap(bmpTargetBitmap);
							// Returns so the network load below runs only when the local file is
							// missing or cannot be decoded.
							return;
						}
					}
					// 若海报图不存在或读取失败，直接获取网络图
					ImageDisplayMgr.getInstance().showImageView(
							strPosterURLArray,
							((ViewHolderBigAadpter) viewHolder).imageViewVODPoster,
							iImageWidth, iImageHeight,
							0);

				}
			}
		}
	}

	/**
	 * 函数功能描述:热门海报
	 * 
	 * @param viewHolder
	 *            影片适配器
	 * @param mapResult
	 *            结果集
	 * @param iImageWidth
	 *            宽带
	 * @param iImageHeight
	 *            高带
	 */
	private void setHotVodPoster(CommonViewHolder viewHolder,
			Map<String, Object> mapResult, int iImageWidth, int iImageHeight) {
		// Scales a size designed for a 1280x752 screen to the real display with integer division.
		// For example, on a 1920x1128 display, 132x188 becomes 1920*132/1280 = 198 by 1128*188/752
		// = 282.
		int iImgWidth = DisplayManager.getDisplayWidth() * iImageWidth / 1280;
		LogEx.d(TAG, "iImgWidth:" + iImgWidth);
		int iImgHeight = DisplayManager.getDisplayHeight() * iImageHeight / 752;
		// Demo mode never loads hot posters, so those rows keep whatever image the layout
		// supplies.
		if (null != mapResult && !ClientConst.IS_UI_DEMO_VERSION) {
			String strPosterURLArray = (String) mapResult
					.get("vod_posterfilelist");
			if (!StringUtil.isEmptyString(strPosterURLArray)) {
				ImageDisplayMgr.getInstance()
						.showImageView(
								strPosterURLArray,
								((ViewHolderHotVod) viewHolder).imageViewVODPoster,
								iImgWidth,
								iImgHeight,
								0);
			}
		}
	}

	/**
	 * 函数功能描述:大海报点
	 * 
	 * @param iPointNum
	 *            点数量
	 */

	private void creatPointGuide(int iPointNum) {
		// Adds one dot per recommend item, but only while the container is still empty, so
		// repeated calls never add more dots. The dot count stays at whatever it was on the first
		// call.
		LinearLayout layoutPointGuide = mLinLayoutBigPosterGuidePoint;
		// 海报引导点集合容器对象不存在
		if (null == layoutPointGuide) {
			LogEx.w(TAG,  "layoutPointGuide is null");
		} else {
			// 已添加的点数量
			int icount = layoutPointGuide.getChildCount();
			// 点未添加
			if (icount <= 0) {

				LogEx.d(TAG,  "iPointNum: "
						+ iPointNum);
				for (int i = 0; i < iPointNum; i++) {
					ImageView imageView = new ImageView(
							getApplicationContext());
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					// Margins are raw pixels and are not passed through DisplayManager scaling.
					layoutParams.setMargins(10, 0, 10, 0);
					imageView.setLayoutParams(layoutParams);
					imageView.setImageDrawable(ResMgr
							.getResourceDrawable(R.drawable.guide_point));
					layoutPointGuide.addView(imageView);
				}
			}
		}
	}

	public interface ICallBackGuestLoginResult {
		void CallBackGuestLoginResult(boolean bResult);
	}

	/**
	 * The loader is recreated only if it is null. prepareFirstPageData starts the request, and its
	 * result arrives in VodRecommendListOpt.onFirstPageDataReady, which also starts the hot column
	 * query.
	 */
	private void queryRecommendDataList() {
		LogEx.d(TAG,  "start queryRecommendDataList");
		if (null == mVodRecommendListLoader) {
			mVodRecommendListLoader = new VodRecommendListOpt(
					(setVodDetailListFileds()));
		}
		mVodRecommendListLoader.prepareFirstPageData();
	}

	/**
	 * Results arrive in m_loaderColumn.onFirstPageDataReady, which builds the per-column loaders
	 * and adapters.
	 */
	private void queryHotDataList() {
		LogEx.d(TAG,  "start queryHotDataList");
		m_loaderColumn.prepareFirstPageData();
	}

	/**
	 * skipToVodDetailActivity 跳转到影片详情
	 * 
	 * */
	private void skipDetail(int iPosition, CommonListDataLoader vodLoader) {
		// Stops the auto-advance and empties the gallery before leaving. The detail screen is
		// embedded in the parent's main layout through its LocalActivityManager under the id
		// "Detail", and the child already there is hidden rather than removed.
		getHandler().removeCallbacks(mrunnableAutoFlingBigPoster);
		mGalleryBigPoster.removeAllViewsInLayout();
		LogEx.d("Guide",  "skipToVodDetailActivity start");
		MainFrameActivity parent = (MainFrameActivity) getParent();
		LinearLayout llyoutMain = (LinearLayout) parent
				.findViewById(R.id.iptvbase_activity_llayout_main);
		if (llyoutMain.getChildCount() > 0) {
			llyoutMain.getChildAt(0).setVisibility(View.GONE);
		}

		Intent intent = new Intent(parent, VodDetailActivity.class);
		intent.putExtra("IntentFrom", "Guide");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("SelectedPos", iPosition);
		// The detail screen gets the whole loader through GlobalDataMgr under this key, while the
		// intent carries only the position within that loader.
		GlobalDataMgr.getInstance().putData(
				"VodDetailActivityVodDataLoader", vodLoader);
		Window window = parent.getLocalActivityManager().startActivity(
				"Detail", intent);
		llyoutMain.addView(window.getDecorView());
		LogEx.d("SEARCH", "skipToVodDetailActivity end");
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Returns false in every case, so the views still receive their own touch handling. The hot
	 * rows also use this listener (see HotListViewAdapter.getView), but for them it only logs.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {
		case R.id.guide_activity_newvod_big_posters:
			// Without recommend data there is no auto-advance to pause.
			if (0 == miRecommendListCount) {

				// no data.
			} else {
				// Touching down stops the auto-advance, and lifting the finger restarts it after 5
				// s, so the carousel does not move under the user's finger.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					getHandler().removeCallbacks(mrunnableAutoFlingBigPoster);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					getHandler().postDelayed(mrunnableAutoFlingBigPoster, 5000);
				}
			}

			break;

		case R.id.guide_activity_hot_column_list:
			LogEx.d(TAG,  "Recommend List onTouch");
			break;
		default:
			break;
		}
		return false;
	}

	// ********************生命周期start********************
	@Override
	protected void onDestroy() {
		// The runnable is removed first so that no auto-advance step runs against views that are
		// being torn down.
		getHandler().removeCallbacks(mrunnableAutoFlingBigPoster);
		if (null != mGalleryBigPoster) {
			mGalleryBigPoster.clearAnimation();
			mGalleryBigPoster.setAdapter(null);
		}
		if (m_loaderColumn != null) {
			m_loaderColumn.clear();
		}

		if (mVodRecommendListLoader != null) {
			mVodRecommendListLoader.clear();
		}

		if (mListHotVodLoader != null) {
			mListHotVodLoader.clear();
		}

		if (mListHotHorizontialListViewAdapter != null) {
			mListHotHorizontialListViewAdapter.clear();
		}

		if (null != mlistvewHot) {
			mlistvewHot.setAdapter(null);
			mlistvewHot.clearFocus();
			mlistvewHot.setVisibility(View.GONE);
		}
		if (mMapHotHorizontialListView != null) {
			LogEx.d(TAG,  "mMapHotHorizontialListView.size(): "
					+ mMapHotHorizontialListView.size());
			Iterator<View> interater = mMapHotHorizontialListView.keySet()
					.iterator();
			while (interater.hasNext()) {
				View key = interater.next();
				HorizontialListView horizontialListView = mMapHotHorizontialListView
						.get(key);
				LogEx.d(TAG,  "horizontialListView: "
						+ horizontialListView);
				if (null != horizontialListView) {
					horizontialListView.setVisibility(View.GONE);
				}
			}
		}
		// Unregisters only if the parent still holds this activity's callback, so a callback
		// registered by another screen is left in place.
		if (mILoginStatusNotify != null) {
			ILoginStatusNotify mCallBackLoginStatus = ((MainFrameActivity) getParent())
					.getILoginStatusNotify();
			if (mCallBackLoginStatus != null
					&& mILoginStatusNotify.equals(mCallBackLoginStatus)) {
				((MainFrameActivity) getParent()).setILoginStatusNotify(null);
				mILoginStatusNotify = null;
			}
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Each pause cancels the auto-advance; onResume posts it again.
		getHandler().removeCallbacks(mrunnableAutoFlingBigPoster);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// The first advance comes 5 s after resuming, and each later one 6 s after the previous
		// (see mrunnableAutoFlingBigPoster).
		getHandler().postDelayed(mrunnableAutoFlingBigPoster, 5000);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * handleMessage
	 * 
	 * @param msg
	 *            Message
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// No messages are handled; returning false leaves them to the handler.
		return false;
	}

	// ********************适配器start********************
	/**
	 * 推荐列表数据适配器
	 * */
	private class BigPosterVODAdapter extends BaseAdapter {

		/**
		 * Holds the holder most recently created or reused by getView; each call overwrites it.
		 */
		private ViewHolderBigAadpter viewHolder;

		/** 构造方法 */
		public BigPosterVODAdapter() {

		}

		/**
		 * getCount
		 * 
		 * @return int
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			// Reports Integer.MAX_VALUE items whenever any recommendation exists, so the gallery
			// can scroll endlessly; each position maps back to a real record with position %
			// miRecommendListCount.
			if (miRecommendListCount <= 0) {
				return 0;
			} else {
				return Integer.MAX_VALUE;
			}
		}

		/**
		 * getItem
		 * 
		 * @param position
		 *            int
		 * @return Object
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			Map<String, Object> map = null;
			if (miRecommendListCount <= 0) {
				map = null;
			} else {
				// Passing null reads only the record for the wrapped index.
				map = (Map<String, Object>) mVodRecommendListLoader.getData(
						position % miRecommendListCount, null);
			}
			return map;
		}

		/**
		 * getItemId
		 * 
		 * @param position
		 *            int
		 * @return long
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * getView
		 * 
		 * @param position
		 *            int
		 * @param convertView
		 *            View
		 * @param parent
		 *            ViewGroup
		 * @return View
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Unreachable through the gallery while the count is 0, because getCount then reports
			// no items.
			if (0 == miRecommendListCount) {
				return null;
			} else {
				// Also updates the shared field miPointPosition as a side effect of drawing.
				miPointPosition = position % miRecommendListCount;

				LogEx.d(TAG, "miPointPosition="+miPointPosition+",convertView="+convertView);
				if (convertView == null) {
					convertView = LayoutInflater.from(
							getApplicationContext()).inflate(
							R.layout.guide_activity_gallery_item, null);
					convertView.setBackgroundColor(Color.BLACK);
					RelativeLayout llLayout = (RelativeLayout) convertView
							.findViewById(R.id.guide_activity_gallery_item_layout);
					llLayout.setLayoutParams(new Gallery.LayoutParams(
							DisplayManager.getDisplayWidth() / 3,
							DisplayManager.getRealHeight(230)));
					viewHolder = new ViewHolderBigAadpter();
					viewHolder.imageViewVODPoster = (ImageView) convertView
							.findViewById(R.id.guide_activity_big_poster);
					viewHolder.imageViewVODPosterCover = (ImageView) convertView
							.findViewById(R.id.guide_activity_big_poster_cover);
					convertView.setTag(viewHolder);

				} else {
					viewHolder = (ViewHolderBigAadpter) convertView.getTag();
				}

				// Only the selected poster hides its cover; all others show it.
				// OnPosterSelectedListener applies the same rule to views already on screen.
				if (mISelectPosition == miPointPosition) {
					// 焦点
					viewHolder.imageViewVODPosterCover.setVisibility(View.INVISIBLE);
				} else {
					// 非焦点
					viewHolder.imageViewVODPosterCover.setVisibility(View.VISIBLE);
				}
				// The dots are updated across two getView calls. With 7 items, the last index at 0
				// and the selection moving to 1, the first call resets dot 0 and stores 1; the
				// next call finds 1 equal to the stored index and highlights dot 1.
				int focPos = ((Gallery) parent).getSelectedItemPosition()
						% miRecommendListCount;
				if (focPos != miBigPosterLastIndex) {
					((ImageView) mLinLayoutBigPosterGuidePoint
							.getChildAt(miBigPosterLastIndex))
							.setImageResource(R.drawable.guide_point);
				} else {
					((ImageView) mLinLayoutBigPosterGuidePoint.getChildAt(focPos))
							.setImageResource(R.drawable.guide_point_foc);
				}
				miBigPosterLastIndex = focPos;

				// Demo mode copies the three fields the UI needs from the test record; the real
				// path asks the loader for the record at miPointPosition, passing the holder for
				// it to render into.
				if (ClientConst.IS_UI_DEMO_VERSION) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("vod_programname", mTestRecommendList.get(position % miRecommendListCount).get("vod_programname"));
					map.put("vod_detaildescribed", mTestRecommendList.get(position % miRecommendListCount).get("vod_detaildescribed"));
					map.put("vod_posterpath", mTestRecommendList.get(position % miRecommendListCount).get("vod_posterpath"));
					mVodRecommendListLoader.showView(viewHolder, map);
				} else {
					mVodRecommendListLoader.getData(miPointPosition, viewHolder);
				}
				return convertView;
			}

		};

	}

	/**
	 * Adapter for the vertical list of hot columns; its count is fixed at 5 in demo mode and
	 * otherwise follows m_loaderColumn.
	 */
	class HotListViewAdapter extends BaseAdapter {
		private Context m_ctxActivity = null;

		public HotListViewAdapter(Context context) {
			m_ctxActivity = context;
		}

		@Override
		public int getCount() {
			int m_loaderColumnSize = ClientConst.IS_UI_DEMO_VERSION ? 5
					: null != m_loaderColumn ? m_loaderColumn.getCount() : 0;
			return m_loaderColumnSize;
		}

		@Override
		public Object getItem(int iItemPos) {
			Map<String, Object> map = null != m_loaderColumn ? (Map<String, Object>) m_loaderColumn
					.getData(iItemPos, null) : null;
			return map;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int iPosition, View vewConvert, ViewGroup parent) {
			// Every call inflates a new row and ignores vewConvert. Each new row's horizontal list
			// is recorded in mMapHotHorizontialListView, so onDestroy can hide every row view
			// created so far.
			final ViewHolderHotList m_viewHolder = new ViewHolderHotList();
			vewConvert = ((LayoutInflater) (m_ctxActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(
					R.layout.guide_activity_lvew_item_layout, null);
			m_viewHolder.tvewColumntitle = (TextView) vewConvert
					.findViewById(R.id.guide_activity_txtvew_hot_column);
			DisplayManager.scaleView(m_viewHolder.tvewColumntitle);
			m_viewHolder.horizontialListVew = (HorizontialListView) vewConvert
					.findViewById(R.id.guide_activity_hot_column_list);
			DisplayManager.scaleView(m_viewHolder.horizontialListVew);
			mMapHotHorizontialListView.put(vewConvert,
					m_viewHolder.horizontialListVew);

			if (!ClientConst.IS_UI_DEMO_VERSION) {
				Map<String, Object> mapColunmData = (Map<String, Object>) m_loaderColumn
						.getData(iPosition, null);
				if (null != mapColunmData) {
					String strColumnCode = mapColunmData.get("col_columncode")
							.toString();
					// The row adapter is found by matching column codes rather than by position,
					// with a linear scan of the adapters built from the column results.
					int iSize = mListHotHorizontialListViewAdapter.size();
					for (int i = 0; i < iSize; i++) {
						if (strColumnCode.equals((mListHotHorizontialListViewAdapter
								.get(i)).getColumnCode())) {
							HotHorizontialListViewAdapter hotHorizontialListViewAdapter = mListHotHorizontialListViewAdapter
									.get(i);
							m_viewHolder.horizontialListVew
									.setAdapter(hotHorizontialListViewAdapter);
						}
					}

				}

			}

			// The row position is fixed into the listener, which uses it as an index into
			// mListHotVodLoader. This relies on loader i being created for column row i.
			m_viewHolder.horizontialListVew
					.setOnItemClickListener(new HotItemClickListener(iPosition));
			m_viewHolder.horizontialListVew.setOnTouchListener(GuideActivity.this);
			vewConvert.setTag(m_viewHolder);
			if (ClientConst.IS_UI_DEMO_VERSION) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("col_columncode", mTestColumnList.get(iPosition).get("col_columncode"));
				map.put("col_columnname", mTestColumnList.get(iPosition).get("col_columnname"));
				m_loaderColumn.showView(m_viewHolder, map);

				String strColumnCode = mTestColumnList.get(iPosition).get("col_columncode").toString();
				int iSize = mListHotHorizontialListViewAdapter.size();
				for (int i = 0; i < iSize; i++) {
					if (strColumnCode.equals((mListHotHorizontialListViewAdapter.get(i)).getColumnCode())) {
						HotHorizontialListViewAdapter hotHorizontialListViewAdapter = mListHotHorizontialListViewAdapter.get(i);
						m_viewHolder.horizontialListVew.setAdapter(hotHorizontialListViewAdapter);
					}
				}
			} else {
				// Passing the holder lets the column loader render the row. Its showView sets the
				// title and, on first display, requests that column's video list.
				m_loaderColumn.getData(iPosition, m_viewHolder);
			}
			return vewConvert;
		}
	}

	/**
	 * Adapter for one column's horizontal row of videos, bound to a column code. Each method finds
	 * the column's index in m_loaderColumn by that code and uses the video loader at the same
	 * index in mListHotVodLoader.
	 */
	private class HotHorizontialListViewAdapter extends CommonAdapter {
		private String strColumnCode = "";
		private ViewHolderHotVod viewHolder;

		public HotHorizontialListViewAdapter(Context context, String strColumnID) {
			super(context);
			strColumnCode = strColumnID;
		}

		public HotHorizontialListViewAdapter(Context context) {
			super(context);

		}

		public String getColumnCode() {
			return strColumnCode;
		}

		/**
		 * In demo mode a known column always reports 6 items. Otherwise the count comes from the
		 * matching video loader, which caps it at 6, and is 0 when no column matches or a null
		 * column record ends the scan.
		 */
		@Override
		public int getCount() {
			if (ClientConst.IS_UI_DEMO_VERSION) {
				int iSize = mTestColumnList.size();
				for (int i = 0; i < iSize; i++) {
					if (strColumnCode.equals(mTestColumnList.get(i)
							.get("col_columncode").toString())) {
						return 6;
					}
				}
				return 0;
			} else {
				int iCount = 0;
				int iSize = m_loaderColumn.getCount();
				for (int i = 0; i < iSize; i++) {
					Map<String, Object> mapColunmData = (Map<String, Object>) m_loaderColumn.getData(i, null);
					if (null == mapColunmData) {
						break;
					} else {
						if (strColumnCode.equals(mapColunmData.get("col_columncode").toString())) {
							iCount = ((HotVodCommonListDataLoader) mListHotVodLoader.get(i)).getCount();
							break;
						}
					}
				}
				return iCount;
			}
		}

		@Override
		public Object getItem(int position) {
			Map<String, Object> map = null;
			// Bounded by miHotVodListCount, which holds the count of whichever column's videos
			// arrived last, not necessarily this column's.
			if (0 < miHotVodListCount && miHotVodListCount > position) {
				int iSize = m_loaderColumn.getCount();
				for (int i = 0; i < iSize; i++) {
					Map<String, Object> mapColunmData = (Map<String, Object>) m_loaderColumn.getData(i, null);
					if (null == mapColunmData) {
						break;
					} else {
						if (strColumnCode.equals(mapColunmData.get("col_columncode").toString())) {
							map = (Map<String, Object>) ((HotVodCommonListDataLoader) mListHotVodLoader.get(i)).getData(position, null);
							break;
						}
					}
				}
			} else {
				map = null;
			}
			return map;
		}

		@Override
		public long getItemId(int position) {
			return super.getItemId(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LogEx.d(TAG, "getView begin,position:" + position);

			// Inflates a fresh item on every call, and rebuilds the holder to match.
			convertView = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.guide_activity_hot_viewitem, null);

			viewHolder = new ViewHolderHotVod();
			viewHolder.txtvewVodName = (TextView) convertView.findViewById(R.id.hot_vod_name);
			viewHolder.imageViewVODPoster = (ImageView) convertView.findViewById(R.id.hot_vod_image);
			convertView.setTag(viewHolder);
			// Returns null if a null column record is met before the matching code; the matching
			// loader renders the record into the holder.
			if (!ClientConst.IS_UI_DEMO_VERSION) {
				int iSize = m_loaderColumn.getCount();
				for (int i = 0; i < iSize; i++) {
					Map<String, Object> mapColunmData = (Map<String, Object>) m_loaderColumn.getData(i, null);
					if (null == mapColunmData) {
						return null;
					} else {
						if (strColumnCode.equals(mapColunmData.get("col_columncode").toString())) {
							((HotVodCommonListDataLoader) mListHotVodLoader.get(i)).getData(position, viewHolder);
							return convertView;
						}
		
					}
				}
			} else {
				// Demo mode uses the same position to pick both the test video and the test column
				// code. It then renders through every loader whose code matches that column.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("vod_programname", mTestHotVodList.get(position).get("vod_programname"));
				map.put("vod_detaildescribed", mTestHotVodList.get(position).get("vod_detaildescribed"));
				map.put("vod_posterpath", mTestHotVodList.get(position).get("vod_posterpath"));
				String strColumnCode = mTestColumnList.get(position).get("col_columncode").toString();
				int iSize = mListHotVodLoader.size();
				for (int i = 0; i < iSize; i++) {
					if (strColumnCode.equals(((HotVodCommonListDataLoader) mListHotVodLoader.get(i)).getColumnCode())) {
						((HotVodCommonListDataLoader) mListHotVodLoader.get(i)).showView(viewHolder, map);
					}
				}
			}

			return convertView;
		};

	}

	/**
	 * Video loader for one column, requesting its first page of at most six videos.
	 * bHasPrepareData records that a result has come back, so the column loader's showView
	 * requests each column only once.
	 */
	private class HotVodCommonListDataLoader extends CommonListDataLoader {
		String strColumnCode = "";
		boolean bHasPrepareData = false;

		public boolean getHasPrepareData() {
			return bHasPrepareData;
		}

		public void setHasPrepareData(boolean bHasPrepareDataFlag) {
			bHasPrepareData = bHasPrepareDataFlag;
		}

		public HotVodCommonListDataLoader(List<String> listResultFields,
				String strColumnID) {
			super(listResultFields);
			strColumnCode = strColumnID;
		}

		public HotVodCommonListDataLoader(List<String> listResultFields) {
			super(listResultFields);
		}

		public String getColumnCode() {
			return strColumnCode;
		}

		@Override
		public int getCount() {
			int icount = super.getCount();
			// Caps the reported count at 6, matching vod_numperpage in getRequest.
			if (icount > 6) {
				icount = 6;
			}
			return icount;
		}

		@Override
		public BaseRequest getRequest() {
			// Request 1548 for page 1 of this column with 6 per page. When the STB data switch is
			// on, it also requests the RTSP media service type.
			BaseRequest request = new BaseRequest();
			request.setMsgCode(1548);
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();
				mapParams.put(
						"vod_columncode",
						strColumnCode);
				mapParams.put("vod_pageno", "1");
				mapParams.put("vod_numperpage", "6");
				if (ClientSwithConfig.isVODUseSTBData())
				{
					mapParams.put("vod_mediaservices",
							String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
					LogEx.d("CommonListDataLoader", "use hls false data.");	
				}
			}
			return request;
		}

		@Override
		public void onUpdateResult(Map<String, Object> mapResult) {
			if (null == mapResult) {

			} else {
				// Keeps only one poster: it takes element 9 of the ';'-separated list, as
				// StringUtil.getSplitedString returns it, and prefixes vod_posterpath. For
				// example, path "p/" and element "a.jpg" give "p/a.jpg". If the element is empty,
				// the field is set to "" so no image load is tried.
				String strPosterPath = (String) mapResult.get("vod_posterpath");
				String strPosterURLArray = (String) mapResult.get("vod_posterfilelist");
				LogEx.d(TAG,  "strPosterURLArray="
						+ strPosterURLArray);
				if (!StringUtil.isEmptyString(strPosterURLArray)) {
					String strPosterURL = StringUtil.getSplitedString(strPosterURLArray, ";", 9);
					if (!StringUtil.isEmptyString(strPosterURL)) {
						mapResult.put("vod_posterfilelist",
								StringUtil.getStringNotNull(strPosterPath).concat(strPosterURL));
					} else {
						LogEx.w("CommonListDataLoader",  "strPosterURL is null");
						mapResult.put("vod_posterfilelist", "");
					}
				}
			}
		}

		@Override
		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
			// Set even when the request fails, so a failed column is not requested again by
			// showView.
			setHasPrepareData(true);
			if (iErrorCode == 0) {
				int iSize = m_loaderColumn.getCount();
				LogEx.d("CommonListDataLoader",  "iSize: "
						+ iSize);
				for (int i = 0; i < iSize; i++) {
					Map<String, Object> mapColunmData = (Map<String, Object>) m_loaderColumn
							.getData(i, null);
					if (null == mapColunmData) {
						return;
					} else {
						LogEx.d("CommonListDataLoader",  "strColumnCode: "
								+ strColumnCode);
						LogEx.d("CommonListDataLoader",  "VOD_COLUMN_LIST_RSP_COLUMNCODE: "
								+ mapColunmData.get("col_columncode").toString());
						if (strColumnCode.equals(mapColunmData
								.get("col_columncode")
								.toString())) {
							// miHotVodListCount is shared by all columns and is overwritten by
							// whichever column reports last.
							miHotVodListCount = ((HotVodCommonListDataLoader) mListHotVodLoader
									.get(i)).getCount();
							break;
						}
					}
				}
				LogEx.d("CommonListDataLoader",  "miHotVodListCount: "
						+ miHotVodListCount);
				if (miHotVodListCount > 6) {
					miHotVodListCount = 6;
				}
				// Only this column's row adapter is notified; the other rows are left untouched.
				setHotVodAdapter(strColumnCode);
			} else if (iErrorCode == 50991021) {
				LogEx.w("CommonListDataLoader", 
						"load vodhot list is null,iErrorCode: " + iErrorCode);
			} else {
				LogEx.w("CommonListDataLoader",  "load vodhot failed!"
						+ "iErrorCode: " + iErrorCode);
			}

		}

		@Override
		public void showView(CommonViewHolder viewHolder,
				Map<String, Object> mapResult) {
			if (null == mapResult) {
				return;
			}
			// 132x188 is the design size for a hot poster; setHotVodPoster scales it to the
			// display.
			setHotVodPoster(viewHolder, mapResult, 132, 188);
			String strProgramName = mapResult.get(
					"vod_programname").toString();
			LogEx.d(TAG,  "strProgramName: "
					+ strProgramName);
			((ViewHolderHotVod) viewHolder).txtvewVodName.setText(strProgramName);
		}

		/**
		 * Clears the image tag and shows the default poster and an empty name, so a recycled
		 * holder does not show the previous video.
		 */
		@Override
		public void resetView(CommonViewHolder viewHolder) {
			((ViewHolderHotVod) viewHolder).imageViewVODPoster.setTag("");
			((ViewHolderHotVod) viewHolder).imageViewVODPoster
					.setImageResource(R.drawable.common_default_poster);
			((ViewHolderHotVod) viewHolder).txtvewVodName.setText("");
		}
	}

	/**
	 * 首页推荐大海报数据加载器.
	 * 
	 * @see CommonListDataLoader
	 */
	class VodRecommendListOpt extends CommonListDataLoader {
		/**
		 * 构造方法.
		 * 
		 * @param listResultFields
		 *            List<String>
		 */
		public VodRecommendListOpt(List<String> listResultFields) {
			// Loads the recommend list shown in the carousel.
			super(listResultFields);
		}

		/**
		 * getCount
		 * 
		 * @return int
		 */
		@Override
		public int getCount() {
			// Returns the full count from the base loader; the cap to 7 is applied in
			// onFirstPageDataReady, where miRecommedTotalCount keeps the uncapped total.
			int icount = super.getCount();
			return icount;
		}

		@Override
		public BaseRequest getRequest() {

			// Request 1538 for page 1 of the root column with 7 records per page, filtered by
			// media service and rating flag. The media service value "2" is replaced by the RTSP
			// type when the STB data switch is on.
			BaseRequest req = new BaseRequest();

			req.setMsgCode(1538);
			req.setPageNum(1);
			req.setRecordNumPerPage(7);
			Map<String, String> paramsMap = req.getRequestParamsMap();

			if (paramsMap != null) {
				paramsMap.put(
						"vod_columncode",
						mRootColumnCode);
				paramsMap.put("pageno", "1");
				paramsMap.put("numperpage", "7");
				// vod_mediaservices:服务类型
				// vod_isfilterratingid:是否区分级别
				paramsMap.put(
						"vod_mediaservices",
						"2");
				paramsMap.put(
						"vod_isfilterratingid",
						"0");
				paramsMap.put("requestID",
						String.valueOf(1538));
				if (ClientSwithConfig.isVODUseSTBData())
				{
					paramsMap.put("vod_mediaservices",
					String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
					LogEx.d("CommonListDataLoader", "use hls false data.");
				}
			}
			return req;
		}

		@Override
		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
			LogEx.d(TAG,  "Recommend onFirstPageDataReady");
			// The hot column query is started before the error check, so the hot list loads even
			// when the recommend request fails.
			queryHotDataList();
			if (iErrorCode == 0) {
				miRecommendListCount = (mVodRecommendListLoader).getCount();
				miRecommedTotalCount = miRecommendListCount;
				// At most 7 posters are shown and counted in miRecommendListCount, while
				// miRecommedTotalCount keeps the full total for trimming on click.
				if (miRecommendListCount > 7) {
					miRecommendListCount = 7;
				}

				// Dots and adapter are created only when there is something to show; an empty list
				// leaves the carousel without an adapter.
				if (miRecommendListCount > 0) {
					creatPointGuide(miRecommendListCount);
					setRecommendListAdapter();
				}
			} else if (iErrorCode == 50991021) {
				LogEx.w("CommonListDataLoader",  "load genre "
						+ " list is null,iErrorCode: " + iErrorCode);
			} else {
				LogEx.w("CommonListDataLoader", "onFirstPageDataReady"
						+ ",load rec vod list failed!" + "iErrorCode: "
						+ iErrorCode);
			}
		}

		@Override
		public void onUpdateResult(Map<String, Object> mapResult) {
			LogEx.d(TAG,  "Recommend onUpdateResult");
			if (null == mapResult) {

			} else {
				String strPosterPath = (String) mapResult.get("vod_posterpath");
				String strPosterURLArray = (String) mapResult.get("vod_posterfilelist");
				LogEx.d(TAG,  "strPosterURLArray="
						+ strPosterURLArray);
				if (!StringUtil.isEmptyString(strPosterURLArray)) {
					// 小海报与大海报地址
					String strPosterURL = StringUtil.getSplitedString(strPosterURLArray, ";", 9);
					String strBigPosterURL = StringUtil.getSplitedString(strPosterURLArray, ";", 11);
					if (!StringUtil.isEmptyString(strPosterURL)) {
						mapResult.put("vod_posterfilelist", StringUtil.getStringNotNull(strPosterPath).concat(strPosterURL));
					} else {
						LogEx.w("CommonListDataLoader",  "strPosterURL is null");
						mapResult.put("vod_posterfilelist", "");
					}
					if (!StringUtil.isEmptyString(strBigPosterURL)) {
						mapResult.put("vod_bigposter", StringUtil.getStringNotNull(strPosterPath).concat(strBigPosterURL));
					}else{
						LogEx.w("CommonListDataLoader",  "strBigPosterURL is null");
						mapResult.put("vod_bigposter", "");
					}
				}
			}
		}

		@Override
		public void showView(CommonViewHolder viewHolder,
				Map<String, Object> mapResult) {
			if (null == mapResult) {

			} else {
				LogEx.d(TAG, "mapResult"+mapResult);
				// 650x230 is the design size of a big poster, converted with DisplayManager before
				// setBigPoster uses it for scaling and caching.
				setBigPoster(viewHolder, mapResult,
						DisplayManager.getRealWidth(650),
						DisplayManager.getRealHeight(230));
			}
		}

		@Override
		public void resetView(CommonViewHolder viewHolder) {
			// Clears the poster tag so a recycled holder starts fresh.
			if (null != (ViewHolderBigAadpter) viewHolder) {
				((ViewHolderBigAadpter) viewHolder).imageViewVODPoster
						.setTag("");
			}
		}

	}

	// ********************监听器start********************
	// 热门影视列表项点击监听
	private class HotItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Row index of the column, used to pick that column's video loader; the clicked position
		 * is the index within that loader.
		 */
		int iPosition = 0;

		public HotItemClickListener(int iposition) {
			iPosition = iposition;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			LogEx.d(TAG,  "arg2: " + position);
			HotVodCommonListDataLoader hotVodLoader = (HotVodCommonListDataLoader) mListHotVodLoader
					.get(iPosition);
			skipDetail(position, hotVodLoader);
		}

	}

	// 推荐大海报点击跳转详情监听（跳转参数：当前选中影片）
	private class BigPosterItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Maps the endless gallery position back to a record index. For example, with 7 items,
			// position 1073741825 gives index 2.
			int iPosition = position % miRecommendListCount;
			if (iPosition == mISelectPosition) {
				// Clicks on a poster that is not selected are ignored, and so is a repeat within
				// 600 ms.
				if (Math.abs(System.currentTimeMillis() - mlLastClickTime) > 600) {
					mlLastClickTime = System.currentTimeMillis();
					// Trims the loader to the 7 shown records before it is handed to the detail
					// screen. With a total of 10, the loop calls deleteData(7) three times.
					if (miRecommedTotalCount > 7) {
						for (int i = 7; i < miRecommedTotalCount; i++) {
							mVodRecommendListLoader.deleteData(7);
						}
					}
					skipDetail(iPosition, mVodRecommendListLoader);
				}
			}
		}
	}

	// 推荐大海报改变监听
	private class OnPosterSelectedListener implements
			AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int iposition, long id) {
			if (miRecommendListCount > 0) {
				// Items already on screen are not rebuilt by getView when the selection changes,
				// so their covers are updated here directly. Every child must carry a
				// ViewHolderBigAadpter tag.
				mISelectPosition = iposition % miRecommendListCount;
			}
			for (int i = 0; i < parent.getChildCount(); i++) {
				View child = parent.getChildAt(i);
				ViewHolderBigAadpter holder = (ViewHolderBigAadpter) child.getTag();
				holder.imageViewVODPosterCover.setVisibility(child == view
						? View.INVISIBLE : View.VISIBLE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	// ********************Runnable start********************

	// 自动滑动海报
	private Runnable mrunnableAutoFlingBigPoster = new Runnable() {
		// Each run advances the carousel one step by sending a right D-pad key, then reposts
		// itself after 6 s. Only removeCallbacks stops the cycle.
		@Override
		public void run() {
			if (null != mGalleryBigPoster) {
				mGalleryBigPoster.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
			LogEx.d(TAG,  "mrunnableAutoFlingBigPoster start!");

			// 6s运行一次
			getHandler().postDelayed(this, 6000);
		}
	};

	private void setRecommendListAdapter() {
		if (mAdapterBigPoster == null) {
			mAdapterBigPoster = new BigPosterVODAdapter();
			// Starts in the middle of the endless range, aligned to a multiple of the count so the
			// first record is selected. With 7 items, 1073741823 % 7 is 0 and the value is kept;
			// with 6 items the remainder is 3 and the start becomes 1073741820.
			int iCurSelItem = Integer.MAX_VALUE / 2;
			if (miRecommendListCount < 0) {
				miRecommendListCount = 0;
			} else if (1 < miRecommendListCount) {
				int iCurTemp = iCurSelItem % miRecommendListCount;
				if (0 != iCurTemp) {
					iCurSelItem -= iCurTemp;
				}
			}
			mGalleryBigPoster.setAdapter(mAdapterBigPoster);
			// 初始选中位置对齐到第一条推荐
			mGalleryBigPoster.setSelection(iCurSelItem);
		} else {
			// On later calls it only refreshes the adapter, and only when it has items.
			if (mAdapterBigPoster.getCount() > 0) {
				mAdapterBigPoster.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Attaches the column adapter on first call and only refreshes it afterwards.
	 */
	private void setColumnAdapter() {
		if (null == mHotListViewAdpter) {
			mHotListViewAdpter = new HotListViewAdapter(GuideActivity.this);
			mlistvewHot.setAdapter(mHotListViewAdpter);

		} else {
			mHotListViewAdpter.notifyDataSetChanged();
		}
	}

	/**
	 * Finds the row adapter for the given column code and refreshes it. Demo mode uses the
	 * position in the test column list; otherwise it uses the position in m_loaderColumn and stops
	 * at the first null record.
	 */
	private void setHotVodAdapter(String strColumnCode) {

		if (ClientConst.IS_UI_DEMO_VERSION) {
			int iSize = mTestColumnList.size();
			for (int i = 0; i < iSize; i++) {
				if (strColumnCode.equals(mTestColumnList.get(i).get("col_columncode").toString())) {

					(mListHotHorizontialListViewAdapter.get(i)).getCount();
					(mListHotHorizontialListViewAdapter.get(i)).notifyDataSetChanged();
					break;
				}
			}
		} else {
			int iSize = m_loaderColumn.getCount();
			for (int i = 0; i < iSize; i++) {
				Map<String, Object> mapColunmData = (Map<String, Object>) m_loaderColumn.getData(i, null);
				if (null == mapColunmData) {
					return;
				} else {
					if (strColumnCode.equals(mapColunmData.get("col_columncode").toString())) {
						(mListHotHorizontialListViewAdapter.get(i)).notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	/**
	 * 推荐大海报视图缓存
	 */
	public class ViewHolderBigAadpter extends CommonViewHolder {

		/** 影片海报图 */
		ImageView imageViewVODPoster;
		/**
		 * Cover image drawn over posters that are not selected; it is hidden on the selected
		 * poster.
		 */
		ImageView imageViewVODPosterCover;

	}

	/**
	 * Holder for one hot column row: the column title and its horizontal video list.
	 */
	public class ViewHolderHotList extends CommonViewHolder {

		/** 栏目标题 */
		public TextView tvewColumntitle;
		/**
		 * Keyed by row view in mMapHotHorizontialListView so onDestroy can hide it.
		 */
		public HorizontialListView horizontialListVew;
	}

	/**
	 * Holder for one video in a horizontal row; filled by HotVodCommonListDataLoader.showView and
	 * cleared by resetView.
	 */
	public class ViewHolderHotVod extends CommonViewHolder {

		/** 影片海报图 */
		ImageView imageViewVODPoster;
		public TextView txtvewVodName;
	}

	/**
	 * Response fields the column loader keeps, including the code and name that the rows and the
	 * per-column loaders read.
	 */
	private List<String> setColumnListFileds() {
		List<String> listRspFileds = new ArrayList<String>();
		listRspFileds.add("returncode");
		listRspFileds.add("errormsg");
		listRspFileds.add("totalcount");
		listRspFileds
				.add("col_columncode");
		listRspFileds
				.add("col_columnname");

		listRspFileds
				.add("col_parentcode");
		return listRspFileds;
	}

	/**
	 * Response fields for video lists, shared by the recommend loader and every per-column loader;
	 * onUpdateResult reads vod_posterfilelist and vod_posterpath from them.
	 */
	private List<String> setVodDetailListFileds() {
		List<String> listRspFileds = new ArrayList<String>();
		listRspFileds.add("returncode");
		listRspFileds.add("errormsg");
		listRspFileds.add("totalcount");

		listRspFileds
				.add("vod_programcode");
		listRspFileds
				.add("vod_programtype");
		listRspFileds
				.add("vod_columncode");
		listRspFileds
				.add("vod_posterfilelist");
		listRspFileds
				.add("vod_posterpath");

		listRspFileds
				.add("vod_contentcode");
		listRspFileds
				.add("vod_elapsedtime");
		listRspFileds
				.add("vod_seriesprogramcode");

		listRspFileds
				.add("vod_seriesnum");
		listRspFileds
				.add("vod_programname");
		listRspFileds
				.add("vod_countryname");
		listRspFileds
				.add("vod_releasedate");
		listRspFileds
				.add("vod_genre");
		listRspFileds
				.add("vod_director");
		listRspFileds
				.add("vod_shorttitle");

		listRspFileds.add("vod_ratingid");
		listRspFileds
				.add("vod_detaildescribed");

		return listRspFileds;
	}

	/**
	 * Created lazily in onCreate, only when the upgrade check runs.
	 */
	private VersionUpgradeOpt mVersionUpgradeOpt = null;

	/**
	 * Whatever the result code, the login window is shown next.
	 */
	@Override
	public void dealResultOfUpgrade(int iResultCode) {
		LoginPopupWindow.getInstance((MainFrameActivity) getParent())
				.needShowLoginWnd(0);
	}
	
	/**
	 * Loader for the hot columns. Request 1518 asks for level-1 columns under the video club
	 * column ID from CommUtil.
	 */
	private CommonListDataLoader m_loaderColumn = new CommonListDataLoader(
			setColumnListFileds()) {

		@Override
		public BaseRequest getRequest() {
			BaseRequest request = new BaseRequest();
			request.setMsgCode(1518);
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();
				mapParams.put(
						"col_columncode",
						CommUtil.getColumnID("Column_Code_VideoClub"));
				mapParams.put(
						"col_columnlevel",
						"1");
			}
			return request;
		}

		@Override
		public void onUpdateResult(Map<String, Object> mapResult) {
			// Keeps the base handling; the column records need no post-processing here.
			super.onUpdateResult(mapResult);

		}

		@Override
		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
			// For each column record, a video loader and a row adapter are appended in the same
			// order, so index i in mListHotVodLoader, mListHotHorizontialListViewAdapter and this
			// loader all refer to the same column. A null record returns before setColumnAdapter,
			// so the hot list stays unattached in that case.
			if (iErrorCode == 0) {
				int iSize = m_loaderColumn.getCount();

				for (int i = 0; i < iSize; i++) {
					Map<String, Object> mapResult = (Map<String, Object>) m_loaderColumn
							.getData(i, null);
					if (null == mapResult) {
						return;
					} else {

						String strColumnCode = mapResult
								.get("col_columncode")
								.toString();

						// 影片数据
						HotVodCommonListDataLoader HotVodDataLoader = new HotVodCommonListDataLoader(
								setVodDetailListFileds(), strColumnCode);
						mListHotVodLoader.add(HotVodDataLoader);

						// ListView Adapter
						HotHorizontialListViewAdapter hotHorizontialListViewAdapter = new HotHorizontialListViewAdapter(
								GuideActivity.this, strColumnCode);

						mListHotHorizontialListViewAdapter
								.add(hotHorizontialListViewAdapter);
					}
				}
				// Attaching the list makes its rows draw, and drawing a row triggers that column's
				// video request through showView.
				setColumnAdapter();

			} else if (iErrorCode == 50991021) {
				LogEx.w("CommonListDataLoader", "load column "
						+ " list is null,iErrorCode: " + iErrorCode);
			} else {
				LogEx.w("CommonListDataLoader", "load column failed!"
						+ "iErrorCode: " + iErrorCode);

			}
		}

		@Override
		public void showView(CommonViewHolder viewHolder,
				Map<String, Object> mapResult) {
			// A null holder still goes on to the loading step below; only the title update needs
			// the holder.
			if (null == mapResult) {
				return;
			}

			if (null != viewHolder) {
				String strColumnTitle = (String) mapResult
						.get("col_columnname")
						.toString();
				((ViewHolderHotList) viewHolder).tvewColumntitle
						.setText(strColumnTitle);
			}
			// Requests a column's videos the first time its row is shown. The flag in the loader,
			// which is set on any result, keeps later redraws from requesting again.
			if (!ClientConst.IS_UI_DEMO_VERSION) {
				// 首次显示栏目时加载该栏目的影片列表
				String strColumnCode = mapResult.get("col_columncode").toString();
				int iSize = m_loaderColumn.getCount();
				for (int i = 0; i < iSize; i++) {
					Map<String, Object> mapColunmData = (Map<String, Object>) m_loaderColumn.getData(i, null);
					if (null == mapColunmData) {
						return;
					} else {
						if (strColumnCode.equals(mapColunmData.get("col_columncode").toString())) {
							if (!((HotVodCommonListDataLoader) mListHotVodLoader
									.get(i)).getHasPrepareData()) {
								((HotVodCommonListDataLoader) mListHotVodLoader
										.get(i)).prepareFirstPageData();
							}
							return;
						}
					}
				}
			} else {
				// Demo mode has no request to make and only refreshes that column's row adapter.
				String strColumnCode = mapResult.get("col_columncode").toString();
				setHotVodAdapter(strColumnCode);
			}

		}

		@Override
		public void resetView(CommonViewHolder viewHolder) {
			((ViewHolderHotList) viewHolder).tvewColumntitle.setText("");
		}
	};
}
