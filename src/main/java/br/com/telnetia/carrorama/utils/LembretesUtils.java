/*
 * Builds what the reminders screen shows and opens: the navigation intent for a reminder, alert
 * and confirmation dialogs, and Portuguese status texts for distance and date deadlines.
 * Everything is static, and the only shared state is the log tag. A reminder's
 * `getId_notificacao_mensagem_fk()` selects the target screen. `isDate()` and `isFuturo()` select
 * the dialog text. Date deadlines are parsed in `getDataInformacao` and then broken into years,
 * months and days by `calculaDataVencimento`. Most methods catch any exception, log it and return
 * whatever result they had built so far.
 */
package br.com.telnetia.carrorama.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Window;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.condutor.activity.CondutorActivity;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.imposto.activity.DadosImpostoActivity;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.pagamento.activity.PagamentoActivity;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.notificacoes.model.Lembrete;
import br.com.telnetia.g2framework.DateTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class LembretesUtils
{

    private static String tag = LembretesUtils.class.getSimpleName();

    /**
     * Maps a reminder's message id to an intent and returns null for ids with no mapping. It also
     * returns null when building the intent throws, because the catch only logs.
     */
    public static Intent getIntent(Activity ctx, Lembrete lembrete)
    {
        Intent i = null;
        try
        {
            // All six of these ids open the same payment screen. The nested branches below differ
            // only in which table is queried for the record passed as `parcelaDespesa`.
            if (lembrete.getId_notificacao_mensagem_fk() == 1 || lembrete.getId_notificacao_mensagem_fk() == 3 || lembrete.getId_notificacao_mensagem_fk() == 13 || lembrete.getId_notificacao_mensagem_fk() == 10 || lembrete.getId_notificacao_mensagem_fk() == 8 || lembrete.getId_notificacao_mensagem_fk() == 12)
            {
                i = new Intent(ctx, PagamentoActivity.class);
                if (lembrete.getId_notificacao_mensagem_fk() == 1)
                {
                    // The record is found by `getId_objeto_fk()`. When the lookup returns null,
                    // the intent is still returned but has no extras, so the payment screen opens
                    // without a record and without the `activity` marker.
                    FinanciamentoParcela fp = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasById(lembrete.getId_objeto_fk());
                    if (fp != null)
                    {
                        i.putExtra("parcelaDespesa", fp);
                        i.putExtra("activity", "lembretes");
                    }
                }
                else if (lembrete.getId_notificacao_mensagem_fk() == 3)
                {
                    SeguroParcela sp = CarroramaDatabase.getInstance().SeguroParcela().consultarParcelasById(lembrete.getId_objeto_fk());
                    if (sp != null)
                    {
                        i.putExtra("parcelaDespesa", sp);
                        i.putExtra("activity", "lembretes");
                    }
                }
                else if (lembrete.getId_notificacao_mensagem_fk() == 13)
                {
                    Multa m = CarroramaDatabase.getInstance().Multa().consultarMultasById(lembrete.getId_objeto_fk());
                    if (m != null)
                    {
                        i.putExtra("parcelaDespesa", m);
                        i.putExtra("activity", "lembretes");
                    }
                }
                else if (lembrete.getId_notificacao_mensagem_fk() == 10 || lembrete.getId_notificacao_mensagem_fk() == 8 || lembrete.getId_notificacao_mensagem_fk() == 12)
                {
                    // Ids 10, 8 and 12 all read the same tax-installment table, so they share one
                    // branch.
                    ImpostoParcela ip = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasById(lembrete.getId_objeto_fk());
                    if (ip != null)
                    {
                        i.putExtra("parcelaDespesa", ip);
                        i.putExtra("activity", "lembretes");
                    }
                }
            }
            else if (lembrete.getId_notificacao_mensagem_fk() == 11)
            {
                i = new Intent(ctx, DadosImpostoActivity.class);
                i.putExtra("idVeiculo", lembrete.getId_veiculo_fk());
                // The reference year is read from the device clock when the intent is built, not
                // taken from the reminder.
                i.putExtra("anoReferencia", Calendar.getInstance().get(Calendar.YEAR));
                i.putExtra("tipoImposto", 3);
            }
            else if (lembrete.getId_notificacao_mensagem_fk() == 5)
            {
                i = new Intent(ctx, CondutorActivity.class);
                i.putExtra("goCNH", true);
            }

        }
        catch (Exception e)
        {
            Log.w(tag, e.getMessage());

        }
        return i;
    }

    /**
     * Shows a modal "OK" dialog with the reminder's status. Distance reminders report kilometres,
     * and date reminders report a day count from `venceuHojeOuAmanhaOuOntem`. Any exception is
     * logged and no dialog is shown.
     */
    public static void gerarAlerta(Activity ctx, Lembrete lembrete)
    {
        try
        {
            DialogInterface.OnClickListener action = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            };
            AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
            // Because the dialog cannot be cancelled, only the OK button, which dismisses it,
            // closes it.
            alertDialog.setCancelable(false);
            // The window feature is requested on the created dialog before it is first shown, so
            // that no title bar is drawn.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", action);

            // When the reminder is not date-based, `getKm()` holds the remaining distance,
            // positive while still ahead.
            if (!lembrete.isDate())
            {
                if (lembrete.isFuturo())
                {
                    alertDialog.setMessage("Situação do lembrete: OK! \n\n" + "(vence daqui a " + lembrete.getKm() + " km)");
                    alertDialog.show();
                }
                else
                {
                    // An overdue distance is stored as a negative number and negated for display.
                    // For example, km = -150 prints "já ultrapassou 150 km".
                    alertDialog.setMessage("Situação do lembrete: Vencido! \n\n" + "(já ultrapassou " + ((lembrete.getKm() * -1)) + " km)");
                    alertDialog.show();
                }
            }
            else
            {
                if (lembrete.isFuturo())
                {
                    // `isFuturo()` is passed on, so the helper picks the "vence" wording here and
                    // the "ultrapassou" wording in the overdue branch.
                    alertDialog.setMessage("Situação do lembrete: OK! \n\n" + "(" + venceuHojeOuAmanhaOuOntem(lembrete.getVencimento(), lembrete.isFuturo()) + ")");
                    alertDialog.show();
                }
                else
                {
                    alertDialog.setMessage("Situação do lembrete: Vencido! \n\n" + "(" + venceuHojeOuAmanhaOuOntem(lembrete.getVencimento(), lembrete.isFuturo()) + ")");
                    alertDialog.show();
                }
            }
            alertDialog.show();
        }
        catch (Exception e)
        {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Asks whether a maintenance reminder should be marked resolved. The caller supplies both
     * listeners and is responsible for what each answer does. The dialog cannot be cancelled, so
     * one of the two buttons must be chosen.
     */
    public static void gerarAvisoParaResolverManutencao(Context context, DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Validade Manutenção");
        alertDialog.setMessage("Caso esta manutenção já tenha sido resolvida, você pode removê-la da lista de lembretes.\n" + "Ao fazer isso ela não será mais exibida como um item pendente.\n\n" + "Marcar como resolvida?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Sim", actionIfPositive);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Não", actionIfNegative);
        alertDialog.show();
    }

    /**
     * Turns the day difference between today and the due date into a short phrase, choosing the
     * wording by `futuro`. It returns null if `DateTools` throws.
     */
    public static String venceuHojeOuAmanhaOuOntem(String vencimento, boolean futuro)
    {
        String texto = null;
        try
        {
            // The branches below expect this to be positive for future dates and negative for past
            // ones. For example, 1 gives "vence amanhã!" and 5 gives "vence daqui a 5 dias".
            int dia = DateTools.getDifferenceNumberOfToday(vencimento);

                if (futuro)
                {
                    if (dia == 1)
                    {
                        texto = "vence amanhã!";
                    }
                    else if (dia == 0)
                    {
                        texto = "vence hoje";
                    }
                    else
                    {
                        texto = "vence daqui a " + dia + " dias";
                    }
                }
                else
                {
                    if (dia == -1)
                    {
                        texto = "venceu ontem!";
                    }
                    else
                    {
                        // Past differences are negated: dia = -3 prints
                        // "ultrapassou 3 dias".
                        dia = (dia * -1);
                        texto = "ultrapassou " + dia + " dias";
                    }
                }

        }
        catch (Exception e)
        {
            Log.w(tag, e.getMessage());
        }
        return texto;
    }

    /**
     * Describes a kilometre balance by its sign. For example, -20 reports 20 km exceeded, 0
     * reports the limit reached, and 35 gives "35 KM restante". Positive and negative values are
     * shown as their absolute value.
     */
    public static String getKmInformacao(int km)
    {
        String texto = "";
        try
        {
            if (km < 0)
            {
                texto = "Ultrapasssou " + Math.abs(km) + " KM";
            }
            else if (km == 0)
            {
                texto = "Limite máximo atingido";
            }
            else if (km > 0)
            {
                texto = Math.abs(km) + " KM restante";
            }
        }
        catch (Exception e)
        {
            Log.w(tag, e.getMessage());
        }
        return texto;
    }

    /**
     * Compares a due date with today and returns "Prazo máximo é hoje" or a years/months/days
     * phrase. It returns "" when the due date parses under neither pattern or when any step
     * throws.
     */
    public static String getDataInformacao(String dataVencimento)
    {
        String texto = "";
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", DateTools.searchLocaleByString("pt_BR"));
            Date dataTela = null;
            Date dataHoje = null;

            try
            {
                // Due dates are accepted as dd/MM/yyyy first and then as yyyy-MM-dd. If both fail,
                // `dataTela` stays null and the empty text is returned.
                dataTela = sdf.parse(dataVencimento);
            }
            catch (ParseException e)
            {
                try
                {
                    SimpleDateFormat sdfAlternativo = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR"));
                    dataTela = sdfAlternativo.parse(dataVencimento);
                }
                catch (ParseException e1)
                {
                    e1.printStackTrace();
                }

            }
            try
            {
                // Today is re-parsed through the same day-only pattern, so both dates fall on
                // midnight and `equals` can match a same-day deadline.
                dataHoje = sdf.parse(DateTools.getTodayString(true));
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }

            if (dataTela != null)
            {
                if (dataTela.equals(dataHoje))
                {
                    texto = "Prazo máximo é hoje";
                }
                else if (dataTela.after(dataHoje))   // is data after Hoje ? então ainda tem tempo
                {
                    // The earlier date is always passed first, so the span is positive. Only the
                    // `vencida` flag tells the future case from the past one.
                    texto = calculaDataVencimento(dataHoje, dataTela, false);
                }
                else if (dataTela.before(dataHoje))
                {
                    texto = calculaDataVencimento(dataTela, dataHoje, true);
                }
            }
        }
        catch (Exception e)
        {
            Log.w(tag, e.getMessage());
        }
        return texto;
    }

    /**
     * Splits the span between two dates into years, months and days, then builds a phrase such as
     * "2 meses e 15 dias para vencer" or one ending in "já vencido". The fields come from calendar
     * arithmetic, and the elapsed milliseconds are used to correct its edge cases.
     */
    private static String calculaDataVencimento(Date dataInicial, Date dataFinal, boolean vencida)
    {
        boolean isSingular = false; // 1 ANO/ 1 MESES/ 1 DIA
        Calendar startCal = new GregorianCalendar();
        Calendar endCal = new GregorianCalendar();
        startCal.setTime(dataInicial);
        endCal.setTime(dataFinal);
        // subtrai da data final, campo a campo, a data inicial
        endCal.add(Calendar.YEAR, -startCal.get(Calendar.YEAR));
        endCal.add(Calendar.MONTH, -startCal.get(Calendar.MONTH));
        endCal.add(Calendar.DAY_OF_MONTH, -startCal.get(Calendar.DAY_OF_MONTH));

        int days = endCal.get(Calendar.DAY_OF_MONTH);
        int months = endCal.get(Calendar.MONTH);
        // In the AD era, YEAR holds the whole-year difference. For example, 2025 minus 2024 leaves
        // year 1.
        int years = endCal.get(Calendar.ERA) == GregorianCalendar.BC ? 0 : endCal.get(Calendar.YEAR);

        String vencimento = "";

        long diff = dataFinal.getTime() - dataInicial.getTime();

        // Whole elapsed days from the raw milliseconds, truncated by integer division. For the
        // example above this is 76.
        long difDias = diff / (1000 * 60 * 60 * 24);

        // A span shorter than 365 days is forced back to zero years.
        if (years == 1 && difDias < 365)
        {
            years = 0;
        }

        // A span of exactly 365 days is always shown as "1 ano", whatever the calendar fields
        // gave.
        if (difDias == 365)
        {
            years = 1;
            months = 0;
            days = 0;
        }

        // Eleven months and a whole month of days is a rolled-back whole year, so it is promoted
        // to one more year.
        if (months == 11 && days == endCal.getActualMaximum(Calendar.DAY_OF_MONTH))
        {
            years++;
            months = 0;
            days = 0;
        }

        // A days value equal to that month's length is the roll-back above and is turned back
        // into one whole month.
        if (days == endCal.getActualMaximum(Calendar.DAY_OF_MONTH))
        {
            months++;
            days = 0;
        }


        // algoritmo permite: ano/meses/dias
        if (years == 0)   // se ziro ano

        {
            // Within each year bucket, the singular "mês"/"dia" is used for 1 and the plural
            // otherwise, and zero parts are left out. An all-zero span prints "-".
            if (months == 0)  // se ziro mês
            {
                if (days == 0)
                {
                    vencimento = "-";
                }
                else if (days == 1)  // se tiver 1 dia
                {
                    vencimento = days + " dia";
                    if (days > 1)
                    {
                        isSingular = false;
                    }
                    else
                    {
                        isSingular = true;
                    }
                }
                else
                {
                    vencimento = days + " dias";
                }
            }
            else if (months == 1)  // se tiver 1 mês
            {
                if (days == 0)
                {
                    vencimento = months + " mês";
                    if (months > 1)
                    {
                        isSingular = false;
                    }
                    else
                    {
                        isSingular = true;
                    }
                }
                else if (days == 1)
                {
                    vencimento = months + " mês e " + days + " dia";
                }
                else
                {
                    vencimento = months + " mês e " + days + " dias";
                }
            }
            else
            {
                if (days == 0)
                {
                    vencimento = months + " meses";
                }
                else if (days == 1)   //  se tiver 1 dia
                {
                    vencimento = months + " meses e " + days + " dia";
                }
                else
                {
                    vencimento = months + " meses e " + days + " dias";
                }
            }
        }
        else if (years == 1)  // se tiver 1 ano
        {
            if (months == 0)  // se ziro mês
            {
                if (days == 0)
                {
                    vencimento = years + " ano";
                    if (years > 1)
                    {
                        isSingular = false;
                    }
                    else
                    {
                        isSingular = true;
                    }
                }
                else if (days == 1)  // se tiver 1 dia
                {
                    vencimento = years + " ano e " + days + " dia";
                }
                else
                {
                    vencimento = years + " ano e " + days + " dias";
                }
            }
            else if (months == 1)   // se tiver 1 mês
            {
                if (days == 0)
                {
                    vencimento = years + " ano e " + months + " mês";
                }
                else if (days == 1)  // se tiver 1 dia
                {
                    vencimento = years + " ano, " + months + " mês e " + days + " dia";
                }
                else
                {
                    vencimento = years + " ano, " + months + " mês e " + days + " dias";
                }
            }
            else
            {
                if (days == 0)
                {
                    vencimento = years + " ano e " + months + " meses";
                }
                else if (days == 1)  // se tiver 1 dia
                {
                    vencimento = years + " ano, " + months + " meses e " + days + " dia";
                }
                else
                {
                    vencimento = years + " ano, " + months + " meses e " + days + " dias";
                }
            }
        }
        else
        {
            if (months == 0)  // se ziro mês
            {
                if (days == 0)
                {
                    vencimento = years + " anos";
                }
                else if (days == 1)  // se tiver 1 dia
                {
                    vencimento = years + " anos e " + days + " dia";
                }
                else
                {
                    vencimento = years + " anos e " + days + " dias";
                }
            }
            else if (months == 1)   // se tiver 1 mês
            {
                if (days == 0)
                {
                    vencimento = years + " anos e " + months + " mês";
                }
                else if (days == 1)  // se tiver 1 dia
                {
                    vencimento = years + " anos, " + months + " mês e " + days + " dia";
                }
                else
                {
                    vencimento = years + " anos, " + months + " mês e " + days + " dias";
                }
            }
            else
            {
                if (days == 0)
                {
                    vencimento = years + " anos e " + months + " meses";
                }
                else if (days == 1)  // se tiver 1 dia
                {
                    vencimento = years + " anos, " + months + " meses e " + days + " dia";
                }
                else
                {
                    vencimento = years + " anos, " + months + " meses e " + days + " dias";
                }
            }
        }

        // Every past span gets "já vencido", and every future one gets "para vencer", whatever the
        // value of `isSingular`.
        if (vencida)
        {
            vencimento += " já vencido";
        }
        else if (isSingular)
        {
            vencimento += " para vencer";
        }
        else
        {
            vencimento += " para vencer";
        }

        return vencimento;
    }
}
