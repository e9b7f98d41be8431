// Stands in for the app's backend server (the REST API behind MainApplication.getApiUrl(), which the
// app reaches at the URL of the system property ismygym.apiUrl): a small HTTP server on 127.0.0.1 that
// answers every endpoint the app calls with the envelope {response_code, response_info, data:[...]},
// keeping its state in memory, seeded from seed.json beside this file. It also serves the payment page
// (links to ismygym:pay.ok / ismygym:pay.ko), documents (PDF), placeholder images and uploaded files.
// The payment page stands in for a payment service: it answers unpaid (pay.ko) unless a test's own
// call (acceptPayments) has set it to accept.
// Documents are served over https on a second port (the app downloads them only from https URLs) with
// the stand-in's own certificate for 127.0.0.1, which the JVM that starts it is made to trust.
// Start: java -cp target/classes:<gson.jar> com.zalribex.stubs.backend.BackendServer [port]
package com.zalribex.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class BackendServer {

    public static final String SEED_PROPERTY = "ismygym.backend.seed";
    public static final String PORT_PROPERTY = "ismygym.backend.port";
    static final String DEFAULT_SEED = "stubs/com/zalribex/stubs/backend/seed.json";
    static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    static final Locale ES = new Locale("es", "ES");
    // pages of the timetables: 7 days each, the third page is empty (end of the list)
    static final int SCHEDULE_PAGES = 2;
    static final int GROUP_PAGE_SIZE = 20;
    // PKCS12 keystore (password "backend"): a self-signed EC key and certificate for IP 127.0.0.1
    static final String CERTIFICATE_STORE =
            "MIIEAgIBAzCCA6wGCSqGSIb3DQEHAaCCA50EggOZMIIDlTCCASwGCSqGSIb3DQEHAaCCAR0EggEZMIIBFTCCAREGCyqGSIb3DQEM"
            + "CgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBQtLbqiOLHxcfySZ8/VsOcRSZ2KJgICJxACASAwDAYIKoZI"
            + "hvcNAgkFADAdBglghkgBZQMEASoEEAGo/2diZ2gRhTFNe87tuiMEUCWei+GUBKKzup+OKi5raS14q/5gXxAnELFfJmBj6s+zHebO"
            + "5uoT2B5yGK0sh85IunCZ4GLaKIHOwJfvsQD40arslPzeYmjHKcX6+dHaiFgWMUIwHQYJKoZIhvcNAQkUMRAeDgBiAGEAYwBrAGUA"
            + "bgBkMCEGCSqGSIb3DQEJFTEUBBJUaW1lIDE3OTcyNTQ3OTM5MTMwggJhBgkqhkiG9w0BBwagggJSMIICTgIBADCCAkcGCSqGSIb3"
            + "DQEHATBmBgkqhkiG9w0BBQ0wWTA4BgkqhkiG9w0BBQwwKwQUAOCtliKfvCUxPWDn41Qcl5Jo2lcCAicQAgEgMAwGCCqGSIb3DQIJ"
            + "BQAwHQYJYIZIAWUDBAEqBBD3tqkI79hTxJPyu92F1unUgIIB0ETL240i6CHdVzlxvOAq9TcaQHxSn/2Vg4RodUs58gdfNtTAC0tS"
            + "GsMoi4asCBtN0MldHzJTLv6ItctSNb547IyLs2/AJp0wB40jGJ524+SWqJ8uT4mxu7w3gJVyfgiDel1GmNFZwqA3ZYhp0Ub/0aU+"
            + "WChK5yFxsEfxsuOmCTMkBYg72BSb/Q7DkHoDqWyK/dHbA6yLbp43VecpuBeOq5mIgmgJoy7ozNdXYwycCer4EAymsQCjt/Tpc0pS"
            + "SSA4LPFMLBeoW9OGb3NYhsOACUMLZYE1O6YmA6rSg2s+yT2p401oh22kNlk+fv6qXCgDRBOv94zZyRWBsooPznM/iFWOCWL6Irbd"
            + "HfXzm2SeTLqNoowOEKW5RAC8GEdbXvUXiLH0eijCBLxpPI+zzQKnyTfTfD+bgH9RRAEoSXGmcYHjyhrhpKLXA3jUYRdzfla+tiuf"
            + "u9N7AXaNVU+sDa3KINW6JoNvboE4OUj0qB+lBsFxrbB3JNsf9eVNcaOPy8W5mgSTm/rxNcQx1lAZ79fIm8d9/f9b6FPeyjl5wqj/"
            + "KDmGaXnyJtmcihckutJxJsvXCV6vArvGleQvQnTvE2osDgurTDD5h+86DRAxnunPIsAoME0wMTANBglghkgBZQMEAgEFAAQglInl"
            + "H8+e55RkIhm43fyaTB186Rci7YZjofb4MioXI6cEFOJl9c8SwEq5mjVKMpE1aOW7qge+AgInEA==";

    private final HttpServer server;
    private final HttpsServer documents;
    private final String root;
    private final String documentsRoot;
    private final JsonObject db;
    private final JsonObject counters = new JsonObject();
    private final Map<String, byte[]> files = new HashMap<>();
    private final ZoneId zone;
    private boolean paymentsAccepted;

    /** One request: its center, its member (from X-app-user-code), the app's version code, its query and JSON body. */
    static class Req {
        String endpoint;
        long versionCode;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        JsonObject center;
        JsonObject user;
        String userCode;
        boolean centerFromPath;
    }

    /** The answer: response_code, response_info and the data array. */
    static class Res {
        int code;
        String info;
        JsonArray data = new JsonArray();

        Res(int code, String info) {
            this.code = code;
            this.info = info;
        }

        Res add(JsonElement e) {
            data.add(e);
            return this;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, 8080);
        BackendServer backend = start(port);
        System.out.println("Backend stand-in listening; point the app at it with -Dismygym.apiUrl=" + backend.getBaseUrl());
    }

    /** Loads the seed (system property ismygym.backend.seed, else stubs/.../seed.json) and listens on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        String seedPath = System.getProperty(SEED_PROPERTY, DEFAULT_SEED);
        return new BackendServer(port, new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
    }

    public BackendServer(int port, String seed) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        documents = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        documents.setHttpsConfigurator(new HttpsConfigurator(tls()));
        documentsRoot = "https://127.0.0.1:" + documents.getAddress().getPort() + "/";
        db = JsonParser.parseString(seed.replace("{base}docs/", documentsRoot + "docs/").replace("{base}", root)).getAsJsonObject();
        zone = ZoneId.of(str(col("centros").get(0).getAsJsonObject(), "zona_horaria", "Europe/Madrid"));
        prepare(db);
        for (JsonElement e : col("socios")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("password")) {
                u.addProperty("pass_hash", md5(u.remove("password").getAsString()));
            }
        }
        for (JsonElement e : col("reservas")) {
            // seeded reservations name the n-th next session of their timetable (_n)
            JsonObject r = e.getAsJsonObject();
            if (r.has("_n")) {
                r.addProperty("_fecha", nthSession(byId("horarios", "id_actividad_horario", num(r, "_h")), (int) num(r, "_n")).toString());
            }
        }
        server.createContext("/", this::handle);
        server.start();
        documents.createContext("/docs/", this::handle);
        documents.start();
    }

    /** TLS with the stand-in's certificate, which this JVM's https connections then trust. */
    private static SSLContext tls() throws IOException {
        try {
            char[] password = "backend".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(new ByteArrayInputStream(Base64.getDecoder().decode(CERTIFICATE_STORE)), password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException("certificate of the stand-in", e);
        }
    }

    /**
     * The base URL to give the app (ismygym.apiUrl). "www" is the part the app replaces with the
     * selected center's url, so each center's calls arrive under /<center url>/api/.
     */
    public String getBaseUrl() {
        return root + "www/api/";
    }

    /** Whether the payment page's "Pagar" ends paid (pay.ok); until a test sets it, it ends unpaid (pay.ko). */
    public void acceptPayments(boolean accept) {
        paymentsAccepted = accept;
    }

    public void stop() {
        server.stop(0);
        documents.stop(0);
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] reqBody = readAll(ex.getRequestBody());
            int api = path.indexOf("/api/");
            if (api < 0) {
                synchronized (this) {
                    servePage(ex, path, ex.getRequestURI().getRawQuery());
                }
                return;
            }
            Req req = new Req();
            String centerTag = path.substring(0, api).replace("/", "");
            String endpoint = URLDecoder.decode(path.substring(api + 5), "UTF-8");
            String query = ex.getRequestURI().getRawQuery();
            // reserva/cancelarReserva&id=%d carries its parameter in the path
            int amp = endpoint.indexOf('&');
            if (amp >= 0) {
                query = endpoint.substring(amp + 1) + (query == null ? "" : "&" + query);
                endpoint = endpoint.substring(0, amp);
            }
            req.endpoint = endpoint;
            if (query != null) {
                for (String kv : query.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) {
                        req.query.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            if (reqBody.length > 0) {
                JsonElement b = JsonParser.parseString(new String(reqBody, StandardCharsets.UTF_8));
                if (b.isJsonObject()) {
                    req.body = b.getAsJsonObject();
                }
            }
            Res res;
            synchronized (this) {
                req.userCode = ex.getRequestHeaders().getFirst("X-app-user-code");
                String version = ex.getRequestHeaders().getFirst("X-app-version-code");
                req.versionCode = version == null || version.isEmpty() ? 0 : Long.parseLong(version);
                if (req.userCode != null) {
                    req.user = find("socios", "codigo_reserva", req.userCode);
                }
                req.center = find("centros", "url_centro", centerTag);
                req.centerFromPath = req.center != null;
                if (req.center == null && req.user != null) {
                    req.center = byId("centros", "id_centro", num(req.user, "_c"));
                }
                if (req.center == null) {
                    req.center = col("centros").get(0).getAsJsonObject();
                }
                String token = ex.getRequestHeaders().getFirst("X-app-notification-token");
                if (req.user != null && token != null && !token.isEmpty()) {
                    req.user.addProperty("_token_notificaciones", token);
                }
                res = dispatch(req);
            }
            JsonObject out = new JsonObject();
            out.addProperty("response_code", res.code);
            out.addProperty("response_info", res.info);
            out.add("data", res.data);
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject out = new JsonObject();
            out.addProperty("response_code", 500);
            out.addProperty("response_info", "Error del servidor: " + e);
            out.add("data", new JsonArray());
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Pages outside the API: payment, online room, manager area, documents, images, uploads. */
    private void servePage(HttpExchange ex, String path, String rawQuery) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String ref = q.getOrDefault("ref", "");
        if (path.equals("/pago")) {
            JsonObject item = paymentItem(ref);
            String html = item == null ? "<p>Pago no encontrado</p><p><a href=\"ismygym:pay.ko\">Volver</a></p>"
                    : "<h1>Pago</h1><p>" + str(item, "_concepto", str(item, "nombre", ref)) + "</p><p>Importe: "
                    + String.format(Locale.ROOT, "%.2f", item.has("_importe") ? num(item, "_importe") : item.has("importe") ? num(item, "importe") : num(item, "precio")) + " EUR</p>"
                    + "<p><a id=\"pagar\" href=\"/pago/ok?ref=" + ref + "&socio=" + q.getOrDefault("socio", "") + "\">Pagar</a></p>"
                    + "<p><a id=\"cancelar\" href=\"ismygym:pay.ko\">Cancelar</a></p>";
            html(ex, html);
        } else if (path.equals("/pago/ok")) {
            JsonObject item = paymentItem(ref);
            if (item == null || !paymentsAccepted) {
                redirect(ex, "ismygym:pay.ko");
            } else {
                markPaid(ref, item, q.get("socio"));
                redirect(ex, "ismygym:pay.ok");
            }
        } else if (path.equals("/sala-online")) {
            html(ex, "<h1>Clase online</h1><p>Reserva " + q.getOrDefault("id", "") + "</p>");
        } else if (path.equals("/gestor")) {
            JsonObject m = find("gestores", "usuario", q.getOrDefault("u", ""));
            // the autologin lands on the page a manager push asks for (redirect), else on p
            html(ex, "<h1>Gestor</h1><p>" + (m == null ? "Sesión no válida" : str(m, "nombre", "")) + "</p><p>"
                    + q.getOrDefault("redirect", q.getOrDefault("p", "")) + "</p>");
        } else if (path.startsWith("/docs/")) {
            send(ex, 200, "application/pdf", pdf(path.substring(6)));
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(path.substring(5)));
        } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            send(ex, 200, "application/octet-stream", files.get(path.substring(7)));
        } else {
            send(ex, 404, "text/plain", "No encontrado".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void html(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>IsMyGym</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, "text/html", ("<a href=\"" + location + "\">" + location + "</a>").getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF whose text is the document's name. */
    static byte[] pdf(String name) {
        String text = name.replaceAll("\\.pdf$", "").replaceAll("[^A-Za-z0-9 _-]", " ");
        String content = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A plain 64x64 image of one colour taken from the name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------------------------------------
    // API

    Res dispatch(Req r) {
        // the texts still load for a blocked center: the app shows its blocking screen in them
        String active = r.endpoint.equals("config/lang") ? "activa" : str(r.center, "_estado_app", "activa");
        if (active.equals("inactiva")) {
            return new Res(4002, "La aplicación de este centro no está activa");
        } else if (active.equals("bloqueada")) {
            return new Res(4004, "La aplicación de este centro está bloqueada");
        }
        switch (r.endpoint) {
            // configuration and centers
            case "config/lang": return translations(r);
            case "config/config": return config(r);
            case "config/menu": return gate(r, list("secciones", r));
            case "centro/list": return ok(pubAll(col("centros")));
            case "franquicia/detalle": return franchise(r);
            case "centro/login": return findCenterByMember(r);
            case "banner/list": return ok(list("banners", r));
            case "notificacion/list": return ok(list("notificaciones", r));
            case "notificacion/notificationToken": return member(r) ? ok() : unauthorized(r);
            case "notificacion/save": return saveNotificationSettings(r);
            // member account
            case "socio/login": return login(r);
            case "socio/check": return member(r) ? ok().add(user(r.user, false)) : unauthorized(r);
            case "socio/logout": return ok();
            case "socio/recuperarCodigoSocio": return recoverCode(r);
            case "socio/recuperarPassword": return recoverPassword(r);
            case "socio/registro": return register(r);
            case "socio/aceptarLegalPrivacidad": return acceptConditions(r);
            case "socio/codigoQR": return qr(r);
            case "socio/perfil": return member(r) ? ok().add(user(r.user, false)) : unauthorized(r);
            case "socio/datosPerfil": return profileData(r);
            case "socio/actualizarDatosPerfil": return updateProfile(r);
            case "socio/delegar": return delegate(r);
            case "socio/eliminarDelegacion": return undelegate(r);
            case "socio/loginDelegado": return loginDelegate(r);
            case "tarifa/list": return fees(r);
            case "socio/cambiarTarifa": return changeFee(r);
            // center content
            case "noticia/list": return ok(list("noticias", r));
            case "evento/list": return events(r);
            case "promocion/list": return ok(list("promociones", r));
            case "faq/list": return ok(list("faqs", r));
            case "galeria/list": return ok(list("galerias", r));
            case "video/categorias": return ok(list("video_categorias", r));
            case "video/list": return ok(list("videos", r, "id_categoria", r.query.get("id")));
            case "documento/categorias": return ok(list("documento_categorias", r));
            case "documento/list": return ok(list("documentos_descargables", r, "id_categoria", r.query.get("id")));
            case "documento/descargar": return downloadDocument(r);
            case "centro/sugerencias": return store("sugerencias", r, "Sugerencia enviada");
            case "incidencia/registrar": return store("incidencias", r, "Incidencia registrada");
            // timetables and reservations
            case "sala/list": return rooms(r);
            case "actividad/list": return activities(r);
            case "horario/list": return scheduleDays(r, false);
            case "reserva/list": return scheduleDays(r, true);
            case "actividad/ahora": return whatNow(r);
            case "reserva/reservar": return book(r);
            case "reserva/MisReservas": return myReservations(r, false);
            case "reserva/historico": return myReservations(r, true);
            case "reserva/cancelarReserva": return cancelReservation(r);
            case "reserva/incribirseListaEspera": return joinWaitList(r);
            case "reserva/miListaEspera": return myWaitLists(r);
            case "reserva/confirmarListaEspera": return confirmWaitList(r);
            case "reserva/cancelarListaEspera": return cancelWaitList(r);
            case "reserva/codigoAccesoReservaOnline": return onlineAccess(r);
            // training
            case "ejercicio/list": return exercises(r);
            case "ejercicio/ejercicio": return exercise(r, byId("ejercicios", "id_ejercicio", lq(r, "id")));
            case "ejercicio/hash": return exercise(r, find("ejercicios", "_hash", r.query.get("h")));
            case "ejercicio/nuevoRegistro": return addExerciseRecord(r);
            case "ejercicio/eliminarRegistro": return deleteExerciseRecord(r);
            case "musculo/list": return muscles(r);
            case "musculo/musculo": return muscle(r);
            case "rutina/categorias": return ok(list("rutina_categorias", r));
            case "rutina/list": return routines(r);
            case "rutina/rutina": return routine(r);
            case "rutina/ejercicios": return routineExercises(r);
            case "rutina/nuevoRegistro": return addRoutineRecord(r);
            case "reto/reto": return challenge(r);
            case "reto/participar": return joinChallenge(r);
            // health and nutrition
            case "socio/controlPeso": return weights(r);
            case "socio/detalleControlPeso": return weightDetail(r);
            case "socio/registrarControlPeso": return addWeight(r);
            case "socio/eliminarControlPeso": return deleteWeight(r);
            case "socio/macros": return macros(r);
            case "socio/nutricion": return member(r) ? ok(list("comidas", r)) : unauthorized(r);
            case "socio/registrarMacro": return registerMacro(r);
            case "alimento/list": return ok(list("alimentos", r));
            case "alimento/config": return ok().add(db.get("alimento_config"));
            case "alimento/sugerir": return suggestFood(r);
            case "socio/dieta": return diet(r);
            case "socio/agenda": return agenda(r);
            case "socio/registrarAgenda": return registerAgenda(r);
            // money, documents, social
            case "socio/cuotas": return member(r) ? ok(mine("cuotas", r)) : unauthorized(r);
            case "socio/bonos": return member(r) ? passes(r) : unauthorized(r);
            case "bono/list": return bonds(r);
            case "socio/documentos": return member(r) ? ok(mine("documentos", r)) : unauthorized(r);
            case "socio/firmarDocumento": return signDocument(r);
            case "formulario/listFormularios": return forms(r, "form");
            case "formulario/listEncuestas": return forms(r, "enc");
            case "formulario/ver": return form(r);
            case "formulario/envio": return sendForm(r);
            case "socio/invitaciones": return member(r) ? ok(mine("invitaciones", r)) : unauthorized(r);
            case "socio/enviarInvitacion": return invite(r);
            case "socio/transaccionesPuntos": return member(r) ? ok(mine("transacciones_puntos", r)) : unauthorized(r);
            case "premio/list": return ok(list("premios", r));
            case "socio/grupos": return groups(r);
            case "socio/inscribirseGrupo": return joinGroup(r, true);
            case "socio/dejarGrupo": return joinGroup(r, false);
            case "socio/configuracionGrupo": return configureGroup(r);
            case "socio/mensajesGrupo": return groupMessages(r);
            case "socio/enviarMensajeGrupo": return sendGroupMessage(r);
            case "tienda/categorias": return ok(list("tienda_categorias", r));
            case "tienda/list": return ok(list("productos", r, "_cat", r.query.get("categoria")));
            case "tienda/zonas": return ok(list("zonas_envio", r));
            case "tienda/comprar": return buy(r);
            // staff
            case "gestor/login": return managerLogin(r);
            case "gestor/configControlAcceso": return accessControlConfig(r);
            case "gestor/controlAcceso": return accessControl(r);
            case "gestor/sociosControlAcceso": return membersInside(r);
            default: return new Res(400, "Servicio no disponible: " + r.endpoint);
        }
    }

    // --- configuration --------------------------------------------------------------------------

    Res translations(Req r) {
        JsonObject t = db.getAsJsonObject("traducciones").deepCopy();
        t.addProperty("version_traducciones", str(db, "version_traducciones", "1"));
        t.addProperty("idioma", r.query.getOrDefault("idioma", "es"));
        return ok().add(t);
    }

    /** The center's settings; an update is recommended to an app older than the center's latest version. */
    Res config(Req r) {
        JsonObject c = pub(r.center);
        c.addProperty("actualizacion_recomendada", r.versionCode < num(r.center, "_version_recomendada"));
        return ok().add(c);
    }

    Res franchise(Req r) {
        JsonObject f = byId("franquicias", "id_franquicia", lq(r, "id"));
        if (f == null) {
            return new Res(400, "Franquicia no encontrada");
        }
        JsonObject out = pub(f);
        JsonArray centers = new JsonArray();
        for (JsonElement e : col("centros")) {
            if (num(e.getAsJsonObject(), "_f") == num(f, "id_franquicia")) {
                centers.add(pub(e.getAsJsonObject()));
            }
        }
        out.add("centros", centers);
        return ok().add(out);
    }

    Res findCenterByMember(Req r) {
        JsonObject u = find("socios", "codigo_reserva", memberCode(r.body));
        if (u == null) {
            return new Res(400, "No hay ningún socio con ese código");
        }
        return ok().add(pub(byId("centros", "id_centro", num(u, "_c"))));
    }

    Res saveNotificationSettings(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        for (String k : new String[]{"notificar_horarios", "notificar_noticias", "notificar_eventos", "notificar_promociones"}) {
            if (r.body.has(k)) {
                r.user.add("_" + k, r.body.get(k));
            }
        }
        return ok();
    }

    /**
     * The blocking states of the member, checked when the main menu loads: conditions (403), documents
     * to sign (402), pending payments that block the app (404), mandatory forms (405) and polls (406),
     * profile to complete (407). The data still goes with the code, as the app shows it too.
     */
    Res gate(Req r, JsonArray data) {
        Res res = ok(data);
        if (r.user == null) {
            return res;
        }
        if (!bool(r.user, "_condiciones_aceptadas", true)) {
            res.code = 403;
            res.info = "Debes aceptar la política de privacidad y las bases legales para continuar";
        } else if (countPendingDocuments(r.user, true) > 0) {
            res.code = 402;
            res.info = "Tienes documentos pendientes de firmar";
        } else if (blockingPayment(r.user) != null) {
            res.code = 404;
            res.info = "Tienes pagos pendientes: " + str(blockingPayment(r.user), "descripcion", "");
        } else if (pendingForm(r, "form") != null) {
            res.code = 405;
            res.info = "Debes rellenar el formulario " + str(pendingForm(r, "form"), "titulo", "");
        } else if (pendingForm(r, "enc") != null) {
            res.code = 406;
            res.info = "Debes responder la encuesta " + str(pendingForm(r, "enc"), "titulo", "");
        } else if (bool(r.user, "_perfil_incompleto", false)) {
            res.code = 407;
            res.info = "Completa los datos de tu perfil";
        }
        return res;
    }

    int countPendingDocuments(JsonObject user, boolean requiredOnly) {
        int n = 0;
        for (JsonElement e : col("documentos")) {
            JsonObject d = e.getAsJsonObject();
            if (num(d, "_s") == num(user, "id_socio") && bool(d, "requiere_firma", false)
                    && "pendiente".equals(str(d, "estado", "")) && (!requiredOnly || bool(d, "requerido", false))) {
                n++;
            }
        }
        return n;
    }

    JsonObject blockingPayment(JsonObject user) {
        for (JsonElement e : arr(user, "_pagos_pendientes")) {
            if (bool(e.getAsJsonObject(), "bloquear_app", false)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject pendingForm(Req r, String type) {
        for (JsonElement e : raw("formularios", r)) {
            JsonObject f = e.getAsJsonObject();
            if (type.equals(str(f, "tipo", "")) && bool(f, "obligatorio", false) && !participated(f, r.user)) {
                return f;
            }
        }
        return null;
    }

    // --- account --------------------------------------------------------------------------------

    static String memberCode(JsonObject body) {
        for (String k : new String[]{"codigo_socio", "codigo_reserva", "codigo", "numero_socio", "usuario"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) {
                return body.get(k).getAsString().trim().toUpperCase(Locale.ROOT);
            }
        }
        return "";
    }

    /** Member code and the MD5 of the password (the app sends it as lowercase hex). */
    Res login(Req r) {
        JsonObject u = find("socios", "codigo_reserva", memberCode(r.body));
        String password = str(r.body, "password", "");
        if (u == null || (r.centerFromPath && num(r.center, "id_centro") != num(u, "_c"))) {
            return new Res(400, "Código de socio o contraseña incorrectos");
        }
        boolean passwordRequired = bool(byId("centros", "id_centro", num(u, "_c")), "password_requerido", true);
        if (passwordRequired && !password.equalsIgnoreCase(str(u, "pass_hash", ""))) {
            return new Res(400, "Código de socio o contraseña incorrectos");
        }
        return ok().add(user(u, false));
    }

    Res recoverCode(Req r) {
        JsonObject u = find("socios", "email", str(r.body, "email", "").trim());
        if (u == null) {
            return new Res(400, "No hay ningún socio con ese email");
        }
        store("correos", "Tu código de socio es " + str(u, "codigo_reserva", ""), str(u, "email", ""));
        return new Res(200, "Te hemos enviado tu código de socio por email");
    }

    Res recoverPassword(Req r) {
        JsonObject u = find("socios", "codigo_reserva", memberCode(r.body));
        if (u == null) {
            u = find("socios", "email", str(r.body, "email", "").trim());
        }
        if (u == null) {
            return new Res(400, "Socio no encontrado");
        }
        store("correos", "Enlace para cambiar tu contraseña", str(u, "email", ""));
        return new Res(200, "Te hemos enviado un email para cambiar tu contraseña");
    }

    Res register(Req r) {
        String email = str(r.body, "email", "").trim();
        if (str(r.body, "nombre", "").isEmpty() || email.isEmpty()) {
            return new Res(400, "Faltan datos obligatorios");
        }
        if (find("socios", "email", email) != null) {
            return new Res(400, "Ya hay un socio registrado con ese email");
        }
        long id = nextId("socios", "id_socio");
        JsonObject u = new JsonObject();
        u.addProperty("id_socio", id);
        u.addProperty("_c", (long) num(r.center, "id_centro"));
        u.addProperty("codigo_reserva", String.format(Locale.ROOT, "%d%05d", (long) num(r.center, "id_centro"), id));
        u.addProperty("numero_socio", String.valueOf(1000 + id));
        u.addProperty("nombre", (str(r.body, "nombre", "") + " " + str(r.body, "apellidos", "")).trim());
        u.addProperty("nick", str(r.body, "nombre", ""));
        for (String k : new String[]{"email", "telefono", "dni", "fecha_nacimiento", "observaciones"}) {
            if (r.body.has(k)) {
                u.add(k, r.body.get(k));
            }
        }
        u.addProperty("es_invitado", "invitado".equals(str(r.center, "tipo_autorregistro", "socio")));
        u.addProperty("pass_hash", r.body.has("password") ? hash(str(r.body, "password", "")) : "");
        if (r.body.has("id_tarifa")) {
            setFee(u, (long) num(r.body, "id_tarifa"));
        }
        if (r.body.has("avatar")) {
            u.addProperty("avatar", upload(r.body.get("avatar")));
            u.addProperty("avatar_mini", str(u, "avatar", ""));
        }
        col("socios").add(u);
        return new Res(200, "Alta realizada correctamente").add(user(u, false));
    }

    Res acceptConditions(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        r.user.addProperty("_condiciones_aceptadas", true);
        return ok().add(user(r.user, false));
    }

    Res qr(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        long secs = 30;
        JsonObject o = new JsonObject();
        o.addProperty("qr", str(r.user, "codigo_reserva", "") + "-" + (System.currentTimeMillis() / 1000 / secs));
        o.addProperty("secs", secs);
        return ok().add(o);
    }

    static final String[][] PROFILE_FIELDS = {
            // key, label, type, required, options
            {"nombre", "Nombre", "string", "true", ""},
            {"nick", "Apodo", "string", "false", ""},
            {"email", "Email", "string", "true", ""},
            {"telefono", "Teléfono", "string", "false", ""},
            {"fecha_nacimiento", "Fecha de nacimiento", "date", "false", ""},
            {"sexo", "Sexo", "select", "false", "Masculino,Femenino,Indefinido"},
            {"perfil_publico", "Perfil público", "boolean", "false", ""},
            {"enviar_email_reservas", "Recibir email de mis reservas", "boolean", "false", ""},
            {"observaciones", "Observaciones", "longstring", "false", ""}};

    Res profileData(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        boolean editable = !"false".equals(r.query.get("editable"));
        JsonObject u = editable ? r.user : byId("socios", "id_socio", lq(r, "id"));
        if (u == null || (!editable && !bool(u, "perfil_publico", false))) {
            return new Res(400, "El perfil de este usuario no es público");
        }
        Res res = ok();
        for (String[] f : PROFILE_FIELDS) {
            if (!editable && !(f[0].equals("nick") || f[0].equals("nombre"))) {
                continue;
            }
            JsonObject d = new JsonObject();
            d.addProperty("clave", f[0]);
            d.addProperty("label", f[1]);
            d.addProperty("tipo", f[2]);
            d.addProperty("obligatorio", Boolean.parseBoolean(f[3]));
            d.add("valor", u.has(f[0]) ? u.get(f[0]) : new JsonPrimitive(""));
            if (!f[4].isEmpty()) {
                JsonArray options = new JsonArray();
                for (String option : f[4].split(",")) {
                    options.add(option);
                }
                d.add("opciones", options);
            }
            res.add(d);
        }
        return res;
    }

    Res updateProfile(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject datos = r.body.has("datos") && r.body.get("datos").isJsonObject() ? r.body.getAsJsonObject("datos") : new JsonObject();
        for (String[] f : PROFILE_FIELDS) {
            if (datos.has(f[0])) {
                r.user.add(f[0], datos.get(f[0]));
            }
        }
        if (!str(r.body, "password", "").isEmpty()) {
            r.user.addProperty("pass_hash", hash(str(r.body, "password", "")));
        }
        if (r.body.has("avatar")) {
            r.user.addProperty("avatar", upload(r.body.get("avatar")));
            r.user.addProperty("avatar_mini", str(r.user, "avatar", ""));
        }
        r.user.addProperty("_perfil_incompleto", str(r.user, "telefono", "").isEmpty());
        r.query.put("editable", "true");
        Res res = profileData(r);
        res.info = "Cambios guardados";
        return res;
    }

    Res delegate(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject other = find("socios", "codigo_reserva", memberCode(r.body));
        if (other == null || other == r.user) {
            return new Res(400, "Código de socio no válido");
        }
        // the other member now acts for this one
        arr(other, "_representa").add((long) num(r.user, "id_socio"));
        r.user.addProperty("_delegado_en", (long) num(other, "id_socio"));
        return new Res(200, "Cuenta delegada en " + str(other, "nombre", "")).add(user(r.user, false));
    }

    Res undelegate(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject other = byId("socios", "id_socio", num(r.user, "_delegado_en"));
        if (other != null) {
            remove(arr(other, "_representa"), num(r.user, "id_socio"));
        }
        r.user.remove("_delegado_en");
        return new Res(200, "Delegación cancelada").add(user(r.user, false));
    }

    Res loginDelegate(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        long id = (long) num(r.body, "id_socio");
        if (!contains(arr(r.user, "_representa"), id)) {
            return new Res(400, "No representas a este socio");
        }
        return ok().add(user(byId("socios", "id_socio", id), true));
    }

    /** The member as UsuarioDto reads it, with the figures computed from the state. */
    JsonObject user(JsonObject u, boolean asDelegate) {
        JsonObject o = pub(u);
        o.addProperty("es_login_delegado", asDelegate);
        LocalDate today = LocalDate.now(zone);
        int made = 0;
        for (JsonElement e : col("reservas")) {
            JsonObject res = e.getAsJsonObject();
            LocalDate d = LocalDate.parse(str(res, "_fecha", "2000-01-01"));
            if (num(res, "_s") == num(u, "id_socio") && d.getMonth() == today.getMonth() && d.getYear() == today.getYear()) {
                made++;
            }
        }
        o.addProperty("reservas_realizadas_periodo", made);
        int max = (int) num(u, "max_reservas_mensuales");
        o.addProperty("reservas_pendientes_periodo", max > 0 ? Math.max(0, max - made) : 0);
        o.addProperty("periodo_actual", today.getMonth().getDisplayName(TextStyle.FULL, ES) + " " + today.getYear());
        int docs = 0;
        for (JsonElement e : col("documentos")) {
            if (num(e.getAsJsonObject(), "_s") == num(u, "id_socio")) {
                docs++;
            }
        }
        o.addProperty("numero_documentos", docs);
        o.addProperty("numero_documentos_pendientes", countPendingDocuments(u, false));
        o.add("pagos_pendientes", pubAll(arr(u, "_pagos_pendientes")));
        JsonArray represented = new JsonArray();
        for (JsonElement id : arr(u, "_representa")) {
            JsonObject other = byId("socios", "id_socio", id.getAsLong());
            JsonObject rep = new JsonObject();
            rep.addProperty("id", id.getAsLong());
            rep.addProperty("nombre", str(other, "nombre", ""));
            represented.add(rep);
        }
        o.add("cuentas_delegadas", represented);
        o.addProperty("tiene_socio_delegado", u.has("_delegado_en"));
        JsonObject routine = find("rutinas", "_s", str(u, "id_socio", ""));
        if (routine != null) {
            o.add("rutina", routineView(routine, u));
        }
        int sent = mineCount("invitaciones", u);
        o.addProperty("numero_invitaciones_disponibles", Math.max(0, (int) num(u, "numero_invitaciones_total") - sent));
        int points = 0;
        for (JsonElement e : col("transacciones_puntos")) {
            if (num(e.getAsJsonObject(), "_s") == num(u, "id_socio")) {
                points += (int) num(e.getAsJsonObject(), "puntos");
            }
        }
        o.addProperty("puntos", points);
        JsonObject fee = byId("tarifas", "id_tarifa", num(u, "id_tarifa_actual"));
        if (fee != null) {
            o.addProperty("nombre_tarifa_actual", str(fee, "categoria", "") + " " + str(fee, "franja_horaria", ""));
            o.addProperty("importe_cuota", num(fee, "total"));
        }
        return o;
    }

    Res fees(Req r) {
        return ok(list("tarifas", r, "true".equals(r.query.get("parasocios")) ? "_socios" : null, "true"));
    }

    Res changeFee(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject fee = byId("tarifas", "id_tarifa", num(r.body, "id_tarifa"));
        if (fee == null || !inCenter(fee, r)) {
            return new Res(400, "Tarifa no válida");
        }
        setFee(r.user, (long) num(fee, "id_tarifa"));
        return new Res(200, "Tarifa cambiada").add(user(r.user, false));
    }

    void setFee(JsonObject u, long feeId) {
        u.addProperty("id_tarifa_actual", feeId);
    }

    // --- content --------------------------------------------------------------------------------

    Res events(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : raw("eventos", r)) {
            JsonObject ev = pub(e.getAsJsonObject());
            ZonedDateTime d = ZonedDateTime.parse(str(ev, "fecha", ""), SERVER_DATE);
            ev.addProperty("fecha_dia", String.valueOf(d.getDayOfMonth()));
            ev.addProperty("fecha_nombre_mes", d.getMonth().getDisplayName(TextStyle.SHORT, ES));
            if (e.getAsJsonObject().has("_h")) {
                JsonObject h = byId("horarios", "id_actividad_horario", num(e.getAsJsonObject(), "_h"));
                ev.add("actividad_horario", session(h, nthSession(h, 0), false));
            }
            out.add(ev);
        }
        return ok(out);
    }

    Res downloadDocument(Req r) {
        JsonObject d = byId("documentos_descargables", "id_documento", lq(r, "id"));
        if (d == null) {
            return new Res(400, "Documento no encontrado");
        }
        JsonObject o = new JsonObject();
        o.addProperty("url", str(d, "documento", ""));
        o.addProperty("nombre_fichero", str(d, "nombre_fichero", ""));
        return ok().add(o);
    }

    /** Keeps what was sent (suggestions, incidents), its files stored and served back. */
    Res store(String collection, Req r, String message) {
        JsonObject o = r.body.deepCopy();
        for (String k : new String[]{"imagen"}) {
            if (o.has(k)) {
                o.addProperty(k, upload(o.get(k)));
            }
        }
        o.addProperty("_c", (long) num(r.center, "id_centro"));
        if (r.user != null) {
            o.addProperty("_s", (long) num(r.user, "id_socio"));
        }
        col(collection).add(o);
        return new Res(200, message);
    }

    void store(String collection, String text, String to) {
        JsonObject o = new JsonObject();
        o.addProperty("para", to);
        o.addProperty("texto", text);
        col(collection).add(o);
    }

    // --- timetables and reservations ------------------------------------------------------------

    Res rooms(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("salas", r)) {
            boolean reservable = hasReservable(e.getAsJsonObject(), "_sala", "id_sala");
            if (("true".equals(r.query.get("soloReservables")) && !reservable)
                    || ("true".equals(r.query.get("soloNoReservables")) && reservable)) {
                continue;
            }
            out.add(e);
        }
        return ok(out);
    }

    Res activities(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("actividades", r)) {
            boolean reservable = bool(e.getAsJsonObject(), "es_reservable", false);
            if (("true".equals(r.query.get("soloReservables")) && !reservable)
                    || ("true".equals(r.query.get("soloNoReservables")) && reservable)) {
                continue;
            }
            out.add(e);
        }
        return ok(out);
    }

    boolean hasReservable(JsonObject room, String key, String idKey) {
        for (JsonElement e : col("horarios")) {
            JsonObject h = e.getAsJsonObject();
            if (num(h, key) == num(room, idKey) && bool(byId("actividades", "id_actividad", num(h, "_act")), "es_reservable", false)) {
                return true;
            }
        }
        return false;
    }

    /** Pages of 7 days from today, each day with the sessions of a room or an activity. */
    Res scheduleDays(Req r, boolean reservations) {
        int page = (int) lq(r, "pagina");
        Res res = ok();
        if (page < 0 || page >= SCHEDULE_PAGES) {
            return res;
        }
        LocalDate today = LocalDate.now(zone);
        for (int i = 0; i < 7; i++) {
            LocalDate day = today.plusDays(page * 7L + i);
            JsonArray sessions = new JsonArray();
            for (JsonElement e : sortedSchedules(r)) {
                JsonObject h = e.getAsJsonObject();
                boolean match = r.query.containsKey("idSala") ? num(h, "_sala") == lq(r, "idSala") : num(h, "_act") == lq(r, "idActividad");
                JsonObject act = byId("actividades", "id_actividad", num(h, "_act"));
                if (match && runsOn(h, day) && (!reservations || bool(act, "es_reservable", false))) {
                    sessions.add(session(h, day, reservations));
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("dia_semana", capital(day.getDayOfWeek().getDisplayName(TextStyle.FULL, ES)));
            d.addProperty("dia_mes", day.getDayOfMonth() + " " + day.getMonth().getDisplayName(TextStyle.SHORT, ES));
            d.addProperty("fecha", day.atStartOfDay(zone).format(SERVER_DATE));
            d.add("actividades", sessions);
            res.add(d);
        }
        return res;
    }

    JsonArray sortedSchedules(Req r) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : col("horarios")) {
            if (inCenter(e.getAsJsonObject(), r)) {
                l.add(e);
            }
        }
        l.sort((a, b) -> str(a.getAsJsonObject(), "hora_desde", "").compareTo(str(b.getAsJsonObject(), "hora_desde", "")));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    Res whatNow(Req r) {
        ZonedDateTime now = ZonedDateTime.now(zone);
        Res res = ok();
        for (JsonElement e : sortedSchedules(r)) {
            JsonObject h = e.getAsJsonObject();
            LocalTime end = LocalTime.parse(str(h, "hora_hasta", "00:00"));
            if (runsOn(h, now.toLocalDate()) && end.isAfter(now.toLocalTime())) {
                res.add(session(h, now.toLocalDate(), false));
            }
        }
        return res;
    }

    static boolean runsOn(JsonObject h, LocalDate day) {
        return contains(h.getAsJsonArray("_dias"), day.getDayOfWeek().getValue());
    }

    /** The n-th session of a timetable from today (0 = today's or the next one; -1 = the last one before today). */
    LocalDate nthSession(JsonObject h, int n) {
        LocalDate d = LocalDate.now(zone);
        int step = n < 0 ? -1 : 1;
        if (n < 0) {
            d = d.minusDays(1);
            n = -n - 1;
        }
        for (int found = -1; ; d = d.plusDays(step)) {
            if (runsOn(h, d) && ++found == n) {
                return d;
            }
        }
    }

    ZonedDateTime at(LocalDate day, String hour) {
        return ZonedDateTime.of(day, LocalTime.parse(hour), zone);
    }

    int taken(JsonObject h, LocalDate day) {
        int n = 0;
        for (JsonElement e : col("reservas")) {
            JsonObject res = e.getAsJsonObject();
            if (num(res, "_h") == num(h, "id_actividad_horario") && day.toString().equals(str(res, "_fecha", ""))) {
                n += (int) Math.max(1, num(res, "_cantidad"));
            }
        }
        return n;
    }

    /** One session (a timetable on a day) as ScheduleActivityDto reads it. */
    JsonObject session(JsonObject h, LocalDate day, boolean withMembers) {
        JsonObject act = byId("actividades", "id_actividad", num(h, "_act"));
        JsonObject room = byId("salas", "id_sala", num(h, "_sala"));
        ZonedDateTime start = at(day, str(h, "hora_desde", "00:00"));
        int capacity = (int) (h.has("capacidad") ? num(h, "capacidad") : num(act, "capacidad_defecto"));
        int taken = taken(h, day);
        boolean past = start.isBefore(ZonedDateTime.now(zone));
        JsonObject s = pub(h);
        s.addProperty("dia_semana", capital(day.getDayOfWeek().getDisplayName(TextStyle.FULL, ES)));
        s.addProperty("proxima_sesion", day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " " + str(h, "hora_desde", ""));
        s.addProperty("fecha_desde", start.format(SERVER_DATE));
        s.addProperty("fecha_hasta", at(day, str(h, "hora_hasta", "00:00")).format(SERVER_DATE));
        s.addProperty("capacidad", capacity);
        s.addProperty("ocupadas", taken);
        s.addProperty("disponible", !past && taken < capacity);
        s.addProperty("es_fecha_pasada", past);
        s.addProperty("es_fecha_fuera_limites", day.isAfter(LocalDate.now(zone).plusDays(SCHEDULE_PAGES * 7L)));
        if (!s.has("precio")) {
            s.addProperty("precio", num(act, "precio_defecto"));
        }
        s.add("actividad", pub(act));
        if (room != null) {
            s.add("sala", pub(room));
        }
        s.addProperty("dia_mes", day.format(DateTimeFormatter.ofPattern("dd/MM")));
        s.addProperty("dia_mes_anyo", day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        if (withMembers) {
            JsonArray members = new JsonArray();
            for (JsonElement e : col("reservas")) {
                JsonObject res = e.getAsJsonObject();
                JsonObject u = byId("socios", "id_socio", num(res, "_s"));
                if (u != null && num(res, "_h") == num(h, "id_actividad_horario") && day.toString().equals(str(res, "_fecha", ""))) {
                    JsonObject m = new JsonObject();
                    for (String k : new String[]{"id_socio", "nick", "avatar", "avatar_mini", "perfil_publico", "es_invitado"}) {
                        if (u.has(k)) {
                            m.add(k, u.get(k));
                        }
                    }
                    members.add(m);
                }
            }
            s.add("reservas", members);
        }
        return s;
    }

    Res book(Req r) {
        JsonObject h = byId("horarios", "id_actividad_horario", num(r.body, "id_horario"));
        String date = str(r.body, "fecha_reserva", "");
        if (h == null || date.length() < 10) {
            return new Res(400, "Sesión no encontrada");
        }
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        boolean asMember = bool(r.body, "es_socio", false);
        JsonObject u = asMember ? find("socios", "codigo_reserva", memberCode(r.body)) : null;
        if (u == null && asMember) {
            u = r.user;
        }
        return reserve(r, h, day, u, (int) Math.max(1, num(r.body, "cantidad")), str(r.body, "forma_pago", ""), r.body);
    }

    Res reserve(Req r, JsonObject h, LocalDate day, JsonObject u, int quantity, String paymentMode, JsonObject guest) {
        JsonObject act = byId("actividades", "id_actividad", num(h, "_act"));
        if (!runsOn(h, day)) {
            return new Res(400, "No hay sesión ese día");
        }
        if (at(day, str(h, "hora_desde", "00:00")).isBefore(ZonedDateTime.now(zone))) {
            return new Res(400, "La sesión ya ha comenzado");
        }
        if (u == null && "requerido".equals(str(act, "socio_requerido", ""))) {
            return new Res(400, "Esta actividad solo se puede reservar como socio");
        }
        if (u != null) {
            for (JsonElement e : col("reservas")) {
                JsonObject res = e.getAsJsonObject();
                if (num(res, "_s") == num(u, "id_socio") && num(res, "_h") == num(h, "id_actividad_horario") && day.toString().equals(str(res, "_fecha", ""))) {
                    return new Res(400, "Ya tienes una reserva para esta sesión");
                }
            }
            JsonObject userView = user(u, false);
            if (num(u, "max_reservas_mensuales") > 0 && num(userView, "reservas_pendientes_periodo") <= 0) {
                return new Res(400, "Has alcanzado el máximo de reservas de este mes");
            }
        }
        JsonObject session = session(h, day, false);
        if (num(session, "ocupadas") + quantity > num(session, "capacidad")) {
            return new Res(400, "No quedan plazas libres en esta sesión");
        }
        String promo = str(r.body, "codigo_promocional", "").trim();
        JsonObject code = promo.isEmpty() ? null : find("codigos_promocionales", "codigo", promo);
        if (!promo.isEmpty() && (code == null || !inCenter(code, r))) {
            return new Res(400, "El código promocional no es válido");
        }
        long id = nextId("reservas", "id_reserva");
        JsonObject res = new JsonObject();
        res.addProperty("id_reserva", id);
        res.addProperty("_h", (long) num(h, "id_actividad_horario"));
        res.addProperty("_fecha", day.toString());
        res.addProperty("_cantidad", quantity);
        res.addProperty("codigo_reserva", String.format(Locale.ROOT, "R%05d", id));
        res.addProperty("forma_pago", paymentMode);
        res.addProperty("precio", num(session, "precio") * quantity * (100 - num(code, "porcentaje_descuento")) / 100);
        if (u != null) {
            res.addProperty("_s", (long) num(u, "id_socio"));
            for (String k : new String[]{"nombre", "email", "telefono"}) {
                res.addProperty(k, str(u, k, ""));
            }
        } else {
            for (String k : new String[]{"nombre", "email", "telefono", "observaciones"}) {
                res.addProperty(k, str(guest, k, ""));
            }
        }
        String url = "";
        if (num(res, "precio") > 0 && !paymentMode.isEmpty() && !paymentMode.equalsIgnoreCase("L")) {
            res.addProperty("_importe", num(res, "precio"));
            res.addProperty("_concepto", "Reserva " + str(act, "titulo", "") + " " + day);
            url = root + "pago?ref=reserva-" + id;
        }
        col("reservas").add(res);
        JsonObject out = new JsonObject();
        out.addProperty("url_pago", url);
        out.addProperty("codigos_reservas", str(res, "codigo_reserva", ""));
        return new Res(200, "Reserva realizada. Código: " + str(res, "codigo_reserva", "")).add(out);
    }

    /** The member's reservations still to come (or past ones for the history), as ReservationDto reads them. */
    Res myReservations(Req r, boolean past) {
        if (!member(r)) {
            return unauthorized(r);
        }
        List<JsonObject> l = new ArrayList<>();
        ZonedDateTime now = ZonedDateTime.now(zone);
        for (JsonElement e : col("reservas")) {
            JsonObject res = e.getAsJsonObject();
            if (num(res, "_s") != num(r.user, "id_socio")) {
                continue;
            }
            JsonObject h = byId("horarios", "id_actividad_horario", num(res, "_h"));
            LocalDate day = LocalDate.parse(str(res, "_fecha", ""));
            boolean isPast = at(day, str(h, "hora_hasta", "00:00")).isBefore(now);
            if (isPast != past) {
                continue;
            }
            JsonObject o = pub(res);
            o.addProperty("fecha_reserva", at(day, str(h, "hora_desde", "00:00")).format(SERVER_DATE));
            o.addProperty("hora_desde", str(h, "hora_desde", ""));
            o.addProperty("hora_hasta", str(h, "hora_hasta", ""));
            o.addProperty("dia_mes", day.format(DateTimeFormatter.ofPattern("dd/MM")));
            o.add("actividad", pub(byId("actividades", "id_actividad", num(h, "_act"))));
            JsonObject room = byId("salas", "id_sala", num(h, "_sala"));
            if (room != null) {
                o.add("sala", pub(room));
                if (bool(room, "es_online", false)) {
                    o.addProperty("online_room_access_link", root + "sala-online?id=" + (long) num(res, "id_reserva"));
                }
            }
            l.add(o);
        }
        l.sort((a, b) -> past ? str(b, "fecha_reserva", "").compareTo(str(a, "fecha_reserva", ""))
                : str(a, "fecha_reserva", "").compareTo(str(b, "fecha_reserva", "")));
        Res res = ok();
        l.forEach(res::add);
        return res;
    }

    Res cancelReservation(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject res = own(r, "reservas", "id_reserva");
        if (res == null) {
            return new Res(400, "Reserva no encontrada");
        }
        JsonObject h = byId("horarios", "id_actividad_horario", num(res, "_h"));
        JsonObject act = byId("actividades", "id_actividad", num(h, "_act"));
        if (!bool(act, "reservas_cancelables", false)) {
            return new Res(400, "Las reservas de esta actividad no se pueden cancelar");
        }
        LocalDate day = LocalDate.parse(str(res, "_fecha", ""));
        if (at(day, str(h, "hora_desde", "00:00")).isBefore(ZonedDateTime.now(zone))) {
            return new Res(400, "La sesión ya ha comenzado");
        }
        col("reservas").remove(res);
        // the first member waiting for this session is offered the freed place
        for (JsonElement e : col("listas_espera")) {
            JsonObject w = e.getAsJsonObject();
            if (num(w, "_h") == num(h, "id_actividad_horario") && day.toString().equals(str(w, "_fecha", ""))
                    && "encola".equals(str(w, "estado", ""))) {
                w.addProperty("estado", "pendientereserva");
                w.addProperty("fecha_aviso", ZonedDateTime.now(zone).format(SERVER_DATE));
                break;
            }
        }
        return new Res(200, "Reserva cancelada");
    }

    Res joinWaitList(Req r) {
        JsonObject h = byId("horarios", "id_actividad_horario", num(r.body, "id_horario"));
        String date = str(r.body, "fecha_reserva", "");
        JsonObject u = find("socios", "codigo_reserva", memberCode(r.body));
        if (u == null) {
            u = r.user;
        }
        if (u == null) {
            return new Res(400, "Necesitas tu código de socio para apuntarte a la lista de espera");
        }
        if (h == null || date.length() < 10) {
            return new Res(400, "Sesión no encontrada");
        }
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        JsonObject act = byId("actividades", "id_actividad", num(h, "_act"));
        if (!bool(act, "activa_lista_espera", false)) {
            return new Res(400, "Esta actividad no tiene lista de espera");
        }
        JsonObject s = session(h, day, false);
        if (num(s, "ocupadas") < num(s, "capacidad")) {
            return new Res(400, "Aún quedan plazas: puedes reservar directamente");
        }
        for (JsonElement e : col("listas_espera")) {
            JsonObject w = e.getAsJsonObject();
            if (num(w, "_s") == num(u, "id_socio") && num(w, "_h") == num(h, "id_actividad_horario") && day.toString().equals(str(w, "_fecha", ""))) {
                return new Res(400, "Ya estás en la lista de espera de esta sesión");
            }
        }
        long id = nextId("listas_espera", "id_lista_espera");
        JsonObject w = new JsonObject();
        w.addProperty("id_lista_espera", id);
        w.addProperty("_s", (long) num(u, "id_socio"));
        w.addProperty("_h", (long) num(h, "id_actividad_horario"));
        w.addProperty("_fecha", day.toString());
        w.addProperty("_cantidad", Math.max(1, num(r.body, "cantidad")));
        w.addProperty("fecha_alta", ZonedDateTime.now(zone).format(SERVER_DATE));
        w.addProperty("email", str(u, "email", ""));
        w.addProperty("codigo", String.format(Locale.ROOT, "E%05d", id));
        w.addProperty("estado", "encola");
        col("listas_espera").add(w);
        return new Res(200, "Te has apuntado a la lista de espera");
    }

    Res myWaitLists(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        Res res = ok();
        for (JsonElement e : col("listas_espera")) {
            JsonObject w = e.getAsJsonObject();
            if (num(w, "_s") != num(r.user, "id_socio")) {
                continue;
            }
            JsonObject h = byId("horarios", "id_actividad_horario", num(w, "_h"));
            LocalDate day = LocalDate.parse(str(w, "_fecha", ""));
            int position = 1;
            for (JsonElement o : col("listas_espera")) {
                if (o == e) {
                    break;
                }
                if (num(o.getAsJsonObject(), "_h") == num(w, "_h") && str(o.getAsJsonObject(), "_fecha", "").equals(str(w, "_fecha", ""))) {
                    position++;
                }
            }
            JsonObject out = pub(w);
            out.addProperty("posicion", position);
            out.addProperty("fecha_reserva", at(day, str(h, "hora_desde", "00:00")).format(SERVER_DATE));
            out.addProperty("dia_mes_anyo", day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            out.add("actividad_horario", session(h, day, false));
            res.add(out);
        }
        return res;
    }

    Res confirmWaitList(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject w = find("listas_espera", "codigo", str(r.body, "codigo", ""));
        if (w == null || num(w, "_s") != num(r.user, "id_socio")) {
            return new Res(400, "Lista de espera no encontrada");
        }
        if (!"pendientereserva".equals(str(w, "estado", ""))) {
            return new Res(400, "Todavía no hay plaza libre para ti");
        }
        JsonObject h = byId("horarios", "id_actividad_horario", num(w, "_h"));
        Res res = reserve(r, h, LocalDate.parse(str(w, "_fecha", "")), r.user, (int) num(w, "_cantidad"), str(r.body, "forma_pago", ""), r.body);
        if (res.code == 200) {
            col("listas_espera").remove(w);
        }
        return res;
    }

    Res cancelWaitList(Req r) {
        return removeOwn(r, "listas_espera", "id_lista_espera", "Lista de espera no encontrada",
                w -> new Res(200, "Has salido de la lista de espera"));
    }

    Res onlineAccess(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject res = byId("reservas", "id_reserva", lq(r, "id"));
        JsonObject h = res == null ? null : byId("horarios", "id_actividad_horario", num(res, "_h"));
        JsonObject room = h == null ? null : byId("salas", "id_sala", num(h, "_sala"));
        if (room == null || num(res, "_s") != num(r.user, "id_socio") || !room.has("_conexion")) {
            return new Res(400, "Esta reserva no es de una sala online");
        }
        return ok().add(room.get("_conexion"));
    }

    // --- training -------------------------------------------------------------------------------

    Res exercises(Req r) {
        Res res = ok();
        for (JsonElement e : raw("ejercicios", r)) {
            res.add(exerciseView(e.getAsJsonObject(), r.user, false));
        }
        return res;
    }

    Res exercise(Req r, JsonObject ex) {
        if (ex == null) {
            return new Res(400, "Ejercicio no encontrado");
        }
        return ok().add(exerciseView(ex, r.user, true));
    }

    /** An exercise with its muscles and sub-exercises and, for the member, records, RM tables and chart. */
    JsonObject exerciseView(JsonObject ex, JsonObject u, boolean full) {
        JsonObject o = pub(ex);
        JsonArray muscles = new JsonArray();
        for (JsonElement id : arr(ex, "_musculos")) {
            muscles.add(pub(byId("musculos", "id_musculo", id.getAsLong())));
        }
        o.add("musculos", muscles);
        JsonArray subs = new JsonArray();
        for (JsonElement e : arr(ex, "_ejercicios")) {
            JsonObject sub = new JsonObject();
            sub.addProperty("repeticiones", num(e.getAsJsonObject(), "repeticiones"));
            sub.add("ejercicio", pub(byId("ejercicios", "id_ejercicio", num(e.getAsJsonObject(), "id"))));
            subs.add(sub);
        }
        o.add("ejercicios", subs);
        if (!full || u == null) {
            return o;
        }
        JsonArray records = new JsonArray();
        JsonArray points = new JsonArray();
        float rm = 0;
        for (JsonElement e : col("registros_ejercicio")) {
            JsonObject rec = e.getAsJsonObject();
            if (num(rec, "_s") == num(u, "id_socio") && num(rec, "_e") == num(ex, "id_ejercicio")) {
                records.add(pub(rec));
                rm = Math.max(rm, (float) num(rec, "rm"));
                JsonObject p = new JsonObject();
                String date = str(rec, "fecha", "");
                p.addProperty("label", date.length() >= 10 ? date.substring(8, 10) + "/" + date.substring(5, 7) : date);
                p.addProperty("clave", ZonedDateTime.parse(date, SERVER_DATE).toInstant().toEpochMilli());
                p.addProperty("valor", num(rec, "rm"));
                points.add(p);
            }
        }
        o.add("registros", records);
        o.addProperty("rm_actual", rm);
        JsonArray rms = new JsonArray();
        JsonArray percents = new JsonArray();
        for (int reps = 1; reps <= 10; reps++) {
            JsonObject v = new JsonObject();
            v.addProperty("clave", reps);
            v.addProperty("valor", Math.round(rm / (1 + reps / 30f) * 10) / 10f);
            rms.add(v);
        }
        for (int pc = 100; pc >= 50; pc -= 10) {
            JsonObject v = new JsonObject();
            v.addProperty("clave", pc);
            v.addProperty("valor", Math.round(rm * pc / 10f) / 10f);
            percents.add(v);
        }
        o.add("rms", rms);
        o.add("porcentajes", percents);
        JsonObject chart = new JsonObject();
        chart.addProperty("type", "fecha");
        chart.addProperty("titulo", "Evolución del RM");
        chart.add("datos", points);
        JsonArray charts = new JsonArray();
        charts.add(chart);
        o.add("graficos", charts);
        return o;
    }

    Res addExerciseRecord(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject ex = byId("ejercicios", "id_ejercicio", lq(r, "id"));
        if (ex == null) {
            return new Res(400, "Ejercicio no encontrado");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("id_ejercicio_socio", nextId("registros_ejercicio", "id_ejercicio_socio"));
        rec.addProperty("_s", (long) num(r.user, "id_socio"));
        rec.addProperty("_e", (long) num(ex, "id_ejercicio"));
        rec.addProperty("fecha", str(r.body, "fecha", ZonedDateTime.now(zone).format(SERVER_DATE)));
        rec.addProperty("repeticiones", (int) num(r.body, "repeticiones"));
        rec.addProperty("peso", num(r.body, "peso"));
        rec.addProperty("unidad_medida", str(r.body, "unidad", "kg"));
        rec.addProperty("observaciones", str(r.body, "observaciones", ""));
        // Epley estimate of the one-repetition maximum
        rec.addProperty("rm", Math.round(num(r.body, "peso") * (1 + num(r.body, "repeticiones") / 30.0) * 10) / 10.0);
        for (String k : new String[]{"pulsaciones_med", "pulsaciones_min", "pulsaciones_max", "calorias", "dispositivo"}) {
            if (r.body.has(k)) {
                rec.add("_" + k, r.body.get(k));
            }
        }
        col("registros_ejercicio").add(rec);
        return new Res(200, "Registro guardado").add(exerciseView(ex, r.user, true));
    }

    Res deleteExerciseRecord(Req r) {
        return removeOwn(r, "registros_ejercicio", "id_ejercicio_socio", "Registro no encontrado",
                rec -> new Res(200, "Registro eliminado").add(exerciseView(byId("ejercicios", "id_ejercicio", num(rec, "_e")), r.user, true)));
    }

    Res muscles(Req r) {
        Res res = ok();
        for (JsonElement e : list("musculos", r)) {
            res.add(muscleView(e.getAsJsonObject(), r));
        }
        return res;
    }

    Res muscle(Req r) {
        JsonObject m = byId("musculos", "id_musculo", lq(r, "id"));
        return m == null ? new Res(400, "Músculo no encontrado") : ok().add(muscleView(m, r));
    }

    JsonObject muscleView(JsonObject m, Req r) {
        JsonObject o = pub(m);
        JsonArray exs = new JsonArray();
        for (JsonElement e : raw("ejercicios", r)) {
            if (contains(arr(e.getAsJsonObject(), "_musculos"), (long) num(m, "id_musculo"))) {
                exs.add(pub(e.getAsJsonObject()));
            }
        }
        o.add("ejercicios", exs);
        return o;
    }

    Res routines(Req r) {
        Res res = ok();
        for (JsonElement e : col("rutinas")) {
            JsonObject rt = e.getAsJsonObject();
            if (!inCenter(rt, r) || num(rt, "id_categoria") != lq(r, "id")) {
                continue;
            }
            if (!rt.has("_s") || (r.user != null && num(rt, "_s") == num(r.user, "id_socio"))) {
                res.add(routineView(rt, r.user));
            }
        }
        return res;
    }

    Res routine(Req r) {
        JsonObject rt = byId("rutinas", "id_rutina", lq(r, "id"));
        return rt == null ? new Res(400, "Rutina no encontrada") : ok().add(routineView(rt, r.user));
    }

    JsonObject routineView(JsonObject rt, JsonObject u) {
        JsonObject o = pub(rt);
        JsonArray weeks = new JsonArray();
        for (JsonElement e : col("semanas")) {
            if (num(e.getAsJsonObject(), "_r") == num(rt, "id_rutina")) {
                weeks.add(pub(e.getAsJsonObject()));
            }
        }
        o.add("semanas", weeks);
        if (u != null) {
            for (JsonElement e : col("registros_rutina")) {
                JsonObject rec = e.getAsJsonObject();
                if (num(rec, "_s") == num(u, "id_socio") && num(rec, "_r") == num(rt, "id_rutina")) {
                    o.add("rutina_socio", pub(rec));
                }
            }
        }
        return o;
    }

    Res routineExercises(Req r) {
        Res res = ok();
        for (JsonElement e : col("rutina_ejercicios")) {
            JsonObject re = e.getAsJsonObject();
            if (num(re, "_w") == lq(r, "id")) {
                JsonObject o = pub(re);
                o.add("ejercicio", exerciseView(byId("ejercicios", "id_ejercicio", num(re, "_e")), r.user, true));
                long secs = (long) num(re, "duracion");
                o.addProperty("duracion_formateada", String.format(Locale.ROOT, "%02d:%02d", secs / 60, secs % 60));
                res.add(o);
            }
        }
        return res;
    }

    Res addRoutineRecord(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject rt = byId("rutinas", "id_rutina", lq(r, "id"));
        if (rt == null) {
            return new Res(400, "Rutina no encontrada");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("_s", (long) num(r.user, "id_socio"));
        rec.addProperty("_r", (long) num(rt, "id_rutina"));
        rec.addProperty("fecha", str(r.body, "fecha", ZonedDateTime.now(zone).format(SERVER_DATE)));
        rec.addProperty("completada", bool(r.body, "completada", true));
        rec.addProperty("comentario", str(r.body, "comentario", ""));
        for (String k : new String[]{"pulsaciones_med", "pulsaciones_min", "pulsaciones_max", "calorias", "dispositivo"}) {
            if (r.body.has(k)) {
                rec.add("_" + k, r.body.get(k));
            }
        }
        col("registros_rutina").add(rec);
        return new Res(200, "Rutina registrada").add(routineView(rt, r.user));
    }

    Res challenge(Req r) {
        JsonArray all = list("retos", r);
        if (all.size() == 0) {
            return ok();
        }
        JsonObject c = all.get(0).getAsJsonObject();
        JsonArray ranking = new JsonArray();
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : col("participaciones_reto")) {
            if (num(e.getAsJsonObject(), "_reto") == num(c, "id_reto")) {
                entries.add(e.getAsJsonObject());
            }
        }
        entries.sort((a, b) -> Double.compare(num(b, "puntos"), num(a, "puntos")));
        int pos = 1;
        for (JsonObject p : entries) {
            JsonObject o = pub(p);
            o.addProperty("posicion_ranking", pos++);
            JsonObject u = byId("socios", "id_socio", num(p, "_s"));
            JsonObject s = new JsonObject();
            for (String k : new String[]{"id_socio", "nick", "avatar", "avatar_mini", "perfil_publico", "es_invitado"}) {
                if (u.has(k)) {
                    s.add(k, u.get(k));
                }
            }
            o.add("socio", s);
            ranking.add(o);
            if (r.user != null && num(p, "_s") == num(r.user, "id_socio")) {
                c.add("participacion", o);
                // one participation a member
                c.addProperty("acepta_participacion_socio", false);
            }
        }
        c.add("ranking", ranking);
        return ok().add(c);
    }

    Res joinChallenge(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject c = byId("retos", "id_reto", lq(r, "id"));
        if (c == null || !"publicado".equals(str(c, "estado", ""))) {
            return new Res(400, "El reto no admite participaciones");
        }
        for (JsonElement e : col("participaciones_reto")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "_reto") == num(c, "id_reto") && num(p, "_s") == num(r.user, "id_socio")) {
                return new Res(400, "Ya participas en este reto");
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("id_reto_socio", nextId("participaciones_reto", "id_reto_socio"));
        p.addProperty("_reto", (long) num(c, "id_reto"));
        p.addProperty("_s", (long) num(r.user, "id_socio"));
        p.addProperty("fecha_alta", ZonedDateTime.now(zone).format(SERVER_DATE));
        p.addProperty("puntos", 0);
        p.addProperty("estado", 0);
        for (String k : new String[]{"latitud", "longitud", "link", "texto"}) {
            if (r.body.has(k)) {
                p.add("_" + k, r.body.get(k));
            }
        }
        if (r.body.has("imagen")) {
            p.addProperty("_imagen", upload(r.body.get("imagen")));
        }
        col("participaciones_reto").add(p);
        return new Res(200, "Participación registrada");
    }

    // --- health and nutrition -------------------------------------------------------------------

    Res weights(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        Res res = ok();
        for (JsonElement e : mine("control_peso", r)) {
            JsonObject w = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id_socio_control_peso", w.get("id_socio_control_peso"));
            o.add("fecha_alta", w.get("fecha_alta"));
            o.add("peso", w.get("peso"));
            res.add(o);
        }
        return res;
    }

    Res weightDetail(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject w = own(r, "control_peso", "id_socio_control_peso");
        if (w == null) {
            return new Res(400, "Registro no encontrado");
        }
        JsonObject o = pub(w);
        // the increments are against the previous record of the member
        JsonObject prev = null;
        for (JsonElement e : col("control_peso")) {
            JsonObject p = e.getAsJsonObject();
            if (p == w) {
                break;
            }
            if (num(p, "_s") == num(w, "_s")) {
                prev = p;
            }
        }
        for (String k : new String[]{"peso", "grasa", "grasa_visceral", "agua", "musculo", "hombros", "pecho", "cintura",
                "brazo_derecho", "brazo_izquierdo", "pierna_izquierda", "pierna_derecha"}) {
            if (prev != null && w.has(k) && prev.has(k)) {
                o.addProperty("incremento_" + k, Math.round((num(w, k) - num(prev, k)) * 10) / 10.0);
            }
        }
        double height = num(r.user, "_altura") / 100.0;
        if (height > 0) {
            double imc = Math.round(num(w, "peso") / (height * height) * 10) / 10.0;
            o.addProperty("imc", imc);
            o.addProperty("imc_texto", imc < 18.5 ? "Bajo peso" : imc < 25 ? "Normal" : imc < 30 ? "Sobrepeso" : "Obesidad");
        }
        JsonArray images = new JsonArray();
        for (String k : new String[]{"img_frontal", "img_trasera", "img_derecha", "img_izquierda"}) {
            if (!str(w, k, "").isEmpty()) {
                images.add(str(w, k, ""));
            }
        }
        o.add("imagenes", images);
        return ok().add(o);
    }

    Res addWeight(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject w = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            w.add(e.getKey(), e.getValue().isJsonObject() ? new JsonPrimitive(upload(e.getValue())) : e.getValue());
        }
        w.addProperty("id_socio_control_peso", nextId("control_peso", "id_socio_control_peso"));
        w.addProperty("_s", (long) num(r.user, "id_socio"));
        if (!w.has("fecha_alta")) {
            w.addProperty("fecha_alta", str(r.body, "fecha", ZonedDateTime.now(zone).format(SERVER_DATE)));
        }
        col("control_peso").add(w);
        return new Res(200, "Registro guardado").add(pub(w));
    }

    Res deleteWeight(Req r) {
        return removeOwn(r, "control_peso", "id_socio_control_peso", "Registro no encontrado",
                w -> new Res(200, "Registro eliminado"));
    }

    /** Today's macros: the member's goals and what was logged today. */
    Res macros(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        String today = LocalDate.now(zone).toString();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"proteinas", "grasas", "hidratos"}) {
            double sum = 0;
            for (JsonElement e : col("registros_macros")) {
                JsonObject m = e.getAsJsonObject();
                if (num(m, "_s") == num(r.user, "id_socio") && today.equals(str(m, "_dia", ""))) {
                    sum += num(m, k);
                }
            }
            o.addProperty(k + "_actuales", sum);
            o.addProperty(k + "_totales", num(r.user, k));
        }
        return ok().add(o);
    }

    Res registerMacro(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject m = new JsonObject();
        m.addProperty("_s", (long) num(r.user, "id_socio"));
        m.addProperty("_dia", LocalDate.now(zone).toString());
        for (String k : new String[]{"proteinas", "grasas", "hidratos"}) {
            m.addProperty(k, num(r.body, k));
        }
        col("registros_macros").add(m);
        return new Res(200, "Macros registrados");
    }

    Res suggestFood(Req r) {
        if (str(r.body, "nombre", "").isEmpty()) {
            return new Res(400, "Indica el nombre del alimento");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id_alimento", nextId("alimentos", "id_alimento"));
        f.addProperty("_c", (long) num(r.center, "id_centro"));
        f.addProperty("nombre", str(r.body, "nombre", ""));
        f.addProperty("categoria", str(r.body, "categoria", ""));
        for (String k : new String[]{"proteinas", "grasas", "hidratos"}) {
            f.addProperty(k, num(r.body, k));
        }
        f.addProperty("marca", str(r.body, "marca", ""));
        f.addProperty("por_cada_unidad", str(r.body, "por_cada_unidad", "g"));
        f.addProperty("por_cada", num(r.body, "por_cada") > 0 ? num(r.body, "por_cada") : 100);
        if (r.body.has("imagen")) {
            f.addProperty("imagen", upload(r.body.get("imagen")));
        }
        // a suggestion waits for the center's review before it is listed
        col("alimentos_sugeridos").add(f);
        return new Res(200, "Gracias por tu sugerencia").add(pub(f));
    }

    Res diet(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject d = null;
        for (JsonElement e : mine("dietas", r)) {
            d = e.getAsJsonObject();
        }
        if (d == null) {
            return new Res(200, "No tienes una dieta asignada");
        }
        int today = LocalDate.now(zone).getDayOfWeek().getValue();
        int i = 1;
        for (JsonElement day : arr(d, "dias")) {
            day.getAsJsonObject().addProperty("es_hoy", i++ == today);
        }
        return ok().add(d);
    }

    Res agenda(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonArray all = mine("agenda", r);
        for (JsonElement e : all) {
            JsonObject a = e.getAsJsonObject();
            ZonedDateTime d = ZonedDateTime.parse(str(a, "fecha", ""), SERVER_DATE);
            a.addProperty("fecha_dia", String.valueOf(d.getDayOfMonth()));
            a.addProperty("fecha_nombre_mes", d.getMonth().getDisplayName(TextStyle.SHORT, ES));
            a.addProperty("es_hoy", d.toLocalDate().equals(LocalDate.now(zone)));
        }
        return ok(all);
    }

    Res registerAgenda(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject a = null;
        long id = (long) (r.body.has("id_socio_agenda") ? num(r.body, "id_socio_agenda") : num(r.body, "id"));
        for (JsonElement e : mine("agenda", r)) {
            if (num(e.getAsJsonObject(), "id_socio_agenda") == id) {
                a = byId("agenda", "id_socio_agenda", id);
            }
        }
        if (a == null) {
            return new Res(400, "Entrada de agenda no encontrada");
        }
        for (String k : new String[]{"comentario_socio", "objetivos_cumplidos"}) {
            if (r.body.has(k)) {
                a.add(k, r.body.get(k));
            }
        }
        return new Res(200, "Agenda guardada").add(pub(a));
    }

    // --- money, documents, social ---------------------------------------------------------------

    Res signDocument(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject d = own(r, "documentos", "id_socio_documento");
        if (d == null) {
            return new Res(400, "Documento no encontrado");
        }
        if (!r.body.has("firma")) {
            return new Res(400, "Falta la firma");
        }
        d.addProperty("_firma", upload(r.body.get("firma")));
        d.addProperty("estado", "firmado");
        d.addProperty("fecha_firma", ZonedDateTime.now(zone).format(SERVER_DATE));
        d.addProperty("documento_firmado", documentsRoot + "docs/" + str(d, "nombre_fichero", "documento").replace(".pdf", "") + "-firmado.pdf");
        return new Res(200, "Documento firmado");
    }

    boolean participated(JsonObject f, JsonObject u) {
        return u != null && contains(arr(f, "_participantes"), (long) num(u, "id_socio"));
    }

    Res forms(Req r, String type) {
        Res res = ok();
        for (JsonElement e : raw("formularios", r)) {
            if (type.equals(str(e.getAsJsonObject(), "tipo", ""))) {
                res.add(formView(e.getAsJsonObject(), r.user));
            }
        }
        return res;
    }

    Res form(Req r) {
        JsonObject f = byId("formularios", "id_formulario", lq(r, "id"));
        return f == null ? new Res(400, "Formulario no encontrado") : ok().add(formView(f, r.user));
    }

    /** A form with the member's answers and, for polls that show them, the share of each option. */
    JsonObject formView(JsonObject f, JsonObject u) {
        JsonObject o = pub(f);
        o.addProperty("participado", participated(f, u));
        JsonArray fields = new JsonArray();
        for (JsonElement e : arr(f, "campos")) {
            JsonObject field = e.getAsJsonObject().deepCopy();
            String id = str(field, "id_campo", "");
            JsonObject answers = f.has("_respuestas") ? f.getAsJsonObject("_respuestas") : new JsonObject();
            if (u != null && answers.has(u.get("id_socio").getAsString())) {
                JsonObject mineAnswers = answers.getAsJsonObject(u.get("id_socio").getAsString());
                if (mineAnswers.has(id)) {
                    field.add("valor", mineAnswers.get(id));
                }
            }
            if ("opcion".equals(str(field, "tipo", "")) && bool(f, "mostrar_resultados", false)) {
                String[] options = str(field, "opciones", "").split(",");
                int[] counts = new int[options.length];
                int total = 0;
                for (Map.Entry<String, JsonElement> a : answers.entrySet()) {
                    JsonElement v = a.getValue().getAsJsonObject().get(id);
                    for (int i = 0; v != null && i < options.length; i++) {
                        if (options[i].equals(v.getAsString())) {
                            counts[i]++;
                            total++;
                        }
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < options.length; i++) {
                    sb.append(i > 0 ? "," : "").append(total == 0 ? 0 : Math.round(counts[i] * 100f / total));
                }
                field.addProperty("porcentaje", sb.toString());
            }
            fields.add(field);
        }
        o.add("campos", fields);
        return o;
    }

    Res sendForm(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject f = byId("formularios", "id_formulario", lq(r, "id"));
        if (f == null) {
            return new Res(400, "Formulario no encontrado");
        }
        if (participated(f, r.user) && !bool(f, "editable", false)) {
            return new Res(400, "Ya has participado");
        }
        JsonObject sent = r.body.has("campos") && r.body.get("campos").isJsonObject() ? r.body.getAsJsonObject("campos") : new JsonObject();
        JsonObject answers = new JsonObject();
        for (JsonElement e : arr(f, "campos")) {
            JsonObject field = e.getAsJsonObject();
            String id = str(field, "id_campo", "");
            JsonElement v = sent.get(id);
            boolean empty = v == null || v.isJsonNull() || (v.isJsonPrimitive() && v.getAsString().isEmpty());
            if (bool(field, "obligatorio", true) && empty) {
                return new Res(400, "Falta el campo obligatorio: " + str(field, "titulo", ""));
            }
            if (!empty) {
                answers.add(id, v.isJsonObject() ? new JsonPrimitive(upload(v)) : v);
            }
        }
        if (!f.has("_respuestas")) {
            f.add("_respuestas", new JsonObject());
        }
        f.getAsJsonObject("_respuestas").add(r.user.get("id_socio").getAsString(), answers);
        if (!participated(f, r.user)) {
            arr(f, "_participantes").add((long) num(r.user, "id_socio"));
        }
        JsonObject o = formView(f, r.user);
        if (num(f, "importe") > 0) {
            long pid = nextId("pagos", "id");
            JsonObject pay = new JsonObject();
            pay.addProperty("id", pid);
            pay.addProperty("_importe", num(f, "importe"));
            pay.addProperty("_concepto", str(f, "titulo", ""));
            col("pagos").add(pay);
            o.addProperty("url_pago", root + "pago?ref=pago-" + pid);
        }
        return new Res(200, "Formulario enviado").add(o);
    }

    Res invite(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        String email = str(r.body, "email", "").trim();
        if (!email.contains("@")) {
            return new Res(400, "Email no válido");
        }
        if (num(user(r.user, false), "numero_invitaciones_disponibles") <= 0) {
            return new Res(400, "No te quedan invitaciones disponibles");
        }
        long id = nextId("invitaciones", "id_socio_invitacion");
        JsonObject i = new JsonObject();
        i.addProperty("id_socio_invitacion", id);
        i.addProperty("_s", (long) num(r.user, "id_socio"));
        i.addProperty("fecha_alta", ZonedDateTime.now(zone).format(SERVER_DATE));
        i.addProperty("email", email);
        i.addProperty("url_invitacion", root + "invitacion?codigo=" + str(r.user, "codigo_plan_amigo", "") + "-" + id);
        i.addProperty("estado", "pendiente");
        col("invitaciones").add(i);
        return new Res(200, "Invitación enviada").add(user(r.user, false));
    }

    Res groups(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        Res res = ok();
        for (JsonElement e : col("grupos")) {
            JsonObject g = e.getAsJsonObject();
            if (!inCenter(g, r)) {
                continue;
            }
            boolean in = contains(arr(g, "_miembros"), (long) num(r.user, "id_socio"));
            if (in || bool(g, "inscripcion_publica", false)) {
                res.add(groupView(g, r.user));
            }
        }
        return res;
    }

    JsonObject groupView(JsonObject g, JsonObject u) {
        JsonObject o = pub(g);
        long id = (long) num(u, "id_socio");
        o.addProperty("inscrito", contains(arr(g, "_miembros"), id));
        o.addProperty("es_admin", contains(arr(g, "_admins"), id));
        o.addProperty("notificaciones_activas_socio", !contains(arr(g, "_silenciado"), id));
        // the group's own notifications (the member mutes only his own)
        o.addProperty("notificaciones_activas", bool(g, "notificaciones_activas", true));
        return o;
    }

    Res joinGroup(Req r, boolean join) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject g = byId("grupos", "id_grupo", lq(r, "id"));
        if (g == null) {
            return new Res(400, "Grupo no encontrado");
        }
        long id = (long) num(r.user, "id_socio");
        if (join) {
            if (!bool(g, "inscripcion_publica", false)) {
                return new Res(400, "La inscripción en este grupo no es libre");
            }
            if (!contains(arr(g, "_miembros"), id)) {
                arr(g, "_miembros").add(id);
            }
        } else {
            remove(arr(g, "_miembros"), id);
        }
        return new Res(200, join ? "Te has inscrito en el grupo" : "Has dejado el grupo").add(groupView(g, r.user));
    }

    Res configureGroup(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject g = byId("grupos", "id_grupo", lq(r, "id"));
        if (g == null) {
            return new Res(400, "Grupo no encontrado");
        }
        long id = (long) num(r.user, "id_socio");
        remove(arr(g, "_silenciado"), id);
        if (!bool(r.body, "notificaciones_activas", true)) {
            arr(g, "_silenciado").add(id);
        }
        return new Res(200, "Configuración guardada").add(groupView(g, r.user));
    }

    /** Page 0 holds the newest messages; each page is in date order. */
    Res groupMessages(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject g = byId("grupos", "id_grupo", lq(r, "id"));
        if (g == null || !contains(arr(g, "_miembros"), (long) num(r.user, "id_socio"))) {
            return new Res(400, "No perteneces a este grupo");
        }
        List<JsonObject> msgs = new ArrayList<>();
        for (JsonElement e : col("mensajes_grupo")) {
            if (num(e.getAsJsonObject(), "id_grupo") == num(g, "id_grupo")) {
                msgs.add(e.getAsJsonObject());
            }
        }
        int page = (int) lq(r, "pag");
        int to = msgs.size() - page * GROUP_PAGE_SIZE;
        Res res = ok();
        for (int i = Math.max(0, to - GROUP_PAGE_SIZE); i < to; i++) {
            res.add(messageView(msgs.get(i)));
        }
        return res;
    }

    JsonObject messageView(JsonObject m) {
        JsonObject o = pub(m);
        JsonObject u = byId("socios", "id_socio", num(m, "id_socio"));
        if (u != null) {
            o.addProperty("nick", str(u, "nick", str(u, "nombre", "")));
            o.addProperty("avatar", str(u, "avatar", ""));
            o.addProperty("es_invitado", bool(u, "es_invitado", false));
            o.addProperty("perfil_publico", bool(u, "perfil_publico", false));
        }
        return o;
    }

    Res sendGroupMessage(Req r) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject g = byId("grupos", "id_grupo", lq(r, "id"));
        long uid = (long) num(r.user, "id_socio");
        if (g == null || !contains(arr(g, "_miembros"), uid)) {
            return new Res(400, "No perteneces a este grupo");
        }
        if (bool(g, "solo_admin", false) && !contains(arr(g, "_admins"), uid)) {
            return new Res(400, "Solo los administradores pueden enviar mensajes");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id_grupo_mensaje", nextId("mensajes_grupo", "id_grupo_mensaje"));
        m.addProperty("id_grupo", (long) num(g, "id_grupo"));
        m.addProperty("id_socio", uid);
        m.addProperty("fecha", ZonedDateTime.now(zone).format(SERVER_DATE));
        m.addProperty("mensaje", str(r.body, "mensaje", ""));
        if (r.body.has("imagen")) {
            m.addProperty("imagen", upload(r.body.get("imagen")));
            m.addProperty("imagen_mini", str(m, "imagen", ""));
        }
        if (r.body.has("audio")) {
            m.addProperty("audio", upload(r.body.get("audio")));
            m.addProperty("duracion_audio", (long) num(r.body, "duracion_audio"));
        }
        if (str(m, "mensaje", "").isEmpty() && !m.has("imagen") && !m.has("audio")) {
            return new Res(400, "El mensaje está vacío");
        }
        col("mensajes_grupo").add(m);
        return new Res(200, "Mensaje enviado").add(messageView(m));
    }

    Res buy(Req r) {
        JsonObject items = r.body.has("productos") && r.body.get("productos").isJsonObject() ? r.body.getAsJsonObject("productos") : new JsonObject();
        if (items.size() == 0) {
            return new Res(400, "El carrito está vacío");
        }
        double total = 0;
        for (Map.Entry<String, JsonElement> e : items.entrySet()) {
            JsonObject line = e.getValue().getAsJsonObject();
            JsonObject p = byId("productos", "id_producto", num(line, "id_producto"));
            if (p == null || num(p, "stock") < num(line, "unidades")) {
                return new Res(400, "Producto no disponible: " + str(p, "nombre", ""));
            }
            total += num(p, "precio") * num(line, "unidades");
        }
        JsonObject zoneOfShipping = byId("zonas_envio", "id_tienda_zona_envio", num(r.body, "id_zona_envio"));
        if (zoneOfShipping != null) {
            total += num(zoneOfShipping, "precio");
        }
        for (Map.Entry<String, JsonElement> e : items.entrySet()) {
            JsonObject line = e.getValue().getAsJsonObject();
            JsonObject p = byId("productos", "id_producto", num(line, "id_producto"));
            p.addProperty("stock", (long) (num(p, "stock") - num(line, "unidades")));
        }
        JsonObject order = r.body.deepCopy();
        long id = nextId("pedidos", "id_pedido");
        order.addProperty("id_pedido", id);
        order.addProperty("_importe", total);
        order.addProperty("_concepto", "Pedido " + id);
        if (r.user != null) {
            order.addProperty("_s", (long) num(r.user, "id_socio"));
        }
        col("pedidos").add(order);
        JsonObject out = new JsonObject();
        String mode = str(r.body, "forma_pago", "");
        out.addProperty("url_pago", mode.isEmpty() || mode.equalsIgnoreCase("L") ? "" : root + "pago?ref=pedido-" + id);
        return new Res(200, "Pedido " + id + " realizado").add(out);
    }

    /** What a payment reference points to: reservation, order, fee, pending payment or form payment. */
    JsonObject paymentItem(String ref) {
        int dash = ref.lastIndexOf('-');
        if (dash < 0) {
            return null;
        }
        long id;
        try {
            id = Long.parseLong(ref.substring(dash + 1));
        } catch (NumberFormatException e) {
            return null;
        }
        switch (ref.substring(0, dash)) {
            case "reserva": return byId("reservas", "id_reserva", id);
            case "pedido": return byId("pedidos", "id_pedido", id);
            case "cuota": return byId("cuotas", "id_socio_cuota", id);
            case "pago": return byId("pagos", "id", id);
            case "bono": return byId("bonos_comprables", "id_bono", id);
            case "pendiente":
                for (JsonElement u : col("socios")) {
                    for (JsonElement p : arr(u.getAsJsonObject(), "_pagos_pendientes")) {
                        if (num(p.getAsJsonObject(), "_id") == id) {
                            return p.getAsJsonObject();
                        }
                    }
                }
                return null;
            default: return null;
        }
    }

    void markPaid(String ref, JsonObject item, String memberId) {
        if (ref.startsWith("bono-")) {
            // a bought bond becomes a pass of the member
            JsonObject pass = new JsonObject();
            pass.addProperty("id_bono", nextId("bonos", "id_bono"));
            pass.addProperty("_s", memberId == null ? -1 : Long.parseLong(memberId));
            pass.addProperty("unidades_disponibles", (long) num(item, "unidades"));
            pass.addProperty("unidades_consumidas", 0);
            pass.addProperty("fecha_caducidad", ZonedDateTime.now(zone).plusDays((long) num(item, "_dias_validez")).format(SERVER_DATE));
            pass.addProperty("fecha_alta", ZonedDateTime.now(zone).format(SERVER_DATE));
            pass.addProperty("todas_actividades", !item.has("_actividades"));
            pass.addProperty("rembolso_cancelacion", bool(item, "_rembolso_cancelacion", false));
            if (item.has("_actividades")) {
                pass.add("actividades", item.get("_actividades"));
            }
            col("bonos").add(pass);
            return;
        }
        item.addProperty("_pagado", true);
        item.addProperty("codigo_confirmacion_pago", "P" + System.currentTimeMillis() % 1000000);
        if (ref.startsWith("cuota-")) {
            item.addProperty("pago_confirmado", true);
            item.addProperty("fecha_pago", ZonedDateTime.now(zone).format(SERVER_DATE));
            item.addProperty("url_pago", "");
        } else if (ref.startsWith("pendiente-")) {
            for (JsonElement u : col("socios")) {
                arr(u.getAsJsonObject(), "_pagos_pendientes").remove(item);
            }
        }
    }

    /** My passes: expired past their expiry date, used up with no units left, available otherwise. */
    Res passes(Req r) {
        Res res = ok();
        for (JsonElement e : mine("bonos", r)) {
            JsonObject pass = e.getAsJsonObject();
            boolean expired = ZonedDateTime.parse(str(pass, "fecha_caducidad", ""), SERVER_DATE).isBefore(ZonedDateTime.now(zone));
            boolean usedUp = num(pass, "unidades_disponibles") <= 0;
            pass.addProperty("caducado", expired);
            pass.addProperty("consumido", usedUp);
            pass.addProperty("disponible", !expired && !usedUp);
            res.add(pass);
        }
        return res;
    }

    /** The bonds on sale; each one's url_pago buys it for the member asking. */
    Res bonds(Req r) {
        Res res = ok();
        for (JsonElement e : list("bonos_comprables", r)) {
            JsonObject b = e.getAsJsonObject();
            if (r.user != null) {
                b.addProperty("url_pago", root + "pago?ref=bono-" + (long) num(b, "id_bono") + "&socio=" + (long) num(r.user, "id_socio"));
            }
            res.add(b);
        }
        return res;
    }

    // --- staff ----------------------------------------------------------------------------------

    /** The center's manager password (sent as MD5) opens the manager area of the center. */
    Res managerLogin(Req r) {
        String pass = str(r.body, "password", "");
        for (JsonElement e : raw("gestores", r)) {
            JsonObject m = e.getAsJsonObject();
            if (md5(str(m, "_password", "")).equalsIgnoreCase(pass)) {
                JsonObject o = new JsonObject();
                o.addProperty("autologin_url", root + "gestor?u=" + str(m, "usuario", "") + "&p=inicio");
                o.add("menu", db.get("menu_gestor"));
                return ok().add(o);
            }
        }
        return new Res(400, "Contraseña de gestor incorrecta");
    }

    Res accessControlConfig(Req r) {
        JsonObject c = db.getAsJsonObject("control_acceso").deepCopy();
        JsonArray acts = new JsonArray();
        for (JsonElement e : list("actividades", r)) {
            JsonObject a = new JsonObject();
            a.add("id_actividad", e.getAsJsonObject().get("id_actividad"));
            a.add("nombre", e.getAsJsonObject().get("titulo"));
            acts.add(a);
        }
        c.add("actividades", acts);
        return ok().add(c);
    }

    /** Checks a member at the door: known code, paid fee if asked, a reservation now if asked; logs the entry. */
    Res accessControl(Req r) {
        String code = str(r.body, "codigo_socio", "").trim().toUpperCase(Locale.ROOT);
        // a scanned member QR (socio/codigoQR) is the member code and its 30-second slot: good in its slot and the next
        boolean expired = false;
        if (code.matches("\\w+-\\d+")) {
            int dash = code.lastIndexOf('-');
            expired = System.currentTimeMillis() / 1000 / 30 - Long.parseLong(code.substring(dash + 1)) > 1;
            code = code.substring(0, dash);
        }
        JsonObject u = expired ? null : find("socios", "codigo_reserva", code);
        JsonObject log = new JsonObject();
        log.addProperty("codigo_socio", code);
        boolean okAccess = u != null;
        String message = okAccess ? "Acceso permitido" : expired ? "Código QR caducado" : "Socio no encontrado";
        if (okAccess && bool(r.body, "validar_cuota", false)) {
            // a paid fee whose dates take in today
            ZonedDateTime now = ZonedDateTime.now(zone);
            okAccess = false;
            message = "Cuota pendiente de pago";
            for (JsonElement e : col("cuotas")) {
                JsonObject c = e.getAsJsonObject();
                if (num(c, "_s") == num(u, "id_socio") && bool(c, "pago_confirmado", false)
                        && !now.isBefore(ZonedDateTime.parse(str(c, "valida_desde", ""), SERVER_DATE))
                        && !now.isAfter(ZonedDateTime.parse(str(c, "valida_hasta", ""), SERVER_DATE))) {
                    okAccess = true;
                    message = "Acceso permitido";
                }
            }
        }
        if (okAccess && bool(r.body, "validar_reserva", false)) {
            ZonedDateTime now = ZonedDateTime.now(zone);
            long before = (long) num(r.body, "minutos_previos");
            boolean found = false;
            for (JsonElement e : col("reservas")) {
                JsonObject res = e.getAsJsonObject();
                JsonObject h = byId("horarios", "id_actividad_horario", num(res, "_h"));
                LocalDate day = LocalDate.parse(str(res, "_fecha", ""));
                boolean activity = !r.body.has("id_actividad") || num(r.body, "id_actividad") <= 0 || num(h, "_act") == num(r.body, "id_actividad");
                if (num(res, "_s") == num(u, "id_socio") && activity && now.isAfter(at(day, str(h, "hora_desde", "00:00")).minusMinutes(before))
                        && now.isBefore(at(day, str(h, "hora_hasta", "00:00")))) {
                    found = true;
                }
            }
            if (!found) {
                okAccess = false;
                message = "No tiene reserva para esta hora";
            }
        }
        if (u != null) {
            log.addProperty("nombre", str(u, "nombre", ""));
            log.addProperty("avatar", str(u, "avatar", ""));
            JsonObject fee = byId("tarifas", "id_tarifa", num(u, "id_tarifa_actual"));
            log.addProperty("tarifa", fee == null ? "" : str(fee, "categoria", ""));
        }
        // a member inside (same session and activity) who passes again, or any pass in exit mode "S", leaves
        JsonObject inside = null;
        for (JsonElement e : col("accesos")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "codigo_socio", "").equals(code) && num(a, "_sesion") == num(r.body, "id_sesion")
                    && num(a, "_actividad") == num(r.body, "id_actividad")) {
                inside = a;
            }
        }
        boolean leaving = okAccess && (inside != null || "S".equals(str(r.body, "modo_funcionamiento", "")));
        if (leaving) {
            col("accesos").remove(inside);
            message = "Salida registrada";
        }
        log.addProperty("mensaje", message);
        log.addProperty("acceso_ok", okAccess);
        if (okAccess && !leaving) {
            JsonObject entry = log.deepCopy();
            entry.addProperty("_sesion", (long) num(r.body, "id_sesion"));
            entry.addProperty("_actividad", (long) num(r.body, "id_actividad"));
            col("accesos").add(entry);
        }
        log.addProperty("contador", membersInsideList(r).size());
        return new Res(200, message).add(log);
    }

    JsonArray membersInsideList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : col("accesos")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "_sesion") == num(r.body, "id_sesion") && num(a, "_actividad") == num(r.body, "id_actividad")) {
                out.add(pub(a));
            }
        }
        return out;
    }

    Res membersInside(Req r) {
        JsonArray l = membersInsideList(r);
        for (JsonElement e : l) {
            e.getAsJsonObject().addProperty("contador", l.size());
        }
        return ok(l);
    }

    // ---------------------------------------------------------------------------------------------
    // state helpers

    static Res ok() {
        return new Res(200, "ok");
    }

    static Res ok(JsonArray data) {
        Res res = ok();
        res.data = data;
        return res;
    }

    boolean member(Req r) {
        return r.user != null;
    }

    /** A member code the server doesn't know ends the session (401); no code at all asks to log in. */
    Res unauthorized(Req r) {
        return r.userCode != null ? new Res(401, "Sesión no válida") : new Res(400, "Debes iniciar sesión");
    }

    /** The member's own item of the collection whose key is the request's id, or null. */
    JsonObject own(Req r, String collection, String key) {
        JsonObject o = byId(collection, key, lq(r, "id"));
        return o != null && num(o, "_s") == num(r.user, "id_socio") ? o : null;
    }

    /**
     * Member check, the member's own item of the collection by the request's id (400 with notFound
     * when there is none), removed: the answer made from the removed item.
     */
    Res removeOwn(Req r, String collection, String key, String notFound, Function<JsonObject, Res> answer) {
        if (!member(r)) {
            return unauthorized(r);
        }
        JsonObject item = own(r, collection, key);
        if (item == null) {
            return new Res(400, notFound);
        }
        col(collection).remove(item);
        return answer.apply(item);
    }

    public JsonArray col(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    JsonObject find(String collection, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : col(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && value.equalsIgnoreCase(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    JsonObject byId(String collection, String key, double id) {
        for (JsonElement e : col(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsDouble() == id) {
                return o;
            }
        }
        return null;
    }

    long nextId(String collection, String key) {
        long max = counters.has(collection) ? counters.get(collection).getAsLong() : 0;
        for (JsonElement e : col(collection)) {
            max = Math.max(max, (long) num(e.getAsJsonObject(), key));
        }
        counters.addProperty(collection, max + 1);
        return max + 1;
    }

    boolean inCenter(JsonObject o, Req r) {
        return !o.has("_c") || num(o, "_c") == num(r.center, "id_centro");
    }

    /** The public copies of the collection's items that belong to the request's center. */
    JsonArray list(String collection, Req r) {
        return list(collection, r, null, null);
    }

    /** The same, only the items whose key (public or internal) has the value, when a key and value are given. */
    JsonArray list(String collection, Req r, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : col(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (inCenter(o, r) && (key == null || value == null || str(o, key, "").replaceAll("\\.0$", "").equals(value))) {
                out.add(pub(o));
            }
        }
        return out;
    }

    /** The stored items of the collection that belong to the request's center. */
    JsonArray raw(String collection, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : col(collection)) {
            if (inCenter(e.getAsJsonObject(), r)) {
                out.add(e);
            }
        }
        return out;
    }

    JsonArray mine(String collection, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : col(collection)) {
            if (num(e.getAsJsonObject(), "_s") == num(r.user, "id_socio")) {
                out.add(pub(e.getAsJsonObject()));
            }
        }
        return out;
    }

    int mineCount(String collection, JsonObject u) {
        int n = 0;
        for (JsonElement e : col(collection)) {
            if (num(e.getAsJsonObject(), "_s") == num(u, "id_socio")) {
                n++;
            }
        }
        return n;
    }

    /** A copy without the internal keys (those starting with "_"). */
    static JsonObject pub(JsonObject o) {
        JsonObject out = new JsonObject();
        if (o == null) {
            return out;
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    static JsonArray pubAll(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            out.add(pub(e.getAsJsonObject()));
        }
        return out;
    }

    static JsonArray arr(JsonObject o, String key) {
        if (o == null) {
            return new JsonArray();
        }
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static boolean contains(JsonArray a, long v) {
        for (JsonElement e : a) {
            if (e.getAsLong() == v) {
                return true;
            }
        }
        return false;
    }

    static void remove(JsonArray a, double v) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).getAsDouble() == v) {
                a.remove(i);
            }
        }
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static String str(JsonObject o, String k, String def) {
        return has(o, k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : def;
    }

    static double num(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonPrimitive()) {
            return 0;
        }
        JsonPrimitive p = o.getAsJsonPrimitive(k);
        if (p.isBoolean()) {
            return p.getAsBoolean() ? 1 : 0;
        }
        try {
            return p.getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String k, boolean def) {
        if (!has(o, k) || !o.get(k).isJsonPrimitive()) {
            return def;
        }
        JsonPrimitive p = o.getAsJsonPrimitive(k);
        return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsDouble() != 0 : Boolean.parseBoolean(p.getAsString());
    }

    static long lq(Req r, String key) {
        try {
            return Long.parseLong(r.query.getOrDefault(key, "-1").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String capital(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(ES) + s.substring(1);
    }

    /** Keeps an uploaded file ({name, base64}) and gives its URL. */
    String upload(JsonElement file) {
        if (file == null || !file.isJsonObject()) {
            return file == null || file.isJsonNull() ? "" : file.getAsString();
        }
        JsonObject f = file.getAsJsonObject();
        String name = files.size() + 1 + "-" + str(f, "name", "fichero").replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            files.put(name, Base64.getMimeDecoder().decode(str(f, "base64", "")));
        } catch (IllegalArgumentException e) {
            files.put(name, new byte[0]);
        }
        return root + "files/" + name;
    }

    /** A password as the app sends it (MD5 hex) or plain (then hashed). */
    static String hash(String password) {
        return password.matches("[0-9a-fA-F]{32}") ? password.toLowerCase(Locale.ROOT) : md5(password);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Turns the seed's relative dates into server dates: "@-3" is three days ago at 10:00, "@2 18:30"
     * the day after tomorrow at 18:30, so the seed stays current.
     */
    void prepare(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("@-?\\d+( \\d\\d:\\d\\d)?")) {
                    String[] parts = v.getAsString().substring(1).split(" ");
                    LocalDate day = LocalDate.now(zone).plusDays(Long.parseLong(parts[0]));
                    en.setValue(new JsonPrimitive(at(day, parts.length > 1 ? parts[1] : "10:00").format(SERVER_DATE)));
                } else {
                    prepare(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                prepare(c);
            }
        }
    }
}
