/*
 * Stores and reads vehicle rows in the tb_veiculos table through the Android ContentResolver at
 * CarroramaContract.Veiculo.CONTENT_URI, converting between those rows and the Veiculo and
 * CadastroVeiculo models. Each write builds ContentValues with fromObjectToTable and then inserts
 * or updates, while each read queries the URI and hands the cursor to fromCursorToCollection,
 * which builds the Veiculo list and closes the cursor. The ativo_sistema flag is managed per user:
 * registration sets it on a user's first non-disabled vehicle, atualizaAtivo clears it on all of
 * the user's rows before setting it on one, and deletaVeiculo and retornaVeiculoAtivoByIdUsuario
 * call atualizaAtivo to re-establish a single flagged vehicle. Two helpers build display strings
 * from a vehicle's nickname and plate, or from its brand and model names.
 */
package br.com.telnetia.carrorama.veiculo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.ArrayTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Data access for vehicles; mContentResolver, open() and close() are not declared here and are
 * inherited from BasicoDao_, and every query and write in this class goes through that resolver
 * rather than a direct database handle.
 */
public class VeiculosDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Veiculo> {
	

	//************************ BANCO DE DADOS *************************************************
	public static final String TABLE_VEICULO = "tb_veiculos";
	/**
	 * Column names shared by the schema, the ContentValues builders, the where clauses and the
	 * cursor reader; renaming one changes all of them at once, but existing databases keep the old
	 * column.
	 */
	public static final String COLUNA_ID = "id_veiculo";
	public static final String COLUNA_ATIVO_SISTEMA = "ativo_sistema";
	public static final String COLUNA_DESATIVADO_USUARIO = "desativado_usuario";
	public static final String COLUNA_APELIDO = "apelido";
	public static final String COLUNA_ID_ESPECIE = "id_especie_fk";
	public static final String COLUNA_PLACA = "placa";
	public static final String COLUNA_AVATAR = "avatar";
	public static final String COLUNA_IMAGEM_AVATAR = "imagem_avatar";
	public static final String COLUNA_NOME_PROPRIETARIO = "nm_proprietario";
	public static final String COLUNA_POTENCIA = "potencia";
	public static final String COLUNA_PORTAS = "portas";
	public static final String COLUNA_PASSAGEIROS = "passageiros";
	public static final String COLUNA_COR_PREDOMINANTE = "cor_predominante";
	public static final String COLUNA_DT_COMPRA = "dt_compra";
	public static final String COLUNA_ANO_FABRICACAO = "ano_fabricacao";
	public static final String COLUNA_ANO_MODELO = "ano_modelo";
	public static final String COLUNA_CAPACIDADE_TANQUE = "capacidade_tanque";
	public static final String COLUNA_VL_ESTIMADO = "vl_estimado";
	public static final String COLUNA_COMENTARIO = "comentario";
	public static final String COLUNA_CHASSI = "chassi";
	public static final String COLUNA_UNICO_DONO = "unico_dono";
	public static final String COLUNA_CATEGORIA = "categoria";
	public static final String COLUNA_ID_MUNICIPIO = "id_municipio_fk";
	public static final String COLUNA_ID_UF = "id_uf_fk";
	public static final String COLUNA_ID_USUARIO = "id_usuario_externo_fk";
	public static final String COLUNA_CODIGO_RENAVAM = "codigo_renavam";
	public static final String COLUNA_ID_MARCAS = "id_marca_fk";
	public static final String COLUNA_ID_MODELOS = "id_modelo_fk";
	public static final String COLUNA_GASOLINA = "cb_gasolina";
	public static final String COLUNA_ETANOL = "cb_etanol";
	public static final String COLUNA_DIESEL = "cb_diesel";
	public static final String COLUNA_GNV = "cb_gnv";
	public static final String COLUNA_ID_VEICULO_EXTERNO = "id_veiculo_externo_fk";

	
	/**
	 * Every column except the id and imagem_avatar has a default, so an insert that supplies only
	 * some columns, like the registration insert, gets 0 or an empty string for the rest; BOOLEAN
	 * columns hold integers, which is why the reader turns them back into booleans with
	 * getInt(...) > 0.
	 */
	public static final String CREATE_TABLE_VEICULOS = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_VEICULO + " ("
			+ COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUNA_ATIVO_SISTEMA + " BOOLEAN DEFAULT 0, "
			+ COLUNA_DESATIVADO_USUARIO + " BOOLEAN DEFAULT 0, "
			+ COLUNA_APELIDO + " TEXT DEFAULT '', "
			+ COLUNA_ID_ESPECIE + " INTEGER DEFAULT 0, "
			+ COLUNA_PLACA + " TEXT DEFAULT '', "
			+ COLUNA_AVATAR + " BOOLEAN DEFAULT 0, "
			+ COLUNA_IMAGEM_AVATAR + " BLOB, "
			+ COLUNA_NOME_PROPRIETARIO + " TEXT DEFAULT '', "
			+ COLUNA_POTENCIA + " TEXT DEFAULT '', "
			+ COLUNA_PORTAS + " INTEGER DEFAULT 0, "
			+ COLUNA_PASSAGEIROS + " INTEGER DEFAULT 0, "
			+ COLUNA_COR_PREDOMINANTE + " TEXT DEFAULT '', "
			+ COLUNA_DT_COMPRA + " TEXT DEFAULT '', "
			+ COLUNA_ANO_FABRICACAO + " INTEGER DEFAULT 0, "
			+ COLUNA_ANO_MODELO + " INTEGER DEFAULT 0, "
			+ COLUNA_CAPACIDADE_TANQUE + " DOUBLE PRECISION DEFAULT 0, "
			+ COLUNA_VL_ESTIMADO + " DOUBLE PRECISION DEFAULT 0, "
			+ COLUNA_COMENTARIO + " TEXT DEFAULT '', "
			+ COLUNA_CHASSI + " TEXT DEFAULT '', "
			+ COLUNA_UNICO_DONO + " BOOLEAN DEFAULT 0, "
			+ COLUNA_CATEGORIA + " TEXT DEFAULT '', "
			+ COLUNA_ID_MUNICIPIO + " INTEGER DEFAULT 0, "
			+ COLUNA_ID_UF + " INTEGER DEFAULT 0, "
			+ COLUNA_ID_USUARIO + " INTEGER DEFAULT 0, "
			+ COLUNA_CODIGO_RENAVAM + " TEXT DEFAULT '', "
			+ COLUNA_ID_MARCAS + " INTEGER DEFAULT 0, "
			+ COLUNA_ID_MODELOS + " INTEGER DEFAULT 0, "
			+ COLUNA_GASOLINA + " BOOLEAN DEFAULT 0, "
			+ COLUNA_ETANOL + " BOOLEAN DEFAULT 0, "
			+ COLUNA_DIESEL + " BOOLEAN DEFAULT 0, "
			+ COLUNA_GNV + " BOOLEAN DEFAULT 0, "
			+ COLUNA_ID_VEICULO_EXTERNO + " INTEGER DEFAULT 0 );";

	/**
	 * Log tag used by getVeiculoAtivo when it swallows an exception.
	 */
	private String tag = VeiculosDao_.class.getSimpleName();

	//************************ CONSTRUTOR *****************************************************

	public VeiculosDao_(Context ctx) {
		// The context goes to BasicoDao_, which owns the content resolver used by every method
		// here.
		super(ctx);
	}

	//************************ CONVERSAO DE CONTENT VALUES *********************************************
	@Override
	public ContentValues fromObjectToTable(Veiculo veiculo)
	{
		// id_veiculo is never put, so the same values serve both an insert, where AUTOINCREMENT
		// assigns the id, and an update, where the where clause picks the row by id.
		ContentValues values = new ContentValues();

		values.put(COLUNA_ATIVO_SISTEMA, veiculo.isAtivo_sistema());
		values.put(COLUNA_DESATIVADO_USUARIO, veiculo.isDesativado_usuario());
		values.put(COLUNA_APELIDO, veiculo.getApelido());
		values.put(COLUNA_ID_ESPECIE, veiculo.getId_especie_fk());
		values.put(COLUNA_PLACA, veiculo.getPlaca());
		values.put(COLUNA_AVATAR, veiculo.isAvatar());
		values.put(COLUNA_IMAGEM_AVATAR, veiculo.getImagem_avatar());
		values.put(COLUNA_NOME_PROPRIETARIO, veiculo.getNm_proprietario());
		values.put(COLUNA_POTENCIA, veiculo.getPotencia());
		values.put(COLUNA_PORTAS, veiculo.getPortas());
		values.put(COLUNA_PASSAGEIROS, veiculo.getPassageiros());
		values.put(COLUNA_COR_PREDOMINANTE, veiculo.getCor_predominante());
		values.put(COLUNA_DT_COMPRA, veiculo.getDt_compra());
		values.put(COLUNA_ANO_FABRICACAO, veiculo.getAno_fabricacao());
		values.put(COLUNA_ANO_MODELO, veiculo.getAno_modelo());
		values.put(COLUNA_CAPACIDADE_TANQUE, veiculo.getCapacidade_tanque());
		values.put(COLUNA_VL_ESTIMADO, veiculo.getVl_estimado());
		values.put(COLUNA_COMENTARIO, veiculo.getComentario());
		values.put(COLUNA_CHASSI, veiculo.getChassi());
		values.put(COLUNA_UNICO_DONO, veiculo.isUnico_dono());
		values.put(COLUNA_CATEGORIA, veiculo.getCategoria());
		values.put(COLUNA_ID_MUNICIPIO, veiculo.getId_municipio_fk());
		values.put(COLUNA_ID_UF, veiculo.getId_uf_fk());
		values.put(COLUNA_ID_USUARIO, veiculo.getId_usuario_externo_fk());
		values.put(COLUNA_CODIGO_RENAVAM, veiculo.getCodigo_renavam());
		values.put(COLUNA_ID_MARCAS, veiculo.getId_marca_fk());
		values.put(COLUNA_ID_MODELOS, veiculo.getId_modelo_fk());
		values.put(COLUNA_GASOLINA, veiculo.isCb_gasolina());
		values.put(COLUNA_ETANOL, veiculo.isCb_etanol());
		values.put(COLUNA_DIESEL, veiculo.isCb_diesel());
		values.put(COLUNA_GNV, veiculo.isCb_gnv());
		// The external id is written only when non-zero: on insert a 0 leaves the column default
		// 0, and on update a 0 leaves the stored external id untouched instead of overwriting it.
		if(veiculo.getId_veiculo_externo_fk() != 0) values.put(COLUNA_ID_VEICULO_EXTERNO, veiculo.getId_veiculo_externo_fk());
		return values;

	}
	
	/**
	 * Builds values for a vehicle created from the registration form; only the listed columns are
	 * set, and every other column takes its table default.
	 */
	public ContentValues fromObjectToTable(CadastroVeiculo cadastroVeiculo) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_APELIDO, cadastroVeiculo.getApelido());
		values.put(COLUNA_GASOLINA, cadastroVeiculo.isGasolina());
		values.put(COLUNA_ETANOL, cadastroVeiculo.isEtanol());
		values.put(COLUNA_DIESEL, cadastroVeiculo.isDiesel());
		values.put(COLUNA_GNV, cadastroVeiculo.isGnv());
		values.put(COLUNA_ID_MARCAS, cadastroVeiculo.getMarca());
		values.put(COLUNA_ID_MODELOS, cadastroVeiculo.getModelo());
		values.put(COLUNA_ID_ESPECIE, cadastroVeiculo.getEspecie());
		// The count runs before the insert and ignores vehicles flagged desativado_usuario, so a
		// user with no usable vehicle gets this one as the active vehicle; for example, a user
		// with 0 such vehicles gives count 0, existe false, and ativo_sistema true.
		values.put(COLUNA_ATIVO_SISTEMA, !existeVeiculosCadastrados(cadastroVeiculo.getId_usuario_externo_fk()));
		// The purchase date is set to the current date as four-digit year, month and day joined by
		// hyphens, formatted with the device's default locale.
		values.put(COLUNA_DT_COMPRA, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
		values.put(COLUNA_DESATIVADO_USUARIO, false);
		values.put(COLUNA_UNICO_DONO, true);
		values.put(COLUNA_ID_USUARIO, cadastroVeiculo.getId_usuario_externo_fk());
		return values;
	}

	// Inserção de novo veículo
	public int criaVeiculos(CadastroVeiculo cadastroVeiculo){
		// Registration path: the form values are inserted and the new row id is recovered from the
		// returned Uri.
		ContentValues values = fromObjectToTable(cadastroVeiculo);
		Uri uri = mContentResolver.insert(CarroramaContract.Veiculo.CONTENT_URI, values);
		// Relies on the provider appending the numeric id as the last path segment; a null Uri or
		// a non-numeric segment makes this line throw instead of returning an id.
		return Integer.parseInt(uri.getLastPathSegment());
	}

	// Inserção de novo veículo
	public int criaVeiculos(Veiculo veiculo){
		// Same insert flow as the registration overload, but with every column of a full Veiculo
		// model.
		ContentValues values = fromObjectToTable(veiculo);
		Uri uri = mContentResolver.insert(CarroramaContract.Veiculo.CONTENT_URI, values);
		return Integer.parseInt(uri.getLastPathSegment());
	}


	//Deleta veículo do banco
	public boolean deletaVeiculo(int idVeiculo, int id_usuario_externo_fk)
	{
		// Reports whether the delete removed a row; the re-activation step below still runs when
		// nothing was deleted.
		boolean retorno = true;
		// open() and close() from BasicoDao_ bracket the delete and the follow-up re-activation
		// queries.
		open();

		//Deleta o veículo de acordo com o idVeiculo
		int ret =  mContentResolver.delete(CarroramaContract.Veiculo.CONTENT_URI, COLUNA_ID+"=?", new String[]{String.valueOf(idVeiculo)});
		if(ret <= 0) retorno = false;

		//seta outro veículo do usuário como ativo
		if (existeVeiculosCadastrados(id_usuario_externo_fk)){
			List<Veiculo> veiculo = consultarTodosVeiculosByIdUsuario(id_usuario_externo_fk);
			for (Veiculo v : veiculo) {
				if (!v.isDesativado_usuario()) {
					atualizaAtivo(v.getId_veiculo(), v.getId_usuario_externo_fk());
					break;
				}
			}
		}

		close();
		return retorno;
	}

	//************************ CONSULTAS DE COLEÇÕES *********************************************************************************
	public List<Veiculo> consultarTodosVeiculos()
	{
		// Ordering by ativo_sistema descending puts flagged vehicles ahead of the others in the
		// returned list.
		Cursor c = mContentResolver.query(CarroramaContract.Veiculo.CONTENT_URI, null, null, null, COLUNA_ATIVO_SISTEMA+" desc");
		c.moveToFirst();
		return fromCursorToCollection(c);
	}

	public List<Veiculo> consultarTodosVeiculosByIdUsuario(int id)
	{
		// Same ordering as consultarTodosVeiculos, filtered by owner; deletaVeiculo and
		// retornaVeiculoAtivoByIdUsuario depend on flagged vehicles coming first.
		Cursor c = mContentResolver.query(CarroramaContract.Veiculo.CONTENT_URI, null, COLUNA_ID_USUARIO+" = ?", new String[]{String.valueOf(id)}, COLUNA_ATIVO_SISTEMA+" desc");
		c.moveToFirst();
		return fromCursorToCollection(c);
	}

	// Retorna o total de veículos não desativados de um determinado usuário
	public int count(int id_usuario_externo_fk){
		// Counts only the user's vehicles with desativado_usuario = 0; the count(*) projection
		// yields a single row whose first column is read below.
		Cursor c = mContentResolver.query(CarroramaContract.Veiculo.CONTENT_URI
						,new String[]{"count(*)"}
						, COLUNA_DESATIVADO_USUARIO+"= 0 AND "+COLUNA_ID_USUARIO+" = ?"
						, new String[]{String.valueOf(id_usuario_externo_fk)}
						, null);
		c.moveToFirst();
		int retorno = c.getInt(0);
		c.close();

		return retorno;
	}

	/**
	 * True only when the user has at least one vehicle not flagged desativado_usuario; a user
	 * whose two vehicles are both disabled gets count 0 and therefore false.
	 */
	public boolean existeVeiculosCadastrados(int id_usuario_externo_fk){
		return (count(id_usuario_externo_fk) > 0);
	}

	//************************ CONSULTAS CURSORES *********************************************************************************
	public Veiculo consultaVeiculoById(int idVeiculo) throws SQLException
	{
		// Stays null when no row matches the id; since the id is the primary key, at most one row
		// can match.
		Veiculo veiculo = null;
		Cursor mCursor =
				mContentResolver.query(CarroramaContract.Veiculo.CONTENT_URI, null, COLUNA_ID+"=?", new String[]{String.valueOf(idVeiculo)}, null);

		mCursor.moveToFirst();

		// The empty cursor is closed here because it never reaches fromCursorToCollection, which
		// closes the cursor on the other branch.
		if(!(mCursor.getCount() > 0))
		{
			mCursor.close();
		}else {
			veiculo = fromCursorToCollection(mCursor).get(0);

		}
		return veiculo;
	}

	// Consulta veículo por Id do Veículo Externo
	public Veiculo consultaVeiculoByIdExterno(int idVeiculoExterno) throws SQLException
	{
		// The external id has no unique constraint in the schema and the query has no sort order,
		// so when several rows share it the first row the provider returns is used; no match gives
		// null.
		Cursor mCursor =
				mContentResolver.query(CarroramaContract.Veiculo.CONTENT_URI, null, COLUNA_ID_VEICULO_EXTERNO+"=?"
						,new String[]{String.valueOf(idVeiculoExterno)}, null);

		mCursor.moveToFirst();
		if(mCursor.getCount() > 0)
		{
			return fromCursorToCollection(mCursor).get(0);
		}

		return null;
	}

	//Consulta o veículo ATIVO
	public Veiculo retornaVeiculoAtivoByIdUsuario(int id_usuario_externo){
		Veiculo veiculo = null;

		// Selects the user's flagged vehicles; exactly one row is the expected state.
		Cursor mCursor = mContentResolver.query(CarroramaContract.Veiculo.CONTENT_URI, null, COLUNA_ATIVO_SISTEMA+"= 1 AND "+COLUNA_ID_USUARIO+" = ?", new String[]{String.valueOf(id_usuario_externo)}, null);
		mCursor.moveToFirst();

		if (mCursor.getCount() != 1){
			// Sem exatamente um veículo ativo: ativa o primeiro veículo do usuário e consulta de novo.
			List<Veiculo> veiculoList = consultarTodosVeiculosByIdUsuario(id_usuario_externo);
			// Zero or several flagged rows both lead here; the first vehicle in the list, which is
			// a flagged one if any exist because of the descending sort, is made the only active
			// vehicle and the query is repeated; for example, rows A and B both flagged give count
			// 2, A is kept, B is cleared, and the recursive call finds one row.
			if (veiculoList.size() != 0){
				atualizaAtivo(veiculoList.get(0).getId_veiculo(), id_usuario_externo);
				// The recursive call normally finds exactly one row after atualizaAtivo; a user
				// with no vehicles skips this and the method returns null.
				veiculo = retornaVeiculoAtivoByIdUsuario(id_usuario_externo);
			}
		}else{
			// Wraps the single flagged row in a Veiculo; the conversion closes the cursor.
			veiculo = fromCursorToCollection(mCursor).get(0);
		}

		return veiculo;
	}

	//************************ ATUALIZAÇÕES *********************************************************************************
	public boolean atualizaVeiculo(Veiculo veiculo)
	{
		// Overwrites every mapped column of the row whose local id matches, so fields left at
		// their model defaults are written as such; the external id is the only one kept when it
		// is 0.
		ContentValues values = fromObjectToTable(veiculo);

		// The row count from the provider decides the result: 0 when no vehicle has this id.
		int atualizados = mContentResolver.update(CarroramaContract.Veiculo.CONTENT_URI, values, COLUNA_ID + "=?", new String[]{String.valueOf(veiculo.getId_veiculo())});

		return atualizados > 0;
	}

	//Atualiza veículo pelo id do veículo externo. Retorna um boolean caso seja bem sucedido ou não.
	public boolean atualizaVeiculoByIdExterno(Veiculo veiculo){
		// Matches rows by the external id instead of the local id, so local rows are found by a
		// key that comes from outside this table.
		ContentValues values = fromObjectToTable(veiculo);

		int atualizados = mContentResolver.update(CarroramaContract.Veiculo.CONTENT_URI, values, COLUNA_ID_VEICULO_EXTERNO + " = ?", new String[]{String.valueOf(veiculo.getId_veiculo_externo_fk())});

		return atualizados > 0;
	}

	// Atualiza os veículos para não ativo, após seta o novo veículo como ativo.
	public void atualizaAtivo(int id_veiculo, int id_usuario_externo){
		// The order matters: all of the user's rows are cleared first and only then is the chosen
		// row flagged; reversing the two updates would clear the vehicle that was just set.
		ContentValues values = new ContentValues();
		values.put(COLUNA_ATIVO_SISTEMA, false);
		mContentResolver.update(CarroramaContract.Veiculo.CONTENT_URI, values, COLUNA_ID_USUARIO+" = ?", new String[]{String.valueOf(id_usuario_externo)});
		values = new ContentValues();
		values.put(COLUNA_ATIVO_SISTEMA, true);
		// The second update targets the vehicle by its local id alone, without filtering by user.
		mContentResolver.update(CarroramaContract.Veiculo.CONTENT_URI, values, COLUNA_ID + "=?", new String[]{String.valueOf(id_veiculo)});
	}



	//************************ CONVERSÃO DE COLLECTION *************************************************
	@Override
	public List<Veiculo> fromCursorToCollection(Cursor argCursor)
	{
		// Returns an empty list for a null or empty cursor; otherwise each row becomes a Veiculo
		// and the cursor is closed, so callers must not read it afterwards.
		List<Veiculo> coll = new ArrayList<Veiculo>();

		if(argCursor != null && argCursor.getCount() > 0)
		{
			// Rewinds to the first row whatever position the caller left the cursor at.
			argCursor.moveToFirst();

			do
			{
					Veiculo tmp = new Veiculo();

				// Each column is read in its own try block, so a column missing from the cursor,
				// which makes getColumnIndexOrThrow throw, or an unreadable value sets that
				// field's default and the other fields are still filled.
				try
					{
					tmp.setId_veiculo(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
					}
					catch (Exception e)
					{
						tmp.setId_veiculo(0);
					}
				try
						{
							// Boolean columns are stored as integers; any value above 0 reads as
							// true.
							tmp.setAtivo_sistema(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ATIVO_SISTEMA)) > 0);
						}
						catch (Exception e)
						{
							tmp.setAtivo_sistema(false);
						}
				try
							{
						tmp.setDesativado_usuario(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_DESATIVADO_USUARIO)) > 0);
							}
							catch (Exception e)
							{
						tmp.setDesativado_usuario(false);
							}
				try
								{
									tmp.setApelido(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_APELIDO)));
								}
								catch (Exception e)
								{
									tmp.setApelido("");
								}
				try
									{
										tmp.setId_especie_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_ESPECIE)));
									}
									catch (Exception e)
									{
										tmp.setId_especie_fk(0);
									}
				try
										{
											tmp.setPlaca(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_PLACA)));
										}
										catch (Exception e)
										{
											tmp.setPlaca("");
										}
				try
											{
												tmp.setAvatar(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_AVATAR)) > 0);
											}
											catch (Exception e)
											{
												tmp.setAvatar(false);
											}
				try
												{
														// The avatar image is read as a raw blob.
														tmp.setImagem_avatar(argCursor.getBlob(argCursor.getColumnIndexOrThrow(COLUNA_IMAGEM_AVATAR)));
												}
												catch (Exception e)
												{
														// A failed blob read leaves a one-byte array holding
														// zero rather than null.
														byte[] vazio_arroba = {0};
														tmp.setImagem_avatar(vazio_arroba);
												}
				try
													{
														tmp.setNm_proprietario(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_PROPRIETARIO)));
													}
													catch (Exception e)
													{
														tmp.setNm_proprietario("");
													}
				try
														{
															tmp.setPotencia(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_POTENCIA)));
															// A stored text "null" is turned into an empty
															// string, and any failure while reading or comparing
															// falls into the catch, which also sets an empty
															// string.
															if(tmp.getPotencia().equals("null")) tmp.setPotencia("");
														}
														catch (Exception e)
														{
															tmp.setPotencia("");
                            }
														try
														{
																tmp.setPortas(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_PORTAS)));
														}
														catch (Exception e)
														{
																tmp.setPortas(0);
                            }
														try
														{
																tmp.setPassageiros(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_PASSAGEIROS)));
														}
														catch (Exception e)
														{
																tmp.setPassageiros(0);
                                }
														try
														{
																tmp.setCor_predominante(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_COR_PREDOMINANTE)));
														}
														catch (Exception e)
														{
																tmp.setCor_predominante("");
                                }
														try
														{
																tmp.setDt_compra(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DT_COMPRA)));
														}
														catch (Exception e)
														{
																tmp.setDt_compra("");
                                }
														try
														{
																tmp.setAno_fabricacao(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ANO_FABRICACAO)));
														}
														catch (Exception e)
														{
																tmp.setAno_fabricacao(0);
                                }
														try
														{
																tmp.setAno_modelo(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ANO_MODELO)));
														}
														catch (Exception e)
														{
																tmp.setAno_modelo(0);
                                }
														try
														{
																// Tank capacity and estimated value are read as
																// doubles, matching the DOUBLE PRECISION columns,
																// with 0.0 when reading fails.
																tmp.setCapacidade_tanque(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_CAPACIDADE_TANQUE)));
														}
														catch (Exception e)
														{
																tmp.setCapacidade_tanque(0.0);
                                }
														try
														{
																tmp.setVl_estimado(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_VL_ESTIMADO)));
														}
														catch (Exception e)
														{
																tmp.setVl_estimado(0.0);
                            }
														try
														{
																tmp.setComentario(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_COMENTARIO)));
														}
														catch (Exception e)
														{
																tmp.setComentario("");
                            }
														try
														{
																tmp.setChassi(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_CHASSI)));
														}
														catch (Exception e)
														{
																tmp.setChassi("");
                                }
														try
														{
																tmp.setUnico_dono(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_UNICO_DONO)) > 0);
														}
														catch (Exception e)
														{
																tmp.setUnico_dono(false);
                                }
														try
														{
																tmp.setCategoria(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_CATEGORIA)));
														}
														catch (Exception e)
														{
																tmp.setCategoria("");
                            }
														try
														{
																tmp.setId_municipio_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_MUNICIPIO)));
														}
														catch (Exception e)
														{
																tmp.setId_municipio_fk(0);
                                }
														try
														{
																tmp.setId_uf_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_UF)));
														}
														catch (Exception e)
														{
																tmp.setId_uf_fk(0);
                                }
														try
														{
																tmp.setId_usuario_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_USUARIO)));
														}
														catch (Exception e)
														{
																tmp.setId_usuario_externo_fk(0);
                                }
														try
														{
																tmp.setCodigo_renavam(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_CODIGO_RENAVAM)));
														}
														catch (Exception e)
														{
																tmp.setCodigo_renavam("");
                                }
														try
														{
																tmp.setId_marca_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_MARCAS)));
														}
														catch (Exception e)
														{
																tmp.setId_marca_fk(0);
                                }
														try
														{
																tmp.setId_modelo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_MODELOS)));
														}
														catch (Exception e)
														{
																tmp.setId_modelo_fk(0);
                                }
														try
														{
																tmp.setCb_gasolina(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_GASOLINA)) > 0);
														}
														catch (Exception e)
														{
																tmp.setCb_gasolina(false);
                                }
														try
														{
																tmp.setCb_etanol(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ETANOL)) > 0);
														}
														catch (Exception e)
														{
																tmp.setCb_etanol(false);
                                }
														try
														{
																tmp.setCb_diesel(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_DIESEL)) > 0);
														}
														catch (Exception e)
														{
																tmp.setCb_diesel(false);
                                }
														try
														{
																tmp.setCb_gnv(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_GNV)) > 0);
														}
														catch (Exception e)
														{
																tmp.setCb_gnv(false);
																}
														try
														{
																// A failed read gives 0, the same value the schema
																// default and fromObjectToTable use to mean no
																// external id.
																tmp.setId_veiculo_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_VEICULO_EXTERNO)));
														}
														catch (Exception e)
														{
																tmp.setId_veiculo_externo_fk(0);
				}
					// Added once per row, so the list order is the cursor order produced by the
					// query's sort.
					coll.add(tmp);
			} while (argCursor.moveToNext());

				// Closed only on the non-empty branch; an empty cursor is left to the caller.
				argCursor.close();
		}

		return coll;
	}

	public String selectAllReturnString()
	{
		// Queries every row of every user, unsorted, and hands the cursor to
		// ArrayTools.cursorToString to get a text form.
		Cursor c = mContentResolver.query(CarroramaContract.Veiculo.CONTENT_URI, null, null, null, null);
		c.moveToFirst();
		return ArrayTools.cursorToString(c);
	}

	// Retorna o veículo ativo do usuário ativo, ou null em caso de erro.
	public Veiculo getVeiculoAtivo() {
		Veiculo v = null;
		try {
			// Goes through the CarroramaDatabase singleton instead of this instance: it gets the
			// active user and then that user's active vehicle, which may re-flag a vehicle as a
			// side effect.
			CarroramaDatabase carroramaDatabase = CarroramaDatabase.getInstance();
			Usuario user = carroramaDatabase.Usuario().retornaUsuarioAtivo();
			v = carroramaDatabase.Veiculo().retornaVeiculoAtivoByIdUsuario(user.getId_usuario_externo_fk());

		} catch (Exception e) {
			// Any exception, including one from a null user returned by retornaUsuarioAtivo, is
			// logged as a warning and the method returns null.
			Log.w(tag, e.getMessage());
                }
		return v;
	}

	// Cria a String do apelido concatenado com a placa.
	public String getApelidoComPlaca(Veiculo veiculo){
		// TextUtils.isEmpty treats null and empty alike, so each missing part is skipped; for
		// example, nickname "Trabalho" with plate "AAA0000" gives "Trabalho - AAA0000", while a
		// nickname equal to the plate gives just the plate.
		String apelidoComPlaca = "";
		if (!TextUtils.isEmpty(veiculo.getApelido()) && !TextUtils.isEmpty(veiculo.getPlaca())){
			// Apelido e placa
			if (veiculo.getApelido().equals(veiculo.getPlaca())){
				// Se apelido e placa são iguais, então põe somente a placa.
				apelidoComPlaca = veiculo.getPlaca();
			}else{
				// Se não, junta o apelido ao placa
				apelidoComPlaca = veiculo.getApelido()+" - "+veiculo.getPlaca();
			}
		}else if (!TextUtils.isEmpty(veiculo.getApelido())){
			// Apelido
			apelidoComPlaca = veiculo.getApelido();
		}else if (!TextUtils.isEmpty(veiculo.getPlaca())){
			// Placa
			apelidoComPlaca = veiculo.getPlaca();
		}else{
			// Neither nickname nor plate is set, so the result is an empty string rather than
			// null.
			apelidoComPlaca = "";
        }
		return apelidoComPlaca;
	}

	public String getMarcaComModelo(Veiculo veiculo){
		String marcaComModelo = "";
		// Brand and model names are looked up by their ids through the CarroramaDatabase
		// singleton's Marca and Modelo accessors, one query each.
		String marca = CarroramaDatabase.getInstance().Marca().consultarNomeMarca(veiculo.getId_marca_fk());
		String modelo = CarroramaDatabase.getInstance().Modelo().consultarNomeModelo(veiculo.getId_modelo_fk());
		// With both names present the result joins them with " - "; for example, brand "M" and
		// model "X" give "M - X".
		if (!TextUtils.isEmpty(marca) && !TextUtils.isEmpty(modelo)){
			// Marca e modelo
			marcaComModelo = marca+" - "+modelo;
		}else if (TextUtils.isEmpty(marca)){
			// Apenas modelo, ou nenhum dos dois
			if (!TextUtils.isEmpty(modelo)){
				// Only the model name was found, so it stands alone.
				marcaComModelo = modelo;
			}else{
				// Neither name was found, so the result is an empty string.
				marcaComModelo = "";
			}
		}else{
			// Apenas marca
			marcaComModelo = marca;
        }


		// Never null: each branch assigns either a name or an empty string.
		return marcaComModelo;
	}

}
