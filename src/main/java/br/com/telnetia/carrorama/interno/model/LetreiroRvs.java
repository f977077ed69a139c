/*
 * Holds a title, a message, an optional bitmap and a click listener, and builds from them one
 * inflated row view whose button shows either the bitmap or the message text.
 */
package br.com.telnetia.carrorama.interno.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

public class LetreiroRvs {
	private String titulo;
	private String mensagem;
	private Bitmap imagem;
	private OnOneClickListener oocl;
	
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
	
	/**
	 * Atenção: você deve passar uma mensagem ou uma imagem
	 * @param li
	 */
	public View retornaViewByObjeto(LayoutInflater li) {
		
		// With a null root, no parent LayoutParams are generated from the attributes on the
		// layout's root.
		View v = li.inflate(R.layout.linha_mensagens_rodape, null);
		
		TextView tvTitulo = (TextView) v.findViewById(R.id.tvTituloRvs);
		TypefacesManager.setFont(li.getContext(), tvTitulo, "helvetica-normal.ttf");
		// titulo must be set before this call; toUpperCase uses the default locale.
		tvTitulo.setText(titulo.toUpperCase());
		
		Button btMensagem = (Button) v.findViewById(R.id.btMensagemRvs);
		btMensagem.setOnClickListener(oocl);
				
		// With a bitmap, the button only gets it as background and keeps the layout's text.
		// Otherwise it shows mensagem in its own font over a transparent background, so the bitmap
		// wins when both are set.
		if (imagem != null) {
			btMensagem.setBackgroundDrawable((new BitmapDrawable(imagem)));
		} else {
			TypefacesManager.setFont(li.getContext(), btMensagem, "HelveticaNeueLt.ttf");
			btMensagem.setText(mensagem);
			btMensagem.setBackgroundResource(android.R.color.transparent);
		}
		
		return v;
	}
	public Bitmap getImagem() {
		return imagem;
	}
	public void setImagem(Bitmap imagem) {
		this.imagem = imagem;
	}
	public OnOneClickListener getOocl() {
		return oocl;
	}
	public void setOocl(OnOneClickListener oocl) {
		this.oocl = oocl;
	}
}
