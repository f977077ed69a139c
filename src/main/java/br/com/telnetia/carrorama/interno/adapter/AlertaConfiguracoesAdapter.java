/*
 * Shows one row per alert configuration, each with an on/off toggle and a days-in-advance value
 * that the user steps with left and right controls, and records the choices in six StatusAlerta
 * objects. When a new view is inflated for a row, the values from its Configuracao are copied into
 * the StatusAlerta for that position and saved into alertaArray. The row is then drawn from
 * alertaArray. Taps go to atualizaStatus, updateLeft or updateRight, which change the row's views,
 * save through salvaStatus or salvaDia and set isChanged. Callers read the results with getDados
 * and foiAlterado.
 */
package br.com.telnetia.carrorama.interno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.model.Configuracao;
import br.com.telnetia.carrorama.interno.model.StatusAlerta;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class AlertaConfiguracoesAdapter extends BaseAdapter {

    /**
     * Set to true by every toggle or day step, and nothing in this class sets it back to false;
     * read through foiAlterado.
     */
    public boolean isChanged = false;
    Context context;
    List<Configuracao> listAlerta;

    /**
     * One StatusAlerta per fixed row position: financiamento 0, seguros 1, impostos 2, manutencoes
     * 3, cnh 4, multas 5, given ids 1 to 6 in setaValoresIniciais.
     */
    StatusAlerta financiamento, seguros, impostos, manutencoes, cnh, multas;
    /**
     * Allowed day values in ascending order: rows 0, 1, 2 and 5 step through range0a7, row 3
     * through range0a30 and row 4 through range0a90.
     */
    ArrayList<Integer> range0a7, range0a30, range0a90;
    /**
     * Holds the StatusAlerta objects in the order they were first saved; getDados returns this
     * list.
     */
    ArrayList<StatusAlerta> alertaArray;

    /**
     * dia and status are single fields for the whole adapter, not per row. They hold the values of
     * the last row inflated, and atualizaStatus sets status to the toggled row's new value.
     */
    int dia;
    boolean status;

    /**
     * The six StatusAlerta objects and the range lists must exist before setaValoresIniciais fills
     * them, so it is called last.
     */
    public AlertaConfiguracoesAdapter(Context context, List<Configuracao> listaConfig) {
        this.context = context;
        this.listAlerta = listaConfig;
        financiamento = new StatusAlerta();
        seguros = new StatusAlerta();
        impostos = new StatusAlerta();
        manutencoes = new StatusAlerta();
        cnh = new StatusAlerta();
        multas = new StatusAlerta();

        range0a7 = new ArrayList<Integer>();
        range0a30 = new ArrayList<Integer>();
        range0a90 = new ArrayList<Integer>();
        alertaArray = new ArrayList<StatusAlerta>();

        setaValoresIniciais();

    }

    @Override
    public int getCount() {
        return this.listAlerta.size();
    }

    @Override
    public Object getItem(int position) {
        return this.listAlerta.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<StatusAlerta> getDados() {
        return alertaArray;
    }

    public boolean foiAlterado() {
        return isChanged;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        final int position = index;
        View view = convertView;

        // The Configuracao is read before the null check because its values are needed only when a
        // new view is inflated.
        final Configuracao alerta = (Configuracao) this.getItem(position);

        // Only a newly inflated view seeds the saved state from the Configuracao; a recycled view
        // skips this and is drawn from alertaArray alone.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.linha_configuracoes_alarme,
                    parent, false);
            dia = alerta.getDias_antecedencia().intValue();
            status = alerta.getStatus_alerta();

            // For a position not yet saved, salvaStatus appends its StatusAlerta, and salvaDia
            // then updates that same entry with the days.
            salvaStatus(status, position);
            salvaDia(dia + "", position);
        }

        final TextView tvDias = (TextView) view
                .findViewById(R.id.tvDiasConfiguracoesAlerta);
        final Button btStatus = (Button) view
                .findViewById(R.id.btStatusConfiguracoesAlerta);
        RelativeLayout rlStatus = (RelativeLayout) view
                .findViewById(R.id.rlStatusConfiguracoesAlerta);
        RelativeLayout rlLeft = (RelativeLayout) view
                .findViewById(R.id.rlLeftDiasConfiguracoesAlertas);
        final Button btLeft = (Button) view
                .findViewById(R.id.btLeftDiasConfiguracoesAlertas);
        RelativeLayout rlRight = (RelativeLayout) view
                .findViewById(R.id.rlRightDiasConfiguracoesAlertas);
        final Button btRight = (Button) view
                .findViewById(R.id.btRightDiasConfiguracoesAlertas);
        TextView tvNome = (TextView) view
                .findViewById(R.id.tvNomeAlertaConfiguracoes);

        TypefacesManager.setFont(context, tvDias, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(context, tvNome, "HelveticaNeueLt.ttf");

        String nome = alerta.getNm_alerta();
        // The name "Seguro" is shown in plural form; any other name is shown as given.
        if (nome.equals("Seguro")) {
            nome = "Seguros";
        }

        tvNome.setText(nome);
        mudaTexto(tvDias, dia);
        // alertaArray.get(position) relies on this row's entry sitting at the same index, which
        // holds when rows 0, 1, 2 and so on are first inflated in that order.
        if (alertaArray.get(position).isStatus()) {
            btStatus.setBackgroundResource(R.drawable.check_yes);
            btLeft.setVisibility(View.VISIBLE);
            btRight.setVisibility(View.VISIBLE);
            tvDias.setVisibility(View.VISIBLE);
        } else {
            btStatus.setBackgroundResource(R.drawable.check_no);
            btLeft.setVisibility(View.INVISIBLE);
            btRight.setVisibility(View.INVISIBLE);
            tvDias.setVisibility(View.INVISIBLE);

        }

        // Replaces the text set by the earlier mudaTexto call with the days saved for this row;
        // getDias holds a string that Integer.valueOf parses.
        mudaTexto(tvDias, Integer.valueOf(alertaArray.get(position).getDias()));

        // The button and the layout around it share one handler, so a tap on either one toggles
        // the row. The left and right controls below are paired the same way.
        btStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atualizaStatus(position, tvDias, btStatus, btLeft, btRight);
            }
        });

        rlStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atualizaStatus(position, tvDias, btStatus, btLeft, btRight);
            }
        });

        btLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLeft(position, tvDias);
            }
        });

        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLeft(position, tvDias);
            }
        });

        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRight(position, tvDias);
            }
        });

        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRight(position, tvDias);
            }
        });

        return view;
    }

    /**
     * Formats a day count for display: 0 gives "no dia", 1 gives "1 dia" and 7 gives "7 dias".
     * updateLeft and updateRight read the number back by stripping the non-digits from this text.
     */
    private void mudaTexto(TextView tvDias, int dia) {
        if (dia == 0) {
            tvDias.setText("no dia");
        } else if (dia == 1) {
            tvDias.setText(dia + " dia");
        } else {
            tvDias.setText(dia + " dias");
        }
    }

    /**
     * Maps a row position to its StatusAlerta, stores the days as a string and saves the object;
     * positions outside 0 to 5 change nothing.
     */
    private void salvaDia(String dias, int position) {
        switch (position) {
            case 0:
                financiamento.setDias(dias);
                salva(financiamento);
                break;
            case 1:
                seguros.setDias(dias);
                salva(seguros);
                break;
            case 2:
                impostos.setDias(dias);
                salva(impostos);
                break;
            case 3:
                manutencoes.setDias(dias);
                salva(manutencoes);
                break;
            case 4:
                cnh.setDias(dias);
                salva(cnh);
                break;
            case 5:
                multas.setDias(dias);
                salva(multas);
                break;
        }
    }

    /**
     * Uses the same position mapping as salvaDia, but for the on/off status.
     */
    private void salvaStatus(boolean status, int position) {
        switch (position) {
            case 0:
                financiamento.setStatus(status);
                salva(financiamento);
                break;
            case 1:
                seguros.setStatus(status);
                salva(seguros);
                break;
            case 2:
                impostos.setStatus(status);
                salva(impostos);
                break;
            case 3:
                manutencoes.setStatus(status);
                salva(manutencoes);
                break;
            case 4:
                cnh.setStatus(status);
                salva(cnh);
                break;
            case 5:
                multas.setStatus(status);
                salva(multas);
                break;
        }
    }

    /**
     * contains and indexOf use StatusAlerta.equals. On a match, the given status and days are
     * copied onto the listed entry. Otherwise the object is appended, which fixes its index in
     * alertaArray.
     */
    private void salva(StatusAlerta status) {
        if (alertaArray.contains(status)) {
            alertaArray.get(alertaArray.indexOf(status)).setStatus(
                    status.isStatus());
            alertaArray.get(alertaArray.indexOf(status)).setDias(
                    status.getDias());
        } else {
            alertaArray.add(status);
        }
    }

    /**
     * Gives each StatusAlerta its id and fills the three day ranges; the constructor calls it
     * once.
     */
    private void setaValoresIniciais() {

        financiamento.setId(1);
        seguros.setId(2);
        impostos.setId(3);
        manutencoes.setId(4);
        cnh.setId(5);
        multas.setId(6);

        range0a7.add(0);
        range0a7.add(1);
        range0a7.add(5);
        range0a7.add(7);

        range0a30.add(0);
        range0a30.add(7);
        range0a30.add(15);
        range0a30.add(30);

        range0a90.add(0);
        range0a90.add(15);
        range0a90.add(30);
        range0a90.add(60);
        range0a90.add(90);

    }

    /**
     * This inverts the row's saved status and keeps it in the adapter-wide status. It then hides or shows the
     * day controls and saves the new value for this row.
     */
    private void atualizaStatus(int indice, TextView tvDias, Button btStatus,
                                Button btLeft, Button btRight) {

        isChanged = true;
        // The current state is read from alertaArray rather than from the button image, so each
        // tap flips the saved value.
        if (alertaArray.get(indice).isStatus()) {

            btStatus.setBackgroundResource(R.drawable.check_no);
            btLeft.setVisibility(View.INVISIBLE);
            btRight.setVisibility(View.INVISIBLE);
            tvDias.setVisibility(View.INVISIBLE);
            status = false;
            salvaStatus(status, indice);
        } else {

            btStatus.setBackgroundResource(R.drawable.check_yes);
            btLeft.setVisibility(View.VISIBLE);
            btRight.setVisibility(View.VISIBLE);
            tvDias.setVisibility(View.VISIBLE);
            status = true;
            salvaStatus(status, indice);
        }

    }

    /**
     * Steps the row's day value down to the previous entry of its range, wrapping from 0 to the
     * range's last value.
     */
    private void updateLeft(int indice, TextView tvDias) {
        isChanged = true;
        int dias = 0, index;

        // "no dia" não tem dígitos e equivale a zero
        if (tvDias.getText().toString().replaceAll("\\D+", "").isEmpty()) {
            dias = 0;
        } else {
            // Parses the digits of the shown text; e.g. "15 dias" gives 15. The value must be an
            // entry of the row's range for the indexOf calls below to find it.
            dias = Integer.parseInt(tvDias.getText().toString()
                    .replaceAll("\\D+", ""));
        }

        // Example for row 0 showing "5 dias": indexOf(5) is 2, get(1) gives 1, and the text
        // becomes "1 dia". At "no dia", indexOf is 0 and the value wraps to 7.
        if (indice == 0 || indice == 1 || indice == 2 || indice == 5) {
            if (range0a7.indexOf(dias) == 0) {
                tvDias.setText("7 dias");
                dias = 7;
            } else {

                index = range0a7.indexOf(dias);
                dias = range0a7.get(index - 1);
                if (dias == 0) {
                    tvDias.setText("no dia");
                } else if (dias == 1) {
                    tvDias.setText(dias + " dia");
                } else {
                    tvDias.setText(dias + " dias");
                }

            }
        }

        // Row 3 uses range0a30; e.g. "15 dias" steps down to 7, and "no dia" wraps to "30 dias".
        if (indice == 3) {
            if (range0a30.indexOf(dias) == 0) {
                tvDias.setText("30 dias");
                dias = 30;
            } else {
                index = range0a30.indexOf(dias);
                dias = range0a30.get(index - 1);
                if (dias == 0) {
                    tvDias.setText("no dia");
                } else if (dias == 1) {
                    tvDias.setText(dias + " dia");
                } else {
                    tvDias.setText(dias + " dias");
                }
            }
        }

        // Row 4 uses range0a90; e.g. "30 dias" steps down to 15, and "no dia" wraps to "90 dias".
        if (indice == 4) {
            if (range0a90.indexOf(dias) == 0) {
                tvDias.setText("90 dias");
                dias = 90;

            } else {
                index = range0a90.indexOf(dias);
                dias = range0a90.get(index - 1);
                if (dias == 0) {
                    tvDias.setText("no dia");
                } else if (dias == 1) {
                    tvDias.setText(dias + " dia");
                } else {
                    tvDias.setText(dias + " dias");
                }
            }
        }

        // The new value is saved for this row as a string. For positions outside 0 to 5, dias
        // keeps the parsed value and salvaDia ignores it.
        salvaDia(String.valueOf(dias), indice);

    }

    /**
     * Mirrors updateLeft but steps up to the next entry of the row's range, wrapping from the last
     * value back to 0.
     */
    private void updateRight(int indice, TextView tvDias) {
        isChanged = true;

        int dias = 0, index;
        // Text without digits, such as "no dia", counts as zero.
        if (tvDias.getText().toString().replaceAll("\\D+", "").isEmpty()) {
            dias = 0;
        } else {
            dias = Integer.parseInt(tvDias.getText().toString()
                    .replaceAll("\\D+", ""));
        }
        if (indice == 0 || indice == 1 || indice == 2 || indice == 5) {

            // Example for row 1 showing "7 dias": indexOf(7) is 3, the last index, so the value
            // wraps to 0 and shows "no dia". From "1 dia" it moves to 5.
            if (range0a7.indexOf(dias) == range0a7.size() - 1) {
                tvDias.setText("no dia");
                dias = 0;
            } else {
                index = range0a7.indexOf(dias);
                dias = range0a7.get(index + 1);
                if (dias == 0) {
                    tvDias.setText("no dia");
                } else if (dias == 1) {
                    tvDias.setText(dias + " dia");
                } else {
                    tvDias.setText(dias + " dias");
                }
            }
        }

        if (indice == 3) {
            // Row 3: "15 dias" steps up to 30, and "30 dias" wraps to "no dia".
            if (range0a30.indexOf(dias) == range0a30.size() - 1) {
                tvDias.setText("no dia");
                dias = 0;
            } else {
                index = range0a30.indexOf(dias);
                dias = range0a30.get(index + 1);
                if (dias == 0) {
                    tvDias.setText("no dia");
                } else if (dias == 1) {
                    tvDias.setText(dias + " dia");
                } else {
                    tvDias.setText(dias + " dias");
                }
            }
        }

        if (indice == 4) {

            // Row 4: "60 dias" steps up to 90, and "90 dias" wraps to "no dia".
            if (range0a90.indexOf(dias) == range0a90.size() - 1) {
                tvDias.setText("no dia");
                dias = 0;
            } else {
                index = range0a90.indexOf(dias);
                dias = range0a90.get(index + 1);
                if (dias == 0) {
                    tvDias.setText("no dia");
                } else if (dias == 1) {
                    tvDias.setText(dias + " dia");
                } else {
                    tvDias.setText(dias + " dias");
                }

            }
        }

        // Saved the same way as in updateLeft, as a string for this row's StatusAlerta.
        salvaDia(dias + "", indice);

    }

}
