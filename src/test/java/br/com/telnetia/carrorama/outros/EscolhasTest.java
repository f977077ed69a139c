/*
 * Exercises the shared pickers and the help screen. Each picker is started for a result from a
 * blank caller activity, a row is tapped through the shadow ListView, and the test reads back the
 * result intent the picker finished with. posicao finds rows by their shown name, whether the
 * adapter holds states or municipalities. The GPS test swaps in GeocoderDeCampinas through @Config
 * and simulates a network location, so the combined state-and-city picker can settle its choice
 * without any list taps.
 */
package br.com.telnetia.carrorama.outros;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListAdapter;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.Telas;
import br.com.telnetia.carrorama.abastecimento.Veiculos;
import br.com.telnetia.carrorama.abastecimento.activity.DadosAbastecimentoActivity;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.outros.empresa.activity.EscolherSeguradoraActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.activity.ListarEstadoActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.activity.ListarEstadoMunicipioActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.activity.ListarMunicipioActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.Municipio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared pickers return the row the user taps; help shows the calling screen's tips. */
public class EscolhasTest extends AppTestBase {

    private static Activity chamador() {
        // A bare Activity, taken through setup to the resumed state, that acts as the caller for
        // abre.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent intent(Class<?> c) {
        // Intents are built on the application context and name their target class explicitly.
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private static int posicao(ListView lv, String texto) {
        ListAdapter ad = lv.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            Object o = ad.getItem(i);
            // Items that are not EstadoFederacao are cast to Municipio, so any other adapter
            // content fails with ClassCastException.
            String nome = o instanceof EstadoFederacao ? ((EstadoFederacao) o).getNome() : ((Municipio) o).getNm_municipio();
            if (nome.equals(texto)) return i;
        }
        // An unlisted name fails the test rather than giving back an invalid row.
        throw new AssertionError(texto + " not listed");
    }

    @Test
    public void seguradoraEscolhidaVoltaPeloNome() throws Exception {
        Activity c = chamador();
        // An empty nome_seguradora is passed in; row 1, the second insurer listed, is the one
        // tapped.
        Activity p = abre(c, intent(EscolherSeguradoraActivity.class).putExtra("nome_seguradora", ""));
        ListView lv = p.findViewById(R.id.lvEmpresa);
        String nome = ((br.com.telnetia.carrorama.outros.empresa.model.Empresa) lv.getAdapter().getItem(1)).getNome();
        shadowOf(lv).performItemClick(1);
        assertTrue(p.isFinishing());
        assertEquals(nome, shadowOf(p).getResultIntent().getStringExtra("nome_seguradora"));
        // The returned name must turn back into a company id of category 2, so the picker returned
        // a name present in the company table.
        assertTrue(CarroramaDatabase.getInstance().Empresa().consultaIdByNome(nome, 2) > 0); // an insurer, category 2
    }

    @Test
    public void estadoEMunicipioEscolhidosVoltamAoChamador() throws Exception {
        Activity c = chamador();
        Activity estados = abre(c, intent(ListarEstadoActivity.class));
        ListView lv = estados.findViewById(R.id.lvEstados);
        shadowOf(lv).performItemClick(posicao(lv, "São Paulo"));
        // The chosen state comes back as a serialized EstadoFederacao, whose id then filters the
        // municipality list.
        EstadoFederacao uf = (EstadoFederacao) shadowOf(estados).getResultIntent().getSerializableExtra("estadoFederacao");
        assertEquals("SP", uf.getSigla());

        Activity cidades = abre(c, intent(ListarMunicipioActivity.class).putExtra("id_estado", uf.getId()));
        lv = cidades.findViewById(R.id.lvMarcaModelo);
        ((SearchView) cidades.findViewById(R.id.searchView)).setQuery("campi", false);
        espera(300);
        assertEquals(1, lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(posicao(lv, "Campinas"));
        Municipio m = (Municipio) shadowOf(cidades).getResultIntent().getSerializableExtra("municipio");
        assertEquals("Campinas", m.getNm_municipio());
        // The municipality's id_uf_fk must match the state chosen first.
        assertEquals(uf.getId(), m.getId_uf_fk());
    }

    @Test
    public void estadoDepoisCidadeNaMesmaTela() throws Exception {
        Activity p = abre(chamador(), intent(ListarEstadoMunicipioActivity.class)
                .putExtra("municipio", new Municipio()).putExtra("estadoFederacao", new EstadoFederacao()));
        ListView lv = p.findViewById(R.id.lvEstados);
        shadowOf(lv).performItemClick(posicao(lv, "São Paulo"));
        // The first tap replaces the state rows with São Paulo's cities in the same ListView, so
        // posicao now matches a Municipio.
        shadowOf(lv).performItemClick(posicao(lv, "Santos"));
        Intent r = shadowOf(p).getResultIntent();
        assertEquals("Santos", ((Municipio) r.getSerializableExtra("municipio")).getNm_municipio());
        assertEquals("SP", ((EstadoFederacao) r.getSerializableExtra("estadoFederacao")).getSigla());
        // The default here is true, so reading false means the picker set the flag itself.
        assertFalse(r.getBooleanExtra("gps", true));
    }

    /** The device's geocoder, answering for the spot the test puts the device at. */
    @Implements(Geocoder.class)
    public static class GeocoderDeCampinas {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.getDefault());
            // Exact double comparison works because the test sets the location from the same
            // literals; any other point gets no address.
            if (lat == -22.9 && lng == -47.06) {
                // The state arrives only as this admin-area text, and the test expects the picker
                // to resolve it to SP.
                a.setAdminArea("State of São Paulo");
                a.setLocality("Campinas");
                return Collections.singletonList(a);
            }
            return Collections.emptyList();
        }
    }

    @Test
    @Config(shadows = GeocoderDeCampinas.class)
    public void estadoECidadePeloGps() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Location permissions are granted and the network provider is enabled, so the picker can
        // read the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(-22.9);
        l.setLongitude(-47.06);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);

        Activity p = abre(chamador(), intent(ListarEstadoMunicipioActivity.class)
                .putExtra("municipio", new Municipio()).putExtra("estadoFederacao", new EstadoFederacao()));
        // The location button replaces the list taps, and the wait lets the location and geocoding
        // work finish.
        p.findViewById(R.id.imgLocation).performClick();
        espera(1000);
        Intent r = shadowOf(p).getResultIntent();
        assertEquals("Campinas", ((Municipio) r.getSerializableExtra("municipio")).getNm_municipio());
        assertEquals("SP", ((EstadoFederacao) r.getSerializableExtra("estadoFederacao")).getSigla());
        // The default here is false, so true means the picker marked the choice as coming from
        // GPS.
        assertTrue(r.getBooleanExtra("gps", false));
    }

    @Test
    public void ajudaMostraAsDicasDaTelaQueChamou() throws Exception {
        // Veiculos.ativo runs before the fuelling screen opens, and Telas.clica returns the screen
        // the help button starts.
        Veiculos.ativo();
        Activity a = AppTestBase.launch(intent(DadosAbastecimentoActivity.class));
        Activity ajuda = Telas.clica(a, R.id.imgAjuda);
        assertEquals(AjudaActivity.class, ajuda.getClass());
        ListView lv = ajuda.findViewById(R.id.listaAjuda);
        // The help list for this calling screen holds five tips.
        assertEquals(5, lv.getAdapter().getCount());
    }
}
