/*
 * Runs the JDK's built-in HTTP server on a free loopback port, serving files from a temporary
 * folder. It sends two GET requests through HttpDownloadHelper.send with one reused HttpRequest
 * whose URL changes between them. The server is stopped in finally, so it does not outlive a
 * failed assertion.
 */
package com.talletia.androidsdk.http.download;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The SDK's HttpDownloadHelper fetches a file from a local HTTP server: the status, the body and
 * the response headers reach the caller; a file the server lacks answers 404.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDownloadHelperTest
{
	@Test
	public void downloadsAFileAndAnswers404ForAMissingOne() throws Exception
	{
		File dir = Files.createTempDirectory("http").toFile();
		Files.write(new File(dir, "notes.txt").toPath(), "channel list".getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the system choose a free port, which is read back below; a backlog of 0 uses
		// the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The request path, such as /notes.txt, is resolved inside dir; any name that finds no
			// file there gets 404.
			File file = new File(dir, exchange.getRequestURI().getPath());
			byte[] arrBody = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			// A length of -1 sends the headers with no body, because 0 would announce a chunked
			// body of unknown length. The empty write that follows adds nothing.
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, arrBody.length == 0 ? -1 : arrBody.length);
			exchange.getResponseBody().write(arrBody);
			exchange.close();
		});
		server.start();
		try
		{
			String strBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			HttpRequest req = new HttpRequest();
			req.setMethod("Get");
			req.setUrl(strBase + "notes.txt");
			HttpResponse rsp = HttpDownloadHelper.send(req);
			assertEquals(200, rsp.getStatusCode());
			assertEquals("channel list", rsp.getContent());
			// The JDK server stores header names with only the first letter upper case, so the key
			// arrives as Content-type.
			assertEquals("text/plain; charset=UTF-8", rsp.getHeaderMap().get("Content-type"));

			req.setUrl(strBase + "missing.txt");
			assertEquals(404, HttpDownloadHelper.send(req).getStatusCode());
		}
		finally
		{
			server.stop(0);
		}
	}
}
