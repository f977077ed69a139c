/*
 * Gives the rest of the app one shared entry point to its local database access objects. A lazily
 * created singleton builds one instance of every DAO class at once, all from the same Context, and
 * keeps each one in a final field. Callers go through getInstance() and then one of the
 * capitalized accessors, which hand back the stored object, so every caller in the process shares
 * the same DAO instances. The Context is the Application object published by CarroramaDelegate, so
 * getInstance() must only be called after that Application's onCreate has stored it.
 */
package br.com.telnetia.carrorama;

import android.content.Context;

import br.com.telnetia.carrorama.abastecimento.dao.AbastecimentoDao_;
import br.com.telnetia.carrorama.abastecimento.dao.FamiliaCombustivelDao_;
import br.com.telnetia.carrorama.abastecimento.dao.TipoCombustivelDao_;
import br.com.telnetia.carrorama.abastecimento.posto.dao.PostoDao_;
import br.com.telnetia.carrorama.abastecimento.posto.dao.PostoPrecosDao_;
import br.com.telnetia.carrorama.compra.dao.CompraUsuarioDao_;
import br.com.telnetia.carrorama.compra.dao.InAppPurchaseDao_;
import br.com.telnetia.carrorama.compra.dao.ProdutosCompraDao_;
import br.com.telnetia.carrorama.condutor.dao.CondutoresCategoriaDao_;
import br.com.telnetia.carrorama.condutor.dao.CondutoresDao_;
import br.com.telnetia.carrorama.database.dao.ComumDao_;
import br.com.telnetia.carrorama.database.dao.VersaoTabelaModeloDao_;
import br.com.telnetia.carrorama.despesas.financiamento.dao.FinanciamentoDao_;
import br.com.telnetia.carrorama.despesas.financiamento.dao.FinanciamentoParcelasDao_;
import br.com.telnetia.carrorama.despesas.imposto.dao.ImpostoParcelasDao_;
import br.com.telnetia.carrorama.despesas.imposto.dao.ImpostosDao_;
import br.com.telnetia.carrorama.despesas.imposto.dao.ImpostosTiposDao_;
import br.com.telnetia.carrorama.despesas.multa.dao.MultasDao_;
import br.com.telnetia.carrorama.despesas.outras.dao.DespesaDao_;
import br.com.telnetia.carrorama.despesas.outras.dao.DespesaItemDao_;
import br.com.telnetia.carrorama.despesas.seguro.dao.SeguroParcelasDao_;
import br.com.telnetia.carrorama.despesas.seguro.dao.SegurosDao_;
import br.com.telnetia.carrorama.inicial.dao.MensagensDao_;
import br.com.telnetia.carrorama.inicial.dao.PainelComunicacaoDao_;
import br.com.telnetia.carrorama.manutencao.dao.ManutencaoItensDao_;
import br.com.telnetia.carrorama.manutencao.dao.ManutencoesDao_;
import br.com.telnetia.carrorama.manutencao.pneu.dao.PneusDao_;
import br.com.telnetia.carrorama.manutencao.pneu.dao.RodizioPneusDao_;
import br.com.telnetia.carrorama.manutencao.pneu.dao.StatusPneuDao_;
import br.com.telnetia.carrorama.outros.empresa.dao.CategoriaEmpresaDao_;
import br.com.telnetia.carrorama.outros.empresa.dao.EmpresasDao_;
import br.com.telnetia.carrorama.outros.estadosMunicipios.dao.EstadosFederacaoDao_;
import br.com.telnetia.carrorama.outros.estadosMunicipios.dao.MunicipiosDao_;
import br.com.telnetia.carrorama.outros.formapagamento.dao.FormasPagamentoDao_;
import br.com.telnetia.carrorama.usuario.dao.UsuariosDao_;
import br.com.telnetia.carrorama.utilitarios.dao.ContatosDao_;
import br.com.telnetia.carrorama.utilitarios.dao.TelefonesUteisDao_;
import br.com.telnetia.carrorama.veiculo.dao.AcessoriosCtDao_;
import br.com.telnetia.carrorama.veiculo.dao.CalendarioLicenciamentoDao_;
import br.com.telnetia.carrorama.veiculo.dao.EspecieDao_;
import br.com.telnetia.carrorama.veiculo.dao.FotosDao_;
import br.com.telnetia.carrorama.veiculo.dao.MarcasDao_;
import br.com.telnetia.carrorama.veiculo.dao.ModelosDao_;
import br.com.telnetia.carrorama.veiculo.dao.VeiculosDao_;

/**
 Classe intermediária para acesso às tabelas do banco de dados local
 */
public class CarroramaDatabase {
    /**
     * Holds the single instance for the whole process. It stays null until the first getInstance()
     * call and is never reset, so the DAOs created for it live as long as the process does.
     */
    private static CarroramaDatabase database;

    /**
     * There is one final field per table-access class. Each is assigned exactly once in the
     * constructor and returned unchanged by its accessor, and every field has exactly one accessor
     * below.
     */
    private final AbastecimentoDao_ abastecimento;
    private final AcessoriosCtDao_ acessorio;
    private final CategoriaEmpresaDao_ categoriaEmpresa;
    private final FamiliaCombustivelDao_ familiaCombustivel;
    private final TipoCombustivelDao_ tipoCombustivel;
    private final ComumDao_ comum;
    private final CondutoresDao_ condutores;
    private final CondutoresCategoriaDao_ condutoresCategoria;
    private final CalendarioLicenciamentoDao_ calendarioLicenciamento;
    private final ContatosDao_ contatos;
    private final DespesaDao_ despesas;
    private final DespesaItemDao_ despesaItem;
    private final EmpresasDao_ empresa;
    private final EspecieDao_ especie;
    private final EstadosFederacaoDao_ estado;
    private final FinanciamentoDao_ financiamento;
    private final FinanciamentoParcelasDao_ financiamentoParcelas;
    private final FotosDao_ fotos;
    private final FormasPagamentoDao_ formasPagamento;
    private final ImpostoParcelasDao_ impostoParcela;
    private final ImpostosDao_ imposto;
    private final ImpostosTiposDao_ impostoTipo;
    private final ManutencoesDao_ manutencao;
    private final ManutencaoItensDao_ manutencaoItens;
    private final MarcasDao_ marca;
    private final MensagensDao_ mensagens;
    private final ModelosDao_ modelo;
    private final MultasDao_ multa;
    private final MunicipiosDao_ municipios;
    private final PostoDao_ posto;
    private final PneusDao_ pneus;
    private final StatusPneuDao_ statusPneu;
    private final PostoPrecosDao_ precoPosto;
    private final RodizioPneusDao_ rodizioPneus;
    private final SeguroParcelasDao_ seguroParcela;
    private final SegurosDao_ seguro;
    private final TelefonesUteisDao_ telefonesUteis;
    private final UsuariosDao_ usuario;
    private final VeiculosDao_ veiculo;
    private final InAppPurchaseDao_ inAppPurchase;
    /**
     * The field is spelled compraUsario while its accessor is CompraUsuario, so a rename or a text
     * search has to cover both spellings.
     */
    private final CompraUsuarioDao_ compraUsario;
    private final ProdutosCompraDao_ produtoCompra;
    private final PainelComunicacaoDao_ painelComunicacao;
    private final VersaoTabelaModeloDao_ versaoTabelaModelo;

    /**
     * Private so that instances can only come from getInstance(). It constructs every DAO eagerly,
     * so the first getInstance() call pays for creating all of them even when the caller needs a
     * single table.
     */
    private CarroramaDatabase(Context context) {
       // Every DAO receives the same Context passed in here. Each final field must be assigned
       // exactly once in this body, so adding a table means adding a field, a line here and an
       // accessor; Java rejects a final field left unassigned.
       this.abastecimento = new AbastecimentoDao_(context);
       this.acessorio = new AcessoriosCtDao_(context);
       this.categoriaEmpresa = new CategoriaEmpresaDao_(context);
       this.familiaCombustivel  = new FamiliaCombustivelDao_(context);
       this.tipoCombustivel = new TipoCombustivelDao_(context);
       this.comum = new ComumDao_(context);
       this.condutores = new CondutoresDao_(context);
       this.condutoresCategoria = new CondutoresCategoriaDao_(context);
       this.calendarioLicenciamento = new CalendarioLicenciamentoDao_(context);
       this.contatos = new ContatosDao_(context);
       this.despesas = new DespesaDao_(context);
       this.despesaItem = new DespesaItemDao_(context);
       this.empresa = new EmpresasDao_(context);
       this.especie = new EspecieDao_(context);
       this.estado = new EstadosFederacaoDao_(context);
       this.financiamento = new FinanciamentoDao_(context);
       this.financiamentoParcelas = new FinanciamentoParcelasDao_(context);
       this.fotos = new FotosDao_(context);
       this.formasPagamento = new FormasPagamentoDao_(context);
       this.impostoParcela = new ImpostoParcelasDao_(context);
       this.imposto = new ImpostosDao_(context);
       this.impostoTipo = new ImpostosTiposDao_(context);
       this.manutencao = new ManutencoesDao_(context);
       this.manutencaoItens = new ManutencaoItensDao_(context);
       this.marca = new MarcasDao_(context);
       this.mensagens = new MensagensDao_(context);
       this.modelo = new ModelosDao_(context);
       this.multa = new MultasDao_(context);
       this.municipios = new MunicipiosDao_(context);
       this.posto = new PostoDao_(context);
       this.pneus = new PneusDao_(context);
       this.statusPneu = new StatusPneuDao_(context);
       this.precoPosto = new PostoPrecosDao_(context);
       this.rodizioPneus = new RodizioPneusDao_(context);
       this.seguroParcela = new SeguroParcelasDao_(context);
       this.seguro = new SegurosDao_(context);
       this.telefonesUteis = new TelefonesUteisDao_(context);
       this.usuario = new UsuariosDao_(context);
       this.veiculo = new VeiculosDao_(context);
       this.inAppPurchase = new InAppPurchaseDao_(context);
       this.compraUsario = new CompraUsuarioDao_(context);
       this.produtoCompra = new ProdutosCompraDao_(context);
       this.painelComunicacao = new PainelComunicacaoDao_(context);
       this.versaoTabelaModelo = new VersaoTabelaModeloDao_(context);
    }

    /**
     * Creates the singleton on first use and returns the cached object on every later call. For
     * example, two screens calling this both receive the same CarroramaDatabase, and through it
     * the same AbastecimentoDao_.
     */
    public static CarroramaDatabase getInstance(){
        if (database == null){
            // CarroramaDelegate.getInstance() returns the Application object assigned at the start
            // of its onCreate. Passing the application rather than an Activity keeps this
            // process-wide singleton from holding on to a screen. If this ran before that
            // assignment, every DAO would be built with a null Context and the singleton would
            // keep them that way.
            database = new CarroramaDatabase(CarroramaDelegate.getInstance());
        }
        return database;
    }

    /**
     * Accessors return the stored field without checks or copies. Because each field is final and
     * set from a new expression in the constructor, no accessor can return null once the singleton
     * exists.
     */
    public AbastecimentoDao_ Abastecimento(){
        return this.abastecimento;
    }

    /**
     * Accessor names do not always match their DAO class names: Acessorio returns
     * AcessoriosCtDao_, Estado returns EstadosFederacaoDao_ and PrecoPosto returns
     * PostoPrecosDao_. Searching by class name alone can miss callers.
     */
    public AcessoriosCtDao_ Acessorio(){
        return this.acessorio;
    }

    public CategoriaEmpresaDao_ CategoriaEmpresa() {return this.categoriaEmpresa;}

    public TipoCombustivelDao_ TipoCombustivel() {
        return tipoCombustivel;
    }

    public FamiliaCombustivelDao_ FamiliaCombustivel() {
        return familiaCombustivel;
    }

    public ComumDao_ Comum(){
        return this.comum;
    }

    public CondutoresDao_ Condutores(){
        return this.condutores;
    }

    public CondutoresCategoriaDao_ CondutoresCategoria() {
        return this.condutoresCategoria;
    }

    public CalendarioLicenciamentoDao_ CalendarioLicenciamento(){
        return this.calendarioLicenciamento;
    }

    public DespesaDao_ Despesas(){
        return this.despesas;
    }

    public DespesaItemDao_ DespesaItem() {
        return this.despesaItem;
    }

    public EmpresasDao_ Empresa(){
        return this.empresa;
    }

    public EspecieDao_ Especie(){
        return this.especie;
    }

    /**
     * Returns the DAO held in the field estado, built from EstadosFederacaoDao_. Cities come
     * separately through Municipios() further down.
     */
    public EstadosFederacaoDao_ Estado(){
        return this.estado;
    }

    public FinanciamentoDao_ Financiamento(){
        return this.financiamento;
    }

    public FinanciamentoParcelasDao_ FinanciamentoParcelas(){
        return this.financiamentoParcelas;
    }

    public FotosDao_ Fotos() {
        return this.fotos;
    }

    public FormasPagamentoDao_ FormasPagamento(){
        return this.formasPagamento;
    }

    public ImpostoParcelasDao_ ImpostoParcela(){
        return this.impostoParcela;
    }

    public ImpostosDao_ Imposto(){
        return this.imposto;
    }

    public ImpostosTiposDao_ ImpostoTipo(){
        return this.impostoTipo;
    }

    public ManutencoesDao_ Manutencao(){
        return this.manutencao;
    }

    public ManutencaoItensDao_ ManutencaoItens(){
        return this.manutencaoItens;
    }

    public MarcasDao_ Marca(){
        return this.marca;
    }

    public MensagensDao_ Mensagens(){
        return this.mensagens;
    }

    public ModelosDao_ Modelo(){
        return this.modelo;
    }

    public MultasDao_ Multa(){
        return this.multa;
    }

    public PostoDao_ Posto(){
        return this.posto;
    }

    public PneusDao_ Pneus(){
        return this.pneus;
    }

    /**
     * Returns PostoPrecosDao_, a separate object from the PostoDao_ given by Posto(), although
     * both were created with the same Context.
     */
    public PostoPrecosDao_ PrecoPosto(){
        return this.precoPosto;
    }

    public RodizioPneusDao_ RodizioPneus(){
        return this.rodizioPneus;
    }

    public SeguroParcelasDao_ SeguroParcela(){
        return this.seguroParcela;
    }

    public SegurosDao_ Seguro(){
        return this.seguro;
    }

    public TelefonesUteisDao_ TelefonesUteis(){
        return this.telefonesUteis;
    }

    public UsuariosDao_ Usuario(){
        return this.usuario;
    }

    public VeiculosDao_ Veiculo(){
        return this.veiculo;
    }

    /**
     * Contatos, StatusPneu and Municipios are written on one line but behave exactly like the
     * multi-line accessors.
     */
    public ContatosDao_ Contatos(){return this.contatos;}

    public StatusPneuDao_ StatusPneu(){return this.statusPneu;}

    public MunicipiosDao_ Municipios(){ return this.municipios;}

    public InAppPurchaseDao_ InAppPurchase() {
        return this.inAppPurchase;
    }

    /**
     * Returns the field compraUsario. The accessor keeps the spelling CompraUsuario, which is the
     * name callers use.
     */
    public CompraUsuarioDao_ CompraUsuario() {
        return this.compraUsario;
    }

    /**
     * Singular accessor name for ProdutosCompraDao_. InAppPurchase, CompraUsuario and
     * ProdutoCompra are three separate DAO instances, all built in the same constructor.
     */
    public ProdutosCompraDao_ ProdutoCompra() {
        return this.produtoCompra;
    }

    public PainelComunicacaoDao_ PainelComunicacao() {
        return painelComunicacao;
    }

    /**
     * Last accessor, returning the shared VersaoTabelaModeloDao_. Like the others, it always
     * yields the object created together with the singleton.
     */
    public VersaoTabelaModeloDao_ VersaoTabelaModelo() {
        return this.versaoTabelaModelo;
    }
}
