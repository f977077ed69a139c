/*
 * Shows a notices page fetched from the server and caches it in a static Rodape shared by every
 * instance. The first creation inflates a loading layout and POSTs a small JSON body to the news
 * endpoint through Volley. The response handler fills the cache, then either shows the message
 * text in the button or loads the image: Ion for GIFs, Volley's ImageLoader otherwise. Either way,
 * tapping opens the link when one is set. Later creations let the cached Rodape build the view.
 * Every error path clears the cache, so the next creation fetches again.
 */
package br.com.telnetia.carrorama.inicial.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.inicial.model.Rodape;
import br.com.telnetia.carrorama.outros.activity.WebViewActivity;
import br.com.telnetia.g2framework.HttpRequest;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ScreenSlidePageFragmentAvisos extends Fragment {

	/**
	 * Static, so it outlives each fragment instance. It is set as soon as a response arrives,
	 * before any image finishes loading.
	 */
	private static Rodape rodapeAviso = null;
	/**
	 * Image URL taken from the response's imagem field; read by both image loaders.
	 */
	String urldisplay;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;

		if (rodapeAviso == null) {

			// The container is passed only for layout parameters; the fragment manager attaches
			// the returned view itself.
			rootView = inflater.inflate(R.layout.linha_mensagens_rodape,
					container, false);

			final View view = rootView;

			ProgressBar pbLoading = (ProgressBar) rootView
					.findViewById(R.id.pbLoading);
			pbLoading.setVisibility(View.VISIBLE);

			final Button btMensagemRvs = (Button) rootView
					.findViewById(R.id.btMensagemRvs);

			TypefacesManager.setFont(inflater.getContext(), btMensagemRvs,
					"HelveticaNeueLt.ttf");
			// INVISIBLE keeps the button's space in the layout while the title shows the loading
			// text.
			btMensagemRvs.setVisibility(View.INVISIBLE);

			final TextView tvTitulo = (TextView) rootView
					.findViewById(R.id.tvTituloRvs);
			TypefacesManager.setFont(inflater.getContext(), tvTitulo,
					"helvetica-normal.ttf");
			tvTitulo.setText("CARREGANDO");

			// Request body is an object with the single key Chave.
			JSONStringer jStringer = new JSONStringer();

			try {
				jStringer
						.object()
						.key("Chave")
						.value("YOUR_API_KEY")
						.endObject();

				// Volley delivers both callbacks on the main thread, so they can update the views
				// captured from this layout directly.
				JsonObjectRequest jsonObjReq = new JsonObjectRequest(
						Request.Method.POST,
						CarroramaConfiguration.JsonServerConfiguration.URL
								+ CarroramaConfiguration.JsonServerConfiguration.BUSCAR_NOTICIAS,
						new JSONObject(jStringer.toString()),
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								processoCarregarJson(view, inflater, response);

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								processoDeErroDeCarregamento(view);
							}
						});

				CarroramaDelegate.getInstance()
						.addToRequestQueue(jsonObjReq, "");

			} catch (JSONException e) {
				// Only building the request body can throw here. When it does, the error state is
				// shown at once and no request is queued.
				processoDeErroDeCarregamento(rootView);
			}

		} else {
			rootView = rodapeAviso.retornaViewByObjeto(inflater);
		}

		return rootView;

	}

	/**
	 * Only logs the number it receives.
	 */
	public void activateOrDeactivateSync(int num) {
		Log.i("Chave de sync:", "num: " + num);
	}

	private void processoCarregarJson(final View view,
			final LayoutInflater inflater, JSONObject response) {
		rodapeAviso = new Rodape();

		try {
			// A title of exactly "UP_SyncControl = 1" or "UP_SyncControl = 0" triggers
			// activateOrDeactivateSync. The title is still stored and displayed afterwards.
			if (response.getString("titulo").equals("UP_SyncControl = 1")) {
				activateOrDeactivateSync(1);
			} else if (response.getString("titulo").equals(
					"UP_SyncControl = 0")) {
				activateOrDeactivateSync(0);
			}

			rodapeAviso.setMensagem(response.getString("mensagem"));
			rodapeAviso.setTitulo(response.getString("titulo"));

			// getString throws JSONException when a field is missing. The catch below only prints
			// the trace, so the page stays in its loading state with a partly filled cache.
			if (!response.getString("link").equals("")) {
				rodapeAviso.setLink(response.getString("link"));
				// The click listener is stored on the Rodape, so views it builds later can open
				// the link.
				rodapeAviso.setOocl(new OnOneClickListener() {
					@Override
					public void onClickOne(View v) {
						processoDeOnClickDoRodape(inflater);
					}
				});
			} else {
				rodapeAviso.setLink("");
			}

			// On Android's org.json, a JSON null imagem reads back as the text "null", which the
			// third test covers. A missing key makes get throw instead of returning null.
			if (response.get("imagem") == null
					|| response.getString("imagem").equals("")
					|| response.get("imagem").toString().equals("null")) {

				rodapeAviso.setMensagem(response.getString("mensagem"));
				TextView tvTitulo = (TextView) view
						.findViewById(R.id.tvTituloRvs);
				tvTitulo.setText(rodapeAviso.getTitulo().toUpperCase());
				ProgressBar pbLoading = (ProgressBar) view
						.findViewById(R.id.pbLoading);
				pbLoading.setVisibility(View.INVISIBLE);
				final Button btMensagemRvs = (Button) view
						.findViewById(R.id.btMensagemRvs);
				btMensagemRvs.setVisibility(View.VISIBLE);
				btMensagemRvs.setText(rodapeAviso.getMensagem());
				// Removing the background makes the button read as plain message text.
				btMensagemRvs.setBackgroundDrawable(null);
				processoDeSetarOLink(btMensagemRvs, inflater);

			} else {
				urldisplay = response.getString("imagem");
				// ".gif" is matched anywhere in the URL. For example, ".../a.gif?v=2" goes to Ion,
				// while ".../a.png" goes to Volley.
				if (urldisplay.contains(".gif")) {
					processoDeBaixarImagemViaIon(view, inflater);
				} else {
					processoDeBaixarImagemViaVolley(view, inflater);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing when the connectivity test fails or the link is "null" or empty. The inflater's
	 * context is cast to Activity for the fade transition.
	 */
	private void processoDeOnClickDoRodape(final LayoutInflater inflater) {
		if (HttpRequest.isOnline(CarroramaDelegate.getInstance(),
				CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION)) {

			if (rodapeAviso != null
					&& !rodapeAviso.getLink().equals("null")
					&& !rodapeAviso.getLink().equals("")) {

				Intent goToSite = new Intent(CarroramaDelegate.getInstance(),
						WebViewActivity.class);
				goToSite.putExtra("link", rodapeAviso.getLink());
				goToSite.putExtra("titulo", rodapeAviso.getTitulo());

				try {

					inflater.getContext().startActivity(goToSite);

					((Activity) inflater.getContext()).overridePendingTransition(
							android.R.anim.fade_in, android.R.anim.fade_out);

					// Google Analytics
					CarroramaDelegate.getInstance().analytics
							.send(new HitBuilders.EventBuilder()
									.setCategory("Funcionalidades")
									.setAction("Ativação de Link Rodapé")
									.setLabel(rodapeAviso.getTitulo())
									.setValue(0).build());

				} catch (ActivityNotFoundException e) {
					Toast.makeText(inflater.getContext(),
							"Não foi possível abrir o site.", Toast.LENGTH_LONG)
							.show();
				}

			}
		}

	}

	private void processoDeBaixarImagemViaIon(final View view,
			final LayoutInflater inflater) {
		// Ion loads into imgGif itself, and the callback only checks whether that load left a
		// drawable.
		final ImageView imgGif = (ImageView) view.findViewById(R.id.imgViewGif);
		Ion.with(imgGif).load(urldisplay).setCallback(new FutureCallback<ImageView>() {
			@Override
			public void onCompleted(Exception e, ImageView result) {

		// The drawable is checked once the load completes. If it failed or the view has none,
		// the error state is shown.
		if (e == null && imgGif.getDrawable() != null) {
			imgGif.setVisibility(View.VISIBLE);
			Button btMensagemRvs = (Button) view
					.findViewById(R.id.btMensagemRvs);
			btMensagemRvs.setVisibility(View.GONE);
			TextView tvTitulo = (TextView) view.findViewById(R.id.tvTituloRvs);
			tvTitulo.setText(rodapeAviso.getTitulo().toUpperCase());
			ProgressBar pbLoading = (ProgressBar) view
					.findViewById(R.id.pbLoading);
			pbLoading.setVisibility(View.INVISIBLE);

			// The loaded drawable is kept on the cache so later creations can show it without
			// loading again.
			rodapeAviso.setIonDrawable(imgGif.getDrawable());
			processoDeSetarOLink(imgGif, inflater);

		} else {
			processoDeErroDeCarregamento(view);
		}
			}
		});
	}

	/**
	 * Volley's ImageLoader may call onResponse first with isImmediate true and a null bitmap when
	 * the image is not cached. It then calls again once the network load finishes.
	 */
	void processoDeBaixarImagemViaVolley(final View view,
			final LayoutInflater inflater) {
		ImageLoader imgLoader = CarroramaDelegate.getInstance()
				.getImageLoader();

		imgLoader.get(urldisplay, new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				processoDeErroDeCarregamento(view);
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

				rodapeAviso.setImagem(response.getBitmap());
				rodapeAviso.setTitulo(rodapeAviso.getTitulo());

				rodapeAviso.setImagem(response.getBitmap());

				TextView tvTitulo = (TextView) view
						.findViewById(R.id.tvTituloRvs);
				tvTitulo.setText(rodapeAviso.getTitulo().toUpperCase());
				ProgressBar pbLoading = (ProgressBar) view
						.findViewById(R.id.pbLoading);
				pbLoading.setVisibility(View.INVISIBLE);

				Button btMensagemRvs = (Button) view
						.findViewById(R.id.btMensagemRvs);
				// The button is disabled and then removed, so the image alone takes clicks.
				btMensagemRvs.setEnabled(false);

				ImageView imgGif = (ImageView) view
						.findViewById(R.id.imgViewGif);
				imgGif.setVisibility(View.VISIBLE);
				imgGif.setImageBitmap(response.getBitmap());

				btMensagemRvs.setVisibility(View.GONE);
				processoDeSetarOLink(imgGif, inflater);

			}
		});
	}

	/**
	 * Attaches the click listener to whatever view is passed, only when the link is neither "null"
	 * nor empty.
	 */
	private void processoDeSetarOLink(View imgGif,
			final LayoutInflater inflater) {
		if (!rodapeAviso.getLink().equals("null")
				&& !rodapeAviso.getLink().equals("")) {
			imgGif.setOnClickListener(new OnOneClickListener() {
				@Override
				public void onClickOne(View v) {
					processoDeOnClickDoRodape(inflater);
				}
			});
		}
	}

	void processoDeErroDeCarregamento(View view) {
		// Clearing the cache makes the next created page fetch the notice again instead of reusing
		// a failed one.
		rodapeAviso = null;
		TextView tvTitulo = (TextView) view.findViewById(R.id.tvTituloRvs);
		tvTitulo.setText("AVISOS IMPORTANTES");
		ProgressBar pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);
		pbLoading.setVisibility(View.INVISIBLE);
		Button btMensagemRvs = (Button) view.findViewById(R.id.btMensagemRvs);
		btMensagemRvs.setVisibility(View.VISIBLE);
		btMensagemRvs.setText("Nenhuma mensagem no momento.");
	}

}
