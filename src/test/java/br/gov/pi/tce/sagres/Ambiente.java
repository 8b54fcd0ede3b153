package br.gov.pi.tce.sagres;

import br.gov.pi.tce.sagres.gui.Login;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Ambiente dos testes: a pasta de trabalho (target/teste) com os arquivos da pasta "programa", como o
 * programa é iniciado pelo README, e as respostas às mensagens (JOptionPane) que o programa mostra.
 */
public class Ambiente {

    public static final File PASTA = new File("").getAbsoluteFile();
    // Mensagens mostradas pelo programa, na ordem; cada uma é respondida com "Não" ou fechada
    public static final List<String> MENSAGENS = Collections.synchronizedList(new ArrayList<>());

    static {
        Thread respostas = new Thread(() -> {
            while (true) {
                SwingUtilities.invokeLater(Ambiente::responderMensagens);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        respostas.setDaemon(true);
        respostas.start();
    }

    private static void responderMensagens() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                JOptionPane painel = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                if (painel.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                    MENSAGENS.add(String.valueOf(painel.getMessage()));
                    painel.setValue(painel.getOptions() != null ? "Não" : JOptionPane.OK_OPTION);
                }
            }
        }
    }

    /**
     * Fecha as janelas e bases de um teste anterior e deixa a pasta de trabalho como a de uma instalação nova
     */
    public static void preparar() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
        SwingUtilities.invokeAndWait(() -> { });
        if (Login.entityManagerFactory != null && Login.entityManagerFactory.isOpen()) {
            Login.entityManagerFactory.close();
        }
        try (Stream<Path> bases = Files.walk(PASTA.toPath())) {
            bases.filter(p -> p.resolve("service.properties").toFile().exists()).forEach(p -> {
                try {
                    DriverManager.getConnection("jdbc:derby:" + p + ";shutdown=true");
                } catch (SQLException e) {
                    // base encerrada
                }
            });
        }
        try (Stream<Path> arquivos = Files.walk(PASTA.toPath())) {
            arquivos.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(PASTA.toPath()))
                    .forEach(p -> p.toFile().delete());
        }
        copiar("programa");
        File home = new File(PASTA, "home");
        home.mkdir();
        System.setProperty("user.home", home.getPath());
        MENSAGENS.clear();
    }

    /**
     * Copia os arquivos de uma pasta do projeto para a pasta de trabalho
     */
    public static void copiar(String pasta) throws Exception {
        try (Stream<Path> arquivos = Files.list(Paths.get(System.getProperty("basedir", "../.."), pasta))) {
            for (Path p : (Iterable<Path>) arquivos::iterator) {
                Files.copy(p, PASTA.toPath().resolve(p.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Inicia o programa como o README (Login.main) e devolve a tela de login
     */
    public static Login iniciar() throws Exception {
        Login.main(new String[0]);
        return janela(Login.class);
    }

    /**
     * A janela aberta (visível) da classe informada, ou null
     */
    public static <T extends Frame> T janela(Class<T> classe) throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        for (Frame f : Frame.getFrames()) {
            if (classe.isInstance(f) && f.isShowing()) return classe.cast(f);
        }
        return null;
    }

    /**
     * Um campo (componente) de uma tela
     */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object tela, String nome) throws Exception {
        Field f = tela.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        return (T) f.get(tela);
    }

    public static void clicar(Object tela, String botao) throws Exception {
        AbstractButton b = campo(tela, botao);
        SwingUtilities.invokeAndWait(b::doClick);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Executa um comando SQL em uma base Derby da pasta de trabalho
     */
    public static void executa(String base, String sql) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:derby:" + new File(PASTA, base))) {
            c.createStatement().executeUpdate(sql);
        }
    }

    /**
     * Linhas de uma consulta a uma base Derby da pasta de trabalho, cada uma com as colunas separadas por "|"
     */
    public static List<String> consulta(String base, String sql) throws Exception {
        List<String> linhas = new ArrayList<>();
        try (Connection c = DriverManager.getConnection("jdbc:derby:" + new File(PASTA, base));
             ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder linha = new StringBuilder(String.valueOf(rs.getObject(1)));
                for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) linha.append('|').append(rs.getObject(i));
                linhas.add(linha.toString());
            }
        }
        return linhas;
    }
}
