/*
 * Works out which numbered tyre (1 to 5) sits in each of a car's five positions on the active
 * user's active vehicle, and shows a matching balloon image in five ImageViews. The constructor
 * clears the five shared static position slots. loadIdPneusInView then fills them from the
 * database and draws them, and setImageId turns an identifier into a drawable. Because the slots
 * are static, every instance and any other reader of them sees the values from the last load.
 */
package br.com.telnetia.carrorama.manutencao.pneu.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.util.ArrayList;
import java.util.List;

public class PneuHelper {

    private Activity mActivity;
    private View mRootView;
    /**
     * Identifier of the tyre found at each position (front left, rear left, front right, rear
     * right, spare), or 0 when none; shared by all instances.
     */
    public static int PNEU_ORIGINAL_POS_DE=0, PNEU_ORIGINAL_POS_TE=0, PNEU_ORIGINAL_POS_DD=0, PNEU_ORIGINAL_POS_TD=0, PNEU_ORIGINAL_POS_ES=0;

    public PneuHelper(Activity activity, View rootView){
        this.mActivity = activity;
        this.mRootView = rootView;

        // Reset so that a position with no active tyre keeps 0 and is drawn with the alert image.
        // loadIdPneusInView itself does not reset, so if it is called twice on one instance, a
        // slot keeps its first value when the second call finds no tyre there.
        PNEU_ORIGINAL_POS_DE = 0;
        PNEU_ORIGINAL_POS_DD = 0;
        PNEU_ORIGINAL_POS_TE = 0;
        PNEU_ORIGINAL_POS_TD = 0;
        PNEU_ORIGINAL_POS_ES = 0;
    }

    /**
     * Identifiers 1 to 5 pick balloon images 1 to 5, and any other value, including the 0 of an
     * empty slot, shows the alert image. Example: 3 gives pneu_balloon_3.
     */
    public static void setImageId(ImageView i, int idPneu) {
        switch (idPneu) {
            case 1: {
                i.setImageResource(R.drawable.pneu_balloon_1);
                break;
            }
            case 2: {
                i.setImageResource(R.drawable.pneu_balloon_2);
                break;
            }
            case 3: {
                i.setImageResource(R.drawable.pneu_balloon_3);
                break;
            }
            case 4: {
                i.setImageResource(R.drawable.pneu_balloon_4);
                break;
            }
            case 5: {
                i.setImageResource(R.drawable.pneu_balloon_5);
                break;
            }
            default: {
                i.setImageResource(R.drawable.alert);
                break;
            }
        }
    }

    public void loadIdPneusInView() {
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        Veiculo vAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

        // With no active vehicle there are no tyres, so every position shows the alert image.
        List<Pneu> pneuList = vAtivo == null ? new ArrayList<Pneu>() : CarroramaDatabase.getInstance().Pneus().consultarTodosPneusAtivosByVeiculoId(vAtivo.getId_veiculo());

        // Only the five car position codes are stored, and other codes such as the axle codes DI
        // and TR fall to default and are ignored. If two active tyres share a position, the later
        // one in the list wins.
        for(Pneu p: pneuList){
            switch (p.getPosicao()) {
                case "DE": {
                    PNEU_ORIGINAL_POS_DE = p.getIdentificador(); //Dianteira Esquerda
                    break;
                }
                case "DD": {
                    PNEU_ORIGINAL_POS_DD = p.getIdentificador(); //Dianteira Direita
                    break;
                }
                case "TE": {
                    PNEU_ORIGINAL_POS_TE = p.getIdentificador(); //Traseira Esquerda
                    break;
                }
                case "TD": {
                    PNEU_ORIGINAL_POS_TD = p.getIdentificador(); //Traseira Direita
                    break;
                }
                case "ES": {
                    PNEU_ORIGINAL_POS_ES = p.getIdentificador(); //Estepe
                    break;
                }
                default:
                    break;
            }
        }
        // Views ivId1 to ivId5 receive DE, DD, TE, TD and ES in that order, matching the car
        // numbering of Pneu.getWheelPosition(true, n). The views are looked up in the given root
        // view when there is one, else in the activity's own layout.
        if (mRootView != null) {
            ImageView iv = (ImageView) mRootView.findViewById(R.id.ivId1);
            setImageId(iv, PneuHelper.PNEU_ORIGINAL_POS_DE);
            iv = (ImageView) mRootView.findViewById(R.id.ivId2);
            PneuHelper.setImageId(iv, PneuHelper.PNEU_ORIGINAL_POS_DD);
            iv = (ImageView) mRootView.findViewById(R.id.ivId3);
            PneuHelper.setImageId(iv, PneuHelper.PNEU_ORIGINAL_POS_TE);
            iv = (ImageView) mRootView.findViewById(R.id.ivId4);
            PneuHelper.setImageId(iv, PneuHelper.PNEU_ORIGINAL_POS_TD);
            iv = (ImageView) mRootView.findViewById(R.id.ivId5);
            PneuHelper.setImageId(iv, PneuHelper.PNEU_ORIGINAL_POS_ES);
        }else{
            ImageView iv = (ImageView) mActivity.findViewById(R.id.ivId1);
            PneuHelper.setImageId(iv, PneuHelper.PNEU_ORIGINAL_POS_DE);
            iv = (ImageView) mActivity.findViewById(R.id.ivId2);
            PneuHelper.setImageId(iv, PneuHelper.PNEU_ORIGINAL_POS_DD);
            iv = (ImageView) mActivity.findViewById(R.id.ivId3);
            PneuHelper.setImageId(iv, PneuHelper.PNEU_ORIGINAL_POS_TE);
            iv = (ImageView) mActivity.findViewById(R.id.ivId4);
            PneuHelper.setImageId(iv, PneuHelper.PNEU_ORIGINAL_POS_TD);
            iv = (ImageView) mActivity.findViewById(R.id.ivId5);
            PneuHelper.setImageId(iv, PneuHelper.PNEU_ORIGINAL_POS_ES);
        }
    }
}
