/*
 * Builds the five rotating footer panels of a ViewPager: the week's spending, a random tip, a
 * notice fetched from the server, and the active vehicle's latest fuelling and maintenance.
 * setDataScreen calls one builder per panel. Each builder fills a LetreiroRvs and turns it into a
 * View, and the list goes to an InfinitePagerAdapter that getPosition later reads. The notice
 * panel is returned at once in a loading state, and Volley callbacks complete it later. Its parsed
 * notice is kept in a static field shared by every instance, so later screens reuse it instead of
 * sending the request again.
 */
package br.com.telnetia.carrorama.interno.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.InfinitePagerAdapter;
import br.com.telnetia.carrorama.interno.configuration.CarroramaConfiguration;
import br.com.telnetia.carrorama.interno.model.Abastecimento;
import br.com.telnetia.carrorama.interno.model.LetreiroRvs;
import br.com.telnetia.carrorama.interno.model.Manutencao;
import br.com.telnetia.carrorama.inicial.model.Mensagem;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class MensagemRodapeHelper {
	/**
	 * Set at the start of each notice response. It is cleared by the request error listener and
	 * when the request body cannot be built. While it is non-null, setarAvisosImportantes builds
	 * the panel from it with no network call, and being static it outlives this helper and its
	 * Activity.
	 */
	private static LetreiroRvs lrAvisoImportante;
	private InfinitePagerAdapter adapter;
	
	private final Activity mActivity; // Activity em uso
	/**
	 * When null, every vehicle-based panel shows a prompt to add a vehicle instead of querying
	 * stored data.
	 */
	private final Veiculo mVeiculoAtivo; // Veículo ativo para cálculos
	
	public MensagemRodapeHelper (Activity pActivity, Veiculo pVeiculoAtivo) {
		mActivity = pActivity; 
		mVeiculoAtivo = pVeiculoAtivo;
	}
	
	public LetreiroRvs getDataScreen() {
		return null;
	}
	
	/**
	 * Delegates with 2, which is the position of the notice panel in the list that setDataScreen
	 * builds.
	 */
	public void setDataScreen(ViewPager vp, LinearLayout indicator, InfinitePagerAdapter.OnInfinitePageChangeListener oipcl, Drawable opaco, Drawable cheio) {
		setDataScreen(vp, indicator, oipcl, 2);
	}
	
	/**
	 * Reads the adapter that setDataScreen creates, so it must not be called before setDataScreen,
	 * while adapter is still null.
	 */
	public int getPosition() {
		return adapter.getmCurrent();
	}
	
	/**
	 * Panels are added in a fixed order that the mensagem index refers to: 0 spending, 1 tip, 2
	 * notice, 3 fuelling, 4 maintenance. Each call creates a new adapter, which replaces the one
	 * getPosition reads.
	 */
	public void setDataScreen(ViewPager vp, LinearLayout indicator, InfinitePagerAdapter.OnInfinitePageChangeListener oipcl, int mensagem) {
		final Vector<View> listLr = new Vector<View>();

		listLr.add(setarDadosDeDespesas());
		listLr.add(setarDicaCarrorama());
		listLr.add(setarAvisosImportantes());
		listLr.add(setarDadosDeAbastecimento());
		listLr.add(setarDadosDeManutencao());
		
		adapter = new InfinitePagerAdapter(vp);
		adapter.setOnInfinitePageChangeListener(oipcl);
		adapter.setViews(listLr);
		vp.setAdapter(adapter);
		adapter.shiftViews(mensagem);
	}

	private View setarDadosDeManutencao() {
		LetreiroRvs lr = new LetreiroRvs();
		lr.setTitulo("ÚLTIMA MANUTENÇÃO");
		if (mVeiculoAtivo == null)
			lr.setMensagem("Insira um veículo antes de registrar manutenções.");
		else {
			// A missing vehicle and a vehicle with no maintenance each get their own message
			// instead of data.
			Manutencao m = AppD.getInstance().manutencao.consultaUltimaManutencao(mVeiculoAtivo.getId_veiculo());
			if (m == null)
				lr.setMensagem("Nenhuma manutenção registrada para o veículo ativo.");
			else {
				String nomeLocal = m.getLocal();
				// The comparison is done in upper case, so any capitalisation of DESCONHECIDO is
				// shown as "(não informado)".
				if (nomeLocal.toUpperCase().equals("DESCONHECIDO"))
					nomeLocal = "(não informado)";
				// Date and total go on the first line and the place on the second, with the total
				// formatted by doubleToStringMonetario to two decimals.
				lr.setMensagem("Data: "+DateTools.fromStringUsToStringBr(m.getDt_manutencao())+
							   "   |   Valor: R$ "+OperacoesMonetarias.doubleToStringMonetario(m.getVl_total())+
							   "\nLocal: "+nomeLocal);
			}
		}
		return lr.retornaViewByObjeto(mActivity.getLayoutInflater());
	}

	private View setarDadosDeAbastecimento() {
		LetreiroRvs lr = new LetreiroRvs();
		lr.setTitulo("Último Abastecimento");
		if (mVeiculoAtivo == null)
			lr.setMensagem("Insira um veículo antes de registrar abastecimentos.");
		else {
			Abastecimento a = AppD.getInstance().abastecimento.consultaUltimoAbastecimento(mVeiculoAtivo.getId_veiculo());
			if (a == null)
				lr.setMensagem("Nenhum abastecimento registrado para o veículo ativo.");
			else {
				// The fuelling record holds only a station id, so the name is fetched separately
				// before the same DESCONHECIDO substitution.
				String nomePosto = AppD.getInstance().posto.consultaNomePostoById(a.getId_posto());
				if (nomePosto.toUpperCase().equals("DESCONHECIDO"))
					nomePosto = "(não informado)";
				lr.setMensagem("Data: "+DateTools.fromStringUsToStringBr(a.getDt_abastecimento())+
						 	   "   |   Valor: R$ "+OperacoesMonetarias.doubleToStringMonetario(a.getVlTotal())+
						 	   "\nLocal: "+nomePosto);
			}
		}
		return lr.retornaViewByObjeto(mActivity.getLayoutInflater());
	}

	private View setarDicaCarrorama() {
		LetreiroRvs lr = new LetreiroRvs();

		lr.setTitulo("Dica Carrorama");
		List<Mensagem> list = AppD.getInstance().mensagens.selectAll();
		// nextInt(size-2)+1 gives an index from 1 to size-2, so the first and last stored messages
		// never appear; with 10 messages the index falls between 1 and 8. The list needs at least
		// three entries, because nextInt throws on a bound of zero or less.
		int pos = new Random().nextInt(list.size()-2)+1;
		lr.setMensagem("\""+list.get(pos).getMensagem()+"\"");
		
		return lr.retornaViewByObjeto(mActivity.getLayoutInflater());
	}


	// Avisos
	private View setarAvisosImportantes() {
		View viewRodape;
		
		// On the first call, or after a failure, the panel is inflated with the spinner shown, the
		// button hidden and the title CARREGANDO. It is returned at once, and the request
		// callbacks fill this same view later.
		if (lrAvisoImportante == null) {
			viewRodape = mActivity.getLayoutInflater().inflate(R.layout.linha_mensagens_rodape, null);
			
			ProgressBar pb = (ProgressBar)viewRodape.findViewById(R.id.pbLoading);
			pb.setVisibility(View.VISIBLE);
			
			Button btMensagemRvs = (Button)viewRodape.findViewById(R.id.btMensagemRvs);
			TypefacesManager.setFont(mActivity, btMensagemRvs, "HelveticaNeueLt.ttf");
			btMensagemRvs.setVisibility(View.INVISIBLE);
			
			TextView tvTitulo = (TextView)viewRodape.findViewById(R.id.tvTituloRvs);
			TypefacesManager.setFont(mActivity, tvTitulo, "helvetica-normal.ttf");
			tvTitulo.setText("CARREGANDO");

			JSONStringer stringer = new JSONStringer(); 
			
			try {
				// The POST body is a one-key JSON object. Building it and reparsing it into a
				// JSONObject is what can raise the JSONException handled below.
				stringer.object()
					.key("Chave")
					 .value("YOUR_API_KEY")
				.endObject();
				
				// The callbacks need a final reference to the inflated panel because they run
				// after this method has returned it.
				final View view = viewRodape;
				JsonObjectRequest jsonObjReq = new JsonObjectRequest(
						  				 Request.Method.POST,
										 CarroramaConfiguration.URL+CarroramaConfiguration.BUSCAR_NOTICIAS,
										 new JSONObject(stringer.toString()),
			  							 new Response.Listener<JSONObject>() {
							
												@Override
												public void onResponse(JSONObject response) {
													lrAvisoImportante = new LetreiroRvs();
													
													try {
														// getString throws when imagem, titulo or mensagem
														// is missing. That skips the rest of this listener
														// and leaves the panel in its loading state, while
														// the static cache already holds a new object.
														if (!response.getString("imagem").equals("")) {
															String urldisplay = response.getString("imagem");
															// This listener runs on the main thread, where no
															// download may run: the image comes by its own request
															// and takes the place of the message text shown below
															// once it arrives. If it fails, the text stays.
															final LetreiroRvs aviso = lrAvisoImportante;
															// A maxWidth and maxHeight of 0 make Volley decode
															// the image at full size, and no error listener is
															// given.
															AppD.getInstance().addToRequestQueue(new ImageRequest(urldisplay, new Response.Listener<Bitmap>() {
																@Override
																public void onResponse(Bitmap bitmap) {
																	// The bitmap is stored on the notice object captured
																	// above, so a panel later rebuilt from the cache
																	// also carries the image.
																	aviso.setImagem(bitmap);
																	Button btMensagemRvs = (Button)view.findViewById(R.id.btMensagemRvs);
																	btMensagemRvs.setText(""); // Caso contenha imagem, jamais mostra a mensagem
																	btMensagemRvs.setBackgroundDrawable(new BitmapDrawable(bitmap));
																}
															}, 0, 0, Bitmap.Config.ARGB_8888, null), "");
														}
										    			
														lrAvisoImportante.setTitulo(response.getString("titulo"));
										    			lrAvisoImportante.setMensagem(response.getString("mensagem"));

										    			TextView tvTitulo = (TextView)view.findViewById(R.id.tvTituloRvs);
										    			tvTitulo.setText(lrAvisoImportante.getTitulo().toUpperCase());
										    			
										    			ProgressBar pb = (ProgressBar)view.findViewById(R.id.pbLoading);
										    			pb.setVisibility(View.INVISIBLE);
										    			
										    			Button btMensagemRvs = (Button)view.findViewById(R.id.btMensagemRvs);
										    			btMensagemRvs.setVisibility(View.VISIBLE);
										    			
										    			// An image, when present, replaces the text
										    			// entirely; otherwise the button shows the message.
										    			if (lrAvisoImportante.getImagem() != null) {
										    				btMensagemRvs.setText(""); // Caso contenha imagem, jamais mostra a mensagem
										    				btMensagemRvs.setBackgroundDrawable(new BitmapDrawable(lrAvisoImportante.getImagem()));
										    			}
										    			else {
										    				btMensagemRvs.setText(lrAvisoImportante.getMensagem());
										    			}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
					
										  }, 
										  new Response.ErrorListener() {
								
												@Override
												public void onErrorResponse(VolleyError error) {
													// Clearing the cache makes the next
													// setarAvisosImportantes call send the request
													// again.
													lrAvisoImportante = null;
								    			
									    			TextView tvTitulo = (TextView)view.findViewById(R.id.tvTituloRvs);
									    			tvTitulo.setText("Avisos Importantes".toUpperCase());
									    			
									    			ProgressBar pb = (ProgressBar)view.findViewById(R.id.pbLoading);
									    			pb.setVisibility(View.INVISIBLE);

									    			Button btMensagemRvs = (Button)view.findViewById(R.id.btMensagemRvs);
									    			btMensagemRvs.setVisibility(View.VISIBLE);
									    			btMensagemRvs.setText("Nenhuma mensagem no momento.");
												}
										  });
				AppD.getInstance().addToRequestQueue(jsonObjReq, "");
			} catch (JSONException e1) {
				// This is the same fallback display as the network error listener, applied to the
				// panel before it is returned.
				lrAvisoImportante = null;

				tvTitulo = (TextView)viewRodape.findViewById(R.id.tvTituloRvs);
    			tvTitulo.setText("Avisos Importantes".toUpperCase());
    			
    			pb = (ProgressBar)viewRodape.findViewById(R.id.pbLoading);
    			pb.setVisibility(View.INVISIBLE);

    			btMensagemRvs = (Button)viewRodape.findViewById(R.id.btMensagemRvs);
    			btMensagemRvs.setVisibility(View.VISIBLE);
    			btMensagemRvs.setText("Nenhuma mensagem no momento.");
			}
		}
		else {
			// On the cached path, the panel is rebuilt from the stored title, message and image
			// with no request.
			viewRodape = lrAvisoImportante.retornaViewByObjeto(mActivity.getLayoutInflater());
		}
		
		return viewRodape;
	}

	
	// Despesas
	private View setarDadosDeDespesas() {
		LetreiroRvs lr = new LetreiroRvs();
		lr.setTitulo("Despesas Da Semana");
		
		Calendar c = Calendar.getInstance();
		int dayWeek = c.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so stepping back dayWeek-1 days lands
		// on this week's Sunday; on a Wednesday (4) it goes back 3 days.
		c.add(Calendar.DAY_OF_YEAR, -(dayWeek-1));
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String de = sdf.format(c.getTime());
		
		// Six days after that Sunday is Saturday, so de and para bound a Sunday-to-Saturday week
		// in yyyy-MM-dd form.
		c.add(Calendar.DAY_OF_YEAR, 6);
		String para = sdf.format(c.getTime());
		
		
		if (mVeiculoAtivo == null) {
			lr.setMensagem("Insira um veículo antes de registrar despesas.");
		}
		else {
			// The id comes from the data layer's active vehicle; mVeiculoAtivo only decides
			// between the prompt and the total.
			int id_veiculo = AppD.getInstance().veiculo.retornaVeiculoAtivo().getId_veiculo();
			
			double despesas = AppD.getInstance().comum.retornaCustoTotal(id_veiculo, de, para);
			String msg = "Período: "+DateTools.fromStringUsToStringBr(de)+" a "+
									 DateTools.fromStringUsToStringBr(para)+"\n";			
			msg += "Total gasto: R$ "+OperacoesMonetarias.doubleToStringMonetario(despesas);
			
			lr.setMensagem(msg);
		}
		
		return lr.retornaViewByObjeto(mActivity.getLayoutInflater());
	}
}
