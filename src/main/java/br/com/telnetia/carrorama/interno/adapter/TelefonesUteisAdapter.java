/*
 * Shows a list of useful phone contacts; tapping a row reveals that row's edit and call buttons,
 * and only one row should be open at a time. idAtivo records the adapter position of the open row,
 * or -1 for none. getView reads idAtivo so a rebound row stays open, and adjustItemView, called
 * with the tapped row view, moves it through the open and close helpers. Those helpers fade the
 * viewBotoes panel in or out and swap the row's background and text colours. They work only on row
 * views now attached to the AdapterView, found through buscarViewADesativar.
 */
package br.com.telnetia.carrorama.interno.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.model.TelefoneUtil;
import br.com.telnetia.carrorama.utilitarios.EditarContatoActivity;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class TelefonesUteisAdapter extends BaseAdapter {
	List<TelefoneUtil> listTelefonesUteis = new ArrayList<TelefoneUtil>();
    private final Context context; 
    /**
     * Set by ativarOpcoes and ativarEDesativarOpcoes, reset to -1 by desativarOpcoes.
     */
    private int idAtivo;

    public TelefonesUteisAdapter(Context context, List<TelefoneUtil> listTelefonesUteis) { 
        this.context = context;
        this.listTelefonesUteis = listTelefonesUteis;
        this.idAtivo = -1;
    }

    @Override
    public int getCount() {        
        return listTelefonesUteis.size();
    }

    @Override
    public Object getItem(int index) {
        return listTelefonesUteis.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }
  
	@Override
	public View getView(final int index, View view, ViewGroup parent) {	
		
		final TelefoneUtil tel = (TelefoneUtil) getItem(index);
		
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// A fresh row is inflated on every call and the recycled view is ignored, so no state
		// carries over from another position.
		final View view1 = inflater.inflate(R.layout.linha_telefones_uteis, parent, false);
		
		ImageView imgAdicionar = (ImageView) view1.findViewById(R.id.imgAdicionarContatoTelefoesUteis);
		
		TextView tvNome = (TextView) view1.findViewById(R.id.tvNomeTelefonesUteisEspecial);
		
		if(tel.getBl_editavel())
		{
			imgAdicionar.setVisibility(View.VISIBLE);
		}
		else
		{
			imgAdicionar.setVisibility(View.GONE);
		}
			
		
		// A contact with a blank or whitespace-only name has its name line hidden rather than
		// shown empty.
		if(tel.getNm_contato().trim().length()==0)
			tvNome.setVisibility(View.GONE);
		else
		{
			tvNome.setVisibility(View.VISIBLE);
			tvNome.setText(tel.getNm_contato());
		}
		
		TextView tvTipoServico = (TextView) view1.findViewById(R.id.tvTipoServico);
		tvTipoServico.setText(tel.getTp_servico());
		
		TextView tvNumeroContato = (TextView) view1.findViewById(R.id.tvNumeroContato);
		
		TypefacesManager.setFont(this.context, tvNome, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this.context, tvNumeroContato, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this.context, tvTipoServico, "HelveticaNeueLt.ttf");
		
		Button btEditar = (Button) view1.findViewById(R.id.btEditarTelefonesUteis);
		TypefacesManager.setFont(this.context, btEditar, "HelveticaNeueLt.ttf");
		// Opens the edit screen for this contact with request code 10000; context must be an
		// Activity, because it is cast for startActivityForResult.
		btEditar.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View v) {
				
				
                Intent it= new Intent(context, EditarContatoActivity.class);
                it.putExtra("idContato", tel.getId_contato());
                ((Activity) context).startActivityForResult(it, 10000);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

				
			}
		});
		
		Button btLigar = (Button) view1.findViewById(R.id.btLigarTelefonesUteis);	
		TypefacesManager.setFont(this.context, btLigar, "HelveticaNeueLt.ttf");
		
		
		// A number of fewer than 3 characters after trimming, or a lone "-", gets a grey "sem
		// número válido" button with no click listener and an empty number label.
		if(tel.getTel_contato().trim().length()<3 || tel.getTel_contato().trim().equals("-"))
		{
			btLigar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.componente_borda_arredondada_cinza));
			btLigar.setText("sem número válido");
			tvNumeroContato.setText("");
			
		}
		else
		{
			String numero = tel.getTel_contato();
			
			// A number over 14 characters shows as its first 13 plus "...", so 15 characters
			// display as 16; a 14-character number shows in full.
			if(numero.length()>14)
				tvNumeroContato.setText(numero.substring(0, 13)+"...");
			else
				tvNumeroContato.setText(numero);
			
			btLigar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.componente_borda_arredondada_verde));
			btLigar.setText("ligar");
			
			btLigar.setOnClickListener(new OnOneClickListener() {
				
				@Override
				public void onClickOne(View v) {
					
					// ACTION_CALL dials at once with the untrimmed number and needs the CALL_PHONE
					// permission; the call is then sent as an analytics event that carries the
					// contact id.
					Intent it = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel.getTel_contato()));
	                ((Activity) context).startActivityForResult(it,10000);
	                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	                
	                EasyTracker easyTracker = EasyTracker.getInstance();
					easyTracker.setContext(context);
					Tracker t = EasyTracker.getTracker();
					t.sendEvent("Funcionalidades", "Ligação Telefone Útil", "id_contato: "+tel.getId_contato(), 0L);
			
				}			
			});		
		}
		
		
		// d_dados is used whenever the trimmed number is non-empty and not "-", so a number of 1
		// or 2 characters gets d_dados while its call button above stays grey.
		if(!tel.getTel_contato().trim().equals("-") && tel.getTel_contato().trim().length()>=1)
			imgAdicionar.setBackgroundResource(R.drawable.d_dados);
		else
			imgAdicionar.setBackgroundResource(R.drawable.d_adicionar);
		
		// Rebinding the open row calls ativarOpcoes again, which replays the fade-in and sets
		// idAtivo to the same index; every other row starts with its buttons hidden.
		if(this.idAtivo==index)
			ativarOpcoes(view1, index);
		else
			view1.findViewById(R.id.viewBotoes).setVisibility(View.GONE);		
		
		return view1;
	}
	
	/**
	 * Looks only at children of the AdapterView, which are the rows on screen, and returns the
	 * first whose button panel is VISIBLE. Returns null when none is, for example when the open
	 * row has scrolled out of view.
	 */
	public View buscarViewADesativar(AdapterView<?> arg1)
	{
		View view =null;
				
		for(int i = 0;i<arg1.getChildCount();i++)
		{
			view = arg1.getChildAt(i);
			View vAny = arg1.getChildAt(i).findViewById(R.id.viewBotoes);
			
			if(vAny!=null && vAny.getVisibility()==View.VISIBLE)
				return view;			
		}
		
		return null;		
	}
	
	/**
	 * Fades out every on-screen panel that is still VISIBLE, hides it when the fade ends and
	 * restores the row colours. Panels that already have an animation attached are skipped, so a
	 * fade in progress is not restarted. idAtivo is not changed here.
	 */
	public void desativarOpcoesDeTodos(AdapterView<?> arg1)
	{
		for(int i = 0;i<arg1.getChildCount();i++)
		{
			final View vAny = arg1.getChildAt(i).findViewById(R.id.viewBotoes);
			
			
			if(vAny!=null && vAny.getVisibility()==View.VISIBLE)
			{
				Animation animation = vAny.getAnimation();
				
				if(animation == null)
				{
					Animation out = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		            
					
					out.setAnimationListener(new Animation.AnimationListener() {
						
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
					
					vAny.startAnimation(out);
					
					
					LinearLayout llLayoutBase = (LinearLayout) arg1.getChildAt(i).findViewById(R.id.llLayoutBase);
					llLayoutBase.setBackgroundColor(context.getResources().getColor(R.color.cinza_claro));
					
					TextView tvTipoServico = (TextView) arg1.getChildAt(i).findViewById(R.id.tvTipoServico);
					tvTipoServico.setTextColor(context.getResources().getColor(android.R.color.white));
					
					TextView tvNomeEspecial = (TextView) arg1.getChildAt(i).findViewById(R.id.tvNomeTelefonesUteisEspecial);
					tvNomeEspecial.setTextColor(context.getResources().getColor(R.color.cinza_escuro_fontes_cabecalho));
				}		
				
				
			}			
		}		
		
	}

	
	
	// Toggles the option buttons of the tapped row, closing the row that was open before
	public void adjustItemView(View viewNew, AdapterView<?> adView,int pos)
	{
		
		// No row is open yet, so the tapped row is opened directly.
		if(idAtivo==-1)
			ativarOpcoes(viewNew, pos);
		else if(idAtivo!=pos)
		{
			// Another row is open: it fades out and the tapped row fades in. If the open row is
			// off screen, vDest is null and only the fade-in runs.
			View vDest = buscarViewADesativar(adView);
			ativarEDesativarOpcoes(viewNew, vDest, pos);	
			
			// A panel becomes GONE only when its fade-out ends, so this second search finds any
			// row still VISIBLE. The sweep then closes those rows, except ones that already have
			// an animation attached.
			View v = buscarViewADesativar(adView);
			
			if(v!=null)
				desativarOpcoesDeTodos(adView);
		

		}
		else
		{
			// A second tap on the open row closes it.
			View vDest = buscarViewADesativar(adView);
			desativarOpcoes(vDest);
			idAtivo=-1;
		}		
	}
	
	
	/**
	 * Visibility is set when the fade-in starts, so the panel appears as the animation begins. The
	 * colours change at once, and idAtivo takes the new position.
	 */
	private void ativarOpcoes(View vAtivar,int posicao)
	{
		final View v = vAtivar.findViewById(R.id.viewBotoes);
		
		Animation in = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		
		in.setAnimationListener(new Animation.AnimationListener() {
			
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
		
		v.startAnimation(in);
		
		
		LinearLayout llLayoutBase = (LinearLayout) vAtivar.findViewById(R.id.llLayoutBase);
		llLayoutBase.setBackgroundColor(context.getResources().getColor(R.color.cinza_fundo_botao_cadastro));
		
		
		TextView tvTipoServico = (TextView) vAtivar.findViewById(R.id.tvTipoServico);
		tvTipoServico.setTextColor(context.getResources().getColor(R.color.amarelo_dourado));
		
		TextView tvNomeEspecial = (TextView) vAtivar.findViewById(R.id.tvNomeTelefonesUteisEspecial);
		tvNomeEspecial.setTextColor(context.getResources().getColor(R.color.cinza_escuro_fontes_cabecalho));
		
		
		idAtivo = posicao;
	}
	
	/**
	 * Runs the two fades one after the other. The old panel fades out over 180 ms; only in its end
	 * callback is it hidden and the new panel faded in over 200 ms, with the highlight colours
	 * applied. The old row's colours reset at once, and idAtivo is updated before either animation
	 * finishes. With no old row, only the new row fades in.
	 */
	private void ativarEDesativarOpcoes(final View vAtivar, View vDesativar,int posicao)
	{
		if(vDesativar!=null)
		{
			final View vB = vDesativar.findViewById(R.id.viewBotoes);
			
			Animation out = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
			
			out.setDuration(180);
			
			out.setAnimationListener(new Animation.AnimationListener() {
				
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
					

					Animation in = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
					
					in.setDuration(200);
					
					in.setAnimationListener(new Animation.AnimationListener() {
						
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
					
					
					
					LinearLayout llLayoutBase = (LinearLayout) vAtivar.findViewById(R.id.llLayoutBase);
					llLayoutBase.setBackgroundColor(context.getResources().getColor(R.color.cinza_fundo_botao_cadastro));
					
					TextView tvTipoServico = (TextView) vAtivar.findViewById(R.id.tvTipoServico);
					tvTipoServico.setTextColor(context.getResources().getColor(R.color.amarelo_dourado));
					
					vA.startAnimation(in);
				}
			});
			

			LinearLayout llLayoutBase = (LinearLayout) vDesativar.findViewById(R.id.llLayoutBase);
			llLayoutBase.setBackgroundColor(context.getResources().getColor(R.color.cinza_claro));
			
			TextView tvTipoServico = (TextView) vDesativar.findViewById(R.id.tvTipoServico);
			tvTipoServico.setTextColor(context.getResources().getColor(android.R.color.white));
			
			TextView tvNomeEspecial = (TextView) vAtivar.findViewById(R.id.tvNomeTelefonesUteisEspecial);
			tvNomeEspecial.setTextColor(context.getResources().getColor(R.color.cinza_escuro_fontes_cabecalho));
			
			vB.startAnimation(out);
		}
		else
		{			
			final View vA = vAtivar.findViewById(R.id.viewBotoes);
			
			Animation in = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
			
			in.setAnimationListener(new Animation.AnimationListener() {
				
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
			
			
			LinearLayout llLayoutBase = (LinearLayout) vAtivar.findViewById(R.id.llLayoutBase);
			llLayoutBase.setBackgroundColor(context.getResources().getColor(R.color.cinza_fundo_botao_cadastro));
			
			TextView tvTipoServico = (TextView) vAtivar.findViewById(R.id.tvTipoServico);
			tvTipoServico.setTextColor(context.getResources().getColor(R.color.amarelo_dourado));
			
			TextView tvNomeEspecial = (TextView) vAtivar.findViewById(R.id.tvNomeTelefonesUteisEspecial);
			tvNomeEspecial.setTextColor(context.getResources().getColor(R.color.cinza_escuro_fontes_cabecalho));
			
			vA.startAnimation(in);
			
		}	
		
		idAtivo = posicao;
	}
	
	private void desativarOpcoes(View vDesativar)
	{
		final View v = vDesativar.findViewById(R.id.viewBotoes);
		
		// An animation still attached to the panel, such as a fade-in not yet finished, is
		// cancelled before the fade-out starts.
		Animation animation = v.getAnimation();
		
		if(animation != null) {
			animation.cancel();
		}
		
		Animation out = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		
		out.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
			}
		});
		
		v.startAnimation(out);
		
		
		LinearLayout llLayoutBase = (LinearLayout) vDesativar.findViewById(R.id.llLayoutBase);
		llLayoutBase.setBackgroundColor(context.getResources().getColor(R.color.cinza_claro));
		
		TextView tvTipoServico = (TextView) vDesativar.findViewById(R.id.tvTipoServico);
		tvTipoServico.setTextColor(context.getResources().getColor(android.R.color.white));
		
		TextView tvNomeEspecial = (TextView) vDesativar.findViewById(R.id.tvNomeTelefonesUteisEspecial);
		tvNomeEspecial.setTextColor(context.getResources().getColor(R.color.cinza_escuro_fontes_cabecalho));
		
		idAtivo = -1;
	}
	
}
