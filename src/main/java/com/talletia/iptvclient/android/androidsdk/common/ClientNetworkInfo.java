/*
 * Finds the device's addresses in several independent ways: Wi-Fi connection info, the list of
 * network interfaces, and a shell read of a system file. getLocalIPAddress and
 * getLocalMacAddressFromIP both go through getLocalInetAddress, so they follow the same choice of
 * interface. No state is kept; each call asks the system again.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's IP and MAC addresses, from the Wi-Fi manager, the network interfaces or the
 * system. Each method gives null when the address can't be found.
 */
public class ClientNetworkInfo
{
	private static final String LOG_TAG = "ClientNetworkInfo";

	/**
	 * The device's IPv4 address, e.g. "192.168.1.5" (see getLocalInetAddress). It declares
	 * SocketException, which AboutActivity catches; a failed lookup still gives null.
	 */
	public String getLocalIPAddress() throws SocketException
	{
		InetAddress addr = getLocalInetAddress();
		// getHostAddress turns the address into dotted text, and a null from the lookup passes
		// straight through.
		return (null == addr) ? null : addr.getHostAddress();
	}

	/**
	 * The IPv4 address that the Wi-Fi connection holds, e.g. "192.168.1.5".
	 */
	public String getLocalIP(WifiManager wifiManager)
	{
		// A null manager or missing connection info ends here with null.
		WifiInfo info = (null == wifiManager) ? null : wifiManager.getConnectionInfo();
		if (null == info)
		{
			LogEx.w(LOG_TAG, "no wifi connection info");
			return null;
		}
		// The address is held as an int with the first byte lowest.
		int iIp = info.getIpAddress();
		// The lowest byte is printed first. Masking each shifted part with 0xff keeps it in
		// 0..255, which matters for the top byte, because >> on a negative int copies the sign
		// bit. A Wi-Fi link with no address reports 0, which gives four zeros.
		return (iIp & 0xff) + "." + ((iIp >> 8) & 0xff) + "." + ((iIp >> 16) & 0xff) + "." + ((iIp >> 24) & 0xff);
	}

	public String getLocalMacAddress(WifiManager wifiManager)
	{
		return getMacAddressByWifi(wifiManager);
	}

	/**
	 * The MAC address that the Wi-Fi manager reports.
	 */
	public String getMacAddressByWifi(WifiManager wifiManager)
	{
		WifiInfo info = (null == wifiManager) ? null : wifiManager.getConnectionInfo();
		return (null == info) ? null : info.getMacAddress();
	}

	/**
	 * The MAC address of wlan0 as the system shows it in /sys/class/net/wlan0/address.
	 */
	public String getMacAddressByCallCmd()
	{
		String strMac = null;
		try
		{
			// Runs a separate process and reads only the first line of its output; if wlan0 is
			// missing, there is no line and the result is null.
			Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			strMac = reader.readLine();
			reader.close();
		}
		catch (IOException e)
		{
			LogEx.w(LOG_TAG, "getMacAddressByCallCmd failed: " + e.getMessage());
		}
		// trim removes any spaces around the value.
		return (null == strMac) ? null : strMac.trim();
	}

	/**
	 * The MAC address of the interface that holds getLocalIPAddress, e.g. "00:1a:2b:3c:4d:5e".
	 */
	public String getLocalMacAddressFromIP()
	{
		InetAddress addr = getLocalInetAddress();
		if (null == addr)
		{
			return null;
		}
		try
		{
			NetworkInterface ni = NetworkInterface.getByInetAddress(addr);
			// getByInetAddress gives null when no interface holds the address, and
			// getHardwareAddress can give null, for example for the loopback; both end in null.
			byte[] arrMac = (null == ni) ? null : ni.getHardwareAddress();
			if (null == arrMac)
			{
				return null;
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : arrMac)
			{
				// b & 0xff stops sign extension, so byte -1 prints as "ff"; a colon goes before
				// every part except the first.
				sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		}
		catch (SocketException e)
		{
			LogEx.w(LOG_TAG, "getLocalMacAddressFromIP failed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * The first IPv4 address that is not the loopback, or the loopback when the device has no other.
	 */
	private InetAddress getLocalInetAddress()
	{
		InetAddress addrLoopback = null;
		try
		{
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				for (InetAddress addr : Collections.list(ni.getInetAddresses()))
				{
					// IPv6 addresses are skipped.
					if (!(addr instanceof Inet4Address))
					{
						continue;
					}
					if (!addr.isLoopbackAddress())
					{
						// Interfaces and addresses are taken in the order the system lists them,
						// so with several networks up, the first one listed wins.
						return addr;
					}
					// Remembers a loopback as a last resort; it is returned only if no other IPv4
					// address turns up.
					addrLoopback = addr;
				}
			}
		}
		catch (SocketException e)
		{
			// On failure, the loopback found so far is returned, or null if there was none.
			LogEx.w(LOG_TAG, "getLocalInetAddress failed: " + e.getMessage());
		}
		return addrLoopback;
	}
}
