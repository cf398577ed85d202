/*
 * Becomes the process-wide default handler for uncaught exceptions. On a crash it notifies an
 * optional listener, writes a report file of device, memory and CPU details followed by the stack
 * trace, and then kills the process. getInstance lazily builds one shared instance, and the path
 * from the first call is the one kept. init must then be called with a non-null context to
 * register the handler and create the report directory.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Process;

import com.talletia.iptvclient.android.androidsdk.uiframe.AndroidSDKMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * The timestamp is precise to the minute. Two crashes in the same minute map to the same file
     * name, createNewFile then fails, and the second report is not written.
     */
    private static final String DATE_FORMATE = "yyyyMMdd_HHmm";

    private File m_fileDir;

    /**
     * The handler that was the default before init ran, captured so crashes can be passed on to
     * it.
     */
    private Thread.UncaughtExceptionHandler m_handlerDefault;

    /**
     * Used as a raw prefix joined directly to the timestamp. A path ending in a separator puts
     * reports inside that directory; without one, the timestamp is glued onto the last path
     * component.
     */
    private static String m_strErrorFilePath = null;

    private File m_fileRecord;

    private static CrashHandler m_instance = null;

    private ICrashHandler minstanceCrashHandler = null;

    private CrashHandler(String strFilePaht)
    {
        CrashHandler.m_strErrorFilePath = strFilePaht;
    }

    /**
     * Not synchronized, and the argument is ignored once the instance exists.
     */
    public static CrashHandler getInstance(String strFilePaht)
    {
        if (null == m_instance)
        {
            m_instance = new CrashHandler(strFilePaht);
        }
        return m_instance;
    }

    public void setICrashHandlerListener(ICrashHandler instance)
    {
        minstanceCrashHandler = instance;
    }

    /**
     * With a null context nothing is registered. The directory is created only when a path was
     * given.
     */
    public void init(Context context)
    {
        if (null != context)
        {
            m_handlerDefault = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            if (!StringUtil.isEmptyString(m_strErrorFilePath))
            {
                m_fileDir = new File(m_strErrorFilePath);
                m_fileDir.mkdirs();
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        if (null == ex)
        {
            LogEx.w("uncaughtException", "null == ex");
            return;
        }
        
        // The listener runs first, on the crashing thread, and its boolean result is not used.
        if (null != minstanceCrashHandler)
        {
            minstanceCrashHandler.onUncaughtExceptionOccured(thread, ex);
        }

        // handleException returns false only for a null throwable, which the check above already
        // returns on, so every non-null throwable reaches the sleep-and-kill branch.
        if(!handleException(ex) && null != m_handlerDefault)
        {
            m_handlerDefault.uncaughtException(thread, ex);
        }
        else
        {
            try
            {
                // The process is killed after a 3000 ms pause. An interrupt cuts the wait short
                // but the process is still killed.
                Thread.sleep(3000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Hook called with the crashing thread and throwable before the report is written.
     */
    public static interface ICrashHandler
    {
        boolean onUncaughtExceptionOccured(Thread thread, Throwable ex);
    }

    /**
     * Returns true for any non-null throwable, including when no path is set, the file already
     * exists, or writing fails.
     */
    private boolean handleException(Throwable ex)
    {
        if (null == ex)
        {
            return false;
        }

        ex.printStackTrace();

        DataOutputStream dos = null;

        try
        {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMATE);
            String strDate = sdf.format(date);
            if (StringUtil.isEmptyString(m_strErrorFilePath))
            {
                return true;
            }               
            
            // The report name is the path prefix, then the timestamp, then ".txt".
            m_fileRecord = new File(m_strErrorFilePath.concat(strDate).concat(".txt"));

            if (!m_fileRecord.createNewFile())
            {
                return true;
            }

            // System info is written first, then the stack trace through a PrintStream over the
            // same stream. Closing dos in finally ends the file.
            dos = new DataOutputStream(new FileOutputStream(m_fileRecord));
            printSysInfo(dos);
            ex.printStackTrace(new PrintStream(dos));
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != dos)
            {
                try
                {
                    dos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * writeBytes keeps only the low eight bits of each char, so every value is written one byte
     * per character.
     */
    private void printSysInfo(DataOutputStream dos)
    {
        try
        {
            String strNewLine = "\n";
            String strKeyValueSlipter = ": ";
            String strSpliteLine = "=========================";

            dos.writeBytes(strNewLine + strSpliteLine);

            // 设备信息
            dos.writeBytes(strNewLine + "Android SDK Version" + strKeyValueSlipter + AndroidSDKMgr.getVersionCode());
            dos.writeBytes(strNewLine + "Model" + strKeyValueSlipter + Build.MODEL);
            dos.writeBytes(strNewLine + "Version SDK Level" + strKeyValueSlipter + Build.VERSION.SDK);
            dos.writeBytes(strNewLine + "Version Release" + strKeyValueSlipter + Build.VERSION.RELEASE);

            dos.writeBytes(strNewLine + strSpliteLine);

            // 屏幕、电量及native堆内存
            dos.writeBytes(strNewLine + "DisplayMetrics" + strKeyValueSlipter
                    + String.valueOf(ConfigMgr.getDisplayMetricsWidthPix()) + "*"
                    + String.valueOf(ConfigMgr.getDisplayMetricsHeightPix()));
            dos.writeBytes(strNewLine + "BatteryLevel" + strKeyValueSlipter + ConfigMgr.getBatteryLevel());
            dos.writeBytes(strNewLine + "NativeHeapSize" + strKeyValueSlipter + Debug.getNativeHeapSize());
            dos.writeBytes(strNewLine + "NativeHeapAllocatedSize" + strKeyValueSlipter
                    + Debug.getNativeHeapAllocatedSize());
            dos.writeBytes(strNewLine + "NativeHeapFreeSize" + strKeyValueSlipter + Debug.getNativeHeapFreeSize());

            dos.writeBytes(strNewLine + strSpliteLine);

            // 系统内存信息
            String strMemInfoFile = "/proc/meminfo";
            BufferedReader reader = null;
            try
            {
                FileReader localFileReader = new FileReader(strMemInfoFile);
                reader = new BufferedReader(localFileReader, 2048);
                String strMemInfoItem = null;
                while (null != (strMemInfoItem = reader.readLine()))
                {
                    dos.writeBytes(strNewLine + strMemInfoItem);
                }
                reader.close();
            }
            catch (IOException localIOException)
            {
                localIOException.printStackTrace();
            }

            dos.writeBytes(strNewLine + strSpliteLine);

            // CPU信息
            String strCpuInfoFile = "/proc/cpuinfo";
            // Reuses the reader variable from the memory section, with the same 2048-char buffer.
            try
            {
                FileReader localFileReader = new FileReader(strCpuInfoFile);
                reader = new BufferedReader(localFileReader, 2048);
                String strCpuInfoItem = null;
                while (null != (strCpuInfoItem = reader.readLine()))
                {
                    dos.writeBytes(strNewLine + strCpuInfoItem);
                }
                reader.close();
            }
            catch (IOException localIOException)
            {
                localIOException.printStackTrace();
            }

            dos.writeBytes(strNewLine + strSpliteLine + strNewLine);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
