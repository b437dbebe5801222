/*
 * Serves a fixed body over HTTP on the loopback address, has the started activity fetch it through
 * downloadApk, then checks that the file lands directly in the app's external files folder with
 * exactly the served bytes.
 */
package net.melsalia.mj2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.ProgressDialog;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The update download, as UpdateDownloadThread runs it, from a server on this machine. */
public class UpdateTest extends AppHost {
	@Test
	public void theDownloadIsKeptInTheAppsOwnFolder() throws Exception {
		byte[] apk = "an update".getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system pick a free port, read back when building the URL, so runs never
		// clash over a fixed one.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/gdmj.apk", x -> {
			x.sendResponseHeaders(200, apk.length);
			x.getResponseBody().write(apk);
			x.close();
		});
		server.start();
		try {
			start();
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			File file = activity.downloadApk("http://localhost:" + server.getAddress().getPort() + "/gdmj.apk", new ProgressDialog(activity));
			assertEquals("not in shared storage, where another app may replace it", activity.getExternalFilesDir(null), file.getParentFile());
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		} finally {
			// Runs in finally so the port is freed even when an assertion fails; 0 means no wait
			// for open exchanges.
			server.stop(0);
		}
	}
}
