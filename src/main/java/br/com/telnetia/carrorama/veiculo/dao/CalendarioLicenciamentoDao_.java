/*
 * Defines the schema of the licensing-calendar table, fills it with its starting rows, and moves
 * rows between that table and CalendarioLicenciamento objects. A row is one due date (month and
 * day) for one plate ending, in one state, in one year. createPadraoData works on a SQLiteDatabase
 * handed to it, after the CREATE string has made the table. Every other read and write goes
 * through the mContentResolver field inherited from BasicoDao_, using the CalendarioLicenciamento
 * content URI from CarroramaContract. Writes turn an object into ContentValues with
 * fromObjectToTable. Reads turn a cursor back into a list with fromCursorToCollection, which also
 * closes that cursor. The lookup that callers most depend on, consultaByFinalPlacaAndIdEstado,
 * matches only rows whose year is the device's current year, so it needs the seeding step to have
 * created rows for that year.
 */
package br.com.telnetia.carrorama.veiculo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.veiculo.model.CalendarioLicenciamento;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * DAO of the vehicle licensing calendar table: the due date of each plate
 * ending per state, with the default rows inserted by createPadraoData.
 */
public class CalendarioLicenciamentoDao_ extends BasicoDao_ implements
		MetodosConversaoDelegate<CalendarioLicenciamento> {

	/**
	 * Integer primary key declared AUTOINCREMENT. The seed statements give ids 1 to 720
	 * explicitly, and the yearly copies made by createPadraoData leave the id out so SQLite
	 * numbers them after the highest id already used. fromObjectToTable, update, delete and
	 * selectById write this name as a string literal instead of using the constant, so renaming
	 * the constant alone changes none of those.
	 */
	public static final String COLUNA_ID = "id_calendario_licenciamento";
	/**
	 * Holds the plate ending as an integer, not as text, so an ending written "07" is stored as 7.
	 * In the seed, rows for state ids 4, 19, 22, 24 and 25 carry two-digit endings 0 to 99, 100
	 * rows each. The other 22 state ids carry one-digit endings 0 to 9, 10 rows each. Whoever
	 * calls the lookup has to pass the ending in the form the chosen state's rows use.
	 */
	public static final String COLUNA_FINAL_PLACA = "final_placa";
	/**
	 * Integer id of a state row. The seed uses the ids 1 through 27. The CREATE statement declares
	 * no FOREIGN KEY clause, so the schema itself accepts any integer here, including ids with no
	 * state behind them.
	 */
	public static final String COLUNA_ESTADO_ID_FK = "id_estado_fk";
	/**
	 * Month of the due date on a 1-to-12 scale: the seed holds values from 1 up to 12, for example
	 * row 160 has 12. This is not the 0-based scale of java.util.Calendar.MONTH, so code that
	 * builds a Calendar from this value has to subtract one first.
	 */
	public static final String COLUNA_MES_REFERENCIA = "mes_referencia";
	/**
	 * Day of month of the due date, stored exactly as given. Seed values run from 1 to 31, and the
	 * month column gives the day its month.
	 */
	public static final String COLUNA_DIA_REFERENCIA = "dia_referencia";
	/**
	 * Year of the calendar. The 720 seed rows hold 2015; createPadraoData copies them to the year
	 * of creation and the next one, which consultaByFinalPlacaAndIdEstado asks for.
	 */
	public static final String COLUNA_ANO_REFERENCIA = "ano_referencia";

	/**
	 * The same table name is also written into every seed statement and into both yearly-copy
	 * statements in createPadraoData. Changing this constant alone leaves those statements aimed
	 * at the old name.
	 */
	public static final String TABELA_CALENDARIO_LICENCIAMENTO = "tb_calendario_licenciamento";

	/**
	 * Because of IF NOT EXISTS, running this against a database that already has the table does
	 * nothing and keeps the rows already there. Each column other than the key defaults to 0, so
	 * an INSERT that leaves a column out stores 0 in it. For ano_referencia, a 0 means a row that
	 * no current-year lookup can ever match.
	 */
	public static final String CREATE_TABELA_CALENDARIO_LICENCIAMENTO = "CREATE TABLE IF NOT EXISTS "
			+ TABELA_CALENDARIO_LICENCIAMENTO
			+ " ("
			+ COLUNA_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUNA_FINAL_PLACA
			+ " INTEGER DEFAULT 0, "
			+ COLUNA_ESTADO_ID_FK
			+ " INTEGER DEFAULT 0, "
			+ COLUNA_MES_REFERENCIA
			+ " INTEGER DEFAULT 0, "
			+ COLUNA_DIA_REFERENCIA
			+ " INTEGER DEFAULT 0, "
			+ COLUNA_ANO_REFERENCIA
			+ " INTEGER DEFAULT 0 );";

	/**
	 * The constructor only passes ctx on to BasicoDao_. The mContentResolver used by every
	 * instance method, and the open and close calls used by update, come from that base class.
	 */
	public CalendarioLicenciamentoDao_(Context ctx) {
		super(ctx);
	}

	/**
	 * Writes straight to the database it is given, not through the content resolver, so the table
	 * from CREATE_TABLE_CALENDARIO_LICENCIAMENTO must already exist. The table must also be free
	 * of ids 1 to 720, because the seed statements insert those ids explicitly. The method opens
	 * no transaction of its own. If one statement fails, the rows written before it stay, unless a
	 * transaction held by the caller rolls them back.
	 */
	public static void createPadraoData(SQLiteDatabase database) {
		// Holds 720 INSERT statements with consecutive ids 1 to 720, grouped by state, all with
		// year 2015. Worked example: for state id 25, ending 11 is row 2, month 4, day 2. For
		// state id 21, ending 7 is row 101, month 5, day 31. Some rows write the month as 03 or
		// 07; SQLite reads these integer literals as 3 and 7.
		String[] sql = {"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (1,1,25,4,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (2,11,25,4,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (3,21,25,4,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (4,31,25,4,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (5,41,25,4,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (6,51,25,4,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (7,61,25,4,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (8,71,25,4,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (9,81,25,4,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (10,91,25,4,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (11,2,25,4,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (12,12,25,4,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (13,22,25,4,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (14,32,25,4,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (15,42,25,4,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (16,52,25,4,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (17,62,25,4,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (18,72,25,4,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (19,82,25,4,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (20,92,25,4,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (21,3,25,4,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (22,13,25,4,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (23,23,25,4,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (24,33,25,4,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (25,43,25,4,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (26,53,25,4,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (27,63,25,4,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (28,73,25,4,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (29,83,25,4,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (30,93,25,4,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (31,4,25,5,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (32,14,25,5,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (33,24,25,5,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (34,34,25,5,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (35,44,25,5,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (36,54,25,5,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (37,64,25,5,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (38,74,25,5,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (39,84,25,5,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (40,94,25,5,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (41,5,25,5,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (42,15,25,5,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (43,25,25,5,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (44,35,25,5,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (45,45,25,5,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (46,55,25,5,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (47,65,25,5,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (48,75,25,5,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (49,85,25,5,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (50,95,25,5,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (51,6,25,5,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (52,16,25,5,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (53,26,25,5,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (54,36,25,5,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (55,46,25,5,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (56,56,25,5,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (57,66,25,5,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (58,76,25,5,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (59,86,25,5,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (60,96,25,5,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (61,7,25,6,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (62,17,25,6,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (63,27,25,6,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (64,37,25,6,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (65,47,25,6,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (66,57,25,6,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (67,67,25,6,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (68,77,25,6,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (69,87,25,6,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (70,97,25,6,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (71,8,25,6,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (72,18,25,6,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (73,28,25,6,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (74,38,25,6,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (75,48,25,6,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (76,58,25,6,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (77,68,25,6,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (78,78,25,6,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (79,88,25,6,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (80,98,25,6,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (81,9,25,7,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (82,19,25,7,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (83,29,25,7,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (84,39,25,7,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (85,49,25,7,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (86,59,25,7,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (87,69,25,7,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (88,79,25,7,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (89,89,25,7,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (90,99,25,7,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (91,10,25,7,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (92,20,25,7,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (93,30,25,7,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (94,40,25,7,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (95,50,25,7,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (96,60,25,7,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (97,70,25,7,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (98,80,25,7,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (99,90,25,7,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (100,0,25,7,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (101,7,21,5,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (102,6,21,5,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (103,5,21,6,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (104,4,21,6,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (105,3,21,7,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (106,2,21,7,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (107,1,21,8,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (108,0,21,8,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (109,9,21,9,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (110,8,21,9,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (111,1,14,1,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (112,2,14,1,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (113,3,14,2,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (114,4,14,3,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (115,5,14,4,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (116,6,14,5,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (117,7,14,6,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (118,8,14,7,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (119,9,14,8,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (120,0,14,9,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (121,1,11,2,26,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (122,2,11,2,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (123,3,11,3,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (124,4,11,3,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (125,5,11,4,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (126,6,11,4,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (127,7,11,5,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (128,8,11,5,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (129,9,11,6,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (130,0,11,7,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (131,1,15,2,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (132,2,15,2,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (133,3,15,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (134,4,15,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (135,5,15,4,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (136,6,15,4,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (137,7,15,5,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (138,8,15,5,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (139,9,15,6,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (140,0,15,6,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (141,1,8,2,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (142,2,8,2,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (143,3,8,2,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (144,4,8,2,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (145,5,8,2,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (146,6,8,2,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (147,7,8,2,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (148,8,8,2,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (149,9,8,2,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (150,0,8,2,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (151,1,10,3,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (152,2,10,4,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (153,3,10,5,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (154,4,10,6,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (155,5,10,7,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (156,6,10,8,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (157,7,10,9,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (158,8,10,10,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (159,9,10,11,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (160,0,10,12,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (161,1,12,3,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (162,2,12,3,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (163,3,12,3,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (164,4,12,3,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (165,5,12,3,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (166,6,12,3,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (167,7,12,3,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (168,8,12,3,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (169,9,12,3,25,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (170,0,12,3,25,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (171,1,20,4,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (172,2,20,5,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (173,3,20,6,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (174,4,20,7,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (175,5,20,8,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (176,6,20,8,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (177,7,20,9,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (178,8,20,10,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (179,9,20,11,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (180,0,20,12,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (181,1,13,1,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (182,2,13,1,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (183,3,13,2,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (184,4,13,2,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (185,5,13,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (186,6,13,4,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (187,7,13,5,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (188,8,13,6,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (189,9,13,7,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (190,0,13,8,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (191,1,4,3,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (192,11,4,3,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (193,21,4,3,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (194,31,4,3,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (195,41,4,3,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (196,51,4,3,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (197,61,4,3,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (198,71,4,3,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (199,81,4,3,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (200,91,4,3,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (201,2,4,3,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (202,12,4,3,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (203,22,4,3,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (204,32,4,3,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (205,42,4,4,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (206,52,4,4,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (207,62,4,4,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (208,72,4,4,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (209,82,4,4,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (210,92,4,4,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (211,3,4,4,24,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (212,13,4,4,24,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (213,23,4,4,24,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (214,33,4,4,24,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (215,43,4,5,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (216,53,4,5,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (217,63,4,5,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (218,73,4,5,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (219,83,4,5,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (220,93,4,5,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (221,4,4,5,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (222,14,4,5,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (223,24,4,5,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (224,34,4,5,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (225,44,4,5,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (226,54,4,5,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (227,64,4,5,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (228,74,4,6,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (229,84,4,6,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (230,94,4,6,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (231,5,4,6,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (232,15,4,6,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (233,25,4,6,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (234,35,4,6,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (235,45,4,6,26,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (236,55,4,6,26,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (237,65,4,6,26,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (238,75,4,7,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (239,85,4,7,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (240,95,4,7,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (241,6,4,7,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (242,16,4,7,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (243,26,4,7,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (244,36,4,7,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (245,46,4,7,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (246,56,4,7,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (247,66,4,7,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (248,76,4,8,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (249,86,4,8,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (250,96,4,8,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (251,7,4,8,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (252,17,4,8,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (253,27,4,8,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (254,37,4,8,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (255,47,4,8,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (256,57,4,8,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (257,67,4,8,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (258,77,4,8,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (259,87,4,8,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (260,97,4,8,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (261,8,4,9,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (262,18,4,9,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (263,28,4,9,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (264,38,4,9,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (265,48,4,9,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (266,58,4,9,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (267,68,4,9,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (268,78,4,9,25,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (269,88,4,9,25,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (270,98,4,9,25,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (271,9,4,10,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (272,19,4,10,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (273,29,4,10,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (274,39,4,10,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (275,49,4,10,23,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (276,59,4,10,23,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (277,69,4,10,23,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (278,79,4,11,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (279,89,4,11,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (280,99,4,11,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (281,0,4,11,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (282,10,4,11,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (283,20,4,11,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (284,30,4,11,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (285,40,4,11,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (286,50,4,11,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (287,60,4,11,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (288,70,4,12,4,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (289,80,4,12,4,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (290,90,4,12,4,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (291,1,6,03,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (292,2,6,03,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (293,3,6,03,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (294,4,6,04,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (295,5,6,05,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (296,6,6,06,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (297,7,6,07,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (298,8,6,08,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (299,9,6,10,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (300,0,6,12,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (301,1,7,01,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (302,2,7,01,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (303,3,7,02,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (304,4,7,02,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (305,5,7,03,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (306,6,7,04,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (307,7,7,05,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (308,8,7,06,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (309,9,7,07,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (310,0,7,08,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (311,1,1,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (312,2,1,4,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (313,3,1,5,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (314,4,1,6,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (315,5,1,7,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (316,6,1,8,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (317,7,1,9,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (318,8,1,10,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (319,9,1,11,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (320,0,1,12,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (321,1,2,03,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (322,2,2,04,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (323,3,2,05,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (324,4,2,06,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (325,5,2,07,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (326,6,2,08,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (327,7,2,09,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (328,8,2,10,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (329,9,2,11,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (330,0,2,12,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (331,1,5,02,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (332,2,5,02,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (333,3,5,03,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (334,4,5,03,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (335,5,5,04,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (336,6,5,04,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (337,7,5,05,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (338,8,5,05,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (339,9,5,06,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (340,0,5,06,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (341,1,9,1,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (342,2,9,2,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (343,3,9,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (344,4,9,4,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (345,5,9,5,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (346,6,9,6,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (347,7,9,7,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (348,8,9,8,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (349,9,9,9,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (350,0,9,10,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (351,1,18,6,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (352,2,18,6,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (353,3,18,7,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (354,4,18,7,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (355,5,18,8,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (356,6,18,8,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (357,7,18,9,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (358,8,18,9,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (359,9,18,10,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (360,0,18,10,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (361,1,19,4,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (362,11,19,4,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (363,21,19,4,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (364,31,19,4,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (365,41,19,4,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (366,51,19,4,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (367,61,19,4,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (368,71,19,4,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (369,81,19,4,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (370,91,19,4,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (371,2,19,4,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (372,12,19,4,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (373,22,19,4,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (374,32,19,4,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (375,42,19,4,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (376,52,19,4,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (377,62,19,4,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (378,72,19,4,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (379,82,19,4,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (380,92,19,4,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (381,3,19,4,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (382,13,19,4,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (383,23,19,4,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (384,33,19,4,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (385,43,19,4,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (386,53,19,5,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (387,63,19,5,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (388,73,19,5,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (389,83,19,5,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (390,93,19,5,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (391,4,19,5,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (392,14,19,5,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (393,24,19,5,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (394,34,19,5,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (395,44,19,5,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (396,54,19,5,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (397,64,19,5,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (398,74,19,5,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (399,84,19,5,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (400,94,19,5,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (401,5,19,6,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (402,15,19,6,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (403,25,19,6,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (404,35,19,6,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (405,45,19,6,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (406,55,19,6,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (407,65,19,6,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (408,75,19,6,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (409,85,19,6,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (410,95,19,6,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (411,6,19,7,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (412,16,19,7,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (413,26,19,7,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (414,36,19,7,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (415,46,19,7,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (416,56,19,7,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (417,66,19,7,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (418,76,19,7,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (419,86,19,7,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (420,96,19,7,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (421,7,19,8,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (422,17,19,8,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (423,27,19,8,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (424,37,19,8,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (425,47,19,8,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (426,57,19,8,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (427,67,19,8,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (428,77,19,8,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (429,87,19,8,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (430,97,19,8,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (431,8,19,9,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (432,18,19,9,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (433,28,19,9,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (434,38,19,9,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (435,48,19,9,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (436,58,19,9,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (437,68,19,9,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (438,78,19,9,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (439,88,19,9,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (440,98,19,9,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (441,9,19,10,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (442,19,19,10,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (443,29,19,10,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (444,39,19,10,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (445,49,19,10,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (446,59,19,10,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (447,69,19,10,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (448,79,19,10,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (449,89,19,10,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (450,99,19,10,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (451,0,19,11,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (452,10,19,11,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (453,20,19,11,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (454,30,19,11,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (455,40,19,11,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (456,50,19,11,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (457,60,19,11,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (458,70,19,11,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (459,80,19,11,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (460,90,19,11,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (461,1,24,8,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (462,11,24,8,4,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (463,21,24,8,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (464,31,24,8,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (465,41,24,8,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (466,51,24,8,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (467,61,24,8,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (468,71,24,8,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (469,81,24,8,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (470,91,24,8,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (471,2,24,8,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (472,12,24,8,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (473,22,24,8,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (474,32,24,8,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (475,42,24,8,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (476,52,24,8,24,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (477,62,24,8,25,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (478,72,24,8,26,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (479,82,24,8,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (480,92,24,8,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (481,3,24,9,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (482,13,24,9,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (483,23,24,9,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (484,33,24,9,4,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (485,43,24,9,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (486,53,24,9,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (487,63,24,9,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (488,73,24,9,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (489,83,24,9,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (490,93,24,9,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (491,4,24,9,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (492,14,24,9,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (493,24,24,9,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (494,34,24,9,4,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (495,44,24,9,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (496,54,24,9,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (497,64,24,9,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (498,74,24,9,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (499,84,24,9,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (500,94,24,9,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (501,5,24,9,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (502,15,24,9,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (503,25,24,9,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (504,35,24,9,4,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (505,45,24,9,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (506,55,24,9,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (507,65,24,9,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (508,75,24,9,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (509,85,24,9,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (510,95,24,9,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (511,6,24,10,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (512,16,24,10,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (513,26,24,10,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (514,36,24,10,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (515,46,24,10,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (516,56,24,10,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (517,66,24,10,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (518,76,24,10,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (519,86,24,10,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (520,96,24,10,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (521,7,24,10,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (522,17,24,10,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (523,27,24,10,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (524,37,24,10,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (525,47,24,10,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (526,57,24,10,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (527,67,24,10,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (528,77,24,10,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (529,87,24,10,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (530,97,24,10,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (531,8,24,10,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (532,18,24,10,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (533,28,24,10,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (534,38,24,10,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (535,48,24,10,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (536,58,24,10,23,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (537,68,24,10,26,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (538,78,24,10,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (539,88,24,10,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (540,98,24,10,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (541,9,24,11,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (542,19,24,11,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (543,29,24,11,4,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (544,39,24,11,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (545,49,24,11,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (546,59,24,11,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (547,69,24,11,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (548,79,24,11,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (549,89,24,11,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (550,99,24,11,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (551,0,24,11,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (552,10,24,11,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (553,20,24,11,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (554,30,24,11,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (555,40,24,11,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (556,50,24,11,23,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (557,60,24,11,24,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (558,70,24,11,25,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (559,80,24,11,26,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (560,90,24,11,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (561,1,26,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (562,2,26,4,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (563,3,26,5,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (564,4,26,6,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (565,5,26,7,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (566,6,26,8,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (567,7,26,9,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (568,8,26,10,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (569,9,26,11,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (570,0,26,12,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (571,1,22,7,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (572,2,22,7,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (573,11,22,7,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (574,12,22,7,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (575,21,22,7,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (576,22,22,7,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (577,31,22,7,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (578,32,22,7,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (579,41,22,7,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (580,42,22,7,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (581,51,22,7,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (582,52,22,7,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (583,61,22,7,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (584,62,22,7,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (585,71,22,7,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (586,72,22,7,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (587,81,22,7,23,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (588,82,22,7,24,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (589,91,22,7,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (590,92,22,7,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (591,3,22,8,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (592,4,22,8,4,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (593,13,22,8,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (594,14,22,8,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (595,23,22,8,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (596,24,22,8,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (597,33,22,8,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (598,34,22,8,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (599,43,22,8,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (600,44,22,8,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (601,53,22,8,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (602,54,22,8,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (603,63,22,8,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (604,64,22,8,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (605,73,22,8,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (606,74,22,8,24,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (607,83,22,8,25,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (608,84,22,8,26,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (609,93,22,8,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (610,94,22,8,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (611,5,22,9,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (612,6,22,9,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (613,15,22,9,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (614,16,22,9,4,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (615,25,22,9,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (616,26,22,9,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (617,35,22,9,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (618,36,22,9,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (619,45,22,9,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (620,46,22,9,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (621,55,22,9,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (622,56,22,9,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (623,65,22,9,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (624,66,22,9,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (625,75,22,9,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (626,76,22,9,23,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (627,85,22,9,24,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (628,86,22,9,25,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (629,95,22,9,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (630,96,22,9,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (631,7,22,10,1,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (632,8,22,10,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (633,17,22,10,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (634,18,22,10,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (635,27,22,10,7,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (636,28,22,10,8,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (637,37,22,10,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (638,38,22,10,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (639,47,22,10,14,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (640,48,22,10,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (641,57,22,10,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (642,58,22,10,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (643,67,22,10,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (644,68,22,10,21,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (645,77,22,10,22,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (646,78,22,10,23,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (647,87,22,10,26,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (648,88,22,10,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (649,97,22,10,29,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (650,98,22,10,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (651,0,22,11,3,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (652,9,22,11,4,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (653,10,22,11,5,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (654,19,22,11,6,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (655,20,22,11,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (656,29,22,11,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (657,30,22,11,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (658,39,22,11,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (659,40,22,11,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (660,49,22,11,16,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (661,50,22,11,17,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (662,59,22,11,18,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (663,60,22,11,19,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (664,69,22,11,20,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (665,70,22,11,23,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (666,79,22,11,24,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (667,80,22,11,25,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (668,89,22,11,26,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (669,90,22,11,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (670,99,22,11,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (671,1,23,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (672,2,23,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (673,3,23,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (674,4,23,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (675,5,23,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (676,6,23,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (677,7,23,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (678,8,23,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (679,9,23,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (680,0,23,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (681,1,3,3,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (682,2,3,3,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (683,3,3,3,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (684,4,3,3,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (685,5,3,3,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (686,6,3,3,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (687,7,3,3,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (688,8,3,3,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (689,9,3,3,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (690,0,3,3,15,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (691,1,16,3,2,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (692,2,16,3,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (693,3,16,4,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (694,4,16,4,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (695,5,16,5,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (696,6,16,6,26,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (697,7,16,7,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (698,8,16,7,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (699,9,16,8,27,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (700,0,16,9,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (701,1,17,1,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (702,2,17,2,28,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (703,3,17,3,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (704,4,17,4,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (705,5,17,5,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (706,6,17,6,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (707,7,17,7,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (708,8,17,8,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (709,9,17,9,30,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (710,0,17,10,31,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (711,1,27,3,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (712,2,27,3,9,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (713,3,27,3,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (714,4,27,3,10,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (715,5,27,3,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (716,6,27,3,11,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (717,7,27,3,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (718,8,27,3,12,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (719,9,27,3,13,2015);",
				"INSERT INTO tb_calendario_licenciamento (id_calendario_licenciamento, final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia) VALUES (720,0,27,3,13,2015);"};
		// Runs the statements one at a time, in array order. The first one that
		// SQLiteDatabase.execSQL rejects throws a SQLException, for example a primary-key clash
		// when id 1 is already present. That exception ends the loop and skips the yearly copies
		// below.
		for(String sql2 : sql){
			// execSQL is the SQLiteDatabase call for statements that return no rows. Each array
			// element holds exactly one statement, which is what this call expects.
			database.execSQL(sql2);	
		}
		// Each release brought its year's calendar (Atualizacao_2_2_4 reseeds this table), and no
		// sync brings one: the 2015 due days by plate ending and state serve this year and the next.
		int ano = Calendar.getInstance().get(Calendar.YEAR);
		// Worked ranges: seeding in 2015 gives a = 2016 only. Seeding in 2024 gives a = 2024 and
		// then 2025. A device clock set to 2014 gives a start of 2016 and an end of 2015, so no
		// copy is made. Math.max stops a second set of 2015 rows from being added on top of the
		// seed, which would give each 2015 lookup two matching rows.
		for (int a = Math.max(ano, 2016); a <= ano + 1; a++) {
			// INSERT ... SELECT copies each seed row, putting the loop year into the bound ? in
			// place of 2015. The id column is left out, so on an empty table the ids go on from
			// 721: 721–1440 for the first year and 1441–2160 for the second. The WHERE clause
			// reads only the 2015 rows, so the second pass copies 720 rows, not the 1440 that
			// exist by then.
			database.execSQL("INSERT INTO tb_calendario_licenciamento (final_placa, id_estado_fk, mes_referencia, dia_referencia, ano_referencia)"
					+ " SELECT final_placa, id_estado_fk, mes_referencia, dia_referencia, ? FROM tb_calendario_licenciamento WHERE ano_referencia = 2015", new Object[]{a});
		}
	}


	/**
	 * Builds the values with fromObjectToTable, so the object's own getId() value is sent along
	 * with the data. The row is inserted through the content resolver, and the new row's id is
	 * returned as an int taken from the URI the resolver gives back.
	 */
	public int insert(CalendarioLicenciamento mObject) {

		// These values have no ano_referencia entry. The year that the table stores for this row
		// is therefore whatever the insert path puts in place of a missing column, not the year
		// held in mObject.
		ContentValues values = this.fromObjectToTable(mObject);
		// ContentResolver.insert returns the URI of the new row. The next line depends on the
		// provider ending that URI with the row's numeric id.
		Uri uri = this.mContentResolver.insert(
			CarroramaContract.CalendarioLicenciamento.CONTENT_URI,
			values);

		// A URI ending in /37 gives 37. If the last segment is not a decimal number, or is larger
		// than Integer.MAX_VALUE, Integer.parseInt throws NumberFormatException. If the resolver
		// returns null, calling getLastPathSegment on it throws NullPointerException.
		return Integer.parseInt(uri.getLastPathSegment());
	}

	/**
	 * Finds the row by the object's id and writes the five columns that fromObjectToTable
	 * produces. It returns true when the provider reports at least one changed row. An id that
	 * matches no row gives false, not an exception. The year is not among the values sent, so this
	 * update cannot change a row's ano_referencia.
	 */
	public boolean update(CalendarioLicenciamento mObject) {
		// open() comes from BasicoDao_ and is paired with the close() call after the update. The
		// resolver call and the building of the values both happen between the two.
		this.open();
		// These are the same values insert builds, so the id column is written too. Since the
		// selection matches on that same id, the key keeps its value.
		ContentValues values = this.fromObjectToTable(mObject);
		// The single placeholder takes the id as a string. The count the provider returns is
		// turned into a boolean: 1 or more gives true, 0 gives false.
		boolean result = this.mContentResolver.update(
			CarroramaContract.CalendarioLicenciamento.CONTENT_URI,
			values,
			"id_calendario_licenciamento=?",
			new String[]{ String.valueOf(mObject.getId()) })
			> 0;
		// The result is stored in a local variable before close() runs, so the count read from the
		// provider is not affected by closing.
		this.close();
		return result;
	}

	/**
	 * Deletes by key through the resolver and returns true when at least one row was removed. An
	 * id with no row gives false and throws nothing. The parameter is a long, while selectById
	 * takes an int; both are turned into the same decimal string for the placeholder.
	 */
	public boolean delete(long id) {
		return this.mContentResolver.delete(
			CarroramaContract.CalendarioLicenciamento.CONTENT_URI,
			"id_calendario_licenciamento=?",
			new String[]{ String.valueOf(id) }) > 0;
	}

	/**
	 * Returns every row, across all years. After a first seeding in 2024 on an empty table, that
	 * is 720 seed rows plus two copies of 720, which is 2160 objects. The order is whatever the
	 * provider's default is, because no sort order is passed.
	 */
	public List<CalendarioLicenciamento> selectAll() {
		// A null projection asks for every column. That is the case fromCursorToCollection handles
		// fully; with fewer columns, the fields it cannot find fall back to their defaults.
		Cursor c = this.mContentResolver.query(
			CarroramaContract.CalendarioLicenciamento.CONTENT_URI,
			null, null, null, null);
		c.moveToFirst();

		// fromCursorToCollection reads all rows and closes the cursor before returning. After this
		// line the cursor cannot be used.
		return this.fromCursorToCollection(c);
	}

	/**
	 * Returns the single row with this key, or null when no row has that id.
	 */
	public CalendarioLicenciamento selectById(int id) {
		// The selection is on the primary key, so the cursor holds at most one row.
		Cursor c = this.mContentResolver.query(
			CarroramaContract.CalendarioLicenciamento.CONTENT_URI,
			null,
			"id_calendario_licenciamento=?",
			new String[]{ String.valueOf(id) }, null);
		c.moveToFirst();
		// getCount() is evaluated before fromCursorToCollection runs, and that method closes the
		// cursor. So the count is read while the cursor is still open. get(0) is reached only when
		// the count is positive.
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

		// This is the year of the device's current date in its default time zone, so the lookup
		// switches to the new year's rows at local midnight on January 1. createPadraoData made
		// rows only for the year in which it ran and the year after. A device date past those
		// years finds no row, and the method returns null.
		int year =  Calendar.getInstance().get(Calendar.YEAR);

		// The three arguments fill the placeholders in order: ending, state, year. String.valueOf
		// gives back finalPlaca itself, or the text "null" for a null reference. Worked example:
		// finalPlaca "7" with idEstado 21 in a seeded year matches the copy of row 101, month 5,
		// day 31. "37" with state 21 matches nothing, since that state's rows only hold endings 0
		// to 9.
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

		// Returns the first object the converter produces, or null when no row matched. If seeding
		// ran twice for the same year, two rows match, and the one the provider returns first is
		// used.
		return c.getCount() > 0 ? this.fromCursorToCollection(c).get(0) : null;
	}

	/**
	 * Puts five columns under literal names that equal the COLUNA_ constants. ano_referencia is
	 * not put, so the year that fromCursorToCollection loads into an object never comes back
	 * through these values. Both insert and update depend on this method, so a column added here
	 * reaches both writes.
	 */
	@Override
	public ContentValues fromObjectToTable(CalendarioLicenciamento calLicenciamento) {
		// A new ContentValues is made on every call. Nothing is kept in the DAO between calls, and
		// insert and update each use the instance they are given.
		ContentValues values = new ContentValues();

		// The id goes in together with the data columns. For update, this writes the same id the
		// selection matched. For insert, it passes on whatever getId() returns for an object that
		// has not been stored yet.
		values.put(
			"id_calendario_licenciamento",
			calLicenciamento.getId());
		// The ending goes in as the object holds it. This is the number that
		// consultaByFinalPlacaAndIdEstado later compares with the string the caller passes.
		values.put("final_placa",
			calLicenciamento.getFinalPlaca());
		values.put("id_estado_fk",
			calLicenciamento.getEstadoId());
		// The month goes in on whatever scale the object uses. The seed and the lookups use 1 to
		// 12, so an object filled from java.util.Calendar.MONTH needs one added before this call.
		values.put("mes_referencia",
			calLicenciamento.getMesReferencia());
		values.put("dia_referencia",
			calLicenciamento.getDiaReferencia());

		return values;
	}

	/**
	 * Turns each row of the cursor, starting from the first, into one object and returns them as a
	 * list. The result is an empty list for a null or empty cursor, and never null. Each of the
	 * six columns is read inside its own try, so a missing column gives a default value instead of
	 * an exception. Any cursor that is not null gets closed before this method returns.
	 */
	@Override
	public List<CalendarioLicenciamento> fromCursorToCollection(Cursor argCursor) {

		// The list is created before any check, so every exit path, including the null one,
		// returns a list the caller can iterate.
		final List<CalendarioLicenciamento> coll =
			new ArrayList<CalendarioLicenciamento>();

		// A null cursor has nothing to read or close, so the empty list is returned right away.
		if(argCursor == null){
			return coll;
		}

		//Nao retornou resultados
		if (argCursor.getCount() <= 0) {
			// The cursor is closed here as well as after the loop, so every non-null cursor ends
			// up closed. That is why selectById and consultaByFinalPlacaAndIdEstado read
			// getCount() before they call this method.
			argCursor.close();
			return coll;
		}

		// Counts, for the current row, how many of the six column reads failed. It is compared
		// with the cursor's column count after the six reads, and reset before the next row.
		int countFields = 0;
		// Moves back to the first row whatever position the caller left the cursor at, so the
		// result does not depend on the moveToFirst calls made before this method.
		argCursor.moveToFirst();

		// A do-while reads the current row before calling moveToNext. This is only correct because
		// the count check above has already made sure the first row exists.
		do{
			// Each row gets its own object, so no two entries in the list share fields.
			final CalendarioLicenciamento tmp =  new CalendarioLicenciamento();

			// getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no column
			// with this name. The broad catch also catches any exception thrown by getInt for this
			// column, so one bad column does not stop the row.
			try{
				tmp.setId(argCursor.getInt(
						argCursor.getColumnIndexOrThrow("id_calendario_licenciamento")));
			}catch (Exception e){
				// A failed id read gives 0 and adds one to countFields. The object still goes on
				// to the other five reads.
				tmp.setId(0);
				//Conta os campos que nao puderam ser lidos
				countFields ++;
			}

			try{
				// The ending is read as an int. A ten or a 40 comes back as 10 or 40, matching how
				// it was stored.
				tmp.setFinalPlaca(argCursor.getInt(argCursor.getColumnIndexOrThrow("final_placa")));
			}catch (Exception e){
				// The fallback is 0, but 0 is also a real ending in the seed (row 100 for state
				// 25). Only countFields can tell a failed read from a stored ending of 0.
				tmp.setFinalPlaca(0);
				countFields ++;
			}

			try{
				// The state id is read as an int, the same value the lookup filters on.
				tmp.setEstadoId(argCursor.getInt(argCursor.getColumnIndexOrThrow("id_estado_fk")));
			}catch (Exception e){
				// 0 is used as the fallback state id. No seed row has state 0, so an object
				// showing it came from a failed read or from a row written with that value.
				tmp.setEstadoId(0);
				countFields ++;
			}

			try{
				// The month is read on the stored 1-to-12 scale.
				tmp.setMesReferencia(argCursor.getInt(argCursor.getColumnIndexOrThrow("mes_referencia")));
			}catch (Exception e){
				// 0 is outside the stored 1-to-12 range, so a month of 0 marks a read that failed
				// or a row that was stored with 0.
				tmp.setMesReferencia(0);
				countFields ++;
			}


			try{
				// The day is read as stored, 1 to 31 in the seed.
				tmp.setDiaReferencia(argCursor.getInt(argCursor.getColumnIndexOrThrow("dia_referencia")));
			}catch (Exception e){
				// Falls back to 0, which no seed row uses as a day.
				tmp.setDiaReferencia(0);
				countFields ++;
			}

			try{
				// The year is read even though fromObjectToTable never writes it. So objects built
				// here carry the row's year, for example 2015 for seed rows and the copy year for
				// the others.
				tmp.setAnoReferencia(argCursor.getInt(argCursor.getColumnIndexOrThrow("ano_referencia")));
			}catch (Exception e){
				// This fallback is 2013, not 0 as for the other five columns. An object read from
				// a cursor without ano_referencia therefore reports 2013 as its year.
				tmp.setAnoReferencia(2013);
				countFields ++;
			}

			// A row is dropped only when the number of failed reads equals the cursor's column
			// count. Worked cases: a full six-column cursor with no failures gives 0 against 6, so
			// the row is kept. A cursor with only the id and final_placa columns gives 4 failures
			// against 2, so the row is kept, with default values. Six columns with none of these
			// names gives 6 against 6, so the row is dropped.
			if (argCursor.getColumnCount() != countFields) {
				// Objects are added in the order the cursor returns rows, which keeps any sort
				// order the query asked for.
				coll.add(tmp);
			}

			// Resetting the count lets each row be judged only on its own reads. Without it,
			// failures would add up across rows, and the check above would be comparing totals
			// instead of one row's count.
			countFields = 0;

		}while(argCursor.moveToNext());

		// The cursor is closed after its last row has been read. The caller cannot use it again.
		argCursor.close();

		// The list can be shorter than the cursor's row count when rows were dropped by the
		// column-count check. So a positive getCount() alone does not show the list has elements.
		return coll;
	}
}
