/*
 * Feeds an expandable list of expenses, where each GastosHeader group maps to its list of
 * GastosItem rows. Group rows show the title, the group's value and an icon chosen by title. Child
 * rows show the date and place, plus a description that depends on the expense type. Group and
 * child positions both index listDataHeader first and then the map, so every header needs an entry
 * in the map. getValorTotal sums the header values and is what the results screen uses for its
 * footer total.
 */
package br.com.telnetia.carrorama.relatorio.gastos.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosHeader;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosItem;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelatorioGastosAdapter extends BaseExpandableListAdapter implements Serializable {

    private static final long serialVersionUID = 1141390808981514371L;

    private final Context context;
    private final List<GastosHeader> listDataHeader; // header titles
    // child items per header
    private final Map<GastosHeader, List<GastosItem>> listDataChild;

    Typeface tf;

    /**
     * dfl gives three decimals, for the price per unit (5.4 gives "5.400"); dfv gives two, for
     * amounts. Both use the default locale's symbols.
     */
    DecimalFormat dfl = new DecimalFormat("##,###,###,##0.000");
    DecimalFormat dfv = new DecimalFormat("##,###,###,##0.00");

    NumberFormat nf;

    public RelatorioGastosAdapter(Context context, List<GastosHeader> listDataHeader, HashMap<GastosHeader, List<GastosItem>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        nf = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the header at groupPosition, then that header's list in the map; a header with
        // no entry in the map leaves nothing to index.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        GastosItem gastosItem = (GastosItem) getChild(groupPosition, childPosition);

        // Reuses a recycled row when one is given; otherwise it inflates a new one.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.linha_item_relatorios_gastos, null);
        }

        TextView lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
        TextView lblSubTitulo = (TextView) convertView.findViewById(R.id.lblSubTitulo);

        View v = convertView.findViewById(R.id.divider_description_child);
        // The divider shows only under the last child of a group, separating it from the next
        // group.
        v.setVisibility((isLastChild == false) ? View.GONE : View.VISIBLE);

        TypefacesManager.setFont(context, lblTitulo, "Roboto-Regular.ttf");
        TypefacesManager.setFont(context, lblSubTitulo, "Roboto-Regular.ttf");

        // DateTools turns the item's date string from US order into Brazilian order.
        String data = DateTools.fromStringUsToStringBr(gastosItem.getData());
        String local = gastosItem.getLocal();
        // Trimmed and upper-cased before comparing, so " desconhecido " or a blank place both
        // become "Local não informado".
        if (local.trim().toUpperCase().equals("DESCONHECIDO") || local.trim().toUpperCase().equals(""))
            local = "Local não informado";
        lblTitulo.setText(data + " - " + local);

        String descricao;
        // Type 1 adds the price per unit, per m³ when the title contains "GNV" and per litre
        // otherwise, e.g. "Gasolina (R$ 5.499 /L)". Types 2, 3 and any other value show the title
        // alone.
        if (gastosItem.getTipoGasto() == 1) {
            String valorLitro = "R$ " + dfl.format(gastosItem.getValorLitro());
            String combustivel = gastosItem.getCombustivel_titulo_gasto();
            if (combustivel.contains("GNV")) {
                descricao = "" + combustivel + " (" + valorLitro + " /m³)";
            } else {
                descricao = "" + combustivel + " (" + valorLitro + " /L)";
            }
        } else if (gastosItem.getTipoGasto() == 2) {
            descricao = "" + gastosItem.getCombustivel_titulo_gasto();
        } else if (gastosItem.getTipoGasto() == 3) {
            descricao = "" + gastosItem.getCombustivel_titulo_gasto();
        } else {
            descricao = "" + gastosItem.getCombustivel_titulo_gasto();
        }
        // Removes any 'R' or '$' characters from the formatted amount and then prefixes "R$ ". For
        // 150 the text gains "   R$ 150.00".
        descricao += "   R$ " + dfv.format(gastosItem.getValorTotal()).replaceAll("[R$]", "");

        lblSubTitulo.setText(descricao);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Same header-then-map lookup as getChild, returning the size of the list.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GastosHeader gastosHeader = (GastosHeader) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.linha_dois_textos_relatorios_gastos, null);
        }

        TextView tvTipoGastosLinhaGrupo = (TextView) convertView.findViewById(R.id.lblTitulo);
        TextView tvValorTotal = (TextView) convertView.findViewById(R.id.lblSubTitulo);
        ImageView imgIcone = (ImageView) convertView.findViewById(R.id.imgIcone);

        TypefacesManager.setFont(context, tvTipoGastosLinhaGrupo, "Roboto-Regular.ttf");
        TypefacesManager.setFont(context, tvValorTotal, "Roboto-Regular.ttf");

        // Formatted the same way as child amounts: two decimals after "R$ ".
        double valorTotal = gastosHeader.getValor();
        tvValorTotal.setText("R$ " + dfv.format(valorTotal).replaceAll("[R$]", ""));
        tvTipoGastosLinhaGrupo.setText(gastosHeader.getTitulo());

        // configuração do ícone
        String nomeImagem = "menu_";
        // The resulting names are menu_abastecimento_relatorio for "Abastecimentos" and
        // menu_manutencao_relatorio for "Manutenções"; any other title falls back to
        // menu_despesas_relatorio.
        if (gastosHeader.getTitulo().equals("Abastecimentos")) {
            nomeImagem += "abastecimento";
        } else if (gastosHeader.getTitulo().equals("Manutenções")) {
            nomeImagem += "manutencao";
        } else {
            nomeImagem += "despesas";
        }

        nomeImagem += "_relatorio";
        // Resolved by name at runtime; getIdentifier returns 0 when no drawable has that name.
        int id = context.getResources().getIdentifier(nomeImagem, "drawable", context.getPackageName());
        imgIcone.setImageResource(id);

        // Configuração da imagem com o sentido das setas
        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);
        // The arrow points up while the group is expanded and down while it is collapsed.
        imgArrow.setImageResource(isExpanded ? R.drawable.ic_expand_less_white_24dp : R.drawable.ic_expand_more_white_24dp);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Adds only the header values, not the children's, so an empty header list gives 0.0 and
     * headers of 100 and 50.5 give 150.5.
     */
    public double getValorTotal() {
        double valorTotal = 0.0;
        for (GastosHeader ghTmp : listDataHeader) {
            valorTotal += ghTmp.getValor();
        }
        return valorTotal;
    }

}
