/*
 * Keeps global server settings as mutable static strings: three base addresses, the active URL
 * (set to the production address when the class loads), and two request paths with no host part.
 */
package br.com.telnetia.carrorama.interno.configuration;

public class CarroramaConfiguration {

    public static String URL_PROD= "http://sync.example/";
    public static String URL_TEST= "http://staging.example/testes/sync/";
    public static String URL_DEVS="http://staging.example/testes/sync/";

    public static String URL = CarroramaConfiguration.URL_PROD;

    public static String BUSCAR_NOTICIAS = "notifications/index.php?module=messages&action=getNews";
    public static String ENVIAR_EXCEL = "export/index.php?module=exportFiles&action=createSpreadSheet";
}
