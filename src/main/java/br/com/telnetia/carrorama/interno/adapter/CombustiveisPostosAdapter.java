/*
 * Binds each station fuel price (PostoPreco) to an editable row that shows the fuel name, an icon
 * and a price field, and writes edits in that field back into the same list item. getView fills a
 * row from the item at its index and tags the row view with that index. The text listener reads
 * the tag back to find which item to update, so the adapter's list ends up holding the edited
 * prices that getListCombustivelPrecos returns. Fuel names come from the shared AppD combustivel
 * lookup.
 */
package br.com.telnetia.carrorama.interno.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.interno.model.PostoPreco;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;

import java.util.List;

public class CombustiveisPostosAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The caller's list is kept by reference, so clearData and the price edits change the caller's
	 * list in place.
	 */
	private final List<PostoPreco> listCombustivelPosto;

	public CombustiveisPostosAdapter(Context context, List<PostoPreco> listCombustivelPosto) {
		this.context = context;
		this.listCombustivelPosto = listCombustivelPosto;
	}

	public int getCount() {
		return listCombustivelPosto.size();
	}

	public Object getItem(int index) {
		return listCombustivelPosto.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	public void clearData() {
		listCombustivelPosto.clear();
	}

	public List<PostoPreco> getListCombustivelPrecos() {
		return this.listCombustivelPosto;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		if (view == null) {
			view = inflater.inflate(R.layout.linha_cadastro_posto_combustiveis, parent, false);
		}

		final PostoPreco combustivel = (PostoPreco) getItem(index);
		
		// The tag carries the row's current index, so the listener looks up the item by reading
		// the tag when an edit happens instead of keeping a fixed index.
		view.setTag(index);
		final View vwRead = view;
		
		final TextView tvNome = (TextView) view.findViewById(R.id.tvNomeCombustivelPosto);

		ImageView imgCombustivel = (ImageView) view.findViewById(R.id.imgCombustivelCadastroPosto);
		
		final BlockedSelectionEditText etValor = (BlockedSelectionEditText) view.findViewById(R.id.etValorCombustivelPostoLinha);
		
		TypefacesManager.setFont(context, tvNome, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(context, etValor, "HelveticaNeueLt.ttf");
		
		tvNome.setText(getNomeCombustivel(combustivel.getCombustivelId()));
		
		// The mask is set before the text, so it is in place when the initial price is written;
		// the price is concatenated as Java's double text, so 5.49 becomes "R$ 5.49".
		etValor.setMonetaryMaskTypeTwo();
		etValor.setText("R$ " + combustivel.getPreco());
		
		// The listener is added after setText, so writing the initial price does not call it.
		etValor.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				int id = (int) vwRead.getTag();
				final PostoPreco combustivel = (PostoPreco) getItem(id);
				
				// The masked text is turned back into a double by OperacoesMonetarias and stored
				// in the item, so the item follows each change to the field.
				double valor = OperacoesMonetarias.stringMonetarioToDouble(""+etValor.getText());
				combustivel.setPreco(valor);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Ids 1 to 7 each map to an icon, with 1, 4 and 5 sharing the gasoline icon and 2 and 6
		// sharing the ethanol icon. Any other id leaves the background unchanged, which on a
		// recycled row is the previous item's icon.
		switch (combustivel.getCombustivelId()) {
		case 1:
			imgCombustivel.setBackgroundResource(R.drawable.gas_gasolina);
			break;
		case 2:
			imgCombustivel.setBackgroundResource(R.drawable.gas_etanol);
			break;
		case 3:
			imgCombustivel.setBackgroundResource(R.drawable.gas_diesel);
			break;
		case 4:
			imgCombustivel.setBackgroundResource(R.drawable.gas_gasolina);
			break;
		case 5:
			imgCombustivel.setBackgroundResource(R.drawable.gas_gasolina);
			break;
		case 6:
			imgCombustivel.setBackgroundResource(R.drawable.gas_etanol);
			break;
		case 7:
			imgCombustivel.setBackgroundResource(R.drawable.gas_gnv);
			break;
		}

		return view;
	}
	
	/**
	 * Each call asks the shared AppD instance for the name, once for every row that is drawn.
	 */
	private String getNomeCombustivel(int id){
		
		String nome = AppD.getInstance().combustivel.consultarNomeTipoCombustivel(id);
		
		return nome;
	}

}
