/*
 * Starts the program three times on one working folder and checks the embedded main base each
 * time. The first start seeds six UGs with their administered UGs, writes a UUID both to a file
 * under the test home and to the version row, and asks for a UG to be added. The second start
 * keeps the UGs and UUIDs and raises the version to 2.5. The third start runs on a base altered to
 * look older: it restores the missing administered UG and sets the version back to 2.5, with no
 * dialog at any start.
 */
package br.gov.pi.tce.sagres.gui;

import static br.gov.pi.tce.sagres.Ambiente.PASTA;
import static br.gov.pi.tce.sagres.Ambiente.MENSAGENS;
import static br.gov.pi.tce.sagres.Ambiente.campo;
import static br.gov.pi.tce.sagres.Ambiente.consulta;
import static br.gov.pi.tce.sagres.Ambiente.executa;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.gov.pi.tce.sagres.Ambiente;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Primeiro e segundo início do programa com a base embutida
 */
public class PrimeiroAcessoTest {

    /**
     * This pairs each UG with its administered UG code and sorts by code, so the result can be
     * compared with a fixed list.
     */
    private static final String UGS = "SELECT U.NU_UGESTORA, A.NU_CODUGESTORAADM FROM TCE.CODIGO_UGESTORA U"
            + " JOIN TCE.CODIGO_UGESTORAADM A ON A.ID_CODUGESTORA = U.ID_CODUGESTORA ORDER BY U.NU_UGESTORA";

    @Test
    public void primeiroESegundoInicio() throws Exception {
        Ambiente.preparar();
        Login login = Ambiente.iniciar();

        assertEquals(Collections.emptyList(), MENSAGENS);
        assertEquals("Clique no ícone à direita para adicionar a Unidade Gestora.",
                ((JTextField) campo(login, "jTFMensagem")).getText());
        assertTrue(((JTextField) campo(login, "jTFUsuario")).isEnabled());
        assertTrue(((JButton) campo(login, "jBTLogin")).isEnabled());
        List<String> ugs = Arrays.asList("023001|023001", "023007|023007", "043001|043001", "070001|070001",
                "070010|070010", "070011|070011");
        assertEquals(ugs, consulta("Sagres2022Desktop", UGS));
        // Neither .dat file is present in the working folder after the first start.
        assertFalse(new File(PASTA, "CodigoUGestora.dat").exists());
        assertFalse(new File(PASTA, "CodigoUGestoraAdm.dat").exists());
        // The home folder is redirected by Ambiente.preparar, so this file belongs to the test
        // run; its UUID must match both UUID and UUID_MAIN.
        String uuid = Files.readString(new File(PASTA, "home/.sys32/sys322.dll").toPath());
        assertEquals(Arrays.asList("1.0|" + uuid + "|" + uuid),
                consulta("Sagres2022Desktop", "SELECT NU_VERSAO, UUID, UUID_MAIN FROM TCE.VERSAOBANCO"));

        Login.entityManagerFactory.close();
        login.dispose();
        login = Ambiente.iniciar();

        assertEquals(Collections.emptyList(), MENSAGENS);
        assertEquals("Clique no ícone à direita para adicionar a Unidade Gestora.",
                ((JTextField) campo(login, "jTFMensagem")).getText());
        assertEquals(ugs, consulta("Sagres2022Desktop", UGS));
        // The second start changes only the version, from 1.0 to 2.5, and leaves both UUIDs as
        // they were.
        assertEquals(Arrays.asList("2.5|" + uuid + "|" + uuid),
                consulta("Sagres2022Desktop", "SELECT NU_VERSAO, UUID, UUID_MAIN FROM TCE.VERSAOBANCO"));

        // uma base de versão anterior é atualizada e recebe as UGs administradas de UG.zip que lhe faltam
        Login.entityManagerFactory.close();
        login.dispose();
        executa("Sagres2022Desktop", "DELETE FROM TCE.CODIGO_UGESTORAADM WHERE NU_CODUGESTORAADM = '043001'");
        // Deleting the 043001 row and lowering the version to 2.4 makes the base look older, so
        // the next start must run the update and restore that row.
        executa("Sagres2022Desktop", "UPDATE TCE.VERSAOBANCO SET NU_VERSAO = '2.4'");
        login = Ambiente.iniciar();

        assertEquals(Collections.emptyList(), MENSAGENS);
        assertEquals(ugs, consulta("Sagres2022Desktop", UGS));
        assertEquals(Arrays.asList("2.5"), consulta("Sagres2022Desktop", "SELECT NU_VERSAO FROM TCE.VERSAOBANCO"));
    }
}
