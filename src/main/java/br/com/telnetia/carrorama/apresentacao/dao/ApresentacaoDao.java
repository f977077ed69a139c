/*
 * Builds the fixed content of the introduction slides. Each call returns a new list of three
 * entries, each holding an image resource, a title and a message, in display order.
 */
package br.com.telnetia.carrorama.apresentacao.dao;

import android.util.Log;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.apresentacao.model.Apresentacao;

import java.util.ArrayList;
import java.util.List;

public class ApresentacaoDao {
    private static String tag = ApresentacaoDao.class.getSimpleName();

    public static List<Apresentacao> getList() {
        List<Apresentacao> list = new ArrayList<>();

        try {
            // Insertion order is display order; when the list is paged by ApresentacaoAdp, the
            // entry added last becomes the page that shows the start button.
            list.add(new Apresentacao(R.drawable.ic_apresentacao_slide_1, "Que bom te ver por aqui!", "A partir de agora ajudaremos você a ter controle total dos gastos e manutenções do seu veículo."));
            list.add(new Apresentacao(R.drawable.ic_apresentacao_slide_2, "Será um trabalho em equipe!", "Através das informações preenchidas por você, o Carrorama criará automaticamente gráficos e lembretes importantes sobre seu veículo."));
            list.add(new Apresentacao(R.drawable.ic_apresentacao_slide_3, "Preparado para começar?", "Nas próximas etapas iremos te ajudar a completar as principais informações e começar a ter os benefícios com o Carrorama."));
        } catch (Exception e) {
            // A failure is only logged as a warning, and the entries added before it are still
            // returned, so the result may hold fewer than three slides or be empty.
            Log.w(tag, e.getMessage());
        }
        return list;
    }
}
