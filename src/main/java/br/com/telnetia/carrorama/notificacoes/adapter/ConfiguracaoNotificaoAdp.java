/*
 * Builds one row per notification setting: the type name, an on/off checkbox, and an advance-time
 * label with left and right arrows. The arrows move the item's id_dias_antecedencia_fk one step
 * through the ids found in odaList, wrapping at the ends. Each click edits the
 * ConfiguracaoNotificacaoView objects in listaConfig in place and sets isChanged, so a caller
 * reads getListaConfig() and isChanged to find the edits. Turning a setting off hides the arrows
 * and the day label.
 */
package br.com.telnetia.carrorama.notificacoes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.notificacoes.model.ConfiguracaoNotificacaoView;
import br.com.telnetia.carrorama.notificacoes.model.OpcaoDiaAntecedencia;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

/**
 * ConfiguracaoNotificaoAdp é um Adaptar que monta uma lista com configurações de notificações do Carrorama
 */

public class ConfiguracaoNotificaoAdp extends BaseAdapter {
	/**
	 * The options the arrows step through, matched to each item by id; updateLeft reads its last
	 * element, so it must not be empty when an arrow is tapped.
	 */
	private final List<OpcaoDiaAntecedencia> odaList;

	List<ConfiguracaoNotificacaoView> listaConfig;
	Context context;
	/**
	 * Set to true by any toggle or arrow click and never reset here, so toggling a setting twice
	 * still leaves it true.
	 */
	public boolean isChanged = false;

	public ConfiguracaoNotificaoAdp(Context ctx,
			List<ConfiguracaoNotificacaoView> lista,
			List<OpcaoDiaAntecedencia> odaList) {
		context = ctx;
		listaConfig = lista;
		this.odaList = odaList;
	}

	@Override
	public int getCount() {
		return listaConfig.size();
	}

	@Override
	public ConfiguracaoNotificacaoView getItem(int index) {
		return listaConfig.get(index);
	}

	/**
	 * Returns the same list the clicks edit in place, not a copy.
	 */
	public List<ConfiguracaoNotificacaoView> getListaConfig() {
		return listaConfig;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		final ConfiguracaoNotificacaoView cnv = this.getItem(index);
		// inflamos o layout para podermos pegar as views
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());

			view = inflater.inflate(R.layout.linha_configuracoes_alarme, parent,
					false);
		}

		// pegamos as referencias
		final TextView tvDias = (TextView) view
				.findViewById(R.id.tvDiasConfiguracaoNotificacoes);
		final CheckBox btStatus = (CheckBox) view
				.findViewById(R.id.checkConfiguracaoNotificacoes);
		RelativeLayout rlStatus = (RelativeLayout) view
				.findViewById(R.id.rlStatusConfiguracoesNotificacoes);
		RelativeLayout rlLeft = (RelativeLayout) view
				.findViewById(R.id.rlLeftDiasConfiguracaoNotificacoes);
		final ImageView btLeft = (ImageView) view
				.findViewById(R.id.btLeftDiasConfiguracaoNotificacoes);
		RelativeLayout rlRight = (RelativeLayout) view
				.findViewById(R.id.rlRightDiasConfiguracaoNotificacoes);
		final ImageView btRight = (ImageView) view
				.findViewById(R.id.btRightDiasConfiguracaoNotificacoes);
		TextView tvNome = (TextView) view
				.findViewById(R.id.tvNomeConfiguracaoNotificacoes);

		TypefacesManager.setFont(context, tvDias,
                "Roboto-Regular.ttf");
		TypefacesManager.setFont(context, tvNome,
                "Roboto-Regular.ttf");

		// Only "Seguro" and "Condutor" get display labels ("Seguros", "CNH Condutor"); any other
		// type is shown as stored.
		String nome = cnv.getNotificacao_tipo();
		if (nome.equals("Seguro")) {
			nome = "Seguros";
		} else if (nome.equals("Condutor")) {
			nome = "CNH Condutor";
		}
		tvNome.setText(nome);
		btStatus.setChecked(cnv.isStatus_notificacao());

		// Tratando status ativo/inativo
		if (!cnv.isStatus_notificacao()) {
			btLeft.setVisibility(View.INVISIBLE);
			btRight.setVisibility(View.INVISIBLE);
			tvDias.setVisibility(View.INVISIBLE);
		} else {
			btLeft.setVisibility(View.VISIBLE);
			btRight.setVisibility(View.VISIBLE);
			tvDias.setVisibility(View.VISIBLE);
		}

		// Tratando o respectivo tempo de antecedência
		for (OpcaoDiaAntecedencia oda : this.odaList) {
			// Linear search for the option whose id equals the item's key; if none matches, tvDias
			// keeps whatever text it already had.
			if (oda.getId_dias_antecedencia() == cnv
					.getId_dias_antecedencia_fk()) {
				tvDias.setText(oda.getOpcao());
			}
		}

		// Click do checkbox
		btStatus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Listeners are set again on every getView, so a recycled row always acts on the
				// item now bound to it, captured as cnv.
				atualizaStatus(cnv, tvDias, btStatus, btLeft, btRight);
			}
		});

		// Click do Layout para selecionar o checkbox
		rlStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the status area does the same toggle as the checkbox itself.
				atualizaStatus(cnv, tvDias, btStatus, btLeft, btRight);

			}
		});

		// Click nas setas para voltar os dias
		btLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				updateLeft(cnv, tvDias);
			}
		});

		// Click do Layout das setas para voltar os dias
		rlLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateLeft(cnv, tvDias);

			}
		});

		// Click nas setas para ir os dias
		btRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				updateRight(cnv, tvDias);
			}
		});

		// Click do Layout das setas para ir os dias
		rlRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateRight(cnv, tvDias);

			}
		});
		return view;
	}

	private void atualizaStatus(ConfiguracaoNotificacaoView indice,
			TextView tvDias, CheckBox btStatus, ImageView btLeft,
			ImageView btRight) {
		// The toggle follows the model's stored status, not the checkbox state, and then sets the
		// checkbox explicitly, so checkbox and model end up equal after either kind of click.
		isChanged = true;
		if (indice.isStatus_notificacao()) {
			btStatus.setChecked(false);
			btLeft.setVisibility(View.INVISIBLE);
			btRight.setVisibility(View.INVISIBLE);
			tvDias.setVisibility(View.INVISIBLE);
			indice.setStatus_notificacao(false);
		} else {
			btStatus.setChecked(true);
			btLeft.setVisibility(View.VISIBLE);
			btRight.setVisibility(View.VISIBLE);
			tvDias.setVisibility(View.VISIBLE);
			indice.setStatus_notificacao(true);
		}
	}

	private void updateLeft(ConfiguracaoNotificacaoView indice, TextView tvDias) {
		isChanged = true;
		boolean achei = false;
		// Check se o dia anterior existe
		for (OpcaoDiaAntecedencia oda : this.odaList) {
			// Steps to id fk-1 only if some option has that id; for example, with ids 0 to 5, fk 3
			// becomes 2.
			if (oda.getId_dias_antecedencia() == (indice
					.getId_dias_antecedencia_fk() - 1)) {
				indice.setId_dias_antecedencia_fk(indice
						.getId_dias_antecedencia_fk() - 1);
				achei = true;
				break;
			}
		}

		if (!achei) {
			// With no smaller id (for example fk 0), wraps to the id of the last option in
			// odaList, 5 in the example above.
			indice.setId_dias_antecedencia_fk(this.odaList
					.get(this.odaList.size() - 1).getId_dias_antecedencia());
		}

		// Coloca Texto novo
		for (OpcaoDiaAntecedencia oda : this.odaList) {
			// Refreshes the label from the option whose id equals the new key.
			if (oda.getId_dias_antecedencia() == indice
					.getId_dias_antecedencia_fk()) {
				tvDias.setText(oda.getOpcao());
			}
		}
	}

	private void updateRight(ConfiguracaoNotificacaoView indice, TextView tvDias) {
		isChanged = true;
		boolean achei = false;
		// Check se o dia posterior existe
		for (OpcaoDiaAntecedencia oda : this.odaList) {
			// Steps to id fk+1 only if some option has that id; with ids 0 to 5, fk 2 becomes 3.
			if (oda.getId_dias_antecedencia() == (indice
					.getId_dias_antecedencia_fk() + 1)) {
				indice.setId_dias_antecedencia_fk(indice
						.getId_dias_antecedencia_fk() + 1);
				achei = true;
				break;
			}
		}

		if (!achei) {
			// Wraps to the fixed id 0, not to the first element's id; so fk 5 becomes 0, and if no
			// option has id 0 the label is not updated.
			indice.setId_dias_antecedencia_fk(0);
		}

		// Coloca Texto novo
		for (OpcaoDiaAntecedencia oda : this.odaList) {
			if (oda.getId_dias_antecedencia() == indice
					.getId_dias_antecedencia_fk()) {
				tvDias.setText(oda.getOpcao());
			}
		}
	}

}
