/*
 * Runs the vehicle step of a setup wizard, collecting a plate, a federation state and a species,
 * and hands them to the host as a Veiculo. onCreateView inflates the layout, wires fonts and click
 * listeners, and embeds TipoVeiculoFragment with this fragment as its delegate, so the chosen
 * species comes back through OnPopUpClickDelegate. The state is picked in ListarEstadoActivity and
 * returned through onActivityResult. The three cache fields are the state shared between these
 * callbacks, and returnObject reads them when the host asks for the result. The fragment must be
 * built with newInstance so the skip delegate is set.
 */
package br.com.telnetia.carrorama.wizard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.telnetia.carrorama.BaseFragment;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.ConfiguracaoDelegate;
import br.com.telnetia.carrorama.delegate.ConfiguracaoInterface;
import br.com.telnetia.carrorama.delegate.PopUpClickDelegate;
import br.com.telnetia.carrorama.outros.estadosMunicipios.activity.ListarEstadoActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.utils.KeyboardUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.TypefacesManager;

public class VeiculoFragment extends BaseFragment implements View.OnClickListener, PopUpClickDelegate, ConfiguracaoInterface<Veiculo> {

    /**
     * Request codes that onActivityResult compares to tell which screen sent a result.
     */
    private static final int RETORNO_ESTADO = 1;

    private static final int RETORNO_PLACA = 2;

    private String tag = VeiculoFragment.class.getSimpleName();

    private TextView lblEstado, lblPular;
    private EditText etPlaca;
    private LinearLayout lnlEstado;

    /**
     * The defaults mean nothing has been chosen yet: an empty plate, a fresh EstadoFederacao, and
     * species 1 until TipoVeiculoFragment reports a choice.
     */
    private String cache_placa = "";
    private EstadoFederacao cache_estadoFederacao = new EstadoFederacao();
    private int cache_especie = 1;

    /**
     * Only newInstance sets this. A fragment built with the empty constructor has it null, and the
     * skip click then throws inside onClick, where the error is only logged.
     */
    private ConfiguracaoDelegate configuracaoDelegate;

    public VeiculoFragment() {
    }

    public static VeiculoFragment newInstance(ConfiguracaoDelegate configuracaoDelegate) {
        VeiculoFragment fragment = new VeiculoFragment();
        fragment.configuracaoDelegate = configuracaoDelegate;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_veiculo, container, false);
        try {
            instanciarView(rootView);
            // Passing this makes the species list report its selection to OnPopUpClickDelegate
            // below.
            replaceFragment(R.id.frameTipoVeiculo, TipoVeiculoFragment.newInstance(this));
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return rootView;
    }

    private void instanciarView(View rootView) {
        try {
            TextView lblLabelPlaca = (TextView) rootView.findViewById(R.id.lblLabelPlaca);
            TextView lblLabelEstado = (TextView) rootView.findViewById(R.id.lblLabelEstado);
            this.lnlEstado = (LinearLayout) rootView.findViewById(R.id.lnlEstado);
            this.etPlaca = (EditText) rootView.findViewById(R.id.etPlaca);
            // Only flag bits are set here: suggestions are off and sentence capitalisation is on.
            this.etPlaca.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            this.lblEstado = (TextView) rootView.findViewById(R.id.lblEstado);
            ProgressBar pgbEstado = (ProgressBar) rootView.findViewById(R.id.pgbEstado);
            TextView lblExplicacaoFragment = (TextView) rootView.findViewById(R.id.lblExplicacaoFragment);
            this.lblPular = (TextView) rootView.findViewById(R.id.lblPular);

            TypefacesManager.setFont(getContext(), lblLabelPlaca, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), lblLabelEstado, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), this.etPlaca, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), this.lblEstado, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), lblExplicacaoFragment, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), this.lblPular, "Roboto-Regular.ttf");

            // Listeners are wired last, after lnlEstado and lblPular have been found in the
            // layout.
            configurarEvento();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void configurarEvento() {
        try {
            this.lnlEstado.setOnClickListener(this);
            this.lblPular.setOnClickListener(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.lnlEstado:
                    Intent intent = new Intent(getActivity(), ListarEstadoActivity.class);
                    // The currently cached state id is sent under Constaint.id_estado, so the list
                    // screen gets the current choice.
                    intent.putExtra(Constaint.id_estado, cache_estadoFederacao.getId());
                    startActivityForResult(intent, RETORNO_ESTADO);
                    // The slide transition is applied right after the activity is launched.
                    ActivityUtils.openWithSlide(getActivity());
                    break;
                case R.id.lblPular:
                    this.configuracaoDelegate.OnClickPularDelegate();
                    // After the host handles the skip, the fade replaces the default activity
                    // transition.
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Cancelled or failed results are ignored, so the previous plate and state stay
            // cached.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == RETORNO_PLACA) {
                    String placa = data.getStringExtra(Constaint.placa);
                    // The field and the cache are updated together, so the plate shown and the
                    // plate stored match until the user edits it again.
                    this.etPlaca.setText(placa);
                    this.etPlaca.setTextColor(getResources().getColor(R.color.branco));
                    this.cache_placa = placa;
                } else if (requestCode == RETORNO_ESTADO) {
                    // The keyboard is closed first because the plate field may still hold focus
                    // when the state screen returns.
                    KeyboardUtils.fecharTeclado(getActivity().getWindow());
                    EstadoFederacao estadoFederacao = (EstadoFederacao) data.getSerializableExtra("estadoFederacao");
                    // Replacing the default object means returnObject now reads the chosen state's
                    // id instead of the default's.
                    this.cache_estadoFederacao = estadoFederacao;
                    this.lblEstado.setText(estadoFederacao.getNome());
                    this.lblEstado.setTextColor(ContextCompat.getColor(getActivity(), R.color.branco));
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnPopUpClickDelegate(int id, Object object) {
        try {
            // Only the id is kept as the species; the object argument is ignored.
            this.cache_especie = id;
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public Veiculo returnObject() {
        Veiculo veiculo = new Veiculo();
        // The plate is re-read from the field so manual edits count, and dashes and outer spaces
        // are removed, for example " ABC-1234 " becomes "ABC1234".
        this.cache_placa = this.etPlaca.getText().toString().replace("-", "").trim();
        // The Veiculo is filled only when a plate or a non-zero state id exists. Otherwise a bare
        // new Veiculo is returned with none of the three values set.
        if (!this.cache_placa.equals("") || this.cache_estadoFederacao.getId() != 0) {
            veiculo.setId_especie_fk(this.cache_especie);
            veiculo.setPlaca(cache_placa);
            veiculo.setId_uf_fk(this.cache_estadoFederacao.getId());
        }
        return veiculo;
    }
}
