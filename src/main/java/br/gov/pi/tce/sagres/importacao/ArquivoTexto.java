package br.gov.pi.tce.sagres.importacao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Leitura de um arquivo texto, linha a linha
 */
public class ArquivoTexto {

    private final File arquivo;
    private BufferedReader leitor;

    public ArquivoTexto(File arquivo) {
        this.arquivo = arquivo;
    }

    public void abrir() throws FileNotFoundException {
        leitor = new BufferedReader(new FileReader(arquivo));
    }

    /**
     * @return a próxima linha, ou null no fim do arquivo
     */
    public String nextLine() throws IOException {
        return leitor.readLine();
    }

    public void fechar() throws IOException {
        leitor.close();
    }
}
