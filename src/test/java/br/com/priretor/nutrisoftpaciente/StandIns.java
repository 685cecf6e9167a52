package br.com.priretor.nutrisoftpaciente;

import org.robolectric.util.ReflectionHelpers;
import org.subethamail.smtp.auth.EasyAuthenticationHandlerFactory;
import org.subethamail.smtp.server.SMTPServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import br.com.priretor.nutrisoftpaciente.dao.DataAccessBase;
import br.com.priretor.nutrisoftpaciente.database.InternalDatabaseManager;
import standin.StandInServer;

/*
 *  Sobe os substitutos dos servidores do app nesta maquina (uma vez por JVM): o servidor de stubs/standin (web
 *  services e arquivos) e um receptor SMTP que guarda as mensagens recebidas; aponta as configuracoes do app para eles.
 */
public final class StandIns {

    /** Uma mensagem recebida pelo SMTP: remetente, destinatario e o texto cru (cabecalhos e corpo). */
    public record Mail(String from, String to, String data) {}

    /**
     * The SMTP handler adds messages from its own threads while tests read them, so the list has
     * to allow concurrent access. reset() empties it.
     */
    public static final List<Mail> mails = new CopyOnWriteArrayList<>();

    private static StandInServer server;
    private static SMTPServer smtp;

    private StandIns() {}

    /** Sobe os substitutos, se ainda nao estao no ar, e aponta as propriedades do app para eles. */
    public static synchronized StandInServer start() {
        // Only the first call builds the servers. The properties below are rewritten on every
        // call, using the same URL and port.
        if (server == null) {
            try {
                server = new StandInServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            smtp = SMTPServer.port(0)
                    .bindAddress(InetAddress.getLoopbackAddress())
                    .authenticationHandlerFactory(new EasyAuthenticationHandlerFactory((user, password, context) -> {}))
                    .messageHandler((context, from, to, data) -> mails.add(new Mail(from, to, new String(data, StandardCharsets.UTF_8))))
                    .build();
            smtp.start();
        }
        String url = server.url();
        // The relative paths are appended directly, so url() is expected to end with a slash.
        System.setProperty("nutrisoft.serviceUrl", url + "services/");
        System.setProperty("nutrisoft.socialUrl", url + "webservice_social/services/");
        System.setProperty("nutrisoft.reportUrl", url + "mobile_photos/relatorios_nutri/");
        System.setProperty("nutrisoft.cloudinaryUrl", url + "cloudinary/");
        System.setProperty("nutrisoft.cloudinaryApiUrl", url + "cloudinary-api/");
        System.setProperty("nutrisoft.smtpHost", "127.0.0.1");
        System.setProperty("nutrisoft.smtpPort", String.valueOf(smtp.getPortAllocated()));
        return server;
    }

    /** Como start(), e volta o servidor aos dados iniciais (seed.json) e esvazia as mensagens recebidas; antes espera
     *  as threads que um teste anterior deixou rodando e fecha o banco que elas deixaram aberto e esquece os snackbars delas. */
    public static StandInServer reset() {
        // Leftover threads finish first, so none of them can reopen the database after it is
        // closed here.
        AppDriver.settle();
        new InternalDatabaseManager().closeDatabase();
        // Clears the shared handle and open counter so the next test's first open starts from zero
        // rather than from the previous test's count.
        DataAccessBase.database = null;
        ReflectionHelpers.setStaticField(DataAccessBase.class, "openCount", 0);
        // a fila de snackbars e do processo: a de um teste anterior seguraria as deste
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(StandIns.class.getClassLoader(), "android.support.design.widget.SnackbarManager"), "sSnackbarManager", null);
        // Mails are cleared after the threads have settled, which drops anything they sent during
        // the previous test.
        start().reset();
        mails.clear();
        return server;
    }
}
