/*
 * Shows a notice screen with two actions, each reported to analytics before it navigates. The
 * register button opens ConfiguracaoActivity with the extra goToRegister set to true and finishes
 * this screen; the close icon runs the normal back handling and then calls
 * ActivityUtils.openWithFade.
 */
package br.com.telnetia.carrorama.inicial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoActivity;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.android.gms.analytics.HitBuilders;

public class AvisosActivity extends CarroramaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avisos);

        TextView labelCabecalhoAvisos = (TextView) findViewById(R.id.labelCabecalhoAvisos);
        TextView labelTituloAvisos = (TextView) findViewById(R.id.labelTituloAvisos);
        TextView textAvisos1 = (TextView) findViewById(R.id.textAvisos1);
        TextView textAvisos2 = (TextView) findViewById(R.id.textAvisos2);
        Button btRegistrar = (Button) findViewById(R.id.btRegistrar);

        // Fonts are chosen per view by asset file name; the header and the button share one face.
        TypefacesManager.setFont(this, labelCabecalhoAvisos, "Roboto-Medium.ttf");
        TypefacesManager.setFont(this, labelTituloAvisos, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, textAvisos1, "HelveticaMed.ttf");
        TypefacesManager.setFont(this, textAvisos2, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, btRegistrar, "Roboto-Medium.ttf");

        btRegistrar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                // Both actions send an event in the "Funcionalidades" category with label "-" and
                // value 0, differing only in the action text.
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Funcionalidades")
                        .setAction("Estímulo - Criar conta")
                        .setLabel("-")
                        .setValue(0L)
                        .build());

                Intent intent = new Intent(AvisosActivity.this, ConfiguracaoActivity.class);
                // The boolean travels with the intent under the key goToRegister; calling finish
                // after startActivity takes this screen off the back stack, so Back from the next
                // screen does not return here.
                intent.putExtra("goToRegister", true);
                startActivity(intent);
                finish();
            }
        });

        ImageView imgCloseAvisos = (ImageView) findViewById(R.id.imgCloseAvisos);
        imgCloseAvisos.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Funcionalidades")
                        .setAction("Estímulo - Fechar tela")
                        .setLabel("-")
                        .setValue(0L)
                        .build());

                onBackPressed();
                ActivityUtils.openWithFade(AvisosActivity.this);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
