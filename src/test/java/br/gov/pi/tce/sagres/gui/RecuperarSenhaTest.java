/*
 * Exercises the login window's password-recovery button end to end against an in-process GreenMail
 * SMTP server, covering three cases in order: a user with an e-mail receives a new 10-character
 * password that replaces the old one, a user without one sends the request to the support address,
 * and with the server stopped the user is warned, the window stays open and the password is kept.
 * The test reads the notices collected in Ambiente.MENSAGENS by index, so the order of the steps
 * and of the list edits between them matters.
 */
package br.gov.pi.tce.sagres.gui;

import static br.gov.pi.tce.sagres.Ambiente.MENSAGENS;
import static br.gov.pi.tce.sagres.Ambiente.clicar;
import static br.gov.pi.tce.sagres.gui.CadastrosTest.adicionarUG;
import static br.gov.pi.tce.sagres.gui.CadastrosTest.cadastrarUsuario;
import static br.gov.pi.tce.sagres.gui.CadastrosTest.informar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.gov.pi.tce.sagres.Ambiente;
import br.gov.pi.tce.sagres.gui.cadastros.CadUsuario;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import javax.mail.internet.MimeMessage;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * "Recuperar Senha" envia o e-mail pelo servidor de e-mail configurado (GreenMail na porta de email.properties)
 */
public class RecuperarSenhaTest {

    /**
     * Uses GreenMail's test SMTP setup; it is started inside the test and stopped in the After
     * method, so the port is released even when an assertion fails.
     */
    private final GreenMail servidor = new GreenMail(ServerSetupTest.SMTP);

    @After
    public void parar() {
        servidor.stop();
    }

    /**
     * Se o usuário e a senha abrem o cadastro de usuários, reservado ao administrador da UG
     */
    private static boolean senhaValida(Login login, String usuario, String senha) throws Exception {
        informar(login, usuario, senha);
        clicar(login, "jBTCadastroUsuario");
        // A null static screen reference is taken as a rejected login.
        if (CadUsuario.cadUsuario == null) return false;
        SwingUtilities.invokeAndWait(() -> CadUsuario.cadUsuario.getJFrame().dispose());
        // An empty task queued after the dispose returns only once the events the dispose queued
        // have run, so the next login attempt starts from a settled window.
        SwingUtilities.invokeAndWait(() -> { });
        return true;
    }

    @Test
    public void recuperarSenha() throws Exception {
        servidor.start();
        Ambiente.preparar();
        Login login = Ambiente.iniciar();
        adicionarUG(login, "070001");
        // The first user is registered with empty credentials and the second by logging in as that
        // admin; operador has no e-mail, which drives the support case.
        cadastrarUsuario(login, "", "", "admin", "123", "Administrador", "admin@localhost");
        cadastrarUsuario(login, "admin", "123", "operador", "789", "Usuário", "");
        // Cleared so the first recovery notice lands at index 0.
        MENSAGENS.clear();

        // com e-mail: uma nova senha vai para o e-mail do usuário e passa a valer
        informar(login, "admin", "");
        clicar(login, "jBTRecuperarSenha");
        MimeMessage[] recebidas = servidor.getReceivedMessagesForDomain("admin@localhost");
        assertEquals(1, recebidas.length);
        assertEquals("Processo de Recuperação de Senha do Usuário admin da Unidade Gestora "
                + "070001 - Prefeitura Municipal de Igarassu-Sagres Desktop - v" + Principal.VERSAO_SAGRES,
                recebidas[0].getSubject());
        String texto = (String) recebidas[0].getContent();
        // Takes everything after the 7-character label to the end of the body, so "...Senha:
        // aB3dE6gH9j\n" gives "aB3dE6gH9j".
        String novaSenha = texto.substring(texto.indexOf("Senha: ") + 7).trim();
        assertEquals(10, novaSenha.length());
        assertEquals("E-mail enviado para admin@localhost.", MENSAGENS.get(0));
        assertTrue(senhaValida(login, "admin", novaSenha));
        assertFalse(senhaValida(login, "admin", "123"));
        // Drops the entry at index 1 so the support case's two notices are read at indexes 1 and
        // 2.
        MENSAGENS.remove(1);

        // sem e-mail: o pedido vai para o suporte
        informar(login, "operador", "");
        clicar(login, "jBTRecuperarSenha");
        recebidas = servidor.getReceivedMessagesForDomain("suporte@localhost");
        assertEquals(1, recebidas.length);
        texto = (String) recebidas[0].getContent();
        assertTrue(texto, texto.contains("Usuário: operador") && texto.contains("070001 - Prefeitura Municipal de Igarassu"));
        assertTrue(MENSAGENS.get(1), MENSAGENS.get(1).contains("não possui um e-mail cadastrado"));
        assertEquals("E-mail enviado para suporte@localhost.", MENSAGENS.get(2));

        // sem o servidor de e-mail, o usuário é avisado e o programa continua
        servidor.stop();
        informar(login, "admin", "");
        clicar(login, "jBTRecuperarSenha");
        assertTrue(MENSAGENS.get(3), MENSAGENS.get(3).startsWith("Não foi possível enviar o e-mail"));
        assertTrue(login.isShowing());
        // e a senha não muda
        assertTrue(senhaValida(login, "admin", novaSenha));
    }
}
