/*
 * Swing panel that releases units. It lists every CodigoUGestora whose liberada flag is false; on
 * Salvar it marks the chosen one as released in a transaction, passes it to the registered
 * ObserverListener and reloads the list so the released unit drops out. A public static field
 * points to the panel from construction until its frame is disposed. setObserverListener must be
 * called before Salvar is used, since the save handler calls the listener directly.
 */
package br.gov.pi.tce.sagres.gui.cadastros;

import br.gov.pi.tce.sagres.entity.v2022.CodigoUGestora;
import br.gov.pi.tce.sagres.utils.ObserverListener;

import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Cadastro (liberação) das Unidades Gestoras com que o sistema trabalha
 */
public class CadCodigoUGestora extends javax.swing.JPanel {

    // Tela aberta, enquanto a sua janela não for fechada
    public static CadCodigoUGestora cadCodigoUGestora;

    /**
     * Returned by getJFrame and watched for windowClosed to clear the static reference.
     */
    private JFrame frame;
    /**
     * The same EntityManager both queries the units and commits the change, so the selected
     * entities are managed by it.
     */
    private EntityManager em;
    /**
     * Receives each unit right after its release is committed.
     */
    private ObserverListener observerListener;

    /**
     * Construtor
     * @param frame janela da tela
     * @param em conexão com a base principal
     */
    public CadCodigoUGestora(JFrame frame, EntityManager em) {
        this.frame = frame;
        this.em = em;
        // Creates the combo box that carregaComboUG fills, so it must come first.
        initComponents();
        carregaComboUG();

        cadCodigoUGestora = this;
        // windowClosed is fired only when the frame is disposed, such as by the DISPOSE_ON_CLOSE
        // set in Principal.showJFrame, not when it is merely hidden.
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                cadCodigoUGestora = null;
            }
        });
    }

    public JFrame getJFrame() {
        return frame;
    }

    public void setObserverListener(ObserverListener observerListener) {
        this.observerListener = observerListener;
    }

    /**
     * Carrega o jcombobox com as unidades gestoras ainda não liberadas
     */
    private void carregaComboUG() {
        // The JPQL string uses the entity name and field names, not table columns; results are
        // ordered by description.
        List<CodigoUGestora> lista = em.createQuery("From CodigoUGestora where liberada = false "
                + "order by descricao").getResultList();
        // A new model replaces the old one on each call. With at least one entry the model selects
        // the first; with none, the combo is empty and getSelectedItem returns null.
        jCBCodigoUGestora.setModel(new DefaultComboBoxModel(lista.toArray()));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jCBCodigoUGestora = new javax.swing.JComboBox<>();
        jBTSalvar = new javax.swing.JButton();

        jLabel1.setText("Unidade Gestora:");

        jBTSalvar.setText("Salvar");
        jBTSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTSalvarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Label, combo and button sit on one row; the combo prefers 450 pixels and absorbs extra
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCBCodigoUGestora, 0, 450, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBTSalvar)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jCBCodigoUGestora, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBTSalvar))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jBTSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBTSalvarActionPerformed
        Object obj = jCBCodigoUGestora.getSelectedItem();
        // instanceof is also false for null, so an empty combo produces this warning instead of a
        // cast failure.
        if (!(obj instanceof CodigoUGestora)) {
            JOptionPane.showMessageDialog(this, "Selecione a Unidade Gestora a ser adicionada.",
                    "Atenção!", JOptionPane.WARNING_MESSAGE);
            return;
        }
        CodigoUGestora codigoUGestora = (CodigoUGestora) obj;
        // The entity was loaded by this EntityManager and is still managed, so changing the flag
        // and committing writes the update without a merge.
        em.getTransaction().begin();
        codigoUGestora.setLiberada(true);
        em.getTransaction().commit();

        // Runs only after a successful commit; if commit throws, neither the listener nor the
        // reload is reached.
        observerListener.getDado(codigoUGestora);
        // Requerying removes the just-released unit from the list.
        carregaComboUG();
    }//GEN-LAST:event_jBTSalvarActionPerformed

    // Componentes da tela
    private javax.swing.JButton jBTSalvar;
    private javax.swing.JComboBox jCBCodigoUGestora;
    private javax.swing.JLabel jLabel1;
}
