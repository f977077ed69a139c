/*
 * Builds the home screen's card list and sends each card action to the matching screen.
 * onCreateView finds the ListView and starts a CarroramaAsync task with this fragment as its
 * listener. taskExecute then loads the cards from InicialDao_, together with the active vehicle,
 * into an InicialAdp and attaches it on the UI thread. The adapter calls back through the
 * InicialDelegate methods. These open activities or, when there is no active vehicle, ask the
 * MainDelegate given to newInstance to start vehicle registration. onResume refreshes the adapter
 * when any of three stored preference flags is true.
 */
package br.com.telnetia.carrorama.inicial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.telnetia.carrorama.BaseFragment;
import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.activity.DadosAbastecimentoActivity;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.InicialDelegate;
import br.com.telnetia.carrorama.delegate.MainDelegate;
import br.com.telnetia.carrorama.despesas.activity.ListarDespesasActivity;
import br.com.telnetia.carrorama.dica.activity.DicaActivity;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.activity.ListarBeneficiosActivity;
import br.com.telnetia.carrorama.inicial.adapter.InicialAdp;
import br.com.telnetia.carrorama.inicial.dao.InicialDao_;
import br.com.telnetia.carrorama.inicial.model.Beneficio;
import br.com.telnetia.carrorama.inicial.model.CardDto;
import br.com.telnetia.carrorama.inicial.model.Mensagem;
import br.com.telnetia.carrorama.outros.activity.WebViewActivity;
import br.com.telnetia.carrorama.relatorio.gastos.activity.GastoFiltroActivity;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.utils.ConexaoUtils;

import java.util.ArrayList;
import java.util.List;

public class InicialFragment extends BaseFragment implements CarroramaAsync.CarroramaTaskListerner, InicialDelegate {

	/**
	 * Cards read in popularLista and handed to the adapter; nothing else here reads them.
	 */
	private List<CardDto> list;
	private InicialAdp inicialAdp;
	private ListView ltvCard;
	/**
	 * Holds null unless the instance came from newInstance. In that case the calls through it
	 * throw, and their catch blocks only log the exception.
	 */
	private MainDelegate mainInterface;
	private String tag = InicialFragment.class.getSimpleName();
	/**
	 * Request code for the tip screen; onActivityResult compares against it before notifying
	 * mainInterface.
	 */
	private static final int RETORNO_DICA = 1;

	public static InicialFragment newInstance(MainDelegate mainInterface) {

		InicialFragment fragment = new InicialFragment();
		fragment.mainInterface = mainInterface;

		return fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_inicial, container,
				false);

		try {

			instanciarView(rootView);
			// The list stays without an adapter until the task reports back through taskExecute,
			// which builds and attaches it.
			CarroramaAsync carroramaAsync = new CarroramaAsync(getActivity(),
					this);
			carroramaAsync.execute();

		} catch (Exception e) {
			// A failure is only logged, and the inflated view is still returned, so the fragment
			// shows an empty list.
			Log.w(tag, e.getMessage());
		}

		return rootView;

	}

	@Override
	public void onResume() {
		super.onResume();

		try {

			boolean resetar = false;

			// Skipped until taskExecute has built the adapter, for example on the first resume
			// that follows onCreateView.
			if (inicialAdp != null) {

				boolean temGasto = CarroramaDelegate.getInstance().sharedPrefManager
						.getBooleanPreferences(Constaint.gasto);
				boolean temDesempenho = CarroramaDelegate.getInstance().sharedPrefManager
						.getBooleanPreferences(Constaint.desempenho);
				boolean temLembrete = CarroramaDelegate.getInstance().sharedPrefManager
						.getBooleanPreferences(Constaint.lembrete);

				// Any one flag set is enough: with only lembrete true and the other two false,
				// atualizar still runs. The flags are read but not cleared here.
				if (temGasto || temDesempenho || temLembrete)
					resetar = true;

				if (resetar)
					inicialAdp.atualizar();

			}

		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}

	}

	/**
	 * If listar or the vehicle lookup throws, inicialAdp keeps its previous value (null on the
	 * first load), and taskExecute then attaches that to the list.
	 */
	private void popularLista() {

		try {

			InicialDao_ inicialDao = new InicialDao_();
			this.list = inicialDao.listar();

			Veiculo mVeiculo = CarroramaDatabase.getInstance()
					.Veiculo().getVeiculoAtivo();

			// The active vehicle may be null here; it is passed to the adapter unchanged.
			inicialAdp = new InicialAdp(getActivity(), list, mVeiculo, this);

		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}

	}

	private void instanciarView(View rootView) {

		try {
			ltvCard = (ListView) rootView.findViewById(R.id.ltvCard);
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}

	}

	/**
	 * A single benefit opens in a web view, which needs a connection. Two or more open the benefit
	 * list screen. A null or empty list does nothing.
	 */
	@Override
	public void onBeneficioClickDelegate(List<Beneficio> beneficioList) {

		if (beneficioList != null) {

			try {

				Intent intent = null;
				if (beneficioList.size() == 1) {

					// When offline, an alert is shown and CarroramaDelegate.error() is called, and
					// no screen is opened.
					if (!ConexaoUtils.isConexaoDisponivel(getContext())) {
						DialogHelper
								.gerarAlerta(
										getContext(),
										"Sem Internet",
										"Para executar esta ação conecte-se à Internet e tente novamente!");
						CarroramaDelegate.getInstance().error();
					} else {
						Beneficio beneficio = beneficioList.get(0);
						intent = new Intent(getActivity(),
								WebViewActivity.class);
						intent.putExtra(Constaint.titulo,
								beneficio.getTitulo());
						intent.putExtra(Constaint.link,
								beneficio.getUrlDestino());

						startActivity(intent);
						ActivityUtils.openWithSlide(getActivity());

						AnalyticsUtils.sendEventPartner(beneficio
								.getTitulo());
					}
				} else if (beneficioList.size() > 1) {
					intent = new Intent(getActivity(),
							ListarBeneficiosActivity.class);
					// The cast needs beneficioList to be an ArrayList. Any other List type throws
					// ClassCastException, which the catch below swallows.
					intent.putParcelableArrayListExtra("beneficioList",
							(ArrayList) beneficioList);
					startActivity(intent);
					ActivityUtils.openWithFade(getActivity());
				}
			} catch (Exception e) {
				// Any failure in either branch is logged with an empty message.
				Log.w(tag, "");
			}
		}

	}

	/**
	 * Same target as onDesempenhoClickDelegate, but no analytics event is sent.
	 */
	@Override
	public void onNovoGastoClickDelegate() {

		try {

			Veiculo veiculo = CarroramaDatabase.getInstance()
					.Veiculo().getVeiculoAtivo();

			if (veiculo != null) {
				Intent intent = new Intent(getActivity(),
						DadosAbastecimentoActivity.class);
				startActivity(intent);
				ActivityUtils.openWithFade(getActivity());
			} else
				onPedidoCadastroVeiculo();

		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}

	}

	/**
	 * Opens ListarDespesasActivity when there is an active vehicle; otherwise it falls back to the
	 * registration request.
	 */
	@Override
	public void onNovoLembreteClickDelegate() {

		try {

			Veiculo veiculo = CarroramaDatabase.getInstance()
					.Veiculo().getVeiculoAtivo();

			if (veiculo != null) {

				Intent intent = new Intent(getActivity(),
						ListarDespesasActivity.class);
				startActivity(intent);
				ActivityUtils.openWithFade(getActivity());
				
			} else
				onPedidoCadastroVeiculo();

		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}

	}

	/**
	 * A null dicaDto throws at getTitulo before any screen opens. The screen is started for a
	 * result so onActivityResult can react to RETORNO_DICA.
	 */
	@Override
	public void onDicaClickDelegate(Mensagem dicaDto) {

		try {

			String labelAnalytics = "Dicas - " + dicaDto.getTitulo();
			AnalyticsUtils.sendEventCard("Continue lendo", labelAnalytics);

			Intent intent = new Intent(getActivity(), DicaActivity.class);
			intent.putExtra(Constaint.objeto, dicaDto);
			startActivityForResult(intent, RETORNO_DICA);

			ActivityUtils.openWithFade(getActivity());

		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}

	}

	@Override
	public void onDesempenhoClickDelegate() {

		try {

			AnalyticsUtils.sendEventCard("Registrar ABASTECIMENTO",
					"Desempenho");

			Veiculo veiculo = CarroramaDatabase.getInstance()
					.Veiculo().getVeiculoAtivo();

			if (veiculo != null) {

				Intent intent = new Intent(getActivity(),
						DadosAbastecimentoActivity.class);
				startActivity(intent);

				ActivityUtils.openWithFade(getActivity());
			} else {
				onPedidoCadastroVeiculo();
			}

		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}

	}

	/**
	 * Shared fallback for the card actions when there is no active vehicle; the request is
	 * forwarded to MainDelegate.
	 */
	@Override
	public void onPedidoCadastroVeiculo() {

		try {
			mainInterface.OnClickCadastrarVeiculoDelegate();
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}

	}

	@Override
	public void OnGastoMenuClickDelegate() {

		try {
			Intent intent = new Intent(getActivity(), GastoFiltroActivity.class);
			startActivity(intent);
			ActivityUtils.openWithFade(getActivity());
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}

	}

	@Override
	public void OnLembreteClickDelegate() {

		try {
			mainInterface.OnLembreteClickDelegate();
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}

	}

	/**
	 * popularLista runs only while the list has no adapter, so a later task run reattaches the
	 * existing adapter instead of reloading. setAdapter is posted through runOnUiThread because
	 * views must be changed on that thread. If the fragment is detached, getActivity() is null,
	 * and the resulting exception is logged.
	 */
	@Override
	public void taskExecute(CarroramaDialog carroramaDialog) {

		try {

			if (ltvCard.getAdapter() == null)
				popularLista();

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						ltvCard.setAdapter(inicialAdp);
					} catch (Exception e) {
						Log.w(tag, e.getMessage());
					}
				}
			});

		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result with code RETORNO_DICA calls OnVeiculoAdicionado; canceled results and
		// other codes are ignored.
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == RETORNO_DICA) {

				try {
					mainInterface.OnVeiculoAdicionado();
				} catch (Exception e) {
					Log.w(tag, e.getMessage());
				}

			}

		}

	}

}
