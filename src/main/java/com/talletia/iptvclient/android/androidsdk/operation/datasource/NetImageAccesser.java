/*
 * Downloads images over HTTP into a local cache directory and reports each result through a
 * CallbackInterface. A single shared instance holds the cache directory path and a preference
 * store that maps each cached file name to the server's Last-Modified time. init must run before
 * any download, and setLocalImagePath should be called first so files have a directory.
 * prepareImage queues downloadImage on the ThreadPoolMgr pool, which revalidates an existing file
 * with If-Modified-Since and either rewrites it or reuses it on a 304. setLocalImagePath also
 * trims the directory in the background, keeping the newest files that fit within the configured
 * cache size.
 */
package com.talletia.iptvclient.android.androidsdk.operation.datasource;

import android.content.Context;

import com.talletia.iptvclient.android.androidsdk.common.EncryptUtil;
import com.talletia.iptvclient.android.androidsdk.common.ListSort;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.PreferenceHelper;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.ThreadPoolMgr;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.CallbackInterface;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class NetImageAccesser
{
    private static final String LOG_TAG = "NetDataAccesser";
    
    private static final String STR_IMGPREF_NAME = "ImagePreference";
    
    //存放本地图片的路径
    private String mstrLocalImagePath = null;
    
    //单实例对象
    private static volatile NetImageAccesser maccesserInstance = null;
    
    /**
     * Keyed by the local file name from getLocalFileNameByURL and valued by Last-Modified in
     * milliseconds. Only downloadImage reads and writes it, and it stays null until init runs.
     */
    private PreferenceHelper mImgPreference;
    
    /**
     * 获取单实例对象
     * 
     * @return 单实例对象
     */
    public static NetImageAccesser getInstance()
    {
        // Creates the shared instance lazily on the first call. The constructor does no setup, so
        // callers still need init and setLocalImagePath.
        if (null == maccesserInstance)
        {
            maccesserInstance = new NetImageAccesser();
        }
        
        return maccesserInstance;
    }
    
    /**
     * 默认构造函数
     */
    private NetImageAccesser()
    {
        // Do nothing
    }
    
    /**
     * 模块初始化方法
     */
    public void init(Context ctx)
    {
        // Must run before any download, since downloadImage reads and writes this store.
        mImgPreference = new PreferenceHelper(ctx, STR_IMGPREF_NAME);
    }
    
    /**
     * 模块销毁方法
     */
    public void destroy()
    {
    }
    
    /**
     * 设置本地图片存放路径
     * 
     * @param strPath 本地图片存放路径
     */
    public void setLocalImagePath(final String strPath)
    {
        LogEx.d(LOG_TAG,"strPath="+strPath);
        // An empty path leaves any previously set path unchanged and skips trimming.
        if (StringUtil.isEmptyString(strPath))
        {
            LogEx.w(LOG_TAG, "strPath is empty!");
            return;
        }
        
        mstrLocalImagePath = strPath;
        final File destDir = new File(strPath);
        // A directory that did not exist is created empty, so there is nothing to trim and the
        // method returns without queueing the cleanup task.
        if (!destDir.exists())
        {
            destDir.mkdirs();
            return;
        }

        // 按修改时间从新到旧保留文件，超出缓存大小限制的删除
        ThreadPoolMgr.getInstance().submitTask(new Runnable()
        {         
            @Override
            public void run()
            {
                File[] files = destDir.listFiles();
                destDir.getUsableSpace();
                // Arrays.asList gives a fixed-size view over the listed files; the loop below only
                // reads entries and deletes on disk, never removing from the list.
                List<File> listFiles = Arrays.asList(files); 
                ListSort<File> listFileSort = new ListSort<File>(listFiles);
                // FileComparator puts newer files first, so the loop favours the most recently
                // modified images.
                listFileSort.sort(new FileComparator()); 
                int filesize = listFiles.size();
                long iTotalFileSize = 0;
                // The configured size is in megabytes; a setting of 10 gives 10 * 1024 * 1024 =
                // 10485760 bytes.
                int iLimtSize = ConfigMgr.getImageCacheSize() * 1024 * 1024;
                LogEx.d(LOG_TAG,"Limt Size "+ iLimtSize +"B");
                LogEx.d(LOG_TAG,"filesize "+ filesize);
                for (int i=0; i<filesize; i++)
                {       
                    // A file that would push the running total past the limit is deleted, but
                    // later, smaller files can still fit. With a 10 MB limit and files of 6, 5 and
                    // 3 MB ordered newest first, the 6 MB file is kept, the 5 MB one is deleted
                    // (11 > 10) and the 3 MB one is kept (total 9).
                    if ((iTotalFileSize + listFiles.get(i).length()) > iLimtSize)
                    {
                        listFiles.get(i).delete();
                    }
                    else
                    {
                        iTotalFileSize += listFiles.get(i).length();
                    }
                }
                
                LogEx.d(LOG_TAG,"strPath="+strPath+" init end.");
                
            }
        });
    }
    
    /**
     * 获取本地图片存放路径
     * 
     * @return 本地图片存放路径
     */
    public String getLocalImagePath()
    {
        return mstrLocalImagePath;
    }
    
    /**
     * 下载图片内部类
     */
    private class ImageDownItem
    {
        /**  图片资源下载地址*/
        public String mstrURL;
        
        /**  回调接口*/
        public CallbackInterface mcb;
    }
    
    /**
     * 下载一个图片资源文件
     * 
     * @param item ImageDownItem对象
     * @return 错误码
     */
    private int downloadImage(ImageDownItem item)
    {
        HttpURLConnection conn = null;
        
        if (null == item)
        {
        	LogEx.w(LOG_TAG, "item is null!");
            return ErrCode.getErrCode(0, 2);
        }
        
        LogEx.d(LOG_TAG,"strURL="+item.mstrURL);
        
        String strUrl;
        try {
			// The URL is decoded once, and the decoded form is used both for the request and for
			// the cache file name. Callbacks still report the caller's original string.
			strUrl = URLDecoder.decode(item.mstrURL, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			
            LogEx.w(LOG_TAG, "Download image (" + item.mstrURL
                      + ") decode url failed!");
              if (null != item.mcb)
              {
                  item.mcb.OnImageErrorData(item.mstrURL, String
                          .valueOf(ErrCode.getErrCode(0, 2)),"URL decode failed!");
              }
			
            return 1;
		}
        
        String strLocalFileName = getLocalFileNameByURL(strUrl);
        LogEx.d(LOG_TAG,"strUrl="+strUrl+"strLocalFileName="+strLocalFileName);
        LogEx.d(LOG_TAG,"strUrl="+strUrl+"mstrLocalImagePath="+mstrLocalImagePath);
        // -1 marks a file with no recorded Last-Modified time.
        long lLastModifyStamp = mImgPreference.getLong(strLocalFileName, -1);
        LogEx.d(LOG_TAG,"lLastModifyStamp"+lLastModifyStamp);
        
        File file = new File(mstrLocalImagePath, strLocalFileName);
        
        try
        {
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            
            // 设置连接超时为10秒
            conn.setConnectTimeout(10000);
            // 40000 ms bounds each blocking read, not the whole transfer; when it expires, the
            // SocketTimeoutException branch handles it.
            conn.setReadTimeout(40000);
            // 设置以get方式请求
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            
            // The request is made conditional only when both the file and its timestamp exist;
            // otherwise a 304 could point the caller at a file that is not there.
            if ((file.exists()) && (-1 != lLastModifyStamp))
            {
            	conn.setIfModifiedSince(lLastModifyStamp);
            }
                        
            // 建立连接
            conn.connect();
            // getContentLength returns -1 when the server sends no length, which lets the size
            // check below pass.
            int iContentLength = conn.getContentLength();
            int iResponseCode = conn.getResponseCode();
            LogEx.d(LOG_TAG,"strUrl="+strUrl+", iResponseCode="+iResponseCode);
            if (HttpURLConnection.HTTP_OK == iResponseCode)
            {
            	// Read from the 200 response before the body; HttpURLConnection reports 0 when the
            	// header is absent.
            	lLastModifyStamp = conn.getLastModified();
            	
                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1)
                {
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.close();
                
                LogEx.d(LOG_TAG,"strUrl="+strUrl+" file.length()="+file.length()
                		+", iContentLength="+iContentLength);
                
                // A file shorter than the advertised length is treated as a truncated download.
                // The caller gets an error callback, and the partial file is removed so it is not
                // reused later.
                if (file.length() < iContentLength)
                {
                	LogEx.w(LOG_TAG, "strUrl="+strUrl
                			+" file length is invalid, file.length()="+file.length()
                			+", iContentLength="+iContentLength);
                	String strErrCode = String.valueOf(ErrCode.getErrCode(500, 10));
                	if (null != item.mcb)
                	{
                		item.mcb.OnImageErrorData(item.mstrURL, strErrCode, "file length invalid!");
                	}
                	
                	file.delete();
                	return 1;
                }
                
                // Only a real timestamp is stored, so a server without Last-Modified keeps
                // receiving full GET requests for this file.
                if (lLastModifyStamp > 0)
                {
                	mImgPreference.putLong(strLocalFileName, lLastModifyStamp);
                }
                
                LogEx.d(LOG_TAG, "URL(" + item.mstrURL + ") download sucessfully,strLocalFileName="
                      + mstrLocalImagePath + strLocalFileName);
                
                if (null != item.mcb)
                {
                    // The path is built as directory + "/" + file name, which matches
                    // getLocalFilePathByURL when that method is given the decoded URL.
                    item.mcb.OnImageData(0, 
                            mstrLocalImagePath + "/" + strLocalFileName, item.mstrURL);
                }
                
                return 0;
            }
            else if (HttpURLConnection.HTTP_NOT_MODIFIED == iResponseCode)
            {
            	// On a 304 the existing cached file is handed back unchanged, and the stored
            	// timestamp is kept.
            	LogEx.d(LOG_TAG, "URL(" + strUrl + ") needn't update,strLocalFileName="
                        + mstrLocalImagePath + "/" + strLocalFileName);
            	
                if (null != item.mcb)
                {
                    item.mcb.OnImageData(0, 
                            mstrLocalImagePath + "/" + strLocalFileName, item.mstrURL);
                }
                
                return 0;
            }
            else
            {
                // Any other status is reported with the raw HTTP code as the error code string.
                LogEx.w(LOG_TAG, "Failed to download image (" + item.mstrURL
                      + ") with iResponseCode=" + iResponseCode);
                if (null != item.mcb)
                {
                    item.mcb.OnImageErrorData(item.mstrURL, String
                            .valueOf(iResponseCode),"download failed!");
                }
            }
        }
        catch (SocketTimeoutException e)
        {
            LogEx.w(LOG_TAG, "Download image (" + item.mstrURL
                  + ") timeout!");
            if (null != item.mcb)
            {
                item.mcb.OnImageErrorData(item.mstrURL, String
                        .valueOf(ErrCode.getErrCode(0, 3)),"Connect time out!");
            }
            e.printStackTrace();

        }catch(MalformedURLException e)
        {
            LogEx.w(LOG_TAG, "Download image (" + item.mstrURL
                  + ") failed," + e.getMessage());
            if (null != item.mcb)
            {
                item.mcb.OnImageErrorData(item.mstrURL, String
                        .valueOf(ErrCode.getErrCode(0, 4)),"MalformedURLException!");
            }
            e.printStackTrace();
        }
        catch (IOException e)
        {
            LogEx.w(LOG_TAG, "Download image (" + item.mstrURL
                    + ") failed," + e.getMessage());
            if (null != item.mcb)
            {
                item.mcb.OnImageErrorData(item.mstrURL, String
                        .valueOf(ErrCode.getErrCode(0, 4)),"IOException!");
            }
            e.printStackTrace();
            // This path removes the file because the failure may have happened partway through
            // writing it.
            file.delete();
        }
        catch (Exception e)
        {
            LogEx.w(LOG_TAG, "Download image (" + item.mstrURL + ") exception!");
            if (null != item.mcb)
            {
                item.mcb.OnImageErrorData(item.mstrURL, String
                        .valueOf(ErrCode.getErrCode(0, 3)),"Null pointer exception occured!");
            }
            e.printStackTrace();
        }
        
        return 0;
    }
    
    public String getLocalFileNameByURL(String strUrl)
    {
        String strCorrectURL = strUrl;
        // For a URL with a query, only the part from the last "?" onward is examined for an
        // extension. The hash still covers the whole URL.
        int iLastPos = strUrl.lastIndexOf("?");
        
        if (-1 != iLastPos)
        {
            strCorrectURL = strUrl.substring(iLastPos);
        }
        LogEx.d(LOG_TAG,"strCorrectURL=" + strCorrectURL);
        
        String strLocalFileName = null;
        int iLastCommaPos = 0;
        // Takes the extension from a query parameter that ends before the last "&". For
        // "?f=pic.jpg&v=2" the "." is at index 6 and the "&" at 10, so the suffix is ".jpg".
        if ((-1 != strCorrectURL.lastIndexOf(".")) && (strCorrectURL.lastIndexOf(".") < strCorrectURL.lastIndexOf("&")))
        {
        	strLocalFileName = EncryptUtil.getMD5String(strUrl)
                    + strCorrectURL.substring(strCorrectURL
                            .lastIndexOf("."), strCorrectURL.lastIndexOf("&"));
        }
        else
        {
        	iLastCommaPos = strCorrectURL.lastIndexOf(".");
        	if (-1 != iLastCommaPos && iLastCommaPos > strCorrectURL.lastIndexOf("/"))
        	{
        		strLocalFileName = EncryptUtil.getMD5String(strUrl)
        				+ strCorrectURL.substring(iLastCommaPos);
        	}
        	else
        	{
                // A query such as "?x=1" has no ".", so the name is just the hash and the file has
                // no extension.
                strLocalFileName = EncryptUtil.getMD5String(strUrl);
        	}
        }
        LogEx.d(LOG_TAG,"strLocalFileName=" + strLocalFileName);
        return strLocalFileName;
    }
    
    public String getLocalFilePathByURL(String strUrl)
    {
        // Joins with "/" the same way the success callbacks do. The URL must be in the same
        // decoded form that downloadImage uses, or the names will not match.
        return getLocalImagePath() + "/" + getLocalFileNameByURL(strUrl);
    }
    
    /**
     * 准备一个图片资源文件本地路径
     * 
     * @param strURL URL地址
     * @param cb 图片下载完成后的回调接口
     * @return 错误码，0：成功；非0失败
     */
    public int prepareImage(String strURL, CallbackInterface cb)
    {
        LogEx.d(LOG_TAG,"strURL="+strURL);
        
        // Empty URLs are rejected synchronously, and no callback is made.
        if (StringUtil.isEmptyString(strURL))
        {
            LogEx.w(LOG_TAG, "strURL is empty!");
            return ErrCode.getErrCode(0, 2);
        }
        
        final ImageDownItem item = new ImageDownItem();
        item.mstrURL = strURL;
        item.mcb = cb;
        
        // The download runs on a pool thread, so callbacks arrive off the caller's thread and
        // possibly in a different order than the requests.
        ThreadPoolMgr.getInstance().submitTask(new Runnable()
        {
            @Override
            public void run()
            {
                downloadImage(item);
            }
        });
        
        // A return of 0 only means the task was queued; the outcome arrives through cb.
        return 0;
    }
        
    /**
     * Orders files by lastModified, newest first. It returns 1 when file1 is older, moving it
     * after file2, and -1 otherwise, including when the times are equal.
     */
    public class FileComparator implements Comparator<File>{
        @Override
        public int compare(File file1, File file2) {
                if(file1.lastModified() < file2.lastModified())
                {
                    return 1;
                }else{
                    return -1;
                }
        }
    
    }
}
