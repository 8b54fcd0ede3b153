/*
 * Swing panel that creates or updates a user of one CodigoUGestora. On Salvar it requires a name
 * and password, looks up a Usuario with that exact name in the unit and creates one if none is
 * found. It then stores the password hash, level and e-mail and persists the user in one
 * transaction. After saving it shows a confirmation and disposes its frame, which clears the
 * public static reference set in the constructor.
 */
package br.gov.pi.tce.sagres.gui.cadastros;

import br.gov.pi.tce.sagres.entity.v2022.CodigoUGestora;
import br.gov.pi.tce.sagres.entity.v2022.Usuario;
import br.gov.pi.tce.sagres.utils.Senha;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Cadastro dos usuários de uma Unidade Gestora. Um nome já cadastrado na UG tem o seu cadastro atualizado.
 */
public class CadUsuario extends javax.swing.JPanel {

    // Tela aberta, enquanto a sua janela não for fechada
    public static CadUsuario cadUsuario;

    /**
     * Disposed after a successful save, ending the screen.
     */
    private JFrame frame;
    /**
     * Used for the lookup and for the save transaction; an existing user found through it stays
     * managed by it.
     */
    private EntityManager em;
    /**
     * Fixed for the panel's life; both the lookup filter and any new user's owning unit come from
     * it.
     */
    private CodigoUGestora codigoUGestora;

    /**
     * Construtor
     * @param frame janela da tela
     * @param em conexão com a base principal
     * @param ug unidade gestora do usuário
     */
    public CadUsuario(JFrame frame, EntityManager em, CodigoUGestora ug) {
        this.frame = frame;
        this.em = em;
        this.codigoUGestora = ug;
        // Creates the fields read by the save handler; the static reference is set only once the
        // panel is fully built.
        initComponents();

        cadUsuario = this;
        // Fires when the frame is disposed, including the dispose at the end of a successful save,
        // and then clears the static reference.
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                cadUsuario = null;
            }
        });
    }

    public JFrame getJFrame() {
        return frame;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTFNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPFSenha = new javax.swing.JPasswordField();
        jLabel3 = new javax.swing.JLabel();
        jCBNivel = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        jTFEmail = new javax.swing.JTextField();
        jBTSalvar = new javax.swing.JButton();

        jLabel1.setText("Usuário:");

        jLabel2.setText("Senha:");

        jLabel3.setText("Nível:");

        // These exact strings are what Usuario.nivel receives when the user is saved.
        jCBNivel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Administrador", "Usuário" }));

        jLabel4.setText("E-mail:");

        jBTSalvar.setText("Salvar");
        jBTSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTSalvarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Captions are right-aligned in one column and inputs left-aligned in the next. The name
        // field prefers 300 pixels, all inputs grow with the panel, and Salvar is aligned to the
        // right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTFNome, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(jPFSenha)
                    .addComponent(jCBNivel, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTFEmail)
                    .addComponent(jBTSalvar, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTFNome, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jPFSenha, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jCBNivel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jTFEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jBTSalvar)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jBTSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBTSalvarActionPerformed
        String nome = jTFNome.getText();
        // getPassword returns a char array, turned into a String here so it can be tested for
        // emptiness and hashed.
        String senha = String.valueOf(jPFSenha.getPassword());
        // Only the empty string is rejected. The name is not trimmed, so a name of only spaces
        // passes, and " x" and "x" are looked up as different names.
        if (nome.equals("") || senha.equals("")) {
            JOptionPane.showMessageDialog(this, "Informe o usuário e a senha.", "Atenção!",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        Usuario usuario;
        try {
            // Name plus unit id acts as the lookup key. getSingleResult throws NoResultException
            // when no row matches, handled below; more than one match raises
            // NonUniqueResultException, which propagates to the caller.
            usuario = (Usuario) em.createQuery("From Usuario where nome = :nome"
                    + " and unidadeGestora.idCodUGestora = :idCodUGestora")
                    .setParameter("nome", nome)
                    .setParameter("idCodUGestora", codigoUGestora.getIdCodUGestora())
                    .getSingleResult();
        } catch (NoResultException n) {
            // No match, so a new user is built; name and unit are set only here, leaving those
            // fields unchanged on an existing user.
            usuario = new Usuario();
            usuario.setNome(nome);
            usuario.setUnidadeGestora(codigoUGestora);
        }
        // Every save rehashes the typed password, so saving an existing name replaces that user's
        // password, level and e-mail.
        usuario.setSenha(Senha.gerarHash(senha));
        // The combo is not editable, so the selected item is one of the two Strings set in
        // initComponents.
        usuario.setNivel((String) jCBNivel.getSelectedItem());
        // Taken as typed, so an empty field stores an empty string.
        usuario.setEmail(jTFEmail.getText());

        // For a new user, persist inserts the row and the database assigns its identity key. A
        // user returned by the query is already managed, so persist ignores it and the commit
        // writes the updated fields.
        em.getTransaction().begin();
        em.persist(usuario);
        em.getTransaction().commit();

        JOptionPane.showMessageDialog(this, "Usuário salvo com sucesso.", "Cadastro de Usuário",
                JOptionPane.INFORMATION_MESSAGE);
        // Disposing the frame ends the screen and fires windowClosed, clearing cadUsuario.
        frame.dispose();
    }//GEN-LAST:event_jBTSalvarActionPerformed

    // Componentes da tela
    private javax.swing.JButton jBTSalvar;
    /**
     * Typed as String, matching the model's entries and the cast in the save handler.
     */
    private javax.swing.JComboBox<String> jCBNivel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    /**
     * Holds the password as characters until the save handler converts it.
     */
    private javax.swing.JPasswordField jPFSenha;
    private javax.swing.JTextField jTFEmail;
    private javax.swing.JTextField jTFNome;
}
