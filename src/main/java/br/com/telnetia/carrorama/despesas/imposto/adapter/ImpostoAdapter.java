/*
 * Backs a list of tax entries: each row shows the entry's name, a status text and a coloured
 * bullet, plus a menu icon that opens a popup. getView stores the row position in the menu icon's
 * tag. onClick reads that tag back, takes the matching entry and hands it to a PopUpHelper with
 * this adapter as the callback. OnPopUpClickDelegate then receives the entry again and forwards it
 * to the ImpostoDelegate for paying or deleting.
 */
package br.com.telnetia.carrorama.despesas.imposto.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.PopUpClickDelegate;
import br.com.telnetia.carrorama.despesas.imposto.delegates.ImpostoDelegate;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoInfo;
import br.com.telnetia.carrorama.helper.PopUpHelper;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

public class ImpostoAdapter extends BaseAdapter implements View.OnClickListener, PopUpClickDelegate {

	private static final String TAG = ImpostoAdapter.class.getCanonicalName();

	/**
	 * Held by reference, not copied, so rows reflect whatever the caller's list holds when the
	 * list view next asks for them.
	 */
	private List<ImpostoInfo> mList;
	private Context mCtx;
	private LayoutInflater inflater;
	private ImpostoDelegate mDelegate;

	public ImpostoAdapter(Context ctx, List<ImpostoInfo> list, ImpostoDelegate delegate) {
		mCtx = ctx;
		mList = list;
		mDelegate = delegate;
		inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.imgMenu:
				// One listener serves every row, so the position tag set in getView is the only
				// way to know which entry was tapped.
				int pos = (Integer) v.getTag();
				ImpostoInfo mMulta = (ImpostoInfo) getItem(pos);
				PopUpHelper popUpHelper = new PopUpHelper(mCtx, v);
				// The entry travels with the popup and comes back as mObject in
				// OnPopUpClickDelegate.
				popUpHelper.setObject(mMulta);
				popUpHelper.inflaterMenu(R.menu.menu_seguro, ImpostoAdapter.this);
				popUpHelper.show();
				break;
			default: break;
		}
	}

	@Override
	public void OnPopUpClickDelegate(int idMenu, Object mObject) {

		// A failed cast or an exception from the delegate is logged here and never reaches the
		// popup.
		try {
			// Menu ids other than pay and delete fall through and do nothing.
			switch (idMenu) {
				case R.id.menu_pagar:
					mDelegate.OnPagar((ImpostoInfo) mObject);
					break;
				case R.id.menu_excluir:
					mDelegate.OnExcluir((ImpostoInfo) mObject);
					break;
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {

			ViewHolder holder;

			// Views are inflated and wired only when no recycled view is offered; the holder
			// cached in the tag saves the findViewById lookups on later binds.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.linha_dois_textos_imagem, parent, false);

				holder = new ViewHolder();

				holder.tvLinhaPrincipal = (TextView) convertView.findViewById(R.id.lblTitulo);
				holder.tvLinhaSecundaria = (TextView) convertView.findViewById(R.id.lblSubTitulo);
				holder.tvLinhaValor = (TextView) convertView.findViewById(R.id.lblValor);
				holder.tvLinhaValor.setVisibility(View.GONE);
				holder.imgBullet = (ImageView) convertView.findViewById(R.id.imgIcone);

				holder.imgMenu = (ImageView) convertView.findViewById(R.id.imgMenu);
				// The listener is attached once per inflated view, while the position tag below is
				// refreshed on every bind.
				holder.imgMenu.setOnClickListener(this);

				TypefacesManager.setFont(mCtx, holder.tvLinhaPrincipal, "Roboto-Regular.ttf");
				TypefacesManager.setFont(mCtx, holder.tvLinhaSecundaria, "Roboto-Regular.ttf");
				TypefacesManager.setFont(mCtx, holder.tvLinhaValor, "Roboto-Regular.ttf");

				convertView.setTag(holder);

			} else holder = (ViewHolder) convertView.getTag();

			// Must be refreshed on each bind because a recycled view may have shown another row.
			holder.imgMenu.setTag(position);

			ImpostoInfo impostoInfo = (ImpostoInfo) getItem(position);

			holder.tvLinhaPrincipal.setText(impostoInfo.getNome_imposto());

			// Reset first because a recycled view may have been hidden by a status 1 row.
			holder.imgMenu.setVisibility(View.VISIBLE);

			//:- 1 = Não configurado | 2 = OK | 3 = falta pagar | 4 = em atraso
			if (impostoInfo.getStatus_imposto() == 1) {
				// Unconfigured entries hide the menu, so they cannot be paid or deleted from the
				// list.
				holder.tvLinhaSecundaria.setText("informe os cadastros do seu imposto");
				holder.imgBullet.setImageResource(R.drawable.bullet_gray);
				holder.imgMenu.setVisibility(View.GONE);
			} else if (impostoInfo.getStatus_imposto() == 2) {
				holder.tvLinhaSecundaria.setText("pago");
				holder.imgBullet.setImageResource(R.drawable.bullet_green);
			} else if (impostoInfo.getStatus_imposto() == 3) {
				holder.tvLinhaSecundaria.setText("falta pagamento");
				holder.imgBullet.setImageResource(R.drawable.bullet_orange);
			} else if (impostoInfo.getStatus_imposto() == 4) {
				holder.tvLinhaSecundaria.setText("em atraso");
				holder.imgBullet.setImageResource(R.drawable.bullet_red);
			}
		} catch (Exception e) {
			// The view is still returned after an exception, possibly only partly filled.
			e.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tvLinhaPrincipal;
		private TextView tvLinhaSecundaria;
		private TextView tvLinhaValor;
		private ImageView imgBullet;
		private ImageView imgMenu;
	}
}
