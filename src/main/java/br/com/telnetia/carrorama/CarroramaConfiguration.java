/*
 * Central build-time settings for the app: web-service endpoints, timeouts, status codes, request
 * codes, message durations, loading texts, file locations and feature flags, each grouped in its
 * own static nested class. Nothing here is instantiated; callers read the static fields directly.
 * Only the SOAP endpoint is chosen from an environment selector; the other groups are fixed
 * values.
 */
package br.com.telnetia.carrorama;

import android.os.Environment;


public class CarroramaConfiguration {
    
    private static final int CARRORAMA_LOCAL = 0;
    private static final int CARRORAMA_STAGING = 1;
    private static final int CARRORAMA_PRODUCTION = 2;
    /**
     * Picks which SOAP endpoint SyncConfiguration.URL resolves to; the three selector values are
     * compile-time constants, so switching environments means editing this line and rebuilding.
     */
    private static final int CARRORAMA_ENVIRONMENT = CARRORAMA_PRODUCTION;
    
    /**
     * SOAP operation names, candidate service addresses and the namespace used when calling the
     * service.
     */
    public static class SyncConfiguration{
    	public static String SYNC_SET_OBJECTS = "setSyncPackageV2";
    	public static String SYNC_GET_OBJECTS = "getSyncPackage";
    	public static String SYNC_GET_MODEL_OBJECTS = "getModelSyncPackage";
		public static String SYNC_GET_PREFERENCIA = "getImportantDataToUser";
		public static String SYNC_REQUEST_INSURANCE = "requestInsurancePrice";
        
        public static String URL_DEV = "http://192.168.1.31:8084/Going2Cloud/CarroramaService?wsdl";
        public static String URL_TEST = "http://192.168.1.22:8080/Going2CloudV1/CarroramaService?wsdl";
        public static String URL_HMLG = "http://app.staging.service.example:8080/Going2CloudV1/CarroramaService?wsdl";
        public static String URL_PROD = "http://app.service.example:8080/Going2CloudV1/CarroramaService?wsdl";
        
        /**
         * Resolved once when the class is initialised: with the selector at 2, the first two tests
         * fail (2 != 0, 2 != 1) and the third picks URL_PROD. URL_TEST is reached only if the
         * selector is outside 0..2, and URL_DEV only for 0.
         */
        public static String URL = CARRORAMA_ENVIRONMENT == CARRORAMA_LOCAL ? URL_DEV :
        	CARRORAMA_ENVIRONMENT == CARRORAMA_STAGING ? URL_HMLG :
        	(CARRORAMA_ENVIRONMENT == CARRORAMA_PRODUCTION ? URL_PROD : URL_TEST);

        public static String NAMESPACE = "http://Service.WebService.Carrorama/";
    }
    
    /**
     * Base addresses and relative paths for the non-SOAP server; URL is fixed to URL_PROD and is
     * not driven by the environment selector.
     */
    public static class JsonServerConfiguration{
    	 public static String URL_PROD = "http://service.example/";
         public static String URL_DEVS = "http://192.168.1.22/public_html/testes/carroramaNovo/";
         public static String URL_TEST = "http://vendor.example/testes/carroramaNovo/";

         public static String URL = JsonServerConfiguration.URL_PROD;
         
         /**
          * The paths have no leading slash, matching the trailing slash on each base address
          * above.
          */
         public static String BUSCAR_NOTICIAS = "notifications/index.php?module=messages&action=getNews2";
         public static String ENVIAR_EXCEL = "export/index.php?module=exportFiles&action=createSpreadSheet"; 
         public static String SHARE = "sharing/index.php?module=socialSharing&action=prepareUrl";
         /**
          * The %a, %b and %c markers stand for the tipoCombustivel, valor and local query values
          * and are not filled in here; SHARE_MANUTENCAO uses the same markers for tipoManutencao.
          */
         public static String SHARE_ABASTECIMENTO = "sharing/index.php?module=socialSharing&action=shareSupplying&tipoCombustivel=%a&valor=%b&local=%c";
         public static String SHARE_MANUTENCAO = "sharing/index.php?module=socialSharing&action=shareMaintenance&tipoManutencao=%a&valor=%b&local=%c";
    }
    
    public static class TimeoutConfiguration {
    	/**
    	 * Each value is written as seconds times 1000, so 45 * 1000 gives 45000.
    	 */
    	public static int TIMEOUT_SYNC_ADAPTER = 45 * 1000;
    	public static int TIMEOUT_GET = 150 * 1000;
    	public static int TIMEOUT_GET_COMPLETO = 30 * 1000;
    }
    
    /**
     * Outcome codes for service calls: 1 to 9 name specific failures, while 98 and 99 are
     * catch-alls kept apart from that range.
     */
    public static class SyncServiceStatus {
    	public static final int HTTP_OUT_OF_SERVICE = 1;
    	public static final int HTTP_SERVICE_INTERNAL_ERROR = 2;
    	public static final int BAD_FORMAT_XML_ERROR = 3;
    	public static final int SOAP_FAULT_ERROR = 4;
    	public static final int TIMEOUT_ERROR = 5;
    	public static final int CONNECTION_ERROR = 6;
    	public static final int SOCKET_ERROR = 7;
    	public static final int EOF_ERROR = 8;
    	public static final int HTTP_SERVICE_UNAVALIABLE = 9;

    	
    	public static final int HTTP_UNKNOWN_ERROR = 98;
    	public static final int UNKNOWN_ERROR = 99;
    }
    
    /**
     * Login outcomes numbered 1 to 7; SUCCESS is 6, so no outcome here is zero and success must be
     * matched against this constant.
     */
    public static class SyncLoginStatus {
    	public static final int USER_DISABLE = 1;
		public static final int USER_OR_PASS_INCORRECT = 2;
		public static final int PERMITION_NOT_FIND = 3;
		public static final int PASSWORD_UPDATED = 4;
		public static final int FUNCTION_NOT_ASSIGNED = 5;
		public static final int SUCCESS = 6;
		public static final int UNKNOWN_ERROR = 7;
    }
    
    /**
     * Request codes grouped by range (1001–1009, 2101, 9101–9103); every value is distinct, and a
     * new code must not reuse one of them.
     */
    public static class ActivityCode {

		public static final int SELECIONAR_MARCA = 1001;
		public static final int SELECIONAR_MODELO = 1002;
		public static final int SELECIONAR_COMBUSTIVEIS = 1003;
		public static final int SELECIONAR_PLACA = 1004;
		public static final int SELECIONAR_ANO_MODELO = 1005;
		public static final int SELECIONAR_ANO_FABRICACAO = 1006;
		public static final int SELECIONAR_VEICULO_UF = 1007;
		public static final int SELECIONAR_VEICULO_MUNICIPIO = 1008;
		public static final int SELECIONAR_DATA_COMPRA = 1009;
		public static final int EDITAR_LOCAL = 2101;
		public static final int SELECIONAR_DATA = 9101;
		public static final int SELECIONAR_USUARIO_UF = 9102;
		public static final int SELECIONAR_USUARIO_MUNICIPIO = 9103;
    }
    
    public static class TempoMensagem {

    	/**
    	 * Durations rise from 1000 to 3000 in steps of 1000.
    	 */
    	public static final int RAPIDO = 1000;
		public static final int NORMAL = 2000;
		public static final int LENTO = 3000;
    }
    
    /**
     * Each array holds four strings; only the first differs between arrays, and the last three are
     * shared.
     */
    public static class MensagemDeCarregamento {
    	public static final String[] padraoCarregando = new String[]{"Carregando...", 
    																 "Aguarde um momento...", 
    																 "Ainda estamos atualizando...", 
    																 "Aguarde mais um pouco, por favor..."};
    	public static final String[] padraoSalvando = new String[]{"Salvando...", 
																	 "Aguarde um momento...", 
																	 "Ainda estamos atualizando...", 
																	 "Aguarde mais um pouco, por favor..."};
    	public static final String[] padraoSalvandoSincronizando = new String[]{"Salvando e sincronizando...", 
																 				"Aguarde um momento...", 
																 				"Ainda estamos atualizando...", 
																 				"Aguarde mais um pouco, por favor..."};
    	public static final String[] padraoSincronizando = new String[]{"Sincronizando...", 
																	 "Aguarde um momento...", 
																	 "Ainda estamos atualizando...", 
																	 "Aguarde mais um pouco, por favor..."};
    	public static final String[] padraoExportando = new String[]{"Exportando...", 
																	 "Aguarde um momento...", 
																	 "Ainda estamos atualizando...", 
																	 "Aguarde mais um pouco, por favor..."};
    	public static final String[] padraoInicializacao = new String[]{"Carregando. Por favor, aguarde...", 
																	 "Aguarde um momento...", 
																	 "Ainda estamos atualizando...", 
																	 "Aguarde mais um pouco, por favor..."};
    }
    
    public static class FileConfig {

    	/**
    	 * Built when FileConfig is first used, from the external storage path; the trailing slash
    	 * lets a file name be appended directly.
    	 */
    	public static final String CARRORAMA_FOLDER = Environment.getExternalStorageDirectory().getPath()+"/carrorama/";
    	/** The authority of the manifest's FileProvider, which hands the app's cache files to other apps. */
    	public static final String FILE_PROVIDER = "br.com.telnetia.carrorama.fileprovider";
    }
    
    public static class NetworkStatus {

		/**
		 * A bare host with no scheme or path, unlike the URLs above.
		 */
		public static String URL_TEST_CONNECTION = "203.0.113.10";
    }
    
    public static class Admob {

		/**
		 * Not final, unlike most constants above, so it can be reassigned at runtime.
		 */
		public static boolean PRODUCAO = true;
    }
    
    public static class Billing {
    	
		/**
		 * Also not final; it starts as false.
		 */
		public static boolean DEBUG = false;
    }
}
