package br.com.telnetia.carrorama.database.scripts;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.compra.dao.PlataformasDao_;
import br.com.telnetia.carrorama.compra.dao.ProdutosCompraDao_;
import br.com.telnetia.carrorama.compra.dao.TiposAquisicaoProdutoDao_;
import br.com.telnetia.carrorama.condutor.dao.CondutoresCategoriaDao_;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.manutencao.pneu.dao.StatusPneuDao_;
import br.com.telnetia.carrorama.notificacoes.dao.NotificacoesMensagensDao_;
import br.com.telnetia.carrorama.notificacoes.dao.NotificacoesTiposDao_;
import br.com.telnetia.carrorama.notificacoes.dao.OpcoesDiasAntecedenciaDao_;
import br.com.telnetia.carrorama.outros.empresa.dao.EmpresasDao_;
import br.com.telnetia.carrorama.outros.estadosMunicipios.dao.MunicipiosDao_;
import br.com.telnetia.carrorama.preferencias.dao.ChavesPreferenciasDao_;
import br.com.telnetia.carrorama.preferencias.dao.TiposValorDao_;
import br.com.telnetia.carrorama.utilitarios.dao.TelefonesUteisDao_;
import br.com.telnetia.carrorama.utilitarios.model.Contato;
import br.com.telnetia.carrorama.veiculo.dao.VeiculosDao_;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Atualizacao_3_0_0 {
    private static final String TAG = Atualizacao_3_0_0.class.getSimpleName();

    //aqui iremos ajustar apenas o q estiver diferente da versao anterior
    public static void executarScript(SQLiteDatabase db) {
        atualizaEmpresas(db);
        // tb_municipios must be created and filled before the vehicle migration, which looks up
        // municipalities in it.
        criarTabelaMunicipio(db);
        //Atualizamos também a tabela de Veiculos (tb_veiculos) aqui
        atualizarTabelaDeVeiculos(db);


        // tb_categorias_cnh is created and seeded just before atualizarTabelaDeCondutor maps old
        // category names to its ids.
        criarTabelaCategoriaCNH(db);
        atualizarTabelaDeCondutor(db);
        atualizarTabelaManutencoes(db);
        // tb_status_pneu must exist and be seeded before atualizarTabelaDePneus matches old tyre
        // states against it.
        criarTabelaStatusPneu(db);
        atualizarTabelaDePneus(db);
        // This step creates and seeds the notification type and advance-day tables itself before
        // reading the old tb_configuracoes.
        atualizarTabelasNotificacoes(db);
        atualizarTabelaDeUsuario(db);
        criarTabelaSincronizacao(db);
        atualizarTabelaDeTelefonesUteis(db);

        MarcasModelosManager.updateMarcasModelosVersionSync(db);
        // ChavesPreferenciasDao_ seeds tb_chaves_preferencias inside this step before values are
        // copied into tb_preferencias_usuario.
        atualizarSharedPreferences(db);
        atualizarPostos(db);
        //INICIO DE IMPLEMENTACAO DE COMPRAS
        criarTabelaCategoriaProduto(db);
        criarTabelaProdutoCompra(db);
        criarTabelaTipoAquisicaoProduto(db);
        criarTabelaPlataforma(db);
        criarTabelaCompraUsuario(db);
        //FIM DE IMPLEMENTACAO DE COMPRAS

        atualizacaoTabelas(db);

        // tb_alertas is dropped last, after every other step has run.
        excluirTabelas(db);
    }

    private static void criarTabelaCompraUsuario(SQLiteDatabase db) {
        // The purchase table starts empty; unlike the product, platform and acquisition type
        // tables, it gets no default data.
        String sql = "CREATE TABLE IF NOT EXISTS tb_compra_usuario (id_compra INTEGER PRIMARY KEY AUTOINCREMENT, id_produto_fk INTEGER DEFAULT 0, nome_produto TEXT DEFAULT '', id_status_venda_fk INTEGER DEFAULT 0, id_usuario_externo_fk INTEGER DEFAULT 0, versao_app TEXT DEFAULT '', identificador_dispositivo TEXT DEFAULT '', id_plataforma_fk INTEGER DEFAULT 0, dt_compra TEXT DEFAULT '', dt_ativacao TEXT DEFAULT '', dt_expiracao TEXT DEFAULT '', dt_cancelamento TEXT DEFAULT '', valor_pago DOUBLE PRECISION DEFAULT 0, codigo_monetario TEXT DEFAULT '', quantidade INTEGER DEFAULT 0, chave_transacao TEXT DEFAULT '', id_compra_externo_fk INTEGER DEFAULT 0, hash_validador TEXT DEFAULT '', compra_bloqueada BOOLEAN DEFAULT 0 );";
        db.execSQL(sql);

        Log.i(TAG,"Tabela tb_compra_usuario criada com sucesso!.");
    }

    private static void criarTabelaPlataforma(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS tb_plataformas  (id_plataforma INTEGER PRIMARY KEY AUTOINCREMENT, nm_plataforma TEXT DEFAULT '' ,ds_plataforma TEXT DEFAULT '' );";
        db.execSQL(sql);
        PlataformasDao_.createPadraoData(db);
        Log.i(TAG,"Tabela tb_plataformas criada com sucesso!.");
    }

    private static void criarTabelaTipoAquisicaoProduto(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS tb_tipos_aquisicao_produto  (id_tipo_aquisicao INTEGER PRIMARY KEY AUTOINCREMENT, ds_tipo_aquisicao TEXT DEFAULT '' );";
        db.execSQL(sql);
        TiposAquisicaoProdutoDao_.createPadraoData(db);
        Log.i(TAG,"Tabela tb_tipos_aquisicao_produto criada com sucesso!.");
    }

    private static void criarTabelaProdutoCompra(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS tb_produtos_compra (id_produto INTEGER PRIMARY KEY AUTOINCREMENT, nm_produto TEXT DEFAULT '', ds_produto TEXT DEFAULT '', chave_produto TEXT DEFAULT '', comentario TEXT DEFAULT '', id_status_venda_fk INTEGER DEFAULT 0, preco_loja REAL DEFAULT 0, codigo_monetario_loja TEXT DEFAULT '', validade_horas INTEGER DEFAULT 0, id_plataforma_fk INTEGER DEFAULT 0, id_categoria_produto_fk INTEGER DEFAULT 0, unidade INTEGER DEFAULT 0, disponivel BOOLEAN DEFAULT 0, url_imagem TEXT DEFAULT '' );";
        db.execSQL(sql);
        ProdutosCompraDao_.createStartData(db);
        Log.i(TAG,"Tabela tb_produtos_compra criada com sucesso!.");
    }

    private static void criarTabelaCategoriaProduto(SQLiteDatabase db) {
        // tb_categoria_produto is created with no default rows.
        String sql = "CREATE TABLE IF NOT EXISTS tb_categoria_produto (id_categoria_produto INTEGER PRIMARY KEY AUTOINCREMENT, nm_categoria TEXT DEFAULT '', ds_categoria TEXT DEFAULT '' );";
        db.execSQL(sql);
        Log.i(TAG,"Tabela tb_categoria_produto criada com sucesso!.");
    }

    private static void atualizaEmpresas(SQLiteDatabase db) {
        //esta tabela sera apagada e criada novamente
        String sqlEmpresa = "DROP TABLE tb_empresas";
        db.execSQL(sqlEmpresa);

        sqlEmpresa = "CREATE TABLE IF NOT EXISTS tb_empresas (id_empresa INTEGER PRIMARY KEY AUTOINCREMENT, id_categoria_empresa_fk INTEGER DEFAULT 0, nm_empresa TEXT DEFAULT '',observacoes TEXT DEFAULT '', dt_criacao TEXT DEFAULT '',dt_atualizacao TEXT DEFAULT '', id_empresa_externo_fk INTEGER DEFAULT 0 );";
        db.execSQL(sqlEmpresa);

        //Dados padrao
        EmpresasDao_.createPadraoData(db);
    }


    private static void atualizarPostos(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT * FROM tb_postos", null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            do {
                String notas = c.getString(c.getColumnIndex("observacoes"));
                // Notes longer than 255 characters are cut to their first 254; shorter notes are
                // left untouched.
                if (notas.length() > 255) {
                    ContentValues cv = new ContentValues();
                    cv.put("observacoes", notas.substring(0, 254));
                    db.update("tb_postos", cv, "id_posto = ?", new String[]{String.valueOf(c.getInt(c.getColumnIndex("id_posto")))});
                }
            } while (c.moveToNext());
        }
        c.close();
    }


    private static void criarTabelaMunicipio(SQLiteDatabase db) {
        String query = "CREATE TABLE IF NOT EXISTS tb_municipios (id_municipio INTEGER PRIMARY KEY AUTOINCREMENT, nm_municipio TEXT DEFAULT '', id_uf_fk INTEGER DEFAULT 0 );";

        db.execSQL(query);

        //Vou realizar a carga de dados aqui
        MunicipiosDao_.criarPadraoData(db);

        Log.i(TAG,"Tabela de Municipios criada com sucesso!.");
    }

    private static void atualizarTabelaDePneus(SQLiteDatabase db) {
        // The old rows are selected, and moveToFirst runs the query, before tb_pneus is dropped,
        // so the copy loop below reads rows already loaded into the cursor. Columns are read by
        // position, so this column list and the indexes used below must stay in step.
        Cursor c = db.rawQuery("SELECT id_pneu, marca, estado, identificador, vida_util, vida_utilizada, hodometro_inicio, hodometro_fim, posicao, dt_compra, id_manutencao_fk, id_veiculo_fk, ativo FROM tb_pneus", null);
        c.moveToFirst();

        //Faremos como nas Manutencoes, iremos deletar a tabela e subtitui-la pela nova versao
        String sqlPneu = "DROP TABLE tb_pneus";
        db.execSQL(sqlPneu);

        sqlPneu = "CREATE TABLE IF NOT EXISTS tb_pneus  (id_pneu INTEGER PRIMARY KEY AUTOINCREMENT, marca text, id_status_pneu_fk INTEGER DEFAULT 0, identificador integer, vida_util integer, vida_utilizada integer, hodometro_inicio integer, hodometro_fim integer, posicao text, dt_compra text, id_manutencao_fk integer, id_veiculo_fk integer, ativo boolean, id_pneu_externo_fk INTEGER DEFAULT 0);";
        db.execSQL(sqlPneu);

        //Realiza-se a copia dos dados de uma tabela para outra
        // << resultado -> id_pneu,marca,estado,identificador,vida_util,vida_utilizada,hodometro_inicio,hodometro_fim,posicao,dt_compra,id_manutencao_fk,id_veiculo_fk,ativo >>
        if (c.getCount() > 0) { //so entra no if caso haja algum campo
            do {
                //verificamos qual o tipo de status de Pneu que sera atribuido
                Cursor mCursor = db.rawQuery("SELECT id_status_pneu FROM tb_status_pneu WHERE ds_status = ?", new String[]{c.getString(2).substring(5)});
                mCursor.moveToFirst();
                //SE HOUVERE O CAMPO
                if (mCursor.getCount() > 0) {
                    //CASO OCORRA UM "ENTRE EIXOS", FAREMOS A COMPATIBILIZACAO DAS DADAS PARA O VEICULO E A QUILOMETRAGEM FICA ZERADA
                    if (c.getString(6).equals("-1") && c.getString(7).equals("ES")) {
                        // Rows with hodometro_inicio "-1" and hodometro_fim "ES" get
                        // hodometro_inicio 0, and every other column matches the normal branch.
                        // The old id_pneu is kept so references to the tyre stay valid, and
                        // id_pneu_externo_fk starts at 0.
                        db.execSQL("INSERT INTO tb_pneus (id_pneu, marca, id_status_pneu_fk, identificador, vida_util, vida_utilizada, hodometro_inicio, hodometro_fim, posicao, dt_compra, id_manutencao_fk, id_veiculo_fk, ativo, id_pneu_externo_fk) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?);", new String[]{String.valueOf(c.getInt(0)), c.getString(1), String.valueOf(mCursor.getInt(0)), c.getString(3), c.getString(4), c.getString(5), "0", c.getString(7), c.getString(8), c.getString(9), String.valueOf(c.getInt(10)), String.valueOf(c.getInt(11)), String.valueOf(c.getInt(12)), "0"});
                    } else {//CASO NÃO TRATAR-SE DE UM "ENTRE EIXOS" INSERIREMOS OS DADOS NORMALMENTE
                        db.execSQL("INSERT INTO tb_pneus (id_pneu, marca, id_status_pneu_fk, identificador, vida_util, vida_utilizada, hodometro_inicio, hodometro_fim, posicao, dt_compra, id_manutencao_fk, id_veiculo_fk, ativo, id_pneu_externo_fk) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?);", new String[]{String.valueOf(c.getInt(0)), c.getString(1), String.valueOf(mCursor.getInt(0)), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), String.valueOf(c.getInt(10)), String.valueOf(c.getInt(11)), String.valueOf(c.getInt(12)), "0"});
                    }

                }
                mCursor.close();
            } while (c.moveToNext());
        }
        c.close();
    }

    private static void atualizarTabelaManutencoes(SQLiteDatabase db) {
        // Selected and loaded before the drop, as with the tyres. The new columns observacao,
        // resolvida and id_manutencao_externo_fk take their defaults since the insert does not
        // list them, and notificado, which has no default, is left null.
        Cursor c = db.rawQuery("SELECT id_manutencao, id_veiculo_fk, nm_manutencao, dt_manutencao, dt_validade, hodometro, hodometro_troca, local, vl_total, revisao, id_manutencao_item_fk, id_forma_pagamento_fk FROM tb_manutencoes", null);
        c.moveToFirst();

        //Faremos em 2 passos: 1-Deletaremos a tabela e 2-Criaremos a tabela novamente
        String sqlManutencao = "DROP TABLE tb_manutencoes";
        db.execSQL(sqlManutencao);

        sqlManutencao = "CREATE TABLE IF NOT EXISTS tb_manutencoes  (id_manutencao INTEGER PRIMARY KEY AUTOINCREMENT, id_veiculo_fk integer, nm_manutencao text, dt_manutencao text, dt_validade text, hodometro integer, hodometro_troca integer, local text, observacao TEXT DEFAULT '', resolvida boolean DEFAULT 0, vl_total DOUBLE PRECISION, revisao boolean, notificado boolean, id_manutencao_item_fk integer, id_forma_pagamento_fk INTEGER DEFAULT 1, id_manutencao_externo_fk INTEGER DEFAULT 0 );";
        db.execSQL(sqlManutencao);

        //Realiza-se a copia dos dados de uma tabela para outra
        // - RESULTADO -> id_manutencao, id_veiculo_fk, nm_manutencao, dt_manutencao, dt_validade, hodometro, hodometro_troca, local, vl_total, revisao, id_manutencao_item_fk, id_forma_pagamento_fk
        if (c.getCount() > 0) { //so entra no if caso haja algum campo
            do {
                // The old id_manutencao is kept so tyres and other rows that point to a
                // maintenance stay linked. id_forma_pagamento_fk is copied, so its new default of
                // 1 applies only to rows added later.
                db.execSQL("INSERT INTO tb_manutencoes (id_manutencao, id_veiculo_fk, nm_manutencao, dt_manutencao, dt_validade, hodometro, hodometro_troca, local, vl_total, revisao, id_manutencao_item_fk, id_forma_pagamento_fk) VALUES (?,?,?,?,?,?,?,?,?,?,?,?);", new String[]{String.valueOf(c.getInt(0)), String.valueOf(c.getInt(1)), c.getString(2), c.getString(3), c.getString(4), String.valueOf(c.getInt(5)), String.valueOf(c.getInt(6)), c.getString(7), String.valueOf(c.getDouble(8)), String.valueOf(c.getInt(9)), String.valueOf(c.getInt(10)), String.valueOf(c.getInt(11))});
            } while (c.moveToNext());
        }
        c.close();
    }

    private static void criarTabelaStatusPneu(SQLiteDatabase db) {
        String query = "CREATE TABLE IF NOT EXISTS tb_status_pneu(id_status_pneu INTEGER PRIMARY KEY AUTOINCREMENT, ds_status TEXT DEFAULT '' );";
        db.execSQL(query);

        StatusPneuDao_.createPadraoData(db);
    }

    private static void atualizarSharedPreferences(SQLiteDatabase db) {

        // The old system preferences table is replaced by the three tables below. IF EXISTS lets
        // this run even when that table was never created.
        db.execSQL("DROP TABLE IF EXISTS tb_preferencias_sistema");

        //tb_tipos_valor
        String sql = "CREATE TABLE IF NOT EXISTS tb_tipos_valor  (id_tipo_valor INTEGER PRIMARY KEY AUTOINCREMENT, nm_tipo_valor TEXT DEFAULT '' );";
        db.execSQL(sql);

        TiposValorDao_.createPadraoData(db);

        Log.i(TAG, "OK, tb_tipos_valor");

        //tb_chaves_preferencias
        sql = "CREATE TABLE IF NOT EXISTS tb_chaves_preferencias  (id_chave INTEGER PRIMARY KEY AUTOINCREMENT, nm_chave TEXT DEFAULT '', id_tipo_valor_fk INTEGER DEFAULT 0, valor_padrao TEXT DEFAULT '', sincronizavel BOOLEAN DEFAULT 0, id_chave_externo_fk INTEGER DEFAULT 0 );";
        db.execSQL(sql);

        ChavesPreferenciasDao_.createPadraoData(db);

        Log.i(TAG, "OK, tb_chaves_preferencias");

        //tb_preferencias_usuario
        sql = "CREATE TABLE IF NOT EXISTS tb_preferencias_usuario (id_preferencia INTEGER PRIMARY KEY AUTOINCREMENT, id_chave_fk INTEGER DEFAULT 0, valor TEXT DEFAULT '', id_usuario_externo_fk INTEGER DEFAULT 0 );";
        db.execSQL(sql);

        Log.i(TAG, "OK, tb_preferencias_usuario");

        // The migrated settings are written to the preferences file named after the package. The
        // old "Config", report and exception files are only read.
        final SharedPreferences settingsNew = CarroramaDelegate.getInstance().getSharedPreferences(CarroramaDelegate.getInstance().getPackageName(), 0);
        SharedPreferences.Editor editor = settingsNew.edit();

        SharedPreferences settingsConfig = CarroramaDelegate.getInstance().getSharedPreferences("Config", 0);
        // The old sound setting was an int; any value above 0 becomes true.
        editor.putBoolean("UP_Sound", (settingsConfig.getInt("Som", 1) > 0));
        editor.putBoolean("UP_ShareFacebook", settingsConfig.getBoolean("CompartilharFacebook", true));

        //SALVANDO O HORÁRIO DA NOTIFICAÇÃO
        int timeInt = settingsConfig.getInt("TimeNotification", 600);
        // TimeNotification holds minutes after midnight. For example, 600 gives 10 hours 0 minutes
        // and is written as "10:00", and 545 becomes "09:05". Hours and minutes below 10 are
        // zero-padded.
        int timeHoras = timeInt / 60;
        int timeMinutos = timeInt % 60;
        String timeOriginal = String.valueOf((timeHoras < 10) ? "0" + timeHoras : timeHoras) + ":" + ((timeMinutos < 10) ? "0" + timeMinutos : timeMinutos);
        editor.putString("UP_NotificationTime", timeOriginal);
        //FIM DE REGRA

        editor.putInt("UP_AlertRangeKM", settingsConfig.getInt("IntervaloKmsAlertas", 300));
        editor.putInt("UP_AlertRangeMonths", settingsConfig.getInt("IntervaloMesesAlertas", 3));

        // >>>>>>>> Shared Preferences Relatorios
        settingsConfig = CarroramaDelegate.getInstance().getSharedPreferences("br.com.telnetia.relatorios", 0);
        editor.putString("UP_LastEmailSender", settingsConfig.getString("remetente", ""));
        editor.putString("UP_LastEmailRecipients", settingsConfig.getString("email", ""));

        //Salvando o Stack de Exceptions na shared preferences do app
        editor.putString("AP_ExceptionStack", CarroramaDelegate.getInstance().getSharedPreferences("br.com.telnetia.carrorama.exception", 0).getString("exception", ""));

        //Atualizando o que foi alterado
        editor.commit();

        // - SALVANDO AS SHAREDS NO BANCO
        Cursor chaves = db.rawQuery("SELECT id_chave, nm_chave, valor_padrao FROM tb_chaves_preferencias", null);
        chaves.moveToFirst();

        //AQUI OBTEMOS TODAS AS CHAVES QUE FORAM CRIADAS
        Map<String, ?> mapa = settingsNew.getAll();

        do {
            String user = "0";
            String chave = chaves.getString(0);
            String value;

            // A key present in the preferences supplies its value through toString, so booleans
            // are stored as "true" or "false" and ints as decimal text. Otherwise the key's
            // valor_padrao is used. Every row is written for user 0.
            if (mapa.containsKey(chaves.getString(1))) {
                value = mapa.get(chaves.getString(1)).toString();
            } else {
                value = chaves.getString(2);
            }

            db.execSQL("INSERT INTO tb_preferencias_usuario (id_chave_fk, valor, id_usuario_externo_fk) VALUES (?,?,?)", new String[]{chave, value, user});
        } while (chaves.moveToNext());

        chaves.close();
    }

    private static void atualizarTabelaDeTelefonesUteis(SQLiteDatabase db) {
        // The old contacts are selected and loaded before the drop, because tb_telefones_uteis is
        // recreated with different columns and the old data is read only from this cursor.
        Cursor c = db.rawQuery("SELECT id_contato, tp_servico, nm_contato, tel_contato FROM tb_telefones_uteis", null);
        c.moveToFirst();

        //Faremos em 2 passos: 1-Deletaremos a tabela e 2-Criaremos a tabela novamente
        db.execSQL("DROP TABLE tb_telefones_uteis");

        db.execSQL("CREATE TABLE IF NOT EXISTS tb_telefones_uteis(id_telefone_util INTEGER PRIMARY KEY AUTOINCREMENT, nm_servico_padrao TEXT DEFAULT '', num_telefone_padrao TEXT DEFAULT '', editavel BOOLEAN DEFAULT 0 );");

        // The default phone rows must be seeded before the INSERT ... SELECT below copies one
        // tb_contatos row per default entry, with its default number and empty names. The loop
        // then overwrites those rows with the old default contact data and inserts the user's
        // own contacts.
        TelefonesUteisDao_.createPadraoData(db);

        //CRIANDO A TABELA DE ENTIDADES
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_contatos(id_contato INTEGER PRIMARY KEY AUTOINCREMENT, id_telefone_util_fk INTEGER DEFAULT 0, nm_servico TEXT DEFAULT '',nm_contato TEXT DEFAULT '',num_telefone TEXT DEFAULT '',id_usuario_externo_fk INTEGER DEFAULT 0);");

        //NESTA OPERACAO FAREMOS UMA INSERCAO DE TODAS AS ENTIDADES CADASTRADAS PREVIAMENTE
        db.execSQL("INSERT INTO tb_contatos (id_telefone_util_fk ,nm_servico ,nm_contato ,num_telefone ,id_usuario_externo_fk ) SELECT tu.id_telefone_util as id_telefone_util,'' as nm_servico,'' as nm_contato,tu.num_telefone_padrao as num_telefone_padrao,0 as id_usuario_externo FROM tb_telefones_uteis tu ");

        //AQUI CRIAMOS OS OBJETOS DOS CONTATOS ATUAIS PARA ATUALIZAR OS MESMOS NOVAMENTE
        do {
            Contato contato = new Contato();

            //alimentando os dados do Contato
            contato.setId_contato(c.getInt(0));
            contato.setId_usuario_externo_fk(0);
            contato.setNm_contato(c.getString(2));
            contato.setNum_telefone(c.getString(3));


            // Old contacts 8, 15 and 16 get fixed service names so that the lookup by
            // nm_servico_padrao below finds their row among the new defaults. All other ids keep
            // their old tp_servico text.
            if (contato.getId_contato() == 8) { //DETRAN
                contato.setNm_servico("Detran");
            } else if (contato.getId_contato() == 15) { //Polícia Rodoviária Estadual
                contato.setNm_servico("Polícia Rodoviária Estadual");
            } else if (contato.getId_contato() == 16) { //PRF Federal
                contato.setNm_servico("Polícia Rodoviária Federal");
            } else {
                contato.setNm_servico(c.getString(1));
            }

            // Old ids below 19 are default entries. They take the id of the tb_telefones_uteis row
            // with the same service name, which is used both as id_contato for the update and as
            // id_telefone_util_fk, and they are marked not editable.
            boolean editavel = contato.getId_contato() >= 19;
            if (contato.getId_contato() < 19) { // SE FOR MENOR QUE 19 É ENTIDADE PADRÃO (NÃO EDITAVEL)..CASO CONTRARIO, NÃO É PADRÃO (EDITAVEL)
                //FAREMOS UMA CHAMADA AO BANCO PARA CAPTAR SEU ID POSICIONAL
                Cursor res = db.rawQuery("SELECT id_telefone_util FROM tb_telefones_uteis WHERE nm_servico_padrao = ?", new String[]{contato.getNm_servico()});
                res.moveToFirst();
                contato.setId_contato(res.getInt(0));
                contato.setId_telefone_util_fk(res.getInt(0));
                contato.setEditavel(false);
                res.close();
            } else { // CASO É UM CONTATO EDITAVEL
                // Higher ids are contacts the user added. They are inserted as new rows, the old
                // id is written as id_telefone_util_fk, and the contact is marked editable.
                contato.setId_telefone_util_fk(contato.getId_contato());
                contato.setEditavel(true);
            }

            //ATUALIZANDO O CONTATO NA TABELA tb_contatos
            ContentValues values = CarroramaDatabase.getInstance().Contatos().fromObjectToTable(contato);
            if (editavel) {
                values.remove("id_contato");
                db.insert("tb_contatos", null, values);
            } else {
                db.update("tb_contatos", values, "id_contato =?", new String[]{String.valueOf(contato.getId_contato())});
            }

        } while (c.moveToNext());

        c.close();
    }

    private static void atualizarTabelaDeUsuario(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT id_usuario, ativo_sistema, nm_usuario, apelido_usuario, id_genero_fk, dt_nascimento, email_usuario, dica_senha, senha_usuario, protegido, foto FROM tb_usuarios", null);
        c.moveToFirst();

        //Faremos em 2 passos: 1-Deletaremos a tabela e 2-Criaremos a tabela novamente
        String sqlUsuario = "DROP TABLE tb_usuarios";
        db.execSQL(sqlUsuario);

        sqlUsuario = "CREATE TABLE IF NOT EXISTS tb_usuarios (id_usuario INTEGER PRIMARY KEY AUTOINCREMENT, ativo_sistema BOOLEAN DEFAULT 0,nm_usuario TEXT DEFAULT '', apelido_usuario TEXT DEFAULT '',id_genero_fk INTEGER DEFAULT 0,cpf TEXT DEFAULT '',id_municipio_fk INTEGER DEFAULT 0,status_receber_novidades BOOLEAN DEFAULT 0,dt_nascimento TEXT DEFAULT '',email_usuario TEXT DEFAULT '', senha_usuario TEXT DEFAULT '', protegido BOOLEAN DEFAULT 0, foto BLOB, dica_senha TEXT DEFAULT '', id_usuario_externo_fk INTEGER DEFAULT 0);";
        db.execSQL(sqlUsuario);

        // - RESULTADO -> id_usuario, ativo_sistema, nm_usuario, apelido_usuario, id_genero_fk, dt_nascimento, email_usuario, dica_senha, senha_usuario, protegido, foto
        if (c.getCount() > 0) { //so entra no if caso haja algum campo
            do {
                // The select lists dica_senha before senha_usuario, but this insert puts
                // dica_senha last. So senha_usuario takes index 8 and dica_senha takes
                // c.getString(7) at the end. Every migrated user is written with ativo_sistema 1
                // whatever the old value was, and id_usuario_externo_fk starts at 0.
                db.execSQL("INSERT INTO tb_usuarios (id_usuario, ativo_sistema, nm_usuario, apelido_usuario, id_genero_fk, dt_nascimento, email_usuario, senha_usuario, protegido, foto, dica_senha, id_usuario_externo_fk) VALUES (?,?,?,?,?,?,?,?,?,?,?,?);", new Object[]{String.valueOf(c.getInt(0)), String.valueOf(1), c.getString(2), c.getString(3), String.valueOf(c.getInt(4)), c.getString(5), c.getString(6), c.getString(8), String.valueOf(c.getInt(9)), c.getBlob(10), c.getString(7), "0"});
            } while (c.moveToNext());
        }
        c.close();
    }

    private static void atualizarTabelaDeCondutor(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT id_condutor, nm_condutor, num_cnh, categoria_cnh, vencimento_cnh, dt_nascimento, cpf, rg, anotacoes, dt_primeira_habilitacao, ativo_sistema,desativado_usuario, dt_entrada_sistema, dt_saida_sistema, id_usuario_fk FROM tb_condutores", null);
        c.moveToFirst();

        //Faremos em 2 passos: 1-Deletaremos a tabela e 2-Criaremos a tabela novamente
        String sqlCondutor = "DROP TABLE tb_condutores";
        db.execSQL(sqlCondutor);

        sqlCondutor = "CREATE TABLE IF NOT EXISTS tb_condutores  (id_condutor INTEGER PRIMARY KEY AUTOINCREMENT, nm_condutor TEXT DEFAULT '', num_cnh TEXT DEFAULT '', id_categoria_cnh_fk INTEGER DEFAULT 0, dt_vencimento_cnh TEXT DEFAULT '', dt_nascimento TEXT DEFAULT '', cpf TEXT DEFAULT '', rg TEXT DEFAULT '', anotacoes TEXT DEFAULT '', dt_primeira_habilitacao TEXT DEFAULT '', ativo_sistema BOOLEAN DEFAULT 0, desativado_usuario BOOLEAN DEFAULT 0, id_usuario_externo_fk INTEGER DEFAULT 0, id_condutor_externo_fk INTEGER DEFAULT 0 );";
        db.execSQL(sqlCondutor);

        //Realiza-se a copia dos dados de uma tabela para outra
        // << resultado -> id_condutor,nm_condutor,num_cnh,categoria_cnh,vencimento_cnh,dt_nascimento,cpf,rg,anotacoes,dt_primeira_habilitacao,ativo_sistema,desativado_usuario,dt_entrada_sistema,dt_saida_sistema,id_usuario_fk >>
        if (c.getCount() > 0) { //so entra no if caso haja algum campo
            do {
                //vamos realizar uma consulta a tabela tb_categorias_cnh, pois lá possui o ID da Categoria e ela sera inserida
                Cursor mCursor = db.rawQuery("SELECT id_categoria_cnh FROM tb_categorias_cnh WHERE nm_categoria = ?", new String[]{c.getString(3)});
                mCursor.moveToFirst();
                if (mCursor.getCount() > 0) {
                    // anotacoes longer than 255 characters is cut to its first 254 here.
                    // vencimento_cnh is written to the renamed dt_vencimento_cnh column, and both
                    // external ids start at 0.
                    db.execSQL("INSERT INTO tb_condutores (id_condutor, nm_condutor, num_cnh, id_categoria_cnh_fk, dt_vencimento_cnh, dt_nascimento, cpf, rg, anotacoes, dt_primeira_habilitacao, ativo_sistema, desativado_usuario, id_usuario_externo_fk, id_condutor_externo_fk) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?);", new String[]{String.valueOf(c.getInt(0)), c.getString(1), c.getString(2), mCursor.getString(0), c.getString(4), c.getString(5), c.getString(6), c.getString(7), (c.getString(8).length() > 255) ? c.getString(8).substring(0, 254) : c.getString(8), c.getString(9), String.valueOf(c.getInt(10)), String.valueOf(c.getInt(11)), "0", "0"});

                } else {
                    db.execSQL("INSERT INTO tb_condutores (id_condutor, nm_condutor, num_cnh, id_categoria_cnh_fk, dt_vencimento_cnh, dt_nascimento, cpf, rg, anotacoes, dt_primeira_habilitacao, ativo_sistema, desativado_usuario, id_usuario_externo_fk, id_condutor_externo_fk) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?);", new String[]{String.valueOf(c.getInt(0)), c.getString(1), c.getString(2), "0", c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), String.valueOf(c.getInt(10)), String.valueOf(c.getInt(11)), "0", "0"});
                }
                mCursor.close();
            } while (c.moveToNext());
        }
        c.close();

    }

    private static void criarTabelaCategoriaCNH(SQLiteDatabase db) {
        // Without IF NOT EXISTS this statement throws if tb_categorias_cnh already exists, so it
        // can only run over a database that does not yet have it.
        String query = "CREATE TABLE tb_categorias_cnh (id_categoria_cnh INTEGER PRIMARY KEY AUTOINCREMENT,nm_categoria TEXT DEFAULT '')";
        db.execSQL(query);

        //INSERIMOS OS DADOS PADRAO A TABELA
        CondutoresCategoriaDao_.createPadraoData(db);
    }


    /**
     * Builds Veiculo objects from a cursor over the old tb_veiculos. Each field is read by column
     * name in its own try, so a missing or unreadable column gives that field a default instead of
     * dropping the vehicle. The cursor passed in is closed here after the rows are read.
     */
    public static List<Veiculo> fromCursorToCollection(Cursor argCursor, SQLiteDatabase db) {
        List<Veiculo> coll = new ArrayList<>();

        //criando a variavel municipio e estado
        int[] idMunicipioEstado = new int[2];

        if (argCursor != null && argCursor.getCount() > 0) {
            argCursor.moveToFirst();
            do {

                Veiculo tmp = new Veiculo();

                //coletando os dados enviados sobre a cidade
                try {
                    // Column 21 is municipio_registro and column 22 is id_uf_fk in the select made by
                    // atualizarTabelaDeVeiculos. With a name and a state, the municipality is looked up
                    // within that state. With a name but state 0, both ids are derived from the name
                    // alone. With no name, the municipality is 0 and the state is kept as read.
                    if (!(argCursor.getString(21).equals("")) && argCursor.getInt(22) > 0) {
                        //faremos a verificacao se este municipio é valido e qual o seu ID
                        idMunicipioEstado = retornaIdMunicipio(db, argCursor.getString(21), argCursor.getInt(22));
                        idMunicipioEstado[1] = argCursor.getInt(22); //passaremos o id_uf_fk para dentro do idMunicipioEstado[]

                    } else if (!(argCursor.getString(21).equals("")) && argCursor.getInt(22) == 0) {
                        //entao teremos que tentar através do nome da cidade identificar qual o Municipio/Estado
                        idMunicipioEstado = tenteRetornarEstado(db, argCursor.getString(21));

                    } else {//criando uma casusistica para casos onde o Municipio e a UF não existam no banco, ficando em branco o municipio e estado
                        idMunicipioEstado[0] = 0;
                        idMunicipioEstado[1] = argCursor.getInt(22);
                    }
                } catch (Exception e) {
                    // Any failure above, such as a null municipio_registro making equals throw, leaves
                    // both ids at 0.
                    idMunicipioEstado[0] = 0;
                    idMunicipioEstado[1] = 0;
                }

                /*
                 **SEQUENCIA DE CAMPOS NESTE SELECT
                 * tb_veiculos: id_veiculo, ativo_sistema, apelido, id_especie_fk, placa, avatar, imagem_avatar,
                 * nm_proprietario, potencia, portas, passageiros, cor_predominante, dt_compra, ano_fabricacao,
                 * ano_modelo, capacidade_tanque, vl_estimado, comentario, chassi, unico_dono, categoria,
                 * municipio_registro, [id_uf_fk]uf_registro, codigo_renavam, id_marca_fk, id_modelo_fk, cb_gasolina, cb_etanol,
                 * cb_diesel, cb_gnv
                 */

                //SE ELE CONSEGUIR CAPTURAR + ID 0 CASO CONTRARIO
                try {
                    tmp.setId_veiculo(argCursor.getInt(argCursor.getColumnIndexOrThrow("id_veiculo")));
                } catch (Exception e) {
                    tmp.setId_veiculo(0);
                }
                try {
                    tmp.setAtivo_sistema((argCursor.getInt(argCursor.getColumnIndexOrThrow("ativo_sistema")) > 0) ? true : false);
                } catch (Exception e) {
                    tmp.setAtivo_sistema(false);
                }
                try {
                    tmp.setApelido(argCursor.getString(argCursor.getColumnIndexOrThrow("apelido")));
                } catch (Exception e) {
                    tmp.setApelido("");
                }
                try {
                    tmp.setId_especie_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow("id_especie_fk")));
                } catch (Exception e) {
                    tmp.setId_especie_fk(0); // se der falha definimos um valor padrao
                }
                try {
                    tmp.setPlaca(argCursor.getString(argCursor.getColumnIndexOrThrow("placa")));
                } catch (Exception e) {
                    tmp.setPlaca("");
                }
                try {
                    tmp.setAvatar((argCursor.getInt(argCursor.getColumnIndexOrThrow("avatar")) > 0) ? true : false);
                } catch (Exception e) {
                    tmp.setAvatar(false);
                }
                try {
                    tmp.setImagem_avatar(argCursor.getBlob(argCursor.getColumnIndexOrThrow("imagem_avatar")));
                } catch (Exception e) {
                    // The fallback avatar is a one-byte array holding 0, not null.
                    tmp.setImagem_avatar(new byte[]{0});
                }
                try {
                    tmp.setNm_proprietario(argCursor.getString(argCursor.getColumnIndexOrThrow("nm_proprietario")));
                } catch (Exception e) {
                    tmp.setNm_proprietario("");
                }
                try {
                    tmp.setPotencia(argCursor.getString(argCursor.getColumnIndexOrThrow("potencia")));
                    //trata o caso em que a potencia vem como a string "null"
                    if (tmp.getPotencia().equals("null")) tmp.setPotencia("");

                } catch (Exception e) {
                    tmp.setPotencia("");
                }
                try {
                    tmp.setPortas(argCursor.getInt(argCursor.getColumnIndexOrThrow("portas")));
                } catch (Exception e) {
                    tmp.setPortas(0); // se der falha definimos um valor padrao
                }
                try {
                    tmp.setPassageiros(argCursor.getInt(argCursor.getColumnIndexOrThrow("passageiros")));
                } catch (Exception e) {
                    tmp.setPassageiros(0); // se der falha definimos um valor padrao
                }
                try {
                    tmp.setCor_predominante(argCursor.getString(argCursor.getColumnIndexOrThrow("cor_predominante")));
                } catch (Exception e) {
                    tmp.setCor_predominante("");
                }
                try {
                    tmp.setDt_compra(argCursor.getString(argCursor.getColumnIndexOrThrow("dt_compra")));
                } catch (Exception e) {
                    tmp.setDt_compra("");
                }
                try {
                    tmp.setAno_fabricacao(argCursor.getInt(argCursor.getColumnIndexOrThrow("ano_fabricacao")));
                } catch (Exception e) {
                    tmp.setAno_fabricacao(0); // se der falha definimos um valor padrao
                }
                try {
                    tmp.setAno_modelo(argCursor.getInt(argCursor.getColumnIndexOrThrow("ano_modelo")));
                } catch (Exception e) {
                    tmp.setAno_modelo(0); // se der falha definimos um valor padrao
                }
                try {
                    tmp.setCapacidade_tanque(argCursor.getDouble(argCursor.getColumnIndexOrThrow("capacidade_tanque")));
                } catch (Exception e) {
                    tmp.setCapacidade_tanque(0.0); // se der falha definimos um valor padrao
                }
                try {
                    tmp.setVl_estimado(argCursor.getDouble(argCursor.getColumnIndexOrThrow("vl_estimado")));
                } catch (Exception e) {
                    tmp.setVl_estimado(0.0); // se der falha definimos um valor padrao
                }
                try {
                    tmp.setComentario(argCursor.getString(argCursor.getColumnIndexOrThrow("comentario")));
                } catch (Exception e) {
                    tmp.setComentario("");
                }
                try {
                    tmp.setChassi(argCursor.getString(argCursor.getColumnIndexOrThrow("chassi")));
                } catch (Exception e) {
                    tmp.setChassi("");
                }
                try {
                    tmp.setUnico_dono((argCursor.getInt(argCursor.getColumnIndexOrThrow("unico_dono")) > 0) ? true : false);
                } catch (Exception e) {
                    tmp.setUnico_dono(false);
                }
                try {
                    tmp.setCategoria(argCursor.getString(argCursor.getColumnIndexOrThrow("categoria")));
                } catch (Exception e) {
                    tmp.setCategoria("");
                }

                //MUDANDO PATAMAR
                //municipio registro ID
                try {
                    tmp.setId_municipio_fk(idMunicipioEstado[0]);
                } catch (Exception e) {
                    tmp.setId_municipio_fk(0); // se der falha definimos um valor padrao
                }

                //estado (id_uf_fk)
                try {
                    // The state is read again from the cursor's id_uf_fk column rather than taken
                    // from idMunicipioEstado[1].
                    tmp.setId_uf_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow("id_uf_fk")));
                } catch (Exception e) {
                    tmp.setId_uf_fk(0); // se der falha definimos um valor padrao
                }
                //FIM MUDANCA
                try {
                    tmp.setCodigo_renavam(argCursor.getString(argCursor.getColumnIndexOrThrow("codigo_renavam")));
                } catch (Exception e) {
                    tmp.setCodigo_renavam("");
                }
                try {
                    tmp.setId_marca_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow("id_marca_fk")));
                } catch (Exception e) {
                    tmp.setId_marca_fk(0); // se der falha definimos um valor padrao
                }
                try {
                    tmp.setId_modelo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow("id_modelo_fk")));
                } catch (Exception e) {
                    tmp.setId_modelo_fk(0); // se der falha definimos um valor padrao
                }
                try {
                    tmp.setCb_gasolina((argCursor.getInt(argCursor.getColumnIndexOrThrow("cb_gasolina")) > 0) ? true : false);
                } catch (Exception e) {
                    tmp.setCb_gasolina(false);
                }
                try {
                    tmp.setCb_etanol((argCursor.getInt(argCursor.getColumnIndexOrThrow("cb_etanol")) > 0) ? true : false);
                } catch (Exception e) {
                    tmp.setCb_etanol(false);
                }
                try {
                    tmp.setCb_diesel((argCursor.getInt(argCursor.getColumnIndexOrThrow("cb_diesel")) > 0) ? true : false);
                } catch (Exception e) {
                    tmp.setCb_diesel(false);
                }
                try {
                    tmp.setCb_gnv((argCursor.getInt(argCursor.getColumnIndexOrThrow("cb_gnv")) > 0) ? true : false);
                } catch (Exception e) {
                    tmp.setCb_gnv(false);
                }

                coll.add(tmp);
            } while (argCursor.moveToNext());
            argCursor.close();
        }
        return coll;
    }

    private static void atualizarTabelaDeVeiculos(SQLiteDatabase db) {
        // The select runs and moveToFirst positions the cursor before the drop, so
        // fromCursorToCollection can read the old rows afterwards. The column order must stay as
        // is because municipio_registro and id_uf_fk are read at indexes 21 and 22.
        Cursor c = db.rawQuery("SELECT id_veiculo, ativo_sistema, apelido, id_especie_fk, placa, avatar, imagem_avatar, nm_proprietario, potencia, portas, passageiros, cor_predominante, dt_compra, ano_fabricacao, ano_modelo, capacidade_tanque, vl_estimado, comentario, chassi, unico_dono, categoria, municipio_registro, id_uf_fk, codigo_renavam, id_marca_fk, id_modelo_fk, cb_gasolina, cb_etanol, cb_diesel, cb_gnv FROM tb_veiculos", null);
        c.moveToFirst();

        //Faremos em 2 passos: 1-Deletaremos a tabela e 2-Criaremos a tabela novamente
        String sqlVeiculo = "DROP TABLE tb_veiculos";
        db.execSQL(sqlVeiculo);

        sqlVeiculo = "CREATE TABLE IF NOT EXISTS tb_veiculos (id_veiculo INTEGER PRIMARY KEY AUTOINCREMENT, ativo_sistema BOOLEAN DEFAULT 0, desativado_usuario BOOLEAN DEFAULT 0, apelido TEXT DEFAULT '', id_especie_fk INTEGER DEFAULT 0, placa TEXT DEFAULT '', avatar BOOLEAN DEFAULT 0, imagem_avatar BLOB, nm_proprietario TEXT DEFAULT '', potencia TEXT DEFAULT '', portas INTEGER DEFAULT 0, passageiros INTEGER DEFAULT 0, cor_predominante TEXT DEFAULT '', dt_compra TEXT DEFAULT '', ano_fabricacao INTEGER DEFAULT 0, ano_modelo INTEGER DEFAULT 0, capacidade_tanque DOUBLE PRECISION DEFAULT 0, vl_estimado DOUBLE PRECISION DEFAULT 0, comentario TEXT DEFAULT '', chassi TEXT DEFAULT '', unico_dono BOOLEAN DEFAULT 0, categoria TEXT DEFAULT '', id_municipio_fk INTEGER DEFAULT 0, id_uf_fk INTEGER DEFAULT 0, id_usuario_externo_fk INTEGER DEFAULT 0, codigo_renavam TEXT DEFAULT '', id_marca_fk INTEGER DEFAULT 0, id_modelo_fk INTEGER DEFAULT 0, cb_gasolina BOOLEAN DEFAULT 0, cb_etanol BOOLEAN DEFAULT 0, cb_diesel BOOLEAN DEFAULT 0, cb_gnv BOOLEAN DEFAULT 0, id_veiculo_externo_fk INTEGER DEFAULT 0 );";
        db.execSQL(sqlVeiculo);

        //Realiza-se a copia dos dados de uma tabela para outra TODOS OS VEICULOS E SEUS DADOS VAO SER MIGRADOS AQUI
        /*
        * SEQUENCIA DOS CAMPOS:
        * id_veiculo, ativo_sistema, apelido, id_especie_fk, placa, avatar, imagem_avatar,
        * nm_proprietario, potencia, portas, passageiros, cor_predominante, dt_compra, ano_fabricacao,
        * ano_modelo, capacidade_tanque, vl_estimado, comentario, chassi, unico_dono, categoria,
        * municipio_registro, [id_uf_fk]uf_registro, codigo_renavam, id_marca_fk, id_modelo_fk, cb_gasolina, cb_etanol,
        * cb_diesel, cb_gnv
        */

        List<Veiculo> vList = fromCursorToCollection(c, db);
        for (Veiculo v : vList) {
            VeiculosDao_ vDao = new VeiculosDao_(CarroramaDelegate.getInstance());
            ContentValues cv = vDao.fromObjectToTable(v);
            // The old id is put explicitly so each vehicle keeps the id that other tables
            // reference.
            cv.put("id_veiculo", v.getId_veiculo());
            db.insert("tb_veiculos", null, cv);
            Log.i(TAG, "Veiculo de apelido " + v.getApelido() + " adicionado a Tabela com sucesso!.");
        }
    }


    /**
     * tentara realizar o retorno do ID do municipio baseado no nome dele mediante a busca de todos os registros da base de Municipios
     */
    private static int[] tenteRetornarEstado(SQLiteDatabase db, String municipio) {
        int[] arrayMunicipioEstado = new int[2];


        // Both sides are normalized the same way: lowercased, the accented letters á ã â é ê í ó õ
        // ô ú ç replaced by their plain forms, and spaces removed. So "São Paulo" and "sao paulo"
        // both become "saopaulo". The subquery requires the name to match exactly one municipality
        // across all states, so a name found in two states yields no row and gives {0, 0}. The
        // join to tb_estados_federacao supplies the state id.
        String query = "SELECT mu.id_municipio, uf.id_estado FROM tb_municipios mu, tb_estados_federacao uf WHERE (SELECT COUNT(nm_municipio) FROM tb_municipios WHERE REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE ( REPLACE( REPLACE( LOWER(nm_municipio), '\u00e1','a'), '\u00e3','a'), '\u00e2','a'), '\u00e9','e'), '\u00ea','e'), '\u00ed','i'), '\u00f3','o') ,'\u00f5','o') ,'\u00f4','o'), '\u00fa','u'), '\u00e7','c') , ' ', '') = REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE ( REPLACE( REPLACE( LOWER(?), '\u00e1','a'), '\u00e3','a'), '\u00e2','a'), '\u00e9','e'), '\u00ea','e'), '\u00ed','i'), '\u00f3','o') ,'\u00f5','o') ,'\u00f4','o'), '\u00fa','u'), '\u00e7','c') , ' ', '')) = 1 AND REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE ( REPLACE( REPLACE( LOWER(nm_municipio), '\u00e1','a'), '\u00e3','a'), '\u00e2','a'), '\u00e9','e'), '\u00ea','e'), '\u00ed','i'), '\u00f3','o') ,'\u00f5','o') ,'\u00f4','o'), '\u00fa','u'), '\u00e7','c') , ' ', '') = REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE ( REPLACE( REPLACE( LOWER(?), '\u00e1','a'), '\u00e3','a'), '\u00e2','a'), '\u00e9','e'), '\u00ea','e'), '\u00ed','i'), '\u00f3','o') ,'\u00f5','o') ,'\u00f4','o'), '\u00fa','u'), '\u00e7','c') , ' ', '') AND mu.id_uf_fk = uf.id_estado";

        // The same name is bound twice, once for the uniqueness count and once for the row match.
        Cursor c = db.rawQuery(query, new String[]{municipio, municipio});
        c.moveToFirst();

        if (c.getCount() == 1) { //so entra no if caso haja exatamente um registro
            //caso esteja correto teremos o municipio e o estado
            arrayMunicipioEstado[0] = c.getInt(0);
            arrayMunicipioEstado[1] = c.getInt(1);
        } else {
            arrayMunicipioEstado[0] = 0;
            arrayMunicipioEstado[1] = 0;
        }

        c.close();

        return arrayMunicipioEstado;
    }

    /**
     * Aqui iremos realizar o retorno do municipio mediante sua nomenclatura diretamente com o valor de municipio e uf
     */
    private static int[] retornaIdMunicipio(SQLiteDatabase db, String municipio, int id_uf) {
        int[] arrayMunicipioEstado = new int[2];

        // Uses the same normalization as tenteRetornarEstado but restricted to the given id_uf, so
        // a name shared by several states still resolves here.
        String query = "SELECT id_municipio FROM tb_municipios WHERE REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE ( REPLACE( REPLACE( LOWER(nm_municipio), '\u00e1','a'), '\u00e3','a'), '\u00e2','a'), '\u00e9','e'), '\u00ea','e'), '\u00ed','i'), '\u00f3','o') ,'\u00f5','o') ,'\u00f4','o'), '\u00fa','u'), '\u00e7','c') , ' ', '') = REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE( REPLACE ( REPLACE( LOWER(?), '\u00e1','a'), '\u00e3','a'), '\u00e2','a'), '\u00e9','e'), '\u00ea','e'), '\u00ed','i'), '\u00f3','o') ,'\u00f5','o') ,'\u00f4','o'), '\u00fa','u'), '\u00e7','c') , ' ', '') AND id_uf_fk = ?";

        Cursor c = db.rawQuery(query, new String[]{municipio, String.valueOf(id_uf)});
        c.moveToFirst();

        if (c.getCount() == 1) { //so entra no if caso haja exatamente um registro
            //caso esteja correto teremos o municipio
            arrayMunicipioEstado[0] = c.getInt(0);
            // Only the municipality is returned here; the caller fills index 1 with the state it
            // already has.
            arrayMunicipioEstado[1] = 0;
        } else {
            arrayMunicipioEstado[0] = 0;
            arrayMunicipioEstado[1] = 0;
        }

        c.close();

        return arrayMunicipioEstado;
    }


    private static void atualizarTabelasNotificacoes(SQLiteDatabase db) {
        //CRIANDO A TABELA tb_notificacoes_tipos
        Log.i(TAG, "Criando a nova tabela: tb_notificacoes_tipos");

        db.execSQL("CREATE TABLE IF NOT EXISTS tb_notificacoes_tipos  (id_notificacao_tipo INTEGER PRIMARY KEY AUTOINCREMENT, id_dias_antecedencia_fk INTEGER DEFAULT 0, nm_notificacao TEXT DEFAULT '', id_notificacao_dias_externo_fk INTEGER DEFAULT 0, id_notificacao_status_externo_fk INTEGER DEFAULT 0 );");

        //INSERINDO O CONTEUDO PADRAO
        NotificacoesTiposDao_.createPadraoData(db);

        Log.i(TAG, "Tabela tb_notificacoes_tipos criada com sucesso!");

        //CRIANDO A TABELA tb_opcoes_dias_antecedencia
        Log.i(TAG, "Criando a nova tabela: tb_opcoes_dias_antecedencia");

        db.execSQL("CREATE TABLE IF NOT EXISTS tb_opcoes_dias_antecedencia  (id_dias_antecedencia INTEGER PRIMARY KEY AUTOINCREMENT, qtd_dias INTEGER DEFAULT 0, opcao TEXT DEFAULT '' );");

        //INSERINDO O CONTEUDO PADRAO
        OpcoesDiasAntecedenciaDao_.createPadraoData(db);

        Log.i(TAG, "Tabela tb_opcoes_dias_antecedencia criada com sucesso!");

        //CRIANDO A TABELA tb_notificacoes_mensagens
        Log.i(TAG, "Criando a nova tabela: tb_notificacoes_mensagens");

        db.execSQL("CREATE TABLE IF NOT EXISTS tb_notificacoes_mensagens  (id_notificacao_mensagem INTEGER PRIMARY KEY AUTOINCREMENT, titulo_mensagem TEXT DEFAULT '', ds_mensagem TEXT DEFAULT '', titulo_alerta TEXT DEFAULT '', id_notificacao_tipo_fk INTEGER DEFAULT 0 );");

        //INSERINDO O CONTEUDO PADRAO
        NotificacoesMensagensDao_.createPadraoData(db);

        Log.i(TAG, "Tabela tb_notificacoes_mensagens criada com sucesso!");

        //CRIANDO A TABELA ALTERADA tb_configuracoes_notificacoes
        Log.i(TAG, "Criando a nova tabela: tb_configuracoes_notificacoes");

        db.execSQL("CREATE TABLE IF NOT EXISTS tb_configuracoes_notificacoes  (id_configuracao_notificacao INTEGER PRIMARY KEY AUTOINCREMENT, id_dias_antecedencia_fk INTEGER DEFAULT 0, id_notificacao_tipo_fk INTEGER DEFAULT 0, status_notificacao BOOLEAN DEFAULT 0, id_usuario_externo_fk INTEGER DEFAULT 0 );");

        Log.i(TAG, "Tabela tb_configuracoes_notificacoes criada com sucesso!");

        //FAREMOS A DELECAO DA TABELA ANTERIOR DE [tb_notificacoes]
        String sql = "DROP TABLE tb_notificacoes;";
        Log.i(TAG, "Deletando a Tabela de Notificações...");
        // Old notifications are not migrated: tb_notificacoes is dropped and recreated empty.
        // Without IF EXISTS, the drop throws if the table is missing.
        db.execSQL(sql);
        Log.i(TAG, "Tabela de Notificações DELETADA!");

        //CRIANDO A TABELA ALTERADA tb_notificacoes
        Log.i(TAG, "Criando a nova tabela: tb_notificacoes");

        db.execSQL("CREATE TABLE IF NOT EXISTS tb_notificacoes  (id_notificacao INTEGER PRIMARY KEY AUTOINCREMENT, id_veiculo_fk INTEGER DEFAULT 0, id_objeto_fk INTEGER DEFAULT 0, id_notificacao_mensagem_fk INTEGER DEFAULT 0, id_usuario_externo_fk INTEGER DEFAULT 0, vencimento INTEGER DEFAULT 0, antecipado BOOLEAN DEFAULT 0, habilitado BOOLEAN DEFAULT 0, disparado BOOLEAN DEFAULT 0 );");

        Log.i(TAG, "Tabela tb_notificacoes criada com sucesso!");

        /**
         * REALIZANDO UMA NOVA SEQUANCIA PARA FAZER A ATUALIZACAO DA NOVA TABELA DE NOTIFICAÇÕES
         * Nome da antiga tabela de configurações: tb_configuracoes
         * Costituição: id_configuracao, nm_alerta, dias_antecedencia, status_alerta
         *
        * Costituição da atual tabela de Configuração de Notificações
        id_configuracao_notificacao INTEGER PRIMARY KEY AUTOINCREMENT,
        id_dias_antecedencia_fk INTEGER DEFAULT 0,
        id_notificacao_tipo_fk INTEGER DEFAULT 0,
        status_notificacao BOOLEAN DEFAULT 0,
        id_usuario_externo_fk INTEGER DEFAULT 0
         */
        Cursor c = db.rawQuery("SELECT id_configuracao, nm_alerta, dias_antecedencia, status_alerta FROM tb_configuracoes", null);
        c.moveToFirst();
        do {

            //PROCURAR O ID DO NOVO TIPO DE NOTIFICACAO E DA OPCAO DE DIAS DE ANTECEDENCIA
            String nm_notificacao;
            // The old alert names "Seguro" and "CNH Condutor" are renamed to the type names used
            // in tb_notificacoes_tipos. Other names are looked up unchanged.
            if (c.getString(1).equals("Seguro")) {
                nm_notificacao = "Seguros";
            } else if (c.getString(1).equals("CNH Condutor")) {
                nm_notificacao = "Condutor";
            } else {
                nm_notificacao = c.getString(1);
            }

            Cursor tipo = db.rawQuery("SELECT id_notificacao_tipo FROM tb_notificacoes_tipos WHERE nm_notificacao = ?", new String[]{nm_notificacao});
            // The old dias_antecedencia number is matched against qtd_dias to find the new option
            // id.
            Cursor diasAntecedencia = db.rawQuery("SELECT id_dias_antecedencia FROM tb_opcoes_dias_antecedencia WHERE qtd_dias = ?", new String[]{c.getString(2)});

            tipo.moveToFirst();
            diasAntecedencia.moveToFirst();

            ContentValues values = new ContentValues();
            values.put("id_dias_antecedencia_fk", diasAntecedencia.getInt(0));
            values.put("id_notificacao_tipo_fk", tipo.getInt(0));
            // A status_alerta above 0 becomes true; every copied setting belongs to user 0.
            values.put("status_notificacao", (c.getInt(3) > 0));
            values.put("id_usuario_externo_fk", 0);
            db.insert("tb_configuracoes_notificacoes", null, values);


            tipo.close();
            diasAntecedencia.close();
        } while (c.moveToNext());
        c.close();


        //FAREMOS A DELECAO DA TABELA ANTERIOR DE [tb_configuracoes]
        String sqlAntiga = "DROP TABLE tb_configuracoes;";
        Log.i(TAG, "Deletando a Tabela de Configurações...");
        // tb_configuracoes is dropped only after every row has been copied into
        // tb_configuracoes_notificacoes.
        db.execSQL(sqlAntiga);
        Log.i(TAG, "Tabela de Configurações DELETADA!");

        //SETANDO UMA FLAG DE PREFERENCIA PARA DAR INICIO AS AÇÕES POS UPDATE 3.0.0
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_PosUpdate300", true);
    }

    private static void atualizacaoTabelas(SQLiteDatabase db) {

        // início da captura de alterações das tabelas e possíveis modificacões para compatibilizacão ao servidor
        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_abastecimentos", "id_abastecimento_externo_fk")) {
            // Each column is added only when missing, since SQLite rejects ADD COLUMN for a column
            // that already exists. Existing rows get the default: 0 for the external ids and ''
            // for dt_mudanca_valor.
            db.execSQL("ALTER TABLE tb_abastecimentos ADD COLUMN 'id_abastecimento_externo_fk' INTEGER DEFAULT 0;");
        }

        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_acessorios", "id_acessorio_externo_fk")) {
            db.execSQL("ALTER TABLE tb_acessorios ADD COLUMN 'id_acessorio_externo_fk' INTEGER DEFAULT 0;");
        }

        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_despesas", "id_despesa_externo_fk")) {
            db.execSQL("ALTER TABLE tb_despesas ADD COLUMN 'id_despesa_externo_fk' INTEGER DEFAULT 0;");
        }

        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_financiamento", "id_financiamento_externo_fk")) {
            db.execSQL("ALTER TABLE tb_financiamento ADD COLUMN 'id_financiamento_externo_fk' INTEGER DEFAULT 0;");
        }

        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_fotos", "id_foto_externo_fk")) {
            db.execSQL("ALTER TABLE tb_fotos ADD COLUMN 'id_foto_externo_fk' INTEGER DEFAULT 0;");
        }

        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_impostos", "id_imposto_externo_fk")) {
            db.execSQL("ALTER TABLE tb_impostos ADD COLUMN 'id_imposto_externo_fk' INTEGER DEFAULT 0;");
        }

        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_seguros", "id_seguro_externo_fk")) {
            db.execSQL("ALTER TABLE tb_seguros ADD COLUMN 'id_seguro_externo_fk' INTEGER DEFAULT 0;");
        }

        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_multas", "id_multa_externo_fk")) {
            db.execSQL("ALTER TABLE tb_multas ADD COLUMN 'id_multa_externo_fk' INTEGER DEFAULT 0;");
        }

        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_rodizio_pneus", "id_rodizio_pneu_externo_fk")) {
            db.execSQL("ALTER TABLE tb_rodizio_pneus ADD COLUMN 'id_rodizio_pneu_externo_fk' INTEGER DEFAULT 0;");
        }

        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_posto_precos", "dt_mudanca_valor")) {
            db.execSQL("ALTER TABLE tb_posto_precos ADD COLUMN 'dt_mudanca_valor' TEXT DEFAULT '';");
        }

        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_postos", "id_posto_externo_fk")) {
            db.execSQL("ALTER TABLE tb_postos ADD COLUMN 'id_posto_externo_fk' INTEGER DEFAULT 0;");
        }

        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_postos", "id_usuario_externo_fk")) {
            db.execSQL("ALTER TABLE tb_postos ADD COLUMN 'id_usuario_externo_fk' INTEGER DEFAULT 0;");
        }
        // final da captura de alterações das tabelas e possíveis modificacões para compatibilizacão ao servidor
    }


    private static void excluirTabelas(SQLiteDatabase db) {
        String[] sql = {
                "DROP TABLE IF EXISTS tb_alertas;"
        };

        // IF EXISTS keeps this from failing when tb_alertas was never created.
        for (String sqlDrop : sql) {
            db.execSQL(sqlDrop);
        }
    }

    private static void criarTabelaSincronizacao(SQLiteDatabase db) {

        // The sync table starts empty; rows are added by later operations.
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_sincronizacao (id_sincronizacao INTEGER PRIMARY KEY AUTOINCREMENT, id_acao INTEGER DEFAULT 0, id_usuario_externo_fk INTEGER DEFAULT 0,id_objeto_fk INTEGER DEFAULT 0,classe_objeto TEXT DEFAULT '', resolvido BOOLEAN DEFAULT 0, verificado BOOLEAN DEFAULT 0, dt_registro TEXT DEFAULT '', dic_conteudo BLOB, parametros_acao TEXT DEFAULT '', controle_objeto TEXT DEFAULT '', id_veiculo_referencia INTEGER DEFAULT 0, peso_objeto INTEGER DEFAULT 0);");

    }
}
