/*
 * Turns the span between two dates into a Portuguese phrase of years, months and days, then wraps
 * it in a licence expiry message. The single static method first counts whole calendar months. It
 * then counts leftover days from the start date moved forward by those months, and splits the
 * months into years and months. It picks singular or plural wording for each unit and finally
 * chooses an overdue message or a time-left message. Any exception is logged under the class tag
 * and yields an empty string.
 */
package br.com.telnetia.carrorama.condutor.utils;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CondutorUtils
{
    /**
     * Log tag for the warning written when the calculation throws.
     */
    private static String tag = CondutorUtils.class.getSimpleName();

    /**
     * Expects dataFinal not before dataInicial; an earlier end gives negative or mixed-sign
     * counts. For example, start 20 March and end 10 March of the same non-leap year give -1
     * months and 18 days. The flag vencida only picks the message wording and does not change the
     * counting.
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

            // Whole months are counted from the year and month fields, and one month is taken
            // back when the end day is smaller than the start day. The remaining days are counted
            // from the start date moved forward by those whole months.
            int totalMeses = (endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR)) * 12
                    + endCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH);
            if (endCal.get(Calendar.DAY_OF_MONTH) < startCal.get(Calendar.DAY_OF_MONTH))
                totalMeses--;
            // Moving a copy keeps startCal unchanged. Calendar.add clamps the day to the target
            // month's length, so 31 January to 1 March of a non-leap year gives 1 month, a mid
            // date of 28 February and 1 day, or "1 mês e 1 dia".
            Calendar midCal = (Calendar) startCal.clone();
            midCal.add(Calendar.MONTH, totalMeses);

            // Dividing milliseconds by the length of a day and rounding absorbs spans that are an
            // hour short or long, such as across a daylight saving change, so they still count as
            // whole days.
            int dias = (int) Math.round((endCal.getTimeInMillis() - midCal.getTimeInMillis()) / 86400000.0);
            // A span of 14 months splits into 1 year and 2 months; with 5 leftover days this takes
            // the one-year, plural-months branch and yields "1 ano, 2 meses e 5 dias".
            int meses = totalMeses % 12;
            int anos = totalMeses / 12;

            // isSingular becomes true only when the phrase is one lone unit ("1 dia", "1 mês" or
            // "1 ano"), so the verb below is singular; every combined phrase keeps it false. Zero
            // in all three counts gives "-".
            if (anos == 0)
            {
                if (meses == 0)
                {
                    if (dias == 0)
                        vencimento = "-";
                    else
                    {
                        vencimento = dias + " dia";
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

            // An overdue licence always gets the warning text, whatever isSingular holds.
            // Otherwise "Falta" goes with a single unit and "Faltam" with everything else,
            // including "-" for a zero span.
            if (vencida)
                resultado = "Atenção, sua habilitação está vencida há: " + vencimento + ".\nRegularize o documento urgentemente!";
            else if (isSingular)
                resultado = "Falta " + vencimento + " para sua habilitação vencer.";
            else
                resultado = "Faltam " + vencimento + " para sua habilitação vencer.";
        }
        catch (Exception ex)
        {
            // On failure, such as a null date reaching setTime, resultado is still empty and that
            // empty string is returned.
            Log.w(tag, ex.getMessage());
        }

        return resultado;
    }
}
