/*
 * Lets the user pick one contract or one account from a list handed over by the login screen, and
 * returns the choice to it as an activity result. initData reads the mode and list from the intent
 * extras, and a tap on the selector row or button opens a drop-down PopupWindow filled by
 * SelectPopAdapter. A tapped row stores its position through setSelectValue and writes the name
 * into the selector text. OK sends result 0 with the chosen ID in extras. Cancel, the back key or
 * a tap in the top-right corner sends result 99. The flag m_bPopUpWindowIsVisible blocks clicks
 * while the popup is open.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.PreferenceHelper;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.ui.CommonAdapter;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.TextViewMarqueeNoFocus;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.operation.login.GetAccountsRsp;
import com.talletia.iptvclient.android.baseclient.operation.login.GetContractsRsp;
import com.talletia.iptvclient.android.baseclient.ui.NormalRegularTextView;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;

import java.util.ArrayList;

/**
 * Also serves as the touch listener for the outer layout, which handles the corner-tap close, and
 * as the click listener for the selector, OK and Cancel.
 */
public class LoginSelectActivity extends IPTVClientBaseActivity implements View.OnTouchListener,View.OnClickListener {

	private static final String TAG = "Login";
	/**
	 * Static, so every instance shares one helper backed by the "DeviceInfo" preferences file;
	 * initData creates it only in non-demo mode and only when an intent exists.
	 */
	private static PreferenceHelper mPreferenceHelper = null;
	private PopupWindow m_popupWindowSelectItem = null;
	private TextViewMarqueeNoFocus m_selectItem = null;
	/**
	 * Flipped on each popupwindowShow call and reset to false by getView when rows are built; the
	 * popup is shown only when this ends up true.
	 */
	private boolean m_bIsSelectItemPopShow = false;
	/**
	 * Lists taken from the intent; the m_list...Info fields below point at the same list once the
	 * popup is opened, and the adapter and row clicks read those.
	 */
	private ArrayList<GetContractsRsp> m_listContracts = null;
	private ArrayList<GetAccountsRsp> m_listAccounts = null;
	
	private ArrayList<GetContractsRsp> m_listContractInfo=null;
	private ArrayList<GetAccountsRsp>  m_listAccountInfo=null;
	
	private SelectPopAdapter m_selectPopAdapter = null;
	private ListView m_selectItemList = null;
    private View m_viewframeLayout = null; 
	private RelativeLayout m_rlayoutSelect = null;
	
	private LinearLayout m_llyoutOK = null;
	private LinearLayout m_llyoutCancel = null;
	
	private ImageButton m_imgbtnSelect = null;
	private int m_iPosition = 0 ;
	
	private String m_strContractID = null;
	private String m_strContractName = null;
	private String m_strAccountID = null;
	private String m_strAccountName = null;
	
	/**
	 * While true, onClick returns at once, so OK and Cancel do nothing until the popup is
	 * dismissed.
	 */
	private boolean m_bPopUpWindowIsVisible = false;

	private int m_iImgWidth = 0;
	private int m_iImgHeight = 0;

	/**
	 * Either "select_contract" or "select_account" from the intent; every branch in this class
	 * checks it, and with any other value the selector does nothing.
	 */
	private String m_strSelectType = null;
	
	private TextViewMarqueeNoFocus m_selectItemHint = null;
	private NormalRegularTextView m_selectMessage = null;
	
	//外层close
	private RelativeLayout m_rlayoutLoginSelectClosed = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_activity_select);

		// bindWidget must run first because initData sets the hint and message on views it looks
		// up.
		bindWidget();
        	initData();
	}

	//绑定控件
	private void bindWidget() {

        DisplayManager.scaleView(findViewById(R.id.login_rlayout_select_layout));

		m_rlayoutLoginSelectClosed = (RelativeLayout) findViewById(R.id.login_rlayout_select);
		m_rlayoutLoginSelectClosed.setOnTouchListener(this);
		DisplayManager.scaleView(m_rlayoutLoginSelectClosed);
		
		m_imgbtnSelect = (ImageButton) findViewById(R.id.login_select_filter_select_btn);
        m_imgbtnSelect.setOnClickListener(this);
        DisplayManager.scaleView(m_imgbtnSelect);

       DisplayManager.scaleView(findViewById(R.id.login_select_filter_llayout));

        m_llyoutOK = (LinearLayout) findViewById(R.id.login_select_filter_llayout_ok);
        m_llyoutOK.setOnClickListener(this);
        DisplayManager.scaleView(m_llyoutOK);

        DisplayManager.scaleView(findViewById(R.id.login_select_filter_select_btn_ok_txview));

        m_llyoutCancel = (LinearLayout) findViewById(R.id.login_select_filter_llayout_cancel);
        m_llyoutCancel.setOnClickListener(this);
        DisplayManager.scaleView(m_llyoutCancel);

        DisplayManager.scaleView(findViewById(R.id.login_select_filter_select_btn_refuse_txview));

		
		
        // 初始化选择项容器
        m_viewframeLayout = (FrameLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.login_select_filter_lvew_layout, null);
        m_selectItemList = (ListView) m_viewframeLayout.findViewById(R.id.login_select_filter_lvew);    
        DisplayManager.scaleView(m_selectItemList);
        
        // The list view lives in a separately inflated frame that later becomes the PopupWindow
        // content, so it is not part of the activity layout.
        m_bPopUpWindowIsVisible = false;
        m_rlayoutSelect = (RelativeLayout) findViewById(R.id.login_select_rlayout_filiter);
        m_rlayoutSelect.setOnClickListener(this);
        DisplayManager.scaleView(m_rlayoutSelect);
        
        m_selectItemHint = (TextViewMarqueeNoFocus) findViewById(R.id.login_select_filter_tvew_select);    
        m_selectItemHint.setTypeface(FontTypefaceUtil.getTypeFaceRegular());    
        DisplayManager.scaleView(m_selectItemHint);
        
        m_selectMessage = (NormalRegularTextView) findViewById(R.id.login_select_message);    
        DisplayManager.scaleView(m_selectMessage);
		
	}
	
	// 初始化数据
	private void initData()  
	{
		// In demo mode nothing is read from the intent, so the select type and lists stay null.
		if (!ClientConst.IS_UI_DEMO_VERSION) {
			Intent intent = this.getIntent();
			if (null != intent) {

				if (null == mPreferenceHelper) {
					mPreferenceHelper = new PreferenceHelper(this, "DeviceInfo");
				}

				Bundle bundle = intent.getExtras();
				// Returning here leaves m_strSelectType null; afterwards the selector opens
				// nothing, and OK returns result 0 with an empty bundle.
				if (bundle == null) {
					LogEx.w(TAG, "bundle null ");
					return;
				}

				m_strSelectType = bundle.getString("select_type");
				LogEx.d(TAG, "m_strSelectType:" + m_strSelectType);
				// Only the list that matches the mode is loaded; the hint and message resources
				// switch with it.
				if ("select_contract".equals(m_strSelectType)) {
					
					m_listContracts = bundle.getParcelableArrayList("contract_list");

					m_selectItemHint.setHint(R.string.login_activity_contract);
					m_selectMessage.setText(R.string.login_activity_choose_contracts);
				
				} else if ("select_account".equals(m_strSelectType)) {
					
					m_listAccounts = bundle.getParcelableArrayList("account_list");

					m_selectItemHint.setHint(R.string.login_activity_account);
					m_selectMessage.setText(R.string.login_activity_choose_accounts);
				}
			}else{
				 LogEx.w(TAG, "getIntent() null ");
			}
		}
	}	
	// 设置选中的值 
	private void setSelectValue(int iPosition) 
	{
		LogEx.d(TAG, "iPosition = " + iPosition);
		// A negative position clears all four ID and name fields, so OK afterwards stays on this
		// screen.
		if (iPosition < 0) {

			m_strContractID = null;
			m_strContractName = null;
			m_strAccountID = null;
			m_strAccountName = null;
		} else {

		    if("select_contract".equals(m_strSelectType)){

        		if (!ClientConst.IS_UI_DEMO_VERSION) {
        
        			// An out-of-range or null entry leaves the earlier selection in place instead
        			// of clearing it.
        			if (null != m_listContracts && m_listContracts.size() > iPosition &&  null != m_listContracts.get(iPosition)) {           
        				m_strContractID = m_listContracts.get(iPosition).m_strContractID;
        				m_strContractName = m_listContracts.get(iPosition).m_strName;
        			}
        		} else {
        			
        			m_strContractID = getResources().getStringArray(R.array.vod_genre)[iPosition - 1];
        			m_strContractName = getResources().getStringArray(R.array.vod_genre)[iPosition - 1];
        		}
        		LogEx.d(TAG, "m_strContractID, m_strContractName= " + m_strContractID +"," + m_strContractName);
		    }else if("select_account".equals(m_strSelectType)){
		    	
		    	if (!ClientConst.IS_UI_DEMO_VERSION) {
                    
        			if (null != m_listAccounts && m_listAccounts.size() > iPosition &&  null != m_listAccounts.get(iPosition)) {           
        				m_strAccountID = m_listAccounts.get(iPosition).m_strAccountID;
        				m_strAccountName = m_listAccounts.get(iPosition).m_strName;
        			}
        		} else {
        			m_strAccountID = getResources().getStringArray(R.array.vod_genre)[iPosition - 1];
        			m_strAccountName = getResources().getStringArray(R.array.vod_genre)[iPosition - 1];
        		}
		    	// The chosen account name is also published globally under "SSODeviceName" and
		    	// saved as "AccountName" in the shared preferences.
		    	GlobalDataMgr.getInstance().putData("SSODeviceName", m_strAccountName);
				mPreferenceHelper.putString("AccountName", m_strAccountName);
                LogEx.d(TAG, "m_strAccountID, m_strAccountName= " + m_strAccountID + "," + m_strAccountName);
		    }
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){

		case R.id.login_rlayout_select:
			
			// Coordinates are relative to the touched view, so the check below measures from its
			// right edge and top.
			int touch_X = (int)event.getX();
			int touch_Y = (int)event.getY();
			int viewWidth = (int)v.getWidth();
						

			int x_difflen = viewWidth - touch_X;			

			LogEx.d(TAG, "login select close on touch_X = " + touch_X);
			LogEx.d(TAG, "login select close on touch_Y = " + touch_Y);
			LogEx.d(TAG, "login select viewWidth = " + viewWidth);
			LogEx.d(TAG, "login select x_difflen = " + x_difflen);

			// Closes only for a touch within 30 px of the top-right corner. For example, with a
			// width of 800, a touch at x=785, y=10 gives x_difflen 15 and returns result 99. The
			// listener returns false, so the touch is never consumed.
			if (x_difflen > 0 && x_difflen < 30 && touch_Y > 0 && touch_Y < 30 ) {
				
				
					LogEx.d(TAG, "back to login");
					
					LogEx.d(TAG, "Click on Cancel ");
					skipBackToLoginActivity(99);
					
				
			}
			break;
		default:
			break;
		}

		return false;
	}

	@Override
	public boolean onKeyBack(int iKeyCode, KeyEvent event) {
		
			// skipBackToLoginActivity sets result 99 and calls finish before the base class
			// handles the key.
			LogEx.d(TAG, "back to login");				
			skipBackToLoginActivity(99);
			
		return super.onKeyBack(iKeyCode, event);
	}
	
	// 点击任意非相关区域，popupwindon消失
	private void dispathEvent(View v)
	{
		View view = (View)v;
		// Any touch on the popup content dismisses it. Returning false lets the same touch still
		// reach the list rows, so a row click works after the dismiss. Each popup init replaces
		// this listener.
		view.setOnTouchListener(new View.OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
				m_popupWindowSelectItem.dismiss();
				m_bPopUpWindowIsVisible = false;
			return false;
			}
		});
	}

	@Override
	public void onClick(View view) {

		 // While the popup is marked visible, every click here is ignored, including OK and
		 // Cancel, until the popup closes.
		 if (m_bPopUpWindowIsVisible) {

	            LogEx.d(TAG, "Popupwindow is visible now.");
	            return;
	        }
		 
		// The selector row and its arrow button do the same thing: open the list for the current
		// mode.
		switch (view.getId()) {
        case R.id.login_select_rlayout_filiter:
        case R.id.login_select_filter_select_btn:
        		LogEx.d(TAG, "Click on select Item");
        		LogEx.d(TAG, "m_strSelectType:"+ m_strSelectType);
        		if ("select_contract".equals(m_strSelectType)) {

    				popupwindowContractClickInit(R.id.login_select_filter_tvew_select, 
    				                                        R.id.login_select_filter_select_btn,m_listContracts);
    			} else if ("select_account".equals(m_strSelectType)) {
    				
    				popupwindowAccountClickInit(R.id.login_select_filter_tvew_select, 
                                                                R.id.login_select_filter_select_btn,m_listAccounts);
    			}
        	
            break;
            
        case R.id.login_select_filter_llayout_ok:
        	
        		LogEx.d(TAG, "Click on OK ");
        		
        		// OK is ignored until an ID exists for the current mode, and null or empty IDs
        		// both count as missing. With an unknown mode it goes straight to result 0.
        		if("select_contract".equals(m_strSelectType)){
        		
        			if(null == m_strContractID || StringUtil.isEmptyString(m_strContractID))
        				break;

        		}else if("select_account".equals(m_strSelectType)){
        			
        			if(null == m_strAccountID || StringUtil.isEmptyString(m_strAccountID)){
        				break;
        			}
        		}
        		
        		// Result 0 tells the caller to read the ID from the extras.
        		skipBackToLoginActivity(0);
        		
            break;
        case R.id.login_select_filter_llayout_cancel:        	
        	LogEx.d(TAG, "Click on Cancel ");
        	skipBackToLoginActivity(99);
            break;
		}
	}

	private void skipBackToLoginActivity(int iResult) {

		LogEx.d(TAG, "skipBackToLoginActivity  iResult:" + iResult);
		
		Intent intent = new Intent(this,LoginNewActivity.class);  
		
		// Only result 0 carries extras: contract_id in contract mode, or account_id and
		// account_name in account mode. Result 99 returns an intent with no extras.
		if (iResult == 0) {
			  
			Bundle bundle = new Bundle();

			if ("select_contract".equals(m_strSelectType)) {
				bundle.putString("contract_id", m_strContractID);
			} else if ("select_account".equals(m_strSelectType)) {
				bundle.putString("account_id", m_strAccountID);
				bundle.putString("account_name", m_strAccountName);
			}

			intent.putExtras(bundle);
			
		}
		
	
		// The result is set before finish so the caller receives it when this activity closes.
		setResult(iResult, intent);  
		finish();
	}

	// 显示弹出窗口
	private void popupwindowContractClickInit(int iTvewID, int iIvewID, ArrayList<GetContractsRsp> listItem) {
		
		// In non-demo mode a null list opens nothing, and no flags change.
		if (!ClientConst.IS_UI_DEMO_VERSION) {
			if (null == listItem) {
				LogEx.d(TAG, "null == listItem:" );
				return;
			}
		}

			m_selectItem = (TextViewMarqueeNoFocus) findViewById(iTvewID);
			m_selectItem.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
			m_listContractInfo = listItem;
			
			
			// The adapter constructor reads m_listContractInfo directly, so that field must be
			// assigned before this line.
			m_selectPopAdapter = new SelectPopAdapter(m_listContractInfo);
			m_selectItemList.setAdapter(m_selectPopAdapter);
			// The popup is 170 units tall, scaled to the screen, and exactly as wide as the
			// selector row. It is focusable, so it takes key and outside-touch events.
			m_iImgHeight = DisplayManager.getRealHeight(170);

			m_iImgWidth = m_rlayoutSelect.getWidth();
			// A new PopupWindow is built on every open, reusing the same content view and list.
			m_popupWindowSelectItem = new PopupWindow(m_viewframeLayout,
					m_iImgWidth, m_iImgHeight, true);
			
			dispathEvent(m_viewframeLayout);
			// The fresh window is dismissed and the flag cleared so that popupwindowShow starts
			// from a closed state.
			m_popupWindowSelectItem.dismiss();
			m_bPopUpWindowIsVisible = false;

			popupwindowShow(m_selectPopAdapter, m_selectItem);
	}
	
private void popupwindowAccountClickInit(int iTvewID, int iIvewID, ArrayList<GetAccountsRsp> listItem) {
		
		// Unlike the contract path, this check applies in demo mode too.
		if (null == listItem) {
			LogEx.d(TAG, "null == listItem:" );
			return;
		}

			m_selectItem = (TextViewMarqueeNoFocus) findViewById(iTvewID);
			m_selectItem.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
			m_listAccountInfo = listItem;
			
			
			// The int argument only selects the account constructor, which reads
			// m_listAccountInfo; that field is set just above.
			m_selectPopAdapter = new SelectPopAdapter(m_listAccountInfo,2);
			m_selectItemList.setAdapter(m_selectPopAdapter);
			m_iImgHeight = DisplayManager.getRealHeight(170);

			m_iImgWidth = m_rlayoutSelect.getWidth();
			m_popupWindowSelectItem = new PopupWindow(m_viewframeLayout,
					m_iImgWidth, m_iImgHeight, true);
			
			dispathEvent(m_viewframeLayout);
			m_popupWindowSelectItem.dismiss();
			m_bPopUpWindowIsVisible = false;

			popupwindowShow(m_selectPopAdapter, m_selectItem);
	}

	// 显示popupwindow
	private void popupwindowShow(SelectPopAdapter filterAdapter, TextView tvewItem) {

		// Trace: the flag starts false, and the first call makes it true, so the list shows.
		// Building the rows resets it to false, so the next call flips it to true again. With an
		// empty list no rows are built, so the flag stays true, and the next call flips it to
		// false and dismisses instead.
		m_bIsSelectItemPopShow = !m_bIsSelectItemPopShow;

		// Any dismissal, including outside touches and row clicks, clears the visible flag so that
		// onClick accepts clicks again.
		m_popupWindowSelectItem.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				m_bPopUpWindowIsVisible = false;
			}
		});
		m_bPopUpWindowIsVisible = true;
		
		if ("select_contract".equals(m_strSelectType)) {
			
			// The popup opens below the selector text only when the toggle is on and the list has
			// entries; otherwise the flag is cleared at once.
			if (m_bIsSelectItemPopShow && null != m_listContractInfo && m_listContractInfo.size() > 0) {
				filterAdapter.notifyDataSetChanged();
				m_popupWindowSelectItem.showAsDropDown(tvewItem);

			} else {
				m_popupWindowSelectItem.dismiss();
				m_bPopUpWindowIsVisible = false;
			}
		} else if ("select_account".equals(m_strSelectType)) {
			
			if (m_bIsSelectItemPopShow && null != m_listAccountInfo && m_listAccountInfo.size() > 0) {
				filterAdapter.notifyDataSetChanged();
				m_popupWindowSelectItem.showAsDropDown(tvewItem);

			} else {
				m_popupWindowSelectItem.dismiss();
				m_bPopUpWindowIsVisible = false;
			}
		}
	}

	// 控件触发事件
	class Touchlistener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			NormalRegularTextView t = (NormalRegularTextView) v
					.findViewById(R.id.login_select_filter_tvew_item1);
			LinearLayout llyoutFilterView = (LinearLayout) v
					.findViewById(R.id.login_select_filter_llayout_item);

			// Gives press feedback only. DOWN shows white text on the selected background. UP,
			// CANCEL, OUTSIDE and any other action restore red text with no background. MOVE keeps
			// the pressed look. Returning false lets the row's click listener still fire.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				t.setTextColor(getResources().getColor(R.color.login_select_white));
				llyoutFilterView.setBackgroundResource(R.drawable.login_select_filter_selected);
				break;
			case MotionEvent.ACTION_MOVE:

				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				t.setTextColor(getResources().getColor(R.color.login_select_click_red));
				llyoutFilterView.setBackgroundResource(0);
				break;

			case MotionEvent.ACTION_UP:
				t.setTextColor(getResources().getColor(R.color.login_select_click_red));
				llyoutFilterView.setBackgroundResource(0);
				break;
			default:
				t.setTextColor(getResources().getColor(R.color.login_select_click_red));
				llyoutFilterView.setBackgroundResource(0);
				break;
			}
			return false;
		}
	}

	// 列表选项容器
	private class SelectPopAdapter extends CommonAdapter {
		
		/**
		 * Both constructors ignore their argument and pass the matching field to CommonAdapter, so
		 * they depend on the caller having set that field first.
		 */
		public SelectPopAdapter(ArrayList<GetContractsRsp> contractInfos) {
			super(LoginSelectActivity.this, m_listContractInfo);
		}
		
		public SelectPopAdapter(ArrayList<GetAccountsRsp> accountInfos, int iType) {
			super(LoginSelectActivity.this, m_listAccountInfo);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			if (position >= 0) { 
				LogEx.d(TAG, "position = " + position);
				// A new row is inflated for every position, and the recycled view is never reused.
				view = mInflater.inflate(R.layout.login_select_filter_layout,null);
				LinearLayout llyoutFilterView = (LinearLayout) view
						.findViewById(R.id.login_select_filter_llayout_item);
				
				DisplayManager.scaleView(llyoutFilterView);
				
				NormalRegularTextView txtvewFilterViewName = (NormalRegularTextView) view
						.findViewById(R.id.login_select_filter_tvew_item1);
				
				DisplayManager.scaleView(txtvewFilterViewName);
				
				// In demo mode rows show fixed text and get no listeners, so they cannot be
				// selected.
				if (ClientConst.IS_UI_DEMO_VERSION) {
					txtvewFilterViewName.setText("Demo Test viewName");		
				} else {
					
					if("select_contract".equals(m_strSelectType)){
						
						if (null != m_listContractInfo && m_listContractInfo.size() > position && null != m_listContractInfo.get(position)){
							txtvewFilterViewName.setText(m_listContractInfo.get(position).m_strName);
						}
						
					}else if("select_account".equals(m_strSelectType)){
						
						if (null != m_listAccountInfo && m_listAccountInfo.size() > position && null != m_listAccountInfo.get(position)){
							txtvewFilterViewName.setText(m_listAccountInfo.get(position).m_strName);
						}
					}
					
					llyoutFilterView.setOnTouchListener(new Touchlistener());
					// Resetting the toggle here makes the next open of the selector show the list
					// again; see popupwindowShow.
					m_bIsSelectItemPopShow = false;
					llyoutFilterView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LogEx.d(TAG, "position = " + position);
							// The position is captured from the final parameter of getView, so
							// each row reports its own index.
							m_iPosition = position;
							// 根据选择的值，设置状态 
							
							setSelectValue(m_iPosition);
							if("select_contract".equals(m_strSelectType)){
							
								if (null != m_listContractInfo && m_listContractInfo.size() > position && null != m_listContractInfo.get(position)){
									m_selectItem.setText(m_listContractInfo
											.get(m_iPosition).m_strName);
								}
							}else if("select_account".equals(m_strSelectType)){
								
								if (null != m_listAccountInfo && m_listAccountInfo.size() > position && null != m_listAccountInfo.get(position)){
									m_selectItem.setText(m_listAccountInfo
											.get(m_iPosition).m_strName);
								}
							}
							m_selectItem.setTextViewClickMarquee();
							// Dismissing triggers the dismiss listener; the flag is also cleared
							// here directly.
							m_popupWindowSelectItem.dismiss();
							m_bPopUpWindowIsVisible = false;
						}
					});
				}
				
			}

			return view;
		}

	}
}
