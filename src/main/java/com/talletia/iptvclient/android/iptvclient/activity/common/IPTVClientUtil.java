/*
 * Builds the app's dialogs and works out how the detail-screen watch button should look. The
 * dialog factories pass fixed layout, style and view ids from R into the dialog classes, so each
 * layout must contain every id it is given. The getProcess* helpers read string keys such as
 * "returncode", "auth_producttype" and "vod_definition" from auth-result and VOD maps. Code "0" is
 * handled as one case and "5"/"98" as another. getBtnInfo calls each helper once and stores the
 * results in a WatchBtnInfo. needShowTrailer picks one entry from a list of VOD details by
 * definition priority. Every method is static and reads only its arguments, the clock,
 * configuration and resources, so calls need no particular order.
 */
package com.talletia.iptvclient.android.iptvclient.activity.common;

import android.content.Context;
import android.view.View;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.HintDialog;
import com.talletia.iptvclient.android.androidsdk.ui.InputDialog;
import com.talletia.iptvclient.android.androidsdk.ui.RatingBarDialog;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.operation.login.LoginInputDialog;
import com.talletia.iptvclient.android.baseclient.operation.play.AuthLoader;
import com.talletia.iptvclient.android.baseclient.operation.play.bean.AuthRsp;
import com.talletia.iptvclient.android.baseclient.ui.AuthFailedHintDialog;
import com.talletia.iptvclient.android.baseclient.ui.SubscribeDialog;
import com.talletia.iptvclient.android.baseclient.ui.WatchBtnInfo;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.baseclient.util.TimeShowUtil;

import java.util.List;
import java.util.Map;

/**
 * 媒资展示工具类
 * 
 */
public class IPTVClientUtil
{
    /** log标识 */
    private static final String LOG_TAG = "IPTVClientUtil";

    /** 清晰度:hd */
    private static String STR_DEFINITION_HD = "4";

    /** 清晰度:sdh */
    private static String STR_DEFINITION_SD_H = "2";

    /** 清晰度:sd */
    private static String STR_DEFINITION_SD = "1";

    /**
     * 获取显示信息框实例
     * 
     * @param ctxTarget
     *            上下文
     * @param instance
     *            显示信息框接口类
     * @return 显示信息共通框
     */
    public static ShowMsg getShowMsgInstance(Context ctxTarget,
            ShowMsg.IShowMsg instance)
    {
        // The wait-dialog layout supplies the root, title and content views, and the logoutdialog
        // style is used instead of the FullScreenDialog style that the other factories here use.
        // The caller's callback is passed as the last argument.
        return new ShowMsg(ctxTarget, R.layout.common_wait_dialog,
                R.style.logoutdialog, R.id.llayout_common_wait_dialog,
                R.id.comon_wait_dlg_title, R.id.comon_wait_dlg_content,
                instance);
    }

    /**
     * 
     * 获取星级评价对话框实例
     * 
     * @param ctxTarget
     *            上下文
     * @param fNumStars
     *            选中星级数
     * @param instance
     *            星级评价对话框接口类
     */
    public static RatingBarDialog getRatingDialogInstance(Context ctxTarget,
            float fNumStars, RatingBarDialog.IRatingBarDialog instance)
    {
        // Reuses the wait dialog's root id inside the ratingbar_dialog layout. The yellow and grey
        // star drawables are resolved through ResMgr on every call and handed over with the
        // starting star count fNumStars.
        return new RatingBarDialog(ctxTarget, R.style.FullScreenDialog,
                R.layout.ratingbar_dialog, R.id.llayout_common_wait_dialog,
                R.id.vod_detail_activity_ratingbar, ResMgr
                        .getResourceDrawable(R.drawable.popup_star_yellow),
                ResMgr.getResourceDrawable(R.drawable.popup_star_grey),
                fNumStars, instance);
    }

    /**
     * 获取确认对话框实例
     * 
     * @param ctxTarget
     *            上下文
     * @param listener
     *            确认对话框接口类
     */
    public static ConfirmDialog getConfirmDialogInstance(
            final Context ctxTarget, ConfirmDialog.IConfirmDialog listener)
    {
        // Two-button confirm dialog. The ok and cancel ids are the more_logout_dialog ids that the
        // other confirm factories in this class share, so common_confirm_dialog must define both
        // of them.
        return new ConfirmDialog(ctxTarget, R.style.FullScreenDialog,
                R.layout.common_confirm_dialog,
                R.id.llayout_common_confirm_dlg,
                R.id.common_confirm_dlg_title, R.id.common_confirm_dlg_content,
                R.id.more_logout_dialog_ok, R.id.more_logout_dialog_cancel,
                listener);
    }

    /**
     * 获取确认对话框实例（单按钮）
     * 
     * @param ctxTarget
     *            上下文
     * @param listener
     *            确认对话框接口类
     */
    public static ConfirmDialog getConfirmOneButtonDialogInstance(
            final Context ctxTarget, ConfirmDialog.IConfirmDialog listener)
    {
        // Uses the ConfirmDialog constructor that takes only an ok id. It has no cancel id, so the
        // one_button layout needs only the root, title, content and ok views.
        return new ConfirmDialog(ctxTarget, R.style.FullScreenDialog,
                R.layout.common_confirm_dialog_one_button,
                R.id.llayout_common_confirm_dlg,
                R.id.common_confirm_dlg_title, R.id.common_confirm_dlg_content,
                R.id.more_logout_dialog_ok, listener);
    }

    /**
     * 获取退出应用确认对话框实例
     * 
     * @param ctxTarget
     *            上下文
     * @param listener
     *            确认对话框接口类
     */
    public static ConfirmDialog getExitConfirmDialogInstance(
            final Context ctxTarget, ConfirmDialog.IConfirmDialog listener)
    {
        // Same construction as getConfirmDialogInstance. Only the layout and root id differ, so
        // the exit layout must still contain the shared title, content, ok and cancel ids.
        return new ConfirmDialog(ctxTarget, R.style.FullScreenDialog,
                R.layout.exit_application_confirm_dialog,
                R.id.llayout_exit_application_dlg,
                R.id.common_confirm_dlg_title, R.id.common_confirm_dlg_content,
                R.id.more_logout_dialog_ok, R.id.more_logout_dialog_cancel,
                listener);
    }

    /**
     * 获取升级信息框实例
     * 
     * @param ctxTarget
     *            上下文
     * @param iViewResId
     *            布局文件id
     * @param listener
     *            确认对话框接口类
     */
    public static ConfirmDialog getUpgradeConfirmDialogInstance(
            final Context ctxTarget, int iViewResId,
            ConfirmDialog.IConfirmDialog listener)
    {
        // The caller chooses the layout through iViewResId, and that layout must contain
        // llayout_upgrade_info plus the shared title, content and ok ids. No cancel id is passed.
        return new ConfirmDialog(ctxTarget, R.style.FullScreenDialog,
                iViewResId, R.id.llayout_upgrade_info,
                R.id.common_confirm_dlg_title, R.id.common_confirm_dlg_content,
                R.id.more_logout_dialog_ok, listener);
    }

    /**
     * 获取注册信息框实例
     * 
     * @param ctxTarget
     *            上下文
     * @param iViewResId
     *            布局文件id
     * @param listener
     *            信息框接口类
     */
    public static ConfirmDialog getRegisterConfirmDialogInstance(
            final Context ctxTarget, int iViewResId,
            ConfirmDialog.IConfirmDialog listener)
    {
        // Calls a longer ConfirmDialog constructor that also takes the extra content view
        // common_confirm_dlg_content_extra. It passes 0 in three id positions, including the one
        // right after the layout where the other factories pass a root id.
        return new ConfirmDialog(ctxTarget, R.style.FullScreenDialog,
                iViewResId, 0, R.id.common_confirm_dlg_title, 0,
                R.id.common_confirm_dlg_content,
                R.id.common_confirm_dlg_content_extra,
                R.id.more_logout_dialog_ok, 0, listener);
    }

    /**
     * 获取登录输入对话框实例
     * 
     * @param ctxTarget
     *            上下文
     * @param instance
     *            登录输入对话框接口类
     * @return 登录输入对话框实例
     */
    public static LoginInputDialog getLoginInputDialogInstance(
            Context ctxTarget,
            LoginInputDialog.onLoginInputDialogClickListener instance)
    {
        // Every view the login dialog drives is named here: background, hint, username and
        // password fields, remember-me row and its check image and text, login button, help area
        // and close area. All of them must exist in common_login_input_dialog.
        return new LoginInputDialog(ctxTarget, R.style.FullScreenDialog,
                R.layout.common_login_input_dialog, R.id.rlayout_login_dialog,
                R.id.login_dialog_bg, R.id.login_txt_hint,
                R.id.login_etxt_username, R.id.login_etxt_password,
                R.id.login_layout_remember,
                R.id.login_llayout_remember_userinfo,
                R.id.login_imgview_remember_check, R.id.login_txtview_remember,
                R.id.login_btn_login, R.id.login_llayout_help,
                R.id.login_txtvew_help, R.id.login_rlayout_dialog_close,
                instance);
    }

    /**
     * 获取输入对话框实例
     * 
     * @param ctxTarget
     *            上下文
     * @param instance
     *            输入对话框接口类
     * @return 输入对话框实例
     */
    public static InputDialog getInputDialogInstance(Context ctxTarget,
            InputDialog.onInputDialogClickListener instance)
    {
        // Single-field input dialog. The title, edit box, ok and cancel ids all come from
        // common_input_dialog.
        return new InputDialog(ctxTarget, R.style.FullScreenDialog,
                R.layout.common_input_dialog,
                R.id.llayout_common_input_dialog, R.id.common_input_dlg_title,
                R.id.common_input_dlg_edit, R.id.common_input_dialog_ok,
                R.id.common_input_dialog_cancel, instance);
    }

    /**
     * 
     * 获取鉴权失败提示框实例
     * 
     * @param context
     *            上下文
     * @param instance
     *            提示框接口类
     * 
     * @return 鉴权失败提示框
     */
    public static AuthFailedHintDialog getAuthFailedHintDialogInstance(
            Context context, AuthFailedHintDialog.IAuthFailedHintDialog instance)
    {
        // Unlike the other factories, no layout or style is passed here, only the root and content
        // ids. The callback is attached with a setter after construction, so the returned dialog
        // already carries it.
        AuthFailedHintDialog dialog = new AuthFailedHintDialog(context,
                R.id.llayout_common_auth_failed_hint,
                R.id.auth_failed_hint_dialog_content);
        dialog.setmInterface(instance);
        return dialog;
    }

    
    /**
     * 获取PVOD订购对话框实例
     * 
     * @param context
     *            上下文
     * @param listener
     *            订购对话框接口类
     * 
     * @return PVOD订购对话框
     */
    public static SubscribeDialog getSubscribeDialogInstance(final Context context,
            SubscribeDialog.ISubscibeDialog listener)
    {
        // The title, product name, button and price views come from product_subscribe_dialog,
        // which must also contain the shared ok and cancel ids.
        return new SubscribeDialog(context, R.style.FullScreenDialog,
                R.layout.product_subscribe_dialog,
                R.id.llayout_product_subscribe_dlg,
                R.id.product_subscribe_dlg_title,
                R.id.product_subscribe_dlg_name,
                R.id.product_subscribe_dlg_button,
                R.id.product_subscribe_dlg_price,
                R.id.more_logout_dialog_ok,
                R.id.more_logout_dialog_cancel,
                listener);
    }
    
    /**
     * 获取提示框实例
     * 
     * @param context
     *            上下文
     * @return 提示框实例
     */
    public static HintDialog getHintDialogInstance(Context context)
    {
        // Only the context is passed, so HintDialog picks its own resources.
        return new HintDialog(context);
    }

    /**
     * 获取按钮显示状态
     * 
     * @param vodBasicRsp
     *            存放媒资基本信息的map
     * @return 有视频类型时View.VISIBLE，否则View.GONE
     */
    public static int getProcessBtnStat(Map<String, Object> vodBasicRsp)
    {
        // Starts hidden and turns visible only when the map is non-null and "vod_videotype" is a
        // non-empty string. A missing key therefore also keeps the button hidden.
        int iStat = View.GONE;

        LogEx.d(LOG_TAG, "getProcessBtnStat  start. ");
        if (vodBasicRsp != null)
        {
            // The cast assumes the map stores this value as a String.
            String strPostive = (String) vodBasicRsp.get("vod_videotype");
            if (!StringUtil.isEmptyString(strPostive))
            {
                iStat = View.VISIBLE;
            }
        }
        else
        {
            LogEx.d(LOG_TAG, "getProcessBtnStat  finish. ");
        }

        return iStat;
    }

    /**
     * 根据鉴权结果判断按钮是否可用
     * 
     * @param rsp
     *            鉴权结果
     * @return true：可用 false：不可用
     */
    public static boolean getProcessBtnAuth(AuthRsp rsp)
    {
        // Returns true for result code 0 and also for any code other than 5 and 98. Only a null
        // response or codes 5 and 98 give false. For example, code 7 gives true and code 98 gives
        // false.
        boolean bResult = false;
        LogEx.d(LOG_TAG, "getProcessBtnAuth  start. ");
        if (rsp != null)
        {
            if (rsp.getResultCode() == 0)
            {
                bResult = true;
            }
            else if (5 != rsp.getResultCode()
                    && rsp.getResultCode() != 98)
            {
                LogEx.d(LOG_TAG, "getProcessBtnAuth  finish. ");
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * 根据鉴权结果判断按钮是否可用
     * 
     * @param rsp
     *            鉴权结果
     * @return true：可用 false：不可用
     */
    public static boolean getProcessBtnAuth(Map<String, Object> rsp)
    {
        // Applies the same rule as the AuthRsp overload, but to the string "returncode". A missing
        // or empty code also gives false. For example, "3" gives true, "5" gives false and ""
        // gives false.
        boolean bResult = false;
        LogEx.d(LOG_TAG, "getProcessBtnAuth  start. ");
        if (rsp != null)
        {
            String strReturnCode = (String) rsp.get("returncode");
            if (!StringUtil.isEmptyString(strReturnCode))
            {
                if (strReturnCode.equals("0"))
                {
                    bResult = true;
                }
                else if (!strReturnCode.equals("5")
                        && !strReturnCode.equals("98"))
                {
                    LogEx.d(LOG_TAG, "getProcessBtnAuth  finish. ");
                    bResult = true;
                }
            }
        }
        return bResult;
    }

    /**
     * 按钮是否可点击
     * 
     * @param rsp
     *            鉴权结果集
     * @return true:可点击 false:不可点击
     */
    public static boolean getProcessBtnClickable(Map<String, Object> rsp)
    {
        // The rule here is not the one in getProcessBtnAuth. "0", "5" and "98" are clickable and
        // every other code is not. So "5" gives clickable but not usable, while "3" gives usable
        // but not clickable.
        boolean bResult = false;
        LogEx.d(LOG_TAG, "getProcessBtnClickable  start. ");

        if (rsp != null)
        {
            String strReturnCode = (String) rsp.get("returncode");
            LogEx.d(LOG_TAG, "getProcessBtnClickable strReturnCode:"
                    + strReturnCode);
            if (strReturnCode
                    .equals("0"))
            {
                bResult = true;
            }
            else if (strReturnCode
                    .equals("5")
                    || strReturnCode
                            .equals("98"))
            {
                bResult = true;
            }
            else
            {
                LogEx.d(LOG_TAG, "getProcessBtnClickable  finish. ");
            }
        }

        return bResult;
    }
    
    /**
     * 获取鉴权结果中的购买类型
     * 
     * @param authrsp
     *            媒资鉴权结果信息
     * @return 购买类型
     */
    public static String getPurchaseType(Map<String, Object> authrsp)
    {
        // A null map gives "". Otherwise the stored value is returned as is, which is null when
        // the key is absent under the Map contract, so callers can receive either.
        String strPurchaseType = "";
        if (null != authrsp)
        {
            strPurchaseType = (String) authrsp
                    .get("auth_purchasetype");
        }
        return strPurchaseType;
    }

    /**
     * 获取点播订购确认信息
     * 
     * @param authrsp
     *            媒资鉴权结果信息
     * @param context
     *            上下文
     * @return 订购确认信息
     */
    public static String getClickMsg(Map<String, Object> authrsp,
            Context context)
    {
        // Stays null when there is no auth map, so getBtnInfo stores null as the click message in
        // that case.
        String strMsg = null;
        if (null != authrsp)
        {
            String strProductName = (String) authrsp
                    .get("auth_productname");
            String strFee = (String) authrsp.get("auth_fee");
            // The raw fee string is formatted by BaseClientUtil into the
            // vod_detail_activity_tvew_price template before it is placed in the order message.
            String strShowFee = BaseClientUtil.getFormatPVODShowFeeString(
                    context, strFee, R.string.vod_detail_activity_tvew_price);
            String strRentalTerm = (String) authrsp
                    .get("auth_rentalterm");
            String strRentalUnit = (String) authrsp
                    .get("auth_rentalunit");
            // The rental term and unit from the auth map are turned into a localized duration such
            // as "3" followed by the plural day text.
            String strRental = getRentalString(context, strRentalTerm,
                    strRentalUnit);
            // Product name, formatted fee and rental text are combined through the
            // auth_failed_purchase_pvod_content template.
            strMsg = BaseClientUtil
                    .getPvodOrderMsg(context, strProductName, strShowFee,
                            strRental,R.string.auth_failed_purchase_pvod_content);
        }

        return strMsg;
    }

    /**
     * 获取租用时长信息
     * 
     * @param context
     *            上下文
     * @param strRentalterm
     *            租用期限
     * @param strRentalunit
     *            租用期限单位
     * 
     * @return 匹配的字符串
     */
    private static String getRentalString(final Context context,
            String strRentalterm, String strRentalunit)
    {
        // Builds "<term> <unit text>" or just "<term>". It returns "" when either input is empty
        // or either one fails to parse as an int.
        StringBuffer strRental = new StringBuffer();
        String strResult;
        if (StringUtil.isEmptyString(strRentalterm)
                || StringUtil.isEmptyString(strRentalunit))
        {
            strResult = strRental.toString();
        }
        else
        {
            int iRentalterm = 0;
            int iRentalunit = 0;

            try
            {
                // The parsed term is used only to choose between singular and plural. The text
                // that gets appended is the original string, so "03" stays "03".
                iRentalterm = Integer.parseInt(strRentalterm);
            }
            catch (Exception e)
            {
                LogEx.e(LOG_TAG, "parse strRentalterm error!");
                // An early return gives the still-empty buffer, i.e. "", the same result as for
                // empty input.
                return strRental.toString();
            }
            LogEx.d(LOG_TAG, "iRentalterm = " + iRentalterm);

            try
            {
                iRentalunit = Integer.parseInt(strRentalunit);
            }
            catch (Exception e)
            {
                LogEx.e(LOG_TAG, "parse strRentalunit error!");
                return strRental.toString();
            }
            LogEx.d(LOG_TAG, "iRentalunit = " + iRentalunit);

            // A value of 0 means "no unit text". It stays 0 for unit code 0 and for any unknown
            // unit code.
            int iRentalUnitResId = 0;

            switch (iRentalunit)
            {
                case 0:// 不带单位
                {
                    iRentalUnitResId = 0;
                    break;
                }
                case 1:// 天
                {
                    // Terms of 1 or less, including 0 and negative values, take the singular
                    // resource. Larger terms take the plural resource. This rule is repeated for
                    // every unit below.
                    if (iRentalterm <= 1)
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_day;
                    }
                    else
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_days;
                    }
                    break;
                }
                case 2:// 周
                {
                    if (iRentalterm <= 1)
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_week;
                    }
                    else
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_weeks;
                    }
                    break;
                }
                case 3:// 月
                {
                    if (iRentalterm <= 1)
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_month;
                    }
                    else
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_months;
                    }
                    break;
                }
                case 4:// 半年
                {
                    if (iRentalterm <= 1)
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_half_a_year;
                    }
                    else
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_half_a_years;
                    }
                    break;
                }
                case 5:// 年
                {
                    if (iRentalterm <= 1)
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_year;
                    }
                    else
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_years;
                    }
                    break;
                }
                case 6:// 小时
                {
                    if (iRentalterm <= 1)
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_hour;
                    }
                    else
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_hours;
                    }
                    break;
                }
                case 7:// 秒
                {
                    if (iRentalterm <= 1)
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_second;
                    }
                    else
                    {
                        iRentalUnitResId = R.string.auth_rentalunit_seconds;
                    }
                    break;
                }
                // An unknown unit, for example 9, is only logged. The resource id stays 0, so the
                // result is the bare term.
                default:
                {
                    LogEx.e(LOG_TAG, "invalid Rentalunit:" + iRentalunit);
                    break;
                }
            }
            // Example: term "3" with unit "1" gives "3 " followed by the auth_rentalunit_days
            // text. Term "3" with unit "0" gives "3".
            if (iRentalUnitResId != 0)
            {
                strRental.append(strRentalterm).append(" ")
                        .append(context.getResources().getString(iRentalUnitResId));
            }
            else
            {
                strRental.append(strRentalterm);
            }
            strResult = strRental.toString();
        }

        return strResult;
    }

    /**
     * 获取按钮名称
     * 
     * @param vodBasicRsp
     *            媒资基本信息
     * @param context
     *            上下文
     * @return 按钮名称
     */
    public static String getProcessBtnName(Map<String, Object> vodBasicRsp,
            Context context)
    {

        // A null map gives the generic watch label.
        String strName = "";
        LogEx.d(LOG_TAG, "getProcessBtnName  start. ");
        if (vodBasicRsp == null)
        {
            strName = context.getResources().getString(
                    R.string.vod_detail_activity_tvew_watch);
        }
        else
        {
            // The label is chosen by the definition codes in the fields above. "4" gives the HD
            // label, both "2" and "1" give the SD label, and any other value gives the generic
            // label.
            String strDefinition = (String) vodBasicRsp
                    .get("vod_definition");
            if (strDefinition.equals(STR_DEFINITION_HD))
            {
                strName = context.getResources().getString(
                        R.string.vod_detail_activity_tvew_watch_hd);
            }
            else if (strDefinition.equals(STR_DEFINITION_SD_H))
            {
                strName = context.getResources().getString(
                        R.string.vod_detail_activity_tvew_watch_sd);
            }
            else if (strDefinition.equals(STR_DEFINITION_SD))
            {
                strName = context.getResources().getString(
                        R.string.vod_detail_activity_tvew_watch_sd);
            }
            else
            {
                LogEx.d(LOG_TAG, "getProcessBtnName  finish. ");
                strName = context.getResources().getString(
                        R.string.vod_detail_activity_tvew_watch);
            }
        }
        return strName;
    }

    /**
     * 获取文字信息状态
     * 
     * @param vodDetailRsp
     *            媒资详情信息
     * @param authRsp
     *            媒资鉴权结果信息
     * @return View.VISIBLE:显示 View.GONE:不显示
     */
    public static int getProcessTxtInfoStat(Map<String, Object> vodDetailRsp,
            Map<String, Object> authRsp)
    {
        // Starts hidden. A null authRsp, or a return code outside "0", "5" and "98", leaves the
        // text hidden.
        int iStat = View.GONE;

        LogEx.d(LOG_TAG, "getProcessBtnName  start. ");
        if (authRsp == null)
        {
            LogEx.d(LOG_TAG, "getProcessTxtInfo finish! null == authRsp");
        }
        else
        {
            String strReturnCode = (String) authRsp
                    .get("returncode");
            // vodDetailRsp is read whenever authRsp is present, so it must be non-null then. The
            // column code is used only to test whether the item belongs to the SVOD or TVOD column
            // groups.
            String strColumnCode = (String) vodDetailRsp
                    .get("vod_columncode");
            // For code "0", the text shows only when the product type is "2". It shows always when
            // ClientSwithConfig.isTVODPPVIsHide() is on, and otherwise only if the column is not
            // an SVOD column.
            if (strReturnCode.equals("0"))
            {
                String strProducttype = (String) authRsp
                        .get("auth_producttype");
                if (strProducttype != null
                        && strProducttype
                                .equals("2"))
                {
                    if (ClientSwithConfig.isTVODPPVIsHide())
                    {
                        iStat = View.VISIBLE;
                    }
                    else
                    {
                        if (!BaseClientUtil
                                .IsAttributeToOneColumnType(strColumnCode,
                                        "Column_Code_SVOD"))
                        {
                            iStat = View.VISIBLE;
                        }
                    }
                }
            }
            else if (strReturnCode
                    .equals("5")
                    || strReturnCode
                            .equals("98"))
            {
                // For codes "5"/"98" with the switch on, only purchase type "3" shows the text.
                if (ClientSwithConfig.isTVODPPVIsHide())
                {
                    String strPurchaseType = (String) authRsp
                            .get("auth_purchasetype");
                    if (strPurchaseType != null
                            && strPurchaseType
                                    .equals("3"))
                    {
                        iStat = View.VISIBLE;
                    }
                }
                else
                {
                    // With the switch off, a TVOD column always shows the text. A column that is
                    // neither TVOD nor SVOD shows it only for purchase type "3", and an SVOD
                    // column keeps it hidden.
                    if (BaseClientUtil.IsAttributeToOneColumnType(strColumnCode,
                            "Column_Code_TVOD"))
                    {
                        iStat = View.VISIBLE;
                    }
                    else if (!BaseClientUtil.IsAttributeToOneColumnType(
                            strColumnCode, "Column_Code_SVOD"))
                    {
                        String strPurchaseType = (String) authRsp
                                .get("auth_purchasetype");
                        if (strPurchaseType != null
                                && strPurchaseType
                                        .equals("3"))
                        {
                            iStat = View.VISIBLE;
                        }
                    }
                }
            }
        }

        return iStat;
    }

    /**
     * 获取费用信息
     * 
     * @param authRsp
     *            媒资鉴权结果信息
     * @param context
     *            上下文
     * @return 费用信息格式字符串
     */
    public static String getProcessTxtInfo(Map<String, Object> authRsp,
            Context context)
    {
        LogEx.d(LOG_TAG, "getProcessTxtInfo Start");
        // Returns "" unless one of the two cases below fills it: the time left for code "0", or
        // the price for codes "5"/"98".
        String strTmp = "";

        if (authRsp == null)
        {
            LogEx.d(LOG_TAG, "getProcessTxtInfo finish! null == authRsp");
        }
        else
        {
            String strReturnCode = (String) authRsp
                    .get("returncode");
            if (!StringUtil.isEmptyString(strReturnCode))
            {
                if (strReturnCode
                        .equals("0"))
                {
                    String strProducttype = (String) authRsp
                            .get("auth_producttype");
                    // An empty product type ends the method early with "".
                    if (StringUtil.isEmptyString(strProducttype))
                    {
                        return strTmp;
                    }
                    if (strProducttype
                            .equals("2"))
                    {
                        // Both times use the same "yyyy.MM.dd HH:mm:ss" pattern that
                        // getTimeDiffMinute is told to parse, so "auth_expiredtime" must be stored
                        // in that format.
                        String m_strCurTime = TimeUtil.format(
                                TimeUtil.getNow(),
                                "yyyy.MM.dd HH:mm:ss");
                        String m_strTime = (String) authRsp
                                .get("auth_expiredtime");
                        // Gives the minutes from now until the authorization expires.
                        int iTime = TimeShowUtil.getTimeDiffMinute(m_strCurTime,
                                m_strTime,
                                "yyyy.MM.dd HH:mm:ss",
                                1);
                        LogEx.d(LOG_TAG, "ExpiredTime =  " + m_strTime);
                        LogEx.d(LOG_TAG, "iTime = " + iTime);

                        int iHour = iTime / 60;

                        // More than 99 hours left, or a negative hour count, is shown as 99 hours
                        // 59 minutes. For example, 6000 minutes gives iHour 100 and is clamped.
                        if (iHour > 99 || iHour < 0)
                        {
                            strTmp = String
                                    .format(context
                                            .getResources()
                                            .getString(
                                                    R.string.bookmark_activity_string_timeshow),
                                            99, 59);
                        }
                        else if (iTime > 60)
                        {
                            // Example: 135 minutes gives iHour 2 and iMinutes 15, which are
                            // formatted as hours 2 and minutes 15.
                            int iMinutes = iTime % 60;
                            strTmp = String
                                    .format(context
                                            .getResources()
                                            .getString(
                                                    R.string.bookmark_activity_string_timeshow),
                                            iHour, iMinutes);
                        }
                        else if (iTime == 0)
                        {
                            strTmp = String
                                    .format(context
                                            .getResources()
                                            .getString(
                                                    R.string.bookmark_activity_string_timeshow),
                                            0, 0);
                        }
                        else
                        {
                            // Covers the cases under an hour. For example, 45 minutes gives hours
                            // 0 and minutes 45.
                            int iMinutes = iTime % 60;
                            strTmp = String
                                    .format(context
                                            .getResources()
                                            .getString(
                                                    R.string.bookmark_activity_string_timeshow),
                                            0, iMinutes);
                        }
                    }
                    else
                    {
                        strTmp = "";
                    }
                }
                // This is a separate if, not an else-if. The code values are exclusive, so at most
                // one of the two blocks runs.
                if (strReturnCode
                        .equals("5")
                        || strReturnCode
                                .equals("98"))
                {
                    String strFee = (String) authRsp
                            .get("auth_fee");
                    int iFee = 0;

                    try
                    {
                        // A missing or non-numeric fee leaves iFee at 0, so the price shows as 0.
                        iFee = Integer.parseInt(strFee);
                    }
                    catch (Exception e)
                    {

                    }
                    String strPurchaseType = (String) authRsp
                            .get("auth_purchasetype");
                    String strRentalTerm = (String) authRsp
                            .get("auth_rentalterm");

                    String strRentalunit = (String) authRsp
                            .get("auth_rentalunit");

                    LogEx.d(LOG_TAG, "getFee = " + strFee);

                    // 费率
                    AccessLocalInfo mAccessLocalInfo = new AccessLocalInfo();
                    // Reads the "rate" field through AccessLocalInfo. A value that does not parse
                    // keeps the default 100.0.
                    String s = mAccessLocalInfo.GetInfoByField(
                            2, "rate");
                    double dbFeeRate = 100.0;
                    try
                    {
                        dbFeeRate = Double.parseDouble(s);
                    }
                    catch (Exception e)
                    {

                    }

                    LogEx.d(LOG_TAG, " dbFeeRate = " + dbFeeRate);

                    // 费率异常时，用默认费率
                    if (dbFeeRate <= 0.001)
                    {
                        LogEx.w(LOG_TAG, " invalid dbFeeRate: " + dbFeeRate);
                        dbFeeRate = 100.0;
                    }

                    // 按次点播时，显示费用及租用小时数
                    if (strPurchaseType
                            .equals("3"))
                    {

                        // Example: iFee 350 with rate 100 gives 3.5, shown with the rental length
                        // in hours from AuthLoader.translateRentalUnitToHour.
                        double fShowFee = iFee / dbFeeRate;

                        // 不能超过小2位小数的上限
                        if (fShowFee >= 99.99)
                        {
                            fShowFee = 99.99;
                        }

                        strTmp = String.format(context.getResources()
                                .getString(R.string.vod_detail_activity_tvew_price_sd),fShowFee, AuthLoader.translateRentalUnitToHour(strRentalTerm, strRentalunit));
                    }
                    else
                    {
                        // For purchase types other than "3", the fee is always divided by 100 and
                        // the local rate is ignored. For example, 1250 gives 12.5, and only the
                        // price template is used.
                        double fShowFee = iFee
                                / 100.0;

                        // 不能超过小2位小数的上限
                        if (fShowFee >= 99.99)
                        {
                            fShowFee = 99.99;
                        }

                        strTmp = String
                                .format(context
                                        .getResources()
                                        .getString(
                                                R.string.vod_detail_activity_tvew_price),
                                        fShowFee);
                    }

                }
                LogEx.d(LOG_TAG, "getProcessTxtInfo finish");
            }
        }

        return strTmp;
    }

    /**
     * 获取背景图片id
     * 
     * @param authRsp
     *            媒资鉴权结果信息
     * @return 背景图片id
     */
    public static int getProcessBackgroundid(Map<String, Object> authRsp)
    {
        // Defaults to the forbidden background. Only return code "0" switches it to the watch
        // style. "5"/"98" explicitly keep the forbidden one, and all other codes also keep it.
        int iBackgroundId = 0;
        iBackgroundId = R.drawable.vod_detail_activity_btn_watch_trailer_forbidden_bg;

        LogEx.d(LOG_TAG, "getProcessTxtInfo start");

        if (authRsp == null)
        {
            LogEx.d(LOG_TAG, "null == authRsp");
        }
        else
        {
            String strReturnCode = (String) authRsp
                    .get("returncode");
            if (!StringUtil.isEmptyString(strReturnCode))
            {
                if (strReturnCode
                        .equals("0"))
                {
                    iBackgroundId = R.drawable.mroe_activity_common_watch_btn_style;
                }
                else if (strReturnCode
                        .equals("5")
                        || strReturnCode
                                .equals("98"))
                {
                    iBackgroundId = R.drawable.vod_detail_activity_btn_watch_trailer_forbidden_bg;
                }
                else
                {
                    LogEx.d(LOG_TAG, "getProcessTxtInfo finish");
                }
            }
        }
        return iBackgroundId;
    }

    /**
     * 获取进度条显示状态
     * 
     * @param vodDetailRsp
     *            媒资详情信息
     * @param authRsp
     *            媒资鉴权结果信息
     * @return View.VISIBLE:显示 View.GONE:不显示
     */
    public static int getProcessProgbarStat(Map<String, Object> vodDetailRsp,
            Map<String, Object> authRsp)
    {
        // Visible only for return code "0" with product type "2", under the same switch and
        // SVOD-column test as getProcessTxtInfoStat. Codes "5"/"98" keep the bar hidden even
        // though they can show the text.
        int iStat = View.GONE;

        LogEx.d(LOG_TAG, "getProcessProgbarStat start");

        if (authRsp != null)
        {
            String strReturnCode = (String) authRsp
                    .get("returncode");

            // As in getProcessTxtInfoStat, vodDetailRsp is read without a null check whenever
            // authRsp is present.
            String strColumnCode = (String) vodDetailRsp
                    .get("vod_columncode");

            if (!StringUtil.isEmptyString(strReturnCode))
            {
                if (strReturnCode
                        .equals("0"))
                {

                    String strProducttype = (String) authRsp
                            .get("auth_producttype");
                    if (!StringUtil.isEmptyString(strProducttype)
                            && strProducttype
                                    .equals("2"))
                    {
                        if (ClientSwithConfig.isTVODPPVIsHide())
                        {
                            iStat = View.VISIBLE;
                        }
                        else
                        {
                            if (!BaseClientUtil
                                    .IsAttributeToOneColumnType(strColumnCode,
                                            "Column_Code_SVOD"))
                            {
                                iStat = View.VISIBLE;
                            }
                        }
                    }
                }
                else if (!strReturnCode
                        .equals("5")
                        && !strReturnCode
                                .equals("98"))
                {
                    LogEx.d(LOG_TAG, "getProcessProgbarStat finish");
                }
            }

        }

        return iStat;
    }

    /**
     * 获取进度条位置。
     * 
     * @param authRsp
     *            媒资鉴权结果信息
     * @return 进度条位置。
     */
    public static int getProcessProgbarPosition(Map<String, Object> authRsp)
    {
        // Returns the percentage of the authorization period already used, from 0 upward. For
        // example, with a period of 1440 minutes and 360 minutes left, it returns (1440 - 360) *
        // 100 / 1440 = 75.
        int iPosition = 0;

        LogEx.d(LOG_TAG, "getProcessProgbarPosition start! ");

        if (authRsp != null)
        {
            String strReturnCode = (String) authRsp
                    .get("returncode");
            if (!StringUtil.isEmptyString(strReturnCode))
            {
                String m_strCurTime = TimeUtil.format(TimeUtil.getNow(),
                        "yyyy.MM.dd HH:mm:ss");

                String m_strTime = (String) authRsp
                        .get("auth_expiredtime");

                // Minutes remaining from now until "auth_expiredtime". This is computed for any
                // non-empty return code but used only for "0".
                int iTime = TimeShowUtil.getTimeDiffMinute(m_strCurTime,
                        m_strTime, "yyyy.MM.dd HH:mm:ss",
                        1);
                LogEx.d(LOG_TAG, "iTime = " + iTime);

                int iHour = iTime / 60;

                // 获取授权生效时间
                String m_strTimeDiff = (String) authRsp
                        .get("auth_effectivedate");
                // Total length of the authorization period, from "auth_effectivedate" to the
                // expiry time, using the same pattern.
                int iTotalTime = TimeShowUtil.getTimeDiffMinute(m_strTimeDiff,
                        m_strTime, "yyyy.MM.dd HH:mm:ss",
                        1);
                LogEx.d(LOG_TAG, "ExpiredTime = " + m_strTime);
                LogEx.d(LOG_TAG, "effectivedate = " + m_strTimeDiff);
                LogEx.d(LOG_TAG, "iTotalTime = " + iTotalTime);
                if (strReturnCode
                        .equals("0"))
                {

                    // Integer division truncates the result, so 1000 minutes used out of 1440
                    // gives 69. Remaining time of 99 hours or more, or a period that is not
                    // positive, returns 0. The period check also prevents division by zero.
                    if (iHour < 99 && iTotalTime > 0)
                    {
                        iPosition = (iTotalTime - iTime) * 100 / iTotalTime;
                    }
                    else
                    {
                        iPosition = 0;
                    }
                }
                else
                {
                    LogEx.d(LOG_TAG, "getProcessProgbarPosition end! ");

                }
            }
        }

        return iPosition;
    }

    /**
     * 获取显示按钮详情界面背景图片id及其它标志。
     * 
     * @param authRsp
     *            媒资鉴权结果信息
     * @param vodBasicRsp
     *            媒资基本信息
     * @param btnInfo
     *            按钮信息
     * @param context
     *            上下文
     */
    public static void getBtnInfo(Map<String, Object> authRsp,
            Map<String, Object> vodBasicRsp, WatchBtnInfo btnInfo,
            Context context)
    {
        // A null btnInfo leaves nothing to fill, so the method only logs.
        LogEx.d(LOG_TAG, "setBtnInfo start");
        if (btnInfo == null)
        {
            LogEx.d(LOG_TAG, "null == btnInfo");
        }
        else
        {
            // Each helper reads only its arguments and the clock, so the order of these setters
            // does not matter. vodBasicRsp is passed as the detail map as well, so the column code
            // is read from its "vod_columncode".
            btnInfo.setAuthStat(getProcessBtnAuth(authRsp));
            btnInfo.setBackgroundid(getProcessBackgroundid(authRsp));
            btnInfo.setBtnStat(getProcessBtnStat(vodBasicRsp));
            btnInfo.setProgbarPosition(getProcessProgbarPosition(authRsp));
            btnInfo.setProgbarStat(getProcessProgbarStat(vodBasicRsp, authRsp));
            btnInfo.setTxtInfo(getProcessTxtInfo(authRsp, context));
            btnInfo.setTxtInfoStat((getProcessTxtInfoStat(vodBasicRsp, authRsp)));
            btnInfo.setBtnName(getProcessBtnName(vodBasicRsp, context));
            btnInfo.setClick(getProcessBtnClickable(authRsp));
            btnInfo.setPurchaseType(getPurchaseType(authRsp));
            btnInfo.setClickMsg(getClickMsg(authRsp, context));
            LogEx.d(LOG_TAG, "setBtnInfo finish");
        }
    }

    /**
     * 查找需要显示的trailer所在的媒资详情。
     * 
     * @param listvodBasicRsp
     *            媒资详情
     * @return 要显示的媒资详情。
     */
    public static Map<String, Object> needShowTrailer(
            List<Map<String, Object>> listvodBasicRsp)
    {
        LogEx.d(LOG_TAG, "needShowTrailer start");
        // Returns null for a null or empty list, and also when no entry qualifies.
        Map<String, Object> tempVodBasicRsp = null;
        if (null != listvodBasicRsp && listvodBasicRsp.size() > 0)
        {
            Map<String, Object> vodHDBasicRsp = null;
            Map<String, Object> vodSD_HBasicRsp = null;
            Map<String, Object> vodSDBasicRsp = null;

            // Keeps the last qualifying entry for each definition. A later match of the same
            // definition replaces an earlier one.
            for (int iIndex = 0; iIndex < listvodBasicRsp.size(); iIndex++)
            {

                Map<String, Object> tempVodDetail = listvodBasicRsp
                        .get(iIndex);

                if (null != tempVodDetail)
                {

                    // The definition and video type must both be non-empty strings, or the entry
                    // is skipped.
                    String strDefinish = (String) tempVodDetail
                            .get("vod_definition");
                    String strVideoType = (String) tempVodDetail
                            .get("vod_videotype");
                    String strMediaservice = (String) tempVodDetail
                            .get("vod_mediaservice");
                    int iMediaservice = 0;

                    try
                    {
                        // A missing or non-numeric "vod_mediaservice" leaves 0. Bit 2 is then
                        // unset, so that entry cannot qualify.
                        iMediaservice = Integer.parseInt(strMediaservice);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    if (tempVodDetail != null
                            && !StringUtil.isEmptyString(strDefinish)
                            && !StringUtil.isEmptyString(strVideoType))
                    {
                        // An entry qualifies only when its video type is "20" and bit 2 of the
                        // media-service value is set. Its definition code then decides which tier
                        // it fills.
                        if (strDefinish.equals(STR_DEFINITION_HD)
                                && strVideoType
                                        .equals("20")
                                && (iMediaservice & 2) == 2)
                        {
                            // 存在HD资源
                            vodHDBasicRsp = tempVodDetail;
                        }
                        else if (strDefinish.equals(STR_DEFINITION_SD_H)
                                && strVideoType
                                        .equals("20")
                                && (iMediaservice & 2) == 2)
                        {
                            // 存在SD_H资源
                            vodSD_HBasicRsp = tempVodDetail;
                        }
                        else if (strDefinish.equals(STR_DEFINITION_SD)
                                && strVideoType
                                        .equals("20")
                                && (iMediaservice & 2) == 2)
                        {
                            // 存在SD资源
                            vodSDBasicRsp = tempVodDetail;
                        }
                    }
                }
            }

            // 仅在播放HD，播放SD_H，播放SD之间进行选择，根据优先级来排序
            if (vodHDBasicRsp != null)
            {
                // HD wins over SD_H, and SD_H wins over SD. For example, a list of an SD match, an
                // HD match and a second HD match returns the second HD match.
                LogEx.d(LOG_TAG, "vodHDBasicRsp needShowTrailer finish!");
                tempVodBasicRsp = vodHDBasicRsp;
            }
            else if (vodSD_HBasicRsp != null)
            {
                LogEx.d(LOG_TAG, "vodSD_HBasicRsp needShowTrailer finish!");
                tempVodBasicRsp = vodSD_HBasicRsp;
            }
            else if (vodSDBasicRsp != null)
            {
                LogEx.d(LOG_TAG, "vodSDBasicRsp needShowTrailer finish!");
                tempVodBasicRsp = vodSDBasicRsp;
            }
            else
            {
                // 没有HD ，SD_H ，SD
                LogEx.d(LOG_TAG, "needShowTrailer finish!");
                tempVodBasicRsp = null;
            }
        }
        else
        {
            LogEx.d(LOG_TAG, "listvodBasicRsp = null !");
        }
        return tempVodBasicRsp;
    }
}
