/*
 * Drives the login screen end to end through Ambiente. Each test starts from a fresh working
 * folder and a newly started Login, fills fields and clicks buttons by their field names, and then
 * checks four things: dialogs captured in MENSAGENS, the status text in jTFMensagem, the static
 * fields that hold the open registration screens, and rows read directly from the Derby bases. The
 * static helpers are package-private, so other tests in the package can call them. A restart
 * inside a test closes Login.entityManagerFactory and disposes the window before Ambiente.iniciar
 * runs again.
 */
package br.gov.pi.tce.sagres.gui;

import static br.gov.pi.tce.sagres.Ambiente.MENSAGENS;
import static br.gov.pi.tce.sagres.Ambiente.PASTA;
import static br.gov.pi.tce.sagres.Ambiente.campo;
import static br.gov.pi.tce.sagres.Ambiente.clicar;
import static br.gov.pi.tce.sagres.Ambiente.consulta;
import static br.gov.pi.tce.sagres.Ambiente.executa;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.gov.pi.tce.sagres.Ambiente;
import br.gov.pi.tce.sagres.entity.v2022.CodigoUGestora;
import br.gov.pi.tce.sagres.gui.cadastros.CadCodigoUGestora;
import br.gov.pi.tce.sagres.gui.cadastros.CadUsuario;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * Adicionar uma UG, cadastrar usuários e entrar em uma UG, pela tela de login
 */
public class CadastrosTest {

    /**
     * This is the dialog text shown when a user and password are rejected; Ambiente records it in
     * MENSAGENS and dismisses the dialog.
     */
    private static final String INVALIDO = "Atenção! Usuário e/ou senha inválido.";
    /**
     * This selects the UGs enabled on this machine; after one is added through the icon, it
     * returns only that code.
     */
    private static final String UGS_LIBERADAS = "SELECT NU_UGESTORA FROM TCE.CODIGO_UGESTORA WHERE ST_SITUACAO = TRUE";
    private Login login;

    /**
     * A fresh folder and window for each test mean that bases, captured messages and open screens
     * from an earlier test do not carry over.
     */
    @Before
    public void iniciar() throws Exception {
        Ambiente.preparar();
        login = Ambiente.iniciar();
    }

    /**
     * Adiciona a UG pela tela aberta pelo ícone da tela de login
     */
    static void adicionarUG(Login login, String codigoUG) throws Exception {
        clicar(login, "jBTCadUGestora");
        // Clicking the icon sets this static field to the open screen; the tests read it to reach
        // the screen's fields.
        CadCodigoUGestora cad = CadCodigoUGestora.cadCodigoUGestora;
        JComboBox combo = campo(cad, "jCBCodigoUGestora");
        // The loop keeps the last entry whose code matches; if none matches, the combo keeps its
        // current selection and the save proceeds with it.
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (((CodigoUGestora) combo.getItemAt(i)).getCodigoUG().equals(codigoUG)) combo.setSelectedIndex(i);
        }
        clicar(cad, "jBTSalvar");
    }

    /**
     * Cadastra um usuário pelo botão "Novo Usuário", com o usuário e a senha informados na tela de login
     */
    static void cadastrarUsuario(Login login, String usuarioLogin, String senhaLogin, String nome, String senha,
            String nivel, String email) throws Exception {
        // The login fields must hold the administrator's credentials before the click once an
        // administrator exists, because the button checks them.
        informar(login, usuarioLogin, senhaLogin);
        clicar(login, "jBTCadastroUsuario");
        CadUsuario cad = CadUsuario.cadUsuario;
        ((JTextField) campo(cad, "jTFNome")).setText(nome);
        ((JPasswordField) campo(cad, "jPFSenha")).setText(senha);
        ((JComboBox) campo(cad, "jCBNivel")).setSelectedItem(nivel);
        ((JTextField) campo(cad, "jTFEmail")).setText(email);
        // A successful save closes the screen and clears CadUsuario.cadUsuario, which the tests
        // use as the sign that the user was saved.
        clicar(cad, "jBTSalvar");
    }

    /**
     * This sets the text directly without firing any action, so nothing runs until a button is
     * clicked.
     */
    static void informar(Login login, String usuario, String senha) throws Exception {
        ((JTextField) campo(login, "jTFUsuario")).setText(usuario);
        ((JPasswordField) campo(login, "jPFSenha")).setText(senha);
    }

    private static String mensagem(Login login) throws Exception {
        return ((JTextField) campo(login, "jTFMensagem")).getText();
    }

    @Test
    public void adicionarUG() throws Exception {
        // A second click on the icon must reuse the screen that is already open rather than open
        // another.
        clicar(login, "jBTCadUGestora");
        CadCodigoUGestora cad = CadCodigoUGestora.cadCodigoUGestora;
        assertNotNull(cad);
        clicar(login, "jBTCadUGestora");
        assertSame(cad, CadCodigoUGestora.cadCodigoUGestora);

        adicionarUG(login, "070001");
        JComboBox comboLogin = campo(login, "jCBCodigoUGestora");
        assertEquals(1, comboLogin.getItemCount());
        assertEquals("070001", ((CodigoUGestora) comboLogin.getItemAt(0)).getCodigoUG());
        assertEquals(Arrays.asList("070001"), consulta("Sagres2022Desktop", UGS_LIBERADAS));
        // The base lists six UGs (see PrimeiroAcessoTest), so after one is added the add screen
        // offers the other five.
        assertEquals(5, ((JComboBox) campo(cad, "jCBCodigoUGestora")).getItemCount());

        // sem UG escolhida, nada é gravado
        ((JComboBox) campo(cad, "jCBCodigoUGestora")).setSelectedItem(null);
        clicar(cad, "jBTSalvar");
        // MENSAGENS holds exactly this one warning, which also shows that the successful add above
        // showed no dialog.
        assertEquals(Arrays.asList("Selecione a Unidade Gestora a ser adicionada."), MENSAGENS);
        assertEquals(Arrays.asList("070001"), consulta("Sagres2022Desktop", UGS_LIBERADAS));

        // fechada a tela, o ícone abre outra
        SwingUtilities.invokeAndWait(() -> cad.getJFrame().dispose());
        // The empty task waits for the events queued by dispose, so the static field is already
        // cleared before the assertion.
        SwingUtilities.invokeAndWait(() -> { });
        assertNull(CadCodigoUGestora.cadCodigoUGestora);
        clicar(login, "jBTCadUGestora");
        assertNotSame(cad, CadCodigoUGestora.cadCodigoUGestora);

        Login.entityManagerFactory.close();
        login.dispose();
        login = Ambiente.iniciar();
        // After a restart the added UG is still listed, and the status returns to the usual prompt
        // instead of the one asking for a UG.
        assertEquals("Informe seu usuário e senha.", mensagem(login));
        assertEquals(1, ((JComboBox) campo(login, "jCBCodigoUGestora")).getItemCount());
    }

    @Test
    public void cadastrarUsuarioComARegraDoAdministrador() throws Exception {
        adicionarUG(login, "070001");
        String usuarios = "SELECT U.NOME, U.NIVEL, U.EMAIL, C.NU_UGESTORA FROM TCE.USUARIO U"
                + " JOIN TCE.CODIGO_UGESTORA C ON C.ID_CODUGESTORA = U.ID_UGESTORA ORDER BY U.NOME";

        // sem nome ou senha, nada é gravado
        cadastrarUsuario(login, "", "", "", "123", "Administrador", "");
        // After the warning the screen stays open, so it is disposed by hand before the next
        // attempt.
        assertEquals(Arrays.asList("Informe o usuário e a senha."), MENSAGENS);
        assertNotNull(CadUsuario.cadUsuario);
        SwingUtilities.invokeAndWait(() -> CadUsuario.cadUsuario.getJFrame().dispose());

        // a UG ainda não tem administrador: o cadastro abre sem login
        cadastrarUsuario(login, "", "", "admin", "123", "Administrador", "");
        // The empty e-mail is stored as an empty string, not NULL; String.valueOf(null) in
        // Ambiente.consulta would have printed "null" between the bars.
        assertEquals(Arrays.asList("admin|Administrador||070001"), consulta("Sagres2022Desktop", usuarios));
        assertNull(CadUsuario.cadUsuario);

        // com administrador, só abre com o usuário e a senha dele
        MENSAGENS.clear();
        informar(login, "", "");
        clicar(login, "jBTCadastroUsuario");
        assertEquals(Arrays.asList(INVALIDO), MENSAGENS);
        assertEquals("Para cadastrar um novo usuário, informe o usuário e senha do Administrador.", mensagem(login));
        assertNull(CadUsuario.cadUsuario);

        // o mesmo nome atualiza o cadastro
        cadastrarUsuario(login, "admin", "123", "admin", "456", "Administrador", "admin@localhost");
        // The admin logs in here with 456, so this call succeeds only if the update above replaced
        // the password.
        cadastrarUsuario(login, "admin", "456", "operador", "789", "Usuário", "");
        assertEquals(Arrays.asList("admin|Administrador|admin@localhost|070001", "operador|Usuário||070001"),
                consulta("Sagres2022Desktop", usuarios));
        // a base guarda só o hash das senhas
        for (String senha : consulta("Sagres2022Desktop", "SELECT SENHA FROM TCE.USUARIO")) {
            // Each stored value must carry the PBKDF2$ prefix of Senha.gerarHash and must not
            // contain the plain password; the value itself is the failure message.
            assertTrue(senha, senha.startsWith("PBKDF2$") && !senha.contains("456") && !senha.contains("789"));
        }

        // um usuário que não é administrador não cadastra
        ((JTextField) campo(login, "jTFMensagem")).setText("");
        informar(login, "operador", "789");
        clicar(login, "jBTCadastroUsuario");
        assertEquals("Para cadastrar um novo usuário, informe o usuário e senha do Administrador.", mensagem(login));
        assertNull(CadUsuario.cadUsuario);
    }

    @Test
    public void entrarCriaABaseDaUGEAbreATelaPrincipal() throws Exception {
        adicionarUG(login, "070001");
        cadastrarUsuario(login, "", "", "admin", "123", "Administrador", "admin@localhost");
        informar(login, "admin", "123");
        clicar(login, "jBTLogin");

        Principal principal = Ambiente.janela(Principal.class);
        assertNotNull(principal);
        assertEquals("070001 - Prefeitura Municipal de Igarassu", ((JLabel) campo(principal, "jLBUnidadeGestora")).getText());
        assertEquals("1/2022", ((JLabel) campo(principal, "jLBReferencia")).getText());
        assertEquals("admin", ((JLabel) campo(principal, "jLBUsuario")).getText());
        // The login window is disposed after a successful login, and the only dialog seen is the
        // save confirmation, so the login itself shows none.
        assertFalse(login.isDisplayable());
        assertEquals(Arrays.asList("Usuário salvo com sucesso."), MENSAGENS);

        // The UG's base sits under a folder named by the UG code, next to the Backup, Importar and
        // Exportar folders created at the same moment.
        String base = "070001/Banco/Sagres2022";
        for (String pasta : new String[] {"Banco", "Backup", "Importar", "Exportar"}) {
            assertTrue(pasta, new File(PASTA, "070001/" + pasta).isDirectory());
        }
        assertEquals(Arrays.asList("070001|Prefeitura Municipal de Igarassu|1|2022"), consulta(base,
                "SELECT CODIGOUG, DESCRICAO, MESREFERENCIA, ANOREFERENCIA FROM TCE.UNIDADE_GESTORA"));
        assertEquals(Arrays.asList("070001|Prefeitura Municipal de Igarassu"),
                consulta(base, "SELECT NUMEROUGADM, DESCRICAO FROM TCE.UNIDADE_GESTORAADM"));
        assertEquals(Arrays.asList("Folha de Pagamento (Fornecedor Padrão)|PE|3"), consulta(base,
                "SELECT F.NOME, U.SIGLA, T.NUMERO FROM TCE.FORNECEDOR F JOIN TCE.CODIGO_UF U ON U.IDCODIGOUF = F.ID_CODIGOUF"
                + " JOIN TCE.TIPO_CREDOR T ON T.IDTIPOCREDOR = F.ID_TIPOCREDOR"));
        assertEquals(Arrays.asList("Caixa|000|1"), consulta(base,
                "SELECT C.DESCRICAO, B.NUMERO, T.NUMERO FROM TCE.CADASTRO_CONTA C JOIN TCE.CODIGO_BANCO B ON B.IDBANCO = C.ID_BANCO"
                + " JOIN TCE.TIPO_CONTABANCARIA T ON T.IDTIPOCONTABANCARIA = C.ID_TIPOCONTABANCARIA"));
        // The UG base's UUID_MAIN must equal the UUID of the main base, which ties each UG base to
        // its installation.
        String uuidPrincipal = consulta("Sagres2022Desktop", "SELECT UUID FROM TCE.VERSAOBANCO").get(0);
        assertEquals(Arrays.asList("1.0|" + uuidPrincipal), consulta(base, "SELECT NU_VERSAO, UUID_MAIN FROM TCE.VERSAOBANCO"));
        // Derby's readOnlyAccessUsers property of the new base must name SAGRESCONSULTA.
        assertEquals(Arrays.asList("SAGRESCONSULTA"), consulta(base,
                "VALUES SYSCS_UTIL.SYSCS_GET_DATABASE_PROPERTY('derby.database.readOnlyAccessUsers')"));

        // um novo login na mesma UG abre a base sem criá-la de novo
        principal.dispose();
        login = Ambiente.iniciar();
        informar(login, "admin", "123");
        clicar(login, "jBTLogin");
        assertNotNull(Ambiente.janela(Principal.class));
        // Counts of one after the second login show that the seed rows were not inserted again.
        assertEquals(Arrays.asList("1"), consulta(base, "SELECT COUNT(*) FROM TCE.UNIDADE_GESTORA"));
        assertEquals(Arrays.asList("1"), consulta(base, "SELECT COUNT(*) FROM TCE.FORNECEDOR"));
    }

    @Test
    public void senhaErradaNaoEntra() throws Exception {
        // sem UG escolhida, "Entrar" e "Recuperar Senha" não seguem
        informar(login, "admin", "123");
        // With no UG chosen, neither button shows a dialog nor opens the main window; only the
        // status text is checked.
        clicar(login, "jBTLogin");
        clicar(login, "jBTRecuperarSenha");
        assertEquals(Collections.emptyList(), MENSAGENS);
        assertNull(Ambiente.janela(Principal.class));
        assertTrue(mensagem(login).startsWith("Informe seu usuário e senha. Em caso de perda da senha"));

        adicionarUG(login, "070001");
        cadastrarUsuario(login, "", "", "admin", "123", "Administrador", "admin@localhost");
        MENSAGENS.clear();
        informar(login, "admin", "errada");
        JPasswordField senha = campo(login, "jPFSenha");
        // Firing the password field's action, as Enter does, must run the login just as the button
        // does.
        SwingUtilities.invokeAndWait(senha::postActionEvent);

        assertEquals(Arrays.asList(INVALIDO), MENSAGENS);
        assertTrue(login.isShowing());
        assertNull(Ambiente.janela(Principal.class));
        // No UG folder exists after a rejected login, so the folders and the base are created only
        // after the credentials are accepted.
        assertFalse(new File(PASTA, "070001").exists());
        assertTrue(mensagem(login).startsWith("Informe seu usuário e senha. Em caso de perda da senha"));

        // a senha gravada sem hash por uma versão anterior ainda entra
        Login.entityManagerFactory.close();
        login.dispose();
        // A value without the PBKDF2$ prefix stands for a password stored in plain text, which
        // Senha.confere compares as it is.
        executa("Sagres2022Desktop", "UPDATE TCE.USUARIO SET SENHA = 'antiga'");
        login = Ambiente.iniciar();
        informar(login, "admin", "antiga");
        // The new-user button opens the screen only with valid administrator credentials, so a
        // non-null screen proves the plain-text password was accepted.
        clicar(login, "jBTCadastroUsuario");
        assertNotNull(CadUsuario.cadUsuario);
    }
}
