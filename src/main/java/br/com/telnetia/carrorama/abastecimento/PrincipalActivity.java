/*
 * Provides the shared screen for entering or editing one fuel-fill record for the active vehicle.
 * onCreate wires the header buttons, then runs loadView, loadData and loadDataInView in that
 * order: views and listeners are bound first, state is loaded, then the loaded fuel, payment
 * method and station are painted. Each row opens a picker activity, and onActivityResult writes
 * the chosen value back into the fields and views. obterAbastecimento rebuilds a record from the
 * on-screen text, and houveMudancas compares that record with abastecimentoPadrao. salvarDados
 * checks the prices and the odometer range, then salvandoDados writes the record on a background
 * thread, as an insert or an update depending on the concrete subclass.
 */
package br.com.telnetia.carrorama.abastecimento;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.DatePickerActivity;
import br.com.telnetia.carrorama.FormaDePagamentoActivity;
import br.com.telnetia.carrorama.HodometroActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.interno.model.Abastecimento;
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.carrorama.interno.model.PostoPreco;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Abstract base for the add and edit screens; an instance of AdicionarHistoricoActivity inserts
 * new records and any other subclass updates an existing one.
 */
public abstract class PrincipalActivity extends CarroramaActivity {

    /**
     * Request codes that onActivityResult uses to route each picker's result; the help screen is
     * started with 0, which matches none of them, so its result is ignored.
     */
    private static final int ACTIVITY_HODOMETRO = 1001;
    private static final int ACTIVITY_COMBUSTIVEL = 1002;
    private static final int ACTIVITY_FORMA_PAGAMENTO = 1003;
    private static final int ACTIVITY_POSTOS = 1004;
    private static final int ACTIVITY_DATE_PICKER = 1005;

    /**
     * Copied into every record built by obterAbastecimento, so the edit path updates the row with
     * this id.
     */
    protected int idAbastecimento;
    /**
     * Starts true; only changeTanqueCheio changes it, and that method keeps the check image in
     * step with the value.
     */
    private boolean tanqueCheio = true;

    private ImageView btBack;
    private ImageView btHelper;

    protected Posto postoSelecionado;
    protected PostoPreco precoPostoSelecionado;
    protected Combustivel combustivel;
    protected FormaPagamento formaPagamento;
    /**
     * Baseline record that houveMudancas compares against; its id is excluded when looking up the
     * first fill. It must be non-null by the time an odometer or date result returns.
     */
    protected Abastecimento abastecimentoAnterior;
    protected Abastecimento abastecimento;
    protected Abastecimento abastecimentoPadrao;
    /**
     * When true, the last-registered checkbox is hidden and the saved record is never marked as
     * last registered.
     */
    protected boolean isPrimeiroAbastecimento;
    protected Veiculo veiculoAtivo;
    /**
     * Once true, onBackPressed leaves without the unsaved-changes prompt; the save thread relies
     * on this when it calls onBackPressed at the end.
     */
    protected boolean jaFoiSalvo;

    //########################### INSTANCIAS #######################
    private RelativeLayout rlCombustivel, rlTanqueCheio, rlHodometro, rlFormaPagamento, rlLocal, rlDataAbastecimento;
    private TextView labelHodometro, labelData, labelTipoPagamento, labelCombustivel, labelQtLitros, labelTanqueCheio,
            labelValorLitro, labelValorTotal, tvData, tvLocal, labelTitulo, tvValorHodometro, tvTipoPagamento,
            labelUltimoAbastecimento, labelLocal;
    private Button btSalvar;
    protected BlockedSelectionEditText etValorTotal;
    private BlockedSelectionEditText etValorLitro;
    private CheckBox cbUltimoRegistrado;
    private ImageView imgTanqueCheio;
    /**
     * Becomes true on any edit of the price-per-litre field; while it stays false, choosing a new
     * fuel clears that price to zero.
     */
    private boolean valorHasChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abastecimento_principal);

        btHelper = (ImageView) findViewById(R.id.btHelper);
        btBack = (ImageView) findViewById(R.id.btBack);

        btHelper.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                Intent i = new Intent(PrincipalActivity.this, AjudaActivity.class);
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        btBack.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                onBackPressed();
            }
        });

        // On API 11 and above, applies the double-click guard to the first child of the content
        // view, which is the root of the inflated layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            View v = viewGroup.getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }

        // Order matters: the change methods used by loadDataInView write to views that loadView
        // finds, and loadDataInView reads the fields that loading fills.
        loadView();
        loadData();
        loadDataInView();

        // Reset after loading because setText calls made while filling the form fire the price
        // watcher and would otherwise flag the price as user-edited.
        jaFoiSalvo = false;
        valorHasChanged = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a new odometer value, the date on screen is converted to the yyyy-MM-dd form that
        // verificaNovoPrimeiroAbastecimento parses. The first-fill status is then recomputed,
        // because a lower odometer on the same day can make this the vehicle's earliest record.
        if (requestCode == ACTIVITY_HODOMETRO) {
            if (resultCode == RESULT_OK) {
                String hodometro = data.getStringExtra("hodometro");
                changeHodometro(hodometro);
                String dataTela = DateTools.fromStringBrToStringUs(tvData.getText().toString());
                isPrimeiroAbastecimento = verificaNovoPrimeiroAbastecimento(dataTela, hodometro, abastecimentoPadrao.getId());
                changeUltimoAbastecimento(isPrimeiroAbastecimento);
            }
        } else if (requestCode == ACTIVITY_COMBUSTIVEL) {
            if (resultCode == RESULT_OK) {
                combustivel = (Combustivel) data.getSerializableExtra("combustivel");
                changeCombustivel(combustivel);
                // Keeps a price the user typed; an untouched price is cleared so the old fuel's
                // value is not carried over.
                if (!valorHasChanged) {
                    changeValorLitro(0);
                }
            }
        } else if (requestCode == ACTIVITY_FORMA_PAGAMENTO) {
            if (resultCode == RESULT_OK) {
                formaPagamento = (FormaPagamento) data.getSerializableExtra("forma_pagamento");
                changeFormaPagamento(formaPagamento);
            }
        } else if (requestCode == ACTIVITY_POSTOS) {
            if (resultCode == RESULT_OK) {
                postoSelecionado = (Posto) data.getSerializableExtra("posto");
                // Passes true to mark that the call comes from returning from the station list.
                changePosto(postoSelecionado, combustivel, true);
            }
        } else if (requestCode == ACTIVITY_DATE_PICKER) {
            if (resultCode == RESULT_OK) {
                String date = data.getStringExtra("data");
                changeData(date);
                // The date result is shown as returned, converted only for the comparison; the
                // odometer text still has its " km" suffix, which
                // verificaNovoPrimeiroAbastecimento strips.
                isPrimeiroAbastecimento = verificaNovoPrimeiroAbastecimento(DateTools.fromStringBrToStringUs(date), tvValorHodometro.getText().toString(), abastecimentoPadrao.getId());
                changeUltimoAbastecimento(isPrimeiroAbastecimento);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Three exits: already saved leaves at once, changed data asks whether to save, and
        // unchanged data leaves at once.
        if (jaFoiSalvo) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            if (houveMudancas()) {

                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing save runs the same validation as the save button, so invalid
                        // data keeps the user on the screen with an alert.
                        salvarDados();
                    }
                };

                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls the Activity implementation directly; calling this override again
                        // would re-check houveMudancas and show the prompt a second time.
                        PrincipalActivity.super.onBackPressed();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                };
                DialogGenerator.gerarAvisoDeModificacao(PrincipalActivity.this, actionPositive, actionNegative);
            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }


    /**
     * Validates before writing. Both money values must be non-zero. The odometer must then lie
     * inside the range allowed for the chosen date. New records whose odometer equals the latest
     * record's also need confirmation.
     */
    private void salvarDados() {
        abastecimento = obterAbastecimento();
        if (abastecimento.getVlLitro() == 0 || abastecimento.getVlTotal() == 0) {
            AppD.getInstance().error();
            DialogGenerator.gerarAlerta(PrincipalActivity.this, "Campos Obrigatórios", "Por favor, informe o valor do combustível e valor total pago!");
            return;
        }
        // The range is computed for this vehicle and date, excluding this record's own id, and
        // both bounds are inclusive: with a range of 1000 to 2000, 2000 passes and 2001 shows the
        // invalid-odometer alert.
        int[] hodometros = AppD.getInstance().comum.retornaRangeHodometroByData(veiculoAtivo.getId_veiculo(), abastecimento.getDt_abastecimento(), abastecimento.getId(), 0);
        if (hodometros[0] <= abastecimento.getHodometro() && hodometros[1] >= abastecimento.getHodometro()) {
            // The same-odometer check only runs on the add screen; edits skip straight to saving.
            if (this instanceof AdicionarHistoricoActivity) {
                Abastecimento ultimoAbastecimento = AppD.getInstance().abastecimento.consultaUltimoAbastecimento(veiculoAtivo.getId_veiculo());
                if (ultimoAbastecimento != null) {
                    if (abastecimento.getHodometro() == ultimoAbastecimento.getHodometro()) {
                        DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                salvandoDados();
                                // jaFoiSalvo is only set once the user confirms, so if the dialog
                                // is dismissed the record stays unsaved and the back prompt still
                                // applies.
                                jaFoiSalvo = true;
                            }
                        };
                        DialogGenerator.gerarAvisoDeHodometroNaoModificado(PrincipalActivity.this, positive, null);
                    } else {
                        salvandoDados();
                        jaFoiSalvo = true;
                    }
                } else {
                    salvandoDados();
                    jaFoiSalvo = true;
                }
            } else {
                salvandoDados();
                jaFoiSalvo = true;
            }
        } else {
            AppD.getInstance().error();
            DialogGenerator.gerarAlerta(PrincipalActivity.this, "Hodômetro Inválido", "Hodômetro informado não confere com os hodômetros anteriores registrados. Por favor, corrija o valor para prosseguir!");
        }
    }

    /**
     * Binds every view, sets fonts and attaches the row, text-change and save listeners; the rest
     * of the class assumes these fields are set.
     */
    protected void loadView() {
        btSalvar = (Button) findViewById(R.id.btSalvarDadosAbastecimento);
        labelTitulo = (TextView) findViewById(R.id.labelTituloAbastecimento);

        labelQtLitros = (TextView) findViewById(R.id.tvQtdLitrosAbastecimento);
        labelCombustivel = (TextView) findViewById(R.id.labelCombustivel);
        labelTanqueCheio = (TextView) findViewById(R.id.labelTanqueCheio);
        labelHodometro = (TextView) findViewById(R.id.labelHodometro);
        tvValorHodometro = (TextView) findViewById(R.id.labelValorHodometro);
        labelValorTotal = (TextView) findViewById(R.id.labelValorTotal);
        labelValorLitro = (TextView) findViewById(R.id.labelValorLitro);
        etValorLitro = (BlockedSelectionEditText) findViewById(R.id.etValorLitroAbastecimentos);
        etValorTotal = (BlockedSelectionEditText) findViewById(R.id.etValorTotalAvastecimentos);
        labelTipoPagamento = (TextView) findViewById(R.id.labelTipoPagamento);
        tvTipoPagamento = (TextView) findViewById(R.id.tvTipoPagamento);
        labelData = (TextView) findViewById(R.id.labelDataAbastecimento);
        labelLocal = (TextView) findViewById(R.id.labelLocalAbastecimento);
        tvLocal = (TextView) findViewById(R.id.tvLocalAbastecimento);

        tvData = (TextView) findViewById(R.id.tvDataAbastecimento);

        cbUltimoRegistrado = (CheckBox) findViewById(R.id.cbUltimoAbastecimentoRegistrado);
        imgTanqueCheio = (ImageView) findViewById(R.id.imgTanqueCheioAbastecimento);

        labelUltimoAbastecimento = (TextView) findViewById(R.id.labelultimoAbastecimentoregistrado);
        TextView labelSubTitulo = (TextView) findViewById(R.id.labelSubtituloEdicaoAbastecimento);
        rlTanqueCheio = (RelativeLayout) findViewById(R.id.rlTanqueCheioAbastecimento);
        rlHodometro = (RelativeLayout) findViewById(R.id.rlHodometroAbastecimentos);
        rlFormaPagamento = (RelativeLayout) findViewById(R.id.lFormaPagamentoAbastecimento);
        rlDataAbastecimento = (RelativeLayout) findViewById(R.id.rlDataAbastecimento);
        rlLocal = (RelativeLayout) findViewById(R.id.rlLocalAbastecimento);
        rlCombustivel = (RelativeLayout) findViewById(R.id.lCombustiveisAbastecimento);


        Constantes.setImagesSegmentControl(PrincipalActivity.this);

        TypefacesManager.setFont(PrincipalActivity.this, labelTitulo, "HelveticaThn.ttf");

        TypefacesManager.setFont(PrincipalActivity.this, labelSubTitulo, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(PrincipalActivity.this, btSalvar, "HelveticaThn.ttf");
        TypefacesManager.setFont(PrincipalActivity.this, labelCombustivel, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(PrincipalActivity.this, labelTanqueCheio, "HelveticaNeueLt.ttf");

        TypefacesManager.setFont(PrincipalActivity.this, labelHodometro, "HelveticaMed.ttf");
        TypefacesManager.setFont(PrincipalActivity.this, tvValorHodometro, "HelveticaNeueLt.ttf");

        TypefacesManager.setFont(PrincipalActivity.this, labelValorLitro, "HelveticaMed.ttf");
        TypefacesManager.setFont(PrincipalActivity.this, etValorLitro, "HelveticaNeueLt.ttf");

        TypefacesManager.setFont(PrincipalActivity.this, labelValorTotal, "HelveticaMed.ttf");
        TypefacesManager.setFont(PrincipalActivity.this, etValorTotal, "HelveticaNeueLt.ttf");

        TypefacesManager.setFont(PrincipalActivity.this, labelQtLitros, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(PrincipalActivity.this, labelTanqueCheio, "HelveticaNeueLt.ttf");

        TypefacesManager.setFont(PrincipalActivity.this, labelTipoPagamento, "HelveticaMed.ttf");
        TypefacesManager.setFont(PrincipalActivity.this, tvTipoPagamento, "HelveticaNeueLt.ttf");

        TypefacesManager.setFont(PrincipalActivity.this, labelData, "HelveticaMed.ttf");
        TypefacesManager.setFont(PrincipalActivity.this, tvData, "HelveticaNeueLt.ttf");

        TypefacesManager.setFont(PrincipalActivity.this, labelLocal, "HelveticaMed.ttf");
        TypefacesManager.setFont(PrincipalActivity.this, tvLocal, "HelveticaNeueLt.ttf");

        TypefacesManager.setFont(PrincipalActivity.this, labelUltimoAbastecimento, "HelveticaNeueLt.ttf");

        // Sends the current fuel and a reference fuel to the picker; the reference is the baseline
        // record's fuel looked up by id, or the current fuel when no baseline exists.
        rlCombustivel.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Intent intent = new Intent(PrincipalActivity.this, EscolhaCombustivelActivity.class);
                intent.putExtra("combustivel", combustivel);
                if (abastecimentoPadrao != null) {
                    Combustivel combustivelReferencia = AppD.getInstance().combustivel.consultarTipoCombustivelById(abastecimentoPadrao.getId_combustivel());

                    intent.putExtra("combustivelReferencia", combustivelReferencia);
                } else {
                    intent.putExtra("combustivelReferencia", combustivel);
                }
                startActivityForResult(intent, ACTIVITY_COMBUSTIVEL);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        rlTanqueCheio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag and refreshes the image in one step through
                // changeTanqueCheio.
                changeTanqueCheio(!tanqueCheio);
            }
        });

        rlHodometro.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                Intent intent = new Intent(PrincipalActivity.this, HodometroActivity.class);
                // Removes the unit text so the odometer picker gets the number part; the current
                // date is sent along with it.
                intent.putExtra("hodometro", tvValorHodometro.getText().toString().replace("km", ""));
                intent.putExtra("data", tvData.getText().toString());
                startActivityForResult(intent, ACTIVITY_HODOMETRO);
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            }
        });

        rlFormaPagamento.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                Intent intent = new Intent(PrincipalActivity.this, FormaDePagamentoActivity.class);
                intent.putExtra("formaPagamento", formaPagamento);
                startActivityForResult(intent, ACTIVITY_FORMA_PAGAMENTO);

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        tvData.setText(DateTools.getTodayString(true));
        rlDataAbastecimento.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                Intent it = new Intent(PrincipalActivity.this, DatePickerActivity.class);
                it.putExtra("data", tvData.getText());
                startActivityForResult(it, ACTIVITY_DATE_PICKER);
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            }
        });

        rlLocal.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                Intent intent = new Intent(PrincipalActivity.this, LocalListaActivity.class);
                // Reads the selected station's id, so postoSelecionado must already be set when
                // this row is tapped.
                intent.putExtra("postoAtivo", postoSelecionado.getId());
                startActivityForResult(intent, ACTIVITY_POSTOS);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


        // The price-per-litre field uses mask type two, matching doubleToStringMonetarioTwo in
        // changeValorLitro; the total uses type one.
        etValorLitro.setMonetaryMaskTypeTwo();
        etValorTotal.setMonetaryMaskTypeOne();
        // Shared by both money fields; it recomputes the quantity label on every keystroke from
        // total divided by price.
        TextWatcher tw = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both values are scaled by 1000 and cast to int, so the scale cancels out in the
                // division. If the fields parse to 100.0 and 5.499, the ints are 100000 and 5499
                // and the ratio is 18.185. Times 10 and truncated that gives 181, so the label
                // reads 18.1.
                int valorLitro = (int) (OperacoesMonetarias.stringMonetarioToDouble(etValorLitro.getText().toString()) * 1000);
                int valorTotal = (int) (OperacoesMonetarias.stringMonetarioToDouble(etValorTotal.getText().toString()) * 1000);

                // Fuel id 4 shows the quantity in m³; every other id uses L. obterAbastecimento
                // strips exactly these two suffixes when parsing the label back.
                if (combustivel.getId_combustivel() != 4) {

                    // A zero in either field shows 0 and also avoids dividing by zero.
                    if (valorLitro != 0 && valorTotal != 0) {

                        float valorLitroFloat = valorLitro;
                        float valorTotalFloat = valorTotal;

                        float qtLitroFloat = valorTotalFloat / valorLitroFloat;
                        int qtLitro = (int) (qtLitroFloat * 10);

                        //se 1,55 = 1,5

                        qtLitroFloat = qtLitro / 10f;

                        labelQtLitros.setText(String.valueOf(qtLitroFloat) + " L");
                    } else {
                        labelQtLitros.setText("0 L");
                    }
                } else {
                    if (valorLitro != 0 && valorTotal != 0) {
                        float valorLitroFloat = valorLitro;
                        float valorTotalFloat = valorTotal;

                        float qtLitroFloat = valorTotalFloat / valorLitroFloat;
                        int qtLitro = (int) (qtLitroFloat * 10);

                        //se 1,55 = 1,5

                        qtLitroFloat = qtLitro / 10f;

                        labelQtLitros.setText(String.valueOf(qtLitroFloat) + " m³");
                    } else {
                        labelQtLitros.setText("0 m³");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        etValorLitro.addTextChangedListener(tw);
        etValorTotal.addTextChangedListener(tw);

        // Registered only on the price-per-litre field, so editing the total alone does not
        // protect the price from being reset on a fuel change.
        etValorLitro.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                valorHasChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btSalvar.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                salvarDados();
            }
        });
    }

    /**
     * Loads only the active vehicle; veiculoAtivo must be set before any record is built or the
     * odometer range is checked.
     */
    protected void loadData() {
        veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
    }

    /**
     * Reads combustivel, formaPagamento and postoSelecionado, so each must be non-null by the time
     * this runs.
     */
    protected void loadDataInView() {
        changeCombustivel(combustivel);
        changeFormaPagamento(formaPagamento);
        changePosto(postoSelecionado, combustivel, false);
        changeUltimoAbastecimento(isPrimeiroAbastecimento);
    }

    /**
     * Also overwrites the abastecimento field with the freshly built record as a side effect.
     */
    protected boolean houveMudancas() {
        abastecimento = obterAbastecimento();
        return !abastecimento.equals(abastecimentoPadrao);
    }

    /**
     * Builds a new record from the current screen text each call. The odometer text 001234 km
     * parses to 1234, and the quantity label 18.1 L parses to 18.1. Any of these texts that is not
     * numeric after stripping makes the parse throw.
     */
    protected Abastecimento obterAbastecimento() {

        Abastecimento abastecimentoAtual = new Abastecimento();
        abastecimentoAtual.setId(idAbastecimento);
        // The fuel stored on the record comes from getId_tipo_combustivel, while the unit and
        // label choices elsewhere use getId_combustivel.
        abastecimentoAtual.setId_combustivel(combustivel.getId_tipo_combustivel());
        abastecimentoAtual.setHodometro(Integer.parseInt(tvValorHodometro.getText().toString().replace(" km", "")));
        abastecimentoAtual.setVlLitro(OperacoesMonetarias.stringMonetarioToDouble(etValorLitro.getText().toString()));
        abastecimentoAtual.setVlTotal(OperacoesMonetarias.stringMonetarioToDouble(etValorTotal.getText().toString()));
        abastecimentoAtual.setId_forma_pagamento(formaPagamento.getId());
        abastecimentoAtual.setDt_abastecimento(DateTools.fromStringBrToStringUs(tvData.getText().toString()));
        abastecimentoAtual.setId_posto(postoSelecionado.getId());

        // A record that would be the vehicle's first fill is never flagged as last registered,
        // whatever the hidden checkbox holds.
        if (isPrimeiroAbastecimento) {
            abastecimentoAtual.setUltimo_registrado(false);
        } else {
            abastecimentoAtual.setUltimo_registrado(cbUltimoRegistrado.isChecked());
        }
        abastecimentoAtual.setTanque_cheio(tanqueCheio);
        abastecimentoAtual.setId_veiculo(veiculoAtivo.getId_veiculo());
        double qtLitro = Double.parseDouble(labelQtLitros.getText().toString().replace(" L", "").replace(" m³", ""));
        abastecimentoAtual.setQt_litros(qtLitro);
        return abastecimentoAtual;
    }

    /**
     * Returns true when the vehicle has no other first-fill record. It also returns true when the
     * given yyyy-MM-dd date is earlier than that record's, or the date is the same and the
     * odometer is lower. On the same day, 900 against a stored 1000 gives true and 1000 against
     * 1000 gives false.
     */
    protected boolean verificaNovoPrimeiroAbastecimento(String data, String hodometro, int id) {

        boolean retorno = false;

        // The id argument keeps the record being edited out of the lookup, so it is not compared
        // with itself.
        Abastecimento c = AppD.getInstance().abastecimento.consultarPrimeiroAbastecimento(veiculoAtivo.getId_veiculo(), id);
        if (c != null) {
            String primeiraData = c.getDt_abastecimento();
            Date dataAbastecimento = null;

            // A date that fails to parse is logged and its variable stays null.
            try {
                dataAbastecimento = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(data);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date dataBanco = null;
            try {
                dataBanco = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(primeiraData);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //pega hodometro da tela
            int hodometroTela = Integer.parseInt(hodometro.replaceAll(" km", ""));

            //pega hodometro do abastecimento
            int hodometroBanco = c.getHodometro();

            // data tela antes da data do banco
            if (dataAbastecimento.before(dataBanco)) {
                retorno = true;
            } else if (dataAbastecimento.equals(dataBanco) && hodometroTela < hodometroBanco) { //datas iguais, hodometro informado menor que o do banco
                retorno = true;
            }
        } else {
            retorno = true;
        }

        return retorno;
    }

    /**
     * The checkbox and its label are shown or hidden together.
     */
    private void changeUltimoAbastecimento(boolean isPrimeiroAbastecimento) {
        if (isPrimeiroAbastecimento) {
            cbUltimoRegistrado.setVisibility(View.GONE);
            labelUltimoAbastecimento.setVisibility(View.GONE);
        } else {
            cbUltimoRegistrado.setVisibility(View.VISIBLE);
            labelUltimoAbastecimento.setVisibility(View.VISIBLE);
        }
    }

    private void changeFormaPagamento(FormaPagamento fp) {

        TextView tvTipoPagamento = (TextView) findViewById(R.id.tvTipoPagamento);
        // Long descriptions are cut: a 20-character description shows its first 14 characters
        // followed by three dots, while one of up to 15 characters is shown whole.
        if (fp.getDescricao().length() > 15) {
            tvTipoPagamento.setText(fp.getDescricao().substring(0, 14) + "...");
        } else {
            tvTipoPagamento.setText(fp.getDescricao());
        }
    }

    private void changeCombustivel(Combustivel c) {
        ImageView imgCombustivelAbastecimento = (ImageView) findViewById(R.id.imgCombustivelAbastecimento);
        TextView labelCombustivel = (TextView) findViewById(R.id.labelCombustivel);

        // The icon is found by name, gas_ followed by the lowercased fuel type; getIdentifier
        // returns 0 when no such drawable exists.
        int id = getResources().getIdentifier("gas_" + c.getTp_combustivel().toLowerCase(), "drawable", getPackageName());
        imgCombustivelAbastecimento.setImageResource(id);
        labelCombustivel.setText(c.getNome_combustivel());

        if (c.getId_combustivel() == 4) {
            labelValorLitro.setText("VALOR m³");
            // Keeps the number already in the quantity label and only swaps its unit, so the
            // display stays consistent without recomputing.
            labelQtLitros.setText(labelQtLitros.getText().toString().replace(" L", "").replace(" m³", "") + " m³");
        } else {
            labelValorLitro.setText("VALOR LITRO");
            labelQtLitros.setText(labelQtLitros.getText().toString().replace(" L", "").replace(" m³", "") + " L");
        }
    }

    private void changeHodometro(String hodometro) {
        tvValorHodometro.setText(hodometro + " km");
    }

    /**
     * Left-pads to at least six digits before adding the unit: 1234 becomes 001234 km, while
     * 1234567 stays unpadded.
     */
    protected void changeHodometro(int hodometro) {
        String hodometroStr = String.valueOf(hodometro);

        while (hodometroStr.length() < 6) {
            hodometroStr = "0" + hodometroStr;
        }
        changeHodometro(hodometroStr);
    }

    private void changePosto(Posto p, Combustivel c, boolean isPostoActivityBack) {


        // The station with id 1 is shown as the grey placeholder selecione; any other station
        // shows its name in white.
        if (p.getId() == 1) {
            tvLocal.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
            tvLocal.setText("selecione");
        } else {
            tvLocal.setTextColor(getResources().getColor(R.color.branco));
            tvLocal.setText(p.getNome());
        }
    }

    protected void changeValorLitro(double valorLitro) {
        etValorLitro.setText(OperacoesMonetarias.doubleToStringMonetarioTwo(valorLitro));
    }

    /**
     * Converts a stored date for display; when the converter returns ??? the input text is shown
     * unchanged.
     */
    protected void changeDataAbastecimento(String data) {
        String dataTmp = DateTools.fromStringUsToStringBr(data);
        if (dataTmp.equals("???")) {
            tvData.setText(data);
        } else {
            tvData.setText(dataTmp);
        }

    }

    private void changeData(String data) {
        tvData.setText(data);
    }

    /**
     * Shows the segment control header on the add screen and the edit header otherwise; the two
     * are never visible together.
     */
    protected void changeSecondHeader(boolean isAdicionar) {
        if (isAdicionar) {
            findViewById(R.id.rlSegmentControl).setVisibility(View.VISIBLE);
            findViewById(R.id.rlEditarAbastecimento).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlSegmentControl).setVisibility(View.GONE);
            findViewById(R.id.rlEditarAbastecimento).setVisibility(View.VISIBLE);
        }
    }

    protected void changeTanqueCheio(boolean tanqueCheio) {
        this.tanqueCheio = tanqueCheio;
        if (!tanqueCheio) {
            imgTanqueCheio.setBackgroundResource(R.drawable.check_no);
        } else {
            imgTanqueCheio.setBackgroundResource(R.drawable.check_yes);
        }
    }

    protected void changeCheckUltimoAbastecimento(boolean ultimoAbastecimento) {
        cbUltimoRegistrado.setChecked(ultimoAbastecimento);
    }

    /**
     * Shows a full-screen progress dialog and writes the record on a new thread. It then shows
     * success, waits, dismisses the dialog and triggers back navigation. Because the callers set
     * jaFoiSalvo right after this returns, that final onBackPressed leaves without prompting.
     */
    private void salvandoDados() {

        final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
        pd.show();
        pd.setContentView(R.layout.layout_progress_bar);

        final RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);

        // Blurs the current screen for the dialog background; if the bitmap cannot be allocated, a
        // translucent black fill is used instead.
        try{
            Bitmap b = ImagesTools.Blur.blur(this);
            rl.setBackgroundDrawable(new BitmapDrawable(b));
        }
        catch (OutOfMemoryError e){
            rl.setBackgroundColor(Color.parseColor("#AA000000"));
        }
        final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
        TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
        // -1 is MATCH_PARENT, so the dialog window covers the whole screen.
        pd.getWindow().setLayout(-1, -1);
        // The dialog cannot be cancelled, so the user cannot leave while the write is in progress.
        pd.setCancelable(false);
        Thread mThread = new Thread() {
            @Override
            public void run() {

                // View updates from this worker thread are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv.setText("Salvando...");
                    }
                });
                EasyTracker.getInstance().setContext(PrincipalActivity.this);
                Tracker tracker = EasyTracker.getTracker();

                //verifica se cadastro é de um novo abastecimento ou edição
                if (PrincipalActivity.this instanceof AdicionarHistoricoActivity) {
                    AppD.getInstance().abastecimento.criaAbastecimento(PrincipalActivity.this.abastecimento);
                    // The event value is the price times 1000, rounded: a price of 5.499 is sent
                    // as 5499.
                    tracker.sendEvent("Inserção de Dados",  "Cadastro de Abastecimento", "Combustível: " + combustivel.getNome_combustivel(), Math.round(PrincipalActivity.this.abastecimento.getVlLitro() * 1000));
                    tracker.sendEvent("Registro de Pagamento",  "Abastecimento",formaPagamento.getDescricao(), Math.round(PrincipalActivity.this.abastecimento.getVlTotal() * 1000));
                } else {
                    AppD.getInstance().abastecimento.atualizarAbastecimento(PrincipalActivity.this.abastecimento);
                    tracker.sendEvent("Atualização de Dados",  "Edição de Abastecimento", "Combustível: " + combustivel.getNome_combustivel(), Math.round(PrincipalActivity.this.abastecimento.getVlLitro() * 1000));

                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv.setText("Abastecimento salvo com sucesso!");
                        pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
                        pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
                        AppD.getInstance().sucess();
                    }
                });

                // Pauses the worker thread so the success message stays visible before the screen
                // closes.
                TempoMensagem.sleep(TempoMensagem.Lento);
                pd.dismiss();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
            }
        };

        mThread.start();


    }

    @Override
    protected  void onStop() {
        super.onStop();
        // Ends analytics tracking for this activity when it stops.
        EasyTracker.getInstance().activityStop(this);
    }
}
