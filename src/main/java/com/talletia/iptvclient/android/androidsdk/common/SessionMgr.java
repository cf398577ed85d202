/*
 * Keeps a process-wide table of network request sessions keyed by string ID, each holding optional
 * request data and a weakly held timeout callback. A session is created either with a TimerMgr
 * timer started at once, whose returned ID becomes the session key, or with an ID from SessionUtil
 * and no timer, which startSession can arm later. When a timer fires, onTimer looks up the ID and
 * asks the callback; if the callback is gone or returns false, finishSession removes the session.
 * All map access is synchronized on the map itself, while timer calls are made outside that lock.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求session管理类
 */
public class SessionMgr implements TimerMgr.ITimerMgr{
    /** log tag */
	public static final String LOG_TAG = "SessionMgr";

    /** 管理类实例 */
	private static SessionMgr m_mgrSession = null;
	
    /** session数据map */
	private Map<String, InternalSessionData> m_mapSessionData = null;
	
    /** 超时时间 */
	private int m_iTimerIimeoutInterval = 40 * 1000; // 40秒
	
	/**
	 * Public, so instances other than the shared one from getInstance can exist, each with its own
	 * map.
	 */
	public SessionMgr(){
		m_mapSessionData = new HashMap<String, InternalSessionData>();
	}
	
	/**
	 * 获取单例的管理类实例
	 * @return SessionMgr
	 */
	public static SessionMgr getInstance(){
        // Locking on the class makes the check and the creation one step, so concurrent first
        // callers get the same instance.
        synchronized (SessionMgr.class) {
            if (null != m_mgrSession) {
                return m_mgrSession;
            }
            m_mgrSession = new SessionMgr();
            return m_mgrSession;
        }
	}
	
	/**
	 * 设置超时间隔时间
	 * @param iInterval : 超时间隔时间，单位ms
	 */
	public void setTimeoutInterval(int iInterval){
		// No check is done; a value of 0 or less makes the two-argument createSession skip the
		// timer and makes startSession(String) return false, for sessions created or started after
		// the change.
		m_iTimerIimeoutInterval = iInterval;
	}
	
	/**
	 * 获取超时间隔时间
	 * @return int: 超时间隔时间，单位ms
	 */
	public int getTimeoutInterval(){
		return m_iTimerIimeoutInterval;
	}
	
	/**
	 * session是否有效
	 * @param sessionID : session ID
	 * @return 有效返回true，无效返回false
	 */
	public boolean isSessionValid(String sessionID){
		boolean bValid = true;
		// Null or empty IDs report false without a map lookup.
		if (StringUtil.isEmptyString(sessionID)) {
			bValid = false;
		} else {
			synchronized (m_mapSessionData) {
				bValid = m_mapSessionData.containsKey(sessionID);
			}
		}
		return bValid;
	}

	/**
	 * 创建session
	 * @param sessionTimeOut : 接口ISessionTimeOut，超时后回调函数中使用
	 * @param sessionData : SessionData实例对象，查询时使用
	 * @return sessionID信息
	 */
	public String createSession(ISessionTimeOut sessionTimeOut, SessionData sessionData) {
		return createSession(sessionTimeOut, sessionData, m_iTimerIimeoutInterval);
	}

	/**
	 * 创建session
	 * @param sessionTimeOut : 接口ISessionTimeOut，超时后回调函数中使用
	 * @param sessionData : SessionData实例对象，查询时使用
     * @param iSessionTimeoutInterval : 超时时间间隔，小于等于0表示不需要计时，例如用户点击事件
	 * @return sessionID信息
	 */
	public String createSession(ISessionTimeOut sessionTimeOut, SessionData sessionData, int iSessionTimeoutInterval) {
		if (null == sessionData) {
			LogEx.w(LOG_TAG, "createSession data is null.");
			return null;
		}
		String strSessionID = null;
        InternalSessionData mapSessionData = new InternalSessionData();
	    // Only a weak reference is kept, so the manager does not keep the callback owner alive;
	    // once it is collected, a timeout just finishes the session.
	    mapSessionData.m_instanceISessionTimeOut = new WeakReference<ISessionTimeOut>(sessionTimeOut);
		mapSessionData.m_dataSession = sessionData;

        // With a positive interval the timer's own ID is the session key, so onTimer can find this
        // entry by the ID it receives; the default overload passes 40 * 1000 = 40000 ms here.
        if (iSessionTimeoutInterval > 0) {
            strSessionID = TimerMgr.getInstance().start(iSessionTimeoutInterval, this);
        } else {
            strSessionID = SessionUtil.genSessionID();
        }
        synchronized (m_mapSessionData) {
            m_mapSessionData.put(strSessionID, mapSessionData);
        }
        
		LogEx.d(LOG_TAG, "createSession strSessionID = " + strSessionID);
		return strSessionID;
	}

	/**
	 * 创建session
	 * @param sessionTimeOut : 接口ISessionTimeOut，超时后回调函数中使用
	 * @return sessionID信息
	 */
	public String createSession(ISessionTimeOut sessionTimeOut) {
		// The session gets no SessionData and no timer: getSessionData returns null for it,
		// user-data lookups skip it, and it only times out after startSession is called.
		InternalSessionData mapSessionData = new InternalSessionData();
		mapSessionData.m_instanceISessionTimeOut = new WeakReference<ISessionTimeOut>(sessionTimeOut);
		mapSessionData.m_dataSession = null;

		String strSessionID = SessionUtil.genSessionID();
        synchronized (m_mapSessionData) {
            m_mapSessionData.put(strSessionID, mapSessionData);
        }
		LogEx.d(LOG_TAG, "createSession strSessionID = " + strSessionID);
		return strSessionID;
	}

    /**
     * 启动session超时计时
     * @param strSessionID : session ID
     * @return boolean true : success, false : fail
     */
    public boolean startSession(String strSessionID) {
        return startSession(strSessionID, m_iTimerIimeoutInterval);
    }    
    
    /**
     * 启动session超时计时
     * @param strSessionID : session ID
     * @param iSessionTimeoutInterval : 超时时间间隔，小于等于0表示不需要计时，例如用户点击事件
     * @return boolean true : success, false : fail
     */
    public boolean startSession(String strSessionID, int iSessionTimeoutInterval) {
        boolean bRet = false;
        // The map is not checked, so an unknown ID still gets a timer; when it fires, onTimer
        // finds no entry and calls finishSession.
        if (strSessionID == null) {
            LogEx.w(LOG_TAG, "startSession strSessionID is null.");
            
        } else if( iSessionTimeoutInterval <= 0) {
            LogEx.w(LOG_TAG, "startSession iSessionTimeoutInterval is invalid, "+iSessionTimeoutInterval);
            
        } else {
            // The timer is started under the caller's existing ID rather than a new one, so the
            // map key and the timer ID stay the same.
            TimerMgr.getInstance().start(strSessionID, iSessionTimeoutInterval, this);
            bRet = true;
        }
        
        return bRet;
    }
    
    /**
     * 停止session超时计时
     * @param strSessionID : session ID
     * @return boolean true : success, false : fail
     */
    public boolean stopSession(String strSessionID) {
        boolean bRet = false;
        if (strSessionID == null) {
            LogEx.w(LOG_TAG, "startSession strSessionID is null.");
            
        } else {
            // Only the timer stops; the entry stays in the map until finishSession removes it.
            TimerMgr.getInstance().stop(strSessionID);
            bRet = true;
        }
        
        return bRet;
    }
	
	/**
	 * 设置session数据
	 * @param strSessionId : sessionID信息
	 * @param sessionTimeOut: 接口ISessionTimeOut，超时后回调函数中使用
	 * @param sessionData : SessionData实例对象，查询时使用
	 */
	public void setSessionData(String strSessionId, ISessionTimeOut sessionTimeOut, SessionData sessionData) {
		InternalSessionData mapSessionData = null;
        synchronized (m_mapSessionData) {
            mapSessionData = m_mapSessionData.get(strSessionId);
            // An unknown ID gets a new entry with the given callback; a known one keeps its old
            // callback and only its data is replaced.
            if (null == mapSessionData) {
                mapSessionData = new InternalSessionData();
                mapSessionData.m_instanceISessionTimeOut = new WeakReference<ISessionTimeOut>(sessionTimeOut);
                mapSessionData.m_dataSession = sessionData;
                m_mapSessionData.put(strSessionId, mapSessionData);
            } else {
                mapSessionData.m_dataSession = sessionData;
            }
        }
	}
	
	/**
	* 根据指定user data查找sessionID
	* @param objTargetUserData : 查找指定的用户数据
	* @param sessionUserData: 接口ISessionUserData
	* @return sessionID信息
	*/
	public String getSessionIDBySessionUserData(Object objTargetUserData, ISessionUserData sessionUserData) {
		if (null == sessionUserData) {
			return null;
		}
		
        synchronized (m_mapSessionData) {
            // Linear scan that returns the first match in HashMap iteration order, so when several
            // sessions match, which one is returned is unspecified.
            for (Map.Entry<String, InternalSessionData> entry : m_mapSessionData.entrySet()) {
                if (null == entry) {
                    continue;
                }
                InternalSessionData mapSessionData = entry.getValue();
                // 无session数据的会话（如仅带超时回调创建的）无法比较，跳过
                if (null == mapSessionData || null == mapSessionData.m_dataSession) {
                    continue;
                }
                // Only m_objUserData is compared, with the stored value passed first and the
                // target second.
                if (sessionUserData.isSameSessionUserData(mapSessionData.m_dataSession.m_objUserData, objTargetUserData)) {
                    return entry.getKey();
                }
            }
        }
		return null;
	}
	
	/**
	 * 获取session数据
	 * @param strSessionID : sessionID信息
	 * @return SessionData 实例对象
	 */
	public SessionData getSessionData(String strSessionID) {
		if (StringUtil.isEmptyString(strSessionID)) {
		}
		
        synchronized (m_mapSessionData) {
            InternalSessionData mapSessionData = m_mapSessionData.get(strSessionID);
            return (mapSessionData != null)? mapSessionData.m_dataSession : null;
        }
	}

	/**
	 * session处理完成
	 * @param strSessionID : session ID
	 * @return int: 0表示正常，1表示输入错误，2表示数据异常
	 */
	public int finishSession(String strSessionID) {
		if (StringUtil.isEmptyString(strSessionID)) {
			LogEx.w(LOG_TAG, "finishSession strSessionID is null.");
			return 1;
		}
		LogEx.d(LOG_TAG, "finishSession strSessionID = " + strSessionID);

		// The timer is stopped before the entry is removed; an ID with no entry, for example one
		// already finished by a timeout, yields 2.
		TimerMgr.getInstance().stop(strSessionID);
		InternalSessionData mapSessionData = null;
        synchronized (m_mapSessionData) {
            mapSessionData = m_mapSessionData.remove(strSessionID);
        }
		return (mapSessionData != null)? 0 : 2;
	}
	
	/**
	 * 实现ITimerMgr接口
	 * @param strTimerID : TimerID信息
	 */
	@Override
	public void onTimer(String strTimerID) {
		if (StringUtil.isEmptyString(strTimerID)) {
			LogEx.w(LOG_TAG, "onTimer strSessionID is null");
			return ;
		}
		LogEx.d(LOG_TAG, "onTimer strSessionID = " + strTimerID);

		InternalSessionData mapSessionData = null;
        synchronized (m_mapSessionData) {
            // The lock covers only the lookup, so the callback below runs without holding the map
            // and other threads are not blocked while it runs.
            mapSessionData = m_mapSessionData.get(strTimerID);
        }
        
        boolean bNeedDealTimeout = (mapSessionData != null && mapSessionData.m_instanceISessionTimeOut != null && mapSessionData.m_instanceISessionTimeOut.get() != null);
		if (bNeedDealTimeout)
		{
			// A true result means the callback has dealt with the timeout, so the entry stays in
			// the map until finishSession is called for it.
			boolean bHasOnTimeOut = mapSessionData.m_instanceISessionTimeOut.get().onSessionTimeOut(strTimerID);
			if (!bHasOnTimeOut) {
				finishSession(strTimerID);
				LogEx.d(LOG_TAG, "onSessionTimeOut is null, strSessionID = " + strTimerID);
			}
		} else {
			// IDs with no entry, or whose callback was null or has been collected, are simply
			// removed.
			finishSession(strTimerID);
			LogEx.d(LOG_TAG, "no need deal, strSessionID = " + strTimerID);
		}
	}
	
	/**    
	* 会话用户数据比较接口
	*/
	public static interface ISessionUserData {
		/**
		 * 比较是否相同session数据
		 * @param objUserData1 : 比较userData1
		 * @param  objUserData2: 比较userData2
		 * @return 相同返回true，不相同返回false
		 */
		boolean isSameSessionUserData(Object objUserData1, Object objUserData2);
	}
	
	/**    
	* 会话清除接口，主要用于SessionMgr的超时时间回调       
	*/
	public static interface ISessionTimeOut {
		/**
		 * 回调函数，session超时后接口函数
		 * @param strSessionID : sessionID 信息
		 * @return 如果处理超时返回true，其他返回false
		 */
		boolean onSessionTimeOut(String strSessionID);
	}

	/**    
	* 网络请求Session类       
	*/
	public static class SessionData {
	    /**
	     * Of these fields, only m_objUserData is read in this file, by
	     * getSessionIDBySessionUserData; the rest are carried for callers.
	     */
	    public Object m_objUserData;
	    public Object m_objUserData1 = null;
	    public String m_strUserParam1 = null;
	    public String m_strUserParam2 = null;
	    /** 网络回调函数处理完后是否自动清除掉session, true: 自动清除, false: 由回调函数内清除 */
	    public boolean m_bAutoFinishSession = true;
	    public SessionData(){}
	}
	
	/**    
	* 网络请求Session类       
	*/
	private class InternalSessionData {
	    /** 有session超时处理的WeakReference对象*/
	    public WeakReference<ISessionTimeOut> m_instanceISessionTimeOut;
	    /** 网络请求Session类实例对象 */
	    public SessionData m_dataSession = null;
	    public InternalSessionData(){}
	}
}
