/*
 * Shows on the current Activity which numbered tyre sits at each of five positions on the active
 * vehicle. loadIdPneusInView reads the vehicle's active tyres, calls setImageId for each known
 * position, and records each tyre number in a static field readable by other classes.
 */
package br.com.telnetia.carrorama.interno.helper;

import android.app.Activity;
import android.widget.ImageView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.model.Pneu;
import br.com.telnetia.carrorama.interno.model.Veiculo;

import java.util.List;

public class PneuHelper {
	
	/**
	 * These fields are static, so values persist across helper instances. A position missing from
	 * a later load keeps its earlier number, which starts at 0.
	 */
	public static int PNEU_ORIGINAL_POS_DE;
	public static int PNEU_ORIGINAL_POS_DD;

	public static int PNEU_ORIGINAL_POS_TE;
	public static int PNEU_ORIGINAL_POS_TD;
	public static int PNEU_ORIGINAL_POS_ES;

	
	private Activity mActivity;

	public PneuHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Requires an active vehicle, since its id is read with no null check. The codes DE, DD, TE,
	 * TD and ES map in that order to ivId1 through ivId5, and any other position code is ignored.
	 */
	public void loadIdPneusInView() {
		Veiculo vAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();

		List<Pneu> pneuList = AppD.getInstance().pneus.consultarTodosPneusAtivosByVeiculoId(vAtivo.getId_veiculo());

		for (Pneu p : pneuList) {
			if (p.getPosicao().equals("DE")) {
				ImageView iv = (ImageView) mActivity.findViewById(R.id.ivId1);
				setImageId(iv, p.getIdentificador());
				PNEU_ORIGINAL_POS_DE = p.getIdentificador();
			} else if (p.getPosicao().equals("DD")) {
				ImageView iv = (ImageView) mActivity.findViewById(R.id.ivId2);
				setImageId(iv, p.getIdentificador());
				PNEU_ORIGINAL_POS_DD = p.getIdentificador();
			} else if (p.getPosicao().equals("TE")) {
				ImageView iv = (ImageView) mActivity.findViewById(R.id.ivId3);
				setImageId(iv, p.getIdentificador());
				PNEU_ORIGINAL_POS_TE = p.getIdentificador();
			} else if (p.getPosicao().equals("TD")) {
				ImageView iv = (ImageView) mActivity.findViewById(R.id.ivId4);
				setImageId(iv, p.getIdentificador());
				PNEU_ORIGINAL_POS_TD = p.getIdentificador();
			} else if (p.getPosicao().equals("ES")) {
				ImageView iv = (ImageView) mActivity.findViewById(R.id.ivId5);
				setImageId(iv, p.getIdentificador());
				PNEU_ORIGINAL_POS_ES = p.getIdentificador();
			}
		}
	}
	
	/**
	 * Only identifiers 1 to 5 have a balloon image; any other value leaves the ImageView
	 * unchanged.
	 */
	public static void setImageId(ImageView i, int idPneu) {
		switch (idPneu) {
			case 1:
				i.setImageResource(R.drawable.pneu_balloon_1);
				break;
			case 2:
				i.setImageResource(R.drawable.pneu_balloon_2);
				break;
			case 3:
				i.setImageResource(R.drawable.pneu_balloon_3);
				break;
			case 4:
				i.setImageResource(R.drawable.pneu_balloon_4);
				break;
			case 5:
				i.setImageResource(R.drawable.pneu_balloon_5);
				break;
		}
	}
}
