/*
 * Copies a file's bytes to another file.
 */
package br.com.priretor.nutrisoftpaciente.ferramentas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Operacoes com arquivos.
 */
public class FileUtils {

    /**
     * dst is created or overwritten. Any IOException, such as a missing src, is rethrown as an
     * unchecked RuntimeException.
     */
    public static void copy(File src, File dst) {
        try {
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1)
                        out.write(buffer, 0, n);
                } finally {
                    out.close();
                }
            } finally {
                // The nested finally blocks close in even when opening dst fails.
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
