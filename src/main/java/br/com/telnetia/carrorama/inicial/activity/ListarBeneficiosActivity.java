/*
 * Shows a list of benefit and promotion entries passed in by the launching intent as the
 * parcelable list extra "beneficioList", under a toolbar and an ad banner. onCreate wires the list
 * view, loads the data and only then attaches the adapter, because loadViewBeneficios reads both.
 * Tapping an entry opens its destination URL in WebViewActivity when a connection is available, or
 * shows an alert otherwise. Closing, including through Back, uses a fade transition.
 */
package br.com.telnetia.carrorama.inicial.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.Beneficio;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.activity.WebViewActivity;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.utils.ConexaoUtils;

import java.util.ArrayList;
import java.util.List;

public class ListarBeneficiosActivity extends NavigationDrawerActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private String tag = ListarBeneficiosActivity.class.getSimpleName();
    private List<Beneficio> beneficioList;
    private ComumAdapter adapter;
    private ListView ltvBenficios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_listar_beneficios_promocoes);
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.beneficios_promocoes));
        cToolbar.setModule(false);
        configureToolbar(cToolbar);

        instanciarView();

        replaceFragment(R.id.frameBanner, AdmobConstants.id_beneficios, AdmobFragment.TypeBanner.smartBanner);

        // Data must load before the adapter is built, since loadViewBeneficios passes
        // beneficioList to it.
        loadDataBeneficios();
        loadViewBeneficios();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Analytics failures are logged as warnings and never stop the screen.
        try {
            AnalyticsUtils.sendScreen("Parcerias - Benefícios e Promoções");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Without a connection, only an alert is shown and no screen opens.
            if (!ConexaoUtils.isConexaoDisponivel(this)) {
                DialogHelper.gerarAlerta(this, "Sem Internet", "Para executar esta ação conecte-se à Internet e tente novamente!");
                CarroramaDelegate.getInstance().error();
            } else {
                // The entry is taken from the adapter by position, which matches the list handed
                // to it.
                Beneficio beneficio = (Beneficio) adapter.getItem(position);

                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(Constaint.titulo, beneficio.getTitulo());
                intent.putExtra(Constaint.link, beneficio.getUrlDestino());
                startActivity(intent);

                ActivityUtils.openWithSlide(this);

                AnalyticsUtils.sendEventPartner(beneficio.getTitulo());
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void finish() {
        super.finish();

        // The fade applies on every finish, including the one called from onBackPressed.
        try {
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish so the fade transition applies.
        finish();
    }

    private void loadDataBeneficios() {

        beneficioList = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, getParcelableArrayListExtra returns null and replaces the
            // empty list, so the adapter receives null.
            beneficioList = intent.getParcelableArrayListExtra("beneficioList");
        }
    }

    private void instanciarView() {
        try {
            // On API 21 and later the pre-Lollipop shadow view is hidden.
            if (Build.VERSION.SDK_INT >= 21) {
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }

            ltvBenficios = (ListView) findViewById(R.id.ltvBeneficio);
            ltvBenficios.setOnItemClickListener(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void loadViewBeneficios() {
        try {
            adapter = new ComumAdapter(this, beneficioList);
            ltvBenficios.setAdapter(adapter);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }
}
