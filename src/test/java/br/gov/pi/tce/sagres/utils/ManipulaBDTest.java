/*
 * Runs ManipulaBD against an in-memory Derby database: statements go through criaBase_Tabela, an
 * insert through executeUpdate, which returns the affected row count, and queries through
 * consulta, whose rows are then read through getRs. Closing is checked through getConnection after
 * desconecta.
 */
package br.gov.pi.tce.sagres.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * ManipulaBD nas chamadas que a criação das bases em servidor faz, contra uma base Derby
 */
public class ManipulaBDTest {

    @Test
    public void criarConsultarEAtualizar() throws Exception {
        // The memory URL with create=true builds a fresh database inside the JVM, so no files are
        // left behind.
        ManipulaBD mBD = new ManipulaBD("usr_tce_sagres", "", "jdbc:derby:memory:manipula;create=true",
                "org.apache.derby.jdbc.EmbeddedDriver");
        mBD.criaBase_Tabela("create schema TCE");
        mBD.criaBase_Tabela("create table TCE.BASES (NAME varchar(30))");
        assertEquals(1, mBD.executeUpdate("insert into TCE.BASES values ('Sagres2022Desktop')"));

        mBD.consulta("select NAME from TCE.BASES where NAME = 'Sagres2022Desktop'");
        assertTrue(mBD.getRs().next());
        assertEquals("Sagres2022Desktop", mBD.getRs().getString(1));
        mBD.consulta("select NAME from TCE.BASES where NAME = 'Sagres2022_070001'");
        // A name that was never inserted gives an empty result set rather than an error.
        assertFalse(mBD.getRs().next());

        mBD.desconecta();
        assertTrue(mBD.getConnection().isClosed());
    }
}
