package br.gov.pi.tce.sagres.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Descompacta arquivos .zip
 */
public class Zipper {

    /**
     * Extrai todas as entradas do arquivo compactado para o diretório informado
     * @param arquivo arquivo .zip
     * @param diretorio diretório de destino
     */
    public void descompacta(File arquivo, String diretorio) throws IOException {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(arquivo))) {
            ZipEntry entrada;
            while ((entrada = zis.getNextEntry()) != null) {
                File destino = new File(diretorio, entrada.getName());
                if (entrada.isDirectory()) {
                    destino.mkdirs();
                } else {
                    destino.getParentFile().mkdirs();
                    Files.copy(zis, destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
