/*
 * Offers maintenance actions on the app's SQLite file "CarroramaBD". One row exports a timestamped
 * copy to external storage and can hand that copy to a share chooser. Another row opens
 * FileBrowserActivity through startActivityForResult. onActivityResult then routes the picked path
 * by request code to importDb or iosToAndroid. Both run restaurarBase on a background thread and
 * post progress text to a full-screen ProgressDialog through runOnUiThread. iosToAndroid also
 * deletes the current database first, sets a flag in AppD and writes an android_metadata row. A
 * successful import finishes by going back to the previous screen.
 */
package br.com.telnetia.carrorama.utilitarios;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.dao.UsuarioDAO;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ua.com.vassiliev.androidfilebrowser.FileBrowserActivity;

@SuppressWarnings("deprecation")
public class UtilitariosSecretosActivity extends CarroramaActivity{
	/**
	 * The two request codes must differ so onActivityResult can tell which picker returned. This
	 * one leads to importDb, the other to iosToAndroid.
	 */
	private static final int REQUEST_CODE_PICK_FILE_TO_SAVE_INTERNAL = 12345;
	private static final int REQUEST_CODE_PICK_FILE_TO_SAVE_INTERNAL_2 = 54321;
	private ImageView btBack;
	
	private TextView tvTitulo;		
	private TextView tvSubTitulo;
	private TextView labelTelefones;
	private TextView labelMelhorCombustivel;
	private TextView labelIosToAndroid;
	private TextView labelAviso;
	
	private RelativeLayout lTelefonesUteis;
	private RelativeLayout lMelhorCombustivel;
	private RelativeLayout lIosToAndroid;
	
	protected CheckBox cbEnviarEmail;
	
	int clicks;
	long timeStored;
	AlphaAnimation buttonClick;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_utilitarios_secreto);
		
		btBack = (ImageView) findViewById(R.id.btBack);
		btBack.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}

			
		});
		
		// On API level 11 and above, the first child of the content frame (the root of the
		// inflated layout) is passed to ViewTools.preventsDoubleClick.
		if (Build.VERSION.SDK_INT >= 11) {			
		    View v = ((ViewGroup) this.getWindow().getDecorView()
		        .findViewById(android.R.id.content)).getChildAt(0);
		    ViewTools.preventsDoubleClick(v);
		}
						
		tvTitulo = (TextView) findViewById(R.id.labelTituloRelatorios);
		tvSubTitulo = (TextView) findViewById(R.id.labelSubtituloRelatorios);
		labelTelefones = (TextView) findViewById(R.id.labelDesempenho);
		labelMelhorCombustivel = (TextView) findViewById(R.id.labelGastos);
		labelIosToAndroid = (TextView) findViewById(R.id.labelIosToAndroid);
		labelAviso = (TextView) findViewById(R.id.labelAviso);
		
		lTelefonesUteis = (RelativeLayout) findViewById(R.id.layoutDesempenho);
		lMelhorCombustivel = (RelativeLayout) findViewById(R.id.layoutGastos);
		lIosToAndroid = (RelativeLayout) findViewById(R.id.layoutIosToAndroid);
		ViewTools.addAlphaEffect(lIosToAndroid);
		
		cbEnviarEmail = (CheckBox) findViewById(R.id.cbEnviarEmail);
		
		TypefacesManager.setFont(this, tvTitulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, tvSubTitulo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelMelhorCombustivel, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelTelefones, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelIosToAndroid, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelAviso, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, cbEnviarEmail, "HelveticaNeueLt.ttf");
		
		TextView labelAviso = (TextView) findViewById(R.id.labelAviso);
		TypefacesManager.setFont(this, labelAviso, "HelveticaNeueLt.ttf");
		
		
		lTelefonesUteis.setOnClickListener(new OnOneClickListener(){

			@Override
			public void onClickOne(View v) {				
				// The connection held through AppD's usuario is closed before the picker opens,
				// because restaurarBase later deletes and replaces the database file under it.
				AppD.getInstance().usuario.close();
				callFileExplorerImport();
			}			
		});
		
		
		lMelhorCombustivel.setOnClickListener(new OnOneClickListener(){

			@Override
			public void onClickOne(View v) {
				
			    Calendar c = Calendar.getInstance();	        	        
		        // hh is the 12-hour field, so an export at 14:05:09 gets 02-05-09 in its name, the
		        // same as one made at 02:05:09.
		        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss", DateTools.searchLocaleByString("pt_BR"));
		        String date = df.format(c.getTime());				
		        File dbFile = getDatabasePath("CarroramaBD");
		        File destFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/CarroramaBD_" + date + ".db");	        
		        
		        try {
					// createNewFile returns false if the file already exists. copy still writes to
					// it, because FileOutputStream truncates the destination.
					destFile.createNewFile();
					copy(dbFile, destFile);
					Uri U = Uri.fromFile(destFile);
				    // The copy is written whether or not the checkbox is ticked. The checkbox only
				    // decides whether the share chooser is shown for it.
				    if (cbEnviarEmail.isChecked())
				    {					    	
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("plain/text");
						i.putExtra(Intent.EXTRA_STREAM, U);
						startActivity(Intent.createChooser(i, "Email:"));
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);					    	
				    }
				} catch (IOException e) {
					e.printStackTrace();
				}        		        		        
			}
			
		});
		
		lIosToAndroid.setOnClickListener(new OnOneClickListener(){
			@Override
			public void onClickOne(View v) {
			}			
		});
	}
	
	/**
	 * Copies the whole source in a single transferTo call from offset 0. The destination is
	 * truncated on open, so it ends up holding only the source bytes.
	 */
	public void copy(File src, File dst) throws IOException {
		FileInputStream inStream = new FileInputStream(src); 
		FileOutputStream outStream = new FileOutputStream(dst); 
		          
	    FileChannel inChannel = inStream.getChannel(); 
	    FileChannel outChannel = outStream.getChannel(); 
	    inChannel.transferTo(0, inChannel.size(), outChannel); 
	              
	    inStream.close(); 
	    outStream.close(); 
	} 
	
	
	// Returns 0 on success, 1 on copy failure, 2 if the source file does not exist
	private int restaurarBase(String input) {
		// The copy first goes to "<database path>.tmp". A failed copy therefore leaves the live
		// database untouched. Only after a full copy is the live file deleted and the temp file
		// renamed into its place. On any IOException, including a failed rename, the temp file is
		// removed and 1 is returned. A path that is a directory or does not exist gives 2.
		int retorno;
		File dbFile = getDatabasePath("CarroramaBD");		
		File fromFile = new File(input);
		
		if (fromFile.isFile()) {
			File tmpFile = new File(dbFile.getPath() + ".tmp");
			try {
				copy(fromFile, tmpFile);
				dbFile.delete();
				if (!tmpFile.renameTo(dbFile)) {
					throw new IOException("rename failed");
				}
				retorno =0;
			} catch (IOException e) {				
				tmpFile.delete();
				e.printStackTrace();
				retorno = 1;
			}
		} else {
			retorno = 2;
		}			
		
		return retorno;	
	}
	
	private void callFileExplorerImport() {

		// Opens the file browser at the root of external storage. The chosen path comes back in
		// the "filePathRet" extra read by importDb.
		Intent fileExploreIntent = new Intent(
				"ua.com.vassiliev.androidfilebrowser.SELECT_FILE_ACTION",
				null,
				this,
				FileBrowserActivity.class
				);
		fileExploreIntent.putExtra(
				"ua.com.vassiliev.androidfilebrowser.directoryPath",
				Environment.getExternalStorageDirectory().getAbsolutePath()
				);
		startActivityForResult(
				fileExploreIntent,
				REQUEST_CODE_PICK_FILE_TO_SAVE_INTERNAL
				);
		
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}	
	
	private void callFileExplorerIosToAndroid() {

		// Same picker as callFileExplorerImport. Only the request code differs, so the result is
		// routed to iosToAndroid instead.
		Intent fileExploreIntent = new Intent(
				"ua.com.vassiliev.androidfilebrowser.SELECT_FILE_ACTION",
				null,
				this,
				FileBrowserActivity.class
				);
		fileExploreIntent.putExtra(
				"ua.com.vassiliev.androidfilebrowser.directoryPath",
				Environment.getExternalStorageDirectory().getAbsolutePath()
				);
		startActivityForResult(
				fileExploreIntent,
				REQUEST_CODE_PICK_FILE_TO_SAVE_INTERNAL_2
				);
		
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    
		// Results other than RESULT_OK, such as a cancelled picker, are ignored for both codes.
		// super still runs for every request.
		if (requestCode == REQUEST_CODE_PICK_FILE_TO_SAVE_INTERNAL) {	       
	    	if(resultCode == RESULT_OK){	    		    				    	
	    		importDb (data);
	    	}
		}	
		else if (requestCode == REQUEST_CODE_PICK_FILE_TO_SAVE_INTERNAL_2)
		{
			if(resultCode == RESULT_OK){	    		    				    	
				iosToAndroid (data);
	    	}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void iosToAndroid(final Intent data) {
		// show() comes before setContentView because ProgressDialog installs its own content when
		// first shown, which would replace a layout set earlier.
		final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);		
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
				
		final RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		
		try
		{		
			// The background is a blurred bitmap. If building it runs out of memory, it falls back
			// to a translucent black fill so the dialog still opens.
			Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		}
		catch(OutOfMemoryError e)
		{
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		
		// The dialog window is stretched to full screen, and it is made non-cancelable so the user
		// cannot dismiss it while the file is being replaced.
		pd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
						
		pd.setCancelable(false);
		
		// All file and database work runs on this plain thread. Every view change is posted with
		// runOnUiThread, because views may only be touched on the main thread.
		Thread mThread = new Thread() {
		    @Override
		    public void run() {
		    	runOnUiThread(new Runnable(){

					@Override
					public void run() {
						((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Restaurando...");												
					}
		    	});		    	
		    
		    	// Unlike importDb, the current database is removed before restaurarBase runs, so
		    	// for results 1 and 2 the previous file is already gone.
		    	deleteDatabase("CarroramaBD");
		    	
				String filePath = data.getStringExtra("ua.com.vassiliev.androidfilebrowser.filePathRet");				
				final int result = restaurarBase(filePath);			
		    	
				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Convertendo...");												
					}
		    	});
				
				// This flag and the metadata writes below run for every result, before the outcome
				// is checked.
				AppD.getInstance().setiOS2Android(true);
								
				AppD.getInstance().usuario.open();				
				// The android_metadata table is created if it is missing and one row with locale
				// 'pt_BR' is added. The connection is opened through AppD's usuario and reached
				// through the static UsuarioDAO.mDb.
				UsuarioDAO.mDb.execSQL("CREATE TABLE IF NOT EXISTS android_metadata (locale TEXT);");
				UsuarioDAO.mDb.execSQL("INSERT INTO android_metadata (locale) VALUES ('pt_BR');");
				
				AppD.getInstance().usuario.close();
								
				
				if (result == 0)
				{
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Base restaurada e convertida com sucesso!");						
							pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
							pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
							AppD.getInstance().sucess();
						}
					});
					// The Normal pause keeps the success message visible, and the Lento pause that
					// follows keeps the restart message visible, before the dialog closes.
					TempoMensagem.sleep(TempoMensagem.Normal);
					
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Reiniciando aplicação...");
							pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.VISIBLE);
							pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.GONE);						
						}
					});
					
					TempoMensagem.sleep(TempoMensagem.Lento);
					pd.dismiss();
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							// After a success, the screen backs out to the previous one once the
							// dialog is dismissed.
							onBackPressed();
							overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);							
						}
						
					});
				}
				else if (result == 1)
				{					
					// On failure, the success icon is swapped for the failure drawable and AppD's
					// error() runs. After the Lento pause the dialog closes and the user stays on
					// this screen.
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Erro ao restaurar a base!");
							pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
							pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
							((ImageView) pd.findViewById(R.id.layout_progress_bar_ivSucesso)).setImageResource(R.drawable.icone_falhou);
							AppD.getInstance().error();
						}
					});
					
					TempoMensagem.sleep(TempoMensagem.Lento);
					pd.dismiss();
				}
				else if (result == 2)
				{					
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Arquivo não encontrado!");
							pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
							pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
							((ImageView) pd.findViewById(R.id.layout_progress_bar_ivSucesso)).setImageResource(R.drawable.icone_falhou);
							AppD.getInstance().error();
						}
					});
					TempoMensagem.sleep(TempoMensagem.Lento);
					pd.dismiss();
				}
		    }
		};
		
		mThread.start();		
	}	
	
	private void importDb(final Intent data) {
		// Uses the same dialog setup and result handling as iosToAndroid, without the delete-first
		// and metadata steps. Here the live database stays in place until restaurarBase has a full
		// copy ready.
		final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);		
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		
		final RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		
		try
		{		
			Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		}
		catch(OutOfMemoryError e)
		{
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		
		pd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
						
		pd.setCancelable(false);
		
		Thread mThread = new Thread() {
		    @Override
		    public void run() {
		    	runOnUiThread(new Runnable(){

					@Override
					public void run() {
						((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Restaurando...");												
					}
		    	});		    	
		    	
				String filePath = data.getStringExtra("ua.com.vassiliev.androidfilebrowser.filePathRet");				
				// Runs on the worker thread, so the file copy does not block the UI while the
				// dialog shows "Restaurando...".
				final int result = restaurarBase(filePath);			
				
				if (result == 0)
				{
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Base restaurada com sucesso!");						
							pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
							pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
							AppD.getInstance().sucess();
						}
					});
					// The Normal and Lento pauses keep each status message on screen long enough
					// to read before the next one replaces it.
					TempoMensagem.sleep(TempoMensagem.Normal);
					
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Reiniciando aplicação...");
							pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.VISIBLE);
							pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.GONE);						
						}
					});
					
					TempoMensagem.sleep(TempoMensagem.Lento);
					pd.dismiss();
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							onBackPressed();
							overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);							
						}
						
					});
				}
				else if (result == 1)
				{					
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Erro ao restaurar a base!");
							pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
							pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
							((ImageView) pd.findViewById(R.id.layout_progress_bar_ivSucesso)).setImageResource(R.drawable.icone_falhou);
							AppD.getInstance().error();
						}
					});
					
					// Result 1 means the copy or rename failed. The failure icon stays up for the
					// Lento pause, then the dialog closes.
					TempoMensagem.sleep(TempoMensagem.Lento);
					pd.dismiss();
				}
				else if (result == 2)
				{					
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Arquivo não encontrado!");
							pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
							pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
							((ImageView) pd.findViewById(R.id.layout_progress_bar_ivSucesso)).setImageResource(R.drawable.icone_falhou);
							AppD.getInstance().error();
						}
					});
					// Result 2 means the picked path was not a regular file. It is handled like a
					// failure, with its own message.
					TempoMensagem.sleep(TempoMensagem.Lento);
					pd.dismiss();
				}
		    }
		};
		
		mThread.start();		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the slide opposite to the one used when screens are opened here, so going back
		// moves left to right.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}	
}
