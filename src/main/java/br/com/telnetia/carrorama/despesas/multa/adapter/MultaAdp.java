/*
 * Builds the rows of the fine list and the due-date text they show. getView fills each recycled
 * row from the Multa at that position: paid fines get a green bullet, the amount paid and the
 * payment date; unpaid ones a red or orange bullet, the fine amount and getDataInformacao's
 * countdown. getDataInformacao parses the due date, compares it with today and passes the ordered
 * pair to calculaDataVencimento, which splits the gap into years, months and days and words it in
 * Portuguese. The popup's Pagar and Excluir choices go to the MenuOverflowDelegate given to the
 * constructor.
 */
package br.com.telnetia.carrorama.despesas.multa.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.MenuOverflowDelegate;
import br.com.telnetia.carrorama.delegate.PopUpClickDelegate;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.helper.PopUpHelper;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MultaAdp extends BaseAdapter implements View.OnClickListener, PopUpClickDelegate {

    private static final String TAG = MultaAdp.class.getCanonicalName();
    private Context ctx;
    private LayoutInflater inflater;
    /**
     * Rows are read straight from this list by position.
     */
    private List<Multa> mList;
    /**
     * Receives the popup's Pagar and Excluir choices; in the fine list this is the listing
     * activity.
     */
    private MenuOverflowDelegate menuOverflowDelegate;

    public MultaAdp(Context ctx, List<Multa> list, MenuOverflowDelegate menuOverflowDelegate) {
        this.ctx = ctx;
        this.mList = list;
        this.menuOverflowDelegate = menuOverflowDelegate;
        this.inflater = LayoutInflater.from(this.ctx);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgMenu:
                int position = (Integer) v.getTag();
                Multa mMulta = (Multa) getItem(position);

                PopUpHelper popUpHelper = new PopUpHelper(ctx, v);
                popUpHelper.setObject(mMulta);
                popUpHelper.inflaterMenu(R.menu.menu_multa, this);
                popUpHelper.show();

                break;
        }
    }

    @Override
    public void OnPopUpClickDelegate(int id, Object mObject) {
        switch (id) {
            case R.id.menu_pagar:
                try {
                    menuOverflowDelegate.OnPagarMenuOverFlowDelegate(mObject);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                break;
            case R.id.menu_excluir:
                try {
                    menuOverflowDelegate.OnExcluirMenuOverFlowDelegate(mObject);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                break;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            ViewHolder holder;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.linha_dois_textos_imagem, parent, false);

                holder = new ViewHolder();

                holder.lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
                holder.lblSubTitulo = (TextView) convertView.findViewById(R.id.lblSubTitulo);
                holder.lblValor = (TextView) convertView.findViewById(R.id.lblValor);
                holder.lblValor.setVisibility(View.VISIBLE);
                holder.imgIcone = (ImageView) convertView.findViewById(R.id.imgIcone);
                holder.imgMenu = (ImageView) convertView.findViewById(R.id.imgMenu);
                holder.imgMenu.setVisibility(View.GONE);

                TypefacesManager.setFont(ctx, holder.lblTitulo, "Roboto-Regular.ttf");
                TypefacesManager.setFont(ctx, holder.lblSubTitulo, "Roboto-Regular.ttf");
                TypefacesManager.setFont(ctx, holder.lblValor, "Roboto-Regular.ttf");

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Multa multa = (Multa) getItem(position);

            holder.lblTitulo.setText(multa.getDs_multa());

            // The payment date is converted from the US form to the Brazilian one for display.
            if (multa.getPaga()) {
                holder.imgIcone.setImageResource(R.drawable.bullet_green);
                holder.lblValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(multa.getVl_pago()));
                holder.lblSubTitulo.setText("Pago em " + DateTools.fromStringUsToStringBr(multa.getDt_pagamento()));
            } else {

                // Plain string comparison: a due date before today turns the bullet red, today or
                // later orange. Days order correctly only when both strings share the same
                // year-first form.
                String hoje = DateTools.getTodayString(false);
                if (hoje.compareTo(multa.getDt_vencimento_pagamento()) > 0) {
                    holder.imgIcone.setImageResource(R.drawable.bullet_red);
                } else {
                    holder.imgIcone.setImageResource(R.drawable.bullet_orange);
                }

                holder.lblSubTitulo.setText(getDataInformacao(multa.getDt_vencimento_pagamento()));
                holder.lblValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(multa.getVl_multa()));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Returns the countdown text, or an empty string when the due date cannot be parsed or any
     * step throws. The date is tried as dd/MM/yyyy, then yyyy-MM-dd; today is parsed with the
     * dd/MM/yyyy pattern, so both are midnight values and equal on the due day.
     */
    public static String getDataInformacao(String dataVencimento) {

        String texto = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", DateTools.searchLocaleByString("pt_BR"));

            Date dataTela = null, dataHoje = null;
            try {
                dataTela = sdf.parse(dataVencimento);
            } catch (ParseException e) {
                try {
                    dataTela = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR")).parse(dataVencimento);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }

            try {
                dataHoje = sdf.parse(DateTools.getTodayString(true));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The earlier date is always passed first, so calculaDataVencimento only sees
            // non-negative gaps; the flag says whether the due date has passed.
            if (dataTela != null) {
                if (dataTela.equals(dataHoje)) {
                    texto = "Prazo máximo é hoje";
                } else if (dataTela.after(dataHoje)) {
                    texto = calculaDataVencimento(dataHoje, dataTela, false);
                } else if (dataTela.before(dataHoje)) {
                    texto = calculaDataVencimento(dataTela, dataHoje, true);
                }
            }

        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }

        return texto;
    }

    /**
     * Subtracts the start's year, month and day fields from a calendar set to the end date;
     * Calendar.add carries each borrow into the higher fields, so the fields left in endCal are
     * the differences. Example: day 10 of March to day 25 of May in one year leaves month field 2
     * and day field 15, worded 2 meses e 15 dias.
     */
    private static String calculaDataVencimento(Date dataInicial, Date dataFinal, boolean vencida) {

        String vencimento;

        Calendar startCal = new GregorianCalendar();
        Calendar endCal = new GregorianCalendar();
        startCal.setTime(dataInicial);
        endCal.setTime(dataFinal);

        endCal.add(Calendar.YEAR, -startCal.get(Calendar.YEAR));
        endCal.add(Calendar.MONTH, -startCal.get(Calendar.MONTH));
        endCal.add(Calendar.DATE, -startCal.get(Calendar.DATE));

        int daysDifference = endCal.get(Calendar.DATE);
        int monthsDifference = endCal.get(Calendar.MONTH);
        int yearsDifference = endCal.get(Calendar.YEAR);

        boolean singular = false;

        // Whole days by integer division of the millisecond gap. Dates less than a year apart
        // leave year zero after the subtraction, which the calendar shows as year 1 of the earlier
        // era; a count under 365 tells that from a real one-year gap, as in the example above,
        // where 76 days reset the field from 1 to 0.
        long qtdDias = ((dataFinal.getTime() - dataInicial.getTime()) / (1000 * 60 * 60 * 24));
        if (yearsDifference == 1 && qtdDias < 365) {
            yearsDifference = 0;
        }
        // An exact 365-day gap clears months and days so only the year part is worded.
        if (qtdDias == 365) {
            monthsDifference = 0;
            daysDifference = 0;
        }
        // A day field equal to the length of the borrowed month appears when both dates share a
        // day number. That day field counts as one more whole month, and together with 11 months
        // it counts as one more year.
        if (monthsDifference == 11 && daysDifference == endCal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            yearsDifference++;
            monthsDifference = 0;
            daysDifference = 0;
        }
        // Example: day 5 of March to day 5 of May drops the month field to 2, then subtracting 5
        // days borrows into February, leaving month 1 and a day field equal to February's length;
        // this step turns that into 2 months and 0 days.
        if (daysDifference == endCal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            monthsDifference++;
            daysDifference = 0;
        }

        // Each non-zero part takes singular or plural (1 dia, 2 dias, 1 mês, 2 meses, 1 ano, 2
        // anos), joined with commas and e; a gap of zero in every field is worded as -.
        if (yearsDifference == 0) {
            if (monthsDifference == 0) {
                if (daysDifference == 0) {
                    vencimento = "-";
                } else if (daysDifference == 1) {
                    vencimento = daysDifference + " dia";
                    singular = (daysDifference == 1);
                } else {
                    vencimento = daysDifference + " dias";
                }
            } else if (monthsDifference == 1) {
                if (daysDifference == 0) {
                    vencimento = monthsDifference + " mês";
                    singular = (monthsDifference == 1);
                } else if (daysDifference == 1) {
                    vencimento = monthsDifference + " mês e " + daysDifference + " dia";
                } else {
                    vencimento = monthsDifference + " mês e " + daysDifference + " dias";
                }
            } else {
                if (daysDifference == 0) {
                    vencimento = monthsDifference + " meses";
                } else if (daysDifference == 1) {
                    vencimento = monthsDifference + " meses e " + daysDifference + " dia";
                } else {
                    vencimento = monthsDifference + " meses e " + daysDifference + " dias";
                }
            }
        } else if (yearsDifference == 1) {
            if (monthsDifference == 0) {
                if (daysDifference == 0) {
                    vencimento = yearsDifference + " ano";
                    singular = (yearsDifference == 1);
                } else if (daysDifference == 1) {
                    vencimento = yearsDifference + " ano e " + daysDifference + " dia";
                } else {
                    vencimento = yearsDifference + " ano e " + daysDifference + " dias";
                }
            } else if (monthsDifference == 1) {
                if (daysDifference == 0) {
                    vencimento = yearsDifference + " ano e " + monthsDifference + " mês";
                } else if (daysDifference == 1) {
                    vencimento = yearsDifference + " ano, " + monthsDifference + " mês e " + daysDifference + " dia";
                } else {
                    vencimento = yearsDifference + " ano, " + monthsDifference + " mês e " + daysDifference + " dias";
                }
            } else {
                if (daysDifference == 0) {
                    vencimento = yearsDifference + " ano e " + monthsDifference + " meses";
                } else if (daysDifference == 1) {
                    vencimento = yearsDifference + " ano, " + monthsDifference + " meses e " + daysDifference + " dia";
                } else {
                    vencimento = yearsDifference + " ano, " + monthsDifference + " meses e " + daysDifference + " dias";
                }
            }
        } else {
            if (monthsDifference == 0) {
                if (daysDifference == 0) {
                    vencimento = yearsDifference + " anos";
                } else if (daysDifference == 1) {
                    vencimento = yearsDifference + " anos e " + daysDifference + " dia";
                } else {
                    vencimento = yearsDifference + " anos e " + daysDifference + " dias";
                }
            } else if (monthsDifference == 1) {
                if (daysDifference == 0) {
                    vencimento = yearsDifference + " anos e " + monthsDifference + " mês";
                } else if (daysDifference == 1) {
                    vencimento = yearsDifference + " anos, " + monthsDifference + " mês e " + daysDifference + " dia";
                } else {
                    vencimento = yearsDifference + " anos, " + monthsDifference + " mês e " + daysDifference + " dias";
                }
            } else {
                if (daysDifference == 0) {
                    vencimento = yearsDifference + " anos e " + monthsDifference + " meses";
                } else if (daysDifference == 1) {
                    vencimento = yearsDifference + " anos, " + monthsDifference + " meses e " + daysDifference + " dia";
                } else {
                    vencimento = yearsDifference + " anos, " + monthsDifference + " meses e " + daysDifference + " dias";
                }
            }
        }

        // Overdue gaps end in já vencido, upcoming ones in para vencer, as in 2 meses e 15 dias
        // para vencer.
        if (vencida) {
            vencimento += " já vencido";
        } else {
            vencimento += singular ? " para vencer" : " para vencer";
        }

        return vencimento;
    }

    /**
     * Holds a row's child views in its tag so recycled rows skip the lookups.
     */
    private static class ViewHolder {
        private TextView lblTitulo;
        private TextView lblSubTitulo;
        private TextView lblValor;
        private ImageView imgIcone;
        private ImageView imgMenu;
    }
}
