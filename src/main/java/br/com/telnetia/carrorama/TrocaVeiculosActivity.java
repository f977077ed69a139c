/*
 * Lists every registered vehicle over a background taken from MainActivity.bitmap. Picking a row
 * marks that vehicle active and closes the screen, the add button opens vehicle registration in
 * place of this screen, and tapping the surrounding area just closes. The list is built in
 * onResume only while the ListView has no adapter. Each row gets brand and model names from
 * lookups and either the vehicle's avatar photo with rounded corners or a default car or
 * motorcycle thumbnail.
 */
package br.com.telnetia.carrorama;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.TrocaVeiculoAdapter;
import br.com.telnetia.carrorama.veiculo.model.TrocaVeiculoModel;
import br.com.telnetia.carrorama.interno.model.Fotos;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.carrorama.veiculo.CadastroVeiculoActivity;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;

import java.util.ArrayList;
import java.util.List;

public class TrocaVeiculosActivity extends CarroramaActivity {
	
	 LinearLayout lTrocaVeiculo;
	 ListView lv;
	 RelativeLayout lFundo;
	 ImageView btCadastro;
	 TrocaVeiculoAdapter adapter;
	 List<TrocaVeiculoModel> trocaVeiculoModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_troca_veiculos);
		lTrocaVeiculo = (LinearLayout)findViewById(R.id.layoutTrocaVeiculo);
		lTrocaVeiculo.setBackgroundDrawable(new BitmapDrawable(MainActivity.bitmap));
		lFundo = (RelativeLayout)findViewById(R.id.layoutFundoListaTrocaVeiculo);
		lv = (ListView)findViewById(R.id.lvTrocaVeiculo);
		btCadastro = (ImageView)findViewById(R.id.btCadastrarVeiculosTrocaVeiculo);
		trocaVeiculoModel = new ArrayList<TrocaVeiculoModel>();
		
		
		
		// finish() after starting registration removes this screen from the back stack.
		btCadastro.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent intent = new Intent(TrocaVeiculosActivity.this, CadastroVeiculoActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		lFundo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(0, 0);
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				TrocaVeiculoModel mVeiculo = (TrocaVeiculoModel)adapter.getItem(position);
				// The active vehicle is updated by the id stored in the row model before the
				// screen closes.
				AppD.getInstance().veiculo.atualizaAtivo(mVeiculo.getId());
				finish();
				overridePendingTransition(0, 0);
			}
		});
		
		
	}
	
	/**
	 * Appends to trocaVeiculoModel without clearing it; duplicates are avoided only because
	 * onResume calls this just while no adapter is set.
	 */
	private void buildList() {
		List<Veiculo> veiculos = AppD.getInstance().veiculo.consultarTodosVeiculos();
		for(Veiculo veiculo : veiculos){
			String apelido = veiculo.getApelido();
			int especie = veiculo.getId_especie_fk();
			boolean ativo = veiculo.isAtivo_sistema();
			boolean avatar = false;
			// tipo 1 looks up the brand name and any other value the model name.
			String marca = getMarcaModelo(1, veiculo.getId_marca_fk());
			String modelo = getMarcaModelo(2, veiculo.getId_modelo_fk());
			String placa = veiculo.getPlaca();
			int id = veiculo.getId_veiculo();
			Fotos fotos = AppD.getInstance().fotos.consultaFotoAvatarByVeiculo(id);
			Bitmap myBitmap;
			if(fotos!=null){
				float fator = 1;
				
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPurgeable = true;
				myBitmap = BitmapFactory.decodeByteArray(fotos.getFoto_veiculo(),0,fotos.getFoto_veiculo().length,opt);
				// The corner radius scales with width below 640: a 320-pixel photo gives a factor
				// of 0.5 and a radius of 30, while 640 or wider keeps 60.
				if(myBitmap.getWidth()<640)
				fator = myBitmap.getWidth()/640.0f;				
				else if(myBitmap.getWidth()<480)
				fator = myBitmap.getWidth()/480.0f;
								
				myBitmap = ImagesTools.roundCornerImage(myBitmap, 60*fator);				
			}else if(especie==1){
				myBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.thumbnailcar);
				
			}else{
				myBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.thumbnailmoto);
			}
			trocaVeiculoModel.add(new TrocaVeiculoModel(id, especie, apelido, marca, modelo, placa, avatar, ativo, myBitmap));
		}
		adapter = new TrocaVeiculoAdapter(TrocaVeiculosActivity.this, trocaVeiculoModel);
		lv.setAdapter(adapter);

	}
	
	private String getMarcaModelo(int tipo,int id){
		String modelo;
		if(tipo == 1)
			modelo = AppD.getInstance().marca.consultarNomeMarca(id);
		else modelo = AppD.getInstance().modelo.consultarNomeModelo(id);
			
		return modelo;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Once set, the adapter stays, so returning to this screen does not reload the vehicles.
		if(lv.getAdapter()==null){
			buildList();
		}
	}

    @Override
    public void onBackPressed(){
    	super.onBackPressed();
        overridePendingTransition(0, 0);
    }
	
	
}
