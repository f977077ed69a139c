/*
 * Builds the app's whole SQLite schema and fills it with starting data in a single static pass.
 * Each table gets a CREATE TABLE IF NOT EXISTS statement inside its own try block, usually
 * followed by a DAO call that seeds default rows, then a log line. A failed block is logged and
 * the next block still runs, so later tables do not depend on earlier ones succeeding. After the
 * per-table blocks, accessory names are loaded line by line from a bundled CSV asset and brands
 * and models are inserted through a separate manager, before the remaining lookup tables are
 * created and seeded.
 */
package br.com.telnetia.carrorama.interno.dao.core.scripts;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.interno.dao.AlertasDAO;
import br.com.telnetia.carrorama.interno.dao.CalendarioLicenciamentoDAO;
import br.com.telnetia.carrorama.interno.dao.CombustiveisCtDAO;
import br.com.telnetia.carrorama.interno.dao.ConfiguracoesDAO;
import br.com.telnetia.carrorama.interno.dao.DespesasCtDAO;
import br.com.telnetia.carrorama.interno.dao.EspecieDAO;
import br.com.telnetia.carrorama.interno.dao.EstadosFederacaoDAO;
import br.com.telnetia.carrorama.interno.dao.FinanciamentoDAO;
import br.com.telnetia.carrorama.interno.dao.FormasPagamentoDAO;
import br.com.telnetia.carrorama.interno.dao.GenerosDAO;
import br.com.telnetia.carrorama.interno.dao.ImpostoParcelasDAO;
import br.com.telnetia.carrorama.interno.dao.ImpostosDAO;
import br.com.telnetia.carrorama.interno.dao.ImpostosTiposDAO;
import br.com.telnetia.carrorama.interno.dao.ManutencaoItensDAO;
import br.com.telnetia.carrorama.interno.dao.MensagensDAO;
import br.com.telnetia.carrorama.interno.dao.MultasDAO;
import br.com.telnetia.carrorama.interno.dao.PostoDAO;
import br.com.telnetia.carrorama.interno.dao.PostoPrecosDAO;
import br.com.telnetia.carrorama.interno.dao.PreferenciasSistemaDAO;
import br.com.telnetia.carrorama.interno.dao.SeguroParcelasDAO;
import br.com.telnetia.carrorama.interno.dao.SegurosDAO;
import br.com.telnetia.carrorama.interno.dao.TelefonesUteisDAO;
import br.com.telnetia.carrorama.interno.dao.TiposMensagensDAO;
import br.com.telnetia.carrorama.interno.dao.UsuarioDAO;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Holds no state of its own; its single static method does all the work against the database
 * handle it is given.
 */
public class Criacao_De_Tabelas {

   /**
    * Log tag for every message written by the creation script, taken from the class's simple name.
    */
   public static String TAG = Criacao_De_Tabelas.class.getSimpleName();

   /**
    * The database passed in must be open for writing, because every block issues DDL and inserts
    * through it; the context is used only to reach the assets that hold the accessory list. Only
    * android.database.SQLException is caught per block, so any other runtime exception thrown by a
    * seeding DAO leaves this method at that point and skips every table after it.
    */
   public static void executarScript(SQLiteDatabase db, Context mCtx) {

      /*
      Tabela tb_usuarios
       */

      try {

         // Text columns default to an empty string and flag columns to 0, so a row inserted with
         // only a name still reads back without nulls in those fields. BOOLEAN is not a native
         // SQLite type; with numeric affinity the flags are stored as the integers 0 and 1.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_usuarios " +
                      "(id_usuario INTEGER PRIMARY KEY AUTOINCREMENT, " +
                      "ativo_sistema BOOLEAN DEFAULT 0," +
                      "nm_usuario TEXT DEFAULT '', " +
                      "apelido_usuario TEXT DEFAULT ''," +
                      "id_genero_fk INTEGER DEFAULT 0," +
                      "dt_nascimento TEXT DEFAULT ''," +
                      "email_usuario TEXT DEFAULT '', " +
                      "dica_senha TEXT DEFAULT '', " +
                      "senha_usuario TEXT DEFAULT '', " +
                      "protegido BOOLEAN DEFAULT 0, " +
                      "dt_entrada_sistema TEXT DEFAULT '', " +
                      "dt_saida_sistema TEXT DEFAULT '', " +
                      "foto BLOB " +

                      ");");

         //Cria e insere um usuário padrão
         UsuarioDAO.criaPadraoData(db);

         // Reached only when both the CREATE and the default-user seeding finish without an
         // SQLException.
         Log.i(TAG, "OK, tb_usuarios");
      } catch (SQLException e) {
         // Printing the stack trace and logging is all the handling there is; the method carries
         // on with the next table either way.
         e.printStackTrace();
         // The table name is appended straight after the message text to identify which block
         // failed.
         Log.i(TAG, "Erro ao criar tabela" + "tb_usuarios");
      }

      // Cria a tabela de combustíveis
      try {
         // This table's DDL lives in a CombustiveisCtDAO constant rather than inline, so its
         // column layout is defined in that DAO.
         db.execSQL(CombustiveisCtDAO.CREATE_TABLE_COMBUSTIVEIS);

         // Seeding runs right after the CREATE in the same try block, so if the CREATE throws an
         // SQLException the seed is skipped too.
         CombustiveisCtDAO.createStartDataCombustivel(db);

         // Uses the DAO's table-name constant so the log matches whatever name that DAO defines.
         Log.i(TAG, "OK: " + CombustiveisCtDAO.TABELA_COMBUSTIVEL);
      } catch (SQLException e) {
         // Same handling as every other block: record the failure and move on.
         e.printStackTrace();
         // Names the fuels table through the same DAO constant used in the success message.
         Log.i(TAG, "Erro ao criar tabela" + CombustiveisCtDAO.TABELA_COMBUSTIVEL);
      }

		/*
       * Tabela Posto de gasolina
		 */

      try {
         // Coordinates use DOUBLE PRECISION, which SQLite gives REAL affinity, so latitude and
         // longitude are kept as floating-point numbers; 0 is the default for a station saved
         // without a location.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_postos " +
                      "(id_posto INTEGER PRIMARY KEY AUTOINCREMENT, " +
                      "nm_posto TEXT DEFAULT '',"
                      + "observacoes TEXT DEFAULT '', "
                      + "latitude DOUBLE PRECISION DEFAULT 0, "
                      + "longitude DOUBLE PRECISION DEFAULT 0, "
                      + "status BOOLEAN DEFAULT 0 "

                      + ");");
         //Cria e insere um posto padrão
         PostoDAO.createPadraoData(db);

         Log.i(TAG, "OK, tb_postos");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_postos");
      }

		/*
       * tabela_espécie
		 */

      try {

         // Declares no default for tp_especie, so an insert that omits it stores NULL rather than
         // an empty string.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_especie (id_especie INTEGER PRIMARY KEY AUTOINCREMENT, tp_especie TEXT"

                      + ");");

         //Cria e insere a espécie padrão
         EspecieDAO.criaPadraoData(db);

         Log.i(TAG, "OK, tb_especie");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_especie");
      }


		/*
       * Tabela Marca
		 */

      try {

         // Each brand points at a species. The RESTRICT and CASCADE actions only take effect when
         // SQLite foreign-key enforcement is switched on for the connection; without it the clause
         // is accepted but not checked.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_marcas (id_marca INTEGER PRIMARY KEY AUTOINCREMENT, marca TEXT, id_especie_fk INTEGER,"
                      + " FOREIGN KEY ( id_especie_fk )  REFERENCES tb_especie (id_especie ) ON DELETE RESTRICT ON UPDATE CASCADE "
                      + ");");

         Log.i(TAG, "OK, tb_marcas");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_marcas");
      }


		/*
       * Tabela Modelo
		 */
      try {

         // A model stores both its brand and its species, each declared as a foreign key to the
         // tables created in the two blocks above.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_modelos (id_modelo INTEGER PRIMARY KEY AUTOINCREMENT, modelo TEXT, id_marca_fk INTEGER, id_especie_fk INTEGER, "
                      + " FOREIGN KEY ( id_marca_fk )  REFERENCES tb_marcas (id_marca ) ON DELETE RESTRICT ON UPDATE CASCADE, "
                      + " FOREIGN KEY ( id_especie_fk )  REFERENCES tb_especie (id_especie ) ON DELETE RESTRICT ON UPDATE CASCADE "
                      + ");");

         Log.i(TAG, "OK, tb_modelos");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_modelos");
      }


		/*
       * Tabela Veiculos
		 */
      try {

         // Every _fk column here is a plain integer or text column with no FOREIGN KEY clause, so
         // nothing at the database level keeps them consistent with their lookup tables. Accepted
         // fuels are separate 0/1 columns (cb_gasolina, cb_etanol, cb_diesel, cb_gnv), so one
         // vehicle can have several set at once. No default rows are seeded for vehicles.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_veiculos (id_veiculo INTEGER PRIMARY KEY AUTOINCREMENT, "
                      + "ativo_sistema BOOLEAN DEFAULT 0, "
                      + "desativado_usuario BOOLEAN DEFAULT 0, "
                      + "apelido TEXT DEFAULT '', "
                      + "id_especie_fk INTEGER DEFAULT 0, "
                      + "placa TEXT DEFAULT '', "
                      + "avatar BOOLEAN DEFAULT 0, "
                      + "imagem_avatar BLOB, "
                      + "nm_proprietario TEXT DEFAULT '', "
                      + "potencia TEXT DEFAULT '', "
                      + "portas INTEGER DEFAULT 0, "
                      + "passageiros INTEGER DEFAULT 0, "
                      + "cor_predominante TEXT DEFAULT '', "
                      + "dt_compra TEXT DEFAULT '', "
                      + "ano_fabricacao INTEGER DEFAULT 0, "
                      + "ano_modelo INTEGER DEFAULT 0, "
                      + "capacidade_tanque DOUBLE PRECISION DEFAULT 0, "
                      + "vl_estimado DOUBLE PRECISION DEFAULT 0, "
                      + "comentario TEXT DEFAULT '', "
                      + "chassi TEXT DEFAULT '', "
                      + "unico_dono BOOLEAN DEFAULT 0, "
                      + "possui_card BOOLEAN DEFAULT 0, "
                      + "categoria TEXT DEFAULT '', "
                      + "municipio_registro TEXT DEFAULT '', "
                      + "id_uf_fk TEXT DEFAULT '', "
                      + "dt_entrada_sistema TEXT DEFAULT '', "
                      + "dt_saida_sistema TEXT DEFAULT '', "
                      + "id_usuario_fk INTEGER DEFAULT 0, "
                      + "possui_data_licenciamento BOOLEAN DEFAULT 0, "
                      + "codigo_renavam TEXT DEFAULT '', "
                      + "id_marca_fk INTEGER DEFAULT 0, "
                      + "id_modelo_fk INTEGER DEFAULT 0, "
                      + "cb_gasolina BOOLEAN DEFAULT 0, "
                      + "cb_etanol BOOLEAN DEFAULT 0, "
                      + "cb_diesel BOOLEAN DEFAULT 0, "
                      + "cb_gnv BOOLEAN DEFAULT 0 "
                      + ");");

         Log.i(TAG, "Ok, tb_veiculos");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_veiculos");
      }

		/*
       * Tabela Abastecimento
		 */
      try {

         // The foreign-key columns default to 0, and AUTOINCREMENT ids in SQLite start at 1, so 0
         // never matches a real row and marks a link that was not filled in. The payment method
         // defaults to 1 instead, pointing at the first row of tb_formas_pagamento. Because no
         // constraint is declared, it does not matter that the payment table is created further
         // down.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_abastecimentos (id_abastecimento INTEGER PRIMARY KEY AUTOINCREMENT, "
                      + "id_combustivel_fk INTEGER DEFAULT 0, "
                      + "id_posto_fk INTEGER DEFAULT 0, "
                      + "id_veiculo_fk INTEGER DEFAULT 0, "
                      + "vl_total DOUBLE PRECISION DEFAULT 0, "
                      + "vl_litro DOUBLE PRECISION DEFAULT 0, "
                      + "hodometro INTEGER DEFAULT 0, "
                      + "dt_abastecimento TEXT DEFAULT '', "
                      + "qt_litros DOUBLE PRECISION DEFAULT 0, "
                      + "ultimo_registrado BOOLEAN DEFAULT 0, "
                      + "tanque_cheio BOOLEAN DEFAULT 0, "
                      + "id_forma_pagamento_fk INTEGER DEFAULT 1 "
                      + ");");
         Log.i(TAG, "OK, tb_abastecimentos");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_abastecimentos");
      }

            /*
             * Tabela Acessórios do Veículo
             */
      try {

         // Accessory catalogue: one row per accessory name. It is filled from the CSV asset later
         // in this method, not by a DAO.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_acessorios_item (id_acessorio_item INTEGER PRIMARY KEY AUTOINCREMENT, nm_acessorio TEXT DEFAULT '' "
                      + ");");
         Log.i(TAG, "OK, tb_acessorios_item");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_acessorios_item");
      }

      // Kept as its own block so a failure creating the catalogue above does not stop the link
      // table from being created.
      try {

         // Links vehicles to catalogue items: each row pairs one id_acessorio_item_fk with one
         // id_veiculo_fk, so a vehicle with three accessories has three rows.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_acessorios (id_acessorio INTEGER PRIMARY KEY AUTOINCREMENT, "
                      + "id_acessorio_item_fk INTEGER DEFAULT 0, "
                      + "id_veiculo_fk INTEGER DEFAULT 0 "
                      + ");");
         Log.i(TAG, "OK, tb_acessorios");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_acessorios");
      }

            /*
             * Tabela de Fotos do Veículo
             */
      try {

         // Photos are stored in the database itself as BLOBs, several per vehicle, and the avatar
         // flag marks the one used as the vehicle's picture. None of the columns has a default.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_fotos (id INTEGER PRIMARY KEY AUTOINCREMENT, foto_veiculo BLOB, avatar BOOLEAN, id_veiculo_fk integer "

                      + ");");
         Log.i(TAG, "OK, tb_fotos");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_fotos");
      }


      /*
            Tabela tipos de impostos
    */

      try{
         // This and the blocks that follow log before creating their table, so a failure shows
         // both the attempt and the error line.
         Log.i(TAG, "Criando tabela tb_impostos_tipos");

         // Types of tax are kept in a lookup table that tb_impostos references through
         // id_tipo_imposto_fk.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_impostos_tipos  (id_tipo_imposto INTEGER PRIMARY KEY AUTOINCREMENT, nm_imposto text );");

         //Inserir os tipos padrões de impostos
         ImpostosTiposDAO.createPadraoData(db);
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_impostos_tipos");
      }


      /*
            Tabela tipos de despesas
    */

      try{
         // Same pattern as above: log first, then create and seed.
         Log.i(TAG, "Criando tabela tb_despesas_itens");

         // Expense item names; tb_despesas points here through id_item_fk.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_despesas_itens  (id_item_despesa INTEGER PRIMARY KEY AUTOINCREMENT, nm_item_despesa text );");

         //Inserir os tipos padrões de despesas
         DespesasCtDAO.createPadraoDataDespesasItem(db);
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_despesas_itens");
      }


      /*
            Tabela Financiamento
    */
      try{
         // Financing block: creates the loan table and seeds it through FinanciamentoDAO.
         Log.i(TAG, "Criando tabela tb_financiamento");

         // None of these columns declares a default, so any field left out of an insert is NULL
         // and readers must handle that. qt_parcelas_pagas and vl_pago_total hold running totals
         // next to the per-instalment data in tb_financiamento_parcelas.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_financiamento  (id_financiamento INTEGER PRIMARY KEY AUTOINCREMENT, nm_financeira text, qt_parcelas integer, qt_parcelas_pagas integer, vl_parcela DOUBLE PRECISION, vl_pago_total DOUBLE PRECISION, tx_juros DOUBLE PRECISION, vl_total_vista DOUBLE PRECISION, id_veiculo_fk integer, ativo boolean, dt_inicio text );");

         //Criar dados padrões
         FinanciamentoDAO.createPadraoData(db);
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_financiamento");
      }



      /*
            Tabela Seguro
    */
      try{
         // Insurance block: creates the policy table and seeds it through SegurosDAO.
         Log.i(TAG, "Criando tabela tb_seguros");

         // tb_seguro_parcelas further down is the only table that declares a foreign key to this
         // one, through id_seguro.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_seguros  (" +
                      "id_seguro INTEGER PRIMARY KEY AUTOINCREMENT, " +
                      "nm_seguradora text, " +
                      "num_apolice text, " +
                      "vl_total DOUBLE PRECISION, " +
                      "qt_parcelas integer, " +
                      "qt_parcelas_pagas integer, " +
                      "vl_pago_total DOUBLE PRECISION, " +
                      "dt_validade text, " +
                      "ativo boolean, " +
                      "id_veiculo_fk integer, " +
                      "dt_inicio text, " +
                      "vl_parcela DOUBLE PRECISION" +
                      ");");

         //Criar dados padrões
         SegurosDAO.createPadraoData(db);
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_seguros");
      }


      /*
            Tabela Impostos
    */
      try{
         // Tax block: creates the tax table and seeds it through ImpostosDAO.
         Log.i(TAG, "Criando tabela tb_impostos");

         // A tax row belongs to one vehicle and one tax type and holds the number of instalments
         // for a reference year; the individual instalments live in tb_imposto_parcelas.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_impostos  (" +
                      "id_imposto INTEGER PRIMARY KEY AUTOINCREMENT, " +
                      "id_tipo_imposto_fk integer, " +
                      "qt_parcelas integer, " +
                      "ano_referencia integer, " +
                      "vl_imposto DOUBLE PRECISION, " +
                      "dt_inicio text, id_veiculo_fk integer, " +
                      "qt_parcelas_pagas integer, " +
                      "vl_total_pago DOUBLE PRECISION, " +
                      "vl_parcela DOUBLE PRECISION, " +
                      "ativo boolean " +
                      ");");

         //Criar dados padrões
         ImpostosDAO.createPadraoData(db);

      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_impostos");
      }


      /*
    Tabela Multas
    */
      try{
         // Fines block: creates the fines table and seeds it through MultasDAO.
         Log.i(TAG, "Criando tabela tb_multas");

         // Like the other payment-bearing tables, a fine defaults to payment method 1 when none is
         // given; the paga flag and the two dates record whether and when it was settled.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_multas  (" +
                      "id_multa INTEGER PRIMARY KEY AUTOINCREMENT, " +
                      "ds_multa text, " +
                      "local_multa text, " +
                      "dt_multa text, " +
                      "dt_pagamento text, " +
                      "dt_vencimento_pagamento text, " +
                      "vl_multa DOUBLE PRECISION, " +
                      "vl_pago DOUBLE PRECISION, " +
                      "paga boolean, " +
                      "id_forma_pagamento_fk integer default 1, " +
                      "id_veiculo_fk integer);");

         //Criar dados padrões
         MultasDAO.createPadraoData(db);
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_multas");
      }


      /*
       Tabela Despesas
    */
      try{
         // Expenses block: creates the expense table, then calls the expense-item seeding method.
         Log.i(TAG, "Criando tabela tb_despesas");

         // Each expense is tied to a vehicle and to an entry of tb_despesas_itens through
         // id_item_fk; payment method again defaults to 1.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_despesas  (id_despesa INTEGER PRIMARY KEY AUTOINCREMENT, local_despesa text, vl_despesa DOUBLE PRECISION, dt_despesa text, nm_despesa text, id_veiculo_fk integer, id_item_fk integer, id_forma_pagamento_fk INTEGER DEFAULT 1 );");

         //Inserir os tipos padrões de despesas
         DespesasCtDAO.createPadraoDataDespesasItem(db);
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_despesas");
      }




      /*
            Tabela Financiamento Parcelas
    */
      try{
         // Financing instalments block: one row per instalment of a loan.
         Log.i(TAG, "Criando tabela tb_financiamento_parcelas");


         // Each instalment refers to its loan through id_financiamento_fk and is numbered by
         // num_parcela; paga and dt_pagamento record settlement against dt_vencimento.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_financiamento_parcelas  (id_parcela INTEGER PRIMARY KEY AUTOINCREMENT, dt_pagamento text, vl_pago DOUBLE PRECISION, num_parcela integer, id_financiamento_fk integer, dt_vencimento text, paga boolean, id_forma_pagamento_fk integer default 1);");

         //Criar dados padrões
         FinanciamentoDAO.createPadraoData(db);

      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_financiamento_parcelas");
      }


      /*
            Tabela Seguro Parcelas
    */
      try{
         // Insurance instalments block, seeded through SeguroParcelasDAO.
         Log.i(TAG, "Criando tabela tb_seguro_parcelas");


         // This is the only instalment table with a declared FOREIGN KEY, to tb_seguros, and it
         // gives no ON DELETE action, so SQLite's default applies when enforcement is on.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_seguro_parcelas  (id_parcela INTEGER PRIMARY KEY AUTOINCREMENT, dt_pagamento text, vl_pago DOUBLE PRECISION, num_parcela integer, id_seguro_fk integer, dt_vencimento text, paga boolean, id_forma_pagamento_fk integer default 1,  FOREIGN KEY ( id_seguro_fk )  REFERENCES tb_seguros (id_seguro ) );");

         //Criar dados padrões
         SeguroParcelasDAO.createPadraoData(db);


      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_seguro_parcelas");
      }


      /*
            Tabela Imposto Parcelas
    */
      try{
         // Tax instalments block, seeded through ImpostoParcelasDAO.
         Log.i(TAG, "Criando tabela tb_imposto_parcelas");
         // Same column set as the other instalment tables, linked to its tax through id_imposto_fk
         // with no declared constraint.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_imposto_parcelas  (id_parcela INTEGER PRIMARY KEY AUTOINCREMENT, num_parcela integer, vl_pago DOUBLE PRECISION, paga boolean, dt_pagamento text, dt_vencimento text,id_forma_pagamento_fk integer default 1, id_imposto_fk integer );");

         //criar dados padrões
         ImpostoParcelasDAO.createPadraoData(db);

      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_imposto_parcelas");
      }



      /*
            Tabela Condutores (Motoristas)
    */
      try{
         // Drivers block: only the table is created and no seed data is inserted.
         Log.i(TAG, "Criando tabela tb_condutores");
         // Driver documents (CNH number, category and expiry, CPF, RG) are stored as text with
         // empty-string defaults, so an unfilled field reads back as an empty string rather than
         // null.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_condutores  (id_condutor INTEGER PRIMARY KEY AUTOINCREMENT, nm_condutor TEXT DEFAULT '', num_cnh TEXT DEFAULT '', categoria_cnh TEXT DEFAULT '', vencimento_cnh TEXT DEFAULT '', dt_nascimento TEXT DEFAULT '', cpf TEXT DEFAULT '', rg TEXT DEFAULT '', anotacoes TEXT DEFAULT '', dt_primeira_habilitacao TEXT DEFAULT '', ativo_sistema BOOLEAN DEFAULT 0, desativado_usuario BOOLEAN DEFAULT 0, dt_entrada_sistema TEXT DEFAULT '', dt_saida_sistema TEXT DEFAULT '', id_usuario_fk INTEGER DEFAULT 0 );");


      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_condutores");
      }




      /*
            Tabela telefones úteis
    */
      try{
         // Useful phone numbers block, seeded through TelefonesUteisDAO.
         Log.i(TAG, "Criando tabela tb_telefones_uteis");
         // bl_editavel is a per-row flag stored alongside each contact and set when a row is
         // inserted.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_telefones_uteis  (id_contato INTEGER PRIMARY KEY AUTOINCREMENT, tp_servico text, nm_contato text, tel_contato text, bl_editavel boolean );");

         //Criar dados padrões
         TelefonesUteisDAO.createPadraoData(db);
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_telefones_uteis");
      }



      /*
            Tabela notificação
    */
      try{
         // Notifications block: table only, no seed data here.
         Log.i(TAG, "Criando tabela tb_notificacoes");
         // Each notification belongs to a vehicle and to an alert type through id_alerta_fk;
         // habilitado, antecipado and disparado are independent 0/1 flags, and vencimento is
         // stored as an integer.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_notificacoes  (id INTEGER PRIMARY KEY AUTOINCREMENT, id_veiculo_fk integer, id_multiplo integer, id_submultiplo integer, descricao text, mensagem_alerta text, vencimento integer, antecipado boolean, habilitado boolean, disparado boolean, id_alerta_fk integer );");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_notificacoes");
      }


      /*
            Tabela tipos de alerta
    */
      try{
         // Alert types block, seeded through AlertasDAO.
         Log.i(TAG, "Criando tabela tb_alertas");
         // Each alert type points at a row of tb_configuracoes through id_configuracao_fk. That
         // table is created in the next block, which works here because no foreign key is
         // declared.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_alertas  (id_alerta INTEGER PRIMARY KEY AUTOINCREMENT, titulo_alerta text, ds_alerta text, id_configuracao_fk integer );");

         //Criar dados padrões
         AlertasDAO.createPadraoData(db);
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_alertas");
      }



      /*
            Tabela de configurações
    */
      try{
         // Configuration block, seeded through ConfiguracoesDAO.
         Log.i(TAG, "Criando tabela tb_configuracoes");
         // Per-alert settings: dias_antecedencia holds how many days ahead an alert applies, and
         // status_alerta turns it on or off.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_configuracoes  (id_configuracao INTEGER PRIMARY KEY AUTOINCREMENT, nm_alerta text, dias_antecedencia integer, status_alerta boolean );");

         //Criar dados padrões
         ConfiguracoesDAO.createPadraoData(db);
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_configuracoes");
      }



      /*
            Tabela de pneus
    */
      try{
         // Tyres block: table only.
         Log.i(TAG, "Criando tabela tb_pneus");
         // A tyre's wear is tracked in odometer terms: hodometro_inicio and hodometro_fim bound
         // its use, beside vida_util and vida_utilizada. The tyre can also be linked to the
         // maintenance record that installed it.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_pneus  (id_pneu INTEGER PRIMARY KEY AUTOINCREMENT, marca text, estado text, identificador integer, vida_util integer, vida_utilizada integer, hodometro_inicio integer, hodometro_fim integer, posicao text, dt_compra text, id_manutencao_fk integer, id_veiculo_fk integer, ativo boolean );");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_pneus");
      }



      /*
            Tabela de rodizio de pneus
    */
      try{
         // Tyre rotation block: table only.
         Log.i(TAG, "Criando tabela tb_rodizio_pneus");
         // Each rotation row records one tyre moving from posicao_origem to posicao_final on
         // dt_troca, optionally tied to a maintenance record.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_rodizio_pneus  (id_rodizio_pneu INTEGER PRIMARY KEY AUTOINCREMENT, dt_troca text, posicao_origem text, posicao_final text, id_pneu_fk integer, id_manutencao_fk integer );");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_rodizio_pneus");
      }




      /*
            Tabela de manutenção itens
    */
      try{
         // Maintenance item names block, seeded through ManutencaoItensDAO.
         Log.i(TAG, "Criando tabela tb_manutencao_itens");
         // Lookup of maintenance item names that tb_manutencoes references through
         // id_manutencao_item_fk.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_manutencao_itens  (id_manutencao_item INTEGER PRIMARY KEY AUTOINCREMENT, nm_manutencao text );");

         //criar dados padrões
         ManutencaoItensDAO.createPadraoData(db);
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_manutencao_itens");
      }




      /*
            Tabela de manutenção principal
    */
      try{
         // Main maintenance table: table only, no seed rows.
         Log.i(TAG, "Criando tabela tb_manutencoes");
         // hodometro records the reading at the service and hodometro_troca the reading for the
         // next change; notificado is a 0/1 flag. Payment method defaults to 1 like the other
         // expense tables.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_manutencoes  (id_manutencao INTEGER PRIMARY KEY AUTOINCREMENT, id_veiculo_fk integer, nm_manutencao text, dt_manutencao text, dt_validade text, hodometro integer, hodometro_troca integer, local text, vl_total DOUBLE PRECISION, revisao boolean, notificado boolean, id_manutencao_item_fk integer, id_forma_pagamento_fk INTEGER DEFAULT 1 );");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_manutencoes");
      }





      /*
       * Popula a lista de itens de acessórios a partir do arquivo CSV dos assets,
       * uma linha por item
		 */

      AssetManager assets = mCtx.getAssets();
      // assets.open throws an IOException when the file is absent, which the broad catch below
      // turns into a log line; any rows already inserted before a failure are not removed here.
      try {
         // le o arquivo da pasta assets,
         InputStream inputStream = assets.open("acessorios.csv");

         // Uses the platform default charset to decode the asset bytes into text.
         InputStreamReader streamReader = new InputStreamReader(
                 inputStream);
         // Wrapped in a BufferedReader so the file can be consumed one line at a time.
         BufferedReader reader = new BufferedReader(streamReader);
         // Holds the current line; it becomes null at end of file, which ends the loop.
         String values;
         // readLine strips the line terminator, so each physical line becomes one accessory name,
         // and a blank line is inserted as an empty name. For example, content "a\nb\nc\n" gives
         // three inserts followed by null.
         while ((values = reader.readLine()) != null) {
            // The whole line goes into nm_acessorio as a single value. Commas are not split, so
            // despite the .csv name the file is read as one field per line.
            String insertCommand = "insert into tb_acessorios_item (nm_acessorio) values (?);";
            // The line is bound to the ? placeholder rather than concatenated, so quotes or
            // semicolons in a name are stored literally. Nothing checks for existing rows, and
            // nm_acessorio has no unique constraint, so each call appends one row per line again.
            db.execSQL(insertCommand, new Object[]{values});
         }
         // Logged only after the whole file has been read without an exception.
         Log.i(TAG, "Ok, Insert AcessoriosItens");
      } catch (Exception e) {
         // Catches Exception rather than SQLException because opening and reading the asset can
         // also fail with an IOException.
         e.printStackTrace();
         // Covers both read failures and insert failures with the same message.
         Log.i(TAG, "Erro ao inserir dados na tabela Acessorios_Itens");
      }




      // Runs after tb_marcas and tb_modelos are created, so brand and model rows have tables to go
      // into. This call sits outside any try block, so an exception from it skips every table
      // created below and the final success log.
      MarcasModelosManager.insertMarcasModelos(db);

      //Criar a tabela calendário licenciamento

      try {
         // Licensing calendar keyed by the last digit of the plate and the state, giving the day
         // and month of the deadline. Rows inserted without ano_referencia get 2014.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_calendario_licenciamento (id_calendario_licenciamento INTEGER PRIMARY KEY AUTOINCREMENT, final_placa INTEGER DEFAULT 0, id_estado_fk INTEGER DEFAULT 0, mes_referencia INTEGER DEFAULT 0, dia_referencia INTEGER DEFAULT 0, ano_referencia INTEGER DEFAULT 2014 " +
                      ");");

         //Inserir dados padrões
         CalendarioLicenciamentoDAO.createStartData(db);

         Log.i(TAG, "OK, tb_calendario_licenciamento");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_calendario_licenciamento");
      }

      //Criar a tabela de estados

      try {
         // States lookup, with digitos_placa defaulting to 0 when not provided. This table is
         // filled by EstadosFederacaoDAO.createStartData.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_estados_federacao (id_estado INTEGER PRIMARY KEY AUTOINCREMENT, sigla TEXT, nome TEXT, regiao TEXT, capital TEXT, digitos_placa INTEGER DEFAULT 0 " +
                      ");");

         //Inserir dados padrões
         EstadosFederacaoDAO.createStartData(db);

         Log.i(TAG, "OK, tb_estados_federacao");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_estados_federacao");
      }



      //Criar a tabela de tipos de combustíveis
      try {
         // Fuel type catalogue, separate from the fuels table built near the top; it is seeded
         // through a different method of the same CombustiveisCtDAO.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_combustiveis_tipos (id_combustivel_tipo INTEGER PRIMARY KEY AUTOINCREMENT, sigla_combustivel TEXT, nm_combustivel TEXT, id_familia_fk INTEGER, obs_combustivel TEXT " +
                      ");");

         //Inserir dados padrões
         CombustiveisCtDAO.createStartDataCombustivelTipo(db);

         Log.i(TAG, "OK, tb_combustiveis_tipos");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_combustiveis_tipos");
      }



      //Criar a tabela de preços por posto
      try {
         // Per-station fuel prices: one row pairs a station id with a fuel id and a valor that
         // defaults to 0.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_posto_precos (id_preco INTEGER PRIMARY KEY AUTOINCREMENT, id_posto_fk INTEGER, id_combustivel_fk INTEGER, valor DOUBLE PRECISION DEFAULT 0 " +
                      ");");

         //Inserir dados padrões
         PostoPrecosDAO.createStartData(db);

         Log.i(TAG, "OK, tb_posto_precos");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_posto_precos");
      }


      //Criar a tabela de formas de pagamento
      try {
         // Payment methods lookup. The payment columns declared earlier default to 1, which refers
         // to the first row seeded here, since AUTOINCREMENT ids start at 1 in an empty table.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_formas_pagamento (id_forma_pagamento INTEGER PRIMARY KEY AUTOINCREMENT, descricao TEXT, peso DOUBLE PRECISION " +
                      ");");

         //Inserir dados padrões
         FormasPagamentoDAO.createStartData(db);

         Log.i(TAG, "OK, tb_formas_pagamento");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela" + "tb_formas_pagamento");
      }



      //Tabela Gêneros
      try {

         // Gender lookup referenced by tb_usuarios.id_genero_fk, which defaults to 0 and so
         // matches no row until a gender is set.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_generos (id_genero INTEGER PRIMARY KEY AUTOINCREMENT, nm_genero TEXT, abreviacao TEXT " +
                      ");");

         //Criar dados padrões
         GenerosDAO.createStartData(db);

         Log.i(TAG, "OK, tb_generos");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela tb_generos");
      }






      //Tabela Preferências do sistema
      try {

         // Key-value store for system preferences, with the key in nm_key and the value held as
         // text.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_preferencias_sistema (id_preferencia INTEGER PRIMARY KEY AUTOINCREMENT, nm_key TEXT, valor TEXT " +
                      ");");

         //Criar dados padrões
         PreferenciasSistemaDAO.createStartData(db);

         Log.i(TAG, "OK, tb_preferencias_sistema");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela tb_preferencias_sistema");
      }


      //Tabela Mensagens
      try {

         // Messages are grouped by type through id_tipo_fk, whose default 0 matches no
         // tb_tipos_mensagens row.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_mensagens (id_mensagem INTEGER PRIMARY KEY AUTOINCREMENT, id_tipo_fk INTEGER DEFAULT 0, mensagem TEXT DEFAULT '' " +
                      ");");

         //Criar dados padrões
         MensagensDAO.createStartData(db);

         Log.i(TAG, "OK, tb_mensagens");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela tb_mensagens");
      }


      //Tabela Tipos de Mensagens
      try {

         // Message type lookup. It is created after tb_mensagens, which is possible because no
         // foreign key ties the two together.
         db.execSQL("CREATE TABLE IF NOT EXISTS tb_tipos_mensagens (id_tipo_mensagem INTEGER PRIMARY KEY AUTOINCREMENT, descricao TEXT DEFAULT '' " +
                      ");");

         //Criar dados padrões
         TiposMensagensDAO.createStartData(db);

         Log.i(TAG, "OK, tb_tipos_mensagens");
      } catch (SQLException e) {
         e.printStackTrace();
         Log.i(TAG, "Erro ao criar tabela tb_tipos_mensagens");
      }



      // Logged whenever execution reaches the end, including runs where some blocks caught an
      // SQLException, so it does not mean that every table was created.
      Log.i(TAG, "Banco criado com sucesso");

   }

}
