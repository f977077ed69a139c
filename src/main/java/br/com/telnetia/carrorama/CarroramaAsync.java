/*
 * Runs a caller's task off the UI thread while a CarroramaDialog is on screen. The dialog is
 * created and shown before the task, passed to taskExecute, and dismissed afterwards.
 */
package br.com.telnetia.carrorama;

import android.app.Activity;
import android.os.AsyncTask;

public class CarroramaAsync extends AsyncTask<Void, Void, Void> {
	
	private CarroramaDialog mCarroramaDialog;
	private Activity mActivity;
	private CarroramaTaskListerner mListerner;

	public CarroramaAsync(Activity activity, CarroramaTaskListerner listerner){
		this.mActivity = activity;
		this.mListerner = listerner;
	}
	
	@Override
	protected void onPreExecute(){
		mCarroramaDialog = new CarroramaDialog(mActivity);
		mCarroramaDialog.showDialog();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// taskExecute runs on a background thread, so it must not touch views directly.
		mListerner.taskExecute(mCarroramaDialog);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result){
		mCarroramaDialog.dismissDialog();
	}
	
	public interface CarroramaTaskListerner {
		public void taskExecute(CarroramaDialog mDialog);
	}
}
