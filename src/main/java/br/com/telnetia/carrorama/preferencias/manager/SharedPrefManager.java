package br.com.telnetia.carrorama.preferencias.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.preferencias.dao.ChavesPreferenciasDao_;
import br.com.telnetia.carrorama.preferencias.dao.PreferenciasUsuarioDao_;
import br.com.telnetia.carrorama.preferencias.dao.TiposValorDao_;
import br.com.telnetia.carrorama.preferencias.model.ChavePreferencia;
import br.com.telnetia.carrorama.preferencias.model.PreferenciaUsuario;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;

import com.google.android.gms.analytics.HitBuilders;

import java.util.List;

public class SharedPrefManager
{
	private final static String TAG = SharedPrefManager.class.getSimpleName();

	private ChavesPreferenciasDao_ chavesPreferencias;

	private PreferenciasUsuarioDao_ preferenciasUsuario;

	/**
	 * Manipulador de Preferencias salvas no device.
	 */
	private SharedPreferences settings;

	/**
	 * O editor de preferencias salvas no device.
	 */
	private SharedPreferences.Editor editor;

	public SharedPrefManager(Context context)
	{

		preferenciasUsuario = new PreferenciasUsuarioDao_(context);
		chavesPreferencias = new ChavesPreferenciasDao_(context);
		new TiposValorDao_(context);

		Log.i(TAG, context.getPackageName());

		// The preferences file is named after the package. One editor is kept and reused, and
		// every write is committed synchronously with commit().
		settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		editor = settings.edit();
	}

	/**
	 * Insere na tabela de preferencias do usuario, as configuracoes padrao da aplicacao que nao sao sincronizaveis
	 */
	public void insertDefaultValuesNaoSincronizaveis(int id_usuario_externo)
	{
		//Se não existir dados para o usuario ainda, é inserido
		if (preferenciasUsuario.selectByUsuarioId(id_usuario_externo).size() == 0)
		{
			List<ChavePreferencia> chaves = chavesPreferencias.selectAll();
			for (ChavePreferencia cp : chaves)
			{
				//Somente chaves que nao sao sincronizadas
				if (!cp.isSincronizavel())
				{
					PreferenciaUsuario pu = new PreferenciaUsuario();
					pu.setId_chave_fk(cp.getId_chave());
					pu.setValor(cp.getValor_padrao());
					pu.setId_usuario_externo_fk(id_usuario_externo);

					preferenciasUsuario.insert(pu);
				}
			}
			sincronizarPreferencias();
		}
	}

	public String getStringPreferences(String chave)
	{
		return settings.getString(chave, "");
	}

	public int getIntPreferences(String chave)
	{
		return settings.getInt(chave, 0);
	}

	/**
	 * Values are stored as float, so only float precision comes back, widened to double.
	 */
	public double getDoublePreferences(String chave)
	{
		return settings.getFloat(chave, 0.0f);
	}

	public boolean getBooleanPreferences(String chave)
	{
		return settings.getBoolean(chave, false);
	}

	/**
	 * Percorre as preferenciasUsuário do usuario ativo, populando o objeto settings, que no final é
	 * responsavel pelas configuracoes do usuario durante o uso da aplicacao.
	 */
	public void sincronizarPreferencias()
	{

			if (CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo() != null) {
                List<PreferenciaUsuario> puList = preferenciasUsuario.selectByUsuarioId(CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo().getId_usuario_externo_fk());

                for (PreferenciaUsuario pu : puList) {
                    ChavePreferencia cp = chavesPreferencias.selectById(pu.getId_chave_fk());

                    //Chave BOOLEAN
                    if (cp.getId_tipo_valor_fk() == 1) {
                        boolean value;
                        switch (pu.getValor()) {

                            case "0":
                                value = false;
                                break;
                            case "1":
                                value = true;
                                break;
                            default:
                                // Boolean.valueOf gives true only for "true", ignoring case. Any
                                // other text, including an empty string, becomes false.
                                value = Boolean.valueOf(pu.getValor());
                                break;
                        }

                        editor.putBoolean(cp.getNm_chave(), value);

                        //Chave INTEGER
                    } else if (cp.getId_tipo_valor_fk() == 2) {
                        // Throws NumberFormatException unless the stored text is a plain integer.
                        // For example, "1.0", which is what the double overload of
                        // updateUserPreference writes for 1, is rejected.
                        editor.putInt(cp.getNm_chave(), Integer.valueOf(pu.getValor()));

                        //Chave REAL
                    } else if (cp.getId_tipo_valor_fk() == 3) {
                        editor.putFloat(cp.getNm_chave(), Float.valueOf(pu.getValor()));

                        //Chave STRING
                    } else if (cp.getId_tipo_valor_fk() == 4) {
                        editor.putString(cp.getNm_chave(), pu.getValor());
                    }
                }
                editor.commit();
            }

	}

	/**
	 * Deve ser utilizado somente para chaves que sejam AP, Application Preference
	 *
	 * @param chave
	 * @param valor
	 */
	public void updateAppPreference(String chave, String valor)
	{
		// The assert only runs when assertions are enabled. Otherwise any key is written.
		assert (chavesPreferencias.selectByNmChave(chave) == null);

		editor.putString(chave, valor);
		editor.commit();
	}

	/**
	 * Deve ser utilizado somente para chaves que sejam AP, Application Preference
	 *
	 * @param chave
	 * @param valor
	 */
	public void updateAppPreference(String chave, int valor)
	{
		assert (chavesPreferencias.selectByNmChave(chave) == null);

		editor.putInt(chave, valor);
		editor.commit();
	}

	/**
	 * Deve ser utilizado somente para chaves que sejam AP, Application Preference
	 *
	 * @param chave
	 * @param valor
	 */
	public void updateAppPreference(String chave, double valor)
	{
		assert (chavesPreferencias.selectByNmChave(chave) == null);

		// Narrowed to float because SharedPreferences has no double. For example, 0.1 is stored as
		// 0.1f.
		float auxValor = (float) valor;
		editor.putFloat(chave, auxValor);
		editor.commit();
	}

	/**
	 * Deve ser utilizado somente para chaves que sejam AP, Application Preference
	 *
	 * @param chave
	 * @param valor
	 */
	public void updateAppPreference(String chave, boolean valor)
	{

		assert (chavesPreferencias.selectByNmChave(chave) == null);

		editor.putBoolean(chave, valor);
		editor.commit();
	}

	/**
	 * Deve ser utilizado somente para chaves que sejam do tipo UP, User Preference
	 *
	 * @param chave
	 * @param valor
	 * @param id_usuario_externo
	 * @param isSync
	 */
	public void updateUserPreference(String chave, String valor, int id_usuario_externo, final boolean isSync)
	{
		// Throws IllegalArgumentException when the key is not in the preference key table.
		// Otherwise the table row is updated and SharedPreferences is refreshed.
		ChavePreferencia cp = chavesPreferencias.selectByNmChave(chave);

		if (cp != null)
		{
			update(cp, valor, id_usuario_externo, isSync);
			sincronizarPreferencias();
		} else
		{
			throw new IllegalArgumentException("Chave utilizada deve ser do tipo UP e existir na tabela de Chave Preferencia.");
		}
	}

	/**
	 * Deve ser utilizado somente para chaves que sejam do tipo UP, User Preference
	 *
	 * @param chave
	 * @param valor
	 * @param id_usuario_externo
	 * @param isSync
	 */
	public void updateUserPreference(String chave, int valor, int id_usuario_externo, final boolean isSync)
	{
		ChavePreferencia cp = chavesPreferencias.selectByNmChave(chave);
		if (cp != null)
		{
			update(cp, String.valueOf(valor), id_usuario_externo, isSync);
			sincronizarPreferencias();
		} else
		{
			throw new IllegalArgumentException("Chave utilizada deve ser do tipo UP e existir na tabela de Chave Preferencia.");
		}
	}

	/**
	 * Deve ser utilizado somente para chaves que sejam do tipo UP, User Preference
	 *
	 * @param chave
	 * @param valor
	 * @param id_usuario_externo
	 * @param isSync
	 */
	public void updateUserPreference(String chave, double valor, int id_usuario_externo, final boolean isSync)
	{
		ChavePreferencia cp = chavesPreferencias.selectByNmChave(chave);
		if (cp != null)
		{
			// String.valueOf gives decimal text, for example 3 becomes "3.0".
			update(cp, String.valueOf(valor), id_usuario_externo, isSync);
			sincronizarPreferencias();
		} else
		{
			throw new IllegalArgumentException("Chave utilizada deve ser do tipo UP e existir na tabela de Chave Preferencia.");
		}
	}

	/**
	 * Deve ser utilizado somente para chaves que sejam do tipo UP, User Preference
	 *
	 * @param chave
	 * @param valor
	 * @param id_usuario_externo
	 * @param isSync
	 */
	public void updateUserPreference(String chave, boolean valor, int id_usuario_externo, final boolean isSync)
	{
		ChavePreferencia cp = chavesPreferencias.selectByNmChave(chave);
		if (cp != null)
		{
			// Written as "true" or "false", which the boolean branch of sincronizarPreferencias
			// reads through Boolean.valueOf.
			update(cp, String.valueOf(valor), id_usuario_externo, isSync);
			sincronizarPreferencias();
		} else
		{
			throw new IllegalArgumentException("Chave utilizada deve ser do tipo UP e existir na tabela de Chave Preferencia.");
		}
	}

	/**
	 * Atualiza o sharedPreferences e commita a atualização logo em seguida
	 *
	 * @param pu     - Instância do objeto Preferencia Usuario a ser atualizado.
	 * @param isSync - Se true, adiciona na fila de sincronização. Caso contrário, somente salva o valor na tabela.
	 */
	public void updateUserPreference(PreferenciaUsuario pu, final boolean isSync)
	{
		PreferenciaUsuario checkIsExists = preferenciasUsuario.selectByChaveIdAndUsuarioId(pu.getId_chave_fk(), pu.getId_usuario_externo_fk());
		if (checkIsExists != null)
		{
			ChavePreferencia cp = chavesPreferencias.selectById(pu.getId_chave_fk());
			update(cp, pu.getValor(), pu.getId_usuario_externo_fk(), isSync);
		} else
		{
			// The insert path never registers a sync, whatever isSync is.
			insert(pu);
		}

		sincronizarPreferencias();
	}

	/**
	 * @param chave              - Objeto Chave instanciado que terá seu valor alterado
	 * @param valor              - Valor que a chave terá
	 * @param id_usuario_externo - ID do usuario ao qual a preferencia sera atualizada
	 * @param isSync             - Se true, adiciona na fila de sincronização. Caso contrário, somente salva o valor na tabela.
	 */
	private void update(ChavePreferencia chave, String valor, int id_usuario_externo, final boolean isSync)
	{

		// Any failure, such as no row for this key and user, is reported to analytics and
		// swallowed, so callers never see it.
		try
		{
			//Encontrar id_preferencia para update
			PreferenciaUsuario pu = preferenciasUsuario.selectByChaveIdAndUsuarioId(chave.getId_chave(), id_usuario_externo);

			pu.setValor(valor);

			preferenciasUsuario.update(pu);

			// Queued for sync only when the key is marked synchronizable and the caller asked for
			// it.
			if (chave.isSincronizavel() && isSync)
			{
				SyncManager.getInstance().registerSync(pu, pu.getId_preferencia(), EnumSync.UPDATE);
			}

		} catch (Exception e)
		{
			String label = "Chave \nNome: " + chave.getNm_chave() + "\n" + "Valor Parâmetro: " + valor
					+ "\nExceção: " + e.getMessage();
			CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
					.setCategory("Chave Preferência")
					.setAction("update")
					.setLabel(label)
					.setValue(0)
					.build());
		}

	}

	/**
	 * Faz a inserção de uma nova preferencia quando a determinada preferencia não for encontrada para aquele usuário.
	 *
	 * @param pu - Objeto a ser inserido
	 */
	private void insert(PreferenciaUsuario pu)
	{
		preferenciasUsuario.insert(pu);
	}

	/**
	 * Exclui todas as preferencias associadas ao usuario.
	 *
	 * @param id_usuario_externo
	 */
	public void deleteByUserId(int id_usuario_externo)
	{
		// Deletes the rows one at a time. Values already copied into SharedPreferences are not
		// removed.
		List<PreferenciaUsuario> puList = preferenciasUsuario.selectByUsuarioId(id_usuario_externo);
		for (PreferenciaUsuario pu : puList)
		{
			preferenciasUsuario.delete(pu.getId_preferencia());
		}
	}

	/**
	 * Retorna uma chave preferencia pelo id
	 *
	 * @param id
	 * @return
	 */
	public ChavePreferencia retornaChavePreferenciaById(int id)
	{
		return chavesPreferencias.selectById(id);
	}

	public ChavePreferencia retornaChavePreferenciaByIdExterno(int id)
	{
		return chavesPreferencias.selectByIdExterno(id);
	}

	/**
	 * Checa atraves da comparacao se existe um array de preferencias_usuario para um determinado usuario
	 *
	 * @param id_usuario_externo
	 * @return
	 */
	public boolean isExistsSharedPreferencesForUserId(int id_usuario_externo)
	{
		List<ChavePreferencia> chavePreferencias = chavesPreferencias.selectAll();

		List<PreferenciaUsuario> preferenciaUsuarioList = preferenciasUsuario.selectByUsuarioId(id_usuario_externo);

		// Compares only counts, so with no keys and no rows this returns true. Duplicate rows
		// could also make the counts match even when some keys are missing.
		return chavePreferencias.size() == preferenciaUsuarioList.size();
	}
}
