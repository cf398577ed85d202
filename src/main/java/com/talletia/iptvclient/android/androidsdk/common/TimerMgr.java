/*
 * Runs one-shot and repeating timers on a single daemon java.util.Timer, owned by a lazily created
 * singleton. Every schedule puts a new TimerTask into an ID-to-task map and cancels the task it
 * replaced. A task that fires first checks that it still owns its ID, so a stop or restart wins
 * over a task already due. One-shot tasks remove their entry before the callback, so onTimer can
 * reuse the ID. All callbacks run one after another on the timer thread, so a slow onTimer delays
 * every other timer.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Named timers on one background thread. Each timer has an ID; starting an ID that is running
 * replaces its timer, and onTimer is called on the timer thread with that ID.
 */
public class TimerMgr
{
	public static final String LOG_TAG = "TimerMgr";

	/**
	 * Called when a timer fires.
	 */
	public static interface ITimerMgr
	{
		void onTimer(String strTimerID);
	}

	private static TimerMgr m_mgrTimer = null;

	/**
	 * Daemon thread, so pending timers do not keep the process alive.
	 */
	private Timer m_timer = new Timer(LOG_TAG, true);

	/**
	 * Guarded by its own monitor. Holds only live timers, one task per ID.
	 */
	private Map<String, TimerTask> m_mapTimers = new HashMap<String, TimerTask>();

	public static TimerMgr getInstance()
	{
		synchronized (TimerMgr.class)
		{
			if (null == m_mgrTimer)
			{
				m_mgrTimer = new TimerMgr();
			}
			return m_mgrTimer;
		}
	}

	/**
	 * Starts a one-shot timer under a new ID.
	 * @param iInterval delay in ms
	 * @return the new timer ID
	 */
	public String start(int iInterval, ITimerMgr instance)
	{
		String strTimerID = SessionUtil.genSessionID();
		start(strTimerID, iInterval, instance);
		return strTimerID;
	}

	/**
	 * Starts, or restarts, a one-shot timer under the given ID.
	 * @param iInterval delay in ms
	 */
	public void start(String strTimerID, int iInterval, ITimerMgr instance)
	{
		schedule(strTimerID, iInterval, instance, false);
	}

	/**
	 * Starts a timer that fires every iInterval ms until stopped.
	 * @param strTimerID the ID to use; null or empty makes a new one
	 * @return the timer ID
	 */
	public String startRepeatTimer(String strTimerID, int iInterval, ITimerMgr instance)
	{
		if (StringUtil.isEmptyString(strTimerID))
		{
			strTimerID = SessionUtil.genSessionID();
		}
		schedule(strTimerID, iInterval, instance, true);
		return strTimerID;
	}

	/**
	 * Stops the timer with this ID; an unknown ID is ignored.
	 */
	public void stop(String strTimerID)
	{
		if (null == strTimerID)
		{
			return;
		}
		TimerTask task = null;
		// The entry is removed under the lock first. A task that fires after this then finds it no
		// longer owns the ID and skips the callback, even if cancel comes too late.
		synchronized (m_mapTimers)
		{
			task = m_mapTimers.remove(strTimerID);
		}
		if (null != task)
		{
			task.cancel();
		}
	}

	private void schedule(final String strTimerID, int iInterval, final ITimerMgr instance, final boolean bRepeat)
	{
		LogEx.d(LOG_TAG, "start strTimerID=" + strTimerID + ", iInterval=" + iInterval + ", bRepeat=" + bRepeat);
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				synchronized (m_mapTimers)
				{
					// A stopped or replaced timer no longer owns its ID.
					if (m_mapTimers.get(strTimerID) != this)
					{
						return;
					}
					if (!bRepeat)
					{
						m_mapTimers.remove(strTimerID);
					}
				}
				try
				{
					instance.onTimer(strTimerID);
				}
				catch (RuntimeException e)
				{
					// An exception must not end the shared timer thread.
					LogEx.e(LOG_TAG, "onTimer " + strTimerID + " failed: " + e);
				}
			}
		};
		TimerTask taskOld = null;
		synchronized (m_mapTimers)
		{
			taskOld = m_mapTimers.put(strTimerID, task);
			if (bRepeat)
			{
				// Fixed-delay repetition: a late run pushes later runs back instead of bunching
				// them.
				m_timer.schedule(task, iInterval, iInterval);
			}
			else
			{
				m_timer.schedule(task, iInterval);
			}
		}
		if (null != taskOld)
		{
			taskOld.cancel();
		}
	}
}
