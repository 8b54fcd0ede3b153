package br.gov.pi.tce.sagres.gui;

import br.gov.pi.tce.sagres.entity.v2022.CadastroConta;
import br.gov.pi.tce.sagres.entity.v2022.ClasseExportacao;
import br.gov.pi.tce.sagres.entity.v2022.ClasseImportacao;
import br.gov.pi.tce.sagres.entity.v2022.CodigoBanco;
import br.gov.pi.tce.sagres.entity.v2022.CodigoCategoriaEconomica;
import br.gov.pi.tce.sagres.entity.v2022.CodigoDespesaExtra;
import br.gov.pi.tce.sagres.entity.v2022.CodigoElementoDespesa;
import br.gov.pi.tce.sagres.entity.v2022.CodigoFuncao;
import br.gov.pi.tce.sagres.entity.v2022.CodigoModalidadeDespesa;
import br.gov.pi.tce.sagres.entity.v2022.CodigoNaturezaDespesa;
import br.gov.pi.tce.sagres.entity.v2022.CodigoReceitaExtra;
import br.gov.pi.tce.sagres.entity.v2022.CodigoReceitaOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2022.CodigoSubFuncao;
import br.gov.pi.tce.sagres.entity.v2022.CodigoSubelemento;
import br.gov.pi.tce.sagres.entity.v2022.CodigoUF;
import br.gov.pi.tce.sagres.entity.v2022.CodigoUGestora;
import br.gov.pi.tce.sagres.entity.v2022.CodigoUGestoraAdm;
import br.gov.pi.tce.sagres.entity.v2022.ConfigDB;
import br.gov.pi.tce.sagres.entity.v2022.ControleTabela;
import br.gov.pi.tce.sagres.entity.v2022.Fornecedor;
import br.gov.pi.tce.sagres.entity.v2022.TipoAcao;
import br.gov.pi.tce.sagres.entity.v2022.TipoAdministracao;
import br.gov.pi.tce.sagres.entity.v2022.TipoAgentePolitico;
import br.gov.pi.tce.sagres.entity.v2022.TipoAlteracaoOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2022.TipoAtoJuridico;
import br.gov.pi.tce.sagres.entity.v2022.TipoConciliacao;
import br.gov.pi.tce.sagres.entity.v2022.TipoContaBancaria;
import br.gov.pi.tce.sagres.entity.v2022.TipoCredor;
import br.gov.pi.tce.sagres.entity.v2022.TipoDescentralizacao;
import br.gov.pi.tce.sagres.entity.v2022.TipoDocumentoBancario;
import br.gov.pi.tce.sagres.entity.v2022.TipoDocumentoFiscal;
import br.gov.pi.tce.sagres.entity.v2022.TipoEmpenho;
import br.gov.pi.tce.sagres.entity.v2022.TipoEstadoCivil;
import br.gov.pi.tce.sagres.entity.v2022.TipoLancamento;
import br.gov.pi.tce.sagres.entity.v2022.TipoModalidadeLicitacao;
import br.gov.pi.tce.sagres.entity.v2022.TipoMovimentoContabil;
import br.gov.pi.tce.sagres.entity.v2022.TipoNormaAtualizacao;
import br.gov.pi.tce.sagres.entity.v2022.TipoPagamento;
import br.gov.pi.tce.sagres.entity.v2022.TipoReceitaLancada;
import br.gov.pi.tce.sagres.entity.v2022.TipoRegistroDespExtra;
import br.gov.pi.tce.sagres.entity.v2022.TipoRetencao;
import br.gov.pi.tce.sagres.entity.v2022.TipoRetencaoLancada;
import br.gov.pi.tce.sagres.entity.v2022.TipoTecnico;
import br.gov.pi.tce.sagres.entity.v2022.TipoTransferencia;
import br.gov.pi.tce.sagres.entity.v2022.UnidadeGestora;
import br.gov.pi.tce.sagres.entity.v2022.UnidadeGestoraAdm;
import br.gov.pi.tce.sagres.entity.v2022.Usuario;
import br.gov.pi.tce.sagres.entity.v2022.VersaoBanco;
import br.gov.pi.tce.sagres.gui.cadastros.CadCodigoUGestora;
import br.gov.pi.tce.sagres.gui.cadastros.CadUsuario;
import br.gov.pi.tce.sagres.importacao.ArquivoTexto;
import br.gov.pi.tce.sagres.utils.EmailSuporte;
import br.gov.pi.tce.sagres.utils.ManipulaBD;
import br.gov.pi.tce.sagres.utils.ObserverListener;
import br.gov.pi.tce.sagres.utils.Senha;
import br.gov.pi.tce.sagres.utils.Zipper;

import com.microsoft.sqlserver.jdbc.SQLServerException;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Persistence;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;

/**
 * Classe que inicia toda a parte visual do sistema
 */
public class Login extends javax.swing.JFrame implements ObserverListener{

    /**
     * Archive name resolved against the working directory; importarDadosIniciais,
     * importarAtualizacaoUGAdm and importarAtualizacaoUG all pass it to Zipper.descompacta and
     * then read CodigoUGestora.dat and CodigoUGestoraAdm.dat from the directory that holds it.
     */
    private final String NOME_ARQUIVO_UG_ZIP = "UG.zip";
    /**
     * Archive that importarTabelasIniciais unpacks next to itself before reading one .dat file per
     * lookup table for a newly created unit database.
     */
    private final String NOME_ARQUIVO_BASE_INICIAL_ZIP = "baseInicial.zip";
    // Credenciais de acesso ao banco
    public static final String USUARIO_BANCO = "usr_tce_sagres";
    /**
     * Read, together with USUARIO_BANCO, only by verificarCriarBaseSQLServer in this class, which
     * opens its own ManipulaBD connections with them instead of going through the JPA
     * configuration.
     */
    public static final String SENHA_BANCO = "<SENHA_BANCO>";
    public static final String NOME_BANCO = "Sagres2022";
    
    /**
     * User matched by the last successful lookup: loginValido, getSenhaUsuario and getEmailUsuario
     * all overwrite it, and the login flow, the new-user check and gravaSenhaUsuario read whatever
     * the latest of those calls left here.
     */
    private Usuario usuario;
    private Logger log = Logger.getLogger(Login.class);
    /**
     * Factory for the main database, built by conecta from the startSagresPU unit; it is static,
     * and it is closed after a completed Entrar and by Sair.
     */
    public static EntityManagerFactory entityManagerFactory;
    /**
     * Entity manager on the main database, created in conecta and handed to the unit and user
     * registration windows; nearly every main-database query and transaction in this class goes
     * through it, so only one transaction can be open on it at a time.
     */
    EntityManager entityManager;
    /**
     * Configuration read in the constructor; null when configDB.dat is missing or unreadable, in
     * which case conecta fails on its first use and reports through registraLog. Its parameter
     * maps are edited in place by carregaPropriedades and conectaBaseUG.
     */
    public static ConfigDB configDB;
    /**
     * Result of verificaUUIDBasePrincipal during conecta: true when the main database and the
     * local lock file carry matching identity UUIDs or were just stamped with one.
     */
    private boolean dbMainOK = false;
    /**
     * Result of verificaUUIDBaseUG after login: whether the unit database's UUIDs agree with the
     * main database and with the unit's CodigoUGestora row.
     */
    private boolean dbUGOk = false;
    /**
     * UUID column of TCE.VERSAOBANCO in the main database, or the value just generated for it.
     */
    private UUID uuidDBMain = null;
    /**
     * UUID_MAIN column of TCE.VERSAOBANCO in the main database; on a consistent main database it
     * equals uuidDBMain.
     */
    private UUID uuidDBMain2 = null;
    /**
     * UUID read from the lock file under the user's home; verificaAtualizacaoBancoPrincipal writes
     * it into both UUID columns when it has to insert the first version row.
     */
    private UUID uuidDBMainFile = null;
    /**
     * UUID stored on the selected CodigoUGestora row of the main database, naming the unit
     * database paired with it.
     */
    private UUID uuidDBMainUG = null;
    /**
     * UUID column of TCE.VERSAOBANCO in the selected unit's database.
     */
    private UUID uuidDBUG = null;
    /**
     * UUID_MAIN column of the unit database, recording which main database UUID the unit was
     * stamped with.
     */
    private UUID uuidDBUGMain = null;
    /**
     * Version number read from the main database, or "1.0" when the row had to be created, before
     * any upgrade step runs.
     */
    private String versaoBancoAtual;
    /**
     * Version number after the upgrade chain; conecta imports UG.zip only when this differs from
     * versaoBancoAtual and the start value is not "1.0".
     */
    private String versaoBancoAtualizacao;
    /**
     * Every CodigoUGestora in the main database, reloaded by importarAtualizacaoUG once the unit
     * file has been read to its end.
     */
    private List<CodigoUGestora> listaUgsPrincipais = new ArrayList<CodigoUGestora>();
    /**
     * Administered-unit records read from CodigoUGestoraAdm.dat by preencheListaUgsAdm;
     * procuraUGsAdmPorPrincipal filters this list by principal unit code.
     */
    private List<CodigoUGestoraAdm> listaUgsAdm = new ArrayList<CodigoUGestoraAdm>();

    /**
     * Construtor
     */
    public Login(){
        // Builds the Swing components first, since the rest of the constructor and every handler
        // use them.
        initComponents();
                
        // A null reference component centres the window on the screen.
        setLocationRelativeTo(null);
        
        // Carrega a configuração do banco de dados a partir do arquivo "configDB.dat"
        configDB = getConfigDB();
        // Only a server configuration needs the {ip} and {port} placeholders filled from
        // client.properties; with a null configDB this is skipped and conecta later reports the
        // failure.
        if(configDB != null && !configDB.isBancoEmbutido()){
            carregaPropriedades();
        }
        
        // Registers the key listener defined below on the user name field.
        jTFUsuario.addKeyListener(new KeyEvents());
    }
    
    /**
     * Inicia o sistema: abre a tela de login e conecta com a base principal
     */
    public static void main(String[] args) {
        // The window is shown before conecta runs, so its disabled controls and progress messages
        // are visible while the connection, integrity checks and upgrades take place.
        Login login = new Login();
        login.setVisible(true);
        login.conecta();
    }
    
    /**
     * Captura a configuração do banco de dados
     * @return ConfigDB - configuração do banco de dados
     */
    private ConfigDB getConfigDB(){
        // Reads configDB.dat from the working directory; only the first serialized object is read,
        // and it must be a ConfigDB.
        File arquivo = new File("configDB.dat");
        FileInputStream fis;
        try {
            fis = new FileInputStream(arquivo);
            ObjectInputStream ois = new ObjectInputStream(fis);
            ConfigDB config = (ConfigDB) ois.readObject();
            ois.close();
            return config;
        } catch (FileNotFoundException ex) {
            // A missing file produces a dialog, while read or class errors are only logged; in
            // every failure the caller gets null.
            JOptionPane.showMessageDialog(this, "Atenção! Não foi possível encontrar o arquivo '"
                    + "configDB.dat'\npara a configuração do banco de dados."
                    , "Arquivo não encontrado...", JOptionPane.ERROR_MESSAGE);
        } catch (IOException ex) {
            log.error("Capturando configuração do banco: ", ex);
        } catch (ClassNotFoundException ex) {
            log.error("Capturando configuração do banco: ", ex);
        }
        return null;
    }
    
    /**
     * Merges unit rows that share one NU_UGESTORA: for each such code the query yields the lowest
     * and highest ID_CODUGESTORA, users and administered units are repointed from the highest to
     * the lowest, and the highest row is deleted. With ids 5, 9 and 12 for one code, a call folds
     * 12 into 5 and leaves 9. It issues native updates through entityManager inside the
     * transaction already opened by verificaAtualizacaoBancoPrincipal.
     */
    private void limparDuplicidade(){
        try {
            
            String sqlFormat1 = "UPDATE TCE.USUARIO SET ID_UGESTORA = %d WHERE ID_UGESTORA = %d";
            String sqlFormat2 = "UPDATE TCE.CODIGO_UGESTORAADM SET ID_CODUGESTORA = %d WHERE ID_CODUGESTORA = %d";
            
            // Each result row is an Object[] holding {mini, maxi}; codes that occur only once are
            // excluded by the HAVING clause.
            List lista = entityManager.createNativeQuery(" SELECT MIN(ID_CODUGESTORA) AS mini , MAX(ID_CODUGESTORA) AS maxi  FROM TCE.CODIGO_UGESTORA GROUP BY NU_UGESTORA HAVING COUNT(NU_UGESTORA) > 1").getResultList();
            
            for (Iterator it = lista.iterator(); it.hasNext();   ) {
                Object[] l = (Object[])it.next();
                
                // References are moved before the delete, so no USUARIO or CODIGO_UGESTORAADM row
                // is left pointing at the removed id.
                entityManager.createNativeQuery(String.format(sqlFormat1 , l[0] , l[1])).executeUpdate();
                entityManager.createNativeQuery(String.format(sqlFormat2 , l[0] , l[1])).executeUpdate();
                entityManager.createNativeQuery("DELETE FROM TCE.CODIGO_UGESTORA WHERE ID_CODUGESTORA  = " + l[1]).executeUpdate();

            }
             
        } catch (Exception e) {
           log.error("Verificando atualização banco principal: ", e);
           e.printStackTrace();
           // Rolls back the caller's transaction, which also discards the version row inserted
           // just before this call.
           entityManager.getTransaction().rollback();
        }
    }
    
        /**
         * Key listener attached to the user name field; keyPressed only examines F11, and the
         * typed and released callbacks are empty.
         */
        private class KeyEvents implements KeyListener{

        @Override
        public void keyPressed(KeyEvent e) {
            switch(e.getKeyCode()){
                case KeyEvent.VK_F11: {
                    if ((dbMainOK && dbUGOk) || !jTFUsuario.getText().equals("")) {
                    }
                    break;
                }
            }
        }

        @Override
        public void keyTyped(KeyEvent key) {}
        
        @Override
        public void keyReleased(KeyEvent key) {}
        
    }
    
    
    /**
     * Carrega as propriedades para conexão com o banco
     */
    private void carregaPropriedades(){
        // Reads client.properties line by line and substitutes the values into the URLs of both
        // parameter maps. A line starting with "ip" yields everything after its first three
        // characters and one starting with "port" everything after its first five, so "ip=server1"
        // gives "server1" and "port=5000" gives "5000"; the last matching line wins, and a missing
        // key leaves an empty string in the URL.
        ArquivoTexto arquivoTexto;
        try {
            arquivoTexto = new ArquivoTexto(new File("client.properties"));
            arquivoTexto.abrir();
            
            String ip = "", port = "";
            String linha = arquivoTexto.nextLine();
            
            while(linha != null){
                if(linha.startsWith("ip")) ip = linha.substring(3);
                else if(linha.startsWith("port")) port = linha.substring(5);
                linha = arquivoTexto.nextLine();
            }
            
            // The maps are edited in place, so conecta and conectaBaseUG later read the URL with
            // {ip} and {port} already replaced; a second call would find no placeholders left.
            String value = configDB.getParametrosBancoPrincipal().get("hibernate.connection.url");
            value = value.replace("{ip}", ip);
            value = value.replace("{port}", port);
            configDB.getParametrosBancoPrincipal().put("hibernate.connection.url",value);
            
            // The unit database URL gets the same values; its {codigoUG} placeholder is left for
            // conectaBaseUG.
            value = configDB.getParametrosBancoUG().get("hibernate.connection.url");
            value = value.replace("{ip}", ip);
            value = value.replace("{port}", port);
            configDB.getParametrosBancoUG().put("hibernate.connection.url",value);
            
            arquivoTexto.fechar();
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(this, "Atenção! Não foi possível ler o arquivo " +
                    "client.properties com as propriedades do banco de dados."
                    , "Arquivo não encontrado...", JOptionPane.ERROR_MESSAGE);
            // Without client.properties the server cannot be located, so the process ends here,
            // before the window is ever shown.
            System.exit(0);
        } catch (IOException ex) {
            log.error("Capturando propriedades: ", ex);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form code: builds the credentials panel, the actions panel, the unit selector
        // with its add button and the read-only status line, and wires each button to its handler.
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTFUsuario = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jBTCadastroUsuario = new javax.swing.JButton();
        jPFSenha = new javax.swing.JPasswordField();
        jBTRecuperarSenha = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jBTLogin = new javax.swing.JButton();
        jBTFechar = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jCBCodigoUGestora = new javax.swing.JComboBox<>();
        jBTCadUGestora = new javax.swing.JButton();
        jTFMensagem = new javax.swing.JTextField();

        // Closing the window ends the process directly; unlike Sair, this path does not close
        // entityManager or the factory first.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Login - Sagres 2022");
        // The frame icon is loaded from /img/iconeTCE.jpg on the classpath, like the button icons
        // below.
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/img/iconeTCE.jpg")).getImage());
        setResizable(false);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Dados de Acesso"));

        jLabel1.setText("Usuário:");

        jLabel2.setText("Senha:");

        jBTCadastroUsuario.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/add.png"))); // NOI18N
        jBTCadastroUsuario.setText("Novo Usuário");
        // Non-focusable buttons drop out of keyboard focus traversal, so Tab moves only among the
        // text fields and the other focusable controls.
        jBTCadastroUsuario.setFocusable(false);
        jBTCadastroUsuario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTCadastroUsuarioActionPerformed(evt);
            }
        });

        // Pressing Enter in the password field runs the same login as the Entrar button.
        jPFSenha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jPFSenhaActionPerformed(evt);
            }
        });

        jBTRecuperarSenha.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/E-mail 1.png"))); // NOI18N
        jBTRecuperarSenha.setText("Recuperar Senha");
        jBTRecuperarSenha.setFocusable(false);
        jBTRecuperarSenha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTRecuperarSenhaActionPerformed(evt);
            }
        });

        // GroupLayout puts the labels in a trailing-aligned column and lets the fields and the
        // recovery button grow horizontally.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jBTCadastroUsuario)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBTRecuperarSenha, javax.swing.GroupLayout.DEFAULT_SIZE, 224, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jPFSenha, javax.swing.GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                            .addComponent(jTFUsuario, javax.swing.GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTFUsuario, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jPFSenha, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(13, 13, 13)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jBTRecuperarSenha, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBTCadastroUsuario, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Ações"));

        jBTLogin.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/login.png"))); // NOI18N
        jBTLogin.setText("Entrar");
        jBTLogin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTLoginActionPerformed(evt);
            }
        });

        jBTFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/sairLogin.png"))); // NOI18N
        jBTFechar.setText("Sair");
        jBTFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTFecharActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jBTLogin, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jBTFechar, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jBTLogin, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBTFechar))
                .addGap(29, 29, 29))
        );

        jLabel3.setText("Unidade Gestora:");

        jBTCadUGestora.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/lancamentos.png"))); // NOI18N
        jBTCadUGestora.setToolTipText("Clique aqui para adicionar uma unidade gestora.");
        jBTCadUGestora.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTCadUGestoraActionPerformed(evt);
            }
        });

        // Status line that every step uses for progress and instructions; it is read-only, red,
        // and keeps "Inicializando..." until conecta replaces it.
        jTFMensagem.setEditable(false);
        jTFMensagem.setForeground(new java.awt.Color(204, 0, 0));
        jTFMensagem.setText("Inicializando...");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTFMensagem, javax.swing.GroupLayout.DEFAULT_SIZE, 761, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCBCodigoUGestora, 0, 623, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBTCadUGestora, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTFMensagem, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(jCBCodigoUGestora, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jBTCadUGestora, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the frame from the layout's preferred sizes; the constructor centres it only after
        // this.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Login flow: checks the credentials, offers to register an e-mail, opens the selected unit's
     * database, creates and seeds it on first use, checks its UUIDs against the main database,
     * opens the main application window with the unit factory, and finally closes the main factory
     * and this window. Failures before the unit database is usable leave this window open and
     * return focus to the user field.
     */
    private void jBTLoginActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBTLoginActionPerformed
        jTFMensagem.setText("Verificando usuário e senha... Aguarde!");
        jTFMensagem.repaint();
        // loginValido shows its own error dialog on a wrong name or password, and then the status
        // line below adds the recovery hint.
        if(loginValido()){
            // Pergunta se o usuário deseja cadastrar um e-mail
                if(getEmailUsuario().equals("")){
                    String[] opcoes = {"Sim", "Não"};
                    int resp = JOptionPane.showOptionDialog(null, "O seu usuário não possui e-mail cadastrado no sistema Sagres."
                            + "\nÉ importante cadastrar um e-mail válido pois em caso de perda da"
                            + "\nsua senha de acesso, a mesma poderá ser encaminhada para este e-mail."
                            + "\n\nDeseja atualizar o seu cadastro e incluir um e-mail válido?", "Atenção!!!", JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, opcoes, "Sim");
                    // Choosing Sim opens user registration instead of logging in, so the user has
                    // to press Entrar again afterwards.
                    if(resp == JOptionPane.YES_OPTION){
                        jBTCadastroUsuarioActionPerformed(evt);
                        return;
                    }
                }
                
            jTFMensagem.setText("Conectando na base de dados da UG... Aguarde!");
            jTFMensagem.repaint();
            
            // Builds a factory for the unit database, first creating the unit folder and, on a
            // server configuration, the database itself.
            EntityManagerFactory emf = conectaBaseUG();
            
            if(emf != null){
                Object obj = jCBCodigoUGestora.getSelectedItem();
                CodigoUGestora codigoUGestora = null;
                // The selection is checked again because the unit factory is already open and must
                // be closed when no unit is chosen.
                if(obj instanceof CodigoUGestora){
                    codigoUGestora = (CodigoUGestora) obj;
                }
                else{
                    emf.close();
                    jTFUsuario.requestFocus();
                    return;
                }
                
                EntityManager em = emf.createEntityManager();
                
                // Verifica se é o primeiro acesso com a UG
                if(primeiroAcessoUG(codigoUGestora.getCodigoUG(), em)){
                    jTFMensagem.setText("Cadastrando dados iniciais... Isto pode demorar alguns instantes!");
                    jTFMensagem.repaint();
                    // criaBaseUG either commits everything or rolls back with a dialog; on failure
                    // both the unit manager and factory are closed so the user can try again.
                    if(!criaBaseUG(codigoUGestora, em)){
                        em.close();
                        emf.close();
                        jTFUsuario.requestFocus();
                        return; // Se não foi possível criar a base
                    }
                    // Cria o diretório da UG
                    criarEstrutura(codigoUGestora);
                }
                // Seleciona a unidadeGestora
                UnidadeGestora ug = pesquisaUnidadeGestora(codigoUGestora.getCodigoUG(), em);
                
                // Both managers come from the main factory: the field is replaced with a fresh
                // one, and emPrinc receives the UUID update that verificaUUIDBaseUG may write to
                // CODIGO_UGESTORA in its own transaction.
                entityManager = entityManagerFactory.createEntityManager();
                EntityManager emPrinc = entityManagerFactory.createEntityManager();
                    
                //Verificando UUID da base UG com a principal
                dbUGOk = verificaUUIDBaseUG(emPrinc, em, codigoUGestora);
                
                // The unit factory stays open and passes to Principal together with the
                // UnidadeGestora found above, which is null when none matched, and the user's
                // name.
                Principal principal = new Principal(emf,ug, usuario.getNome());
                principal.setVisible(true);
            }
            
            // Closing the main factory also closes entityManager and emPrinc, since JPA treats
            // managers of a closed factory as closed.
            entityManagerFactory.close();
            dispose();
        }
        else{
            // Reached when loginValido is false, which includes an empty or non-unit selection,
            // where no dialog was shown.
            jTFMensagem.setText("Informe seu usuário e senha. Em caso de perda da senha de acesso, clique no botão \"Recuperar Senha\".");
            jTFMensagem.repaint();
            jTFUsuario.requestFocus();
        }
    }//GEN-LAST:event_jBTLoginActionPerformed

    /**
     * Closes the main manager and factory when conecta got far enough to create them, then ends
     * the process.
     */
    private void jBTFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBTFecharActionPerformed
        if(entityManager != null) entityManager.close();
        if(entityManagerFactory != null) entityManagerFactory.close();
        System.exit(0);
    }//GEN-LAST:event_jBTFecharActionPerformed

    /**
     * Shows the unit registration window, reusing the instance held in
     * CadCodigoUGestora.cadCodigoUGestora when there is one. A new window gets this Login as its
     * observer, so getDado can reload the combo when it reports a CodigoUGestora.
     */
    private void jBTCadUGestoraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBTCadUGestoraActionPerformed
        if(CadCodigoUGestora.cadCodigoUGestora != null){
            CadCodigoUGestora.cadCodigoUGestora.setVisible(true);
            CadCodigoUGestora.cadCodigoUGestora.getJFrame().toFront();
        }
        else{
            JFrame frame = new JFrame("Cadastro de Unidade Gestora - Sagres 2022");
            CadCodigoUGestora cadCodigoUGestora = new CadCodigoUGestora(frame, entityManager);
            cadCodigoUGestora.setObserverListener(this);
            Principal.showJFrame(cadCodigoUGestora, frame, getClass());
        }
    }//GEN-LAST:event_jBTCadUGestoraActionPerformed

    /**
     * Opens user registration for the selected unit. If that unit already has an Administrador,
     * the typed name and password must match and that user must be an Administrador; a unit with
     * no administrator lets anyone register its first user.
     */
    private void jBTCadastroUsuarioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBTCadastroUsuarioActionPerformed
        Object obj = jCBCodigoUGestora.getSelectedItem();
        // Without a unit there is nothing to attach the user to, so nothing happens.
        if(!(obj instanceof CodigoUGestora)){
            return;
        }
        // With an administrator present, either a failed login, which has already shown its
        // dialog, or a valid non-administrator blocks the registration.
        if(ugPossuiAdministrador((CodigoUGestora) obj) &&
          (!loginValido() || (usuario != null && !usuario.getNivel().equals("Administrador")))){
            jTFMensagem.setText("Para cadastrar um novo usuário, informe o usuário e senha do Administrador.");
            return;
        }
        // An already open registration window is brought to the front instead of creating another.
        if(CadUsuario.cadUsuario != null){
            CadUsuario.cadUsuario.setVisible(true);
            CadUsuario.cadUsuario.getJFrame().toFront();
        }
        else{
            JFrame frame = new JFrame("Cadastro de Usuário - Sagres 2022");
            // The new window receives the main entityManager and the selected unit.
            Principal.showJFrame(new CadUsuario(frame, entityManager, (CodigoUGestora) obj), frame, getClass());
        }
    }//GEN-LAST:event_jBTCadastroUsuarioActionPerformed

    /**
     * Delegates with a null event; the login handler only forwards the event to
     * jBTCadastroUsuarioActionPerformed, which does not read it.
     */
    private void jPFSenhaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jPFSenhaActionPerformed
        jBTLoginActionPerformed(null);
    }//GEN-LAST:event_jPFSenhaActionPerformed

    /**
     * Password recovery: for a selected unit it reads the user's e-mail and asks EmailSuporte to
     * send the request. Only when the send reports success and the user has an e-mail does it
     * store the hash of a newly generated password. Without an e-mail the user is told the request
     * goes to support, the request is still sent, and the stored password stays as it was.
     */
    private void jBTRecuperarSenhaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBTRecuperarSenhaActionPerformed
        if(!(jCBCodigoUGestora.getSelectedItem() instanceof CodigoUGestora)){
            return;
        }
        String emailUsuario = getEmailUsuario();
        // Empty means no e-mail is registered or the user was not found; in the latter case
        // getEmailUsuario has already shown a dialog.
        if(emailUsuario.equals("")){
            JOptionPane.showMessageDialog(this, jTFUsuario.getText() +" o(a) sr(a)  não possui um e-mail cadastrado no sistema Sagres-Desktop!!!" +
                    "\n\nCaso deseje prosseguir com a recuperação dos seus dados de acesso, será enviado " +
                    "\num e-mail para o TCE-PE notificando o seu pedido de recuperação de senha." +
                    "\nEm seguida entre em contato com o setor de informática do TCE-PE, informe o nome do" +
                    "\nusuário, a Unidade Gestora e um endereço de e-mail válido para o qual a senha possa" +
                    "\nser encaminhada.",
                    "Pedido de Recuperação de Senha - Sagres", JOptionPane.ERROR_MESSAGE);
        }
        // The subject names the user, the selected unit and the application version.
        EmailSuporte email = new EmailSuporte(emailUsuario, "Processo de Recuperação de Senha do"
                        + " Usuário " + jTFUsuario.getText() + " da Unidade Gestora "
                        + jCBCodigoUGestora.getSelectedItem().toString() + "-Sagres Desktop - v"
                        + Principal.VERSAO_SAGRES);
        //enviar email com uma nova senha, gravada depois do envio
        String novaSenha = getSenhaUsuario();
        // The new password is generated before sending and saved after, so a failed send leaves
        // the old password valid.
        if(email.solicitarSenhaPerdida(jCBCodigoUGestora.getSelectedItem().toString(), jTFUsuario.getText(), novaSenha)
                && !emailUsuario.equals("")){
            // usuario was just reloaded by getSenhaUsuario through entityManager, so the change is
            // written at the commit in gravaSenhaUsuario.
            gravaSenhaUsuario(novaSenha);
        }
    }//GEN-LAST:event_jBTRecuperarSenhaActionPerformed

    /**
     * Verifica se é o primeiro acesso com a Unidade Gestora selecionada
     * @param codigoUG
     * @return 
     */
    private boolean primeiroAcessoUG(String codigoUG, EntityManager em){
        // Checks the given unit database for a UnidadeGestora with this code; an empty result
        // means the database has not been seeded for the unit. A query error is logged, shown and
        // reported as false.
        try {
            List<CodigoUGestora> lista = em.createQuery("From UnidadeGestora " +
                "where codigoUG = '" + codigoUG + "'").getResultList();
            
            return (lista == null || lista.isEmpty());
        } catch (Exception e) {
            registraLog(e, "primeiroAcesso da tela de Login");
        }
        return false;
    }
    
    /**
     * Verifica se o usuário e senha são válidos
     * @return 
     */
    private boolean loginValido(){
        // Looks up the Usuario with the typed name inside the selected unit, by idCodUGestora, and
        // passes the typed password and the stored value to Senha.confere. A mismatch is thrown as
        // NoResultException so it shares the unknown-user dialog. On success usuario is set; with
        // no unit selected the method returns false without a dialog, and a
        // NonUniqueResultException from duplicate names is not caught here.
        Object obj = jCBCodigoUGestora.getSelectedItem();
        if(obj != null && obj instanceof CodigoUGestora){
            CodigoUGestora codigoUGestora = (CodigoUGestora) obj;

            try {
                Usuario usuarioInformado = (Usuario) entityManager.createQuery("From Usuario where nome = :nome" +
                        " and unidadeGestora.idCodUGestora = " + codigoUGestora.getIdCodUGestora())
                        .setParameter("nome", jTFUsuario.getText())
                        .getSingleResult();
                // getPassword returns a char array, which String.valueOf turns into a String for
                // the comparison.
                if(!Senha.confere(String.valueOf(jPFSenha.getPassword()), usuarioInformado.getSenha())){
                    throw new NoResultException();
                }
                usuario = usuarioInformado;
            } catch (NoResultException n) {
                JOptionPane.showMessageDialog(this, "Atenção! Usuário e/ou senha inválido.",
                        "Dados inválidos...", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Grava o hash da nova senha do usuario atual
     */
    private void gravaSenhaUsuario(String senha){
        // Stores the hash from Senha.gerarHash on the managed usuario; the update reaches the
        // database at commit because usuario was loaded through this same entityManager.
        entityManager.getTransaction().begin();
        usuario.setSenha(Senha.gerarHash(senha));
        entityManager.getTransaction().commit();
    }
    
    /**
     * Gera uma nova senha para o usuario atual: a base guarda só o hash da senha atual
     * @return 
     */
    private String getSenhaUsuario(){
        // Reloads usuario for the typed name and selected unit and returns a fresh password from
        // Senha.gerarNova. An unknown user shows a dialog and yields an empty string; with no unit
        // selected the lookup is skipped and a new password is still returned.
        Object obj = jCBCodigoUGestora.getSelectedItem();
        if(obj != null && obj instanceof CodigoUGestora){
            CodigoUGestora codigoUGestora = (CodigoUGestora) obj;

            try {
                usuario = (Usuario) entityManager.createQuery("From Usuario where nome = :nome"
                        + " and unidadeGestora.idCodUGestora = " + codigoUGestora.getIdCodUGestora())
                        .setParameter("nome", jTFUsuario.getText())
                        .getSingleResult();
            } catch (NoResultException n) {
                JOptionPane.showMessageDialog(this, "Atenção! Este usuário não existe para esta unidade gestora!!",
                        "Usuário não existe", JOptionPane.ERROR_MESSAGE);
                return "";
            }
        }
        return Senha.gerarNova();
    }
    
    /**
     * Retorna o email do usuario atual
     * @return 
     */
    private String getEmailUsuario(){
        // Reloads usuario like getSenhaUsuario and returns its e-mail, turning a null e-mail into
        // an empty string; an unknown user shows a dialog and also yields an empty string.
        Object obj = jCBCodigoUGestora.getSelectedItem();
        if(obj != null && obj instanceof CodigoUGestora){
            CodigoUGestora codigoUGestora = (CodigoUGestora) obj;

            try {
                usuario = (Usuario) entityManager.createQuery("From Usuario where nome = :nome"
                        + " and unidadeGestora.idCodUGestora = " + codigoUGestora.getIdCodUGestora())
                        .setParameter("nome", jTFUsuario.getText())
                        .getSingleResult();
            } catch (NoResultException n) {
                JOptionPane.showMessageDialog(this, "Atenção! Este usuário não existe para esta unidade gestora!!",
                        "Usuário não existe", JOptionPane.ERROR_MESSAGE);
                return "";
            }
        }
        String emailUsuario = usuario.getEmail();
        if(emailUsuario != null){
            return emailUsuario;
        }
        return "";
    }
    
    /**
     * Logs de erro
     */
    private void registraLog(Exception e, String metodo){
        // Logs the exception under the class name and the method label, then shows a generic
        // database error dialog; conecta, primeiroAcesso and primeiroAcessoUG report through it.
        log.error(this.getClass().getName() + " - metodo " + metodo, e);
        JOptionPane.showMessageDialog(this, "Atenção! Um erro ao conectar com o banco de dados impediu"
                + "\no sistema de verificar sua base de dados. Entre em contato o suporte técnico."
                , "Erro...", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Carrega o jcombobox com as unidades gestoras liberadas
     */
    private void carregaComboUGLiberada(){
        // Fills the unit combo with every CodigoUGestora marked liberada. When none is released
        // the combo keeps its current model and verificaPrimeiroAcesso may import the unit
        // catalogue from UG.zip instead; getDado calls this again after a unit is registered.
        jTFMensagem.setText("Listando Unidades Gestoras autorizadas... Aguarde!");
        jTFMensagem.repaint();
        List<CodigoUGestora> lista = entityManager.createQuery("From CodigoUGestora where " +
            "liberada = true").getResultList();
        
        if (lista != null && !lista.isEmpty()) {
            DefaultComboBoxModel dcb = new DefaultComboBoxModel();
            for (CodigoUGestora c : lista) {
                dcb.addElement(c);
            }
            jCBCodigoUGestora.setModel(dcb);
        } else {   
            verificaPrimeiroAcesso();
        }
    }
    
    /**
     * Repeats the released-unit query only to choose the prompt: log in when at least one unit is
     * released, otherwise add a unit with the button on the right.
     */
    private void carregaMensagem() {
        jTFMensagem.setText("Listando Unidades Gestoras autorizadas... Aguarde!");
        jTFMensagem.repaint();
        List<CodigoUGestora> lista = entityManager.createQuery("From CodigoUGestora where " +
            "liberada = true").getResultList();
        
        if (lista != null && !lista.isEmpty()) {   
            jTFMensagem.setText("Informe seu usuário e senha.");
            jTFMensagem.repaint();
        } else {
            jTFMensagem.setText("Clique no ícone à direita para adicionar a Unidade Gestora.");
            jTFMensagem.repaint();
        }
    }
    

    /**
     * Habilita ou desabilita os componentes da tela
     * @param valor 
     */
    private void habDesabilita(boolean valor){
        // Disabling puts "Aguarde..." in the user field and enabling clears it, so anything typed
        // while the controls were disabled is lost; every input and button follows the flag.
        if(!valor) jTFUsuario.setText("Aguarde...");
        else jTFUsuario.setText("");
        jTFUsuario.setEnabled(valor);
        jPFSenha.setEnabled(valor);
        jBTCadastroUsuario.setEnabled(valor);
        jBTLogin.setEnabled(valor);
        jBTFechar.setEnabled(valor);
        jBTCadUGestora.setEnabled(valor);
        jCBCodigoUGestora.setEnabled(valor);
        jBTRecuperarSenha.setEnabled(valor);
    }
    
    /**
     * Conecta com o banco de dados
     */
    public void conecta(){
        // Startup on the main database: build the factory, creating the server database first when
        // needed; check the identity UUIDs; fill the combo; run the version chain; set the prompt;
        // and import UG.zip when the version moved. The UUID check must precede the version chain
        // because a missing version row is inserted with uuidDBMainFile. Any exception is printed
        // and shown, and the finally block re-enables the controls either way.
        try {
            //Desabilitando componentes da tela
            habDesabilita(false);
            
            jTFMensagem.setText("Conectando à base de dados principal... Aguarde!");
            jTFMensagem.repaint();
            System.out.println("\n conectando ..." + new Date());
            // An embedded database needs no preparation; a server database named Sagres2022Desktop
            // is created with its TCE schema first if the server does not list it.
            if(configDB.isBancoEmbutido()){
                // Conectando na base
                entityManagerFactory = Persistence.createEntityManagerFactory("startSagresPU", configDB.getParametrosBancoPrincipal());
            }
            else{
                // Se a base ainda não foi criada, será criado aqui
                verificarCriarBaseSQLServer("Sagres2022Desktop", configDB.getParametrosBancoPrincipal().
                        get("hibernate.connection.url"), configDB.getParametrosBancoPrincipal().
                        get("hibernate.connection.driver_class"));

                // Conectando na base
                entityManagerFactory = Persistence.createEntityManagerFactory("startSagresPU", configDB.getParametrosBancoPrincipal());
            }
            System.out.println("\n conectado ..." + new Date());
            
            // This manager becomes the one used by nearly every later query in the class.
            entityManager = entityManagerFactory.createEntityManager();

            System.out.println("\n Verificando integridade da base ..." + new Date());
            // Must run before verificaAtualizacaoBancoPrincipal, which needs uuidDBMainFile set
            // when it inserts the first version row.
            dbMainOK = verificaUUIDBasePrincipal(entityManager);
            
            // On a main database with no units at all, this is where the first-access import from
            // UG.zip happens.
            carregaComboUGLiberada();
            
            System.out.println("\nVerificando versão do banco ..." + new Date());
            
            verificaAtualizacaoBancoPrincipal();
            
            carregaMensagem();

            // A start value of "1.0" means the version row was just created, so the import is
            // skipped. Otherwise a stored "2.4.2" that the chain moved to "2.5" triggers the
            // import, while a stored "2.5" leaves both values equal and skips it.
            if (!versaoBancoAtual.equals("1.0") && !versaoBancoAtual.equals(versaoBancoAtualizacao)) {
                System.out.println("\nAtualizando Unidades Gestoras Principais ..." + new Date());
                importarAtualizacaoUG();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            registraLog(e, "Conecta da tela de Login");
        } finally{
            // Habilitando componentes
            habDesabilita(true);
            // Focus returns to the user field whether or not startup succeeded.
            jTFUsuario.requestFocus();
        }
    }

    /**
     * Returns the folder .sys32 under the user's home, creating it when absent. If it cannot be
     * created the result is empty, and the caller's lock path becomes "/sys322.dll" at the
     * filesystem root.
     */
    private String getDiretorioLock() {
        String diretorio = System.getProperty("user.home") + "/.sys32";
        File dir = new File(diretorio);
        if(!dir.exists()) if(!dir.mkdir()) return  "";
        return diretorio;
    }
    
    /**
     * Replaces the file's content with the UUID text: the old file is deleted first and a new one
     * written only if the delete took effect. Returns false for a null UUID, a file that could not
     * be removed or a write error.
     */
    private boolean setUUIDFile(String fileName, UUID uuid) {
        File arquivo = new File(fileName);
        if(arquivo.exists()) arquivo.delete();
        if(!arquivo.exists()) {
            if (uuid == null) return false;
            try {
                FileWriter fw = new FileWriter(arquivo);
                fw.write(uuid.toString());
                fw.close();
                return true;
            } catch (Exception ex) {
                log.error("", ex);
                return false;
            }
        }
        return false;
    }
    
    /**
     * Parses the first line of the file as a UUID; a missing file, an empty file or unparsable
     * text gives null, with read and parse errors logged.
     */
    private UUID getUUIDFile(String fileName) {
        File arquivo = new File(fileName);
        if(arquivo.exists()) {
            try {
                FileReader fr = new FileReader(arquivo);
                BufferedReader br = new BufferedReader(fr);
                String sUUID = br.readLine();
                br.close();
                fr.close();
                if (sUUID == null) return null;
                return UUID.fromString(sUUID);
            } catch (Exception ex) {
                log.error("", ex);
                return null;
            }
        }
        return null;
    }

    /**
     * Reads the UUID column of TCE.VERSAOBANCO with DISTINCT, so all rows must agree: no rows or
     * differing values raise an exception that is logged and turned into null, and a single null
     * value also gives null.
     */
    private UUID getUUIDVersaoBanco(EntityManager em) {
        String uuid;
        try {
            uuid = (String)em.createNativeQuery("SELECT DISTINCT UUID FROM TCE.VERSAOBANCO").getSingleResult();
            return uuid != null ? UUID.fromString(uuid) : null;
        } catch (Exception ex) {
            log.error(ex);
            return null;
        }
    }

    /**
     * Same as getUUIDVersaoBanco, for the UUID_MAIN column.
     */
    private UUID getUUIDVersaoBancoMain(EntityManager em) {
        String uuid;
        try {
            uuid = (String)em.createNativeQuery("SELECT DISTINCT UUID_MAIN FROM TCE.VERSAOBANCO").getSingleResult();
            return uuid != null ? UUID.fromString(uuid) : null;
        } catch (Exception ex) {
            log.error(ex);
            return null;
        }
    }
    
    /**
     * Writes the UUID into every TCE.VERSAOBANCO row in its own transaction, so no other
     * transaction may be open on em; any failure is logged and rolled back. On a table with no
     * rows nothing is written.
     */
    private void setUUIDVersaoBanco(EntityManager em, UUID uuid) {
        EntityTransaction t = em.getTransaction();
        try {
            t.begin();
            em.createNativeQuery("UPDATE TCE.VERSAOBANCO SET UUID=:UUID")
                .setParameter("UUID", uuid.toString())
                .executeUpdate();
            t.commit();
        } catch (Exception ex) {
            log.error(ex);
            t.rollback();
        }
    }
    
    /**
     * Writes UUID_MAIN the same way setUUIDVersaoBanco writes UUID.
     */
    private void setUUIDVersaoBancoMain(EntityManager em, UUID uuid) {
        EntityTransaction t = em.getTransaction();
        try {
            t.begin();
            em.createNativeQuery("UPDATE TCE.VERSAOBANCO SET UUID_MAIN=:UUID")
                .setParameter("UUID", uuid.toString())
                .executeUpdate();
            t.commit();
        } catch (Exception ex) {
            log.error(ex);
            t.rollback();
        }
    }
    
    /**
     * Stores the unit database's UUID on every CODIGO_UGESTORA row with the unit's NU_UGESTORA, in
     * its own transaction on em.
     */
    private void setUUIDUGestora(EntityManager em, CodigoUGestora o, UUID uuid) {
        EntityTransaction t = em.getTransaction();
        try {
            t.begin();
            em.createNativeQuery("UPDATE TCE.CODIGO_UGESTORA SET UUID=:UUID WHERE NU_UGESTORA=:NUG")
                .setParameter("NUG", o.getCodigoUG())
                .setParameter("UUID", uuid.toString())
                .executeUpdate();
            t.commit();
        } catch (Exception ex) {
            log.error(ex);
            t.rollback();
        }
    }
    /**
     * Decides whether the main database is the one this machine was paired with, from two UUID
     * columns and the lock file. First access without a file, or an existing database with neither
     * column set and no file, gets a new random UUID everywhere. With a file on a later access all
     * three must be present and equal. A server database with both columns but no file rewrites
     * the file. First access with a file stamps the database from it. Any other mix returns false.
     */
    private boolean verificaUUIDBasePrincipal(EntityManager emMain) {
        String diretorio = getDiretorioLock();
        String nomeArquivo = "sys322.dll";
        String arquivoLck = diretorio + "/" + nomeArquivo;
        File arquivo = new File(arquivoLck);
        boolean arquivoExiste = arquivo.exists();
        // First access means the main CodigoUGestora table is empty, so this is evaluated before
        // carregaComboUGLiberada can import units.
        boolean primAcesso = primeiroAcesso();
        
        // Capturando UUID
        uuidDBMain = getUUIDVersaoBanco(emMain);
        uuidDBMain2 = getUUIDVersaoBancoMain(emMain);
        uuidDBMainFile = getUUIDFile(arquivoLck);
        
        // Example: a fresh install with no lock file takes this branch even when the version table
        // is still empty; the two updates then touch no rows, and the value reaches the table
        // through the insert in verificaAtualizacaoBancoPrincipal.
        if( (primAcesso && !arquivoExiste) ||
            (!primAcesso && uuidDBMain == null && uuidDBMain2 == null && !arquivoExiste)) {
            // Criando novos UUIDs
            uuidDBMain = UUID.randomUUID();
            uuidDBMain2 = uuidDBMain;
            uuidDBMainFile = uuidDBMain;
            setUUIDVersaoBanco(emMain, uuidDBMain);
            setUUIDVersaoBancoMain(emMain, uuidDBMain);
            setUUIDFile(arquivoLck, uuidDBMain);
            return true;
        }
        
        // Example: file and both columns holding the same UUID give true; any of them missing, or
        // the file holding a different value, gives false.
        if( !primAcesso && arquivoExiste ) {
            if( uuidDBMain == null || uuidDBMain2 == null || uuidDBMainFile == null) return false;
            return uuidDBMain.equals(uuidDBMain2) && uuidDBMain2.equals(uuidDBMainFile);
        }
        
        // Only a server database may rebuild a lost lock file from the database; an embedded
        // database in the same state falls through to false.
        if( !configDB.isBancoEmbutido() ) {
            if ( uuidDBMain != null && uuidDBMain2 != null && !arquivoExiste ) {
                uuidDBMainFile = uuidDBMain;
                setUUIDFile(arquivoLck, uuidDBMain);
                return true;
            }
        }
        
        // Reached on first access with an existing lock file: the database takes over the file's
        // UUID, and the file is rewritten with the same value.
        if( primAcesso && uuidDBMainFile != null ) {
            uuidDBMain = uuidDBMainFile;
            uuidDBMain2 = uuidDBMain;
            setUUIDVersaoBanco(emMain, uuidDBMain);
            setUUIDVersaoBancoMain(emMain, uuidDBMain);
            setUUIDFile(arquivoLck, uuidDBMain);
            return true;
        }
        
        return false;
    }

    /**
     * Verifica se o uuid armazenado no banco principal é igual ao uuid que está gravado no banco atual da ug
     * @return 
     */
    private boolean verificaUUIDBaseUG(EntityManager em, EntityManager emUG, CodigoUGestora obj){
        // Pairs the selected unit's database with the main database. A unit with nothing stamped
        // yet, while the main UUID is known, gets a new random UUID in its own version row,
        // UUID_MAIN set to the main UUID, and the same new UUID on its CODIGO_UGESTORA row through
        // em. Otherwise it is valid only when UUID_MAIN matches uuidDBMain and the UUID on the
        // CodigoUGestora matches the unit's UUID column.
        uuidDBMainUG = obj.getUuid() != null ? UUID.fromString(obj.getUuid()) : null;
        uuidDBUG = getUUIDVersaoBanco(emUG);
        uuidDBUGMain = getUUIDVersaoBancoMain(emUG);
        
        // A newly created unit database meets the unit-side part of this test, since
        // gravaPrimeiraVersao leaves both UUID columns of its version row empty; the
        // CodigoUGestora UUID must be empty as well.
        if(uuidDBMain != null && uuidDBMainUG == null && uuidDBUG == null && uuidDBUGMain == null) {
            uuidDBUG = UUID.randomUUID();
            uuidDBMainUG = uuidDBUG;
            uuidDBUGMain = uuidDBMain;
            setUUIDVersaoBanco(emUG, uuidDBUG);
            setUUIDVersaoBancoMain(emUG, uuidDBUGMain);
            setUUIDUGestora(em, obj, uuidDBUG);
            return true;
        }
        
        try {
            // Any null among the compared values throws here and ends as false; a unit database
            // whose UUID_MAIN was written by another main database fails the first comparison.
            return uuidDBMain.equals(uuidDBUGMain) && uuidDBMainUG.equals(uuidDBUG);
        } catch (Exception ex) {
            log.error("Verificando base UG: ", ex);
            System.out.println("Verificando base UG: " + ex);
        }
        return false;
    }

    /**
     * Verifica se é o primeiro acesso ao sistema se for então ele importa as
     * unidades gestoras automaticamente
     */
    private void verificaPrimeiroAcesso(){
        // Only an empty CodigoUGestora table in the main database triggers the import.
        if(primeiroAcesso()){
            importarDadosIniciais();
        }
    }
    
    /**
     * Importa as Unidades Gestoras para o banco
     */
    private void importarDadosIniciais(){
        // Seeds the main database from UG.zip in one transaction: each CodigoUGestora in
        // CodigoUGestora.dat is persisted, preceded by its TipoAdministracao and
        // TipoDescentralizacao when no row with the same descricao exists yet, and every record in
        // CodigoUGestoraAdm.dat follows. Each .dat file is deleted after reading, and any
        // exception rolls the whole import back.
        jTFMensagem.setText("Este é seu primeiro acesso... Aguarde!");
        jTFMensagem.repaint();
        
        // UG.zip is looked up in the working directory.
        File arqCompactado = new File(NOME_ARQUIVO_UG_ZIP);
        File arquivoSelecionado = null;
        FileInputStream fis;
        ObjectInputStream ois;
        
        try {
            // Folder of the archive: the absolute path up to the file name, with each backslash
            // doubled before use; an archive at C:\app\UG.zip gives C:\app\ and then C:\\app\\.
            String diretorioDoArquivoCompactado = arqCompactado.getAbsolutePath().
                    substring(0,arqCompactado.getAbsolutePath().indexOf(arqCompactado.getName()));
            diretorioDoArquivoCompactado = diretorioDoArquivoCompactado.replace("\\", "\\\\");
            
            Zipper zip = new Zipper();
            zip.descompacta(arqCompactado, diretorioDoArquivoCompactado);
            
            // Lendo o arquivo de UGs
            arquivoSelecionado = new File(diretorioDoArquivoCompactado + "CodigoUGestora.dat");
            CodigoUGestora codigoUGestora = null;
            fis = new FileInputStream(arquivoSelecionado);
            ois = new ObjectInputStream(fis);
            
            // One transaction covers both files, so a failure in the second one also discards the
            // units from the first.
            entityManager.getTransaction().begin();
            jTFMensagem.setText("Carregando a base... Aguarde!");
            jTFMensagem.repaint();
            // Reads objects until the stream throws EOFException, the only normal way out of the
            // loop.
            while(true){
                try {
                    codigoUGestora = (CodigoUGestora) ois.readObject();
                } catch (EOFException e) {
                    break;
                }
                // Type rows are matched by descricao, so a type already in the database is not
                // inserted again; the quotes are added here because isEntidadeExiste splices the
                // value into the query text as given.
                if(codigoUGestora.getTipoAdministracao() != null){
                    if(!isEntidadeExiste("TipoAdministracao", "descricao", "'" +
                            codigoUGestora.getTipoAdministracao().getDescricao() + "'")){
                        // Inicializando as coleções da classe para não levar status dos registros carregados dos .dat
                        codigoUGestora.getTipoAdministracao().setIdTipoAdministracao(null);
                        codigoUGestora.getTipoAdministracao().setCodigoUnidadeGestoraList(null);

                        entityManager.persist(codigoUGestora.getTipoAdministracao());
                    }
                }
                if(codigoUGestora.getTipoDescentralizacao() != null){
                    if(!isEntidadeExiste("TipoDescentralizacao", "descricao", "'" +
                            codigoUGestora.getTipoDescentralizacao().getDescricao() + "'")){
                        // Inicializando as coleções da classe para não levar status dos registros carregados dos .dat
                        codigoUGestora.getTipoDescentralizacao().setIdTipoDescentralizacao(null);
                        codigoUGestora.getTipoDescentralizacao().setCodigoUnidadeGestoraList(null);

                        entityManager.persist(codigoUGestora.getTipoDescentralizacao());
                    }
                }
                // The unit itself is persisted in every iteration, whatever happened with its
                // types.
                entityManager.persist(codigoUGestora);
            }
            
            // Lendo o arquivo de UGs Administradas
            fis.close();
            ois.close();
            // The unit file is deleted before the administered-unit file is opened, so an
            // exception after this point leaves it deleted while its rows are rolled back.
            arquivoSelecionado.delete();
            arquivoSelecionado = new File(diretorioDoArquivoCompactado + "CodigoUGestoraAdm.dat");
            fis = new FileInputStream(arquivoSelecionado);
            ois = new ObjectInputStream(fis);
            CodigoUGestoraAdm codigoUGestoraAdm = null;
            while(true){
                try {
                    codigoUGestoraAdm = (CodigoUGestoraAdm) ois.readObject();
                } catch (EOFException e) {
                    break;
                }
                // The idCodUGestora value read from the file is cleared before persist.
                codigoUGestoraAdm.setIdCodUGestora(null);
                
                entityManager.persist(codigoUGestoraAdm);
            }
            
            // Units and administered units become visible together at this single commit.
            entityManager.getTransaction().commit();
            // Fecha a stream e deleta o arquivo
            fis.close();
            ois.close();
            arquivoSelecionado.delete();
        } catch (Exception e) {
            log.error("Importando dados iniciais: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }
    
    /**
     * Verifica a versão do banco principal e aplica as atualizações pendentes
     */
    private void verificaAtualizacaoBancoPrincipal(){
        try {
            entityManager.getTransaction().begin();
            VersaoBanco versaoBanco;
            List<VersaoBanco> listaVersao = entityManager.createQuery("From VersaoBanco")
                    .getResultList();
            
            // When the row already exists, changes to the loaded entity's number are written at
            // the commit below.
            if(listaVersao.size() > 0){
                versaoBanco = listaVersao.get(0);
                versaoBancoAtual = versaoBanco.getNumero();
                versaoBancoAtualizacao = versaoBanco.getNumero();
            }
            else{
                versaoBanco = new VersaoBanco();
                versaoBanco.setNumero("1.0");
                versaoBanco.setDescricao("Instalação do Sistema.");
                
                // Native SQL sets both UUID columns together with number and description;
                // uuidDBMainFile must be non-null here, otherwise toString throws and the
                // transaction is rolled back.
                entityManager.createNativeQuery("INSERT INTO TCE.VERSAOBANCO(NU_VERSAO, DE_VERSAO, UUID, UUID_MAIN) VALUES ( :NUM , :DESC , :UUID , :UUID_MAIN )")
                    .setParameter("NUM", versaoBanco.getNumero())
                    .setParameter("DESC", versaoBanco.getDescricao())
                    .setParameter("UUID", uuidDBMainFile.toString())
                    .setParameter("UUID_MAIN", uuidDBMainFile.toString())
                    .executeUpdate();
                
                versaoBancoAtual = versaoBanco.getNumero();
                versaoBancoAtualizacao = versaoBanco.getNumero();
                limparDuplicidade();
            }
            
            // "1.0" jumps straight to "1.2", the same target that "1.1" reaches below.
            if(versaoBanco.getNumero().equals("1.0")){
                versaoBanco.setNumero("1.2");
                versaoBanco.setDescricao("Atualização do sistema.");
            }
            
            if(versaoBanco.getNumero().equals("1.1")){
                
                versaoBanco.setNumero("1.2");
                versaoBanco.setDescricao("Atualização do sistema.");
            } 
            if(versaoBanco.getNumero().equals("1.2")){
                
                versaoBanco.setNumero("1.2.1");
                versaoBanco.setDescricao("Atualização do sistema.");
            } 

            if(versaoBanco.getNumero().equals("1.2.1") || versaoBanco.getNumero().equals("1.2")){
                
                versaoBanco.setNumero("1.2.2");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("1.2.2")){
                
                // This step changes only the number and keeps the previous description.
                versaoBanco.setNumero("1.3");
            }

            if(versaoBanco.getNumero().equals("1.3")){
                
                versaoBanco.setNumero("1.3.1");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("1.3.1")){
                
                versaoBanco.setNumero("1.3.2");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("1.3.2")){
                
                versaoBanco.setNumero("1.3.3");
                versaoBanco.setDescricao("Atualização do sistema.");
            }
            
            if(versaoBanco.getNumero().equals("1.3.3")){
                
                // Both units are inserted inside the chain's own transaction, so a failure in
                // either rolls back every step of this call.
                insereUGAgenDesenEconoIgarassu();
                insereUGAgenMunMeioAmbienteIgarassu();
                
                versaoBanco.setNumero("1.3.4");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("1.3.4")){

                versaoBanco.setNumero("1.3.5");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("1.3.5")){
                
                versaoBanco.setNumero("1.3.6");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("1.3.6")){
                
                versaoBanco.setNumero("1.3.7");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("1.3.7")){

                versaoBanco.setNumero("1.3.8");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("1.3.8")){

                versaoBanco.setNumero("1.3.9");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("1.3.9")){
                
                versaoBanco.setNumero("1.3.10");
                versaoBanco.setDescricao("Atualização do sistema.");
            }
            
            if(versaoBanco.getNumero().equals("1.3.10")){
                
                versaoBanco.setNumero("1.3.11");
                versaoBanco.setDescricao("Atualização do sistema.");
            }
            
            if(versaoBanco.getNumero().equals("1.3.11")){
                
                versaoBanco.setNumero("2.0");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("2.0")){
                
                versaoBanco.setNumero("2.1");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("2.1")){
                
                versaoBanco.setNumero("2.2");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("2.2")){
                
                versaoBanco.setNumero("2.2.1");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("2.2.1")){
                
                versaoBanco.setNumero("2.3");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("2.3")){
                
                versaoBanco.setNumero("2.3.1");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("2.3.1")){
                
                versaoBanco.setNumero("2.4");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("2.4")){
                
                versaoBanco.setNumero("2.4.1");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("2.4.1")){
                
                insereUGBomJardimPrev();
                
                versaoBanco.setNumero("2.4.2");
                versaoBanco.setDescricao("Atualização do sistema.");
            }

            if(versaoBanco.getNumero().equals("2.4.2")){
                
                versaoBanco.setNumero("2.5");
                versaoBanco.setDescricao("Atualização do sistema.");
            }
            //TODO Incluir novas versões acima
            versaoBancoAtualizacao = versaoBanco.getNumero();
            
            // Commits the number change together with any units inserted by the steps above.
            entityManager.getTransaction().commit();
        } catch (Exception e) {
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            // Any failure discards every step of this call, including the first version row when
            // it was being created.
            entityManager.getTransaction().rollback();
        }
    }

    /**
     * Adds unit 023007 with fixed ID_CODUGESTORA 1273 when no unit with that code exists, and an
     * administered-unit row when none links that number to id 1273. Both inserts run in the
     * caller's transaction. The administered row copies description and code from the unit loaded
     * by code and id, so a 023007 row stored under another id makes getSingleResult throw and the
     * caller's transaction is rolled back.
     */
    private void insereUGBomJardimPrev(){
        try {

            // Looked up by code only, so a row with this code under any id blocks the unit insert.
            List<CodigoUGestora> listaUG = entityManager.createQuery("From CodigoUGestora where codigoUG = '023007'").getResultList();
            // The administered-unit check runs before any insert, so it reflects the database as
            // it was on entry.
            List<CodigoUGestoraAdm> listaUGAdm = entityManager.createQuery("From CodigoUGestoraAdm where numeroUGAdm = '023007' and codigoUnidadeGestora.idCodUGestora = 1273").getResultList();

            if(listaUG.size() == 0){
                entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORA(ID_CODUGESTORA,NU_UGESTORA,DE_UGESTORA,ST_SITUACAO,ID_TIPOADMINISTRACAO,ID_TIPODESCENTRALIZACAO) VALUES (:ID_CODUGESTORA , :NU_UGESTORA , :DE_UGESTORA , :ST_SITUACAO , :ID_TIPOADMINISTRACAO , :ID_TIPODESCENTRALIZACAO)")
                        .setParameter("ID_CODUGESTORA", 1273)
                        .setParameter("NU_UGESTORA", "023007")
                        .setParameter("DE_UGESTORA", "Instituto de Prev. dos Servidores do Bom Jardim")
                        .setParameter("ST_SITUACAO", 0)
                        .setParameter("ID_TIPOADMINISTRACAO", 1)
                        .setParameter("ID_TIPODESCENTRALIZACAO", 1)
                        .executeUpdate();

                if(listaUGAdm.size() == 0){

                    // The JPQL query sees the row inserted natively just above, since both run in
                    // the same transaction.
                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '023007' and idCodUGestora = 1273").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
            } else if(listaUGAdm.size() == 0){

                    // Unit already present but no administered row linked to it: only the
                    // administered row is added.
                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '023007' and idCodUGestora = 1273").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
        } catch (Exception e) {
            // A failure here discards every step of the caller's transaction, not just this
            // insert.
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }

    /**
     * Same pattern as insereUGBomJardimPrev for unit 148006 with fixed id 10007: insert the unit
     * when its code is absent, and its administered row when none links that number to id 10007.
     * The native inserts need a transaction already open on entityManager.
     */
    private void insereUGSolidaoPrevidendiario(){
        try {

            List<CodigoUGestora> listaUG = entityManager.createQuery("From CodigoUGestora where codigoUG = '148006'").getResultList();
            // Administered rows are matched by number and by the fixed principal id, so a 148006
            // row linked to another unit does not count.
            List<CodigoUGestoraAdm> listaUGAdm = entityManager.createQuery("From CodigoUGestoraAdm where numeroUGAdm = '148006' and codigoUnidadeGestora.idCodUGestora = 10007").getResultList();

            if(listaUG.size() == 0){
                entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORA(ID_CODUGESTORA,NU_UGESTORA,DE_UGESTORA,ST_SITUACAO,ID_TIPOADMINISTRACAO,ID_TIPODESCENTRALIZACAO) VALUES (:ID_CODUGESTORA , :NU_UGESTORA , :DE_UGESTORA , :ST_SITUACAO , :ID_TIPOADMINISTRACAO , :ID_TIPODESCENTRALIZACAO)")
                        .setParameter("ID_CODUGESTORA", 10007)
                        .setParameter("NU_UGESTORA", "148006")
                        .setParameter("DE_UGESTORA", "Fundo P. do Município de Solidão (P. Previdenciário)")
                        .setParameter("ST_SITUACAO", 0)
                        .setParameter("ID_TIPOADMINISTRACAO", 1)
                        .setParameter("ID_TIPODESCENTRALIZACAO", 1)
                        .executeUpdate();

                if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '148006' and idCodUGestora = 10007").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
            } else if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '148006' and idCodUGestora = 10007").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
        } catch (Exception e) {
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }

    /**
     * Same pattern for unit 070011 with fixed id 1271; verificaAtualizacaoBancoPrincipal runs it
     * in the step from "1.3.3", just before insereUGAgenMunMeioAmbienteIgarassu.
     */
    private void insereUGAgenDesenEconoIgarassu(){
        try {

            List<CodigoUGestora> listaUG = entityManager.createQuery("From CodigoUGestora where codigoUG = '070011'").getResultList();
            List<CodigoUGestoraAdm> listaUGAdm = entityManager.createQuery("From CodigoUGestoraAdm where numeroUGAdm = '070011' and codigoUnidadeGestora.idCodUGestora = 1271").getResultList();

            if(listaUG.size() == 0){
                entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORA(ID_CODUGESTORA,NU_UGESTORA,DE_UGESTORA,ST_SITUACAO,ID_TIPOADMINISTRACAO,ID_TIPODESCENTRALIZACAO) VALUES (:ID_CODUGESTORA , :NU_UGESTORA , :DE_UGESTORA , :ST_SITUACAO , :ID_TIPOADMINISTRACAO , :ID_TIPODESCENTRALIZACAO)")
                        .setParameter("ID_CODUGESTORA", 1271)
                        .setParameter("NU_UGESTORA", "070011")
                        .setParameter("DE_UGESTORA", "Agência de Desenvolvimento Econômico de Igarassu")
                        .setParameter("ST_SITUACAO", 0)
                        .setParameter("ID_TIPOADMINISTRACAO", 1)
                        .setParameter("ID_TIPODESCENTRALIZACAO", 1)
                        .executeUpdate();

                if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '070011' and idCodUGestora = 1271").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
            } else if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '070011' and idCodUGestora = 1271").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
        } catch (Exception e) {
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }

    /**
     * Same pattern for unit 070010 with fixed id 1272, run in the same step right after
     * insereUGAgenDesenEconoIgarassu.
     */
    private void insereUGAgenMunMeioAmbienteIgarassu(){
        try {

            List<CodigoUGestora> listaUG = entityManager.createQuery("From CodigoUGestora where codigoUG = '070010'").getResultList();
            List<CodigoUGestoraAdm> listaUGAdm = entityManager.createQuery("From CodigoUGestoraAdm where numeroUGAdm = '070010' and codigoUnidadeGestora.idCodUGestora = 1272").getResultList();

            if(listaUG.size() == 0){
                entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORA(ID_CODUGESTORA,NU_UGESTORA,DE_UGESTORA,ST_SITUACAO,ID_TIPOADMINISTRACAO,ID_TIPODESCENTRALIZACAO) VALUES (:ID_CODUGESTORA , :NU_UGESTORA , :DE_UGESTORA , :ST_SITUACAO , :ID_TIPOADMINISTRACAO , :ID_TIPODESCENTRALIZACAO)")
                        .setParameter("ID_CODUGESTORA", 1272)
                        .setParameter("NU_UGESTORA", "070010")
                        .setParameter("DE_UGESTORA", "Agência Municipal de Meio Ambiente de Igarassu")
                        .setParameter("ST_SITUACAO", 0)
                        .setParameter("ID_TIPOADMINISTRACAO", 1)
                        .setParameter("ID_TIPODESCENTRALIZACAO", 1)
                        .executeUpdate();

                if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '070010' and idCodUGestora = 1272").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
            } else if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '070010' and idCodUGestora = 1272").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
        } catch (Exception e) {
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }

    /**
     * Same pattern for unit 043019 with fixed id 10005; the administered row copies description
     * and code from the unit found by both values.
     */
    private void insereUGMeioAmbienteCaruaru(){
        try {

            List<CodigoUGestora> listaUG = entityManager.createQuery("From CodigoUGestora where codigoUG = '043019'").getResultList();
            List<CodigoUGestoraAdm> listaUGAdm = entityManager.createQuery("From CodigoUGestoraAdm where numeroUGAdm = '043019' and codigoUnidadeGestora.idCodUGestora = 10005").getResultList();

            if(listaUG.size() == 0){
                entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORA(ID_CODUGESTORA,NU_UGESTORA,DE_UGESTORA,ST_SITUACAO,ID_TIPOADMINISTRACAO,ID_TIPODESCENTRALIZACAO) VALUES (:ID_CODUGESTORA , :NU_UGESTORA , :DE_UGESTORA , :ST_SITUACAO , :ID_TIPOADMINISTRACAO , :ID_TIPODESCENTRALIZACAO)")
                        .setParameter("ID_CODUGESTORA", 10005)
                        .setParameter("NU_UGESTORA", "043019")
                        .setParameter("DE_UGESTORA", "Autarquia de Urbanização e Meio Ambiente de Caruaru")
                        .setParameter("ST_SITUACAO", 0)
                        .setParameter("ID_TIPOADMINISTRACAO", 1)
                        .setParameter("ID_TIPODESCENTRALIZACAO", 1)
                        .executeUpdate();

                if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '043019' and idCodUGestora = 10005").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
            } else if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '043019' and idCodUGestora = 10005").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
        } catch (Exception e) {
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }

    /**
     * Same pattern for unit 043020 with fixed id 10006.
     */
    private void insereUGAutarQuiaMobilidadeCaruaru(){
        try {

            List<CodigoUGestora> listaUG = entityManager.createQuery("From CodigoUGestora where codigoUG = '043020'").getResultList();
            List<CodigoUGestoraAdm> listaUGAdm = entityManager.createQuery("From CodigoUGestoraAdm where numeroUGAdm = '043020' and codigoUnidadeGestora.idCodUGestora = 10006").getResultList();

            if(listaUG.size() == 0){
                entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORA(ID_CODUGESTORA,NU_UGESTORA,DE_UGESTORA,ST_SITUACAO,ID_TIPOADMINISTRACAO,ID_TIPODESCENTRALIZACAO) VALUES (:ID_CODUGESTORA , :NU_UGESTORA , :DE_UGESTORA , :ST_SITUACAO , :ID_TIPOADMINISTRACAO , :ID_TIPODESCENTRALIZACAO)")
                        .setParameter("ID_CODUGESTORA", 10006)
                        .setParameter("NU_UGESTORA", "043020")
                        .setParameter("DE_UGESTORA", "Autarquia de Mobilidade, Transito e Transporte de Caruaru")
                        .setParameter("ST_SITUACAO", 0)
                        .setParameter("ID_TIPOADMINISTRACAO", 1)
                        .setParameter("ID_TIPODESCENTRALIZACAO", 1)
                        .executeUpdate();

                if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '043020' and idCodUGestora = 10006").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
            } else if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '043020' and idCodUGestora = 10006").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
        } catch (Exception e) {
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }

    /**
     * Same pattern for unit 043018 with fixed id 10003.
     */
    private void insereUGCaruaru(){
        try {

            List<CodigoUGestora> listaUG = entityManager.createQuery("From CodigoUGestora where codigoUG = '043018'").getResultList();
            List<CodigoUGestoraAdm> listaUGAdm = entityManager.createQuery("From CodigoUGestoraAdm where numeroUGAdm = '043018' and codigoUnidadeGestora.idCodUGestora = 10003").getResultList();

            if(listaUG.size() == 0){
                entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORA(ID_CODUGESTORA,NU_UGESTORA,DE_UGESTORA,ST_SITUACAO,ID_TIPOADMINISTRACAO,ID_TIPODESCENTRALIZACAO) VALUES (:ID_CODUGESTORA , :NU_UGESTORA , :DE_UGESTORA , :ST_SITUACAO , :ID_TIPOADMINISTRACAO , :ID_TIPODESCENTRALIZACAO)")
                        .setParameter("ID_CODUGESTORA", 10003)
                        .setParameter("NU_UGESTORA", "043018")
                        .setParameter("DE_UGESTORA", "Central de Abastecimento de Caruaru")
                        .setParameter("ST_SITUACAO", 0)
                        .setParameter("ID_TIPOADMINISTRACAO", 1)
                        .setParameter("ID_TIPODESCENTRALIZACAO", 1)
                        .executeUpdate();

                if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '043018' and idCodUGestora = 10003").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
            } else if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '043018' and idCodUGestora = 10003").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
        } catch (Exception e) {
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }

    /**
     * Same pattern for unit 143010 with fixed id 10004.
     */
    private void insereUGSerraTalhada(){
        try {

            List<CodigoUGestora> listaUG = entityManager.createQuery("From CodigoUGestora where codigoUG = '143010'").getResultList();
            List<CodigoUGestoraAdm> listaUGAdm = entityManager.createQuery("From CodigoUGestoraAdm where numeroUGAdm = '143010' and codigoUnidadeGestora.idCodUGestora = 10004").getResultList();

            if(listaUG.size() == 0){
                entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORA(ID_CODUGESTORA,NU_UGESTORA,DE_UGESTORA,ST_SITUACAO,ID_TIPOADMINISTRACAO,ID_TIPODESCENTRALIZACAO) VALUES (:ID_CODUGESTORA , :NU_UGESTORA , :DE_UGESTORA , :ST_SITUACAO , :ID_TIPOADMINISTRACAO , :ID_TIPODESCENTRALIZACAO)")
                        .setParameter("ID_CODUGESTORA", 10004)
                        .setParameter("NU_UGESTORA", "143010")
                        .setParameter("DE_UGESTORA", "Superintendência  de Trânsito e Transportes de Serra Talhada")
                        .setParameter("ST_SITUACAO", 0)
                        .setParameter("ID_TIPOADMINISTRACAO", 1)
                        .setParameter("ID_TIPODESCENTRALIZACAO", 1)
                        .executeUpdate();

                if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '143010' and idCodUGestora = 10004").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
            } else if(listaUGAdm.size() == 0){

                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '143010' and idCodUGestora = 10004").getSingleResult();

                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")
                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())
                        .executeUpdate();
                }
        } catch (Exception e) {
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }
    
    /**
     * Remove as unidades gestoras administradas
     */
    private void removerUnidadesGestoras(String usuario, String senha, String url, String driver){
        // Deletes every CODIGO_UGESTORAADM row over a separate JDBC connection opened by
        // ManipulaBD with the given login, outside any JPA transaction; the usuario parameter is a
        // database login name and hides the field of the same name. Errors are only printed, and
        // the finally block closes the statement and disconnects, swallowing any error from that.
        ManipulaBD mbd = null;
        Statement stm = null;
        
        try {
            mbd = new ManipulaBD(usuario, senha, url, driver);
            stm = mbd.getConnection().createStatement();
            
            mbd.executeUpdate("DELETE FROM TCE.CODIGO_UGESTORAADM");
            
        } catch (SQLException ex) {
            ex.printStackTrace();
        }  catch (Exception ex) {
            ex.printStackTrace();
        } finally{
            try {
                stm.close();
                mbd.desconecta();
            } catch (SQLException ex) {
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Importa as Unidades Gestoras Administradas que ainda não existirem no banco
     */
    private void importarAtualizacaoUGAdm(){
        // Adds the administered units from UG.zip whose number is not yet in the main database:
        // each new record is attached to the principal unit returned by buscarCodigoUGestora, its
        // idCodUGestora is cleared, and it is persisted through entityManager. Only
        // CodigoUGestoraAdm.dat is read and deleted, and since the error path rolls back, a
        // transaction must already be open on entityManager.
        File arqCompactado = new File(NOME_ARQUIVO_UG_ZIP);
        File arquivoSelecionado = null;
        FileInputStream fis;
        ObjectInputStream ois;
        
        try {
            String diretorioDoArquivoCompactado = arqCompactado.getAbsolutePath().
                    substring(0,arqCompactado.getAbsolutePath().indexOf(arqCompactado.getName()));
            diretorioDoArquivoCompactado = diretorioDoArquivoCompactado.replace("\\", "\\\\");
            
            Zipper zip = new Zipper();
            zip.descompacta(arqCompactado, diretorioDoArquivoCompactado);
            
            // Lendo o arquivo de UGs Administradas
            arquivoSelecionado = new File(diretorioDoArquivoCompactado + "CodigoUGestoraAdm.dat");
            fis = new FileInputStream(arquivoSelecionado);
            ois = new ObjectInputStream(fis);
            CodigoUGestoraAdm codigoUGestoraAdm = null;
            while(true){
                try {
                    codigoUGestoraAdm = (CodigoUGestoraAdm) ois.readObject();
                } catch (EOFException e) {
                    break;
                }
                // existeCodigoUgAdm checks the number alone, across all principal units.
                if(!existeCodigoUgAdm(codigoUGestoraAdm.getNumeroUGAdm(), entityManager)){
                    codigoUGestoraAdm.setCodigoUnidadeGestora(buscarCodigoUGestora(codigoUGestoraAdm.
                            getCodigoUnidadeGestora().getCodigoUG(), entityManager));
                    codigoUGestoraAdm.setIdCodUGestora(null);
                   
                    entityManager.persist(codigoUGestoraAdm);
                }
            }
            
            // Fecha a stream e deleta o arquivo
            fis.close();
            ois.close();
            arquivoSelecionado.delete();
        } catch (Exception e) {
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }
    
    /**
     * Remove todas as unidades gestoras administradas
     */
    private void removeUGAdministrativa(){
        // Deletes every administered-unit row through entityManager; executeUpdate requires an
        // active transaction there, otherwise the exception is printed and logged and nothing is
        // removed.
        try {
            String sql = "DELETE FROM TCE.CODIGO_UGESTORAADM";
            entityManager.createNativeQuery(sql).executeUpdate();
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("Removendo UG Administrativa", ex);
        }
    }
    
    /**
     * Verifica se a UG já existe na base
     * @param numeroUGAdm
     * @param em
     * @return 
     */
    private boolean existeCodigoUgAdm(String numeroUGAdm, EntityManager em){
        // True when exactly one administered unit has this number; no match gives false, and more
        // than one raises NonUniqueResultException, which this overload does not catch.
        boolean existeCodigoUgAdm = false;
        
        try{
            em.createQuery("From CodigoUGestoraAdm " +
                    "where numeroUGAdm = '" + numeroUGAdm + "'").getSingleResult();
                existeCodigoUgAdm = true;
        }catch(NoResultException e){
            existeCodigoUgAdm = false;
        }
        return existeCodigoUgAdm;
    }
    
    /**
     * Retorna a unidade gestora específica para a UGAdm
     * @param numeroUGAdm
     * @param em
     * @return 
     */
    private CodigoUGestora buscarCodigoUGestora(String numeroUGAdm, EntityManager em){
        // Finds the principal unit by code; when none exists it falls back to the code's first
        // three characters followed by "001", so "043019" is looked up as "043001". If the
        // fallback is also missing, NoResultException reaches the caller, and a code shorter than
        // three characters makes substring throw.
        CodigoUGestora codigoUGestora = null;
        
        try{
            codigoUGestora = (CodigoUGestora) em.createQuery("From CodigoUGestora " +
                    "where codigoUG = '" + numeroUGAdm + "'").getSingleResult();
        }catch(NoResultException e){
            String numeroUG = numeroUGAdm.substring(0, 3) + "001";
            
            codigoUGestora = (CodigoUGestora) em.createQuery("From CodigoUGestora " +
                    "where codigoUG = '" + numeroUG + "'").getSingleResult();
        }
        return codigoUGestora;
    }
    
    
    /**
     * Counts rows of an entity whose field equals the value, which is spliced into the JPQL text
     * as given, so string values must arrive already quoted, as the callers do with '...'. True
     * when at least one row matches.
     */
    private boolean isEntidadeExiste(String entidade, String campo, String valor){
        List lista = entityManager.createQuery("From " + entidade + " where " + campo + " = " + valor + " ").getResultList();
        return (lista != null && lista.size() > 0);
    }
    
    /**
     * Verifica se é o primeiro acesso ao sistema
     * @return true se primeiro acesso e false se não é primeiro acesso
     */
    private boolean primeiroAcesso(){
        // Checks the main database through entityManager: no CodigoUGestora row at all means first
        // access. A query error is logged and shown, and counts as not first access.
        try {
            List<CodigoUGestora> lista = entityManager.createQuery("From CodigoUGestora").getResultList();
            
            return (lista == null || lista.isEmpty());
        } catch (Exception e) {
            registraLog(e, "primeiroAcesso da tela de Login");
        }
        return false;
    }

    /**
     * Observer callback from the unit registration window: only a CodigoUGestora argument reloads
     * the combo, and focus then returns to the user field.
     */
    @Override
    public void getDado(Object object) {
        if(object != null && object instanceof CodigoUGestora){
            carregaComboUGLiberada();
            jTFUsuario.requestFocus();
        }
    }
    
    /**
     * Cria a estrutura de diretórios da UG
     */
    private void criarEstrutura(CodigoUGestora codigoUGestora){
        // Creates, relative to the working directory, a folder named after the unit code with
        // Banco, Backup, Importar and Exportar inside, skipping any that exist. mkdir results are
        // not checked, so the dialog appears only when an exception such as a SecurityException is
        // thrown.
        try {
            // Criando o diretório da UG
            File diretorio = new File(codigoUGestora.getCodigoUG());
            if(!diretorio.exists()) diretorio.mkdir();

            // Criando o diretório do banco
            File dirBanco = new File(diretorio, "Banco");
            if(!dirBanco.exists()) dirBanco.mkdir();
            
            // Diretorio para Backup
            File dirBackup = new File(diretorio, "Backup");
            if(!dirBackup.exists()) dirBackup.mkdir();
            
            // Diretorio para Importacao
            File dirImportar = new File(diretorio, "Importar");
            if(!dirImportar.exists()) dirImportar.mkdir();
            
            // Diretorio para Exportacao
            File dirExportar = new File(diretorio, "Exportar");
            if(!dirExportar.exists()) dirExportar.mkdir();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Não foi possível criar os diretórios "
                    + "do sistema, entre em contato com o TCE para maiores informações."
                    , "Erro ao criar diretórios...", JOptionPane.ERROR_MESSAGE);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="Relacionados com a base da UG">
    /**
     * Conecta com a base da UG selecionada
     * @return 
     */
    private EntityManagerFactory conectaBaseUG(){
        // Opens a factory for the selected unit's database from the SagresPU unit. The unit folder
        // and its Banco subfolder are made first, and {codigoUG} in the unit URL is replaced by
        // the code. The result is written back into configDB and published through
        // Principal.URL_BANCO_UG and Principal.DRIVER_BANCO. With no unit selected it returns
        // null.
        Object obj = jCBCodigoUGestora.getSelectedItem();
        if(obj != null && obj instanceof CodigoUGestora){
            CodigoUGestora codigoUGestora = (CodigoUGestora) obj;

            // The folder is named after the unit code, relative to the working directory.
            File diretorio = new File(codigoUGestora.getCodigoUG());
            
            verificaDiretorioUG(diretorio);
                
            String url = configDB.getParametrosBancoUG().get("hibernate.connection.url");
            // Example: a URL containing {codigoUG} and unit 023007 yields the same URL with 023007
            // in its place.
            url = url.replace("{codigoUG}", codigoUGestora.getCodigoUG());
            configDB.getParametrosBancoUG().put("hibernate.connection.url", url);
            
            Principal.URL_BANCO_UG = url;
            Principal.DRIVER_BANCO = configDB.getParametrosBancoUG().get("hibernate.connection.driver_class");
            // Se a base ainda não foi criada, será criado aqui
            if(!configDB.isBancoEmbutido()){
                // On a server the database is named after the code, so unit 023007 uses
                // Sagres2022_023007; it is created with its TCE schema when missing.
                verificarCriarBaseSQLServer("Sagres2022_" + codigoUGestora.getCodigoUG(), configDB.getParametrosBancoUG().
                        get("hibernate.connection.url"), configDB.getParametrosBancoUG().
                        get("hibernate.connection.driver_class"));
            }
                        
            // The returned factory belongs to the caller: the login flow closes it on failure or
            // hands it to Principal.
            return Persistence.createEntityManagerFactory("SagresPU", configDB.getParametrosBancoUG());
        }
        return null;
    }
    
    /**
     * Cria a base da UG
     * @param codigoUGestora
     * @param em
     * @return 
     */
    private boolean criaBaseUG(CodigoUGestora codigoUGestora, EntityManager em){
        // Seeds a new unit database in one transaction on em: the UnidadeGestora, whose reference
        // month and year start at the initial ones, its administered units, the lookup tables, a
        // default supplier and bank account, version "1.0", and the read-only consultation user.
        // Any exception rolls everything back, shows a dialog and returns false, which makes the
        // login flow close both the manager and the factory.
        try {
            em.getTransaction().begin();
            
            // Criando a UG
            UnidadeGestora unidadeGestora = new UnidadeGestora();
            unidadeGestora.setCodigoUG(codigoUGestora.getCodigoUG());
            unidadeGestora.setDescricao(codigoUGestora.getDescricao());
            unidadeGestora.setMesReferencia(codigoUGestora.getMesInicial());
            unidadeGestora.setAnoReferencia(codigoUGestora.getAnoInicial());
            unidadeGestora.setAnoInicial(codigoUGestora.getAnoInicial());
            unidadeGestora.setMesInicial(codigoUGestora.getMesInicial());
            unidadeGestora.setStatusCE("0");
            // Persisted first so the administered units, supplier and account can reference it;
            // the lookup tables are imported before the supplier and account because those query
            // CodigoUF, TipoCredor, CodigoBanco and TipoContaBancaria rows that come from the
            // import.
            em.persist(unidadeGestora);
            // Grava as UGs administradas
            gravaUGsAdm(unidadeGestora, em);
            
            // Importando as tabelas iniciais
            importarTabelasIniciais(em);
                
            // Cadastrando Fornecedor Padrão
            gravaFornecedorPadrao(em, unidadeGestora);
            
            // Cadastrando Conta Bancária Padrão
            gravaContaBancariaPadrao(em, unidadeGestora);
            
            // Cadastrando primeira versão do banco
            gravaPrimeiraVersao(em);
            
            //Criar usuário SAGRESCONSULTA e permissão para somente leitura dos dados.
            em.createNativeQuery("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY" +
                    "('derby.user.SAGRESCONSULTA', '<SENHA_CONSULTA>')").executeUpdate();
            // Derby system procedures: the first call defines the SAGRESCONSULTA user through a
            // database property, and this one lists that user among the read-only users.
            em.createNativeQuery("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY" +
                    "('derby.database.readOnlyAccessUsers', 'SAGRESCONSULTA')").executeUpdate();
            
            // Nothing from the seeding is visible in the unit database before this commit.
            em.getTransaction().commit();
            return true;
        } catch (HibernateException h) {
            h.printStackTrace();
            JOptionPane.showMessageDialog(this, "Não foi possível carregar as tabelas iniciais do sistema."
                    + "\nContate o Departamento de informática do TCE."
                    , "Erro ao inicializar", JOptionPane.ERROR_MESSAGE);
            em.getTransaction().rollback();
            return false;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Não foi possível carregar as tabelas iniciais do sistema."
                    + "\nContate o Departamento de informática do TCE."
                    , "Erro ao inicializar", JOptionPane.ERROR_MESSAGE);
            em.getTransaction().rollback();
            return false;
        }
    }
    
    /**
     * Importar as tabelas iniciais
     */
    private void importarTabelasIniciais(EntityManager em){
        // Unpacks baseInicial.zip next to itself and imports one .dat file per lookup table in the
        // order listed. importaEntidade only logs a missing file, leaving that table empty, but
        // turns a corrupt one into an IllegalStateException that lands in this catch and rolls
        // back the transaction of criaBaseUG.
        File arqCompactado = new File(NOME_ARQUIVO_BASE_INICIAL_ZIP);
        
        try {
            // Same folder derivation as in importarDadosIniciais: the path up to the file name,
            // with backslashes doubled.
            String diretorioDoArquivoCompactado = arqCompactado.getAbsolutePath().
                    substring(0,arqCompactado.getAbsolutePath().indexOf(arqCompactado.getName()));
            diretorioDoArquivoCompactado = diretorioDoArquivoCompactado.replace("\\", "\\\\");
            
            Zipper zip = new Zipper();
            zip.descompacta(arqCompactado, diretorioDoArquivoCompactado);
            
            // Every table file is read from the folder where the archive was unpacked and is
            // deleted after reading.
            importaEntidade(diretorioDoArquivoCompactado + "ClasseImportacao.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "ClasseExportacao.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoBanco.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoCategoriaEconomica.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoDespesaExtra.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoElementoDespesa.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoFuncao.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoModalidadeDespesa.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoNaturezaDespesa.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoReceitaExtra.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoReceitaOrcamentaria.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoSubelemento.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoSubFuncao.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoUF.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "ControleTabela.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoAcao.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoAgentePolitico.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoAlteracaoOrcamentaria.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoAtoJuridico.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoConciliacao.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoContaBancaria.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoCredor.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoDescentralizacao.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoDocumentoFiscal.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoEmpenho.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoEstadoCivil.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoFolhaPagamento.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoFonteRecurso.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoFonteRecursoOrcamentaria.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoModalidadeLicitacao.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoAdministracao.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoReceitaLancada.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoRegistroDespExtra.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoRetencao.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoRetencaoLancada.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoTecnico.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoTransferencia.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoNormaAtualizacao.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoDocumentoBancario.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "PlanoConta.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoRegimePrevidenciario.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoContribuicao.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoPagamento.dat", em);
            importaEntidade(diretorioDoArquivoCompactado + "PeriodoFonteRecurso.dat", em);
        
        } catch (Exception e) {
            log.error("Importando tabelas iniciais: ", e);
            e.printStackTrace();
            em.getTransaction().rollback();
        }
    }
    
    /**
     * Inicializa os id's na importação
     * @param obj
     */
    private void inicializa(Object obj, EntityManager em){
        // Prepares a deserialized record for insertion: for each known type it clears the
        // generated id and the back-reference lists, so persist inserts a new row without bringing
        // in collections from the file. CodigoElementoDespesa, CodigoReceitaOrcamentaria and
        // CodigoSubelemento only lose their lists and keep their ids, and any type not listed here
        // is persisted unchanged.
        if(obj instanceof ClasseImportacao){
            ((ClasseImportacao) obj).setId(null);
        }else if(obj instanceof ClasseExportacao){
            ((ClasseExportacao) obj).setId(null);
        }else if(obj instanceof TipoNormaAtualizacao){
            ((TipoNormaAtualizacao) obj).setIdTipoNormaAtualizacao(null);
        }else if(obj instanceof TipoDocumentoBancario){
            ((TipoDocumentoBancario) obj).setIdTipoDocumentoBancario(null);
        }else if(obj instanceof CodigoBanco){
            ((CodigoBanco) obj).setIdBanco(null);
            ((CodigoBanco) obj).setCadastroContaList(null);
        }else if(obj instanceof CodigoCategoriaEconomica){
            ((CodigoCategoriaEconomica) obj).setIdCodCatEconomica(null);
            ((CodigoCategoriaEconomica) obj).setDotacaoList(null);
        }
        else if(obj instanceof CodigoDespesaExtra){
            ((CodigoDespesaExtra) obj).setIdCodDespesasExtra(null);
        }
        else if(obj instanceof CodigoElementoDespesa){
            ((CodigoElementoDespesa) obj).setCodigoSubelementoList(null);
            ((CodigoElementoDespesa) obj).setDotacaoList(null);
        }
        else if(obj instanceof CodigoFuncao){
            ((CodigoFuncao) obj).setIdCodFuncao(null);
            ((CodigoFuncao) obj).setDotacaoList(null);
        }
        else if(obj instanceof ControleTabela){
            ((ControleTabela) obj).setId(null);
        }
        else if(obj instanceof CodigoModalidadeDespesa){
            ((CodigoModalidadeDespesa) obj).setIdModalidadeDespesa(null);
        }
        else if(obj instanceof CodigoNaturezaDespesa){
            ((CodigoNaturezaDespesa) obj).setIdCodNatDespesa(null);
            ((CodigoNaturezaDespesa) obj).setDotacaoList(null);
        }
        else if(obj instanceof CodigoReceitaExtra){
            ((CodigoReceitaExtra) obj).setIdCodReceitaExtra(null);
        }
        else if(obj instanceof TipoMovimentoContabil){
            ((TipoMovimentoContabil) obj).setIdTipoMovimentoContabil(null);
        }
        else if(obj instanceof CodigoReceitaOrcamentaria){
             ((CodigoReceitaOrcamentaria) obj).setRelacionamentoReceitaOrcamentariaList(null);
        }
        else if(obj instanceof CodigoSubelemento){
            ((CodigoSubelemento) obj).setEmpenhoList(null);
        }
        else if(obj instanceof CodigoSubFuncao){
            ((CodigoSubFuncao) obj).setIdCodSubfuncao(null);
            ((CodigoSubFuncao) obj).setDotacaoList(null);
        }
        else if(obj instanceof CodigoUF){
            ((CodigoUF) obj).setIdCodigoUF(null);
            ((CodigoUF) obj).setAgentePoliticoList(null);
            ((CodigoUF) obj).setFornecedorList(null);
            ((CodigoUF) obj).setTecnicoResponsavelList(null);
        }
        else if(obj instanceof TipoAcao){
            ((TipoAcao) obj).setIdTipoAcao(null);
            ((TipoAcao) obj).setAcaoList(null);
        }
        else if(obj instanceof TipoAdministracao){
            ((TipoAdministracao) obj).setIdTipoAdministracao(null);
            ((TipoAdministracao) obj).setCodigoUnidadeGestoraList(null);
        }
        else if(obj instanceof TipoAgentePolitico){
            ((TipoAgentePolitico) obj).setIdTipoAgentePolitico(null);
            ((TipoAgentePolitico) obj).setAgentePoliticoList(null);
        }
        else if(obj instanceof TipoAlteracaoOrcamentaria){
            ((TipoAlteracaoOrcamentaria) obj).setIdTipoAlteracao(null);
            ((TipoAlteracaoOrcamentaria) obj).setAtualizacaoOrcamentariaList(null);
        }
        else if(obj instanceof TipoAtoJuridico){
            ((TipoAtoJuridico) obj).setIdTipoAtoJuridico(null);
        }
        else if(obj instanceof TipoConciliacao){
            ((TipoConciliacao) obj).setIdTipoConciliacao(null);
            ((TipoConciliacao) obj).setConciliacaoBancariaList(null);
        }
        else if(obj instanceof TipoContaBancaria){
            ((TipoContaBancaria) obj).setIdTipoContaBancaria(null);
            ((TipoContaBancaria) obj).setCadastroContaList(null);
        }
        else if(obj instanceof TipoCredor){
            ((TipoCredor) obj).setIdTipoCredor(null);
            ((TipoCredor) obj).setFornecedorList(null);
        }
        else if(obj instanceof TipoDescentralizacao){
            ((TipoDescentralizacao) obj).setIdTipoDescentralizacao(null);
            ((TipoDescentralizacao) obj).setCodigoUnidadeGestoraList(null);
        }
        else if(obj instanceof TipoDocumentoFiscal){
            ((TipoDocumentoFiscal) obj).setIdTipoDocumento(null);
            ((TipoDocumentoFiscal) obj).setLiquidacaoList(null);
        }
        else if(obj instanceof TipoEmpenho){
            ((TipoEmpenho) obj).setIdTipoEmpenho(null);
            ((TipoEmpenho) obj).setEmpenhoList(null);
        }
        else if(obj instanceof TipoEstadoCivil){
            ((TipoEstadoCivil) obj).setIdTipoEstadoCivil(null);
        }
        else if(obj instanceof TipoLancamento){
            ((TipoLancamento) obj).setIdTipoLancamento(null);
        }
        else if(obj instanceof TipoModalidadeLicitacao){
            ((TipoModalidadeLicitacao) obj).setIdTipoModalidadeLicitacao(null);
            ((TipoModalidadeLicitacao) obj).setEmpenhoList(null);
            ((TipoModalidadeLicitacao) obj).setRestoInscritoList(null);
        }
        else if(obj instanceof TipoReceitaLancada){
            ((TipoReceitaLancada) obj).setIdTipoReceitaLancada(null);
            ((TipoReceitaLancada) obj).setReceitaExtraList(null);
            ((TipoReceitaLancada) obj).setReceitaOrcamentariaList(null);
        }
        else if(obj instanceof TipoRegistroDespExtra){
            ((TipoRegistroDespExtra) obj).setIdAtualizacaoDespExtra(null);
            ((TipoRegistroDespExtra) obj).setDespesaExtraList(null);
        }
        else if(obj instanceof TipoRetencao){
            ((TipoRetencao) obj).setIdTipoRetencao(null);
            ((TipoRetencao) obj).setRetencaoList(null);
            ((TipoRetencao) obj).setRetencaoRestoList(null);
        }
        else if(obj instanceof TipoTransferencia){
            ((TipoTransferencia) obj).setIdTipoTransferencia(null);
        }
        else if(obj instanceof TipoTecnico){
            ((TipoTecnico) obj).setIdTipoTecnico(null);
            ((TipoTecnico) obj).setTecnicoResponsavelList(null);
        }
        else if(obj instanceof TipoRetencaoLancada){
            ((TipoRetencaoLancada) obj).setIdTipoRetencaoLancada(null);
            ((TipoRetencaoLancada) obj).setListRetencao(null);
            ((TipoRetencaoLancada) obj).setListRetencaoResto(null);
        }
        else if(obj instanceof TipoPagamento){
            ((TipoPagamento) obj).setId(null);
        }
    }
    
    /**
     * Importa a entidade de acordo com o arquivo .dat
     * @param arquivo
     * @param em 
     */
    private void importaEntidade(String arquivo, EntityManager em){
        // Reads serialized records from one file until EOFException, prepares each with inicializa
        // and persists it through em. A missing file is only logged; any other read or class error
        // is logged and rethrown as IllegalStateException naming the file.
        File arquivoSelecionado = null;
        FileInputStream fis;
        ObjectInputStream ois;
        
        try {
            arquivoSelecionado = new File(arquivo);
            Object obj = null;
            fis = new FileInputStream(arquivoSelecionado);
            ois = new ObjectInputStream(fis);
            while(true){
                try {
                    obj = ois.readObject();
                    inicializa(obj, em);
                } catch (EOFException e) {
                    break;
                }
                em.persist(obj);
            }
            ois.close();
            fis.close();
        } catch (FileNotFoundException f) {
            log.error("Importando entidades: ", f);
            f.printStackTrace();
        } catch (IOException i) {
            log.error("Importando entidades: ", i);
            i.printStackTrace();
            throw new IllegalStateException("Arquivo corrompido: " + arquivo, i);
        } catch (ClassNotFoundException c) {
            log.error("Importando entidades: ", c);
            c.printStackTrace();
            throw new IllegalStateException("Arquivo corrompido: " + arquivo, c);
        } finally{
            // The file is deleted in every case, including when it failed to load.
            if(arquivoSelecionado != null) arquivoSelecionado.delete();
        }
    }

    /**
     * Loads the unit by code from the given database; when none matches it shows a dialog and
     * returns null, which the login flow passes on to Principal as is. More than one match is not
     * caught.
     */
    private UnidadeGestora pesquisaUnidadeGestora(String codigoUG, EntityManager em) {
        try {
            UnidadeGestora ug = (UnidadeGestora) em.createQuery("From UnidadeGestora where " +
                    "codigoUG = '" + codigoUG + "'").getSingleResult();
            
            return ug;
        } catch (NoResultException n) {
            n.printStackTrace();
            JOptionPane.showMessageDialog(this, "Não foi encontrada nenhuma Unidade Gestora "
                    + "com o código pesquisado.", "Código não encontrado...", JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
    
    /**
     * Creates the unit folder and its Banco subfolder when missing; conectaBaseUG calls it before
     * every connection, while criarEstrutura adds the other subfolders only on first use.
     */
    private void verificaDiretorioUG(File diretorio){
        // Criando o diretório da UG
        if(!diretorio.exists()) diretorio.mkdir();

        // Criando o diretório do banco
        File dirBanco = new File(diretorio, "Banco");
        if(!dirBanco.exists()) dirBanco.mkdir();
    }
    
    /**
     * Grava o fornecedor padrão para os movimentos de folha de pagamento
     * @param em
     * @param ug
     */
    private void gravaFornecedorPadrao(EntityManager em, UnidadeGestora ug){
        // Persists a default supplier for the unit with its reference month and year and a zero
        // CPF/CNPJ. Null arguments raise IllegalStateException.
        if(em != null && ug != null){
            Fornecedor fornecedor = new Fornecedor();
            fornecedor.setAnoReferencia(ug.getAnoReferencia());
            fornecedor.setMesReferencia(ug.getMesReferencia());
            fornecedor.setUnidadeGestora(ug);
            fornecedor.setNome("Folha de Pagamento (Fornecedor Padrão)");
            fornecedor.setMunicipio("Recife");
            
            // Both queries run in em, so the lookup tables imported earlier in the same
            // transaction must already hold a CodigoUF with sigla PE and a TipoCredor with numero
            // 3; a missing row makes getSingleResult throw NoResultException and criaBaseUG rolls
            // back.
            CodigoUF codigoUF = (CodigoUF) em.createQuery("From CodigoUF where sigla = 'PE'").getSingleResult();
            TipoCredor tipoCredor = (TipoCredor) em.createQuery("From TipoCredor where numero = 3").getSingleResult();
            
            fornecedor.setCodigoUF(codigoUF);
            fornecedor.setTipoCredor(tipoCredor);
            fornecedor.setCpfCnpj("00000000000000");
            
            em.persist(fornecedor);
        }
        else throw new IllegalStateException("O EntityManager e a UnidadeGestora informados no parametros devem ser instancias não nulas. Método: gravaFornecedorPadrao Classe: Login.java");
    }
    
    /**
     * Grava a conta bancária padrão
     * @param em
     * @param ug
     */
    private void gravaContaBancariaPadrao(EntityManager em, UnidadeGestora ug) throws Exception{
        // Persists the default "Caixa" account with zeroed agency and account numbers, bound to
        // the CodigoBanco with numero '000' and the TipoContaBancaria with numero 1. When either
        // row is missing, getSingleResult throws NoResultException and criaBaseUG rolls back.
        if(em != null && ug != null){
            
            CadastroConta cadastroConta = new CadastroConta();
            cadastroConta.setAnoReferencia(ug.getAnoReferencia());
            cadastroConta.setMesReferencia(ug.getMesReferencia());
            cadastroConta.setDescricao("Caixa");
            cadastroConta.setNumeroAgencia("000000");
            cadastroConta.setNumeroConta("000000000000");
            
            CodigoBanco codigoBanco = (CodigoBanco) em.createQuery("From CodigoBanco where numero = '000'").getSingleResult();
            if(codigoBanco == null)
                throw new Exception("Não foi possível encontrar o banco da conta bancária padrão do sistema.\nContate o departamento de informática do TCE.");
            
            TipoContaBancaria tipoContaBancaria = (TipoContaBancaria) em.createQuery("From TipoContaBancaria where numero = 1").getSingleResult();
            if(tipoContaBancaria == null)
                throw new Exception("Não foi possível encontrar o tipo da conta bancária padrão do sistema.\nContate o departamento de informática do TCE.");
            
            cadastroConta.setTipoContaBancaria(tipoContaBancaria);
            cadastroConta.setCodigoBanco(codigoBanco);
            
            em.persist(cadastroConta);
        }
        else throw new IllegalStateException("O EntityManager e a UnidadeGestora informados no parametros devem ser instancias não nulas. Método: gravaContaBancariaPadrao Classe: Login.java");
    }
    
    /**
     * Grava a primeira versão do sistema
     * @param em 
     */
    private void gravaPrimeiraVersao(EntityManager em){
        // Persists version "1.0" in the unit database with both UUID columns left unset, which is
        // what lets verificaUUIDBaseUG stamp the unit on its first login.
        VersaoBanco versaoBanco = new VersaoBanco();
        versaoBanco.setNumero("1.0");
        versaoBanco.setDescricao("Instalação do Sistema.");
        em.persist(versaoBanco);
    }
    //</editor-fold>

    private void gravaUGsAdm(UnidadeGestora unidadeGestora, EntityManager em) throws Exception {
        // Copies the unit's administered units from the main database, queried through
        // entityManager, into the unit database em. Each becomes a UnidadeGestoraAdm linked to the
        // new UnidadeGestora. Then each CodigoUGestoraAdm and its principal CodigoUGestora are
        // merged into em as new objects that keep the main database's ids, so the unit database
        // gets catalogue rows with the same identifiers.
        List<CodigoUGestoraAdm> lista = entityManager
                .createQuery(
                        "From CodigoUGestoraAdm where codigoUnidadeGestora.codigoUG = '"
                                + unidadeGestora.getCodigoUG() + "'")
                .getResultList();
        // Only description, number and status are copied; the link is to the new UnidadeGestora in
        // the unit database.
        for (CodigoUGestoraAdm c : lista) {
            // realiza a criação do campo.
            UnidadeGestoraAdm unidadeGestoraAdm = new UnidadeGestoraAdm();
            unidadeGestoraAdm.setDescricao(c.getDescricao());
            unidadeGestoraAdm.setNumeroUGAdm(c.getNumeroUGAdm());
            unidadeGestoraAdm.setStatus(c.getStatus());
            unidadeGestoraAdm.setUnidadeGestora(unidadeGestora);
            em.persist(unidadeGestoraAdm);
        }
        
        //faz a iteração para trazer as unidades para a base da UG.
        List<CodigoUGestoraAdm> lista2 = entityManager.createQuery("From CodigoUGestoraAdm where codigoUnidadeGestora.codigoUG like '"
                + unidadeGestora.getCodigoUG() + "'").getResultList();
        
        // The code holds no wildcard characters, so like matches the same rows as the first query.
        for(CodigoUGestoraAdm c : lista2){
            CodigoUGestoraAdm unidadeGestoraAdm = new CodigoUGestoraAdm();
            unidadeGestoraAdm.setDescricao(c.getDescricao());
            unidadeGestoraAdm.setNumeroUGAdm(c.getNumeroUGAdm());
            unidadeGestoraAdm.setStatus(c.getStatus());
            unidadeGestoraAdm.setCodigoUnidadeGestora(c.getCodigoUnidadeGestora());
            unidadeGestoraAdm.setIdCodUGestora(c.getIdCodUGestora());
            
            CodigoUGestora codigoUGestora = new CodigoUGestora();
            codigoUGestora.setCodigoUG(c.getCodigoUnidadeGestora().getCodigoUG());
            codigoUGestora.setDescricao(c.getCodigoUnidadeGestora().getDescricao());
            codigoUGestora.setLiberada(c.getCodigoUnidadeGestora().getLiberada());
            codigoUGestora.setMesReferencia(c.getCodigoUnidadeGestora().getMesReferencia());
            codigoUGestora.setAnoInicial(c.getCodigoUnidadeGestora().getAnoInicial());
            codigoUGestora.setIdCodUGestora(c.getCodigoUnidadeGestora().getIdCodUGestora());
            codigoUGestora.setSerial(c.getCodigoUnidadeGestora().getSerial());
                    
            // merge inserts a row when the id is not yet in em's database and updates the existing
            // row when it is.
            em.merge(codigoUGestora);
            em.merge(unidadeGestoraAdm);
        }
    }

    /**
     * True when the main database has at least one Usuario with nivel Administrador for the unit's
     * code; a query error counts as no administrator, which lets anyone open user registration.
     */
    private boolean ugPossuiAdministrador(CodigoUGestora ug) {
        List lista = null;
        try {
            lista = entityManager
                    .createQuery(
                            "From Usuario where nivel = 'Administrador' and unidadeGestora.codigoUG = '"
                                    + ug.getCodigoUG() + "'")
                    .getResultList();
        } catch (Exception e) {
            lista = null;
        }
        
        if (lista != null && !lista.isEmpty()){
            return true;
        }
        return false;
    }

    /**
     * Makes sure a server database exists before the JPA factory connects to it. The URL is cut
     * right after "databaseName=" (13 characters) and "master" is appended, so
     * "...;databaseName=Sagres2022Desktop" becomes "...;databaseName=master". If sys.databases has
     * no row named nomeBase, the database is created, then a second connection with the original
     * URL creates schema TCE, so that URL's databaseName must be nomeBase. Errors are only
     * printed.
     */
    private void verificarCriarBaseSQLServer(String nomeBase, String url, String driver) 
    {
        String usuario = Login.USUARIO_BANCO;
        String senha = Login.SENHA_BANCO;
        String urlTmp = url;
        // Without "databaseName=" in the URL, indexOf returns -1 and only the first 12 characters
        // are kept before "master" is appended.
        url = url.substring(0, url.indexOf("databaseName=")+13);
        url += "master";
        ManipulaBD mBD;
        try {
            mBD = new ManipulaBD(usuario, senha, url, driver);

            mBD.consulta("select name from sys.databases where name = '" + nomeBase + "'");
            // An empty result set means the database does not exist yet.
            if (!mBD.getRs().next())
            {
                // The name is wrapped in brackets inside the CREATE DATABASE statement.
                mBD.criaBase_Tabela("create database [" + nomeBase + "]" );
                mBD.desconecta();
                url = urlTmp;
                mBD = new ManipulaBD(usuario, senha, url, driver);
                // The schema is created through the original URL, which points at the new
                // database.
                mBD.criaBase_Tabela("create schema TCE");
                mBD.desconecta();
            } 
         
        } catch (SQLServerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }    

    /**
     * Brings the main catalogue up to date from UG.zip in one transaction. Each unit in
     * CodigoUGestora.dat has its TipoAdministracao added when missing and is persisted with a
     * cleared id if its code is new. At EOF every principal unit is reloaded, all administered
     * records are read, and each record not yet linked to its principal unit by number is inserted
     * under that unit. Then the commit runs, the streams close, both files are deleted and the
     * loop ends.
     */
    private void importarAtualizacaoUG() {
        File arqCompactado = new File(NOME_ARQUIVO_UG_ZIP);
        File arquivoSelecionado = null;
        FileInputStream fis;
        ObjectInputStream ois;
        try {
            // The transaction is opened before unpacking, so even a missing archive ends in the
            // rollback of the outer catch.
            entityManager.getTransaction().begin();
            String diretorioDoArquivoCompactado = arqCompactado
                    .getAbsolutePath().substring(
                            0,
                            arqCompactado.getAbsolutePath().indexOf(
                                    arqCompactado.getName()));
            diretorioDoArquivoCompactado = diretorioDoArquivoCompactado
                    .replace("\\", "\\\\");

            Zipper zip = new Zipper();
            zip.descompacta(arqCompactado, diretorioDoArquivoCompactado);

            // Lendo o arquivo de UGs
            arquivoSelecionado = new File(diretorioDoArquivoCompactado
                    + "CodigoUGestora.dat");
            fis = new FileInputStream(arquivoSelecionado);
            ois = new ObjectInputStream(fis);
            
            File arquivoSelecionadoUgAdm;
            FileInputStream fisUgAdm;
            ObjectInputStream oisUgAdm;
            
            arquivoSelecionadoUgAdm = new File(diretorioDoArquivoCompactado + "CodigoUGestoraAdm.dat");
            fisUgAdm = new FileInputStream(arquivoSelecionadoUgAdm);
            // Both streams are opened up front, but the administered-unit stream is only read once
            // the unit file reaches EOF.
            oisUgAdm = new ObjectInputStream(fisUgAdm);

            //grava as UGs que ainda não existem na base
            while (true) {
                CodigoUGestora codigoUGestora = null;
                try {
                    codigoUGestora = (CodigoUGestora) ois.readObject();
                    // The type is looked up by descricao; a unit without a type makes this throw,
                    // and the generic catch below only prints it.
                    if (!isEntidadeExiste("TipoAdministracao", "descricao", "'"
                            + codigoUGestora.getTipoAdministracao()
                                    .getDescricao() + "'")) {
                        // Inicializando as coleções da classe
                        // para não levar status dos registros
                        // carregados dos .dat
                        codigoUGestora.getTipoAdministracao()
                                .setIdTipoAdministracao(null);
                        codigoUGestora.getTipoAdministracao()
                                .setCodigoUnidadeGestoraList(null);

                        entityManager.persist(codigoUGestora
                                .getTipoAdministracao());
                    }
                } catch (EOFException e) {
                    // EOFException is the normal end of the unit file, and the whole
                    // administered-unit phase and the commit run inside this handler.
                    listaUgsPrincipais = pesquisaUGsPrincipais(entityManager);

                    //lendo arquivo de ugs administradas para preencher lista array
                    System.out.println("\nAtualizando Unidades Gestoras Administradas ..." + new Date());
                    preencheListaUgsAdm(oisUgAdm);
                    
                    // For each principal unit in the main database, the administered records from
                    // the file are matched by principal code.
                    for(CodigoUGestora ugPrincipal : listaUgsPrincipais){
                        //procuro por UG Adm relacionadas a UG principal
                         List<CodigoUGestoraAdm> listUgsAdmPorPrincipal = procuraUGsAdmPorPrincipal(ugPrincipal);
                            //se nao existir, inserir
                            if(listUgsAdmPorPrincipal != null && !listUgsAdmPorPrincipal.isEmpty()){
                                for(CodigoUGestoraAdm codigoUGestoraAdm :  listUgsAdmPorPrincipal){
                                        // Existence is tested by number and principal unit id, so
                                        // the same number under another principal counts as
                                        // absent.
                                        if(!existeCodigoUgAdm(codigoUGestoraAdm.getNumeroUGAdm(), ugPrincipal, entityManager)){
                                            CodigoUGestoraAdm codUgAdm =  new CodigoUGestoraAdm();
                                            codUgAdm.setDescricao(codigoUGestoraAdm.getDescricao());
                                            codUgAdm.setNumeroUGAdm(codigoUGestoraAdm.getNumeroUGAdm());
                                            codUgAdm.setStatus(codigoUGestoraAdm.getStatus());
                                            // The new row is linked to the managed principal unit
                                            // from the database rather than to the deserialized
                                            // one from the file.
                                            codUgAdm.setCodigoUnidadeGestora(ugPrincipal);
                                            entityManager.persist(codUgAdm);
                                        }
                                }
                        }
                    }

                    
                    // Commits units, types and administered units together.
                    entityManager.getTransaction().commit();
                    fisUgAdm.close();
                    fis.close();
                    ois.close();
                    oisUgAdm.close();
                    arquivoSelecionado.delete();
                    arquivoSelecionadoUgAdm.delete();
                    break;
                }
                catch (Exception e){
                    // Any other error while reading or checking one unit is printed, and the loop
                    // goes on to the existence check with whatever was read.
                    e.printStackTrace();
                }
                // A unit is added only when its code is not yet in the main database; its id is
                // cleared so persist inserts a new row.
                if (!isEntidadeExiste("CodigoUGestora", "codigoUG", "'"
                        + codigoUGestora.getCodigoUG() + "'")) {
                    codigoUGestora.setIdCodUGestora(null);
                    entityManager.persist(codigoUGestora);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any error in the setup or the second phase rolls back everything this call
            // persisted.
            entityManager.getTransaction().rollback();
        }
    }
    
    //verifica se UG Administrada já existe
    private boolean existeCodigoUgAdm(String numeroUGAdm, CodigoUGestora ugPrincipal, EntityManager em) {
        // Checks whether an administered unit with this number is linked to the given principal
        // unit id. No match gives false; more than one match is printed and also reported as
        // false, so the caller inserts another row.
        boolean existeCodigoUgAdm = false;

        try{
            em.createQuery("From CodigoUGestoraAdm " +
                    "where numeroUGAdm = '" + numeroUGAdm + "' AND codigoUnidadeGestora = "
                    + ugPrincipal.getIdCodUGestora()).getSingleResult();
                existeCodigoUgAdm = true;
        }catch(NoResultException e){
            existeCodigoUgAdm = false;
        }catch(NonUniqueResultException s){
            s.printStackTrace();
        }
        
        return existeCodigoUgAdm;

    }
    
    /**
     * Returns every CodigoUGestora ordered by description, or an empty list.
     */
    public List<CodigoUGestora> pesquisaUGsPrincipais(EntityManager em) {
        List<CodigoUGestora> listaRetorno = new ArrayList<CodigoUGestora>();

        try {
             listaRetorno = em.createQuery("From CodigoUGestora ORDER BY descricao").getResultList();

        } catch (NoResultException e) {
        } 
        return listaRetorno;
    }
    
    /**
     * Filters listaUgsAdm by the code of each record's principal unit, comparing codes because
     * those principal units are the deserialized objects from the file; a null or empty list gives
     * an empty result.
     */
    private List<CodigoUGestoraAdm> procuraUGsAdmPorPrincipal(CodigoUGestora ugPrincipal){
        List<CodigoUGestoraAdm> listaUgAdmRetorno =  new ArrayList<CodigoUGestoraAdm>(); 
        if(listaUgsAdm != null && !listaUgsAdm.isEmpty()){
            for (CodigoUGestoraAdm codigoUGestoraAdm : listaUgsAdm) {
                if (codigoUGestoraAdm.getCodigoUnidadeGestora().getCodigoUG().equals(ugPrincipal.getCodigoUG())) {
                    listaUgAdmRetorno.add(codigoUGestoraAdm);
                }
            }
        }
        
       return listaUgAdmRetorno;
    }
    
    /**
     * Appends every record left in the stream to listaUgsAdm; reading stops at the first
     * exception, EOFException at the end of the file included, and the records read so far are
     * kept.
     */
    private void preencheListaUgsAdm(ObjectInputStream ois){
        CodigoUGestoraAdm codigoUGestoraAdm = null;
        try{
                while (true){              
                    codigoUGestoraAdm = (CodigoUGestoraAdm) ois.readObject();
                    listaUgsAdm.add(codigoUGestoraAdm);
                }  
        }catch(Exception e){  
        }
    }
    
    /**
     * Returns the first VersaoBanco row from the given database, or null when the table is empty.
     */
    private VersaoBanco retornaVersaoBancoUG(EntityManager em) {
        VersaoBanco versaoBanco = null;

        try {
            List listaVersao = em.createQuery("FROM VersaoBanco")
                    .getResultList();
            if (listaVersao.size() > 0) {
                versaoBanco = (VersaoBanco) listaVersao.get(0);
            }

        } catch (NoResultException e) {
        }
        return versaoBanco;
    }
    
    /**
     * Checks for sub-elements of element 84 and, in the NoResultException branch, inserts six
     * fixed CODIGO_SUBELEMENTO rows with ids 300 to 305 in their own transaction; other errors are
     * printed.
     */
    private void adicionarCodigosSubElementos()
    {
         try {
             CodigoSubelemento codigoSubElemento = (CodigoSubelemento) entityManager.createQuery("From CodigoSubelemento e where e.codigoElementoDespesa = 84").getResultList();
             if(codigoSubElemento == null)
             {
                 System.out.println("Erro na atualização do banco...!");
             }
         }
         catch(NoResultException nre)
         {
             try {
                List<String> query = new ArrayList<String>();
                query.add("INSERT INTO TCE.CODIGO_SUBELEMENTO (ID_CODSUBELEMENTO, DE_CONTEUDO, DE_SUBELEMENTO, NU_SUBELEMENTO, ID_CODELEMENTODESPESA) VALUES (300, '', 'SEM SUBELEMENTO', '999',84)");
                query.add("INSERT INTO TCE.CODIGO_SUBELEMENTO (ID_CODSUBELEMENTO, DE_CONTEUDO, DE_SUBELEMENTO, NU_SUBELEMENTO, ID_CODELEMENTODESPESA) VALUES (301, '', 'SEM SUBELEMENTO', '999',81)");
                query.add("INSERT INTO TCE.CODIGO_SUBELEMENTO (ID_CODSUBELEMENTO, DE_CONTEUDO, DE_SUBELEMENTO, NU_SUBELEMENTO, ID_CODELEMENTODESPESA) VALUES (302, '', 'SEM SUBELEMENTO', '999',82)");
                query.add("INSERT INTO TCE.CODIGO_SUBELEMENTO (ID_CODSUBELEMENTO, DE_CONTEUDO, DE_SUBELEMENTO, NU_SUBELEMENTO, ID_CODELEMENTODESPESA) VALUES (303, '', 'SEM SUBELEMENTO', '999',83)");
                query.add("INSERT INTO TCE.CODIGO_SUBELEMENTO (ID_CODSUBELEMENTO, DE_CONTEUDO, DE_SUBELEMENTO, NU_SUBELEMENTO, ID_CODELEMENTODESPESA) VALUES (304, '', 'AUXÍLIO-RECLUSÃO', '001',11)");
                query.add("INSERT INTO TCE.CODIGO_SUBELEMENTO (ID_CODSUBELEMENTO, DE_CONTEUDO, DE_SUBELEMENTO, NU_SUBELEMENTO, ID_CODELEMENTODESPESA) VALUES (305, '', 'SALÁRIO FAMÍLIA', '002',11)");

                // Each insert sets its id explicitly, and all six are committed together.
                entityManager.getTransaction().begin();
                for (String sql : query 
                        ) {
                    entityManager.createNativeQuery(sql).executeUpdate();
                }
                
                entityManager.getTransaction().commit();
                
                System.out.println("Banco atualizado com sucesso!");
             }
             catch (Exception e){
                 e.printStackTrace();
             }
             
         }
         catch(Exception e)
         {
             System.out.println("Problema para atualizar codigo elemento despesa...!");
             e.printStackTrace();
         }
    }
    
    /**
     * Looks up unit 148006 in the main database; the NoResultException raised when it is absent is
     * ignored.
     */
    private void verificaAtualizacaoCodigoUGestora(){
        try{
            CodigoUGestora ug = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora ug where ug.codigoUG = '148006' ").getSingleResult();
            
            if(ug == null){
                System.out.println("Erro na atualização do banco...!");
            }
        }catch(NoResultException nre){
            
        }
    }

    // Componentes da tela
    private javax.swing.JButton jBTCadUGestora;
    private javax.swing.JButton jBTCadastroUsuario;
    private javax.swing.JButton jBTFechar;
    private javax.swing.JButton jBTLogin;
    private javax.swing.JButton jBTRecuperarSenha;
    /**
     * Holds CodigoUGestora items once a model is loaded; every handler tests the selection with
     * instanceof, which also rejects the null selection of an empty combo.
     */
    private javax.swing.JComboBox jCBCodigoUGestora;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPasswordField jPFSenha;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    /**
     * Read-only status line that each step overwrites with its progress or next instruction.
     */
    private javax.swing.JTextField jTFMensagem;
    /**
     * The typed name is bound as the :nome parameter in every Usuario lookup by name.
     */
    private javax.swing.JTextField jTFUsuario;
}
