package br.com.telnetia.carrorama.veiculo.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.veiculo.model.CalendarioLicenciamento;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarioLicenciamentoDao_ extends BasicoDao_ implements MetodosConversaoDelegate<CalendarioLicenciamento> {

	public int insert(CalendarioLicenciamento mObject) {

		ContentValues values = this.fromObjectToTable(mObject);
		Uri uri = this.mContentResolver.insert(
			CarroramaContract.CalendarioLicenciamento.CONTENT_URI,
			values);

		// The provider returns the new row's URI, and its last segment is parsed as the generated
		// id.
		return Integer.parseInt(uri.getLastPathSegment());
	}

	public boolean update(CalendarioLicenciamento mObject) {
		this.open();
		ContentValues values = this.fromObjectToTable(mObject);
		boolean result = this.mContentResolver.update(
			CarroramaContract.CalendarioLicenciamento.CONTENT_URI,
			values,
			"id_calendario_licenciamento=?",
			new String[]{ String.valueOf(mObject.getId()) })
			> 0;
		this.close();
		return result;
	}

	public boolean delete(long id) {
		return this.mContentResolver.delete(
			CarroramaContract.CalendarioLicenciamento.CONTENT_URI,
			"id_calendario_licenciamento=?",
			new String[]{ String.valueOf(id) }) > 0;
	}

	public List<CalendarioLicenciamento> selectAll() {
		Cursor c = this.mContentResolver.query(
			CarroramaContract.CalendarioLicenciamento.CONTENT_URI,
			null, null, null, null);
		c.moveToFirst();

		return this.fromCursorToCollection(c);
	}

	public CalendarioLicenciamento selectById(int id) {
		Cursor c = this.mContentResolver.query(
			CarroramaContract.CalendarioLicenciamento.CONTENT_URI,
			null,
			"id_calendario_licenciamento=?",
			new String[]{ String.valueOf(id) }, null);
		c.moveToFirst();
		// Only the first matching row is returned, or null when none match.
		return c.getCount() > 0 ? this.fromCursorToCollection(c).get(0) : null;
	}

	/**
	* Consulta pelo final da placa e id do estado.
	* Consulta também pelo ano vigente.
	* @param finalPlaca String
	* @param idEstado long
	* @return CalendarioLicenciamento
	*/
	public CalendarioLicenciamento consultaByFinalPlacaAndIdEstado(String
		finalPlaca, long idEstado){

		// The year comes from the device clock, so the same plate ending and state can match a
		// different row once the year changes.
		int year =  Calendar.getInstance().get(Calendar.YEAR);

		Cursor c = this.mContentResolver.query(
			CarroramaContract.CalendarioLicenciamento.CONTENT_URI,
			null,
			"final_placa=? AND id_estado_fk=? AND ano_referencia=?",
			new String[]{
				String.valueOf(finalPlaca),
				String.valueOf(idEstado),
				String.valueOf(year)},
			null);

		c.moveToFirst();

		return c.getCount() > 0 ? this.fromCursorToCollection(c).get(0) : null;
	}

	@Override
	public ContentValues fromObjectToTable(CalendarioLicenciamento calLicenciamento) {
		ContentValues values = new ContentValues();

		// The id is written too, so update also sends the key column with the changed values.
		values.put(
			"id_calendario_licenciamento",
			calLicenciamento.getId());
		values.put("final_placa",
			calLicenciamento.getFinalPlaca());
		values.put("id_estado_fk",
			calLicenciamento.getEstadoId());
		values.put("mes_referencia",
			calLicenciamento.getMesReferencia());
		values.put("dia_referencia",
			calLicenciamento.getDiaReferencia());

		return values;
	}

	@Override
	public List<CalendarioLicenciamento> fromCursorToCollection(Cursor argCursor) {

		final List<CalendarioLicenciamento> coll =
			new ArrayList<CalendarioLicenciamento>();

		// Every non-null cursor is closed before returning, so callers must not read it
		// afterwards.
		if(argCursor == null){
			return coll;
		}

		//Nao retornou resultados
		if (argCursor.getCount() <= 0) {
			argCursor.close();
			return coll;
		}

		int countFields = 0;
		argCursor.moveToFirst();

		do{
			final CalendarioLicenciamento tmp =  new CalendarioLicenciamento();

			try{
				tmp.setId(argCursor.getInt(
						argCursor.getColumnIndexOrThrow("id_calendario_licenciamento")));
			}catch (Exception e){
				tmp.setId(0);
				//Conta os campos que nao puderam ser lidos
				countFields ++;
			}

			try{
				tmp.setFinalPlaca(argCursor.getInt(argCursor.getColumnIndexOrThrow("final_placa")));
			}catch (Exception e){
				tmp.setFinalPlaca(0);
				countFields ++;
			}

			try{
				tmp.setEstadoId(argCursor.getInt(argCursor.getColumnIndexOrThrow("id_estado_fk")));
			}catch (Exception e){
				tmp.setEstadoId(0);
				countFields ++;
			}

			try{
				tmp.setMesReferencia(argCursor.getInt(argCursor.getColumnIndexOrThrow("mes_referencia")));
			}catch (Exception e){
				tmp.setMesReferencia(0);
				countFields ++;
			}


			try{
				tmp.setDiaReferencia(argCursor.getInt(argCursor.getColumnIndexOrThrow("dia_referencia")));
			}catch (Exception e){
				tmp.setDiaReferencia(0);
				countFields ++;
			}

			try{
				tmp.setAnoReferencia(argCursor.getInt(argCursor.getColumnIndexOrThrow("ano_referencia")));
			}catch (Exception e){
				// Unlike the other fields, a missing year falls back to 2013 instead of 0.
				tmp.setAnoReferencia(2013);
				countFields ++;
			}

			// A row is kept unless every column of the cursor failed to read. With six mapped
			// fields, a six-column cursor where all six reads throw gives no row, while a cursor
			// with extra columns always keeps it.
			if (argCursor.getColumnCount() != countFields) {
				coll.add(tmp);
			}

			// Reset so the failure count is per row, not cumulative over the cursor.
			countFields = 0;

		}while(argCursor.moveToNext());

		argCursor.close();

		return coll;
	}

}
