/*
 * Swing main window shown after login. The constructor receives the EntityManagerFactory of the
 * unit's database, the logged-in UnidadeGestora and the user name, then builds the form, fills
 * three value labels and centres the frame. Closing the window closes that factory before the JVM
 * exits. The static showJFrame helper places a registration panel in its own disposable window
 * with the same icon.
 */
package br.gov.pi.tce.sagres.gui;

import br.gov.pi.tce.sagres.entity.v2022.UnidadeGestora;

import javax.persistence.EntityManagerFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Tela principal da Unidade Gestora, aberta após o login
 */
public class Principal extends javax.swing.JFrame {

    /**
     * Public, static and not final, so any class can read or change this version string at run
     * time.
     */
    public static String VERSAO_SAGRES = "2.5";
    /**
     * This and DRIVER_BANCO have no initializer, so they are null until some code assigns them.
     */
    public static String URL_BANCO_UG;
    public static String DRIVER_BANCO;

    /**
     * Kept so formWindowClosing can close it when the window is closed.
     */
    private EntityManagerFactory emf;

    /**
     * Construtor
     * @param emf conexão com a base da UG
     * @param ug unidade gestora
     * @param nomeUsuario usuário que entrou no sistema
     */
    public Principal(EntityManagerFactory emf, UnidadeGestora ug, String nomeUsuario) {
        this.emf = emf;
        // Must run before the three setText calls, because initComponents is what creates
        // jLBUnidadeGestora, jLBReferencia and jLBUsuario.
        initComponents();
        jLBUnidadeGestora.setText(ug.getCodigoUG() + " - " + ug.getDescricao());
        // The Integer values are concatenated as text, so a reference month 3 and year 21 display
        // as 3/21.
        jLBReferencia.setText(ug.getMesReferencia() + "/" + ug.getAnoReferencia());
        jLBUsuario.setText(nomeUsuario);
        // Runs after initComponents has called pack, so the frame already has its size and a null
        // argument centres it on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * Exibe um painel de cadastro na sua janela
     * @param painel painel de cadastro
     * @param frame janela do painel
     * @param classe classe de onde é lido o ícone da janela
     */
    public static void showJFrame(JPanel painel, JFrame frame, Class classe) {
        // Loads the icon from the classpath relative to the given class; the leading slash makes
        // the path absolute from the classpath root.
        frame.setIconImage(new ImageIcon(classe.getResource("/img/iconeTCE.jpg")).getImage());
        // Dispose rather than exit, so closing a registration window frees only that window and
        // keeps the main frame alive. Disposal also fires windowClosed, which the registration
        // panels use to clear their static references.
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(painel);
        // Packing after the panel is added sizes the frame from the panel's preferred size, which
        // the centring on the next line depends on.
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLBUnidadeGestora = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLBReferencia = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLBUsuario = new javax.swing.JLabel();

        // Closing the main window ends the application; windowClosing listeners are notified
        // first, so the factory is closed before exit.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Sagres 2022");
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/img/iconeTCE.jpg")).getImage());
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jLabel1.setText("Unidade Gestora:");

        jLabel2.setText("Referência:");

        jLabel3.setText("Usuário:");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Two columns: captions right-aligned in the first, values left-aligned in the second,
        // with the unit label preferring 500 pixels and free to grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLBUnidadeGestora, javax.swing.GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addComponent(jLBReferencia)
                    .addComponent(jLBUsuario))
                .addContainerGap())
        );
        // One baseline-aligned row per caption and value pair, top to bottom: unit, reference,
        // user.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLBUnidadeGestora))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jLBReferencia))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jLBUsuario))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Closes the factory received in the constructor; entity managers created from it are
        // treated as closed afterwards.
        emf.close();
    }//GEN-LAST:event_formWindowClosing

    // Componentes da tela
    private javax.swing.JLabel jLBReferencia;
    /**
     * Filled by the constructor; jLabel1 to jLabel3 are fixed captions.
     */
    private javax.swing.JLabel jLBUnidadeGestora;
    private javax.swing.JLabel jLBUsuario;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
}
