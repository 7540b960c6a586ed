// Stand-in for the Firebase Cloud Storage download (getFile) task: copies the object's file to the
// local file, posted to the main thread, reporting progress, then success; failure when the object
// is missing or the copy fails.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class a0 {

	private final List<OnSuccessListener<c_2.a>> successListeners = new ArrayList<>();
	private final List<OnFailureListener> failureListeners = new ArrayList<>();
	private final List<g<c_2.a>> progressListeners = new ArrayList<>();

	a0(File source, String path, File destination) {
		new Handler(Looper.getMainLooper()).post(() -> run(source, path, destination));
	}

	public a0 B(OnSuccessListener<c_2.a> listener) {
		successListeners.add(listener);
		return this;
	}

	public a0 x(OnFailureListener listener) {
		failureListeners.add(listener);
		return this;
	}

	public a0 z(g<c_2.a> listener) {
		progressListeners.add(listener);
		return this;
	}

	private void run(File source, String path, File destination) {
		if (!source.isFile()) {
			fail(new FileNotFoundException("Object does not exist at location: " + path));
			return;
		}
		long total = source.length();
		long transferred = 0;
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				transferred += count;
				for (g<c_2.a> listener : progressListeners) {
					listener.a(new c_2.a(transferred, total));
				}
			}
		} catch (IOException e) {
			fail(e);
			return;
		}
		for (OnSuccessListener<c_2.a> listener : successListeners) {
			listener.onSuccess(new c_2.a(transferred, total));
		}
	}

	private void fail(Exception exception) {
		for (OnFailureListener listener : failureListeners) {
			listener.onFailure(exception);
		}
	}
}
