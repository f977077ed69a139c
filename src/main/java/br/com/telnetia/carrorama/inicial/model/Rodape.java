/*
 * Describes one footer message and builds its own row view. It stores a title, a text message, an
 * optional bitmap, an optional drawable, a link and a click listener. retornaViewByObjeto chooses
 * what the row's button area shows: the drawable first, then the bitmap, and otherwise the message
 * text. The link is stored and returned but is not read anywhere else in this class.
 */
package br.com.telnetia.carrorama.inicial.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;

public class Rodape implements Serializable {

    private String titulo = "";
    private String mensagem = "";
    private Bitmap imagem = null;
    private String link = "";
    private OnOneClickListener oocl = null;
    private Drawable ionDrawable = null;

    public Drawable getIonDrawable() {
        return ionDrawable;
    }

    public void setIonDrawable(Drawable ionDrawable) {
        this.ionDrawable = ionDrawable;
    }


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
     * Inflates with a null parent, so the layout root's own LayoutParams are dropped. The title is
     * shown uppercased, and a null titulo throws NullPointerException. The same listener goes on
     * both the button and the image, so a tap on either does the same thing.
     */
    public View retornaViewByObjeto(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.linha_mensagens_rodape, null);
        TextView tvTitulo = (TextView) v.findViewById(R.id.tvTituloRvs);
        TypefacesManager.setFont(inflater.getContext(), tvTitulo, "helvetica-normal.ttf");
        tvTitulo.setText(titulo.toUpperCase());
        Button btMensagem = (Button) v.findViewById(R.id.btMensagemRvs);
        ImageView imgGif = (ImageView) v.findViewById(R.id.imgViewGif);
        btMensagem.setOnClickListener(oocl);
        imgGif.setOnClickListener(oocl);
        // INVISIBLE hides the button but keeps its space, so the image takes its place without
        // moving the layout.
        if (ionDrawable != null) {
            btMensagem.setVisibility(View.INVISIBLE);
            imgGif.setImageDrawable(ionDrawable);
            imgGif.setVisibility(View.VISIBLE);
        } else if (imagem != null) {
            btMensagem.setBackgroundDrawable(new BitmapDrawable(imagem));
            btMensagem.setText("");
        } else {
            TypefacesManager.setFont(inflater.getContext(), btMensagem, "HelveticaNeueLt.ttf");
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
