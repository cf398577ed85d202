/*
 * Four callbacks that pass a MediaPlayer on prepare, completion, error and info, the last two with
 * what and extra codes.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.media.MediaPlayer;

public interface MyVideoViewListener {
	// 当媒体初始化成功的时候调用此方法
	void OnPrepared(MediaPlayer mp);

	// 当媒体加载完毕时候调用此方法
	void OnCompletion(MediaPlayer mp);

	// 当媒体文件发生错误时候调用此方法
	void OnError(MediaPlayer mp, int what, int extra);

	// 当媒体文件正在加载的时候就会调用此函数
	void OnInfo(MediaPlayer mp, int what, int extra);
}
