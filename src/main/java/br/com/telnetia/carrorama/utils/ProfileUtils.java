/*
 * Chooses the avatar bitmap for a vehicle profile. A stored photo takes precedence over the
 * default icon for the vehicle's species.
 */
package br.com.telnetia.carrorama.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.veiculo.model.Foto;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

public class ProfileUtils
{
    private static String tag = ProfileUtils.class.getSimpleName();

    public static Bitmap getAvatar(Context ctx, Foto foto, Veiculo veiculo)
    {

        Bitmap bitmap = null;
        try
        {
            // When a photo exists, the vehicle is not read. Without a photo, species ids 1 and 2
            // map to the two profile drawables, and any other id leaves the result null.
            if (foto != null)
            {
                bitmap = ImageUtils.byteToBitmap(ctx, foto.getFoto_veiculo());
            }
            else if (veiculo.getId_especie_fk() == 1)
            {
                bitmap = ((BitmapDrawable) ctx.getResources().getDrawable(R.drawable.ic_automovel_profile)).getBitmap();
            }
            else if (veiculo.getId_especie_fk() == 2)
            {
                bitmap = ((BitmapDrawable) ctx.getResources().getDrawable(R.drawable.ic_motocicleta_profile)).getBitmap();
            }
        }
        catch (Exception e)
        {
            // Errors, including a null vehicle when there is no photo, are logged and null is
            // returned.
            Log.w(tag, e.getMessage());
        }
        return bitmap;
    }
}
