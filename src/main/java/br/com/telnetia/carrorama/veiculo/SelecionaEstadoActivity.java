/*
 * State picker: lists every state returned by AppD's estado store and marks the one whose
 * abbreviation equals the "estado" extra. A tapped row is sent back with RESULT_OK as the "estado"
 * abbreviation and "idEstado" id; the close button and back return without setting a result. Every
 * exit fades out through onBackPressed.
 */
package br.com.telnetia.carrorama.veiculo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.EstadoAdapter;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.interno.model.Uf;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

public class SelecionaEstadoActivity extends CarroramaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seleciona_estado);
		
		String ufSelected = getIntent().getStringExtra("estado");
		if (ufSelected== null) {
			// A missing extra falls back to "?" so the equals comparison below always runs on a
			// non-null value.
			ufSelected = "?";
		}
		
		// RecupeRa o Listview dos estados
		ListView lvEstados = (ListView) this.findViewById(R.id.lvEstados);
		// Recupera a ImageView de fechar
		ImageView imgClose = (ImageView) this.findViewById(R.id.imgCloseEstado);
		// Recupera os labels da tela
		TextView labelCabecalhoUf = (TextView) this.findViewById(R.id.labelCabecalhoUF);
		TextView labelSubCabecalhoUf = (TextView) this.findViewById(R.id.labelSubCabecalhoUF);
		// Ajusta as fontes
		TypefacesManager.setFont(this,labelCabecalhoUf, "HelveticaThn.ttf");
		TypefacesManager.setFont(this,labelSubCabecalhoUf, "helvetica-normal.ttf");
		// Cria a lista para o listview
		EstadoAdapter ea = new EstadoAdapter(this);
		// Recupera um array de estados
		List<EstadoFederacao> listEstados =  AppD.getInstance().estado.selectAll();
		// Adiciona os estados na lista
		for (EstadoFederacao ef: listEstados) {
			String uf = ef.getSigla();
			String estado = ef.getNome();
			int id = ef.getId();
			// Marks the row whose abbreviation equals the requested one.
			boolean selecionado = ufSelected.equals(uf) ? true : false;
			ea.addUf(id, uf, estado, selecionado);
		}
		// Coloca no listview os estados
		lvEstados.setAdapter(ea);		
		// Checks the row at the position the adapter reports through getPosicaoAtual.
		lvEstados.setItemChecked(ea.getPosicaoAtual(), true);

		// Implementa o click no listview
		lvEstados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EstadoAdapter ea = (EstadoAdapter) parent.getAdapter();
				// Each adapter item is a Uf, which carries both the abbreviation and the id
				// returned to the caller.
				Uf uf = (Uf) ea.getItem(position);
				Intent returnIntent = new Intent();
				returnIntent.putExtra("estado", uf.getUf());
				returnIntent.putExtra("idEstado", uf.getId());
				setResult(RESULT_OK, returnIntent);        
				// The result is set before finishing, so the caller receives it in
				// onActivityResult.
				onBackPressed();
			}
		});

		// Implementa o click no ImageView de fechar
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing without setResult gives the caller RESULT_CANCELED.
				onBackPressed();
			}
		});
	}
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
	
	
}
