package br.com.telnetia.carrorama.condutor.utils;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CondutorUtils
{
    private static String tag = CondutorUtils.class.getSimpleName();

    /**
     * Builds the driving-licence message for the gap between the two dates, in Portuguese; vencida
     * picks the expired wording. Any exception, such as from a null date, is logged and an empty
     * string is returned.
     */
    public static String calculaDataVencimento(Date dataInicial, Date dataFinal, boolean vencida)
    {
        boolean isSingular = false;
        String resultado = "";
        String vencimento = "";

        try
        {
            Calendar startCal = new GregorianCalendar();
            Calendar endCal = new GregorianCalendar();

            startCal.setTime(dataInicial);
            endCal.setTime(dataFinal);

            // Subtracting the start's fields leaves the elapsed years, months and days in the end
            // calendar. MONTH is zero-based, so the leftover month index is already a month count.
            // Example: 10 Mar 2020 to 25 Jun 2021 leaves year 1, month index 3 and day 15.
            endCal.add(Calendar.YEAR, -startCal.get(Calendar.YEAR));
            endCal.add(Calendar.MONTH, -startCal.get(Calendar.MONTH));
            endCal.add(Calendar.DAY_OF_MONTH, -startCal.get(Calendar.DAY_OF_MONTH));

            int dias = endCal.get(Calendar.DAY_OF_MONTH);
            int meses = endCal.get(Calendar.MONTH);
            int anos = endCal.get(Calendar.YEAR);

            // Whole days between the two instants, truncated toward zero.
            long qtdDias = (dataFinal.getTime() - dataInicial.getTime()) / (24 * 60 * 60 * 1000);

            // Equal years leave year 0, which the lenient GregorianCalendar keeps as year 1 BC, so
            // YEAR reads 1. The whole-day count tells that apart from a real year.
            if (anos == 1 && qtdDias < 365)
                anos = 0;

            // Exactly 365 days drops the month and day parts.
            if (qtdDias == 365)
            {
                meses = 0;
                dias = 0;
            }

            // The same rollback landing on 31 December becomes one more whole year.
            if (meses == 11 && dias == 31)
            {
                meses = 0;
                dias = 0;
                anos += 1;
            }

            // Equal days of month leave day 0, which rolls back to the last day of the previous
            // month. A 31-day month shows up as 31 and becomes one more month. Example: 10 Mar to
            // 10 Jun gives month index 2 and day 31, corrected to 3 months.
            if (dias == 31)
            {
                dias = 0;
                meses += 1;
            }

            if (anos == 0)
            {
                if (meses == 0)
                {
                    if (dias == 0)
                        vencimento = "-";
                    else
                    {
                        vencimento = dias + " dia";
                        // isSingular is set only when the text is a single unit (1 dia, 1 mês or 1
                        // ano alone), and it picks "Falta" over "Faltam".
                        isSingular = dias == 1;
                        if (dias != 1)
                            vencimento += "s";
                    }
                }
                else if (meses == 1)
                {
                    if (dias == 0)
                    {
                        vencimento = meses + " mês";
                        isSingular = meses == 1;
                    }
                    else
                    {
                        if (dias == 1)
                            vencimento = meses + " mês e " + dias + " dia";
                        else
                            vencimento = meses + " mês e " + dias + " dias";
                    }
                }
                else if (dias == 0)
                    vencimento = meses + " meses";
                else
                {
                    if (dias == 1)
                        vencimento = meses + " meses e " + dias + " dia";
                    else
                        vencimento = meses + " meses e " + dias + " dias";
                }
            }
            else if (anos == 1)
            {
                if (meses == 0)
                {
                    if (dias == 0)
                    {
                        vencimento = anos + " ano";
                        isSingular = anos == 1;
                    }
                    else
                    {
                        if (dias == 1)
                            vencimento = anos + " ano e " + dias + " dia";
                        else
                            vencimento = anos + " ano e " + dias + " dias";
                    }
                }
                else if (meses == 1)
                {
                    if (dias == 0)
                        vencimento = anos + " ano e " + meses + " mês";
                    else
                    {
                        if (dias == 1)
                            vencimento = anos + " ano, " + meses + " mês e " + dias + " dia";
                        else
                            vencimento = anos + " ano, " + meses + " mês e " + dias + " dias";
                    }
                }
                else if (dias == 0)
                    vencimento = anos + " ano e " + meses + " meses";
                else
                {
                    if (dias == 1)
                        vencimento = anos + " ano, " + meses + " meses e " + dias + " dia";
                    else
                        vencimento = anos + " ano, " + meses + " meses e " + dias + " dias";
                }
            }
            else
            {
                if (meses == 0)
                {
                    if (dias == 0)
                        vencimento = anos + " anos";
                    else
                    {
                        if (dias == 1)
                            vencimento = anos + " anos e " + dias + " dia";
                        else
                            vencimento = anos + " anos e " + dias + " dias";
                    }
                }
                else if (meses == 1)
                {
                    if (dias == 0)
                        vencimento = anos + " anos e " + meses + " mês";
                    else
                    {
                        if (dias == 1)
                            vencimento = anos + " anos, " + meses + " mês e " + dias + " dia";
                        else
                            vencimento = anos + " anos, " + meses + " mês e " + dias + " dias";
                    }
                }
                else if (dias == 0)
                    vencimento = anos + " anos e " + meses + " meses";
                else
                {
                    if (dias == 1)
                        vencimento = anos + " anos, " + meses + " meses e " + dias + " dia";
                    else
                        vencimento = anos + " anos, " + meses + " meses e " + dias + " dias";
                }
            }

            if (vencida)
                resultado = "Atenção, sua habilitação está vencida há: " + vencimento + ".\nRegularize o documento urgentemente!";
            else if (isSingular)
                resultado = "Falta " + vencimento + " para sua habilitação vencer.";
            else
                resultado = "Faltam " + vencimento + " para sua habilitação vencer.";
        }
        catch (Exception ex)
        {
            Log.w(tag, ex.getMessage());
        }

        return resultado;
    }
}
