package com.renlavex.raz_tv.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** File output stream that propagates its progress. */
final class ProgressFileOutputStream extends FileOutputStream {
	/** The associated task. */
	final DownloadTask task;

	/** Creates a output stream with the associated task and target output file. */
	public ProgressFileOutputStream(DownloadTask aTask, File file)
			throws FileNotFoundException {
		super(file);
		task = aTask;
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		super.write(buffer, offset, count);
		// Counted only after the write succeeds. write(int) is not overridden, so single-byte
		// writes are never counted.
		task.progressCount += count;
		task.reportProgress(task.progressCount);
	}
}
