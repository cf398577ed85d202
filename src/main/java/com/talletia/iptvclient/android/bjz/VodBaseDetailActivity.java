/*
 * Builds the server requests and reads back the map-shaped results that a video-on-demand detail
 * screen needs: fetching a programme's detail, checking, adding and deleting a favourite, adding a
 * series bookmark, and naming the result keys for star ratings and recommendations. Each request
 * builder returns a BaseRequest carrying a message code and a cleared parameter map filled with
 * string values, or null when its input object is null. The field-list methods name the result
 * keys a caller asks for, and the result readers pull the same key names out of a list of maps.
 * Nothing is shared between calls except the log tag and, on two error paths, the activity's
 * handler.
 */
package com.talletia.iptvclient.android.bjz;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.baseclient.operation.favorite.bean.UpdateFavoriteRsp;
import com.talletia.iptvclient.android.baseclient.operation.play.bean.AuthRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.VodBasicRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.VodDetailRsp;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity base class that keeps no state of its own beyond the log tag; its protected methods
 * only read their arguments, build fresh objects on every call, and in the favourite add and
 * delete paths post a toast through getHandler().
 */
public class VodBaseDetailActivity extends IPTVClientBaseActivity{
		
		/**
		 * Tag passed to every LogEx debug and warning line written by this class.
		 */
		private final static String LOG_TAG = "VodBaseDetailActivity";

	    /**
	     * 《电影产品价格信息销售时长》规格
	     * @param productData   该规格信息
	     * @param iResID        该规格资源ID
	     * @return 返回说明文字
	     */
		public String getProductPriceText(AuthRsp productData, int iResID) {
	        // Only the first product entry is used, and all four conditions must hold: a non-null
	        // response, a non-null list, a non-empty list and a non-null first element; otherwise
	        // control falls through to the single-space return.
	        if (productData != null && productData.getProductInfoList() != null && productData.getProductInfoList().size() > 0 && productData.getProductInfoList().get(0) != null)
	        {
	        	// The fee is divided by the double 100, so a fee of 1500 formats as 15.0. The
	        	// rental term is divided by 60 without that cast. The string resource iResID must
	        	// therefore take a floating value followed by the rental figure.
	        	return String.format(getResources().getString(iResID), productData.getProductInfoList().get(0).getFee()/(double)100,
	        			productData.getProductInfoList().get(0).getRentalTerm()/60);
	         
	        }
	        
	        // A single space, not null or an empty string, is returned when there is no usable
	        // product entry.
	        return " ";
	    }

	    /**
	     * 影片详情请求
	     * @param vodBasicSeriesRsp     影片基本信息数据
	     * @return  带返回处理的控制请求数据
	     */
	    protected BaseRequest queryVodDetail(VodBasicRsp vodBasicSeriesRsp){
	        // The request is allocated before the null check. On null input it is dropped and null
	        // is returned, so callers must null-check the result before sending it.
	        BaseRequest vodDetailReq = new BaseRequest();
	        if (vodBasicSeriesRsp == null) {
	            LogEx.w(LOG_TAG, "vodBasicSeriesRsp is null.");
	            return null;
	        }

	        // The parameter map is cleared before filling, so the request carries exactly these
	        // two keys even if the map came pre-populated; if getRequestParamsMap returns null the
	        // request goes back with its message code set and no parameters.
	        vodDetailReq.setMsgCode(1500);
	        Map<String, String> requestParams = vodDetailReq.getRequestParamsMap();
	        if (requestParams != null) {
	            requestParams.clear();
	            // Only the programme code is taken from the basic-info object, and the
	            // media-services value is the fixed string "3" rather than anything read from the
	            // input.
	            requestParams.put("vod_programcode", vodBasicSeriesRsp.getProgramCode());
	            requestParams.put("vod_mediaservices", "3");
	        }
	        return vodDetailReq;
	    }
	       
	    
	    
	    /**
	     * 影片详情查询结果字段列表
	     * @return  字段列表
	     */
	    protected List<String> getDetailQueryResultFieldList()
	    {
	        // A new list is built on each call, so a caller may add or remove entries without
	        // affecting later calls. The three envelope keys come first, followed by the vod_
	        // detail keys that getDetailQueryResult reads back by the same names.
	        List<String> fieldsList = new ArrayList<String>();
	        fieldsList.add("returncode");
	        fieldsList.add("errormsg");
	        fieldsList.add("totalcount");
	        fieldsList.add("vod_programcode");                  //节目集编号
	        fieldsList.add("vod_programname");                  //节目集名称
	        fieldsList.add("vod_programnamelen");               //节目集名称长度
	        fieldsList.add("vod_programtype");                  //节目集类型
	        fieldsList.add("vod_contentcode");                  //数字内容编号
	        fieldsList.add("vod_seriesprogramcode");            //所属系列节目编号
	        fieldsList.add("vod_isrecommend");                  //是否推荐
	        fieldsList.add("vod_ishot");                        //是否为热片
	        fieldsList.add("vod_shorttitle");                   //推荐语
	        fieldsList.add("vod_isfirstpage");                  //是否首页推荐
	        fieldsList.add("vod_catagorycode");
	        fieldsList.add("vod_bocode");
	        fieldsList.add("vod_programsearchkey");             //节目集搜索关键字
	        fieldsList.add("vod_mediaservices");                //业务标识
	        fieldsList.add("vod_ratingid");                     //片目编码
	        fieldsList.add("vod_recommendid");                  //推荐标识
	        fieldsList.add("vod_sortnum");                      //排序编号
	        fieldsList.add("vod_price");
	        fieldsList.add("vod_enabledtime");
	        fieldsList.add("vod_contentcode");
	        fieldsList.add("vod_disabledtime");
	        fieldsList.add("vod_onlinetime");
	        fieldsList.add("vod_offlinetime");
	        fieldsList.add("vod_updatetime");
	        fieldsList.add("vod_createtime");
	        fieldsList.add("vod_countryname");
	        fieldsList.add("vod_issimpletrailer");
	        fieldsList.add("vod_telecomcode");
	        fieldsList.add("vod_mediacode");
	        fieldsList.add("vod_trailerbegintime");
	        fieldsList.add("vod_trailerendtime");
	        fieldsList.add("vod_seriesnum");
	        fieldsList.add("vod_posterfilelist");
	        fieldsList.add("vod_posterpath");                   //海报查询节点
	        fieldsList.add("vod_wggenre");
	        fieldsList.add("vod_wgkeywords");
	        fieldsList.add("vod_wgtags");
	        fieldsList.add("vod_description");                  //详细信息查询节点
	        fieldsList.add("vod_director");
	        fieldsList.add("vod_directorsearchkey");
	        fieldsList.add("vod_actor");                        //主演
	        fieldsList.add("vod_actorsearchkey");               //主演搜索关键字
	        fieldsList.add("vod_cpcode");                       //CP编码
	        fieldsList.add("vod_cpname");
	        fieldsList.add("vod_columncode");
	        fieldsList.add("vod_catalogname");
	        fieldsList.add("vod_descriptionkey");
	        fieldsList.add("vod_advertisecontent");
	        fieldsList.add("vod_releasedate");
	        fieldsList.add("vod_writer");
	        fieldsList.add("vod_audiolang");
	        fieldsList.add("vod_subtitlelang");
	        fieldsList.add("vod_pubcompany");
	        fieldsList.add("vod_detaildescribed");
	        fieldsList.add("vod_seriesseason");
	        fieldsList.add("vod_genre");
	        fieldsList.add("vod_licenseperiod");
	        fieldsList.add("vod_channelcode");
	        fieldsList.add("vod_subgenre");
	        fieldsList.add("vod_shortdesc");
	        fieldsList.add("vod_videocode");
	        fieldsList.add("vod_mediaservice");
	        fieldsList.add("vod_videotype");
	        fieldsList.add("vod_definition");
	        fieldsList.add("vod_videomediacode");
	        fieldsList.add("vod_videotelecomcode");
	        fieldsList.add("vod_bitrate");
	        fieldsList.add("vod_elapsedtime");
	        fieldsList.add("vod_encrypttype");
	        fieldsList.add("vod_cntmediacode");
	        fieldsList.add("vod_cnttelecomcode");

	        return fieldsList;
	    }
	    /**
	     * 影片详情查询结果
	     * @param mapResultList 查询结果中的Map数据
	     *
	     * @return  vodList 影片列表
	     */
	    protected List<VodDetailRsp> getDetailQueryResult(List<Map<String, Object>> mapResultList){
	        // The returned list is never null. It is empty when the input is null or every entry
	        // in it is null, and otherwise it holds one VodDetailRsp per non-null map, in input
	        // order.
	        List<VodDetailRsp> vodList = new ArrayList<VodDetailRsp>();
	        if (mapResultList != null) {
	            int iSize = mapResultList.size();
	            Map<String, Object> mapResult;
	            for (int i = 0; i < iSize; i++) {
	                mapResult = mapResultList.get(i);
	                // Null maps are skipped rather than turned into empty beans, so the output can
	                // be shorter than the input and positions no longer match. For example, inputs
	                // {A, null, B} give a two-element result [A, B].
	                if (mapResult == null) {
	                    continue;
	                }
	                VodDetailRsp vodDetailRsp = new VodDetailRsp();
	                // Every value is converted to a string through StringUtil.getStringFromObject,
	                // whatever type the map holds, before it is stored on the bean.
	                String strReturnCode = StringUtil.getStringFromObject(mapResult.get("returncode"));
	                vodDetailRsp.setReturnCode(strReturnCode);
	                LogEx.d(LOG_TAG,"vodDetailRsp.getReturnCode = " + vodDetailRsp.getReturnCode());
	                vodDetailRsp.setErrorMsg(StringUtil.getStringFromObject(mapResult.get("errormsg")));
	                vodDetailRsp.setTotalCount(StringUtil.getStringFromObject(mapResult.get("totalcount")));
	                vodDetailRsp.setProgramCode(StringUtil.getStringFromObject(mapResult.get("vod_programcode")));          //节目集编号
	                LogEx.d(LOG_TAG,"vodDetailRsp.getProgramCode = " + vodDetailRsp.getProgramCode());
	                vodDetailRsp.setProgramName(StringUtil.getStringFromObject(mapResult.get("vod_programname")));          //节目集名称
	                vodDetailRsp.setProgramNameLen(StringUtil.getStringFromObject(mapResult.get("vod_programnamelen")));    //节目集名称长度
	                vodDetailRsp.setProgramType(StringUtil.getStringFromObject(mapResult.get("vod_programtype")));          //节目集类型
	                vodDetailRsp.setContentCode(StringUtil.getStringFromObject(mapResult.get("vod_contentcode")));          //数字内容编号
	                vodDetailRsp.setSeriesProgramCode(StringUtil.getStringFromObject(mapResult.get("vod_seriesprogramcode")));   //所属系列节目编号
	                // Boolean.valueOf(String) is true only for "true" in any letter case, so "1",
	                // "yes" or a null string all become false. The same applies to the hot,
	                // first-page and simple-trailer flags.
	                vodDetailRsp.setIsRecommend(Boolean.valueOf(StringUtil.getStringFromObject(mapResult.get("vod_isrecommend"))));         //是否推荐
	                vodDetailRsp.setIsHot(Boolean.valueOf(StringUtil.getStringFromObject(mapResult.get("vod_ishot"))));                     //是否为热片
	                vodDetailRsp.setShortTitle(StringUtil.getStringFromObject(mapResult.get("vod_shorttitle")));            //推荐语
	                vodDetailRsp.setIsFirstPage(Boolean.valueOf(StringUtil.getStringFromObject(mapResult.get("vod_isfirstpage"))));         //是否首页推荐
	                vodDetailRsp.setCatagoryCode(StringUtil.getStringFromObject(mapResult.get("vod_catagorycode")));
	                vodDetailRsp.setBoCode(StringUtil.getStringFromObject(mapResult.get("vod_bocode")));
	                vodDetailRsp.setProgramSearchKey(StringUtil.getStringFromObject(mapResult.get("vod_programsearchkey")));//节目集搜索关键字
	                vodDetailRsp.setMediaservices(StringUtil.getStringFromObject(mapResult.get("vod_mediaservices")));      //业务标识
	                vodDetailRsp.setRatingCode(StringUtil.getStringFromObject(mapResult.get("vod_ratingid")));              //片目编码
	                vodDetailRsp.setRecommendCode(StringUtil.getStringFromObject(mapResult.get("vod_recommendid")));        //推荐标识
	                vodDetailRsp.setSortNum(StringUtil.getStringFromObject(mapResult.get("vod_sortnum")));                  //排序编号
	                vodDetailRsp.setPrice(StringUtil.getStringFromObject(mapResult.get("vod_price")));
	                // The enabled, disabled, online, offline, update and create times are stored
	                // as raw strings with no date parsing, so their format is whatever the server
	                // sent.
	                vodDetailRsp.setEnabledTime(StringUtil.getStringFromObject(mapResult.get("vod_enabledtime")));
	                vodDetailRsp.setDisabledTime(StringUtil.getStringFromObject(mapResult.get("vod_disabledtime")));
	                vodDetailRsp.setOnlineTime(StringUtil.getStringFromObject(mapResult.get("vod_onlinetime")));
	                vodDetailRsp.setOfflineTime(StringUtil.getStringFromObject(mapResult.get("vod_offlinetime")));
	                vodDetailRsp.setUpdateTime(StringUtil.getStringFromObject(mapResult.get("vod_updatetime")));
	                vodDetailRsp.setCreateTime(StringUtil.getStringFromObject(mapResult.get("vod_createtime")));
	                vodDetailRsp.setCountryName(StringUtil.getStringFromObject(mapResult.get("vod_countryname")));
	                vodDetailRsp.setIsSimpleTrailer(Boolean.valueOf(StringUtil.getStringFromObject(mapResult.get("vod_issimpletrailer"))));
	                vodDetailRsp.setMediaCode(StringUtil.getStringFromObject(mapResult.get("vod_mediacode")));
	                vodDetailRsp.setTrailerBeginTime(StringUtil.getStringFromObject(mapResult.get("vod_trailerbegintime")));
	                vodDetailRsp.setTrailerEndtime(StringUtil.getStringFromObject(mapResult.get("vod_trailerendtime")));
	                vodDetailRsp.setSeriesNum(StringUtil.getStringFromObject(mapResult.get("vod_seriesnum")));
	                vodDetailRsp.setPosterFileList(StringUtil.getStringFromObject(mapResult.get("vod_posterfilelist")));
	                vodDetailRsp.setPosterPath(StringUtil.getStringFromObject(mapResult.get("vod_posterpath")));            //海报查询节点
	                vodDetailRsp.setWgGenre(StringUtil.getStringFromObject(mapResult.get("vod_wggenre")));
	                vodDetailRsp.setWgKeyWords(StringUtil.getStringFromObject(mapResult.get("vod_wgkeywords")));
	                vodDetailRsp.setWgTagS(StringUtil.getStringFromObject(mapResult.get("vod_wgtags")));
	                vodDetailRsp.setDescription(StringUtil.getStringFromObject(mapResult.get("vod_description")));          //详细信息查询节点
	                vodDetailRsp.setDirector(StringUtil.getStringFromObject(mapResult.get("vod_director")));
	                vodDetailRsp.setDirectorSearchKey(StringUtil.getStringFromObject(mapResult.get("vod_directorsearchkey")));
	                vodDetailRsp.setActor(StringUtil.getStringFromObject(mapResult.get("vod_actor")));                       //主演
	                vodDetailRsp.setActorSearchKey(StringUtil.getStringFromObject(mapResult.get("vod_actorsearchkey")));
	                vodDetailRsp.setCPCode(StringUtil.getStringFromObject(mapResult.get("vod_cpcode")));
	                vodDetailRsp.setCPName(StringUtil.getStringFromObject(mapResult.get("vod_cpname")));
	                vodDetailRsp.setColumnCode(StringUtil.getStringFromObject(mapResult.get("vod_columncode")));
	                vodDetailRsp.setCatalogName(StringUtil.getStringFromObject(mapResult.get("vod_catalogname")));
	                vodDetailRsp.setDescriptionKey(StringUtil.getStringFromObject(mapResult.get("vod_descriptionkey")));
	                vodDetailRsp.setAdvertiseContent(StringUtil.getStringFromObject(mapResult.get("vod_advertisecontent")));
	                vodDetailRsp.setReleaseDate(StringUtil.getStringFromObject(mapResult.get("vod_releasedate")));
	                vodDetailRsp.setWriter(StringUtil.getStringFromObject(mapResult.get("vod_writer")));
	                vodDetailRsp.setAudioLang(StringUtil.getStringFromObject(mapResult.get("vod_audiolang")));
	                vodDetailRsp.setSubtitleLang(StringUtil.getStringFromObject(mapResult.get("vod_subtitlelang")));
	                vodDetailRsp.setPubCompany(StringUtil.getStringFromObject(mapResult.get("vod_pubcompany")));
	                vodDetailRsp.setDetailDescribed(StringUtil.getStringFromObject(mapResult.get("vod_detaildescribed")));
	                vodDetailRsp.setSeriesSeason(StringUtil.getStringFromObject(mapResult.get("vod_seriesseason")));
	                vodDetailRsp.setGenre(StringUtil.getStringFromObject(mapResult.get("vod_genre")));
	                vodDetailRsp.setLicenseperiod(StringUtil.getStringFromObject(mapResult.get("vod_licenseperiod")));
	                vodDetailRsp.setChannelcode(StringUtil.getStringFromObject(mapResult.get("vod_channelcode")));
	                vodDetailRsp.setSubGenre(StringUtil.getStringFromObject(mapResult.get("vod_subgenre")));
	                vodDetailRsp.setShortDesc(StringUtil.getStringFromObject(mapResult.get("vod_shortdesc")));
	                vodDetailRsp.setVideoCode(StringUtil.getStringFromObject(mapResult.get("vod_videocode")));
	                vodDetailRsp.setMediaService(StringUtil.getStringFromObject(mapResult.get("vod_mediaservice")));
	                vodDetailRsp.setVideoType(StringUtil.getStringFromObject(mapResult.get("vod_videotype")));
	                vodDetailRsp.setDefinition(StringUtil.getStringFromObject(mapResult.get("vod_definition")));
	                vodDetailRsp.setVideoMediaCode(StringUtil.getStringFromObject(mapResult.get("vod_videomediacode")));
	                vodDetailRsp.setVideoTelecomCode(StringUtil.getStringFromObject(mapResult.get("vod_videotelecomcode")));
	                vodDetailRsp.setBitrate(StringUtil.getStringFromObject(mapResult.get("vod_bitrate")));
	                vodDetailRsp.setElapsedTime(StringUtil.getStringFromObject(mapResult.get("vod_elapsedtime")));
	                vodDetailRsp.setEncryptType(StringUtil.getStringFromObject(mapResult.get("vod_encrypttype")));
	                vodDetailRsp.setCntMediaCode(StringUtil.getStringFromObject(mapResult.get("vod_cntmediacode")));
	                vodDetailRsp.setCntTelecomCode(StringUtil.getStringFromObject(mapResult.get("vod_cnttelecomcode")));

	                // Each non-null map produces exactly one bean, even when its returncode
	                // reports an error, so callers must inspect getReturnCode on each element
	                // themselves.
	                vodList.add(vodDetailRsp);
	            }
	        }
	        else {
	            // Both branches return the same freshly created empty list, so the null case
	            // differs from a non-null empty input only by this warning in the log.
	            LogEx.w(LOG_TAG, "mapResultList is null.");
	            return vodList;
	        }

	        return vodList;
	    }
	    
	    
	    
	    /**
	     * 收藏检查请求构造
	     * @param vodDetailRsp  影片详情
	     * @return  带返回处理的控制请求数据
	     */
	    protected BaseRequest sendFavoriteCheck(VodDetailRsp vodDetailRsp){
	        // Like the detail request, the object is created before the null check and discarded
	        // when vodDetailRsp is null, in which case null is returned.
	        BaseRequest favoriteCheckRequest = new BaseRequest();
	        if (vodDetailRsp == null) {
	            LogEx.w(LOG_TAG, "vodDetailRsp is null.");
	            return null;
	        }

	        favoriteCheckRequest.setMsgCode(5004);
	        Map<String, String> requestParams = favoriteCheckRequest.getRequestParamsMap();
	        if (requestParams != null) {
	            requestParams.clear();
	            // The check, add and delete builders all send favourite type "1" plus the column
	            // code and content code from the same detail bean, so one favourite entry is
	            // identified by that column and content pair.
	            requestParams.put("favorite_favoritetype", "1");
	            requestParams.put("favorite_columncode", vodDetailRsp.getColumnCode());
	            requestParams.put("favorite_contentcode", vodDetailRsp.getContentCode());
	        }        
	        return favoriteCheckRequest;
	    }    

	    /**
	     * 收藏检查查询结果字段列表
	     * @return  字段列表
	     */
	    protected List<String> getFavoriteCheckResultFieldList(){
	        // The favourite check needs only the return code; getFavoriteCheckResult reads nothing
	        // else.
	        List<String> fieldsList = new ArrayList<String>();
	        fieldsList.add("returncode");

	        return fieldsList;
	    }
	    /**
	     * 查看评论星级
	     * 返回字段列表
	     */
	    protected List<String> getStarRatingResultFieldList(){
	    	// Four keys are requested for a rating lookup: the error message, the return code, and
	    	// the two rating keys ratingnum and ratingsum, which are passed through by name only.
	    	List<String> fieldsList = new ArrayList<String>();
	    	fieldsList.add("errormsg");
	    	fieldsList.add("returncode");
	    	fieldsList.add("ratingnum");
	    	fieldsList.add("ratingsum");
	    	
	    	return fieldsList;
	    }
	    /**
	     * 添加评论星级
	     * 返回字段列表
	     */
	    protected List<String> getAddStarRatingResultFieldList(){
	    	// Adding a rating asks for the same error message and return code keys as the lookup,
	    	// but not the two rating keys.
	    	List<String> fieldsList = new ArrayList<String>();
	    	fieldsList.add("errormsg");
	    	fieldsList.add("returncode");
	    	
	    	return fieldsList;
	    }
	    /**
	     * 收藏检查查询结果
	     * @param mapResultList 查询结果中的Map数据
	     *
	     * @return  收藏检查返回数据
	     */
	    protected UpdateFavoriteRsp getFavoriteCheckResult(List<Map<String, Object>> mapResultList){
	        // The bean is always returned non-null. When there are no results its return code is
	        // left as UpdateFavoriteRsp sets it, so callers cannot use a null check to detect a
	        // missing reply.
	        UpdateFavoriteRsp favoriteCheckRsp = new UpdateFavoriteRsp();
	        if (mapResultList != null && mapResultList.size() > 0) {
	            // Only the first map's returncode is read; any further maps in the list are
	            // ignored.
	            favoriteCheckRsp.setReturnCode(StringUtil.getStringFromObject(mapResultList.get(0).get("returncode")));
	        }
	        else {
	            // This warning is also written when the list is non-null but empty, even though
	            // the message mentions null.
	            LogEx.w(LOG_TAG, "mapResultList is null.");
	        }

	        return favoriteCheckRsp;
	    }

	    /**
	     * 收藏添加请求构造
	     *
	     * @return  带返回处理的控制请求数据
	     */
	    protected BaseRequest addFavoriteReq(VodDetailRsp vodDetailRsp){
	        BaseRequest addFavoriteReq = null;
	        if (vodDetailRsp == null) {
	            LogEx.d(LOG_TAG, "m_vodDetailRsp is null.");
	            // The error toast is posted to the activity's handler instead of being shown
	            // inline, so it appears on that handler's thread after this method has already
	            // returned null. Its text is built by ClientErrCode from a string resource and an
	            // error code combining message code 5006 with the favourite-update-parameter-null
	            // UI code.
	            getHandler().post(new Runnable() {
	                @Override
	                public void run() {
	                    ShowMsg.showToast(VodBaseDetailActivity.this,ClientErrCode.getString(VodBaseDetailActivity.this, R.string.common_toast_delete_failed, ClientErrCode.getErrCode(5006, ClientErrCode.UIERRCODE_FAVORITE_UPDATE_REQ_PARAM_NULL)));
	                }
	            });
	            // The request is not created on this path, so callers receive null and must skip
	            // sending.
	            return null;
	        }
	        addFavoriteReq = new BaseRequest();
	        addFavoriteReq.setMsgCode(5006);
	        Map<String, String> requestParams = addFavoriteReq.getRequestParamsMap();
	        if (requestParams != null) {
	            requestParams.clear();

	            requestParams.put("favorite_favoritetype", "1");
	            requestParams.put("favorite_columncode", vodDetailRsp.getColumnCode());
	            requestParams.put("favorite_contentcode", vodDetailRsp.getContentCode());
	            // Adding sends three keys that check and delete do not: shared flag "1", limit
	            // action "4", and the terminal flag taken from IPTVClientConst.INT_TERMINAL_TYPE
	            // and written as a decimal string.
	            requestParams.put("favorite_isshared", "1");
	            requestParams.put("favorite_limitaction", "4");
	            requestParams.put("favorite_terminalflag", String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()));
	        }

	        return addFavoriteReq;
	    }

	    /**
	     * 收藏添加返回参数字段列表
	     * @return  字段列表
	     */
	    protected List<String> getAddFavoriteResultFieldList(){
	        // Only the return code is requested, and getAddFavoriteResult reads back only that
	        // key.
	        List<String> addFavoriteFiledList = new ArrayList<String>();
	        addFavoriteFiledList.add("returncode");

	        return addFavoriteFiledList;
	    }
	    /**
		 * 推荐查询返回字段列表
		 */
		protected List<String> getRecommendResultFieldList() {
			List<String> fieldsList = new ArrayList<String>();
			// A single RawData key is requested for recommendations instead of a list of
			// individual fields.
			fieldsList.add("RawData");

			return fieldsList;
		}

	    /**
	     * 收藏添加返回参数
	     * @param mapResultList 查询结果中的Map数据
	     * @return  返回码，无结果时返回null
	     */
	    protected String getAddFavoriteResult(List<Map<String, Object>> mapResultList){
	        // Returns null when the list is null or empty, and otherwise returns the first map's
	        // returncode string. A null result therefore means no reply was parsed, which callers
	        // can tell apart from an error code.
	        String strReturnCode = null;
	        if (mapResultList != null && mapResultList.size() > 0) {
	            strReturnCode = StringUtil.getStringFromObject(mapResultList.get(0).get("returncode"));
	        }
	        else {
	            LogEx.w(LOG_TAG, "mapResultList is null.");
	        }

	        return strReturnCode;
	    }
	    
	    /**
	     * 系列书签添加请求构造
	     * @return  系列收藏的更新BaseRequset
	     */
	    protected BaseRequest addSeriesBookMark(VodBasicRsp m_vodBasicRsp, int m_iSeriesEndPlayTimeInSecond){
	        // The m_-prefixed names are method parameters, not fields; the bookmark is built
	        // entirely from the basic-info object and the play position passed in.
	        BaseRequest baseRequest = null;
	        if (m_vodBasicRsp == null) {
	            LogEx.w(LOG_TAG, "m_vodBasicRsp is null");
	            return null;
	        }
	        baseRequest = new BaseRequest();
	        baseRequest.setMsgCode(7005);

	        Map<String, String> requestP = baseRequest.getRequestParamsMap();
	        if (requestP != null) {
	            requestP.clear();

	            // Bookmark type is the fixed string "4". The content and column codes come from
	            // VodBasicRsp rather than the detail bean used by the favourite requests.
	            requestP.put("bookmark_bookmarktype", "4");
	            requestP.put("bookmark_contentcode", m_vodBasicRsp.getContentCode());
	            requestP.put("bookmark_columncode", m_vodBasicRsp.getColumnCode());
	            // The play position in seconds is written as a decimal string with no range check,
	            // so 125 becomes "125" and a negative value is sent as given.
	            requestP.put("bookmark_breakpoint", String.valueOf(m_iSeriesEndPlayTimeInSecond));
	            requestP.put("bookmark_isshared", "1");
	            // The limit action here is "1", unlike the "4" sent when adding a favourite. The
	            // shared flag and terminal flag follow the same form as in the favourite add.
	            requestP.put("bookmark_limitaction", "1");
	            requestP.put("bookmark_terminalflag", String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()));
	        }

	        return baseRequest;
	    }

	    /**
	     * Result keys for the series bookmark add: only the return code, matching what
	     * getAddSeriesBookMarkResult reads.
	     */
	    protected List<String> getAddSeriesBookMarkFieldList(){
	        List<String> stringList = new ArrayList<String>();
	        stringList.add("returncode");
	        return stringList;
	    }

	    /**
	     * Same contract as getAddFavoriteResult: null for a null or empty list, otherwise the
	     * first map's returncode as a string.
	     */
	    protected String getAddSeriesBookMarkResult(List<Map<String, Object>> mapResultList){
	        String strReturnCode = null;
	        if (mapResultList != null && mapResultList.size() > 0) {
	            strReturnCode = StringUtil.getStringFromObject(mapResultList.get(0).get("returncode"));
	        }
	        else {
	            LogEx.w(LOG_TAG, "mapResultList is null.");
	        }

	        return strReturnCode;
	    }

	    /**
	     * 收藏删除请求构造
	     *
	     * @return  带返回处理的控制请求数据
	     */
	    protected BaseRequest delFavoriteReq(VodDetailRsp vodDetailRsp){
	        BaseRequest delFavoriteReq = null;
	        if (vodDetailRsp == null) {
	            LogEx.d(LOG_TAG, "m_vodDetailRsp is null.");

	            // As in the add path, the toast is posted through the handler and null is returned
	            // at once. Here the message uses the load-data-failed string resource with an
	            // error code built from message code 5008.
	            getHandler().post(new Runnable() {
	                @Override
	                public void run() {
	                    ShowMsg.showToast(VodBaseDetailActivity.this,ClientErrCode.getString(VodBaseDetailActivity.this, R.string.app_hint_load_data_failed, ClientErrCode.getErrCode(5008, ClientErrCode.UIERRCODE_FAVORITE_UPDATE_REQ_PARAM_NULL)));
	                }
	            });
	            return null;
	        }

	        // A delete is identified only by favourite type, column code and content code; none of
	        // the shared, limit or terminal keys from the add request are sent.
	        delFavoriteReq = new BaseRequest();
	        delFavoriteReq.setMsgCode(5008);
	        Map<String, String> requestParams = delFavoriteReq.getRequestParamsMap();
	        if (requestParams != null) {
	            requestParams.clear();

	            requestParams.put("favorite_favoritetype", "1");
	            requestParams.put("favorite_columncode", vodDetailRsp.getColumnCode());
	            requestParams.put("favorite_contentcode", vodDetailRsp.getContentCode());
	        }

	        return delFavoriteReq;
	    }

	    /**
	     * 收藏删除返回参数字段列表
	     * @return  字段列表
	     */
	    protected List<String> getDelFavoriteResultFieldList(){
	        // Only the return code is requested for a delete; getDelFavoriteResult reads that same
	        // key.
	        List<String> fieldsList = new ArrayList<String>();
	        fieldsList.add("returncode");

	        return fieldsList;
	    }

	    /**
	     * 收藏删除返回参数
	     * @param mapResultList 查询结果中的Map数据
	     * @return  返回码，无结果时返回null
	     */
	    protected String getDelFavoriteResult(List<Map<String, Object>> mapResultList){
	        // Null means the list was null or empty; otherwise the result is the first map's
	        // returncode, passed through StringUtil.getStringFromObject like every other result
	        // value.
	        String strReturnCode = null;
	        if (mapResultList != null && mapResultList.size() > 0) {
	            strReturnCode = StringUtil.getStringFromObject(mapResultList.get(0).get("returncode"));
	        }
	        else {
	            LogEx.w(LOG_TAG, "mapResultList is null.");
	        }

	        return strReturnCode;
	    }

	}
