/*
 * Builds the fixed list of home cards that InicialAdp shows, in display order: benefits, tip,
 * performance, spending and reminder.
 */
package br.com.telnetia.carrorama.inicial.dao;

import android.util.Log;

import br.com.telnetia.carrorama.inicial.model.CardDto;

import java.util.ArrayList;
import java.util.List;

public class InicialDao_ {

    private String tag;
    private List<CardDto> listCard;

    public InicialDao_() {
        this.tag = InicialDao_.class.getSimpleName();
        this.listCard = new ArrayList<>();
    }


    /**
     * Cards are appended to a field rather than to a fresh list, so each call adds five more. A
     * second call on the same object returns ten cards, with each type twice.
     */
    public List<CardDto> listar() {
        try {

            // beneficios e promocoes
            listCard.add(new CardDto(CardDto.TypeCard.BENEFICIO));

            // dicas
            listCard.add(new CardDto(CardDto.TypeCard.DICA));

            // desempenho
            listCard.add(new CardDto(CardDto.TypeCard.DESEMPENHO));

            // gasto
            listCard.add(new CardDto(CardDto.TypeCard.GASTO));

            // lembrete
            listCard.add(new CardDto(CardDto.TypeCard.LEMBRETE));

        } catch (Exception ex) {
            Log.w(tag, ex.getMessage());

        }
        return listCard;
    }
}
