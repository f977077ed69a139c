/*
 * Runs a two-step picker that first lists the states. Tapping a state swaps the same ListView to
 * the cities of that state. Tapping a city returns both state and city to the caller with
 * RESULT_OK and "gps" false. choosingUf records which step is on screen, and both back handling
 * and the search callback branch on it to act on the right adapter. The location icon is a
 * shortcut: once location permission is granted, loadByGPS resolves state and city from the device
 * position and returns them with "gps" true. The caller must supply "estadoFederacao" as an extra,
 * and "municipio" is passed to the city adapter and returned unchanged when the GPS lookup finds
 * no match.
 */
package br.com.telnetia.carrorama.outros.estadosMunicipios.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.SearchViewDelegate;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.GPSHelper;
import br.com.telnetia.carrorama.helper.SearchViewHelper;
import br.com.telnetia.carrorama.outros.estadosMunicipios.adapter.EstadoAdp;
import br.com.telnetia.carrorama.outros.estadosMunicipios.adapter.MunicipioAdp;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.Municipio;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.utils.ListEmptyUtils;
import br.com.telnetia.g2framework.utils.ConexaoUtils;
import br.com.telnetia.g2framework.utils.PermissionsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListarEstadoMunicipioActivity extends CarroramaActivity implements SearchViewDelegate{

    private String tag = ListarEstadoActivity.class.getSimpleName();
    private EstadoAdp estadoAdp;
    private MunicipioAdp municipioAdp;

    /**
     * True while the state list is shown and false while the city list is; loadUFView and
     * loadCityView set it.
     */
    boolean choosingUf;

    /**
     * These start as the caller's extras. A state tap replaces estadoFederacao, and a city tap or
     * a GPS match replaces the pair. Every result sent back carries their current values.
     */
    EstadoFederacao estadoFederacao;
    Municipio municipio;

    private SearchViewHelper mSearchViewHelper;
    private SearchView searchView;

    ImageView imgLocation;
    TextView txtTituloHeader;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_ACESS_FINE_COARSE_LOCATION = 1;
    /**
     * Status of the fine-location permission seen at the last icon click, -1 until the first
     * click. It is compared with the status after the request to decide whether to offer the
     * settings screen.
     */
    public int currentStatusPermission = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the state list layout. Both steps draw into the same ListView, header and search
        // view.
        setContentView(R.layout.activity_listar_estado);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        txtTituloHeader = (TextView) findViewById(R.id.txtTituloHeader);
        txtTituloHeader.setVisibility(View.VISIBLE);
        txtTituloHeader.setText(R.string.estados);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        imgLocation = (ImageView) findViewById(R.id.imgLocation);
        imgLocation.setVisibility(View.VISIBLE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // O botão com o icone de localização realiza uma busca
                // escolhendo o estado e a cidade baseando-se nas coordenadas geográficas
                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
                // Only the first entry, fine location, is checked, although both permissions are
                // requested.
                String permission = permissions[0];
                int statusPermission = PermissionsUtils.getPermissionStatus(ListarEstadoMunicipioActivity.this, permission);
                currentStatusPermission = statusPermission;
                // When the permission is granted, the lookup starts at once. Status values 1 and 2
                // from PermissionsUtils lead to a system request, whose answer arrives in
                // onRequestPermissionsResult. Any other value makes the click do nothing.
                if (statusPermission == PackageManager.PERMISSION_GRANTED) {
                    loadByGPS();
                } else if (statusPermission == 1
                        || statusPermission == 2) {
                    ActivityCompat.requestPermissions(ListarEstadoMunicipioActivity.this, permissions, PERMISSIONS_REQUEST_ACESS_FINE_COARSE_LOCATION);
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);

        // Either extra is null when absent. A null estadoFederacao makes loadUFView throw, because
        // onCreate has no try around that call.
        municipio = (Municipio) getIntent().getSerializableExtra("municipio");
        estadoFederacao = (EstadoFederacao) getIntent().getSerializableExtra("estadoFederacao");

        loadUFView();
    }

    /**
     * Sets up the state step: a sorted list of states, a click handler that moves to the city
     * step, the states title, a new search helper and the empty view. Back handling runs it again,
     * so each call replaces the adapter and listeners instead of adding to them.
     */
    private void loadUFView(){
        choosingUf = true;
        final ListView lvEstados = (ListView) findViewById(R.id.lvEstados);
        List<EstadoFederacao> listEstados = CarroramaDatabase.getInstance().Estado().selectAll();
        Collections.sort(listEstados, new Comparator<EstadoFederacao>() {
            @Override
            public int compare(EstadoFederacao lhs, EstadoFederacao rhs) {
                return lhs.compareTo(rhs);
            }
        });
        // The current state's id goes to the adapter; this is where a missing estadoFederacao
        // extra fails.
        estadoAdp = new EstadoAdp(this, listEstados, estadoFederacao.getId());
        lvEstados.setAdapter(estadoAdp);
        lvEstados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tapped state becomes the current one before the city list is built,
                    // because loadCityView queries by its id.
                    estadoFederacao =(EstadoFederacao) estadoAdp.getItem(position);
                    loadCityView();
                } catch (Exception e) {
                    Log.w(tag, e.getMessage());
                }
            }
        });

        txtTituloHeader.setText(R.string.estados);

        searchView  = (SearchView) findViewById(R.id.searchView);
        // A new helper is created on each step switch, bound to the same search view and header.
        mSearchViewHelper = new SearchViewHelper(searchView, txtTituloHeader, this);
        mSearchViewHelper.configuration();

        View emptyView = findViewById(R.id.emptyView);
        ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this, lvEstados, emptyView);
        listEmptyUtils.setTitle(getString(R.string.nenhum_estado));
        listEmptyUtils.setSubTitle("");
    }

    /**
     * Sets up the city step in the same ListView. It shows the cities of estadoFederacao sorted by
     * Municipio's compareTo and passes the current municipio to the adapter. It also sets the
     * cities title, a new search helper and an empty view for a state with no cities.
     */
    private void loadCityView(){
        choosingUf = false;
        ListView lvMunicipioEstado = (ListView) findViewById(R.id.lvEstados);
        List<Municipio> cursor = CarroramaDatabase.getInstance().Municipios().consultaByIdEstado(estadoFederacao.getId());
        Collections.sort(cursor, new Comparator<Municipio>() {
            @Override
            public int compare(Municipio lhs, Municipio rhs) {
                return lhs.compareTo(rhs);
            }
        });
        municipioAdp = new MunicipioAdp(this, cursor, municipio);
        lvMunicipioEstado.setAdapter(municipioAdp);
        lvMunicipioEstado.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent();
                // The tapped city is also stored in the field, then returned with the current
                // state and "gps" false.
                municipio = (Municipio) municipioAdp.getItem(position);
                intent.putExtra("municipio", municipio);
                intent.putExtra("estadoFederacao", estadoFederacao);
                intent.putExtra("gps", false);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        txtTituloHeader.setText(R.string.cidades);

        searchView  = (SearchView) findViewById(R.id.searchView);
        mSearchViewHelper = new SearchViewHelper(searchView, txtTituloHeader, this);
        mSearchViewHelper.configuration();

        View emptyView = findViewById(R.id.emptyView);
        ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this, lvMunicipioEstado, emptyView);
        listEmptyUtils.setTitle(getString(R.string.nenhum_municipio));
        listEmptyUtils.setSubTitle("");
    }

    @Override
    public void finish() {
        // super.finish() runs first and the slide transition is applied after it. A transition
        // failure is only printed, so it never stops the screen from closing.
        super.finish();
        try {
            ActivityUtils.closeWithSlide(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // In the state step, back closes the screen with a slide and a canceled result. In the
            // city step it does not close; it rebuilds the state list, where estadoFederacao still
            // holds the state picked last.
            if(choosingUf) {
                super.onBackPressed();
                setResult(RESULT_CANCELED);
                ActivityUtils.closeWithSlide(this);
            } else {
                loadUFView();
                choosingUf = true;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnSearchViewQueryTextChange(String newText) {
        try {
            // Filters whichever adapter matches the step on screen. choosingUf must change
            // together with the adapter swap for the filter to hit the list shown.
            if(choosingUf) {
                estadoAdp.getFilter().filter(newText);
            } else {
                municipioAdp.getFilter().filter(newText);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Fills estadoFederacao and municipio from the device location. It does nothing without a
     * connection or an enabled provider. If no state or no city matches, both keep their earlier
     * values.
     */
    private void carregarEstadoCidadeByGPS() {
        GPSHelper localizador = new GPSHelper(this);

        // Verifica se há conexão e se o Provider está disponível
        if (ConexaoUtils.isConexaoDisponivel(this) && localizador.isProviderEnabled()) {

            String arrayStateCity[];

            // Index 0 is read as the state name and index 1 as the city name; a null array skips
            // the lookup.
            arrayStateCity = localizador.getNameStateAndCityFromLatLng();

            if (arrayStateCity != null) {
                String estadoGPS;
                if (arrayStateCity[0] != null) {
                    // Names are trimmed before the database lookups, and a null entry becomes the
                    // text "error".
                    estadoGPS = arrayStateCity[0].trim();
                } else {
                    estadoGPS = "error";
                }
                String municipioGPS;
                if (arrayStateCity[1] != null) {
                    municipioGPS = arrayStateCity[1].trim();
                } else {
                    municipioGPS = "error";
                }

                // Only the city value gates the lookup. The state is matched by name first, then
                // the city by name within that state's id. The fields change only when both are
                // found, so a state is never paired with a city of another state.
                if (!municipioGPS.equals("error")) {
                    EstadoFederacao estadoEncontrado = CarroramaDatabase.getInstance().Estado().consultaByNome(estadoGPS);
                    if (estadoEncontrado != null) {
                        Municipio municipioEncontrado = CarroramaDatabase.getInstance().Municipios().consultaByNomeMunicipioEIdEstado(municipioGPS, estadoEncontrado.getId());
                        if (municipioEncontrado != null) {
                            estadoFederacao = estadoEncontrado;
                            municipio = municipioEncontrado;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a CarroramaAsync task whose body sets the loading message on its dialog, then posts
     * the location lookup and the result to the UI thread. Once the lookup returns, the result is
     * RESULT_OK with "gps" true even when nothing matched. In that case it carries the state and
     * city held before.
     */
    public void loadByGPS(){
        try {
            CarroramaAsync ca = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {
                @Override
                public void taskExecute(CarroramaDialog carroramaDialog) {
                    carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoCarregando);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The lookup runs inside the posted Runnable, so it executes on the
                            // main thread rather than in the task body.
                            carregarEstadoCidadeByGPS();
                            Intent intent = new Intent();
                            intent.putExtra("municipio", municipio);
                            intent.putExtra("estadoFederacao", estadoFederacao);
                            intent.putExtra("gps", true);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            });
            ca.execute();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the location request code is handled, and an empty permissions array ends the
        // handling with no action.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACESS_FINE_COARSE_LOCATION:
                if (permissions.length == 0) {
                    break;
                }
                // The outcome is read again from PermissionsUtils for the first permission, not
                // from grantResults.
                int statusPermission = PermissionsUtils.getPermissionStatus(this, permissions[0]);
                List<String> namesPermissions = new ArrayList<>();
                // Copies the permission names into a list for the analytics event, which is sent
                // for either outcome.
                Collections.addAll(namesPermissions, permissions);
                if (statusPermission == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsUtils.sendEventPermissions(namesPermissions, "Permiss\u00e3o concedida");
                    loadByGPS();
                } else {
                    AnalyticsUtils.sendEventPermissions(namesPermissions, "Permiss\u00e3o negada");
                    // The settings dialog appears only when the status was 2 both at the icon
                    // click (currentStatusPermission) and after the request. Other denials end
                    // silently.
                    if (statusPermission == 2 && currentStatusPermission == 2) {
                        DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Opens this app's details page in system settings, using a
                                // package: URI built from the app's package name.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        };
                        DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //do nothing
                            }
                        };
                        int messageRef;
                        messageRef = R.string.permission_not_allowed_location_permanent;
                        DialogHelper.gerarAvisoDePermissaoComPossibilidadeDeIrParaConfiguracoes(this, actionPositive, actionNegative, getString(messageRef));
                    }
                }
                break;
        }
    }
}
