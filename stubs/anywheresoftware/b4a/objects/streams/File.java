/*
 * Replacement for B4A's File object, written for this project from the calls that the app's modules
 * make and B4A's public documentation. A dir of ContentDir names a content uri, read through the
 * ContentResolver.
 */
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;
import android.os.Environment;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class File {
	public static final String ContentDir = "ContentDir";

	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().toString();
	}

	public boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	/**
	 * Only ContentDir is treated specially; B4A's File also reads File.DirAssets from the app's
	 * assets, which has no case here and would be looked up on the file system.
	 */
	public InputStream OpenInput(String dir, String fileName) throws IOException {
		if (ContentDir.equals(dir))
			return BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileName));
		return new FileInputStream(new java.io.File(dir, fileName));
	}

	public String ReadString(String dir, String fileName) throws IOException {
		try (InputStream in = OpenInput(dir, fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			return out.toString(StandardCharsets.UTF_8.name());
		}
	}

	public OutputStream OpenOutput(String dir, String fileName, boolean append) throws IOException {
		return new FileOutputStream(new java.io.File(dir, fileName), append);
	}

	public void WriteString(String dir, String fileName, String text) throws IOException {
		try (OutputStream out = OpenOutput(dir, fileName, false)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}
}
