/*
 * Shows a fixed list of nine app modules and returns the one tapped to the calling activity. The
 * caller passes the current module name in the "modulo" extra, and buildListModelo flags the entry
 * whose name matches it. A tap returns RESULT_OK with the name in "modulo" and its number in
 * "idModulo"; the close icon returns RESULT_CANCELED. It reuses the brand and model selection
 * layout and MarcaModeloAdapter.
 */
package br.com.telnetia.carrorama.opcoes;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.adapter.MarcaModeloAdapter;
import br.com.telnetia.carrorama.veiculo.model.MarcaModeloModel;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

public class EscolherModuloActivity extends CarroramaActivity {

  Intent i;
  private MarcaModeloAdapter adapter;
  private ListView lvMarcaModelo;
  private TextView labelCabecalho;
  private TextView labelSubCabecalho;
  private ImageView imgClose;
  /**
   * Module name received in the "modulo" extra. The caller must supply it, because buildListModelo
   * calls equals on it.
   */
  private String estadoPneu;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_veiculo_adicionar_marca_modelo);

    this.estadoPneu = this.getIntent().getStringExtra("modulo");
    this.lvMarcaModelo = (ListView) findViewById(R.id.lvMarcaModelo);
    this.labelCabecalho = (TextView) findViewById(R.id.labelCabecalhoMarcaModelo);
    this.labelSubCabecalho = (TextView) findViewById(R.id.labelSubCabecalhoMarcaModelo);
    this.imgClose = (ImageView) findViewById(R.id.imgCloseMarcaModelo);

    TypefacesManager.setFont(this, labelCabecalho, "HelveticaThn.ttf");
    TypefacesManager.setFont(this, labelSubCabecalho, "HelveticaMed.ttf");

    if(Build.VERSION.SDK_INT >= 11) {
      View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
      ViewTools.preventsDoubleClick(v);
    }

    this.adapter = new MarcaModeloAdapter(this);
    this.labelCabecalho.setText("Módulo");
    this.labelSubCabecalho.setText("Selecione o Módulo".toUpperCase());

    this.imgClose.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        // An empty intent with RESULT_CANCELED tells the caller nothing was chosen.
        EscolherModuloActivity.this.setResult(RESULT_CANCELED, intent);
        EscolherModuloActivity.this.onBackPressed();
      }
    });

    this.lvMarcaModelo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent();
        // The tapped item is read back from the adapter, so the id returned is the one given in
        // buildListModelo; tapping "Despesas" returns idModulo 3.
        MarcaModeloModel m = (MarcaModeloModel) adapter.getItem(position);
        intent.putExtra("modulo", m.getMarcaModelo());
        intent.putExtra("idModulo", m.getId());
        EscolherModuloActivity.this.setResult(RESULT_OK, intent);
        EscolherModuloActivity.this.onBackPressed();
      }
    });

    buildListModelo();

  }

  private void buildListModelo() {

    // Each entry gets a fixed id from 1 to 9 and a flag that is true only when its name equals the
    // incoming module exactly. For example, "Relatórios" flags only id 4, and a name differing in
    // case or accents flags none.
    this.adapter.addDadosMarcaModelo("Abastecimentos", 1, estadoPneu.equals("Abastecimentos"));
    this.adapter.addDadosMarcaModelo("Manutenções", 2, estadoPneu.equals("Manutenções"));
    this.adapter.addDadosMarcaModelo("Despesas", 3, estadoPneu.equals("Despesas"));
    this.adapter.addDadosMarcaModelo("Relatórios", 4, estadoPneu.equals("Relatórios"));
    this.adapter.addDadosMarcaModelo("Alertas / Notificações", 5, estadoPneu.equals("Alertas / Notificações"));
    this.adapter.addDadosMarcaModelo("Utilitários", 6, estadoPneu.equals("Utilitários"));
    this.adapter.addDadosMarcaModelo("Condutor", 7, estadoPneu.equals("Condutor"));
    this.adapter.addDadosMarcaModelo("Meu Veículo", 8, estadoPneu.equals("Meu Veículo"));
    this.adapter.addDadosMarcaModelo("Opções", 9, estadoPneu.equals("Opções"));

    this.lvMarcaModelo.setAdapter(this.adapter);
  }

  /**
   * Fade transition on exit. Leaving with the system back key sets no result, so the caller
   * receives the default RESULT_CANCELED.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
