/*
 * A screen where a typed URL or a tapped history row is handed to the player chosen by
 * TabLocal.newPlayerIntent, with the URL in the "theSimpleUrl" extra. The history comes from
 * StreamingHistoryLog. onResume reloads it and rebuilds the adapter from the same list, so
 * mUrlList and the rows on screen always match.
 */
package com.lanlaza.app.apis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlaza.app.nexplayersample.R;

import java.util.ArrayList;

/**
 * The Streaming tab: a URL field with Go, and the URLs played before, newest first. Go or a tap on
 * the history plays that URL.
 */
public class TabStreaming extends Activity {
	private EditText mUrlEdit;
	private ListView mHistoryView;
	private ArrayList<String> mUrlList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sample_tab_streaming);

		mUrlEdit = (EditText) findViewById(R.id.streaming_url_edit);
		Button goButton = (Button) findViewById(R.id.streaming_go_button);
		goButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Surrounding spaces are trimmed off before the URL is passed on.
				startPlayer(mUrlEdit.getText().toString().trim());
			}
		});

		mHistoryView = (ListView) findViewById(R.id.streaming_history_list);
		mHistoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mUrlList, which is exactly the list the adapter shows, because
				// onResume set both together.
				startPlayer(mUrlList.get(position));
			}
		});
	}

	/**
	 * The player adds each URL that starts to the history, so it is read again on each return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mUrlList = StreamingHistoryLog.getURLList(this);
		mHistoryView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mUrlList));
	}

	private void startPlayer(String url) {
		// mUrlList is passed as the URL list that the launcher plugin's check receives.
		Intent intent = TabLocal.newPlayerIntent(this, url, mUrlList);
		if (intent != null) {
			intent.putExtra("theSimpleUrl", url);
			startActivity(intent);
		}
	}
}
