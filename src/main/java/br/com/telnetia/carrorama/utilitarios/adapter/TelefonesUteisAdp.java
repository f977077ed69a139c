/*
 * Binds a list of Contato records to list rows. Each row shows a service name, an optional contact
 * name, a phone number and a hidden panel (viewBotoes) with call and edit buttons. getView builds
 * each row from one of two layouts, chosen by whether the contact is editable, and wires the
 * buttons: edit opens EditarContatoActivity for a result, and call hands the contact to the host's
 * AdapterCallback. The field idAtivo holds the position whose panel is open. adjustItemView, given
 * a tapped row, decides whether to open, swap or close panels, and the private helpers fade
 * viewBotoes in or out and recolor the row labels. The context passed in must be both an Activity
 * and an AdapterCallback.
 */
package br.com.telnetia.carrorama.utilitarios.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.utilitarios.activity.EditarContatoActivity;
import br.com.telnetia.carrorama.utilitarios.model.Contato;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class TelefonesUteisAdp extends BaseAdapter {
    /**
     * Log tag used by the catch in getView.
     */
    private String tag = TelefonesUteisAdp.class.getSimpleName();
    /**
     * Backing list; the constructor replaces this empty default with the caller's list reference,
     * so changes the caller makes to that list show up in getCount and getItem.
     */
    private List<Contato> list = new ArrayList<Contato>();
    private Context ctx;
    /**
     * Position whose viewBotoes panel is open, or -1 when none is open. It is set by ativarOpcoes
     * and ativarEDesativarOpcoes and reset by desativarOpcoes and by the last branch of
     * adjustItemView; getView reads it to reopen the panel when that row is rebuilt.
     */
    private int idAtivo;


    /**
     * Receives the contact when a row's call button is pressed; it is the same object as ctx, cast
     * at construction.
     */
    private AdapterCallback mAdapterCallback;



    /**
     * Implemented by the host context so that the call action happens outside the adapter.
     */
    public interface AdapterCallback {

        public void onMethodCallback(Contato item);
    }
    /**
     * The cast of context to AdapterCallback throws ClassCastException here if the context does
     * not implement it; the later casts of ctx to Activity happen only when the edit button is
     * clicked.
     */
    public TelefonesUteisAdp(Context context, List<Contato> list) {
        super();
        this.ctx = context;
        this.list = list;
        this.idAtivo = -1;

        mAdapterCallback = ((AdapterCallback) context);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    /**
     * The id is just the position, so ids move whenever items are inserted into or removed from
     * the list.
     */
    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * Inflates a new row on every call and assigns it to convertView instead of filling the
     * recycled view. If any step throws, the exception is logged and whatever convertView holds at
     * that point is returned: the view passed in, or a partly filled new row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {

            final Contato contato = (Contato) getItem(position);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // Editable contacts use the personalized layout, which swaps the large icon for the
            // small one. The small icon shows the add drawable when the number is missing and the
            // data drawable when it is present.
            if(contato.isEditavel()){
                convertView = inflater.inflate(R.layout.linha_telefones_uteis_personalizado, parent, false);
                ImageView imgIcone = (ImageView) convertView.findViewById(R.id.imgIcone);
                imgIcone.setVisibility(View.GONE);

                ImageView imgIconMenor = (ImageView) convertView.findViewById(R.id.imgIconeMenor);
                imgIconMenor.setVisibility(View.VISIBLE);
                // Example: a number of " - " trims to "-", and an empty or all-space number trims
                // to length 0; both select the add drawable.
                if(contato.getNum_telefone().trim().equals("-") || contato.getNum_telefone().trim().length() < 1){
                    imgIconMenor.setImageResource(R.drawable.d_adicionar);
                }else{
                    imgIconMenor.setImageResource(R.drawable.d_dados);
                }

            }else{
                convertView = inflater.inflate(R.layout.linha_telefones_uteis, parent, false);
            }



            final TextView tvTipoServico = (TextView) convertView.findViewById(R.id.lblTitulo);
            tvTipoServico.setText(contato.getNm_servico());
            final TextView lblSubTitulo = (TextView) convertView.findViewById(R.id.lblSubTitulo);
            // An empty or all-space contact name hides the subtitle line; otherwise the name is
            // shown.
            if (contato.getNm_contato().trim().length() == 0) {
                lblSubTitulo.setVisibility(View.GONE);
            } else {
                lblSubTitulo.setVisibility(View.VISIBLE);
                lblSubTitulo.setText(contato.getNm_contato());
            }

            final TextView lblValor = (TextView) convertView.findViewById(R.id.lblValor);
            lblValor.setVisibility(View.VISIBLE);

            // Edit opens EditarContatoActivity with the contact's id under "idContato" and request
            // code 10000, so the result arrives in the host Activity's onActivityResult. A fade
            // transition replaces the default one.
            final Button btEditar = (Button) convertView.findViewById(R.id.btEditarTelefonesUteis);
            btEditar.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onClickOne(View v) {

                    Intent it = new Intent(ctx,EditarContatoActivity.class);
                    it.putExtra("idContato",contato.getId_contato());
                    ((Activity)ctx).startActivityForResult(it,10000);
                    ((Activity)ctx).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            if (contato.getNm_contato().trim().length() == 0) {
                lblSubTitulo.setVisibility(View.GONE);
            } else {
                lblSubTitulo.setVisibility(View.VISIBLE);
                lblSubTitulo.setText(contato.getNm_contato());
            }

            btEditar.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onClickOne(View v) {

                    Intent it = new Intent(ctx,EditarContatoActivity.class);
                    it.putExtra("idContato",contato.getId_contato());
                    ((Activity)ctx).startActivityForResult(it,10000);
                    ((Activity)ctx).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });



            final Button btLigar = (Button) convertView.findViewById(R.id.btLigarTelefonesUteis);
            // A number counts as valid only if its trimmed form has at least 3 characters and is
            // not "-". Example: "12" gets the gray "sem número válido" button and an empty value
            // label, and no call listener is attached in this branch; "190" gets the green LIGAR
            // button.
            if(contato.getNum_telefone().trim().length() < 3 || contato.getNum_telefone().trim().equals("-")){
                btLigar.setBackgroundDrawable( ctx.getResources().getDrawable(R.drawable.componente_borda_arredondada_cinza));
                btLigar.setText("sem número válido");
                btLigar.setTextColor(Color.parseColor("#000000"));
                lblValor.setText("");
            }else {
                 String numero = contato.getNum_telefone();
                // Only numbers over 14 characters are cut. Example: a 15-character number keeps
                // its first 13 characters plus "...", giving 16 characters shown; a 14-character
                // number is shown unchanged. The check and the display use the untrimmed number.
                if(numero.length() > 14){
                     numero = numero.substring(0, 13) + "...";
                    lblValor.setText(numero);
                }else{
                    lblValor.setText(numero);
                }
                btLigar.setBackgroundDrawable( ctx.getResources().getDrawable(R.drawable.componente_borda_arredondada_verde));
                btLigar.setText("LIGAR");
                btLigar.setTextColor(Color.parseColor("#FFFFFF"));
                btLigar.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onClickOne(View v) {
                        // The adapter does not dial; it passes the whole contact to the host
                        // callback.
                        mAdapterCallback.onMethodCallback(contato);
                    }
                });
            }

            // New rows come with the panel visible in the layout, so every row except the active
            // one hides it here. The active row gets its fade-in again and re-sets idAtivo to the
            // same value, which keeps an open panel open after the list redraws or scrolls.
            if (idAtivo == position) {
                this.ativarOpcoes(convertView, position);
            } else {
                View v = convertView.findViewById(R.id.viewBotoes);
                v.setVisibility(View.GONE);
            }

            // Fonts are applied last, after the text and visibility of each view have been set.
            TypefacesManager.setFont(ctx, btLigar, "Roboto-Medium.ttf");
            TypefacesManager.setFont(ctx, lblValor, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblSubTitulo, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, tvTipoServico, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, btEditar, "Roboto-Medium.ttf");
        } catch (Exception e) {

            Log.w(tag, e.getMessage());
        }
        return convertView;
    }

    /**
     * Scans only the AdapterView's current children, that is, the rows on screen, and returns the
     * first whose viewBotoes is VISIBLE, or null if none is. A panel that is fading out still
     * counts until its onAnimationEnd sets it to GONE.
     */
    public View buscarViewADesativar(AdapterView<?> adapterView) {
        View vDestivar = null;
        for (int i = 0; i < adapterView.getChildCount(); i++) {
            vDestivar = adapterView.getChildAt(i);
            View vAny = adapterView.getChildAt(i).findViewById(R.id.viewBotoes);
            if (vAny != null) {
                if (vAny.getVisibility() == View.VISIBLE) {
                    return vDestivar;
                }
            }
        }
        return null;
    }

    /**
     * Fades out every on-screen panel that is VISIBLE and has no animation attached; panels that
     * already have an animation are skipped. It restores the white title and gray subtitle but
     * leaves idAtivo unchanged.
     */
    public void desativarOpcoesDeTodos(AdapterView<?> adapterView) {
        for (int i = 0; i < adapterView.getChildCount(); i++) {
            final View vAny = adapterView.getChildAt(i).findViewById(R.id.viewBotoes);
            if (vAny != null) {
                if (vAny.getVisibility() == View.VISIBLE) {
                    Animation animation = vAny.getAnimation();
                    if (animation == null) {
                        Animation slideUp = AnimationUtils.loadAnimation(ctx, android.R.anim.fade_out);
                        slideUp.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                vAny.setVisibility(View.GONE);
                            }
                        });
                        vAny.startAnimation(slideUp);


                        TextView tvTipoServico = (TextView) adapterView.getChildAt(i).findViewById(R.id.lblTitulo);
                        tvTipoServico.setTextColor(ctx.getResources().getColor(android.R.color.white));
                        final TextView lblSubTitulo = (TextView) adapterView.getChildAt(i).findViewById(R.id.lblSubTitulo);
                        lblSubTitulo.setTextColor(ctx.getResources().getColor(R.color.cinza_escuro_fontes_cabecalho));
                    }
                }
            }
        }
    }

    /**
     * Handles a tap on row pos. With nothing open, it opens pos. With another row open, it swaps
     * panels. With pos already open, it closes pos and clears idAtivo. Example: idAtivo 2 and a
     * tap on 5: the search finds row 2's visible panel, which fades out over 180 ms, then row 5's
     * panel fades in and idAtivo becomes 5.
     */
    public void adjustItemView(View viewNew, AdapterView<?> adView, int pos) {
        if (idAtivo == -1) {
            ativarOpcoes(viewNew, pos);
        } else if (idAtivo != pos) {
            View vDest = buscarViewADesativar(adView);
            ativarEDesativarOpcoes(viewNew, vDest, pos);
            // Runs after the swap has started. The closing panel now has its fade-out attached, so
            // desativarOpcoesDeTodos skips it and fades out any other on-screen panel still left
            // VISIBLE.
            if(buscarViewADesativar(adView) != null){
                desativarOpcoesDeTodos(adView);
            }
        } else {
            // The open panel is found by visibility on screen, not by position.
            View v = buscarViewADesativar(adView);
            desativarOpcoes(v);
            idAtivo = -1;
        }
    }

    /**
     * Makes the panel VISIBLE when the fade-in starts rather than before it, highlights the title
     * in gold, sets the subtitle to gray and records posicao as the active position.
     */
    private void ativarOpcoes(View vAtivar, int posicao) {
        final View v = vAtivar.findViewById(R.id.viewBotoes);
        Animation slideDown = AnimationUtils.loadAnimation(ctx, android.R.anim.fade_in);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        v.startAnimation(slideDown);


        TextView lblTitulo = (TextView) vAtivar.findViewById(R.id.lblTitulo);
        lblTitulo.setTextColor(ctx.getResources().getColor(R.color.amarelo_dourado));
        final TextView lblSubTitulo = (TextView) vAtivar.findViewById(R.id.lblSubTitulo);
        lblSubTitulo.setTextColor(ctx.getResources().getColor(R.color.cinza_escuro_fontes_cabecalho));

        idAtivo = posicao;
    }

    /**
     * When there is a row to close, the two fades run in sequence: the old panel fades out over
     * 180 ms, and only in its onAnimationEnd does the new panel become visible, fade in over 200
     * ms and get its gold title, so the two panels are never shown together. idAtivo is set at the
     * end of this method, before either animation finishes.
     */
    private void ativarEDesativarOpcoes(View vAtivar, View vDesativar, final int posicao) {
        if (vDesativar != null) {
            final View vB = vDesativar.findViewById(R.id.viewBotoes);
            Animation animation = AnimationUtils.loadAnimation(ctx, android.R.anim.fade_out);
            animation.setDuration(180);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Log.i("TAG", "Animation START");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    vB.setVisibility(View.GONE);

                    final View vA = vAtivar.findViewById(R.id.viewBotoes);
                    Animation slideDown = AnimationUtils.loadAnimation(ctx, android.R.anim.fade_in);
                    slideDown.setDuration(200);
                    slideDown.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            vA.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }
                    });
                    TextView l = (TextView) vAtivar.findViewById(R.id.lblTitulo);
                    l.setTextColor(ctx.getResources().getColor(R.color.amarelo_dourado));
                    vA.startAnimation(slideDown);
                }
            });

            // The old row's title turns white at once, while its panel is still fading out.
            TextView lblTitulo = (TextView) vDesativar.findViewById(R.id.lblTitulo);
            lblTitulo.setTextColor(ctx.getResources().getColor(android.R.color.white));
            final TextView lblSubTitulo = (TextView) vAtivar.findViewById(R.id.lblSubTitulo);
            lblSubTitulo.setTextColor(ctx.getResources().getColor(R.color.cinza_escuro_fontes_cabecalho));
            vB.startAnimation(animation);
        } else {
            final View vA = vAtivar.findViewById(R.id.viewBotoes);
            Animation slideDown = AnimationUtils.loadAnimation(ctx, android.R.anim.fade_in);
            slideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    vA.setVisibility(View.VISIBLE);


                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });

            TextView l = (TextView) vAtivar.findViewById(R.id.lblTitulo);
            l.setTextColor(ctx.getResources().getColor(R.color.amarelo_dourado));
            final TextView lblSubTitulo = (TextView) vAtivar.findViewById(R.id.lblSubTitulo);
            lblSubTitulo.setTextColor(ctx.getResources().getColor(R.color.cinza_escuro_fontes_cabecalho));
            vA.startAnimation(slideDown);
        }
        idAtivo = posicao;
    }

    /**
     * Closes one row's panel. It fades the panel out, sets it to GONE when the fade ends, restores
     * the title and subtitle colors and sets idAtivo to -1.
     */
    private void desativarOpcoes(View vDesativar) {
        View v = vDesativar.findViewById(R.id.viewBotoes);
        // Any animation already on the panel, such as an unfinished fade-in, is cancelled so the
        // fade-out replaces it instead of competing with it.
        Animation animation = v.getAnimation();
        if (animation != null) {
            animation.cancel();
        }

        final View vI = v;
        Animation slideUp = AnimationUtils.loadAnimation(ctx, android.R.anim.fade_out);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vI.setVisibility(View.GONE);
            }
        });
        v.startAnimation(slideUp);


        TextView lblTitulo = (TextView) vDesativar.findViewById(R.id.lblTitulo);
        lblTitulo.setTextColor(ctx.getResources().getColor(android.R.color.white));
        final TextView lblSubTitulo = (TextView) vDesativar.findViewById(R.id.lblSubTitulo);
        lblSubTitulo.setTextColor(ctx.getResources().getColor(R.color.cinza_escuro_fontes_cabecalho));
        idAtivo = -1;

    }
}
