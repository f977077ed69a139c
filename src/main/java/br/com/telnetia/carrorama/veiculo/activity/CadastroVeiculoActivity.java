/*
 * Runs a vehicle registration screen. The user picks a segment (automovel or motocicleta), a
 * brand, a model and fuels in separate chooser activities, types a nickname and saves. Chooser
 * results arrive in onActivityResult, are stored in per-segment CadastroVeiculo objects and in
 * arrayCombustiveis, and are drawn by updateMarcaModeloView, segmentControl and
 * atualizaCombustiveis. salvarDados validates the screen and starts CarroramaAsync, whose
 * taskExecute callback inserts the vehicle, registers it for sync, creates its tires and then
 * leaves through onBackPressed. onBackPressed guards unsaved input with a save-or-discard dialog,
 * and the instance-state methods carry the active segment's choices across recreation.
 */
package br.com.telnetia.carrorama.veiculo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.SegmentedControlHelper;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.helper.VeiculoHelper;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Implements CarroramaAsync.CarroramaTaskListerner and hands itself to CarroramaAsync in
 * salvarDados, so the save work in taskExecute reads the cv and cvh fields that salvarDados fills
 * just before execute.
 */
public class CadastroVeiculoActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner {
    /**
     * Holds FamiliaCombustivel objects returned by the fuel chooser. It starts as an empty array,
     * is passed back to the chooser as the current selection and is saved as a Serializable across
     * recreation.
     */
    public Object[] arrayCombustiveis;
    /**
     * Selects the active segment: 1 routes every brand, model and save-state operation to
     * automovel, and 2 routes them to motocicleta.
     */
    public int especie;
    private LinearLayout lAutomovel, lMotocicleta;
    private TextView tvMarca, tvModelo, labelMoto, labelCarro, tvCombustivel;
    private EditText etApelidoCadastroVeiculo;
    private ImageView imgCarro,imgMoto;
    /**
     * Each segment keeps its own brand and model, so switching segments and back shows the earlier
     * choice again. A brand or model id of 0 means nothing is chosen yet.
     */
    public CadastroVeiculo automovel, motocicleta;
    /**
     * Set before a chooser is opened and cleared in onResume, so a second tap cannot open another
     * chooser while one is pending. Because it is static, every instance of this activity shares
     * it.
     */
    private static boolean btnAtivo;
    /**
     * Filled by salvarDados and used later by taskExecute to create the new vehicle's tires.
     */
    private VeiculoHelper cvh;
    /**
     * Snapshot of the screen taken by salvarDados. taskExecute inserts this exact object, so it
     * must be set before CarroramaAsync runs.
     */
    private CadastroVeiculo cv;
    /**
     * jaFoiSalvo becomes true once a valid save starts, which makes onBackPressed skip the discard
     * dialog. When erroSync is true, back logs out all users instead of navigating normally.
     */
    private boolean jaFoiSalvo, erroSync;

    /**
     * Defaults to the automovel segment before any view is built. The layout is set before
     * super.onCreate, so the base class's setup runs with this layout already in place.
     */
    protected void onCreate(Bundle savedInstanceState) {
        especie = 1;
        setContentView(R.layout.activity_veiculo_cadastro_veiculo);
        super.onCreate(savedInstanceState);
        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_adicionar));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);
        menuConstant = -1;
        imgAjuda.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {

                // The help screen gets an analytics label and is started with request code 0,
                // which onActivityResult does not handle.
                Intent i = new Intent(CadastroVeiculoActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", "Cadastro Veículo");
                startActivityForResult(i, 0);
                ActivityUtils.openWithFade(CadastroVeiculoActivity.this);
            }
        });

        // ajustes de view
        ajustesDeView();
        //bloqueia multiplos clicks
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            // The first child of android.R.id.content is the root of this activity's own layout.
            // The double-click guard is applied there, and only on API 11 and above.
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            View v = rootView.getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }
        //chamada dos objetos
        this.automovel = new CadastroVeiculo();
        this.motocicleta = new CadastroVeiculo();
        this.arrayCombustiveis = new Object[0];

        loadGeneric();
    } // END onCreate

    /**
     * Paints the initial state: the automovel brand and model, the fuel icons and the automovel
     * segment shown as selected. onRestoreInstanceState calls it again and then corrects the view
     * when motocicleta was active.
     */
    private void loadGeneric()
    {
        // seta view de marcas e veiculos
        updateMarcaModeloView(automovel);
        //seta icones de combustiveis
        atualizaCombustiveis(arrayCombustiveis);
        // seta imagens no Segment Control
        SegmentedControlHelper.setImagesSegmentControl(this);
        // seta background automóvel selecionado
        lAutomovel.setBackgroundResource(SegmentedControlHelper.fundoCinzaEscuroEsquerdo);
        // seta background motocileta desselecionado
        lMotocicleta.setBackgroundResource(SegmentedControlHelper.fundoCinzaClaroDireito);
    }

    /**
     * Binds the views, applies fonts and wires every click handler. It must run before any method
     * that touches the bound fields.
     */
    private void ajustesDeView() {

        // On API 21 and above the pre-Lollipop shadow view is hidden.
        if (android.os.Build.VERSION.SDK_INT >= 21)
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);

        // chamada dos objetos
        this.labelCarro = (TextView) this
                .findViewById(R.id.tvCarroCadastroVeiculo);
        this.labelMoto = (TextView) this
                .findViewById(R.id.tvMotoCadastroVeiculo);
        this.imgCarro = (ImageView) this
                .findViewById(R.id.imgCarroCadastroVeiculo);
        this.imgMoto = (ImageView) this
                .findViewById(R.id.imgMotoCadastroVeiculo);
        this.tvMarca = (TextView) this
                .findViewById(R.id.tvMarcaCadastro);
        this.tvModelo = (TextView) this
                .findViewById(R.id.tvModeloCadastro);
        RelativeLayout lCombustiveis = (RelativeLayout) this
                .findViewById(R.id.layoutCombustiveisCadastro);
        TextView labelCombustivel = (TextView) this
                .findViewById(R.id.labelCombustivelCadastro);
        TextView labelApelido = (TextView) this
                .findViewById(R.id.labelApelidoCadastro);
        TextView labelMarca = (TextView) this
                .findViewById(R.id.labelMarcaCadastro);
        TextView labelModelo = (TextView) this
                .findViewById(R.id.labelModeloCadastro);
        this.tvCombustivel = (TextView) this
                .findViewById(R.id.tvCombustivelCadastroVeiculo);
        Button btSalvarDados = (Button) this
                .findViewById(R.id.btSalvarDadosCadastroVeiculo);
        this.etApelidoCadastroVeiculo = (EditText) this
                .findViewById(R.id.etApelidoCadastroVeiculo);



        // seta fontes
        TypefacesManager.setFont(this, this.labelCarro, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, this.labelMoto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, this.tvMarca, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, this.tvModelo, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelCombustivel, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelApelido, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelMarca, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelModelo, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, this.tvCombustivel, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btSalvarDados, "Roboto-Medium.ttf");
        TypefacesManager.setFont(this, this.etApelidoCadastroVeiculo, "Roboto-Regular.ttf");

        // layouts do Segment Control
        this.lAutomovel = (LinearLayout) this.findViewById(R.id.lAutomovelCadastro);
        this.lMotocicleta = (LinearLayout) this.findViewById(R.id.lMotocicletaCadastro);


        // atribui listerners
        this.lAutomovel.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                especie = 1;
                segmentControl();
                updateMarcaModeloView(automovel);

            }
        });
        this.lMotocicleta.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                especie = 2;
                segmentControl();
                updateMarcaModeloView(motocicleta);

            }

        });

        this.tvMarca.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View arg0) {

                // The flag blocks reentry until onResume clears it after the chooser closes.
                if (btnAtivo == false) {
                    btnAtivo = true;

                    Intent intent = new Intent(CadastroVeiculoActivity.this,
                            EscolherMarcaModeloActivity.class);
                    // Request code 1001 marks this as a brand choice. The chooser also gets the
                    // segment and the currently chosen brand id, which is 0 when none is chosen.
                    intent.putExtra("tipo", "marca");
                    intent.putExtra("especie", especie);
                    if (especie == 1)
                        intent.putExtra("idMarcaModelo", automovel.getMarca());
                    else
                        intent.putExtra("idMarcaModelo",
                                motocicleta.getMarca());
                    startActivityForResult(intent, 1001);
                    ActivityUtils.openWithSlide(CadastroVeiculoActivity.this);

                }
            }
        });

        this.tvModelo.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View arg0) {

                if (btnAtivo == false) {
                    btnAtivo = true;

                    // só abre a escolha de modelo se já houver marca selecionada
                    if ((especie == 1 && automovel.getMarca() != 0)
                            || (especie == 2 && motocicleta.getMarca() != 0)) {
                        Intent intent = new Intent(CadastroVeiculoActivity.this,
                                EscolherMarcaModeloActivity.class);
                        // Request code 1002 sends the brand as idMarca and the current model as
                        // idMarcaModelo, both from the active segment.
                        intent.putExtra("tipo", "modelo");
                        if (especie == 1) {
                            intent.putExtra("idMarca", automovel.getMarca());
                            intent.putExtra("idMarcaModelo",
                                    automovel.getModelo());
                        } else {
                            intent.putExtra("idMarca", motocicleta.getMarca());
                            intent.putExtra("idMarcaModelo",
                                    motocicleta.getModelo());
                        }
                        intent.putExtra("especie", especie);
                        startActivityForResult(intent, 1002);
                        ActivityUtils.openWithSlide(CadastroVeiculoActivity.this);

                    } else {
                        btnAtivo = false;
                    }
                }
            }
        });

        lCombustiveis.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View arg0) {

                if (btnAtivo == false) {
                    btnAtivo = true;
                    Intent intent = new Intent(CadastroVeiculoActivity.this,
                            AdicionarCombustiveisActivity.class);
                    // The current array is sent as the preselection, and the result replaces it
                    // under request code 1003.
                    intent.putExtra("combustiveisSelecionados",
                            arrayCombustiveis);
                    startActivityForResult(intent, 1003);
                    ActivityUtils.openWithSlide(CadastroVeiculoActivity.this);

                }
            }
        });

        btSalvarDados.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                salvarDados();
            }
        });
    }

    /**
     * Reads the screen through VeiculoHelper. A save starts only if the trimmed nickname is not
     * empty, the brand and model are both non-zero, and at least one of gasolina, etanol, diesel
     * or GNV is set. For example, a nickname of "  " trims to "" and shows the invalid-data dialog
     * instead.
     */
    void salvarDados() {
        cvh = new VeiculoHelper();
        cv = cvh.getDataScreen(this);

        if (!cv.getApelido().trim().equals("") && cv.getMarca() != 0 && cv.getModelo() != 0 && (cv.isGasolina() || cv.isEtanol() || cv.isDiesel() || cv.isGnv())) {
            // Set before the async task starts, so the onBackPressed that taskExecute triggers at
            // the end goes back without the discard dialog.
            jaFoiSalvo = true;
            CarroramaAsync ca = new CarroramaAsync(this, this);
            ca.execute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Dados Inválidos");
            builder.setMessage("Por favor, informe um apelido, uma marca, um modelo e ao menos um combustível.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            builder.show();
            // Reports the failed validation to CarroramaDelegate after the dialog is shown.
            CarroramaDelegate.getInstance().error();
        }

    }

    /**
     * Brand id 5 with model 0 shows the brand name in white and "selecione" in gray for the model.
     * Brand 0 shows "selecione" for the brand and "selecione uma marca" for the model, whatever
     * the model id is.
     */
    void updateMarcaModeloView(CadastroVeiculo veiculo) {
        if (veiculo.getMarca() != 0) {
            tvMarca.setText(veiculo.getNmMarca());
            tvMarca.setTextColor(Color.WHITE);
        } else {
            tvMarca.setText("selecione");
            tvMarca.setTextColor(getResources().getColor(
                    R.color.cinza_escuro_fontes));
        }

        if (veiculo.getModelo() != 0) {
            tvModelo.setText(veiculo.getNmModelo());
            tvModelo.setTextColor(Color.WHITE);
        } else {
            if (veiculo.getMarca() != 0) {
                tvModelo.setText("selecione");
            } else {
                tvModelo.setText("selecione uma marca");
            }
            tvModelo.setTextColor(getResources().getColor(
                    R.color.cinza_escuro_fontes));
        }
    }

    /**
     * Results are applied to whichever segment is active when the chooser returns. A canceled
     * result leaves everything unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            // MARCA
            if (resultCode == RESULT_OK) {
                if (especie == 1) {
                    // A missing idMarca extra reads as 0, which the rest of the screen treats as
                    // no brand.
                    automovel.setMarca(data.getIntExtra("idMarca", 0));
                    automovel.setNmMarca(data.getStringExtra("marca"));
                    // Changing the brand resets the model to 0, so a model from another brand
                    // cannot stay selected.
                    automovel.setModelo(0);
                    updateMarcaModeloView(automovel);
                } else if (especie == 2) {
                    motocicleta.setMarca(data.getIntExtra("idMarca", 0));
                    motocicleta.setNmMarca(data.getStringExtra("marca"));
                    motocicleta.setModelo(0);
                    updateMarcaModeloView(motocicleta);
                }
            }
        } else if (requestCode == 1002) {
            // MODELO
            if (resultCode == RESULT_OK) {
                if (especie == 1) {
                    automovel.setModelo(data.getIntExtra("idModelo", 0));
                    automovel.setNmModelo(data.getStringExtra("modelo"));
                    updateMarcaModeloView(automovel);
                } else if (especie == 2) {
                    motocicleta.setModelo(data.getIntExtra("idModelo", 0));
                    motocicleta.setNmModelo(data.getStringExtra("modelo"));
                    updateMarcaModeloView(motocicleta);
                }

            }
        } else if (requestCode == 1003) {
            // COMBUSTIVELS
            if (resultCode == RESULT_OK) {
                // The returned array replaces the whole previous selection. The text label is
                // cleared when any fuel is chosen because the icons stand in for it.
                arrayCombustiveis = (Object[]) data.getSerializableExtra("combustiveisSelecionados");
                atualizaCombustiveis(arrayCombustiveis);

                if (arrayCombustiveis.length == 0)
                    tvCombustivel.setText("selecione");
                else
                    tvCombustivel.setText("");

            }
        }
    }

    /**
     * Especie 1 gives the automovel side the dark left background, the "on" car icon and the
     * golden label, and dims the motocicleta side. Any other value does the reverse.
     */
    private void segmentControl() {
        if (especie == 1) {
            lAutomovel.setBackgroundResource(SegmentedControlHelper.fundoCinzaEscuroEsquerdo);
            lMotocicleta.setBackgroundResource(SegmentedControlHelper.fundoCinzaClaroDireito);
            imgCarro.setBackgroundResource(R.drawable.newcar_car_on);
            imgMoto.setBackgroundResource(R.drawable.newcar_moto_off);
            labelCarro.setTextColor(getResources().getColor(R.color.amarelo_dourado));
            labelMoto.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
        } else {
            lAutomovel.setBackgroundResource(SegmentedControlHelper.fundoCinzaClaroEsquerdo);
            lMotocicleta.setBackgroundResource(SegmentedControlHelper.fundoCinzaEscuroDireito);
            imgCarro.setBackgroundResource(R.drawable.newcar_car_off);
            imgMoto.setBackgroundResource(R.drawable.newcar_moto_on);
            labelCarro.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
            labelMoto.setTextColor(getResources().getColor(R.color.amarelo_dourado));
        }
    }

    /**
     * Hides all four fuel icons, then shows one per selected fuel. The view is found by name, so a
     * fuel with id 3 shows imgCombustivel3Cadastro. Each fuel id must match one of the four icon
     * views. A null array leaves every icon hidden.
     */
    private void atualizaCombustiveis(Object[] arrayCombustiveis) {
        ImageView iv = (ImageView) this
                .findViewById(R.id.imgCombustivel1Cadastro);
        iv.setVisibility(View.GONE);
        ImageView iv1 = (ImageView) this
                .findViewById(R.id.imgCombustivel2Cadastro);
        iv1.setVisibility(View.GONE);
        ImageView iv2 = (ImageView) this
                .findViewById(R.id.imgCombustivel3Cadastro);
        iv2.setVisibility(View.GONE);
        ImageView iv3 = (ImageView) this
                .findViewById(R.id.imgCombustivel4Cadastro);
        iv3.setVisibility(View.GONE);
        if (arrayCombustiveis != null)
        {
            for (Object arrayCombustivei : arrayCombustiveis) {
                int id = getResources().getIdentifier(
                        "imgCombustivel"
                                + ((FamiliaCombustivel) arrayCombustivei).getId_combustivel()
                                + "Cadastro", "id", getPackageName());
                ImageView iv4 = (ImageView) this.findViewById(id);
                iv4.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sync-error branch: logs an automatic logout event, disables all stored users, flags the
        // app to go to login, opens MainDrawerActivity and finishes this screen without the
        // unsaved-data check.
        if (erroSync == true) {
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder().setCategory("Controle Sincronização").setAction("Logout Efetuado").setLabel("Automático").setValue(0).build());
            CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_GoToLogin", true);
            Intent i = new Intent(this, MainDrawerActivity.class);
            this.startActivity(i);
            super.finish();
            ActivityUtils.openWithFade(this);
        } else {
            // The screen data gets the active segment's brand and model before the blank check, so
            // a chosen brand or model counts as input even with no nickname or fuel.
            VeiculoHelper cvh = new VeiculoHelper();
            CadastroVeiculo cv = cvh.getDataScreen(this);
            if (especie == 1) {
                cv.setMarca(automovel.getMarca());
                cv.setModelo(automovel.getModelo());
            } else {
                cv.setMarca(motocicleta.getMarca());
                cv.setModelo(motocicleta.getModelo());
            }

            if (cv.isBlank()) {
                super.onBackPressed();
                ActivityUtils.openWithFade(this);
            } else if (jaFoiSalvo == false) {

                // Save runs the same validation as the button, so invalid data shows the error
                // dialog and the user stays on the screen.
                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        salvarDados();
                    }
                };

                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls the base class directly so this override, and its dialog, does not
                        // run again.
                        CadastroVeiculoActivity.super.onBackPressed();
                        ActivityUtils.openWithFade(CadastroVeiculoActivity.this);
                    }
                };

                DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
            } else {
                super.onBackPressed();
                ActivityUtils.openWithFade(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the chooser buttons each time the screen returns to the foreground, including
        // after a chooser closes.
        btnAtivo = false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        // Only the active segment's brand and model ids and names are saved. The other segment's
        // choice is not saved.
        savedInstanceState.putInt("marca", (especie == 1) ? automovel.getMarca():motocicleta.getMarca());
        savedInstanceState.putInt("modelo", (especie == 1) ? automovel.getModelo():motocicleta.getModelo());
        savedInstanceState.putString("nmMarca", (especie == 1) ? automovel.getNmMarca():motocicleta.getNmMarca());
        savedInstanceState.putString("nmModelo", (especie == 1) ? automovel.getNmModelo():motocicleta.getNmModelo());
        savedInstanceState.putInt("especie", especie);
        savedInstanceState.putString("apelido",
                etApelidoCadastroVeiculo.getText().toString());
        savedInstanceState.putSerializable("combustiveis", arrayCombustiveis);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Values are written back only into the segment that was active when saved, matching what
        // onSaveInstanceState stored.
        especie = savedInstanceState.getInt("especie");

        if (especie == 1) {
            automovel.setMarca(savedInstanceState.getInt("marca"));
            automovel.setModelo(savedInstanceState.getInt("modelo"));
            automovel.setNmMarca(savedInstanceState.getString("nmMarca"));
            automovel.setNmModelo(savedInstanceState.getString("nmModelo"));
        } else {
            motocicleta.setMarca(savedInstanceState.getInt("marca"));
            motocicleta.setModelo(savedInstanceState.getInt("modelo"));
            motocicleta.setNmMarca(savedInstanceState.getString("nmMarca"));
            motocicleta.setNmModelo(savedInstanceState.getString("nmModelo"));
        }
        etApelidoCadastroVeiculo.setText(savedInstanceState
                .getString("apelido"));
        // Must be restored before loadGeneric, which draws the fuel icons from this array.
        arrayCombustiveis = (Object[]) savedInstanceState.getSerializable("combustiveis");


        // loadGeneric always paints the automovel state, so a saved motocicleta segment needs
        // segmentControl and its own brand and model redraw afterwards.
        loadGeneric();
        if (especie == 2) {
            segmentControl();
            updateMarcaModeloView(motocicleta);
        }
    }

    // region ::: CarroramaTaskListerner

    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        // Inserts the vehicle first, because the returned id is needed to read the stored Veiculo
        // back, register it for sync as an INSERT and create tires for its especie.
        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);

        // salva o veiculo
        int id = CarroramaDatabase.getInstance().Veiculo().criaVeiculos(cv);

        // registra no sync
        Veiculo v = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(id);
        SyncManager.getInstance().registerSync(v, id, EnumSync.INSERT, id);

        // salva os pneus de acordo com o tipo de veiculo
        cvh.registraNovosPneus(id, cv.getEspecie());

        // analytics
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder().setCategory("Inserção de Dados").setAction("Cadastro de Veículo").setLabel("id_modelo = " + cv.getModelo()).setValue(0).build());

        //dispara a sincronização
        SyncUtils.TriggerRefresh();

        //termina com sucesso
        carroramaDialog.setText("Veículo salvo com sucesso!");
        // After the success text, CarroramaDelegate is notified on the UI thread. The 2000 ms
        // sleep keeps the message visible before leaving.
        carroramaDialog.showIcon(true);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CarroramaDelegate.getInstance().sucess();
            }
        });

        TempoMensagem.sleep(2000);

        //volta para a tela anterior após o sucesso da operação
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // RESULT_OK reaches the caller. onBackPressed then sees jaFoiSalvo true, or a
                // blank screen, and goes straight back without the discard dialog.
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    // endregion
}
