/*
 * Two-option toggle for choosing between car and motorcycle. Tapping either half restyles both
 * halves, swapping background, icon and text colour between the selected and unselected look, then
 * reports the choice to the PopUpClickDelegate. No selection is kept in the fragment. The delegate
 * receives the species code 1 or 2, with a null second argument, on every tap, even when the same
 * half is tapped again.
 */
package br.com.telnetia.carrorama.wizard.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.PopUpClickDelegate;
import br.com.telnetia.carrorama.helper.SegmentedControlHelper;
import br.com.telnetia.g2framework.TypefacesManager;

public class TipoVeiculoFragment extends Fragment implements View.OnClickListener {

    private LinearLayout lnlAutomovel, lnlMotocicleta;
    private ImageView imgAutomovel, imgMotocicleta;
    private TextView lblAutomovel, lblMotocicleta;

    /**
     * Receives each choice; it is set only by newInstance and held in a plain field rather than in
     * the arguments bundle.
     */
    private PopUpClickDelegate popUpClickDelegate;
    private String tag = TipoVeiculoFragment.class.getSimpleName();

    public static TipoVeiculoFragment newInstance(PopUpClickDelegate popUpClickDelegate) {
        TipoVeiculoFragment fragment = new TipoVeiculoFragment();
        fragment.popUpClickDelegate = popUpClickDelegate;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tipo_veiculo, container, false);
        // Any exception while binding views is logged and the inflated layout is returned as is.
        try
        {
            instanciarView(rootView);
        }
        catch(Exception ex)
        {
            Log.w(tag, ex.getMessage());
        }
        return rootView;
    }

    private void instanciarView(View rootView)
    {
        try
        {
            // The two LinearLayouts are the tap targets; the image and text views are only
            // restyled.
            lnlAutomovel  = (LinearLayout) rootView.findViewById(R.id.lnlAutomovel);
            imgAutomovel = (ImageView) rootView.findViewById(R.id.imgAutomovel);

            lblAutomovel = (TextView) rootView.findViewById(R.id.lblAutomovel);

            lnlMotocicleta = (LinearLayout) rootView.findViewById(R.id.lnlMotocicleta);
            imgMotocicleta = (ImageView) rootView.findViewById(R.id.imgMotocicleta);
            lblMotocicleta = (TextView) rootView.findViewById(R.id.lblMotocicleta);

            TypefacesManager.setFont(getContext(), lblAutomovel, "Roboto-Regular.ttf");
            TypefacesManager.setFont(getContext(), lblMotocicleta, "Roboto-Regular.ttf");

            configurarEvento();
        }
        catch(Exception ex)
        {
            Log.w(tag, ex.getMessage());
        }
    }

    private void configurarEvento()
    {
        try
        {
            lnlAutomovel.setOnClickListener(this);
            lnlMotocicleta.setOnClickListener(this);
        }
        catch(Exception ex)
        {
            Log.w(tag, ex.getMessage());
        }
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            switch (v.getId())
            {
                case R.id.lnlAutomovel:
                    // Maps the car half to 1 and the motorcycle half to 2, the codes passed on to
                    // the delegate.
                    atualizarSegmentedControl(1);
                    break;

                case R.id.lnlMotocicleta:
                    atualizarSegmentedControl(2);
                    break;
            }
        }
        catch(Exception ex)
        {
            Log.w(tag, ex.getMessage());
        }
    }

    // especie: 1 = car, any other value = motorcycle
    private void atualizarSegmentedControl(int especie)
    {
        try
        {
            if(especie == 1)
            {
                // The left half gets the dark background and the right half the light one; the
                // else branch mirrors this, so exactly one half looks selected after each call.
                lnlAutomovel.setBackgroundResource(SegmentedControlHelper.getFundoCinzaEscuroEsquerdo());
                lnlMotocicleta.setBackgroundResource(SegmentedControlHelper.getFundoCinzaClaroDireito());

                imgAutomovel.setBackgroundResource(R.drawable.newcar_car_on);
                imgMotocicleta.setBackgroundResource(R.drawable.newcar_moto_off);

                // The selected label turns golden and the other takes the dark grey font colour.
                lblAutomovel.setTextColor(getResources().getColor(R.color.amarelo_dourado));
                lblMotocicleta.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
            }
            else
            {
                lnlAutomovel.setBackgroundResource(SegmentedControlHelper.getFundoCinzaClaroEsquerdo());
                lnlMotocicleta.setBackgroundResource(SegmentedControlHelper.getFundoCinzaEscuroDireito());

                imgAutomovel.setBackgroundResource(R.drawable.newcar_car_off);
                imgMotocicleta.setBackgroundResource(R.drawable.newcar_moto_on);

                lblAutomovel.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
                lblMotocicleta.setTextColor(getResources().getColor(R.color.amarelo_dourado));
            }

            // Runs after the restyling, so if the delegate is null the resulting exception is
            // caught and logged while the new look stays on screen.
            popUpClickDelegate.OnPopUpClickDelegate(especie, null);
        }
        catch(Exception ex)
        {
            Log.w(tag, ex.getMessage());
        }
    }
}
