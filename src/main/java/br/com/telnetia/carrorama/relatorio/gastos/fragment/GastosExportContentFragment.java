/*
 * Prepares an expense report for the period given in the fragment arguments and sends it by email
 * through the app's JSON server. On creation, loadData uses validarDatas to check that the period
 * is under one year. If it is, loadData fills the shared ExportData from the report arguments,
 * RelatorioHelper and the active vehicle; if not, it hides the input fields and shows the alert
 * whose text validarDatas composed. The export button leads to cliqueNoBotaoExportar, which may
 * ask to confirm a resend, and then to executarExportação, which checks the sender and the
 * space-separated recipients, saves them as the user's last values and calls callJSON. callJSON
 * posts the ExportData JSON and, on an "OK" reply, records the sent field texts so that an
 * identical later send can be detected.
 */
package br.com.telnetia.carrorama.relatorio.gastos.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.relatorio.gastos.adapter.RelatorioGastosAdapter;
import br.com.telnetia.carrorama.relatorio.gastos.model.ExportData;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosHeader;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosItem;
import br.com.telnetia.carrorama.relatorio.gastos.model.RelatorioGasto;
import br.com.telnetia.carrorama.relatorio.helper.RelatorioHelper;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GastosExportContentFragment extends Fragment {
    private View v;
    /**
     * Shared ExportData taken from CarroramaDelegate in loadData; this fragment fills it,
     * executarExportação adds sender, message and recipients, and callJSON serializes it.
     */
    private ExportData expD;
    /**
     * Count of successful sends, raised by callJSON on an "OK" reply; while it is 0,
     * cliqueNoBotaoExportar sends without comparing the fields.
     */
    private int foiExportado;
    /**
     * Number of the three fields that differ from their snapshot at the last successful send;
     * reset to 0 after each direct send.
     */
    private int alterouExportado;
    private TextView etRemetenteGasto;
    private TextView etEmailGasto;
    private TextView etMensagemGasto;
    /**
     * Snapshots of the three field texts. loadData seeds sender and recipients from preferences,
     * and callJSON overwrites all three after a success. shMensagemGasto stays null until then,
     * and it is only read once foiExportado is above 0.
     */
    private String shRemetenteGasto;
    private String shEmailGasto;
    private String shMensagemGasto;

    /**
     * Alert text that validarDatas fills with the measured period when it is too long.
     */
    private TextView tvLabelAjudaExport;
    /**
     * The alert layout and the input block are shown one at a time; loadData switches to the alert
     * when the period check fails.
     */
    private RelativeLayout layoutExportAlert;
    private LinearLayout llCampos;
    /**
     * Period bounds read from the arguments in loadData, checked by validarDatas and reused by
     * callJSON for the analytics value.
     */
    String dtInicio;
    String dtTermino;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_relatorios_gastos_export, container,
                false);


        v = rootView.findViewById(R.id.layoutExportRelGastos);
        etRemetenteGasto = (TextView) rootView.findViewById(R.id.etNomeRemetenteGasto);
        etEmailGasto = (TextView) rootView.findViewById(R.id.etEmailsGasto);
        etMensagemGasto = (TextView) rootView.findViewById(R.id.etMensagemGasto);
        tvLabelAjudaExport = (TextView) rootView.findViewById(R.id.tvTextoAjudaExport);
        layoutExportAlert = (RelativeLayout) rootView.findViewById(R.id.layoutExportAlert);
        llCampos = (LinearLayout) rootView.findViewById(R.id.llCampos);

        TypefacesManager.setFont(this.getContext(), etRemetenteGasto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this.getContext(), etEmailGasto, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this.getContext(), etMensagemGasto, "Roboto-Regular.ttf");

        // loadData needs every view above to be bound first, since it hides, shows and fills them.
        loadData();

        return rootView;
    }

    private void loadData() {

        // Starts from the input state so that only a failed period check switches to the alert.
        layoutExportAlert.setVisibility(View.GONE);
        llCampos.setVisibility(View.VISIBLE);

        // The last sender and recipients are shown with any "anyType{}" text removed, while the
        // snapshots below keep the stored values as they are.
        etRemetenteGasto.setText(CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("UP_LastEmailSender")
                .replace("anyType{}", ""));
        etEmailGasto.setText(CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("UP_LastEmailRecipients")
                .replace("anyType{}", ""));

        shRemetenteGasto = CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("UP_LastEmailSender");
        shEmailGasto = CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("UP_LastEmailRecipients");
        expD = CarroramaDelegate.getInstance().exportData;
        // A freshly built view has no send recorded, so the first click never asks to confirm a
        // resend.
        foiExportado = 0;
        alterouExportado = 0;

        Bundle bundle = this.getArguments();
        // The fragment must be created with arguments; getArguments returns null otherwise and
        // this line throws.
        dtInicio = bundle.getString("dataInicio");
        dtTermino = bundle.getString("dataTermino");

        // Besides returning the result, the check writes the over-a-year message into
        // tvLabelAjudaExport, which the else branch makes visible.
        if (validarExport()) {

            RelatorioGasto relatorioDeGastosModel = (RelatorioGasto) bundle.getSerializable("relatorioDeGastos");
            boolean checkAbastecimento = bundle.getBoolean("checkAbastecimento");
            boolean checkManutencao = bundle.getBoolean("checkManutencao");
            boolean checkDespesa = bundle.getBoolean("checkDespesa");

            List<GastosHeader> header = relatorioDeGastosModel.getListDataHeader();
            HashMap<GastosHeader, List<GastosItem>> listChildData = relatorioDeGastosModel.getListChildData();
            new RelatorioGastosAdapter(getContext(), header, listChildData);
            RelatorioHelper rh = new RelatorioHelper(getContext());

            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            Veiculo ve = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

            try {
                expD.setData(dtInicio, dtTermino);
                expD.setCheckAbastecimento(checkAbastecimento);
                expD.setCheckDespesa(checkDespesa);
                expD.setCheckManutencao(checkManutencao);

                expD.setTotalRodado(rh.getTotalRodado());
                expD.setMedioPorKm(rh.getMedioPorKm());

                expD.setListaAbastecimento();
                expD.setListaManutencao();
                expD.setListaDespesa();
                // ve is dereferenced inside the try, so a null vehicle ends in the catch below and
                // closes the activity.
                expD.setMedioETotalRodado(ve.getId_veiculo());
                try {
                    // The installed version name goes into the payload; if the package lookup
                    // fails, the text "Error" is sent in its place.
                    String versaoApp = getContext().getPackageManager()
                            .getPackageInfo(getContext().getPackageName(), 0).versionName;
                    expD.setAppVersion(versaoApp);
                } catch (PackageManager.NameNotFoundException e) {
                    expD.setAppVersion("Error");
                }
                expD.setOperationalSystem("Android");

            } catch (Exception e) {
                // Any failure while filling expD closes the host activity instead of leaving the
                // form open with partial export data.
                getActivity().finish();
            }
        } else {
            layoutExportAlert.setVisibility(View.VISIBLE);
            llCampos.setVisibility(View.GONE);
        }

    }

    /**
     * Handles the export button. After a successful send it counts how many of the three fields
     * differ from the snapshot; with no change it asks before resending, otherwise it sends at
     * once. Example: same sender and recipients but a new message gives a count of 1, so no dialog
     * appears.
     */
    public void cliqueNoBotaoExportar() {
        if (foiExportado > 0) {
            if (!shEmailGasto.equals("" + etEmailGasto.getText().toString())) {
                alterouExportado++;
            }
            if (!shRemetenteGasto.equals("" + etRemetenteGasto.getText().toString())) {
                alterouExportado++;
            }
            if (!shMensagemGasto.equals("" + etMensagemGasto.getText().toString())) {
                alterouExportado++;
            }
            if (alterouExportado == 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                // The dialog cannot be dismissed by Back or an outside touch; only Sim or Não
                // closes it.
                alertDialog.setCancelable(false);
                alertDialog.setTitle("Confirmar Reenvio");
                alertDialog.setMessage("O relatório atual já foi enviado para o destinatário escolhido. Deseja reenviar o relatório assim mesmo?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executarExportação();
                    }
                });

                // A null listener makes Não simply close the dialog without sending.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Não", (DialogInterface.OnClickListener) null);

                alertDialog.show();
            } else {
                executarExportação();
                // Reset so that the next click counts changes from zero.
                alterouExportado = 0;
            }
        } else {
            executarExportação();
            alterouExportado = 0;
        }
    }

    /**
     * Shows the progress dialog, builds the JSON payload from expD and posts it; every outcome
     * ends by showing a message and closing the dialog two seconds later.
     */
    private void callJSON() {

        final CarroramaDialog cd = new CarroramaDialog(getActivity());
        cd.showDialog();
        cd.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoExportando);

        // This string is parsed once below as a check and then sent unchanged as the request body.
        final String json = expD.toJson(expD.getListaAbastecimento(), expD.getListaManutencao());
        JSONObject enviaJson = null;
        final String url = CarroramaConfiguration.JsonServerConfiguration.URL + CarroramaConfiguration.JsonServerConfiguration.ENVIAR_EXCEL;

        try {
            // Parsing only confirms that the string is a JSON object; enviaJson itself is not
            // sent, because getBody sends the raw string.
            enviaJson = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A payload that is not a valid JSON object is reported with the same connection message
        // as a failed request, and nothing is sent.
        if (enviaJson == null) {
            cd.setText("Impossível enviar o relatório no momento.\nPor favor, verifique sua conexão ou tente mais tarde.");
            cd.showIcon(false);
            CarroramaDelegate.getInstance().error();
            // Does nothing on each tick and closes the dialog when the two seconds run out.
            new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    cd.dismissDialog();
                }
            }.start();

        } else {
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    String resp = response;
                    // Only a body that reads exactly "OK" after trimming counts as success; any
                    // other reply, including an empty one, takes the error branch.
                    if (resp.trim().equals("OK")) {

                        long dInicioInt = DateTools.getLongFromDate(dtInicio);
                        long dTerminoInt = DateTools.getLongFromDate(dtTermino);

                        // The difference between the two converted dates, divided by 86 400 (the
                        // seconds in a day), becomes the event value.
                        long dif = (dTerminoInt - dInicioInt) / (24 * 60 * 60);

                        // The label carries the recipient count, for example "Contatos: 2" for two
                        // addresses.
                        CarroramaDelegate.getInstance().analytics
                                .send(new HitBuilders.EventBuilder()
                                        .setCategory("Relatórios")
                                        .setAction("Exportação de Dados")
                                        .setLabel("Contatos: " + expD.getListaDestinatarios().size())
                                        .setValue(dif)
                                        .build());

                        cd.setText("Relatório enviado com sucesso!");
                        cd.showIcon(true);
                        CarroramaDelegate.getInstance().sucess();
                        // Recording the send and snapshotting the field texts lets
                        // cliqueNoBotaoExportar recognise an unchanged resend.
                        foiExportado++;
                        shRemetenteGasto = etRemetenteGasto.getText().toString();
                        shEmailGasto = etEmailGasto.getText().toString();
                        shMensagemGasto = etMensagemGasto.getText().toString();
                        new CountDownTimer(2000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                cd.dismissDialog();
                            }
                        }.start();

                    } else {
                        cd.setText("Impossível enviar o relatório no momento.\nPor favor, verifique sua conexão ou tente mais tarde.");
                        cd.showIcon(false);
                        CarroramaDelegate.getInstance().error();
                        new CountDownTimer(2000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                cd.dismissDialog();
                            }
                        }.start();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Timeouts and HTTP errors arrive here once the retry allowed by the policy
                    // below is used up, and show the same message as an unexpected reply.
                    cd.setText("Impossível enviar o relatório no momento.\nPor favor, verifique sua conexão ou tente mais tarde.");
                    cd.showIcon(false);
                    CarroramaDelegate.getInstance().error();
                    new CountDownTimer(2000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            cd.dismissDialog();
                        }
                    }.start();
                }
            }) {
                // The body is the JSON text encoded as UTF-8 rather than form parameters.
                @Override
                public byte[] getBody() { return json.getBytes(java.nio.charset.StandardCharsets.UTF_8); }
            };


            // Configured timeout, one retry and a backoff multiplier of 1.0, so the retry waits
            // the same timeout again.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(CarroramaConfiguration.TimeoutConfiguration.TIMEOUT_GET_COMPLETO, 1, 1.0f));
            // Queued with an empty tag on the app's shared request queue.
            CarroramaDelegate.getInstance().addToRequestQueue(jsonObjReq, "");
        }
    }

    private boolean validarEmail(String email) {
        boolean valido;

        if (email.equals("")) {
            valido = false;
        } else {
            String EMAIL_PATTERN = "[a-zA-Z0-9_.-]+@[a-zA-Z0-9_.-]*\\.+[a-zA-Z]{2,4}";
            Pattern p = Pattern.compile(EMAIL_PATTERN);
            Matcher m = p.matcher(email);
            valido = m.find();
        }

        return valido;
    }

    /**
     * The period check is the only condition for showing the export form.
     */
    private boolean validarExport() {
        return validarDatas(dtInicio, dtTermino);
    }

    /**
     * Modal alert for a blank sender name; only OK closes it.
     */
    private void remetendeInvalido() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("Dados Inválidos");
        builder.setMessage("Por favor, verifique se o destinatário foi inserido corretamente.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Modal alert for blank or rejected recipients; only OK closes it.
     */
    private void emailsInvalido() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("Dados Inválidos");
        builder.setMessage("Email Inválido!");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Checks the sender, then the recipients, then stores them and sends. The sender name is set
     * on expD before the recipient check, so it stays set even when the recipients are rejected.
     */
    public void executarExportação() {


        if (etRemetenteGasto.getText().toString() == null
                || etRemetenteGasto.getText().toString().trim().equals("")) {
            remetendeInvalido();
            CarroramaDelegate.getInstance().error();
        } else {
            expD.setNomeUsuario(etRemetenteGasto.getText().toString());
            if (etEmailGasto.getText().toString() == null
                    || etEmailGasto.getText().toString().trim().equals("")) {
                emailsInvalido();
                CarroramaDelegate.getInstance().error();
            } else {
                int qtdValido = 0;
                int qtdVirgulas = 0;
                // Separando os Emails
                String data[] = etEmailGasto.getText().toString().split(" ");
                String originalString = etEmailGasto.getText().toString();
                for (int i = 0; i < originalString.length(); i++) {

                    if (originalString.charAt(i) == ' ') {
                        qtdVirgulas++;
                    }

                }

                List<String> listDest = new ArrayList<>();

                for (String aData : data) {
                    if (validarEmail(aData)) {
                        qtdValido++;
                    }
                    listDest.add(aData);
                }

                if (qtdValido == 0 || qtdVirgulas >= qtdValido) {
                    emailsInvalido();
                    CarroramaDelegate.getInstance().error();
                } else {
                    expD.setMessage(etMensagemGasto.getText().toString());

                    // listDest holds every token, and the check above has made sure they are all
                    // valid addresses.
                    expD.setListaDestinatarios(listDest);
                    Usuario user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                    // The accepted sender and recipients are saved for the active user before the
                    // request, so they are prefilled next time even if the send fails.
                    CarroramaDelegate.getInstance()
                            .sharedPrefManager
                            .updateUserPreference("UP_LastEmailSender",
                                    etRemetenteGasto.getText().toString(),
                                    user.getId_usuario_externo_fk(),
                                    true);
                    CarroramaDelegate.getInstance()
                            .sharedPrefManager
                            .updateUserPreference("UP_LastEmailRecipients",
                                    etEmailGasto.getText().toString(),
                                    user.getId_usuario_externo_fk(),
                                    true);
                    callJSON();

                }
            }
        }
    }

    /**
     * Returns true when the period from dataDe to dataPara is under one year, or exactly one year
     * with no months or days left over. Otherwise it writes a message giving the period into
     * tvLabelAjudaExport and returns false. Identical strings are valid without parsing. Any
     * exception, such as an unparsable date, returns false without changing the message.
     */
    public boolean validarDatas(String dataDe, String dataPara) {

        try {
            boolean valido = false;

            if (dataDe.equals(dataPara)) {
                valido = true;
            } else {
                Date datade = null, datapara = null;
                datade = DateTools.fromStringBrToDate(dataDe);
                datapara = DateTools.fromStringBrToDate(dataPara);
                Calendar startCal = Calendar.getInstance();
                Calendar endCal = Calendar.getInstance();

                startCal.setTime(datade);
                endCal.setTime(datapara);
                // Subtracting the start's year, month and day from the end date leaves the elapsed
                // years, months and days in endCal's fields, with Calendar borrowing across month
                // and year boundaries. Example: 15/01/2021 to 20/06/2022 gives year 1, month 5,
                // day 5.
                endCal.add(Calendar.YEAR, -(startCal.get(Calendar.YEAR)));
                endCal.add(Calendar.MONTH, -startCal.get(Calendar.MONTH));
                endCal.add(Calendar.DATE, -(startCal.get(Calendar.DATE)));

                int daysDifference = endCal.get(Calendar.DATE);
                int monthsDifference = endCal.get(Calendar.MONTH);
                int yearsDifference = endCal.get(Calendar.YEAR);

                String resultado;

                //Regras para arrumar o caso do dia cair como 366 dias
                long qtdDias = (datapara.getTime() - datade.getTime()) / (24 * 60 * 60 * 1000);

                // For a span under a year the year subtraction reaches year 0, which
                // GregorianCalendar reports as year 1 of the BC era, so yearsDifference reads 1;
                // the elapsed day count brings it back to 0.
                if (yearsDifference == 1 && qtdDias < 365) {
                    yearsDifference--;
                }

                // Exactly 365 elapsed days, or 366 across 29 February, counts as a whole year with no
                // leftover months or days. For example, 01/01/2021 to 01/01/2022.
                if (qtdDias == 365 || (qtdDias == 366 && monthsDifference == 11 && daysDifference == 31)) {
                    monthsDifference = 0;
                    daysDifference = 0;
                }

                // Eleven months plus 31 leftover days also becomes a whole extra year, for spans
                // that the 365/366 rule above has not already cleared.
                if (monthsDifference == 11) {
                    if (daysDifference == 31) {
                        monthsDifference = 0;
                        daysDifference = 0;
                        yearsDifference++;
                    }
                }

                // Leftover days equal to the borrowed month's length are rounded up to one more month.
                if (daysDifference == endCal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    daysDifference = 0;
                    monthsDifference++;
                }

                // Under one year is accepted outright; exactly one year also needs zero leftover
                // months and days.
                if (yearsDifference < 1) {
                    valido = true;
                } else if (yearsDifference == 1) {
                    if (daysDifference == 0 && monthsDifference == 0) {
                        valido = true;
                    } else {

                        // Builds the period in words. For 1 year, 5 months and 5 days it reads "1
                        // ano, 5 meses e 5 dias": a comma joins months when days follow, and " e "
                        // is used before the last part.
                        resultado = "Para enviar o relatório por email é necessário estabelecer um período inferior a 1 ano. Atualmente o período é de ";
                        if (yearsDifference != 1) {
                            resultado += yearsDifference + " anos";
                        } else {
                            resultado += yearsDifference + " ano";
                        }
                        if (monthsDifference != 0) {
                            if (monthsDifference != 1 && daysDifference == 0) {
                                resultado += " e " + monthsDifference + " meses";
                            } else if (monthsDifference == 1 && daysDifference == 0) {
                                resultado += " e " + monthsDifference + " mês";
                            } else if (monthsDifference != 1 && daysDifference != 0) {
                                resultado += ", " + monthsDifference + " meses";
                            } else {
                                resultado += ", " + monthsDifference + " mês";
                            }
                        }
                        if (daysDifference != 0) {
                            if (daysDifference != 1) {
                                resultado += " e " + daysDifference + " dias";
                            } else {
                                resultado += " e " + daysDifference + " dia";
                            }
                        }
                        resultado += ". Por favor, diminua o período para poder continuar.";

                        tvLabelAjudaExport.setText(resultado);
                    }
                } else {
                    // Two or more years get the same message with the plural "anos".
                    resultado = "Para enviar o relatório por email é necessário estabelecer um período inferior a 1 ano. Atualmente o período é de ";
                    if (yearsDifference != 1) {
                        resultado += yearsDifference + " anos";
                    } else {
                        resultado += yearsDifference + " ano";
                    }

                    if (monthsDifference != 0) {
                        if (monthsDifference != 1 && daysDifference == 0) {
                            resultado += " e " + monthsDifference + " meses";
                        } else if (monthsDifference == 1 && daysDifference == 0) {
                            resultado += " e " + monthsDifference + " mês";
                        } else if (monthsDifference != 1 && daysDifference != 0) {
                            resultado += ", " + monthsDifference + " meses";
                        } else {
                            resultado += ", " + monthsDifference + " mês";
                        }
                    }

                    if (daysDifference != 0) {
                        if (daysDifference != 1) {
                            resultado += " e " + daysDifference + " dias";
                        } else {
                            resultado += " e " + daysDifference + " dia";
                        }
                    }

                    resultado += ". Por favor, diminua o período para poder continuar.";

                    tvLabelAjudaExport.setText(resultado);
                }
            }
            return valido;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
