/*
 * Builds a footer row that first shows a loading state and fills itself in when a supplied
 * operation finishes on a background thread. The operation's result is copied into this object's
 * inherited title, message, image and click listener. A runnable posted to the UI thread then
 * reads those values back through the getters to set the title, hide the progress bar and show the
 * button. The inflater's context must be an Activity, because the result is posted with
 * runOnUiThread.
 */
package br.com.telnetia.carrorama.interno.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.TypefacesManager;

public class MensagemRodapeAsync extends LetreiroRvs {
	/**
	 * Shared between retornaViewByObjeto and the UI runnable; each call replaces it with a freshly
	 * inflated row.
	 */
	private View view;
	public MensagemRodapeOperacao mro;

	@SuppressLint("InflateParams")
	@Override
	public View retornaViewByObjeto(final LayoutInflater inflater) {

		view = inflater.inflate(R.layout.linha_mensagens_rodape, null);
		ProgressBar pgb = (ProgressBar) view.findViewById(R.id.pbLoading);
		pgb.setVisibility(View.VISIBLE);
		Button btMensagemRvs = (Button) view.findViewById(R.id.btMensagemRvs);
		TypefacesManager.setFont(inflater.getContext(), btMensagemRvs, "HelveticaNeueLt.ttf");
		btMensagemRvs.setVisibility(View.INVISIBLE);
		TextView tvTitulo = (TextView)view.findViewById(R.id.tvTituloRvs);
		TypefacesManager.setFont(inflater.getContext(), tvTitulo, "helvetica-normal.ttf");
		tvTitulo.setText("CARREGANDO");
		// Runs the operation off the UI thread and fills the view when it finishes
		Thread operacao = new Thread(){			
			@Override
			public void run() {
				// Blocks only this worker thread; the caller already has the view in its loading
				// state.
				LetreiroRvs lr = mro.executarOperacao();

				setTitulo(lr.getTitulo());
				setMensagem(lr.getMensagem());
				setImagem(lr.getImagem());
				setOocl(lr.getOocl());
				((Activity) inflater.getContext()).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						TextView tvTitulo = (TextView)view.findViewById(R.id.tvTituloRvs);
						tvTitulo.setText(getTitulo().toUpperCase());
						ProgressBar pgb = (ProgressBar) view.findViewById(R.id.pbLoading);
						pgb.setVisibility(View.INVISIBLE);
						Button btMensagemRvs = (Button) view.findViewById(R.id.btMensagemRvs);
						btMensagemRvs.setVisibility(View.VISIBLE);
						btMensagemRvs.setOnClickListener(getOocl());
						// An image becomes the button's background and clears its text; otherwise
						// the message becomes the button text.
						if (getImagem()!=null){
							btMensagemRvs.setText("");
							btMensagemRvs.setBackgroundDrawable(new BitmapDrawable(getImagem()));
						}else{
							btMensagemRvs.setText(getMensagem());						
						}
					}
				});


			}
		};
		operacao.start();		

		return view;

	}

	public MensagemRodapeAsync(MensagemRodapeOperacao mro){

		this.mro = mro;

	}

	public static interface MensagemRodapeOperacao {

		public LetreiroRvs executarOperacao();

	}

}
