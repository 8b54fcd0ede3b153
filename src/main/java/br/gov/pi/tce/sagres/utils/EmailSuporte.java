/*
 * Sends a password-recovery e-mail through JavaMail and reports the outcome in Swing dialogs. The
 * constructor keeps the user's address and the subject. On each call, solicitarSenhaPerdida loads
 * email.properties, chooses the recipient and the body, sends the message and shows a dialog. Any
 * exception, from loading the file through sending, reaches the single catch, which logs it, shows
 * an error dialog and returns false.
 */
package br.gov.pi.tce.sagres.utils;

import java.io.FileInputStream;
import java.util.Properties;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.JOptionPane;
import org.apache.log4j.Logger;

/**
 * Envio de e-mails de recuperação de senha, pelo servidor de e-mail configurado no arquivo
 * "email.properties" (mail.smtp.host, mail.smtp.port, remetente e suporte)
 */
public class EmailSuporte {

    private Logger log = Logger.getLogger(EmailSuporte.class);
    private String emailUsuario;
    private String assunto;

    public EmailSuporte(String emailUsuario, String assunto) {
        this.emailUsuario = emailUsuario;
        this.assunto = assunto;
    }

    /**
     * Envia a senha ao e-mail do usuário ou, se ele não possui e-mail, o pedido de recuperação ao suporte
     * @return se o e-mail foi enviado
     */
    public boolean solicitarSenhaPerdida(String ug, String usuario, String senha) {
        try {
            Properties configuracao = new Properties();
            // The file is read from the working directory on every call, so edits take effect on
            // the next send; a missing file throws here and ends in the catch.
            try (FileInputStream fis = new FileInputStream("email.properties")) {
                configuracao.load(fis);
            }
            String destinatario = emailUsuario;
            String texto = "Dados de acesso ao Sagres\n\nUnidade Gestora: " + ug + "\nUsuário: " + usuario
                    + "\nSenha: " + senha;
            // An empty address sends the request to the "suporte" address instead, and that body
            // leaves out the password; a null emailUsuario throws NullPointerException here, which
            // ends in the catch and returns false.
            if (emailUsuario.equals("")) {
                destinatario = configuracao.getProperty("suporte");
                texto = "Pedido de recuperação de senha\n\nUnidade Gestora: " + ug + "\nUsuário: " + usuario
                        + "\n\nO usuário não possui e-mail cadastrado e solicita a recuperação da sua senha.";
            }
            // The session reads the same properties, so the mail.smtp.host and mail.smtp.port keys
            // in the file configure the transport.
            MimeMessage mensagem = new MimeMessage(Session.getInstance(configuracao));
            mensagem.setFrom(new InternetAddress(configuracao.getProperty("remetente")));
            mensagem.setRecipients(Message.RecipientType.TO, destinatario);
            mensagem.setSubject(assunto, "UTF-8");
            mensagem.setText(texto, "UTF-8");
            Transport.send(mensagem);
            // This runs only after Transport.send returns without throwing, and the dialog blocks
            // the caller until it is closed.
            JOptionPane.showMessageDialog(null, "E-mail enviado para " + destinatario + ".",
                    "Recuperação de Senha", JOptionPane.INFORMATION_MESSAGE);
            return true;
        } catch (Exception e) {
            log.error("Enviando e-mail de recuperação de senha: ", e);
            JOptionPane.showMessageDialog(null, "Não foi possível enviar o e-mail de recuperação de senha."
                    + "\nTente novamente mais tarde ou entre em contato com o suporte técnico.",
                    "Recuperação de Senha", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
}
