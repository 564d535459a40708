/*
 * Starts one embedded Jetty server for the whole class, serving the webapp on a free local port,
 * and tests the /quote endpoint over real HTTP. The static server and base URL are set by start
 * before any test and released by stop afterwards. Each test calls request, which checks the
 * status, content type, no-cache header and XML body shape, checks the quote against the servlet's
 * proverbs, then returns the client key text for the test to compare.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Deploys the webapp as mvn jetty:run does, on a free port on localhost, and checks the service
 * over HTTP.
 */
public class QuoteServletTest {
  /**
   * The pattern must match the whole body, and since dot stops at line breaks, each value has to
   * sit on one line.
   */
  private static final Pattern BODY = Pattern.compile(
    "<stuff>\\s*<quote>(.*)</quote>\\s*<clientkey>(.*)</clientkey>\\s*</stuff>\\s*");
  /**
   * Holds each of the five XML special characters, so the GET test checks every escape at once.
   */
  private static final String KEY = "a<b>&\"c'";

  private static Server server;
  private static String base;

  @BeforeClass
  public static void start() throws Exception {
    server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("127.0.0.1");
    // Port 0 makes the OS pick a free port, read back with getLocalPort once the server has
    // started.
    connector.setPort(0);
    server.addConnector(connector);
    WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
    // The servlet classes come from the compiled main output, so it must be built before the tests
    // run.
    webapp.setExtraClasspath("target/classes");
    server.setHandler(webapp);
    server.start();
    base = "http://127.0.0.1:" + connector.getLocalPort() + "/quote";
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  // send a request, check the status and headers, and return the clientkey element's text
  private static String request(String url, String form) throws Exception {
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    if (form != null) {
      conn.setDoOutput(true);
      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream os = conn.getOutputStream()) {
        os.write(form.getBytes("UTF-8"));
      }
    }
    // Reading the status is what sends the request, including any form body written above.
    assertEquals(200, conn.getResponseCode());
    assertTrue(conn.getContentType(), conn.getContentType().startsWith("text/xml"));
    assertEquals("no-cache", conn.getHeaderField("Cache-Control"));
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    try (InputStream in = conn.getInputStream()) {
      byte[] buf = new byte[4096];
      for (int n; (n = in.read(buf)) > 0; ) {
        body.write(buf, 0, n);
      }
    }
    String text = body.toString("UTF-8");
    Matcher m = BODY.matcher(text);
    assertTrue(text, m.matches());
    // A fresh servlet is built only to read its proverb array.
    assertTrue(m.group(1), Arrays.asList(new QuoteServlet().myProverbs).contains(m.group(1)));
    return m.group(2);
  }

  @Test
  public void getAnswersProverbAndEscapedKey() throws Exception {
    String key = request(base + "?clientkey=" + URLEncoder.encode(KEY, "UTF-8"), null);
    assertEquals("a&lt;b&gt;&amp;&quot;c&apos;", key);
  }

  @Test
  public void postEchoesFormKey() throws Exception {
    assertEquals("k1", request(base, "clientkey=k1"));
  }

  @Test
  public void absentKeyAnswersNull() throws Exception {
    // With no clientkey parameter, the element holds the literal text null.
    assertEquals("null", request(base, null));
  }
}
