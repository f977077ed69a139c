/*
 * Builds fragments of SQLite SQL by plain string concatenation, with no quoting or escaping.
 * Callers must pass names and formats exactly as they should appear in the statement.
 */
package br.com.telnetia.g2framework.utils;

public class SqliteFormatUtils {

    private static String tag = SqliteFormatUtils.class.getSimpleName();


    /**
     * The format is inserted as is, so it must carry its own quotes: "'%Y-%m'" with "data" gives
     * strftime('%Y-%m', data) AS data.
     */
    public static String dataColumnAs(String formato, String coluna) {
        return "strftime("+formato+", " + coluna + ") AS " + coluna;
    }

    public static String dataColumnAs(String coluna) {
        return "date(" + coluna + ") as " + coluna ;
    }

    public static String dataColumn(String coluna) {
        return "date(" + coluna + ")";
    }


    public static String foreignKey(String idTable1, String tabelaNameFk, String idTableFk) {
        return "FOREIGN KEY(" + idTable1 + ") REFERENCES " + tabelaNameFk + "(" + idTableFk + ")";
    }

    /**
     * A limit of zero or less gives an empty string, so the result can always be appended; 10
     * gives "LIMIT 10".
     */
    public static String limite(int limite) {
        String sql = "";
        if (limite > 0) {
            sql = "LIMIT " + limite;
        }
        return sql;
    }

    public static String columnTable(String tabelaNome, String colunaNome) {
        return tabelaNome + "." + colunaNome;
    }

    public static String columnTableAs(String tabelaNome, String colunaNome, String asName) {
        return tabelaNome + "." + colunaNome + " as " + asName;
    }

    /**
     * For example, ("a", "b", "id", "a_id") gives a INNER JOIN b ON a.id=b.a_id.
     */
    public static String innerJoin(String table1, String table2, String colunaTable1, String colunaTable2) {
        return table1 + " INNER JOIN " + table2 + " ON " + table1 + "." + colunaTable1 + "=" + table2 + "." + colunaTable2;
    }
}
