/*
 * Brings a stored vehicle catalogue to a newer data state in three steps. First it makes sure
 * tb_marcas has the id_marca_externo_fk column. Then it adds three brand rows with ids 169 to 171,
 * and then model rows in tb_modelos with ids 1399 to 1468. Each insert runs only after a lookup on
 * that row's id finds nothing, so a second run adds nothing new. The column step must come first
 * because the brand inserts name that column, and the brands come before the model rows that point
 * at ids 169, 170 and 171.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.DatabaseControl;

/**
 * Holds no instance state: both methods are static and work only on the database handle passed in,
 * so the class is used without creating an object.
 */
public class Atualizacao_4_0_12 {

    /**
     * Holds the simple class name, Atualizacao_4_0_12, as a constant string.
     */
    private static final String TAG = Atualizacao_4_0_12.class.getSimpleName();

    /**
     * Runs the whole update on db, which must be open and writable because the steps issue ALTER
     * TABLE and INSERT statements. Nothing is returned, and a failure surfaces as an exception
     * from the database calls. Statements that ran before the failure stay applied unless the
     * caller wraps this call in a transaction.
     */
    public static void executarScript(SQLiteDatabase db) {

        // The single delegated step does the column check, the brand inserts and the model
        // inserts, always in that order.
        atualizarMarcasEModelos(db);

    }

    // Adiciona as marcas Rolls-Royce, Land Wind e Zotye e novos modelos de veículos


    private static void atualizarMarcasEModelos(SQLiteDatabase db) {

        // Cria a coluna id_marca_externo_fk em tb_marcas caso ainda não exista

        boolean atualizarMarcas = DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_marcas", "id_marca_externo_fk");

        // The helper's result is read as "column missing": true leads to the ALTER TABLE below.
        // The guard matters because SQLite rejects adding a column that already exists, so an
        // unguarded ALTER would make a repeat run fail before any insert.
        if (atualizarMarcas) {

            // SQLite fills the new column with the default 0 for every row already in tb_marcas.
            // The column name is written in single quotes, which SQLite accepts as an identifier
            // in this position.
            db.execSQL("ALTER TABLE tb_marcas ADD COLUMN 'id_marca_externo_fk' BOOLEAN DEFAULT 0;");
        }


        // Cada marca só é inserida se o seu id ainda não existir na tabela

        Cursor c;  // Helper genérico

        // Every row below uses this lookup: select the id with an equality filter and look at the
        // row count. On a first run, id 169 gives a count of 0 and the brand is inserted; on a
        // repeat run it gives a nonzero count and the insert is skipped.
        c = db.rawQuery("SELECT id_marca FROM tb_marcas WHERE id_marca = 169", null);
        c.moveToFirst();

        // Only the id is compared. If a row with id 169 already exists with a different name or
        // other values, it is left as it is, because this branch never updates existing rows.
        if (c.getCount() == 0) {

            // The brand row sets id_marca_externo_fk to 0 explicitly, matching the default given
            // to older rows, and sets id_especie_fk to 1. The other two brand inserts use the same
            // two values.
            db.execSQL("INSERT INTO tb_marcas (id_marca, marca, id_especie_fk, id_marca_externo_fk) VALUES (169, 'Rolls-Royce', 1, 0);");
        }

        // The same lookup for brand id 170. Each brand has its own query and branch, so whether
        // one brand is present does not affect whether another is inserted.
        c = db.rawQuery("SELECT id_marca FROM tb_marcas WHERE id_marca = 170", null);
        c.moveToFirst();

        // A count of 0 is the only value that leads to an insert. Any other count, including more
        // than one matching row, leaves the table unchanged.
        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_marcas (id_marca, marca, id_especie_fk, id_marca_externo_fk) VALUES (170, 'Land Wind', 1, 0);");
        }

        c = db.rawQuery("SELECT id_marca FROM tb_marcas WHERE id_marca = 171", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Brand 171 is the last of the three new brands. The model rows with ids 1465 to 1467
            // further down point at it through id_marca_fk.
            db.execSQL("INSERT INTO tb_marcas (id_marca, marca, id_especie_fk, id_marca_externo_fk) VALUES (171, 'Zotye', 1, 0);");
        }



        // Cada modelo só é inserido se o seu id ainda não existir na tabela

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1399", null);
        c.moveToFirst();

        // The model rows follow the same guarded pattern, keyed only on id_modelo. A name or brand
        // already stored under that id is kept, and the values in the insert are not applied.
        if (c.getCount() == 0) {

            // Each model insert fills five columns: the id the lookup checked, the model name, the
            // brand id, id_especie_fk and id_modelo_externo_fk. The external id is written out per
            // row, not computed: 1399 maps to 1391, and this difference of 8 holds up to row 1442,
            // which maps to 1434.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1399,'B-King',152,2,1391);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1400", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Rows 1399 to 1404 all use brand 152 with id_especie_fk 2. Changing a brand value
            // here affects only the one row it appears in.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1400,'Hayabusa',152,2,1392);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1401", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1401,'LC',152,2,1393);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1402", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1402,'LS',152,2,1394);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1403", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1403,'V-Strom',152,2,1395);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1404", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Row 1404 closes the run for brand 152 and maps to external id 1396.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1404,'Yes',152,2,1396);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1405", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // From 1405 to 1409 the rows use brand 118, still with id_especie_fk 2, and the
            // external ids keep the same step: 1405 maps to 1397.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1405,'CTX',118,2,1397);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1406", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1406,'Fury',118,2,1398);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1407", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1407,'Falcon',118,2,1399);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1408", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Adding another model in this style needs a new lookup-and-insert pair with an unused
            // id. If two pairs name the same id, the first one inserts and the later one is always
            // skipped, so its values never reach the table.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1408,'ST',118,2,1400);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1409", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Row 1409 ends brand 118's run at external id 1401.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1409,'VF750F',118,2,1401);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1410", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Rows 1410 to 1418 belong to brand 54 with id_especie_fk 1. Row 1410 maps to external
            // id 1402, keeping the difference of 8.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1410,'170-S',54,1,1402);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1411", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1411,'A-190',54,1,1403);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1412", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1412,'A-200',54,1,1404);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1413", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES (1413,'A-250',54,1,1405);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1414", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // From this row on, the INSERT text puts VALUES straight after the column list and
            // spaces out the values. SQLite parses both layouts the same way, so the stored data
            // does not change.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1414, 'A-45 AMG', 54, 1, 1406);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1415", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1415, 'AMG GT', 54, 1, 1407);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1416", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1416, 'B-170', 54, 1, 1408);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1417", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1417, 'B-180', 54, 1, 1409);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1418", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1418, 'B-200', 54, 1, 1410);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1419", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Rows 1419 to 1422 use brand 80. Like most model rows here, they point at a brand id
            // that this script neither inserts nor checks.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1419, 'Karmann-Ghia', 80, 1, 1411);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1420", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1420, 'Scirocco', 80, 1, 1412);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1421", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1421, 'Variant', 80, 1, 1413);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1422", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1422, 'TL', 80, 1, 1414);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1423", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Rows 1423 and 1424 use brand 159 with id_especie_fk 2 and map to external ids 1415
            // and 1416.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1423, 'FZ8', 159, 2, 1415);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1424", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1424, 'V-Star', 159, 2, 1416);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1425", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Rows 1425 to 1431 form the run for brand 29, with row 1431 mapping to external id
            // 1423.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1425, 'F-350', 29, 1, 1417);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1426", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1426, 'F-4000', 29, 1, 1418);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1427", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1427, 'F-75', 29, 1, 1419);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1428", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1428, 'Galaxie', 29, 1, 1420);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1429", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1429, 'Jeep', 29, 1, 1421);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1430", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1430, 'Landau', 29, 1, 1422);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1431", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1431, 'Rural', 29, 1, 1423);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1432", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Row 1432 is the only row here for brand 2.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1432, 'Furgovan', 2, 1, 1424);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1433", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Rows 1433 and 1434 use brand 27. The same brand appears again in the final insert,
            // row 1468, which sits apart from this run at the end of the method.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1433, '124', 27, 1, 1425);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1434", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1434, '600', 27, 1, 1426);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1435", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Rows 1435 and 1436 use brand 18 and map to external ids 1427 and 1428.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1435, 'Traction Avant', 18, 1, 1427);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1436", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1436, 'Grand C4', 18, 1, 1428);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1437", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Rows 1437 and 1438 use brand 67.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1437, 'Dauphine', 67, 1, 1429);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1438", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1438, 'Gordini', 67, 1, 1430);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1439", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Rows 1439 to 1442 use brand 149 with id_especie_fk 2. Row 1442 maps to external id
            // 1434, the last row in this stretch to keep the difference of 8.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1439, 'Jet', 149, 2, 1431);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1440", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1440, 'Discover', 149, 2, 1432);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1441", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1441, 'Explorer', 149, 2, 1433);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1442", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1442, 'Bolt', 149, 2, 1434);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1443", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // From here the external id no longer trails the model id by 8: 1443 maps to 1445, a
            // difference of 2, and this holds through row 1456, which maps to 1458. The external
            // ids 1435 to 1444 left out here are used by the rows for brands 169, 170 and 171
            // further down.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1443, 'Vanquish', 162, 1, 1445);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1444", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1444, 'RS7', 6, 1, 1446);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1445", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Rows 1443 to 1456 mostly sit under different brand ids. The exceptions are rows 1445
            // to 1448, which share brand 23 with external ids 1447 to 1450, and rows 1453 and
            // 1454, which share brand 47.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1445, 'K01', 23, 1, 1447);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1446", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1446, 'K02', 23, 1, 1448);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1447", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1447, 'V21', 23, 1, 1449);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1448", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1448, 'V22', 23, 1, 1450);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1449", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Row 1449 uses brand 26 and maps to external id 1451, two above its own id, as the
            // pattern from 1443 requires.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1449, 'F12 Berlinetta', 26, 1, 1451);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1450", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1450, 'F-Type', 38, 1, 1452);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1451", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1451, 'Quoris', 42, 1, 1453);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1452", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1452, 'Huracan', 44, 1, 1454);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1453", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1453, '530', 47, 1, 1455);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1454", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1454, 'Foison', 47, 1, 1456);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1455", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1455, 'SUV', 50, 1, 1457);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1456", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1456, 'Link', 66, 1, 1458);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1458", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Model ids go from 1456 straight to 1458, so id 1457 is neither checked nor inserted
            // by this script. Rows 1458 to 1461 point at brand 169, which the brand step above
            // creates if missing, and take external ids 1435 to 1438.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1458, 'Ghost', 169, 1, 1435);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1459", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1459, 'Phantom', 169, 1, 1436);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1460", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1460, 'Wraith', 169, 1, 1437);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1461", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Each of the three new brands ends its run with a row named with the literal
            // '(Outro)': 1461 for brand 169, 1464 for brand 170 and 1467 for brand 171. They share
            // a name but differ in id and brand, so the id-only lookup treats them as separate
            // rows.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1461, '(Outro)', 169, 1, 1438);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1462", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Rows 1462 to 1464 point at brand 170 and take external ids 1439 to 1441.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1462, 'X7', 170, 1, 1439);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1463", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1463, 'X8', 170, 1, 1440);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1464", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1464, '(Outro)', 170, 1, 1441);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1465", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // Rows 1465 to 1467 point at brand 171 with external ids 1442 to 1444. This INSERT
            // spelling leaves out the space after the table name, which SQLite accepts.
            db.execSQL("INSERT INTO tb_modelos(id_modelo, modelo, id_marca_fk, id_especie_fk, id_modelo_externo_fk) VALUES(1465, 'Z100', 171, 1, 1442);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1466", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            db.execSQL("INSERT INTO tb_modelos(id_modelo, modelo, id_marca_fk, id_especie_fk, id_modelo_externo_fk) VALUES(1466, 'T200', 171, 1, 1443);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1467", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // The last row for the three brands created in this script; the next row goes back to
            // a brand that is not added here.
            db.execSQL("INSERT INTO tb_modelos(id_modelo, modelo, id_marca_fk, id_especie_fk, id_modelo_externo_fk) VALUES(1467, '(Outro)', 171, 1, 1444);");
        }

        c = db.rawQuery("SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1468", null);
        c.moveToFirst();

        if (c.getCount() == 0) {

            // The final row returns to brand 27 and maps 1468 to external id 1460, a difference of
            // 8 again. After it the method returns nothing, so a caller cannot tell how many rows
            // were actually added.
            db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk,id_modelo_externo_fk) VALUES(1468, 'Toro', 27, 1, 1460);");
        }
    }


}
