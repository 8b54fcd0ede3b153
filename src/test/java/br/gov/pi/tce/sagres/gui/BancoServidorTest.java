/*
 * Checks that, after the "servidor" files are copied over a fresh working folder, building a Login
 * fills both connection URLs in Login.configDB with the host and port from client.properties.
 */
package br.gov.pi.tce.sagres.gui;

import static org.junit.Assert.assertEquals;

import br.gov.pi.tce.sagres.Ambiente;

import org.junit.Test;

/**
 * Configuração da base em servidor (pasta "servidor"): client.properties completa as URLs
 */
public class BancoServidorTest {

    @Test
    public void urlsComIpEPortaDoClientProperties() throws Exception {
        Ambiente.preparar();
        Ambiente.copiar("servidor");
        Login login = new Login();
        login.dispose();

        assertEquals("jdbc:sqlserver://localhost:1433;encrypt=false;databaseName=Sagres2022Desktop",
                Login.configDB.getParametrosBancoPrincipal().get("hibernate.connection.url"));
        // The per-UG URL keeps the {codigoUG} placeholder unresolved at this stage.
        assertEquals("jdbc:sqlserver://localhost:1433;encrypt=false;databaseName=Sagres2022_{codigoUG}",
                Login.configDB.getParametrosBancoUG().get("hibernate.connection.url"));
    }
}
