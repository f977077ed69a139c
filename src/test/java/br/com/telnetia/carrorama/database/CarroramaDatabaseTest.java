/*
 * Checks the data layer end to end on a fresh database. The first test queries every public
 * CONTENT_URI found in CarroramaContract's nested classes through the ContentResolver, counts rows
 * in each seeded table through raw SQLite, and compares a few DAO lookups with known seed values.
 * The second test writes a row with a DAO and reads it back through the provider, which shows both
 * paths reach the same data. The third test builds an in-memory database and a MatrixCursor shaped
 * like the old vehicle rows, then runs the 3.0.0 upgrade's conversion on them.
 */
package br.com.telnetia.carrorama.database;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.compra.dao.TiposAquisicaoProdutoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.database.scripts.Atualizacao_3_0_0;
import br.com.telnetia.carrorama.outros.empresa.model.CategoriaEmpresa;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The data layer as the app uses it: CarroramaDatabase's DAOs over CarroramaProvider, on a
 * database that DatabaseHelper creates and seeds on first access.
 */
public class CarroramaDatabaseTest extends AppTestBase {

    /** Tables the creation script fills with default rows. */
    private static final String[] TABELAS_COM_DADOS = {
            "tb_usuarios", "tb_municipios", "tb_combustiveis_tipos", "tb_combustiveis", "tb_especies",
            "tb_marcas", "tb_modelos", "tb_acessorios_itens", "tb_impostos_tipos", "tb_despesas_itens",
            "tb_notificacoes_mensagens", "tb_configuracoes_notificacoes", "tb_manutencao_itens",
            "tb_tipo_comunicacao", "tb_status_venda_produto", "tb_calendario_licenciamento",
            "tb_estados_federacao", "tb_formas_pagamento", "tb_generos", "tb_mensagens", "tb_tipos_mensagens",
            "tb_empresas", "tb_categoria_empresa", "tb_categorias_cnh", "tb_notificacoes_tipos",
            "tb_opcoes_dias_antecedencia", "tb_telefones_uteis", "tb_tipos_valor", "tb_chaves_preferencias",
            "tb_preferencias_usuario", "tb_status_pneu", "tb_plataformas", "tb_categoria_produto",
            "tb_tipos_aquisicao_produto", "tb_produtos_compra", "tb_pesos_objetos", "tb_versao_tabela_modelo"};

    @Test
    public void baseNovaTemTodasAsTabelasEDadosPadrao() throws Exception {
        CarroramaDatabase db = CarroramaDatabase.getInstance();
        ContentResolver resolver = CarroramaDelegate.getInstance().getContentResolver();

        // Every content path of the contract reaches an existing table through the provider.
        for (Class<?> c : CarroramaContract.class.getDeclaredClasses()) {
            // getField sees only public fields, inherited ones included; a nested class with no
            // such field is skipped instead of failing the test.
            Field f;
            try {
                f = c.getField("CONTENT_URI");
            } catch (NoSuchFieldException e) {
                continue;
            }
            // f.get(null) reads the field as a static one. A null cursor means the provider gave
            // nothing for that URI, and the nested class's simple name becomes the assertion
            // message so the failing entry is named.
            Cursor cursor = resolver.query((Uri) f.get(null), null, null, null, null);
            assertNotNull(c.getSimpleName(), cursor);
            cursor.close();
        }

        // Opening SQLite directly bypasses the provider, so tables with no contract entry can be
        // counted too.
        SQLiteDatabase sqlite = DatabaseControl.openDatabase(CarroramaDelegate.getInstance());
        for (String tabela : TABELAS_COM_DADOS) {
            // The table name is concatenated rather than bound, because SQLite binds only values,
            // not identifiers; the names come from the constant array alone.
            Cursor c = sqlite.rawQuery("SELECT COUNT(*) FROM " + tabela, null);
            // COUNT(*) returns exactly one row even for an empty table, so moveToFirst lands on it
            // and the assertion below fails on a zero count.
            c.moveToFirst();
            assertTrue(tabela, c.getInt(0) > 0);
            c.close();
        }

        // These spot checks pin exact seed values, so any change to the seed scripts means
        // changing these numbers.
        assertEquals(27, db.Estado().selectAll().size());
        assertEquals("Florianópolis", db.Municipios().consultaByIdEstado(26).get(0).getNm_municipio());
        assertEquals("Outros", db.Marca().consultarOutros(1).getMarca());
        assertEquals("Outros", db.Marca().consultarNomeMarca(160));
        // Models 1140 and 1139 are expected under brands 161 and 160, and brand 160 is the one
        // named "Outros" just above.
        assertEquals(161, db.Modelo().consultarModeloById(1140).getId_marca_fk());
        assertEquals(160, db.Modelo().consultarModeloById(1139).getId_marca_fk());
        // The expected count is the line count of the acessorios.csv asset, blank lines included,
        // so this holds only while every line of that file yields one accessory returned for 1.
        assertEquals(linhas("acessorios.csv"), db.Acessorio().retornaListaAcessorios(1).size());
        assertEquals(2, db.CategoriaEmpresa().consultarCategorias().size());
        assertEquals("Normal", new TiposAquisicaoProdutoDao_(CarroramaDelegate.getInstance())
                .consultarTiposAquisicaoProdutoById(2).getDs_tipo_aquisicao());
        assertEquals(10, db.FormasPagamento().selectAllOrderByPeso().size());
    }

    @Test
    public void linhaGravadaPeloDaoVoltaPeloProvider() {
        CategoriaEmpresa categoria = new CategoriaEmpresa();
        categoria.setId_categoria_empresa(3);
        categoria.setNome("Oficina");
        // The model sets id 3 and name "Oficina", and the id returned by inserir becomes the
        // provider filter.
        long id = CarroramaDatabase.getInstance().CategoriaEmpresa().inserir(categoria);

        // The provider is filtered on id_categoria and read on nm_categoria, while the model uses
        // id_categoria_empresa and nome, so the mapping between model fields and columns is
        // checked too.
        Cursor c = CarroramaDelegate.getInstance().getContentResolver().query(
                CarroramaContract.CategoriaEmpresa.CONTENT_URI, null, "id_categoria=?",
                new String[]{String.valueOf(id)}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Oficina", c.getString(c.getColumnIndexOrThrow("nm_categoria")));
        c.close();
    }

    /** The 3.0.0 upgrade resolves each old vehicle's municipality from its own row. */
    @Test
    public void atualizacao300DaACadaVeiculoSeuMunicipio() {
        // With a null path, create gives an in-memory database that is gone on close, so the app's
        // database is never touched.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE tb_municipios (id_municipio INTEGER, nm_municipio TEXT, id_uf_fk INTEGER)");
        // Two towns with the same state id mean a lookup that just took the first town of the
        // state would give both vehicles id 1 and fail.
        db.execSQL("INSERT INTO tb_municipios VALUES (1, 'Florianópolis', 26), (2, 'Joinville', 26)");
        // The 23 columns copy the old vehicle layout: index 0 is the id, 21 the town name and 22
        // the state id. The other columns get placeholder names and null values.
        String[] colunas = new String[23];
        for (int i = 0; i < 21; i++) colunas[i] = "c" + i;
        colunas[0] = "id_veiculo";
        colunas[21] = "municipio_registro";
        colunas[22] = "id_uf_fk";
        MatrixCursor antigos = new MatrixCursor(colunas);
        for (Object[] v : new Object[][]{{1, "Florianópolis"}, {2, "Joinville"}}) {
            Object[] linha = new Object[23];
            linha[0] = v[0];
            linha[21] = v[1];
            linha[22] = 26;
            antigos.addRow(linha);
        }

        // The cursor goes to its first row before the call, so fromCursorToCollection starts from
        // an already positioned cursor.
        antigos.moveToFirst();
        List<Veiculo> veiculos = Atualizacao_3_0_0.fromCursorToCollection(antigos, db);
        // Each expected id matches its name: Florianópolis was inserted as 1 and Joinville as 2.
        assertEquals(1, veiculos.get(0).getId_municipio_fk());
        assertEquals(2, veiculos.get(1).getId_municipio_fk());
        db.close();
    }

    private static int linhas(String asset) throws Exception {
        // readLine also returns a last line that has no trailing newline, and an empty asset
        // counts as 0.
        BufferedReader r = new BufferedReader(new InputStreamReader(CarroramaDelegate.getInstance().getAssets().open(asset)));
        int n = 0;
        while (r.readLine() != null) n++;
        r.close();
        return n;
    }
}
