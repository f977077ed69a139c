/*
 * Feeds a list view with one row per Financiamento and reuses inflated rows through a ViewHolder
 * kept in each row's tag. An active record shows the lender name, its installment count, how many
 * installments remain, and an overflow menu icon. An inactive record shows fixed prompt strings
 * and hides the icon. Tapping the icon opens a PopUpHelper that carries that row's record. The
 * chosen item comes back through OnPopUpClickDelegate, which passes the record on to the
 * MenuOverflowDelegate given to the constructor.
 */
package br.com.telnetia.carrorama.despesas.financiamento.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.MenuOverflowDelegate;
import br.com.telnetia.carrorama.delegate.PopUpClickDelegate;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.helper.PopUpHelper;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

public class FinanciamentoAdp extends BaseAdapter implements View.OnClickListener, PopUpClickDelegate {
	private String tag = FinanciamentoAdp.class.getSimpleName();
	/**
	 * Backs every row: getCount, getItem and the click handler all index straight into this list
	 * by position.
	 */
	private final List<Financiamento> list;
	private final Context ctx;
	private LayoutInflater inflater;
	private MenuOverflowDelegate menuOverflowDelegate;

	public FinanciamentoAdp(Context ctx, List<Financiamento> list, MenuOverflowDelegate menuOverflowDelegate) {
		this.list = list;
		this.ctx = ctx;
		this.menuOverflowDelegate = menuOverflowDelegate;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids move when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		try {
			// Inflation and view lookups happen only when no recycled row is supplied; a recycled
			// row brings its holder back through getTag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.linha_dois_textos_imagem, parent, false);
				holder = new ViewHolder();
				holder.imgIcone = (ImageView) convertView.findViewById(R.id.imgIcone);
				holder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
				holder.lblSubTitulo = (TextView) convertView.findViewById(R.id.lblSubTitulo);
				holder.lblValor = (TextView) convertView.findViewById(R.id.lblValor);
				// The shared layout's amount label is hidden once at inflation and nothing here
				// shows it again, so recycled rows keep it hidden.
				holder.lblValor.setVisibility(View.GONE);
				holder.imgMenu = (ImageView) convertView.findViewById(R.id.imgMenu);
				// The adapter itself is the one listener for every row's menu icon; the row is
				// identified by the position tag set below.
				holder.imgMenu.setOnClickListener(this);
				holder.imgIcone.setImageResource(R.drawable.d_dados);
				TypefacesManager.setFont(inflater.getContext(), holder.lblTitulo, "Roboto-Regular.ttf");
				TypefacesManager.setFont(inflater.getContext(), holder.lblSubTitulo, "Roboto-Regular.ttf");
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// This must be reset on every call, not only at inflation, because a recycled row may
			// now show a different position; onClick reads it back.
			holder.imgMenu.setTag(position);

			Financiamento mFinanciamento = (Financiamento) getItem(position);

			if (mFinanciamento.isAtivo()) {
				String titulo = "";
				// Example: qt_parcelas 1 gives "Name (1 parcela)", while 12 gives "Name (12
				// parcelas)".
				if(mFinanciamento.getQt_parcelas()==1){
					titulo = "parcela";
				}else{
					titulo = "parcelas";
				}
				
				holder.lblTitulo.setText(mFinanciamento.getNm_financeira()+" (" + mFinanciamento.getQt_parcelas() + " " + titulo+")");

				// Remaining installments are total minus paid; for example, 12 and 9 gives "3 "
				// plus parcelas_restantes, and 0 shows the financiamento_quitado string instead.
				int parcela = mFinanciamento.getQt_parcelas() - mFinanciamento.getQt_parcelas_pagas();
				if (parcela == 0) {
					holder.lblSubTitulo.setText(ctx.getString(R.string.financiamento_quitado));
				} else {
					holder.lblSubTitulo.setText(parcela + " "
							+ ctx.getString((parcela == 1 ? R.string.parcela_restante : R.string.parcelas_restantes)));
				}
				// Visibility is set in both branches because a row recycled from an inactive
				// record would otherwise keep the icon hidden.
				holder.imgMenu.setVisibility(View.VISIBLE);
			} else {
				holder.lblTitulo.setText(ctx.getString(R.string.dados_financiamento));
				holder.lblSubTitulo.setText(ctx.getString(R.string.informes_financiamento));
				holder.imgMenu.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any exception while binding is logged as a warning, and the view is still returned
			// as far as it got.
			Log.w(tag, e.getMessage());
		}
		return convertView;
	}

	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.imgMenu:
				// The position comes from the tag set in getView; the popup is handed the record
				// itself, so the selection callback receives it as mObject.
				int position = (Integer) v.getTag();
				Financiamento mFinanciamento = (Financiamento) getItem(position);
				PopUpHelper popUpHelper = new PopUpHelper(ctx, v);
				popUpHelper.setObject(mFinanciamento);
				popUpHelper.inflaterMenu(R.menu.menu_seguro, this);
				popUpHelper.show();
				break;
			}
		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		}
	}

	@Override
	public void OnPopUpClickDelegate(int id, Object mObject) {
		// Only menu_pagar and menu_excluir are forwarded; any other id is ignored. Each delegate
		// call is wrapped so that a failure is logged and does not propagate.
		switch (id) {
		case R.id.menu_pagar:
			try {
				menuOverflowDelegate.OnPagarMenuOverFlowDelegate(mObject);
			} catch (Exception e) {
				Log.e(tag, e.getMessage());
			}
			break;
		case R.id.menu_excluir:
			try {
				menuOverflowDelegate.OnExcluirMenuOverFlowDelegate(mObject);
			} catch (Exception e) {
				Log.e(tag, e.getMessage());
			}
			break;
		}
	}

	private static class ViewHolder {
		private ImageView imgIcone;
		private ImageView imgMenu;
		private TextView lblTitulo;
		private TextView lblSubTitulo;
		private TextView lblValor;

	}
}
