/*
 * Shows one introduction page: the slide's title and message, plus a start button only on the page
 * flagged to show it. newInstance stores the inputs as arguments, and onCreateView reads them
 * back, inflates the layout, looks up the views, sets their fonts and click listener, then fills
 * them. Each step catches and logs its own exceptions, so a failure leaves the page partly filled
 * instead of stopping it. Pressing the button closes the current activity and opens either the
 * initial setup screen or the main drawer screen.
 */
package br.com.telnetia.carrorama.apresentacao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.telnetia.carrorama.BaseFragment;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.apresentacao.model.Apresentacao;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.wizard.activity.ConfiguracaoInicialActivity;
import br.com.telnetia.g2framework.TypefacesManager;

public class ApresentacaoFragment extends BaseFragment implements View.OnClickListener {
    private Apresentacao apresentacao;
    private boolean exibirComecar;
    private boolean mostrarTelaConfigInicial;
    private String tag = ApresentacaoFragment.class.getSimpleName();
    private TextView lblTitulo;
    private TextView lblMensagem;
    private Button btnComecar;

    /**
     * The values are kept in the arguments, which the system hands back to a page it recreates, and
     * onCreateView reads them to fill the page.
     */
    public static ApresentacaoFragment newInstance(Apresentacao apresentacao, boolean exibirComecar, boolean mostrarTelaConfigInicial) {
        ApresentacaoFragment fragment = new ApresentacaoFragment();
        Bundle args = new Bundle();
        args.putSerializable("apresentacao", apresentacao);
        args.putBoolean("exibirComecar", exibirComecar);
        args.putBoolean("mostrarTelaConfigInicial", mostrarTelaConfigInicial);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        apresentacao = (Apresentacao) getArguments().getSerializable("apresentacao");
        exibirComecar = getArguments().getBoolean("exibirComecar");
        mostrarTelaConfigInicial = getArguments().getBoolean("mostrarTelaConfigInicial");
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_apresentacao, container, false);

        try {
            // instanciarView must run first because preencher uses the view fields it assigns; in
            // the other order those fields are null and the failure is only logged.
            instanciarView(rootView);
            preencher();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return rootView;
    }

    private void preencher() {
        try {
            lblTitulo.setText(apresentacao.getTitulo());
            lblMensagem.setText(apresentacao.getMensagem());

            // GONE rather than INVISIBLE, so the button takes no space on pages that do not show
            // it.
            btnComecar.setVisibility(exibirComecar ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void instanciarView(View rootView) {
        try {
            lblTitulo = (TextView) rootView.findViewById(R.id.lblTitulo);
            lblMensagem = (TextView) rootView.findViewById(R.id.lblMensagemNenhumBeneficioNenhumBeneficio);
            btnComecar = (Button) rootView.findViewById(R.id.btnComecar);

            TypefacesManager.setFont(getActivity(), lblTitulo, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getActivity(), lblMensagem, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getActivity(), btnComecar, "Roboto-Regular.ttf");

            configurarEvento();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void configurarEvento() {
        try {
            // The fragment itself is the listener, and onClick tells the source apart by view id.
            btnComecar.setOnClickListener(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnComecar:
                    // finish() only asks for the activity to close, so getActivity() still returns
                    // it for building the intent and setting the transition below.
                    getActivity().finish();

                    Intent intent;
                    // True opens ConfiguracaoInicialActivity; false goes straight to
                    // MainDrawerActivity.
                    if (mostrarTelaConfigInicial) {
                        intent = new Intent(getActivity(), ConfiguracaoInicialActivity.class);
                    } else {
                        intent = new Intent(getActivity(), MainDrawerActivity.class);
                    }

                    startActivity(intent);
                    // Called right after startActivity so the new screen slides in from the right
                    // while the current one slides out to the left.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }
}
