/*
 * Shows a dialog with two spinners, one for output mode and one for post-processing off or on,
 * plus reset and save buttons, and reports each change to a listener. Each setting has a committed
 * value and a pending value: spinner picks change only the pending one, save copies pending to
 * committed, and reset sets both to defaults and rebuilds the spinners. Spinners open on the
 * committed values, so a later show() starts from what was last saved or reset. dismiss() does
 * nothing until show() has created the dialog.
 */
package com.lanlaza.app.apis;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.lanlaza.app.nexplayersample.R;

/**
 * DolbyDialog.java
 * 
 * This class shows the Dolby setup dialog. This dialog shows two choice
 * lists: 1. Output mode list. 2. Post processing list.
 */
public class DolbyDialog {
	private Activity mActivity = null;
	private IDolbyListener mListener = null;
	private Dialog mDolbyDialog = null;

	public static final int AC3_PROPERTY_OUTPUTMODE = 2002;
	public static final int AC3_PROPERTY_POST_PROCESSING = 2003;

	/**
	 * Output modes are spinner positions, so each value indexes DORBY_OUTPUT_MODE; 0 selects the
	 * first label.
	 */
	public static final int DOLBY_OUTPUTMODE_MONO_SPEAK = 0;
	public static final int DOLBY_OUTPUTMODE_STEREO_SPEAKER = 1;
	public static final int DOLBY_OUTPUTMODE_STEREO_HEADPHONE = 2;
	public static final int DOLBY_OUTPUTMODE_BLUETOOTH_HEADSET = 3;

	public static final int DOLBY_POST_PROCESSING_OFF = 0;
	public static final int DOLBY_POST_PROCESSING_ON = 1;
	
	/**
	 * Committed output mode, used to preselect the spinner. The pending copy below holds the
	 * latest pick until save or reset.
	 */
	private int mDolbyOutput = DOLBY_OUTPUTMODE_MONO_SPEAK;
	private int mTempDolbyOutput = DOLBY_OUTPUTMODE_MONO_SPEAK;
	
	private int mDolbyPostProcessing = DOLBY_POST_PROCESSING_OFF;
	private int mTempDolbyPostProcessing = DOLBY_POST_PROCESSING_OFF;

	
	/**
	 * Label order must match the int constants above, because spinner positions are stored and
	 * passed on as mode values.
	 */
	private final String[] DORBY_OUTPUT_MODE = { "MONO_SPEAKER", "STEREO_SPEAKER", "STEREO_HEADPHONE", "BLUETOOTH_HEADSET" };
	private final String[] DORBY_POST_PROCESSING = { "OFF", "ON" };

	public enum DOLBY_BUTTON {
		RESET, SAVE, POST_PROCESSING_SELECTED, POST_PROCESSING_NONE, OUTPUT_MODE_SELECTED, OUTPUT_MODE_NONE
	}

	/**
	 * DolbyDialog Class Constructor.
	 * 
	 * @param activity
	 *            PlayerActivity Instance
	 */
	public DolbyDialog(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * show dolby dialog.
	 * 
	 * @param listener
	 *            IDolbyListener instance.
	 */
	public void show(IDolbyListener listener) {
		// This scroll view is added beside the layout content with a width of 450 sp, converted to
		// pixels for the current display metrics.
		ScrollView scMain = new ScrollView(this.mActivity);
		scMain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// The listener is stored before any handler is wired. Every handler does nothing while it
		// is null, including its updates to the stored values.
		this.mListener = listener;
		mDolbyDialog = new Dialog(this.mActivity);
		mDolbyDialog.setContentView(R.layout.doolby_dialog_layout);
		mDolbyDialog.setTitle(this.mActivity.getResources().getString(R.string.dolby_set_up));
		mDolbyDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mDolbyDialog.addContentView(scMain,new ViewGroup.LayoutParams(CaptionStyleDialogUtil.spToPx(450.0F, mActivity.getResources().getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT));

		Button resetButton = (Button) mDolbyDialog.findViewById(R.id.dorby_reset_button);
		resetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (DolbyDialog.this.mListener != null) {
					// Reset writes defaults to both committed and pending values, then rebuilds
					// both spinners so they show those defaults. The listener gets -1 as the
					// position.
					mDolbyPostProcessing = mTempDolbyPostProcessing = DOLBY_POST_PROCESSING_OFF;
					mDolbyOutput = mTempDolbyOutput = DOLBY_OUTPUTMODE_MONO_SPEAK;
					
					setDolbyOutputMode();
					setDolbyPostProcessing();
					
					DolbyDialog.this.mListener.onDolbyDialogUpdated(DOLBY_BUTTON.RESET, -1);
				}
			}

		});
		Button saveButton = (Button) mDolbyDialog.findViewById(R.id.dorby_save_button);
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (DolbyDialog.this.mListener != null) {
					// Save commits the pending picks to the committed values; the dialog itself
					// stays open.
					mDolbyOutput = mTempDolbyOutput;
					mDolbyPostProcessing = mTempDolbyPostProcessing;
					DolbyDialog.this.mListener.onDolbyDialogUpdated(DOLBY_BUTTON.SAVE, -1);
				}
			}
		});

	

		// Both spinners are looked up in the dialog's content, so this must run after
		// setContentView above.
		setDolbyOutputMode();
		setDolbyPostProcessing();

		mDolbyDialog.show();
	}

	private void setDolbyPostProcessing() {
		// A fresh adapter and listener are built on each call, which lets reset reuse this method
		// to redraw the spinner.
		ArrayAdapter<String> ad = new ArrayAdapter<String>(mActivity, R.layout.simple_spinner_item, R.id.textview, DORBY_POST_PROCESSING);
		Spinner postProcessingDolbySpinner = (Spinner) mDolbyDialog.findViewById(R.id.doolby_post_processing_spinner);
		
		 
	        // Applying the Adapter
		postProcessingDolbySpinner.setAdapter(ad);
		// Preselects the committed value. A later pick stores its position as pending; for
		// example, choosing ON gives pos 1, equal to the ON constant.
		postProcessingDolbySpinner.setSelection(mDolbyPostProcessing);
		postProcessingDolbySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
		    {
		    	if (DolbyDialog.this.mListener != null) {
		        		mTempDolbyPostProcessing = pos;
		        	DolbyDialog.this.mListener.onDolbyDialogUpdated(DOLBY_BUTTON.POST_PROCESSING_SELECTED, pos);
		        }
		    }
		    
		    
		    public void onNothingSelected(AdapterView<?> parent) 
		    {
		    	if (DolbyDialog.this.mListener != null) {
		        		DolbyDialog.this.mListener.onDolbyDialogUpdated(DOLBY_BUTTON.POST_PROCESSING_NONE, -1);
		        }
		    }
		});
		
	}
	
	private void setDolbyOutputMode() {
		
		ArrayAdapter<String> ad = new ArrayAdapter<String>(mActivity, R.layout.simple_spinner_item, R.id.textview, DORBY_OUTPUT_MODE);
		Spinner outputDolbySpinner = (Spinner) mDolbyDialog.findViewById(R.id.doolby_output_spinner);
		
		 
	        // Applying the Adapter
		outputDolbySpinner.setAdapter(ad);
		outputDolbySpinner.setSelection(mDolbyOutput);
		outputDolbySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
		    {
		    	if (DolbyDialog.this.mListener != null) {
		            	mTempDolbyOutput = pos;
		            DolbyDialog.this.mListener.onDolbyDialogUpdated(DOLBY_BUTTON.OUTPUT_MODE_SELECTED, pos);
		        }
		    }
		    
		    
		    public void onNothingSelected(AdapterView<?> parent) 
		    {
		    	if (DolbyDialog.this.mListener != null) {
		            DolbyDialog.this.mListener.onDolbyDialogUpdated(DOLBY_BUTTON.OUTPUT_MODE_NONE, -1);
		        }
		    }
		});
	}

	/**
	 * Interface Definition of call back when click changes on dialog.
	 */
	public interface IDolbyListener {
		/**
		 * when a button is clicked, one item is selected or nothing is selected.
		 * 
		 * @param button
		 *            , DOLBY_BUTTON
		 * @param selectedPostion
		 *            , int selected position, or -1 if none.
		 */
		public void onDolbyDialogUpdated(DOLBY_BUTTON button, int selectedPostion);

	}

	/**
	 * Does nothing when show() was never called or the dialog is no longer showing.
	 */
	public void dismiss() {
		if (mDolbyDialog != null && mDolbyDialog.isShowing()) {
			mDolbyDialog.dismiss();
		}
	}

}
